// Stand-in of the IDE host's API (native tools): base of the factories of SQL storages.
package org.netbeans.modules.dlight.spi.support;

import java.util.Collection;
import java.util.Collections;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;

public abstract class SQLDataStorageFactory<T extends SQLDataStorage> implements PersistentDataStorageFactory<T> {

    public Collection<DataStorageType> getStorageTypes() {
        return Collections.singletonList(DataStorageTypeFactory.getInstance().getDataStorageType(SQLDataStorage.SQL_DATA_STORAGE_TYPE));
    }
}
