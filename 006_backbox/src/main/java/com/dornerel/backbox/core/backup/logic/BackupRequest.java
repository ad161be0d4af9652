package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.EnvironmentVariablesJsonWrapper;

/**
 * Plain holder for one backup request: the context and remediation configuration as raw strings,
 * the device and the environment variables. Nothing is parsed, checked or defaulted here, and each
 * field stays null until its setter runs.
 */
public class BackupRequest {

    private String backupContextConfig;
    private String remediationConfigurationXml;
    private Device device;
    private EnvironmentVariablesJsonWrapper environmentVariables;

    public BackupRequest() {
    }

    /**
     * @return the backupContextConfig
     */
    public String getBackupContextConfig() {
        return backupContextConfig;
    }

    /**
     * @param backupContext the backupContextConfig to set
     */
    public void setBackupContextConfig(String backupContext) {
        this.backupContextConfig = backupContext;
    }

    /**
     * @return the remediationConfigurationXml
     */
    public String getRemediationConfigurationXml() {
        return remediationConfigurationXml;
    }

    /**
     * @param remediationConfigurationXml the remediationConfigurationXml to set
     */
    public void setRemediationConfigurationXml(String remediationConfigurationXml) {
        this.remediationConfigurationXml = remediationConfigurationXml;
    }

    /**
     * @return the device
     */
    public Device getDevice() {
        return device;
    }

    /**
     * @param device the device to set
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * @return the environmentVariables
     */
    public EnvironmentVariablesJsonWrapper getEnvironmentVariables() {
        return environmentVariables;
    }

    /**
     * @param environmentVariables the environmentVariables to set
     */
    public void setEnvironmentVariables(EnvironmentVariablesJsonWrapper environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

}
