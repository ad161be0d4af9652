// Stand-in of the IDE host's API (native tools): DataCollector as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollector<T> {
    Object CollectorState = null;
    default String getName() { return null; }
    public static class CollectorState {
    }
}
