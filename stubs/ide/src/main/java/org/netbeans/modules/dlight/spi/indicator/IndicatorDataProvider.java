// Stand-in of the IDE host's API (native tools): IndicatorDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class IndicatorDataProvider<T> {
}
