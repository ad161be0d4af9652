// Stand-in of the IDE host's API (native tools): ServerListUI as its callers use it.
package org.netbeans.modules.cnd.api.remote.ui;

public class ServerListUI {
    public static boolean ensureRecordOnline(Object a0) { return false; }
}
