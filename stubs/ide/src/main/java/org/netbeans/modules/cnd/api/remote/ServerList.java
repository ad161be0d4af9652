// Stand-in of the IDE host's API (native tools): the development hosts of the C/C++ support; this machine is always
// one of them, and the default until another default is set. The hosts and the default are kept in the preferences
// of RemoteServerList, under the keys that the desktop distribution's first start (190) writes.
package org.netbeans.modules.cnd.api.remote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;
import org.netbeans.modules.cnd.remote.server.RemoteServerList;
import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbPreferences;

public class ServerList {

    private static final PropertyChangeSupport SUPPORT = new PropertyChangeSupport(ServerList.class);
    private static final ServerRecord LOCAL = new ServerRecord(ExecutionEnvironmentFactory.getLocal(), "localhost", null); // NOI18N
    private static List<ServerRecord> records = new ArrayList<ServerRecord>(List.of(LOCAL));
    private static ServerRecord defaultRecord = LOCAL;

    /** The preferences' keys: the hosts, "id|display name|sync" each, comma-separated; the index of the default. */
    private static final String SERVERS = "cnd.remote.servers"; // NOI18N
    private static final String DEFAULT = "cnd.remote.default"; // NOI18N
    /** The sync of each host as the preferences name it. */
    private static final Map<ExecutionEnvironment, String> SYNC = new HashMap<ExecutionEnvironment, String>();

    static {
        Preferences prefs = NbPreferences.forModule(RemoteServerList.class);
        List<ExecutionEnvironment> listed = new ArrayList<ExecutionEnvironment>();
        for (String entry : prefs.get(SERVERS, "").split(",")) { // NOI18N
            String[] fields = entry.split("\\|", -1); // NOI18N
            if (fields[0].isEmpty()) {
                continue;
            }
            ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(fields[0]);
            listed.add(env);
            SYNC.put(env, fields.length > 2 ? fields[2] : ""); // NOI18N
            if (!env.isLocal()) {
                records.add(new ServerRecord(env, fields.length > 1 && !fields[1].isEmpty() ? fields[1] : env.getDisplayName(), null));
            }
        }
        int defaultIndex = prefs.getInt(DEFAULT, 0);
        for (ServerRecord record : records) {
            if (defaultIndex < listed.size() && record.getExecutionEnvironment().equals(listed.get(defaultIndex))) {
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
            StringBuilder list = new StringBuilder();
            int defaultIndex = 0;
            for (int i = 0; i < records.size(); i++) {
                ExecutionEnvironment env = records.get(i).getExecutionEnvironment();
                RemoteSyncFactory sync = records.get(i).getSyncFactory();
                list.append(i == 0 ? "" : ",").append(ExecutionEnvironmentFactory.toUniqueID(env)).append('|') // NOI18N
                        .append(records.get(i).getDisplayName()).append('|')
                        .append(sync != null && sync.getID() != null ? sync.getID() : SYNC.getOrDefault(env, "")); // NOI18N
                if (env.equals(newDefault.getExecutionEnvironment())) {
                    defaultIndex = i;
                }
            }
            Preferences prefs = NbPreferences.forModule(RemoteServerList.class);
            prefs.put(SERVERS, list.toString());
            prefs.putInt(DEFAULT, defaultIndex);
        }
        SUPPORT.firePropertyChange("servers", null, null); // NOI18N
    }

    public static void addPropertyChangeListener(PropertyChangeListener listener) {
        SUPPORT.addPropertyChangeListener(listener);
    }
}
