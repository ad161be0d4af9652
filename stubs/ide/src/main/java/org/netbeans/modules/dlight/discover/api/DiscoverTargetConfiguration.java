// Stand-in of the IDE host's API (native tools): what the memory checker's target runs: on a host, the binary to
// instrument and where the instrumented binary goes, with the target's info (the program's process builder and its
// report's place are taken and not kept: the instrumented program is not run here).
package org.netbeans.modules.dlight.discover.api;

import java.util.LinkedHashMap;
import java.util.Map;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class DiscoverTargetConfiguration {
    final ExecutionEnvironment env;
    final String executableToDiscover;
    final String discoverResult;
    final Map<String, String> info = new LinkedHashMap<String, String>();
    public DiscoverTargetConfiguration(Object env, Object processBuilder, String executableToDiscover, String discoverResult, String discoverOutput) {
        this.env = (ExecutionEnvironment) env;
        this.executableToDiscover = executableToDiscover;
        this.discoverResult = discoverResult;
    }
    public Object putInfo(String a0, Object a1) { return null; }
    public Object putInfo(String name, String value) { return info.put(name, value); }
    public void setIO(Object io) {  }
    public Object setLibrariesToExclude(String[] libraries) { return null; }
}
