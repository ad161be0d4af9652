// Stand-in of the IDE host's API: the trace logger: modules get an id by name; a message of a module's group is
// written (to the standard error) when the level set for that group reaches the message's level. Levels are set by
// modifyFlags("module.name:group=level") or the system property trace.flags (such settings separated by commas).
package org.netbeans.lib.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TraceLogger {

    private static final TraceLogger LOGGER = new TraceLogger();

    private final List<String> modules = new ArrayList<>();
    private final Map<String, Integer> levels = new HashMap<>();
    final List<TraceService> services = new ArrayList<>();

    private TraceLogger() {
        String flags = System.getProperty("trace.flags");
        if (flags != null) {
            modifyFlags(flags);
        }
    }

    public static TraceLogger getTraceLogger() {
        return LOGGER;
    }

    public synchronized int getModuleId(String moduleName) {
        int id = modules.indexOf(moduleName);
        if (id < 0) {
            modules.add(moduleName);
            id = modules.size() - 1;
        }
        return id;
    }

    /** The module's id; the service is the one that names its groups. */
    public int getModuleId(String moduleName, TraceService service) {
        return getModuleId(moduleName);
    }

    /** Whether a message of the module's group at this level is written (type is the message's kind, unused). */
    public synchronized boolean test(int type, int module, int group, int level) {
        Integer set = module < modules.size() ? levels.get(modules.get(module) + ":" + group) : null;
        return set != null && set >= level;
    }

    public void putLine(int type, int module, int group, int level, String message) {
        if (test(type, module, group, level)) {
            System.err.println(message);
        }
    }

    public void print(int type, int module, int group, int level, String message) {
        if (test(type, module, group, level)) {
            System.err.print(message);
        }
    }

    public void println(int type, int module, int group, int level, String message) {
        putLine(type, module, group, level, message);
    }

    /** Writes the number of the group's action and its value (type is the message's kind, unused). */
    public void put(int type, int module, int group, int level, int action, Object value) {
        putLine(type, module, group, level, group + "." + action + " " + value);
    }

    /** Writes the message whatever the levels. */
    public void println(String message) {
        System.err.println(message);
    }

    /** The calling thread's stack, as text. */
    public String stackTrace() {
        StringWriter w = new StringWriter();
        new Throwable().printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    /** Sets levels ("module.name:group=level", several separated by commas) and tells the registered services. */
    public void modifyFlags(String flags) {
        synchronized (this) {
            for (String flag : flags.split(",")) {
                int eq = flag.indexOf('=');
                if (eq > 0) {
                    levels.put(flag.substring(0, eq).trim(), Integer.valueOf(flag.substring(eq + 1).trim()));
                }
            }
        }
        List<TraceService> toTell;
        synchronized (this) {
            toTell = new ArrayList<>(services);
        }
        toTell.forEach(TraceService::updateField);
    }
}
