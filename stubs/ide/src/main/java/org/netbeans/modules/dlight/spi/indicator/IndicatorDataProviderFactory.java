// Stand-in of the IDE host's API (native tools): IndicatorDataProviderFactory as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public interface IndicatorDataProviderFactory<T> {
    IndicatorDataProvider<T> create(T configuration);
}
