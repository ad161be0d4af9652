// Stand-in of the IDE host's API (native tools): where a tool session's collected data is kept, as tables.
package org.netbeans.modules.dlight.spi.storage;

import java.util.Collection;
import java.util.List;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

public interface DataStorage {

    Collection<DataStorageType> getStorageTypes();

    boolean supportsType(DataStorageType storageType);

    void createTables(List<DataTableMetadata> tableMetadatas);

    boolean hasData(DataTableMetadata data);

    void addData(String tableName, List<DataRow> data);

    void syncAddData(String tableName, List<DataRow> data);

    boolean shutdown();
}
