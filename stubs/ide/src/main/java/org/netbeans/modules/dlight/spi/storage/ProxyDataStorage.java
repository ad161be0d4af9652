// Stand-in of the IDE host's API (native tools): ProxyDataStorage as its callers use it.
package org.netbeans.modules.dlight.spi.storage;

public interface ProxyDataStorage {
}
