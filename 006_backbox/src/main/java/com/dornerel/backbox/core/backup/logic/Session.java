/*
 * Builds a device session: the constructor hands the settings to the parent, publishes folder
 * paths, session settings and monitor fields into the context's environment variables, and makes
 * the given communication object the context's channel. All wiring happens in the constructor, so
 * the context is set up as soon as the object exists.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.communication.CommunicationInterface;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.configuration.SettingsAdministrationConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/**
 * Session class controls connection setup and runs tasks for device
 */

public class Session extends AbstractSession
{
    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * constructor that create session for device using provided communication
     * 
     * @param sessionConfiguration
     * @param backupContext
     * @param communicationProxy
     */
    public Session(SessionConfiguration sessionConfiguration, BackupContext backupContext, CommunicationInterface communicationProxy)
    {
        super(sessionConfiguration, backupContext);
        
        // Stored first and reused below as both the local and the remote communication of the
        // context.
        this.communicationProxy = communicationProxy;
        
        //Pass folder and session variables
        this.backupContext.getEnvironmentVariables().UpdateFoldersVariables(backupContext.getBackupFolder(),
                backupContext.getPreviousBackupFolder(), sessionConfiguration.getLastSuccessfullBackupHistoryFolder());
        this.backupContext.getEnvironmentVariables().UpdateSessionConfiguration(sessionConfiguration);
        this.backupContext.getEnvironmentVariables().updateMonitorDynamicFields(sessionConfiguration.getMonitorDynamicFields());
        
        SettingsAdministrationConfiguration settingsConfig = ConfigurationManager.getInstance().getSettingsAdministrationConfiguration();
                
        // The default server IP variable is only set when administration settings are loaded;
        // otherwise it keeps whatever value, if any, it already had.
        if (settingsConfig != null)
            this.backupContext.getEnvironmentVariables().UpdateVariable("%%DEFAULT_SERVER_IP%%", settingsConfig.getServerIP());

        this.communication = this.communicationProxy;
        // The same object fills both roles, so anything asking the context for either channel gets
        // one communication object.
        this.backupContext.setCommunication(this.communication);
        this.backupContext.setRemoteCommunication(this.communication);

        logger.info("Backup[ID:" + this.backupContext.getInternalBackupID() + "] Session ID:" + sessionConfiguration.getId() + " Name:" + sessionConfiguration.getName() + " successfully created Instance:" + this.hashCode());
    }
    
    
 
}
