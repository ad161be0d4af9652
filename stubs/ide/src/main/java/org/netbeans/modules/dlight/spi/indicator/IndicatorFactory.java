// Stand-in of the IDE host's API (native tools): IndicatorFactory as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public interface IndicatorFactory<T> {
    Indicator<?> create(T configuration);
    String getID();
}
