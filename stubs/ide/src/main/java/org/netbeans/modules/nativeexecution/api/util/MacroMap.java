// Stand-in of the IDE host's API (native tools): the environment variables a native process gets.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class MacroMap {

    private final Map<String, String> map = new TreeMap<String, String>();

    /** The variables of the host's environment (this JVM's for this machine, none for a remote host). */
    public static MacroMap forExecEnv(ExecutionEnvironment env) {
        MacroMap result = new MacroMap();
        if (env.isLocal()) {
            result.map.putAll(System.getenv());
        }
        return result;
    }

    public static MacroMap createEmpty() {
        return new MacroMap();
    }

    public String get(String name) {
        return map.get(name);
    }

    public MacroMap put(String name, String value) {
        map.put(name, value);
        return this;
    }

    public MacroMap putAll(Map<String, String> values) {
        map.putAll(values);
        return this;
    }

    /** Puts path in front of the variable's list of paths. */
    public MacroMap prependPathVariable(String name, String path) {
        String old = map.get(name);
        return put(name, old == null || old.isEmpty() ? path : path + File.pathSeparator + old);
    }

    public Map<String, String> toMap() {
        return new TreeMap<String, String>(map);
    }
}
