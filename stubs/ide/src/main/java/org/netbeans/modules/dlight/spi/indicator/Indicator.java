// Stand-in of the IDE host's API (native tools): Indicator as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class Indicator<T> {
    public Indicator() { }
    /**
     * This stub ignores the configuration, while the real class reads its metadata and tooltip
     * from it.
     */
    public Indicator(T configuration) { }
    public void setIndicatorActionsProviderContext(org.openide.util.Lookup context) { }
    protected void repairNeeded(boolean needed) { }
    protected void tick() { }
    public javax.swing.JComponent getComponent() { return null; }
    public void updated(java.util.List<org.netbeans.modules.dlight.api.storage.DataRow> data) { }
    public void reset() { }
    public String getActionTooltip() { return null; }
    public String getDescription() { return null; }
    public org.netbeans.modules.dlight.api.execution.DLightTarget getTarget() { return null; }
}
