/*
 * Holds one device's identity, host, credential lists keyed by host, vendor details, agent
 * connection settings and a backup-size-deviation flag, in a serializable form. The full
 * constructor picks the working credentials as the first entry listed for the device's own host.
 * If there is no such entry, a fresh empty HostCredentials stays in place. The setters only store
 * values, so changing the host or the credential map later does not re-pick the working
 * credentials; callers must use setWorkingCredentials for that.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.HostCredentials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Device implements Serializable {
    private static final long serialVersionUID = 6172599608253237709L;

    /**
     * Starts as an empty instance rather than null, so callers that chain
     * getWorkingCredentials().getHost() do not fail on a device whose host has no stored
     * credentials, unless null is set explicitly.
     */
    private HostCredentials workingCredentials = new HostCredentials();
    /**
     * Maps a host string to its candidate credentials; list order matters because the constructor
     * takes index 0 of the entry for this device's host.
     */
    private HashMap<String, ArrayList<HostCredentials>> credentials = null;
    private DeviceInfo deviceInfo = null;
    private String id = null;
    private String name = null;
    private String host = null;
    private int agentID = -1;
    private String agentIP = null;
    private int agentPort = 0;
    private String agentSecretKey = null;
    private String agentUserName = null;
    private String agentPassword = null;
    /**
     * Boxed Boolean with a default of true: the constructor takes a primitive and so never stores
     * null, but setBACKUP_SIZE_DEVIATION accepts null, after which the getter returns null.
     */
    private Boolean BACKUP_SIZE_DEVIATION = true;
    private String agentConnectionHistory = null;

    public Device() {
    }

    public Device(String deviceId, String name, String host,boolean BACKUP_SIZE_DEVIATION, HashMap<String, ArrayList<HostCredentials>> credentials, DeviceInfo deviceInfo) {
        this.credentials = credentials;
        this.deviceInfo = deviceInfo;
        this.id = deviceId;
        this.name = name;
        this.host = host;
        this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;

        // Guards null map, missing host key and empty list in that order, so get(0) can never
        // throw; a null host is only looked up as a HashMap key.
        if (credentials != null && credentials.get(host) != null && !credentials.get(host).isEmpty()) {
            this.workingCredentials = credentials.get(host).get(0);
        }

    }

    public HashMap<String, ArrayList<HostCredentials>> getCredentials() {
        return credentials;
    }

    public void setCredentials(HashMap<String, ArrayList<HostCredentials>> credentials) {
        this.credentials = credentials;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAgentIP() {
        return agentIP;
    }

    public void setAgentIP(String agentIP) {
        this.agentIP = agentIP;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(int agentPort) {
        this.agentPort = agentPort;
    }

    public String getAgentSecretKey() {
        return agentSecretKey;
    }

    public void setAgentSecretKey(String agentSecretKey) {
        this.agentSecretKey = agentSecretKey;
    }

    public String getAgentUserName() {
        return agentUserName;
    }

    public void setAgentUserName(String agentUserName) {
        this.agentUserName = agentUserName;
    }

    public String getAgentPassword() {
        return agentPassword;
    }

    public void setAgentPassword(String agentPassword) {
        this.agentPassword = agentPassword;
    }

    /**
     * Static accessor for the serialization version constant; it is not tied to any instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getAgentID() {
        return agentID;
    }

    public void setAgentID(int agentID) {
        this.agentID = agentID;
    }

    public HostCredentials getWorkingCredentials() {
        return workingCredentials;
    }

    public void setWorkingCredentials(HostCredentials workingCredentials) {
        this.workingCredentials = workingCredentials;
    }

    public void setAgentConnectionHistory(String agentConnectionHistory) { this.agentConnectionHistory = agentConnectionHistory;}

    public String getAgentConnectionHistory() {return agentConnectionHistory;}

    public Boolean getBACKUP_SIZE_DEVIATION() {
        return BACKUP_SIZE_DEVIATION;
    }

    public void setBACKUP_SIZE_DEVIATION(Boolean BACKUP_SIZE_DEVIATION) {
        this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
    }
}
