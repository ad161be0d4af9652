// Stand-in of the IDE host's API (native tools): ServiceInfoDataStorage as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public class ServiceInfoDataStorage {
    public String getInfo() { return null; }
    public String getValue(String a0) { return null; }
}
