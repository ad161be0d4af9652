// Stand-in of the IDE host's API (native tools): a storage that keeps its data in another (backend) storage.
package org.netbeans.modules.dlight.spi.storage;

import java.util.List;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

public interface ProxyDataStorage extends DataStorage {

    DataStorageType getBackendDataStorageType();

    List<DataTableMetadata> getBackendTablesMetadata();

    void attachTo(DataStorage storage);
}
