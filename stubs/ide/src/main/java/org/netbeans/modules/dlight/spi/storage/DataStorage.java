// Stand-in of the IDE host's API (native tools): DataStorage as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public class DataStorage {
    public boolean supportsType(Object a0) { return false; }
}
