// Stand-in of the IDE host's API (native tools): DataStorageType as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public class DataStorageType {
}
