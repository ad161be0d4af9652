/*
 * Carries the inputs for running one monitor on one device as a serializable bean. Each field has
 * a plain getter and setter with no checks, so callers fill it before handing it on and read the
 * same values back.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Device;

import java.io.Serializable;

/**
 * The <code>AggregatedMonitor</code> class holds the serializable data needed to run a monitor on a device.
 */
public class AggregatedMonitor implements Serializable {

    /**
     * Serializing this object also serializes the device and backup context, so both must be
     * serializable at runtime or writing fails with NotSerializableException.
     */
    protected Device device;
    /**
     * Held as a long, unlike the int monitor and device ids. Unset numeric fields read as zero and
     * the flag as false.
     */
    protected long monitorHistoryID;
    protected boolean decryptBackup;
    protected String configurationXml;
    protected  BackupContext backupContext;
    protected int sessionIdToRun;
    protected int monitorId;
    protected int deviceId;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public long getMonitorHistoryID() {
        return monitorHistoryID;
    }

    public void setMonitorHistoryID(long monitorHistoryID) {
        this.monitorHistoryID = monitorHistoryID;
    }

    public boolean isDecryptBackup() {
        return decryptBackup;
    }

    public void setDecryptBackup(boolean decryptBackup) {
        this.decryptBackup = decryptBackup;
    }

    public String getConfigurationXml() {
        return configurationXml;
    }

    public void setConfigurationXml(String configurationXml) {
        this.configurationXml = configurationXml;
    }

    public int getSessionIdToRun() {
        return sessionIdToRun;
    }

    public void setSessionIdToRun(int sessionIdToRun) {
        this.sessionIdToRun = sessionIdToRun;
    }

    public BackupContext getBackupContext() {
        return backupContext;
    }

    public void setBackupContext(BackupContext backupContext) {
        this.backupContext = backupContext;
    }

    public int getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
