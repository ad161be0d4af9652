package com.sun.tools.tuxedo.model.macromap;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;

/**
 * Environment variables whose values may name others: putting a macro map into this one expands
 * ${NAME} and $NAME in its values by the value this map holds for NAME at that moment (by an empty
 * string when it holds none), so putting the map into itself expands all its variables.
 */
public final class MacroMap {

    private static final Pattern MACRO = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z0-9_]*)\\}|\\$([A-Za-z_][A-Za-z0-9_]*)"); //NOI18N
    private final Map<String, String> map = new TreeMap<String, String>();

    private MacroMap() {
    }

    public static MacroMap createEmpty() {
        return new MacroMap();
    }

    /** The variables of the host's environment. */
    public static MacroMap forExecEnv(ExecutionEnvironment env) {
        MacroMap result = new MacroMap();
        try {
            result.map.putAll(HostInfoUtils.getHostInfo(env).getEnvironment());
        } catch (Exception ex) {
            // no host info: no host variables
        }
        return result;
    }

    public String get(String name) {
        return map.get(name);
    }

    public void put(String name, String value) {
        map.put(name, value);
    }

    public void putAll(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    public void putAll(MacroMap other) {
        for (Map.Entry<String, String> e : new TreeMap<String, String>(other.map).entrySet()) {
            map.put(e.getKey(), expand(e.getValue()));
        }
    }

    /** Puts path in front of the variable's list of paths. */
    public void prependPathVariable(String name, String path) {
        String old = map.get(name);
        put(name, old == null || old.isEmpty() ? path : path + File.pathSeparator + old);
    }

    public Map<String, String> toMap() {
        return new TreeMap<String, String>(map);
    }

    private String expand(String value) {
        if (value == null) {
            return null;
        }
        Matcher m = MACRO.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1) != null ? m.group(1) : m.group(2);
            String v = map.get(name);
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
