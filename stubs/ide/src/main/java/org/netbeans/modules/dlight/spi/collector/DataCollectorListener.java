// Stand-in of the IDE host's API (native tools): DataCollectorListener as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollectorListener {
}
