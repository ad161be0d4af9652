/*
 * Runs the connect session to a device and then relays an interactive terminal. Text buffered in
 * the context is written to the device, and device output is copied into the trail log. Polling
 * happens every 500 ms until the execution status leaves RUNNING, a read fails, or 60 seconds pass
 * with no traffic either way. The result stays SUCCESS unless configuration lookup,
 * initialization, the session or an exception says otherwise, and finishBackup runs after every
 * one of those paths.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.SessionResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

public class DeviceTerminal extends AbstractBackup {
    /// Number of miliseconds app will wait for some input.
    public static final long IDLE_TIMEOUT = 60 * 1000;
    private static final Logger logger = BackBoxLogger.getLogger();
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    @Override
    public SessionConfiguration getSessionConfiguration() {
        // The terminal always uses the connect session type; a null result is handled in run as
        // "No sessions found".
        return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.connect);
    }

    /**
     * Opens an interactive terminal to the device and relays input and output until it is closed or goes idle.
     */
    @Override
    public BackupResult run() {
        logger.info("Running backup[ID:" + internalBackupID+ " Instance:" + this.hashCode() + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "]");
        // The working credentials are pushed into the environment variables before the session is
        // built and executed.
        backupContext.getEnvironmentVariables().UpdateCredentials(backupContext.getDevice().getWorkingCredentials());
        
        BackupResult backupResult = BackupResult.SUCCESS;
        SessionConfiguration sessionConfiguration = getSessionConfiguration();

        if (sessionConfiguration != null) {
            // The status set here is the loop condition below and is re-read on every pass, so a
            // status change made elsewhere ends the relay.
            backupContext.setExecutionStatus(ExecutionStatus.RUNNING);
            try {
                ErrorResult errorResult = initializeBackup(backupContext.getBackupUser());
                if(errorResult.isSucceed()){
                    logger.info("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode()+"] Creating Session:"+sessionConfiguration.getName());
                    Session session = new Session(sessionConfiguration, backupContext, getCommunicationProxy());
                    logger.info("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode()+"] Session "+sessionConfiguration.getName()+" successfully created Instance:"+session.hashCode());

                    // The configuration is prepared with the device host before Execute, since
                    // Execute is the step that opens the connection.
                    session.sessionConfiguration.prepareDeviceTerminal(backupContext.getDevice().getHost());
                    SessionResult sessionResult = session.Execute(backupContext.getDevice());
                    // A failed connect is returned as the session's own result, and the status
                    // moves to FINISHING, so the relay loop is never entered.
                    if (sessionResult.isFailed()) {//connect session failed
                        backupResult = new BackupResult(sessionResult);
                        backupContext.setExecutionStatus(ExecutionStatus.FINISHING);
                    }
                    else{//connect session succeeded
                        // discard any input buffered before the terminal was ready
                        backupContext.getInputTerminalBufferText();
                        // This is the idle deadline: each non-blank write or read pushes it 60 000
                        // ms ahead. Example: with last traffic at t=10 000, the first pass after
                        // t=70 000 sets CLOSING.
                        long finishTimstamp = System.currentTimeMillis() + IDLE_TIMEOUT;
                        // The proxy prompt and its check are set on the terminal before the first
                        // read in the loop.
                        backupContext.getCommunication().getTerminal().setProxyPrompt("BBP");
                        backupContext.getCommunication().getTerminal().setCheckForProxyPrompt(true);
                        while (backupContext.getExecutionStatus() == ExecutionStatus.RUNNING) {
                            String data = backupContext.getInputTerminalBufferText();
                            if (!StringUtils.isNullOrBlank(data)) {
                                // Each chunk of buffered input is sent as one command terminated
                                // by a newline.
                                backupContext.getCommunication().getTerminal().WriteCommand(data, "\n");
                                finishTimstamp = System.currentTimeMillis() + IDLE_TIMEOUT;
                            }
                            String receive = null;
                            try {
                                receive = backupContext.getCommunication().getTerminal().TryReadTerminalText();
                            } catch (Exception e) {
                                // Both branches set CLOSING and leave the loop at once; an
                                // IllegalAccessException is logged as a normal exit, and any other
                                // exception is logged with its message.
                                if (e instanceof IllegalAccessException) {
                                    traillogger.info("Terminal exit. Exiting terminal...");
                                    backupContext.setExecutionStatus(ExecutionStatus.CLOSING);
                                    break;
                                } else {
                                    traillogger.info("Terminal error. " + e.getMessage() + ". Exiting terminal...");
                                    backupContext.setExecutionStatus(ExecutionStatus.CLOSING);
                                    break;
                                }
                            }
                            if (!StringUtils.isNullOrBlank(receive)) {
                                traillogger.info(receive);
                                finishTimstamp = System.currentTimeMillis() + IDLE_TIMEOUT;
                            }
                            // Sleeping only while still RUNNING lets a close signal end the loop
                            // without a further 500 ms delay.
                            if (backupContext.getExecutionStatus() == ExecutionStatus.RUNNING) {
                                Thread.sleep(500);
                            } else {
                                traillogger.info("Terminal close signal received. Closing terminal...");
                            }
                            // The deadline is checked after the sleep, and CLOSING takes effect at
                            // the next loop-condition test.
                            if (System.currentTimeMillis() > finishTimstamp) {
                                traillogger.info("Terminal IDLE_TIMEOUT. Closing terminal...");
                                backupContext.setExecutionStatus(ExecutionStatus.CLOSING);
                            }
                        }
                    }
                }
                else {
                    traillogger.error("Error in Backup initialization. "+errorResult);
                    logger.error("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode() + "] Error in Backup initialization," + errorResult.getErrorMessage());
                    backupResult = new BackupResult(errorResult);
                }
            } catch (Exception e) {
                traillogger.error("General Backup exception", e);
                logger.error("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] General Backup exception", e);
                // Any Exception, including InterruptedException from the sleep, becomes a FAILURE
                // result, and finishBackup below still runs.
                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup failed, General backup exception", e);
            }
        }
        else{
            // Without a connect configuration, nothing is initialized and the execution status is
            // left unchanged.
            traillogger.error("No sessions found. "+backupContext.getDevice().getDeviceInfo());
            logger.error("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode() +"] No sessions found");
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "No sessions found");
        }

        finishBackup();
        return backupResult;
    }
}
