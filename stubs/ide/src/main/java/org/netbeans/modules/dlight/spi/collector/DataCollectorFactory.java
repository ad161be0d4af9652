// Stand-in of the IDE host's API (native tools): DataCollectorFactory as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

public interface DataCollectorFactory<T> {
    DataCollector<T> create(T configuration);
}
