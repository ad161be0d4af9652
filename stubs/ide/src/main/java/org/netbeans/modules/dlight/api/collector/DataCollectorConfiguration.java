// Stand-in of the IDE host's API (native tools): DataCollectorConfiguration as its callers use it; its ID names the
// registered DataCollectorFactory that makes its collectors.
package org.netbeans.modules.dlight.api.collector;

public interface DataCollectorConfiguration {
    default String getID() { return null; }
}
