// Stand-in of the IDE host's API (native tools): makes the collectors of one configuration ID; the host finds it by
// that ID among the registered factories.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollectorFactory<T> {
    DataCollector<T> create(T configuration);
    String getID();
}
