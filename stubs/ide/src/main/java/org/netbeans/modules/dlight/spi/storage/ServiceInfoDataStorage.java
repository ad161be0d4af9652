// Stand-in of the IDE host's API (native tools): the named facts of a tool session (target, host, ...).
package org.netbeans.modules.dlight.spi.storage;

import java.util.Map;

public interface ServiceInfoDataStorage {

    Map<String, String> getInfo();

    String getValue(String name);

    String put(String name, String value);
}
