// Stand-in of the IDE host's API (native tools): the development hosts of the C/C++ support; this machine is always
// one of them, and the default until another default is set. The hosts and the default are kept in the preferences.
package org.netbeans.modules.cnd.api.remote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.Preferences;
import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbPreferences;

public class ServerList {

    private static final PropertyChangeSupport SUPPORT = new PropertyChangeSupport(ServerList.class);
    private static final ServerRecord LOCAL = new ServerRecord(ExecutionEnvironmentFactory.getLocal(), "localhost", null); // NOI18N
    private static List<ServerRecord> records = new ArrayList<ServerRecord>(List.of(LOCAL));
    private static ServerRecord defaultRecord = LOCAL;

    static {
        Preferences prefs = NbPreferences.forModule(ServerList.class);
        String defaultID = prefs.get("default", null); // NOI18N
        for (String id : prefs.get("hosts", "").split("\n")) { // NOI18N
            if (!id.isEmpty() && !id.equals(ExecutionEnvironmentFactory.toUniqueID(LOCAL.getExecutionEnvironment()))) {
                ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(id);
                records.add(new ServerRecord(env, env.getDisplayName(), null));
            }
        }
        for (ServerRecord record : records) {
            if (ExecutionEnvironmentFactory.toUniqueID(record.getExecutionEnvironment()).equals(defaultID)) {
                defaultRecord = record;
            }
        }
    }

    public static synchronized Collection<? extends ServerRecord> getRecords() {
        return new ArrayList<ServerRecord>(records);
    }

    public static synchronized List<ExecutionEnvironment> getEnvironments() {
        List<ExecutionEnvironment> result = new ArrayList<ExecutionEnvironment>();
        for (ServerRecord record : records) {
            result.add(record.getExecutionEnvironment());
        }
        return result;
    }

    public static synchronized ServerRecord getDefaultRecord() {
        return defaultRecord;
    }

    /** The record of the host, made (and not listed) when the host is not among the records. */
    public static synchronized ServerRecord get(ExecutionEnvironment env) {
        for (ServerRecord record : records) {
            if (record.getExecutionEnvironment().equals(env)) {
                return record;
            }
        }
        return createServerRecord(env, env.getDisplayName(), null);
    }

    public static ServerRecord createServerRecord(ExecutionEnvironment env, String displayName, RemoteSyncFactory syncFactory) {
        return new ServerRecord(env, displayName, syncFactory);
    }

    /** Replaces the records and the default; this machine stays among them. */
    public static void set(List<ServerRecord> newRecords, ServerRecord newDefault) {
        synchronized (ServerList.class) {
            records = new ArrayList<ServerRecord>(newRecords);
            boolean hasLocal = false;
            for (ServerRecord record : records) {
                hasLocal |= record.getExecutionEnvironment().isLocal();
            }
            if (!hasLocal) {
                records.add(0, LOCAL);
            }
            defaultRecord = newDefault;
            StringBuilder ids = new StringBuilder();
            for (ServerRecord record : records) {
                ids.append(ExecutionEnvironmentFactory.toUniqueID(record.getExecutionEnvironment())).append('\n');
            }
            Preferences prefs = NbPreferences.forModule(ServerList.class);
            prefs.put("hosts", ids.toString()); // NOI18N
            prefs.put("default", ExecutionEnvironmentFactory.toUniqueID(newDefault.getExecutionEnvironment())); // NOI18N
        }
        SUPPORT.firePropertyChange("servers", null, null); // NOI18N
    }

    public static void addPropertyChangeListener(PropertyChangeListener listener) {
        SUPPORT.addPropertyChangeListener(listener);
    }
}
