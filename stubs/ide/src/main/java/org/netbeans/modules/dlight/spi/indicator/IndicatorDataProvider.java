// Stand-in of the IDE host's API (native tools): IndicatorDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class IndicatorDataProvider<T> {
    public IndicatorDataProvider() { }
    public IndicatorDataProvider(String name) { }
    protected org.netbeans.modules.dlight.api.execution.ValidationStatus doValidation(org.netbeans.modules.dlight.api.execution.DLightTarget target) { return null; }
    public org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage getServiceInfoDataStorage() { return null; }
    public void notifyIndicators(Object a0) {  }
    public void targetFinished(Object a0) {  }
}
