// Stand-in of the IDE host's API (native tools): a provider of a tool session's data, read from the storage it is
// attached to.
package org.netbeans.modules.dlight.spi.dataprovider;

import java.util.List;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public interface DataProvider {

    void attachTo(DataStorage storage);

    void attachTo(ServiceInfoDataStorage serviceInfoStorage);

    void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting);
}
