// Stand-in of the IDE host's API (native tools): DataStorageTypeFactory as its callers use it.
package org.netbeans.modules.dlight.spi.support;

public class DataStorageTypeFactory {
    public org.netbeans.modules.dlight.spi.storage.DataStorageType getDataStorageType(String a0) { return null; }
    public static Object getInstance() { return null; }
}
