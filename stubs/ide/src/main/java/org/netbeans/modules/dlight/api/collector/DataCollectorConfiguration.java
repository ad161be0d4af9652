// Stand-in of the IDE host's API (native tools): DataCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.collector;

public interface DataCollectorConfiguration {
}
