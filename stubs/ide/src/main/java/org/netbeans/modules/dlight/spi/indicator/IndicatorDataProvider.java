// Stand-in of the IDE host's API (native tools): a named source of indicator data that listens to its session's
// target; the session attaches its service info storage before the target starts.
package org.netbeans.modules.dlight.spi.indicator;

import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public abstract class IndicatorDataProvider<T> implements DLightTargetListener {

    private final String name;
    private volatile ServiceInfoDataStorage serviceInfoDataStorage;

    public IndicatorDataProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected ValidationStatus doValidation(DLightTarget target) {
        return null;
    }

    public final void attachTo(ServiceInfoDataStorage serviceInfoDataStorage) {
        this.serviceInfoDataStorage = serviceInfoDataStorage;
    }

    public ServiceInfoDataStorage getServiceInfoDataStorage() {
        return serviceInfoDataStorage;
    }

    public void notifyIndicators(Object a0) {  }
    public void targetFinished(Object a0) {  }
}
