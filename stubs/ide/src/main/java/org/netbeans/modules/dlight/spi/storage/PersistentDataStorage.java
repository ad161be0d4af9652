// Stand-in of the IDE host's API (native tools): PersistentDataStorage as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public interface PersistentDataStorage {
}
