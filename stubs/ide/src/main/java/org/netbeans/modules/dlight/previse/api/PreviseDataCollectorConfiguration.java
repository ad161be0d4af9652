// Stand-in of the IDE host's API (native tools): PreviseDataCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.previse.api;

public class PreviseDataCollectorConfiguration {
}
