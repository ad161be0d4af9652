// Stand-in of the IDE host's API (native tools): a named source of indicator data that listens to its session's
// target; the session attaches its service info storage and subscribes its tool's indicators before the target
// starts, and the rows it notifies go to them.
package org.netbeans.modules.dlight.spi.indicator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public abstract class IndicatorDataProvider<T> implements DLightTargetListener {

    private final String name;
    private volatile ServiceInfoDataStorage serviceInfoDataStorage;
    private final List<Indicator<?>> indicators = new CopyOnWriteArrayList<Indicator<?>>();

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

    public final void subscribe(Indicator<?> indicator) {
        indicators.add(indicator);
    }

    public void notifyIndicators(List<DataRow> data) {
        for (Indicator<?> indicator : indicators) {
            indicator.updated(data);
        }
    }
    public void targetFinished(Object target) {  }
}
