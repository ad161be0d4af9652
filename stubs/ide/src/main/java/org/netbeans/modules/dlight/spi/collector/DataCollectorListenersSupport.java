// Stand-in of the IDE host's API (native tools): the listeners of one collector, each told of its state changes.
package org.netbeans.modules.dlight.spi.collector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCollectorListenersSupport {

    private final DataCollector<?> source;
    private final List<DataCollectorListener> listeners = new CopyOnWriteArrayList<DataCollectorListener>();

    public DataCollectorListenersSupport(DataCollector<?> source) {
        this.source = source;
    }

    public void addListener(DataCollectorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataCollectorListener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(DataCollector.CollectorState state) {
        for (DataCollectorListener listener : listeners) {
            listener.collectorStateChanged(source, state);
        }
    }
}
