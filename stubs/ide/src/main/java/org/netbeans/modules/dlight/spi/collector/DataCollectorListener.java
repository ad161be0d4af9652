// Stand-in of the IDE host's API (native tools): hears a collector's state changes.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollectorListener {
    void collectorStateChanged(DataCollector source, DataCollector.CollectorState state);
}
