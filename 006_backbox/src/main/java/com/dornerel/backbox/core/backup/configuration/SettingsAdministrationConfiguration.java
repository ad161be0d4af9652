/*
 * Holds the administration server IP, with the last-modified time that
 * AbstractConfiguration.IsModified checks.
 */
package com.dornerel.backbox.core.backup.configuration;

public class SettingsAdministrationConfiguration extends AbstractConfiguration
{
    private String serverIP = null;

    public String getServerIP()
    {
        return this.serverIP;
    }

    public void setServerIP(String serverIP)
    {
        this.serverIP = serverIP;
    }
}
