// Stand-in of the IDE host's API (native tools): a storage that outlives its session, found again by its key.
package org.netbeans.modules.dlight.spi.storage;

public interface PersistentDataStorage extends DataStorage {

    String getUniqueKey();

    void loadSchema();
}
