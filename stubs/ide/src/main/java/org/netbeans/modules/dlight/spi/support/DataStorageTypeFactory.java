// Stand-in of the IDE host's API (native tools): one storage type for each id.
package org.netbeans.modules.dlight.spi.support;

import java.util.HashMap;
import java.util.Map;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;

public final class DataStorageTypeFactory {

    private static final DataStorageTypeFactory INSTANCE = new DataStorageTypeFactory();
    private final Map<String, DataStorageType> types = new HashMap<String, DataStorageType>();

    public static DataStorageTypeFactory getInstance() {
        return INSTANCE;
    }

    public synchronized DataStorageType getDataStorageType(String id) {
        DataStorageType type = types.get(id);
        if (type == null) {
            type = DataStorageType.create(id);
            types.put(id, type);
        }
        return type;
    }
}
