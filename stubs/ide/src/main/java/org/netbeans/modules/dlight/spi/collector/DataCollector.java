// Stand-in of the IDE host's API (native tools): DataCollector as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollector<T> {
    default String getName() { return null; }
    public static enum CollectorState {
        DONE, RUNNING, STARTING
    }
}
