// Stand-in of the IDE host's API (native tools): DiscoverOuputReaderCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverOuputReaderCollectorConfiguration {
}
