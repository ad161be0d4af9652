// Stand-in of the IDE host's API (native tools): makes and reopens persistent storages of its types.
package org.netbeans.modules.dlight.spi.storage;

import java.util.Collection;

public interface PersistentDataStorageFactory<T extends DataStorage> {

    enum Mode {
        READ_ONLY, READ_WRITE
    }

    Collection<DataStorageType> getStorageTypes();

    T createStorage();

    T createStorage(String uniqueKey);

    T openStorage(String uniqueKey);

    T openStorage(String uniqueKey, Mode mode);

    String getUniqueKey(T storage);
}
