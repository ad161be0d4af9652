// Stand-in of the IDE host's API (native tools): the development hosts of the C/C++ support; this machine is always
// one of them, and the default until another default is set.
package org.netbeans.modules.cnd.api.remote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

public class ServerList {

    private static final PropertyChangeSupport SUPPORT = new PropertyChangeSupport(ServerList.class);
    private static final ServerRecord LOCAL = new ServerRecord(ExecutionEnvironmentFactory.getLocal(), "localhost", null); // NOI18N
    private static List<ServerRecord> records = new ArrayList<ServerRecord>(List.of(LOCAL));
    private static ServerRecord defaultRecord = LOCAL;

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
        }
        SUPPORT.firePropertyChange("servers", null, null); // NOI18N
    }

    public static void addPropertyChangeListener(PropertyChangeListener listener) {
        SUPPORT.addPropertyChangeListener(listener);
    }
}
