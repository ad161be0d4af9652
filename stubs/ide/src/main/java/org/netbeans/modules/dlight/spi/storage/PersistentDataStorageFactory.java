// Stand-in of the IDE host's API (native tools): PersistentDataStorageFactory as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public interface PersistentDataStorageFactory<T> {
    public static class Mode {
    }
}
