// Stand-in of the IDE host's API (native tools): Env as its callers use it; a run profile's environment variables.
package org.netbeans.modules.cnd.makeproject.api.runprofiles;

import java.util.LinkedHashMap;
import java.util.Map;

public class Env {
    private final Map<String, String> vars = new LinkedHashMap<>();
    public void putenv(String name, String value) { vars.put(name, value); }
    public Map<String, String> getenvAsMap() { return new LinkedHashMap<>(vars); }
    public String[] getenv() {
        String[] res = new String[vars.size()];
        int i = 0;
        for (Map.Entry<String, String> e : vars.entrySet()) {
            res[i++] = e.getKey() + "=" + e.getValue();
        }
        return res;
    }
}
