// Stand-in of the IDE host's API (native tools): the data filters of a tool session, handed to the data providers
// made while it is the active session, at once and at each change.
package org.netbeans.modules.dlight.api.datafilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;

public class DataFilterManager {
    private final List<DataFilter> filters = new CopyOnWriteArrayList<DataFilter>();
    private final Set<DataProvider> providers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<DataProvider, Boolean>()));

    public void addDataFilter(DataFilter filter, boolean isAdjusting) {
        filters.add(filter);
        fire(isAdjusting);
    }

    public void cleanAllDataFilter(Class<?> type, boolean isAdjusting) {
        for (DataFilter filter : filters) {
            if (type.isInstance(filter)) {
                filters.remove(filter);
            }
        }
        fire(isAdjusting);
    }

    /** The provider gets the session's filters now and whenever they change. */
    public void addDataProvider(DataProvider provider) {
        providers.add(provider);
        provider.dataFiltersChanged(new ArrayList<DataFilter>(filters), false);
    }

    private void fire(boolean isAdjusting) {
        List<DataProvider> all;
        synchronized (providers) {
            all = new ArrayList<DataProvider>(providers);
        }
        for (DataProvider provider : all) {
            provider.dataFiltersChanged(new ArrayList<DataFilter>(filters), isAdjusting);
        }
    }
}
