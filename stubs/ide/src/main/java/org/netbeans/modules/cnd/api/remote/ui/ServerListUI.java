// Stand-in of the IDE host's API (native tools): ServerListUI as its callers use it; a host's record is online where
// the connection manager connects it (this machine only).
package org.netbeans.modules.cnd.api.remote.ui;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;

public class ServerListUI {
    public static boolean ensureRecordOnline(Object env) {
        return ConnectionManager.getInstance().isConnectedTo((ExecutionEnvironment) env) || ConnectionManager.getInstance().connect((ExecutionEnvironment) env);
    }
}
