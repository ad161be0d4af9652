package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.runtime.tmadmin.ServerInfoAccessor;

import java.util.Map;
import java.util.Objects;

/**
 * One server as tmadmin's verbose "printserver" lists it: a block of "key: value" lines such as
 * "Prog Name: /apps/simpapp/simpserv", "Machine ID: SITE1", "Process ID: 1234, Request Qs: 5",
 * "Server Type: USER" and "Current status: ACTIVE". Where a line holds several fields, the value is
 * its first one.
 */
public final class ServerInfo {

    static {
        ServerInfoAccessor.setDefault(new ServerInfoAccessor() {
            @Override
            public ServerInfo parse(Map<String, String> props) {
                return new ServerInfo(props);
            }
        });
    }

    private final String pid;
    private final String progName;
    private final String machineID;
    private final String serverType;
    private final String currentStatus;

    private ServerInfo(Map<String, String> props) {
        pid = field(props, "Process ID"); //NOI18N
        progName = field(props, "Prog Name"); //NOI18N
        machineID = field(props, "Machine ID"); //NOI18N
        serverType = field(props, "Server Type"); //NOI18N
        currentStatus = field(props, "Current status"); //NOI18N
    }

    /** The first comma-separated field of the value, "" when the key is absent. */
    static String field(Map<String, String> props, String key) {
        String value = props.get(key);
        return value == null ? "" : value.split(",")[0].trim(); //NOI18N
    }

    public String getPID() {
        return pid;
    }

    public String getProgName() {
        return progName;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getServerType() {
        return serverType;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /** Every server but the monitor's own system servers. */
    public boolean isUserServer() {
        return !"SYSTEM".equals(serverType); //NOI18N
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServerInfo)) {
            return false;
        }
        ServerInfo other = (ServerInfo) obj;
        return pid.equals(other.pid) && progName.equals(other.progName) && machineID.equals(other.machineID)
                && serverType.equals(other.serverType) && currentStatus.equals(other.currentStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, progName, machineID);
    }
}
