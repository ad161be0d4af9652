// Stand-in of the IDE host's API (native tools): IndicatorConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.indicator;

public abstract class IndicatorConfiguration {
    public String getID() { return null; }
    public IndicatorConfiguration() { }
    public IndicatorConfiguration(Object metadata) { }
}
