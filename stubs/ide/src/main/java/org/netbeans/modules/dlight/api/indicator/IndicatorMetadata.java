// Stand-in of the IDE host's API (native tools): IndicatorMetadata as its callers use it.
package org.netbeans.modules.dlight.api.indicator;

public class IndicatorMetadata {
    public IndicatorMetadata() { }
    public IndicatorMetadata(Object columns) { }
}
