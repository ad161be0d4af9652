// Stand-in of the IDE host's API (native tools): IndicatorDataProviderConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.indicator;

public interface IndicatorDataProviderConfiguration {
}
