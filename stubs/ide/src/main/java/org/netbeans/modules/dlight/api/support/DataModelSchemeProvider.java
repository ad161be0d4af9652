// Stand-in of the IDE host's API (native tools): one data model scheme for each id.
package org.netbeans.modules.dlight.api.support;

import java.util.HashMap;
import java.util.Map;
import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;

public class DataModelSchemeProvider {
    private static final DataModelSchemeProvider INSTANCE = new DataModelSchemeProvider();
    private final Map<String, DataModelScheme> schemes = new HashMap<String, DataModelScheme>();

    public static DataModelSchemeProvider getInstance() { return INSTANCE; }

    public synchronized DataModelScheme getScheme(String id) {
        DataModelScheme scheme = schemes.get(id);
        if (scheme == null) {
            scheme = DataModelScheme.create(id);
            schemes.put(id, scheme);
        }
        return scheme;
    }
}
