/*
 * Runs one configured backup step and shapes its CommandResult. The constructor expands
 * environment variables into the command text and expected outputs, and reads the optional sleep
 * and isInventory entries from the command's key/value map. Execute checks the step's conditions.
 * Remote, internal and local steps go through executeCommand, then get their status remapped from
 * the configured status and expected outputs, are stored as the context's last result, and may be
 * saved to a variable or a file. Verification steps are handed to CommandVerification. The shared
 * BackupContext supplies variables and the communication channel, which executeCommand swaps to
 * local and back around a local command.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.system.OperatingSystem;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.CommandType;
import com.dornerel.backbox.core.backup.commons.DynamicFields;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.OutputType;
import com.dornerel.backbox.core.backup.communication.terminals.TerminalCodes;
import com.dornerel.backbox.core.backup.configuration.CommandConfiguration;
import com.dornerel.backbox.core.backup.configuration.DynamicFieldConfiguration;
import com.dornerel.backbox.core.backup.configuration.ExpectedOutputConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.condition.Condition;
import com.dornerel.backbox.core.backup.logic.verification.CommandVerification;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Each instance is tied to one CommandConfiguration and one BackupContext. Its text field is not
 * fixed after construction: Execute may set it to "" and executeCommand may rewrite it with
 * decoded spaces.
 */
public class Command {

    /**
     * The diagnostic log gets per-step debug detail. The trail log records which commands ran,
     * their failures and any sleeps.
     */
    private final static Logger logger = BackBoxLogger.getLogger();
    private final static Logger traillogger = BackBoxLogger.getTrailLogger();

    //creating the specific context for the backup.
    private BackupContext backupContext = null;
    /**
     * Kept so that Execute and verifyExpectedOutput can read the raw configured values: status,
     * error message, conditions and the unexpanded waitfor strings.
     */
    private CommandConfiguration commandConfiguration;
    private CommandType type;
    /**
     * For remote, internal and local steps this holds the variable-expanded text, and for other
     * types the raw configured text. Execute replaces null or empty text with "". The remote
     * branch of executeCommand overwrites it with its space-decoded form.
     */
    private String text = null;
    /**
     * Holds the expanded copies of the configured waitfor strings, in configuration order. It is
     * null when the configuration has no expected outputs.
     */
    private String[] expectedOutput = null;
    /**
     * Stays "" unless the configuration has a non-blank name, so getDescription does not return
     * null.
     */
    private String description = "";
    /**
     * Copied from the configuration at construction. The output logging in executeCommand reads
     * the configuration's own flag rather than this field.
     */
    private boolean hide_OUTPUT = false;
    /**
     * Set only when an internal step runs, so that stop() can reach the running InternalCommand.
     */
    private InternalCommand internalCommand = null;
    /**
     * Pause in seconds applied after internal and verification runs. performSleep multiplies it by
     * 1000 and ignores values of 0 or below.
     */
    private int sleep;
    /**
     * Parsed from the isInventory entry. Execute decides the failure remapping from its own
     * parameter of the same name.
     */
    private boolean isInventoryCommand = false;
    /**
     * Passed to FileUtils.WriteStringToFile when output is saved to a file.
     */
    private boolean outputAppendToFile=false;
    /**
     * @return the sleep
     */
    public int getSleep() {
        return sleep;
    }

    /**
     * @param sleep the sleep to set
     */
    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CommandConfiguration getConfiguration() {
        return commandConfiguration;
    }

    public CommandType getType() {
        return type;
    }

    public String[] getExpectedOutput() {
        return expectedOutput;
    }

    /**
     * @return the backupContext
     */
    public BackupContext getBackupContext() {
        return backupContext;
    }
    
    /**
     * Builds a same-length array with each entry's waitfor passed through ApplyVariables, in
     * order. A null input gives null and an empty array gives an empty array. It reads
     * backupContext, so it must run after that field is set. For example, waitfor "%%HOST%%#" with
     * HOST set to r1 would become "r1#".
     */
    private String[] constructExpectedOutput(ExpectedOutputConfiguration[] expectedOutput) {

        //prepare expected output
        if(expectedOutput != null){
            ArrayList<String> expectedOutputArray = new ArrayList<>();
           
            for(int i=0; i < expectedOutput.length; i++) {
                
                 // Apply variables
                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", expected output["+i+"]:" + expectedOutput[i].getWaitfor());
                // Only the waitfor text is expanded. The status and message of each entry are read
                // later, unexpanded, by verifyExpectedOutput.
                String strExpectedOutput = backupContext.getEnvironmentVariables().ApplyVariables(expectedOutput[i].getWaitfor());
                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", expected output["+i+"](ApplyVariables):" + strExpectedOutput);
                expectedOutputArray.add(strExpectedOutput);
                
            }
            //return an array of strings
            return expectedOutputArray.toArray(new String[expectedOutputArray.size()]);
            
        }else{
            //no expected output found
            return null;
        }

    }

    /**
     * Field assignment order matters: backupContext has to be set before the variable expansion
     * and constructExpectedOutput calls below, because both read it.
     */
    public Command(CommandConfiguration commandConfiguration, BackupContext backupContext) {
        this.commandConfiguration = commandConfiguration;
        this.backupContext = backupContext;

        //construct command
        type = commandConfiguration.getType();
        hide_OUTPUT = commandConfiguration.isHide_OUTPUT();
        outputAppendToFile=commandConfiguration.isOutputAppendToFile();
        
        // Only these three types get variable expansion. Verification steps keep the configured
        // text as written.
        if (type == CommandType.remote || type == CommandType.internal || type == CommandType.local) {
            // Apply variables
            logger.debug("Backup[ID:" + this.backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + this.backupContext.getExecutionStatus() + ", command to execute:" + getType() + " " + getText());
            // getText() is still null before this assignment, so the debug line just above it logs
            // "null" as the command.
            text = this.backupContext.getEnvironmentVariables().ApplyVariables(commandConfiguration.getText());
            logger.debug("Backup[ID:" + this.backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + this.backupContext.getExecutionStatus() + ", command to execute(ApplyVariables):" + getType() + " " + getText());
           
        } else {
            // Covers verification and any other type. Execute runs verification steps against this
            // raw text.
            text = commandConfiguration.getText();
          
        }

        // Reads the configuration's expected outputs after backupContext is set, so ApplyVariables
        // can resolve variables.
        expectedOutput = constructExpectedOutput(this.commandConfiguration.getExpectedOutput());

        //set command description by command name if it was set
        if (!StringUtils.isNullOrBlank(this.commandConfiguration.getName())) {
            description = this.commandConfiguration.getName();
        }
        
        //fetching sleep parameter if exist
        logger.debug("starting getting the sleep parameter if exist from Map");
        // Both strings start null, so a missing map entry or a failed lookup falls through to the
        // defaults below.
        String sleepStr = null;
        String isInventoryCommandStr = null;
        // Defaults to no pause. Each branch below also resets sleep to 0 when parsing cannot
        // succeed.
        sleep = 0;
        try {
            // If getCommand_configuration() returns null, the get call throws
            // NullPointerException, which is caught and logged here. Construction continues with
            // sleep at 0.
            sleepStr = commandConfiguration.getCommand_configuration().get("sleep");

        } catch (Exception e) {
            logger.info("can't find parameter sleep");
            logger.error("", e);
        }
        logger.debug("ending getting the sleep parameter if exist from Map");

        logger.debug("start getting the sleep integer from String");
        // Worked cases: "30" gives 30 seconds; "" gives 0 with an info log; "abc" throws
        // NumberFormatException and gives 0; "-5" parses to -5, which performSleep skips like 0.
        if (sleepStr != null) {
            logger.debug("start to parse the sleep to int");
            try {
                // Integer.parseInt("") would throw, so the empty case is handled separately and
                // only logged at info level.
                if(!"".equals(sleepStr))
                    sleep=Integer.parseInt(sleepStr);
                else
                {
                    sleep=0;
                    logger.info("sleep for command was empty");
                }
            } catch (Exception e) {
                sleep = 0;
                logger.error("Failed To Parse Sleep String", e);
            }
            logger.debug("end to parse the sleep to int");
        } else {
            sleep = 0;
            logger.debug("Failed To Parse Sleep String");
        }

        logger.debug("end getting the sleep integer from String");

        //fetching the isInventoryCommand parameter
        logger.debug("starting getting the isInventoryCommand parameter if exist from Map");
        try {
            // Same lookup pattern as sleep: a null map or a failed lookup leaves the string null,
            // and the flag falls back to false.
            isInventoryCommandStr = commandConfiguration.getCommand_configuration().get("isInventory");

        } catch (Exception e) {
            logger.info("can't find parameter sleep");
            logger.error("", e);
        }
        logger.debug("Ending getting the isInventoryCommand parameter if exist from Map");

        logger.debug("Start parsing boolean from isInventoryCommand parameter");
        if (isInventoryCommandStr != null) {

            try {
                // This is a case-sensitive substring test. "yes" and "yes,always" set true, while
                // "Yes", "true" and "no" set false.
                if (isInventoryCommandStr.indexOf("yes") >= 0) {
                    isInventoryCommand = true;
                } else {
                    isInventoryCommand = false;
                }
            } catch (Exception e) {
                logger.info("failed to parse boolean from String");
                logger.error("", e);
            }

        } else {
            isInventoryCommand = false;
        }

        logger.debug("Ending parsing boolean from isInventoryCommand parameter");
    }

    /**
     * Makes two ordered passes over the configured entries, matching each raw waitfor as a
     * substring of the output. The first pass looks only at FAILURE/FATAL entries; the first match
     * replaces the result and stops the pass. The second pass runs only if the result still
     * reports success, and applies the first matching SUCCESS/SUSPECT entry the same way. A result
     * that carries an inner exception is returned untouched.
     */
    private CommandResult verifyExpectedOutput(CommandResult commandResult) {
        //fetch expected output if needed
        ExpectedOutputConfiguration[] verifications = commandConfiguration.getExpectedOutput();

        // Without expected outputs the result passes through unchanged, apart from a debug log.
        if (verifications != null) {
            //do not override the command execution when the execution failed
            if(commandResult.getInnerException() == null)
            {
                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", Expected Output verification");
                for(int i=0; i < verifications.length; i++) {

                    // SUCCESS and SUSPECT entries are skipped here so that a failure match is
                    // looked for first, whatever the configured order.
                    if ((verifications[i].getStatus() == ErrorResult.ErrorCode.FAILURE) || (verifications[i].getStatus() == ErrorResult.ErrorCode.FATAL)) {
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", FAILURE/FATAL Expected Output :" + verifications[i].getWaitfor());
                        // "*BACKBOX*" matches any output, and a null output matches nothing. The
                        // configured waitfor text is matched as is, not the variable-expanded copy
                        // built in constructExpectedOutput.
                        if((commandResult.getCommandOutput() != null) && (commandResult.getCommandOutput().contains(verifications[i].getWaitfor()) || "*BACKBOX*".equals(verifications[i].getWaitfor())))
                        {
                            //update to new value
                            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", Applying FAILURE/FATAL Expected Output :" + verifications[i].getWaitfor() + ", Status:" + verifications[i].getStatus());
                            String variableValue;
                            // The message is first tried as a variable name. For example, message
                            // "%%ERR_TEXT%%" whose variable holds "disk full" yields "disk full".
                            // A message that does not resolve is used literally.
                            if (backupContext.getEnvironmentVariables().getVariable(verifications[i].getMessage()) != null) {
                                variableValue = backupContext.getEnvironmentVariables().getVariable(verifications[i].getMessage());
                            } else {
                                variableValue = verifications[i].getMessage();
                            }
                            // Status and message come from the matching entry. Output, inner
                            // exception and expected-result index are carried over. A blank
                            // message makes the command output itself the error message.
                            commandResult = new CommandResult(verifications[i].getStatus(), commandResult.getCommandOutput(), StringUtils.isNullOrBlank(verifications[i].getMessage()) ? commandResult.getCommandOutput(): variableValue,
                                                                                                                                                                commandResult.getInnerException(), commandResult.getExpectedResultIndex());
                            // Only the first matching failure entry is applied, so earlier entries
                            // in the configuration take priority.
                            break;
                        }
                    }
                }

                //if command succeed - search for non failure statuss as well
                if(commandResult.isSucceed())
                {
                    // Positive statuses are only searched while the result is still a success, so
                    // they cannot undo a failure match from the first pass.
                    for(int i=0; i < verifications.length; i++) {

                        if ((verifications[i].getStatus() == ErrorResult.ErrorCode.SUCCESS) || (verifications[i].getStatus() == ErrorResult.ErrorCode.SUSPECT)) {
                            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", SUCCESS/SUSPECT Expected Output :" + verifications[i].getWaitfor());
                            //update to new value
                            if((commandResult.getCommandOutput() != null) && (commandResult.getCommandOutput().contains(verifications[i].getWaitfor()) || "*BACKBOX*".equals(verifications[i].getWaitfor())))
                            {
                                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", Applying SUCCESS/SUSPECT Expected Output :" + verifications[i].getWaitfor() + ", Status:" + verifications[i].getStatus());
                                String variableValue;
                                if (backupContext.getEnvironmentVariables().getVariable(verifications[i].getMessage()) != null) {
                                    variableValue = backupContext.getEnvironmentVariables().getVariable(verifications[i].getMessage());
                                } else {
                                    variableValue = verifications[i].getMessage();
                                }
                                // Built the same way as in the failure pass: the message is
                                // resolved through variables, and a blank message falls back to
                                // the output.
                                commandResult = new CommandResult(verifications[i].getStatus(), commandResult.getCommandOutput(), StringUtils.isNullOrBlank(verifications[i].getMessage()) ? commandResult.getCommandOutput() : variableValue,
                                                                                                                                             commandResult.getInnerException(), commandResult.getExpectedResultIndex());
                            break;
                            }
                        }
                    }
                }
            }
        }else{
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", No expected outputs found");
        }

        return commandResult;
    }

    /**
     * Returns CommandResult.SUCCESS when the step is skipped by its conditions or its type is not
     * handled. The isInventoryCommand argument, not the field, decides whether a failed run takes
     * the configured status.
     */
    public CommandResult Execute(boolean isInventoryCommand) {
        // Stays the returned value when conditions skip the step or the switch reaches default.
        CommandResult commandResult = CommandResult.SUCCESS;

        switch (getType())
        {
            case remote:
            case internal:
            case local:
            {
                // Default is true - if there is no condition, we need to execute it.
                boolean conditionResult = true;

                // A null or empty list means the step runs unconditionally. Any conditions present
                // start the decision at false.
                List<Condition> conditionList = Condition.getConditions(commandConfiguration.getCondition(), backupContext);
                
                // No condition defined - no need to skip the command
                if (conditionList != null && conditionList.size() > 0) {
                    // There is a condition and it doesn't match - skip command.
                    conditionResult = false;

                    // Execute command if the conditions are matched
                    for (Condition condition : conditionList) {
                        // Operator 1 works as AND: a met AND condition that is not last defers to
                        // the next one, and an unmet AND stops with false. Under any other
                        // operator a met condition sets true and an unmet one changes nothing.
                        // Traces: [AND met, other unmet] gives false; [AND met, AND met] gives
                        // true; [other met, AND unmet] gives false; [other unmet, other met] gives
                        // true.
                        if (condition.IsMet()) {
                            // Keeps text non-null for the execution that follows once a condition
                            // is met.
                            if (StringUtils.isNullOrEmpty(text)) {
                                text = "";
                            }
                            // Compares by identity with the last list element, so only the final
                            // condition may settle an AND chain as met.
                            if (condition.getOperator() ==1 && condition != conditionList.get(conditionList.size()-1)) {
                                continue;
                            }
                            conditionResult = true;
                            continue;
                        } else {
                            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", Command does not meet condition to be used");
                            if (condition.getOperator() == 1) {
                                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", ignoring command since does not meet condition to be used");
                                // And condition was not matched - no need to execute other conditions
                                conditionResult = false;
                                // An unmet AND condition ends the loop at once, even if an earlier
                                // met condition had already set true.
                                break;
                            }
                        }
                    }
                } // All conditions passed

                // A skipped step leaves both the context's last result and any saved output from
                // earlier steps untouched.
                if (conditionResult) {

                    // Runs the command via executeCommand, which returns a failure result if the
                    // context is not RUNNING.
                    commandResult = executeCommand();

                    // In case of suspect - update status according status switch
                    if (commandResult.isSucceed()
                            && ((commandConfiguration.getStatus() != ErrorResult.ErrorCode.FAILURE)
                                    && (commandConfiguration.getStatus() != ErrorResult.ErrorCode.NONE)
                                    && (commandConfiguration.getStatus() != ErrorResult.ErrorCode.SUSPECT))) {
                        // Reached when the run succeeded and the configured status is neither
                        // FAILURE, NONE nor SUSPECT, such as SUCCESS or FATAL. The result is
                        // replaced by that status and the expanded configured error message, and
                        // expected outputs are not checked on this path.
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", updating command to new status:" + commandConfiguration.getStatus());
                        // Set new status
                        commandResult = new CommandResult(commandConfiguration.getStatus(), commandResult.getCommandOutput(), backupContext.getEnvironmentVariables().ApplyVariables(commandConfiguration.getErrorMessage()));

                    } else if (commandResult.isSucceed()) {
                        // Verify expected succeeded command output in case we didn't change from suspect to success for
                        // example
                        commandResult = verifyExpectedOutput(commandResult);

                        // In case verifyExpectedOutput switched from failure to suspect/success - we need to update the
                        // status
                        if (commandResult.isSucceed()
                                && ((commandConfiguration.getStatus() != ErrorResult.ErrorCode.SUCCESS)
                                        && (commandConfiguration.getStatus() != ErrorResult.ErrorCode.NONE))) {
                            // Reached after expected-output checks left the result successful and
                            // the configured status is not SUCCESS or NONE, for example SUSPECT.
                            // The configured status then overrides the successful result.
                            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", updating command to new status:" + commandConfiguration.getStatus());
                            // Set new status
                            commandResult = new CommandResult(commandConfiguration.getStatus(), commandResult.getCommandOutput(), backupContext.getEnvironmentVariables().ApplyVariables(commandConfiguration.getErrorMessage()));
                        }

                    } else if (commandResult.isFailed() && isInventoryCommand) {
                        // Only failed runs in inventory mode get this remap. It uses the
                        // two-argument CommandResult constructor, which takes the configured
                        // status and the failed result.
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", updating command to new status:" + commandConfiguration.getStatus());
                        commandResult = new CommandResult(commandConfiguration.getStatus(), commandResult);
                    }

                    // save last command result
                    backupContext.setLastCommandResult(commandResult);

                    // handle command output saving if needed
                    HandleSaveCommandOutput(commandConfiguration.getOutputType(), commandConfiguration.getSaveOutput(), commandResult);

                }
            }

            // The context's last result is set, and output saving happens, only when the step
            // actually ran.
            break;

            // Verification steps check the outcome through CommandVerification, which receives
            // this Command, and skip the remote/local dispatch of executeCommand.
            case verification:
                {

                    // Here size() is called without a null check, so getConditions must return a
                    // list, possibly empty, for verification steps.
                    List<Condition> conditionList = Condition.getConditions(commandConfiguration.getCondition(), backupContext);
                    

                    //verification command - no condition defined should be executed
                    if (conditionList.size() == 0)
                    {
                        //command text is empty
                        if (StringUtils.isNullOrEmpty(text)) {
                            text = "";
                        }

                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", command for execute:" + getType() + " " + getText());

                        traillogger.info("Running verification command:" + getText());

                        // A new CommandVerification is created for each run and given this
                        // Command. The sleep follows the check, so the pause comes after it.
                        CommandVerification verification = new CommandVerification(backupContext);
                        commandResult = verification.VerifyCommandResult(this);
                        performSleep(getSleep());
                        logger.debug("Command Result. ErrorCode:" + commandResult.getErrorCode() + " CommandOutput:" + StringUtils.filter(commandResult.getCommandOutput()) + (!StringUtils.isNullOrEmpty(commandResult.getErrorMessage()) ? " ErrorMessage:" + commandResult.getErrorMessage() : "") + ((commandResult.getInnerException() != null) ? " InnerException:" + commandResult.getInnerException() : ""));
                        // Failures are normalised with toFailureResult before the status remapping
                        // below.
                        if (commandResult.isFailed()) {
                            commandResult = commandResult.toFailureResult();
                            traillogger.debug("Command result:" + commandResult);

                            //update to new status
                            ErrorResult.ErrorCode errorCode = getConfiguration().getStatus();
                            //use error code already set in command result
                            if (errorCode == ErrorResult.ErrorCode.NONE) {
                                // A configured status of NONE keeps the error code the
                                // verification produced.
                                errorCode = commandResult.getErrorCode();
                            }

                            //do not change status for those type of errors
                            if(errorCode != ErrorResult.ErrorCode.SUCCESS){
                                // A configured status of SUCCESS leaves the failure result as it
                                // is. Otherwise the result is rebuilt with the chosen code and a
                                // message: the configured error message if it is not blank, else
                                // the result's own. Either message goes through ApplyVariables.
                                commandResult = new CommandResult(errorCode, commandResult.getCommandOutput(), backupContext.getEnvironmentVariables().ApplyVariables(StringUtils.isNullOrBlank(getConfiguration().getErrorMessage()) ? commandResult.getErrorMessage() : getConfiguration().getErrorMessage()),
                                                                                                                                                 commandResult.getInnerException(), commandResult.getExpectedResultIndex());
                            }
                        }

                    //One of the defined conditions should be tested , if not we need to omit current command execution
                    }else{
                        // Each met condition runs the verification again, including the sleep, and
                        // the last run's result is returned. If no condition is met, the result
                        // stays SUCCESS. Two met conditions mean two verifications and two sleeps.
                        for (Condition conditionForVerification : conditionList) {
                            if(conditionForVerification.IsMet()){
                                //command text is empty
                                if (StringUtils.isNullOrEmpty(text)) {
                                    text = "";
                                }

                                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", command for execute:" + getType() + " " + getText());

                                traillogger.info("Running verification command:" + getText());

                                CommandVerification verification = new CommandVerification(backupContext);
                                commandResult = verification.VerifyCommandResult(this);
                                performSleep(getSleep());
                                logger.debug("Command Result. ErrorCode:" + commandResult.getErrorCode() + " CommandOutput:" + StringUtils.filter(commandResult.getCommandOutput()) + (!StringUtils.isNullOrEmpty(commandResult.getErrorMessage()) ? " ErrorMessage:" + commandResult.getErrorMessage() : "") + ((commandResult.getInnerException() != null) ? " InnerException:" + commandResult.getInnerException() : ""));
                                if (commandResult.isFailed()) {
                                    commandResult = commandResult.toFailureResult();
                                    traillogger.debug("Command result:" + commandResult);

                                    //update to new status
                                    ErrorResult.ErrorCode errorCode = getConfiguration().getStatus();
                                    //use error code already set in command result
                                    if (errorCode == ErrorResult.ErrorCode.NONE) {
                                        errorCode = commandResult.getErrorCode();
                                    }

                                    //do not change status for those type of errors
                                    if(errorCode != ErrorResult.ErrorCode.SUCCESS){
                                        commandResult = new CommandResult(errorCode, commandResult.getCommandOutput(), backupContext.getEnvironmentVariables().ApplyVariables(StringUtils.isNullOrBlank(getConfiguration().getErrorMessage()) ? commandResult.getErrorMessage() : getConfiguration().getErrorMessage()),
                                                                                                                                                 commandResult.getInnerException(), commandResult.getExpectedResultIndex());
                                    }

                                }

                            }else{
                                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", ignoring command since does not meet condition to be used");
                            }
                        }
                    }
                }

                // The verification branch never sets the context's last result and never saves
                // output.
                break;

            // Types other than remote, internal, local and verification do nothing and return
            // SUCCESS.
            default:
                break;
        }

        return commandResult;
    }

    /**
     * Returns a log-only copy of text; the field and the executed command are not changed. For
     * every dynamic field configured with hide_command 1, the variable's current value is replaced
     * by "*****" wherever it occurs. Example: with PASSWORD hidden and %%PASSWORD%% set to abc,
     * "login admin abc" becomes "login admin *****". Terminal codes are then filtered. With no
     * dynamic field configuration, only the terminal-code filter applies.
     */
    private String FilterDynamicFieldsForLog(String text) {
        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering DynamicFields");
        String HIDDEN_STRING = "*****";
        DynamicFieldConfiguration[] dynamicFieldConfiguration = backupContext.getBackupConfiguration().getDynamicFieldConfiguration();
        if (dynamicFieldConfiguration != null) {
            for (DynamicFieldConfiguration dynamicFieldConfig : dynamicFieldConfiguration) {
                // Field names are compared case-insensitively against the DynamicFields names. A
                // SERVER_IP entry masks both the SERVER_IP and DEFAULT_SERVER_IP values.
                if (DynamicFields.SERVER_IP.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String SERVER_IP = backupContext.getEnvironmentVariables().getVariable("%%SERVER_IP%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        // Values that are unset or blank are skipped, so only real values are
                        // masked.
                        if (!StringUtils.isNullOrBlank(SERVER_IP)) {
                            text = text.replace(SERVER_IP, HIDDEN_STRING);
                        }

                        String DEFAULT_SERVER_IP = backupContext.getEnvironmentVariables().getVariable("%%DEFAULT_SERVER_IP%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(DEFAULT_SERVER_IP)) {
                            text = text.replace(DEFAULT_SERVER_IP, HIDDEN_STRING);
                        }

                    }
                }
                // The same pattern repeats for each known field. Each one reads the %%NAME%%
                // variable tied to that field and masks every occurrence of its value.
                if (DynamicFields.USER_NAME.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String USER = backupContext.getEnvironmentVariables().getVariable("%%USER%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(USER)) {
                            text = text.replace(USER, HIDDEN_STRING);
                        }
                    }
                }
                if (DynamicFields.TASK_PASSWORD1.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {

                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String TASK_PASSWORD1 = backupContext.getEnvironmentVariables().getVariable("%%TASK_PASSWORD1%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(TASK_PASSWORD1)) {
                            text = text.replace(TASK_PASSWORD1, HIDDEN_STRING);
                        }
                    }

                }
                if (DynamicFields.TASK_PASSWORD2.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {

                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String TASK_PASSWORD2 = backupContext.getEnvironmentVariables().getVariable("%%TASK_PASSWORD2%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(TASK_PASSWORD2)) {
                            text = text.replace(TASK_PASSWORD2, HIDDEN_STRING);
                        }
                    }

                }
                if (DynamicFields.PASSWORD.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {

                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String PASSWORD = backupContext.getEnvironmentVariables().getVariable("%%PASSWORD%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(PASSWORD)) {
                            text = text.replace(PASSWORD, HIDDEN_STRING);
                        }
                    }

                }
                if (DynamicFields.SU_PASSWORD.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {

                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String SU_PASSWORD = backupContext.getEnvironmentVariables().getVariable("%%SU_PASSWORD%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(SU_PASSWORD)) {
                            text = text.replace(SU_PASSWORD, HIDDEN_STRING);
                        }
                    }

                }
                // Masking is a plain substring replace. A hidden port value of 22 therefore also
                // masks "22" wherever else it appears in the text.
                if (DynamicFields.PORT.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String PORT = backupContext.getEnvironmentVariables().getVariable("%%PORT%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(PORT)) {
                            text = text.replace(PORT, HIDDEN_STRING);
                        }
                    }
                }
                // Both SNMP community field names mask the value of the same %%SNMP_COMMUNITY%%
                // variable.
                if (DynamicFields.SNMP_COMMUNITY.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name()) || DynamicFields.SNMP_COMMUNITY_STRING.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String SNMP_COMMUNITY = backupContext.getEnvironmentVariables().getVariable("%%SNMP_COMMUNITY%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(SNMP_COMMUNITY)) {
                            text = text.replace(SNMP_COMMUNITY, HIDDEN_STRING);
                        }
                    }
                }
                if (DynamicFields.SNMP_VERSION.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String SNMP_VERSION = backupContext.getEnvironmentVariables().getVariable("%%SNMP_VERSION%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(SNMP_VERSION)) {
                            text = text.replace(SNMP_VERSION, HIDDEN_STRING);
                        }
                    }
                }
                if (DynamicFields.COMMAND_USER_NAME.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        // The COMMAND_USER_NAME field reads the %%COMMAND_USER%% variable, not one
                        // named after the field.
                        String COMMAND_USER_NAME = backupContext.getEnvironmentVariables().getVariable("%%COMMAND_USER%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(COMMAND_USER_NAME)) {
                            text = text.replace(COMMAND_USER_NAME, HIDDEN_STRING);
                        }
                    }
                }
                if (DynamicFields.COMMAND_PASSWORD.toString().equalsIgnoreCase(dynamicFieldConfig.getDb_field_name())) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String COMMAND_PASSWORD = backupContext.getEnvironmentVariables().getVariable("%%COMMAND_PASSWORD%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(COMMAND_PASSWORD)) {
                            text = text.replace(COMMAND_PASSWORD, HIDDEN_STRING);
                        }
                    }
                }
                // Any field name starting with CUSTOM_FIELD masks the variable formed from its own
                // name; for example, CUSTOM_FIELD3 uses %%CUSTOM_FIELD3%%. This check runs for
                // every entry, so field names must not be null here.
                if (dynamicFieldConfig.getDb_field_name().indexOf("CUSTOM_FIELD") == 0) {
                    if (dynamicFieldConfig.getHide_command() == 1) {
                        String customField = backupContext.getEnvironmentVariables().getVariable("%%" + dynamicFieldConfig.getDb_field_name() + "%%");
                        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Filtering Field " + dynamicFieldConfig.getDb_field_name());
                        if (!StringUtils.isNullOrBlank(customField)) {
                            text = text.replace(customField, HIDDEN_STRING);
                        }

                    }
                }
            }
        } else {
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Empty DynamicFields Configuration");
        }
        // Masking happens before terminal-code filtering, so values are matched in the unfiltered
        // text.
        return TerminalCodes.filterTerminalCodesForTrayLog(text);
    }
    
    /**
     * Dispatches only while the context is RUNNING; otherwise it returns the FAILURE default after
     * the same logging and toFailureResult step. Internal steps use InternalCommand and local
     * steps use LocalCommand. Any other type sends this Command through the context's current
     * communication. Remote and internal output then has a trailing CURRENT_PROMPT stripped. Local
     * steps return early and skip both the prompt stripping and the output logging.
     */
    public CommandResult executeCommand() {
        String commandText = getText();
        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + ", command for execute:" + getType() + " " + FilterDynamicFieldsForLog(commandText));
        // The command is password-hidden, then space-decoded, then field-masked before it reaches
        // the trail log. The command text itself is left as it was.
        String cmd=AbstractBackup.hidePassword(commandText, backupContext);
                    traillogger.info("(" + type + ") Running command: " + FilterDynamicFieldsForLog(StringUtils.decodeSpaces(cmd) ));
        // The FAILURE default is what a non-RUNNING context gets back.
        CommandResult commandResult = CommandResult.FAILURE;

        if (backupContext.getExecutionStatus() == ExecutionStatus.RUNNING)
        {
            if( getType() == CommandType.internal)
            {
                // Kept in the field so stop() can interrupt it during the sleep or the run. The
                // configured timeout is passed through.
                internalCommand = new InternalCommand(this, getConfiguration().getTimeout());
                commandResult = internalCommand.Execute(); 
                performSleep(getSleep());
            }
            else if(getType() == CommandType.local)
            {
                LocalCommand localCommand = new LocalCommand(this, getConfiguration().getTimeout());
                // The try/finally makes the local communication current only while the local
                // command runs. Afterwards the remote communication is restored even if Execute
                // throws, rather than whatever communication was current before.
                try{
                    //update communication in context
                    backupContext.setCommunication(backupContext.getLocalCommunication());

                    //execute local command
                    commandResult = localCommand.Execute();      
                    // The executed text is recorded on the result so later output saving can
                    // compare it with the output.
                    commandResult.setinputCommand(text);
                }finally{
                    //update previous communication in context
                    backupContext.setCommunication(backupContext.getRemoteCommunication());
                }

                //command failed to execute
                if(commandResult.isFailed()){
                    commandResult = commandResult.toFailureResult();
                    traillogger.info("Command result:" + commandResult);
                }
                // This early return bypasses the prompt stripping and the result logging that
                // remote and internal commands get below.
                return commandResult;
            }
            else
            {   
                // We have to decode every command
                this.setText(StringUtils.decodeSpaces(this.getText()));

                // The text field was space-decoded in place just before this call, so the
                // communication reads the decoded text through this Command. Running the same
                // object again decodes the already-decoded text.
                commandResult = backupContext.getCommunication().ExecuteCommand(
                        this, 
                        getConfiguration().getTimeout(), 
                        backupContext);
                // Records the decoded text as the input command.
                commandResult.setinputCommand(text);
            }

            
           
            // When a CURRENT_PROMPT variable is set and the output ends with it, the prompt is cut
            // off and trailing TerminalCodes.NL and TerminalCodes.CR suffixes are trimmed.
            // Example: output "config end" + NL + "router#" with prompt "router#" becomes "config
            // end".
            String currentPrompt = backupContext.getEnvironmentVariables().getVariable("%%CURRENT_PROMPT%%");
            if ( StringUtils.isNullOrBlank(currentPrompt) ==  false) {
                logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + " Removing CURRENT_PROMPT(" + currentPrompt + ")");
                String commandOutput = commandResult.getCommandOutput();
                if(StringUtils.isNullOrBlank(commandOutput) == false){

                    //current command has current prompt
                    if(commandOutput.endsWith(currentPrompt))
                    {
                        // Because endsWith passed, lastIndexOf finds the final prompt, so only
                        // that occurrence is removed.
                        commandOutput=commandOutput.substring(0, commandOutput.lastIndexOf(currentPrompt));
                        // Each pass strips at most one of each suffix, and the loop repeats until
                        // neither remains or the output becomes blank.
                        while((StringUtils.isNullOrBlank(commandOutput) == false) && (commandOutput.endsWith(TerminalCodes.NL) || commandOutput.endsWith(TerminalCodes.CR)))
                        {
                            if(StringUtils.isNullOrBlank(commandOutput) == false && commandOutput.endsWith(TerminalCodes.NL))
                            {
                                commandOutput = commandOutput.substring(0,commandOutput.lastIndexOf(TerminalCodes.NL));
                            }
                            if(StringUtils.isNullOrBlank(commandOutput) == false && commandOutput.endsWith(TerminalCodes.CR))
                            {
                                commandOutput = commandOutput.substring(0,commandOutput.lastIndexOf(TerminalCodes.CR));
                            }
                        }

                        // Only the output changes; the error code, message, inner exception and
                        // expected-result index are carried over.
                        commandResult = new CommandResult(commandResult.getErrorCode(), commandOutput, commandResult.getErrorMessage(), commandResult.getInnerException(), commandResult.getExpectedResultIndex());
                    }
                }
            }

        }

        // only when we don't want to hide output
        if (commandConfiguration.isHide_OUTPUT() == false) {
            logger.debug("Command Result. ErrorCode:" + commandResult.getErrorCode() + " CommandOutput:" + StringUtils.filter(commandResult.getCommandOutput()) + (!StringUtils.isNullOrEmpty(commandResult.getErrorMessage()) ? " ErrorMessage:" + commandResult.getErrorMessage() : "") + ((commandResult.getInnerException() != null) ? " InnerException:" + commandResult.getInnerException() : ""));
        } else {
            logger.debug("Command Result. ErrorCode:" + commandResult.getErrorCode());
        }
        // Every failure leaving this method is normalised with toFailureResult, including the
        // non-RUNNING case.
        if (commandResult.isFailed()) {
            commandResult = commandResult.toFailureResult();
            traillogger.debug("Command result:" + commandResult);
        }

        return commandResult;
    }

    /**
     * Does nothing when the destination is null or empty. The variable type stores the result
     * under the destination name. The file type writes the output to a path under
     * %%DEFAULT_BACKUP_LOCATION%% and then runs dos2unix, chown and chmod on it. Other output
     * types are ignored.
     */
    private void HandleSaveCommandOutput(OutputType outputType, String destination, CommandResult commandResult) {
        // Save command output if needed
        if (!StringUtils.isNullOrEmpty(destination)) {
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", saving command output as " + outputType + " to " + destination);
            switch (outputType) {
                case variable:
                    // The input command is set before the variable update, so the stored result
                    // carries the text that produced it.
                    commandResult.setinputCommand(this.text);
                    // CURRENT_PROMPT is only replaced by non-empty output. An empty reply
                    // therefore keeps the prompt that executeCommand strips from later output.
                    if (destination.equalsIgnoreCase("%%CURRENT_PROMPT%%")) {
                        if (!StringUtils.isNullOrEmpty(commandResult.getCommandOutput())) {
                            backupContext.getEnvironmentVariables().UpdateVariableContent(destination, commandResult);
                        }
                    } else {
                        backupContext.getEnvironmentVariables().UpdateVariableContent(destination, commandResult);
                    }
                    break;

                case file:
                    try {
                        commandResult.setinputCommand(this.text);
                        String res = commandResult.getCommandOutput();
                        // Output that equals the command text once CR and LF are removed is saved
                        // as empty. For example, output "show run\r\n" for command "show run"
                        // writes "".
                        if ((res == null) || (res.replace("\r", "").replace("\n", "").equals(commandResult.getInputCommand()))) {
                            res = "";
                        }

                        try {
                            // If removing VT-100 characters fails, the unfiltered output is still
                            // written.
                            res = StringUtils.removeV100Chars(res);
                        } catch (Exception e) {
                            logger.error("Failed to remove VT-100 chars", e);
                        }

                        String baseFolder = backupContext.getEnvironmentVariables().getVariable("%%DEFAULT_BACKUP_LOCATION%%") + "/";
                        // The destination is variable-expanded before the containment check.
                        // Example: base "/backups/" with destination "r1/cfg.txt" passes, but
                        // "../etc/x" normalises outside the base and is rejected.
                        String filename = baseFolder + backupContext.getEnvironmentVariables().ApplyVariables(destination);
                        if (!isInsideFolder(baseFolder, filename)) {
                            logger.error("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", output destination is outside of the backup location: " + filename);
                            // This break leaves the file case without writing anything; the error
                            // log is the only trace.
                            break;
                        }
                        // Writes or appends depending on outputAppendToFile.
                        FileUtils.WriteStringToFile(filename, res, outputAppendToFile);

                        //do dos2unix
                        try {
                            // These run as external processes in order, and all of them share one
                            // try. If one throws, the later ones are skipped, but the file already
                            // written stays.
                            runFileCommand("dos2unix", filename);
                            runFileCommand("chown", this.backupContext.getBackupUser() + ":ssh_users", filename);
                            runFileCommand("chmod", "g+w", filename);
                        } catch (Exception e) {
                            logger.error(e);
                        }
                    } catch (FileNotFoundException e) {
                        // Only FileNotFoundException is caught here. Errors from the
                        // post-processing commands are handled in the inner try.
                        logger.error("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", Error in output saving", e);
                    }
                    break;

                default:
                    break;
            }
        } else {
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", ignore output saving");
        }
    }

    /**
     * Interrupts the current communication's terminal, then any internal command, each in its own
     * try so a failure in one does not prevent the other. Always returns true.
     */
    public boolean stop() {
        logger.info("Stopping Command");
        try {
            this.getBackupContext().getCommunication().getTerminal().Interrupt();
        } catch (Exception e) {
            logger.error("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", Error in stopping command", e);
        }
        try {
            if (internalCommand != null) {
                internalCommand.stop();
            }
        } catch (Exception e) {
            logger.error("Backup[ID:" + backupContext.getInternalBackupID() + "] ExecutionStatus:" + backupContext.getExecutionStatus() + ", Error in stopping command", e);
        }
        logger.info("Command stopped");
        return true;
    }

    /**
     * @return the hide_OUTPUT
     */
    public boolean isHide_OUTPUT() {
        return hide_OUTPUT;
    }

    /**
     * @param hide_OUTPUT the hide_OUTPUT to set
     */
    public void setHide_OUTPUT(boolean hide_OUTPUT) {
        this.hide_OUTPUT = hide_OUTPUT;
    }

    /**
     * Both paths are normalised so that ".." segments are resolved before the prefix test.
     * Example: base "/backups/" and "/backups/r1/../../etc/x" normalises to "/etc/x", which gives
     * false.
     */
    private static boolean isInsideFolder(String folder, String file) {
        Path base = Paths.get(folder).normalize();
        Path target = Paths.get(file).normalize();
        // Path.startsWith compares whole name elements, so "/backups2/x" is not inside "/backups".
        // The base folder itself is also refused as a target.
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Starts the command with stderr merged into stdout, closes its stdin, drains all output and
     * waits for it to exit. The exit code is not checked, so only exceptions report failure.
     */
    private static void runFileCommand(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing stdin means a command that reads input gets end-of-input instead of waiting.
        process.getOutputStream().close();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[1024];
            // Reading to end of stream keeps the child from blocking on a full output pipe before
            // waitFor.
            while (in.read(buffer) != -1) {
                // discard output
            }
        }
        // Blocks until the process exits, and can throw InterruptedException to the caller.
        process.waitFor();
    }

    /**
     * Takes the pause in seconds; 0 or negative means no pause and no trail log.
     */
    private void performSleep(int sleep) {
        if(sleep > 0) {
            traillogger.info("Start sleep for :"+sleep+" seconds");
            try
            {
                // The product is computed in int, so values above 2147483 seconds overflow.
                // Thread.sleep then throws on the negative result, and the catch below logs it.
                Thread.sleep(sleep*1000);
            }catch (Exception e) {
                logger.error("Thread failed to perform sleep",e);
            }
            traillogger.info("End sleep for :"+sleep+" seconds");
        }
    }
}
