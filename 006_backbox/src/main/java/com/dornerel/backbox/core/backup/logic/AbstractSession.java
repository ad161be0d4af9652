/*
 * Runs the commands of one session configuration in order against a shared BackupContext and turns
 * their results into a single SessionResult. Execute walks the configured command list while the
 * context status is RUNNING, building a Command for each entry and recording it as the current
 * command. A command result can redirect the loop to another index or end the session early. The
 * current command is the state shared with stop(), which another thread can call to halt whichever
 * command is running.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.SessionResult;
import com.dornerel.backbox.core.backup.communication.CommunicationInterface;
import com.dornerel.backbox.core.backup.configuration.CommandConfiguration;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class AbstractSession {

	/**
	 * Synchronized together with setCurrentCommand and stop, so a thread calling stop sees the
	 * command most recently set by the thread running Execute.
	 */
	public synchronized Command getCurrentCommand() {
		return currentCommand;
	}

	protected synchronized void setCurrentCommand(Command currentCommand) {
		this.currentCommand = currentCommand;
	}

	private static final Logger logger = BackBoxLogger.getLogger();
	private static final Logger traillogger = BackBoxLogger.getTrailLogger();

	

	protected BackupContext backupContext=null;
	protected SessionConfiguration sessionConfiguration=null;
	protected CommunicationInterface communicationProxy=null;
	protected CommunicationInterface communication=null;
	protected Command currentCommand=null;

	/**
	 * Both arguments are dereferenced while the debug message is built, and that text is built
	 * even when debug logging is off, so a null context or configuration throws here.
	 */
	public AbstractSession(SessionConfiguration configuration, BackupContext BackupContext)
	{
		this.backupContext=BackupContext;
		this.sessionConfiguration=configuration;
		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"] Session ID:"+configuration.getId()+" Name:"+configuration.getName()+" successfully created Instance:"+this.hashCode());
	}
	
	// TODO: Implement
	public void getSession(int pSessionId)
	{
		SessionResult sessionResult=SessionResult.SUCCESS;

		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus());
	}

	
	/**
	 * Returns SUCCESS unless a command result ends the loop, the status changes to CLOSING, or an
	 * exception is thrown; if the status is not RUNNING on entry, no command runs and SUCCESS is
	 * returned.
	 */
	public SessionResult Execute(Device device) {
		SessionResult sessionResult=SessionResult.SUCCESS;
		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus());
		// The trail log shows the name with every "_session" substring removed, e.g.
		// "core_session" is logged as "core".
		traillogger.info("Executing Session: "+ sessionConfiguration.getName().replace("_session", ""));

		try {
			if (backupContext.getExecutionStatus()==ExecutionStatus.RUNNING)
			{

				CommandConfiguration[] m_commands=sessionConfiguration.getCommands();

				logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus()+", commands for execute:"+m_commands.length);
				traillogger.info("Commands to execute:"+m_commands.length);

				boolean CmdIsInventory=false;
				boolean skipPasswordCommand=false;

				backupContext.setContextStartTime(new DateTime());
				// The status is rechecked before each command, so a status change made elsewhere
				// ends the loop once the running command returns.
				for (int i=0; i<m_commands.length && backupContext.getExecutionStatus()==ExecutionStatus.RUNNING;i++)
				{
					// A "#connect" entry, in any letter case, creates no Command and leaves the
					// current command unchanged; it only writes trail log entries.
					if ("#connect".equalsIgnoreCase(m_commands[i].getText())) {
						traillogger.info("(internal) Running command: connect");
						traillogger.info("Already connected, advancing to next command");
						logger.debug("already connected, advancing to next command");
						continue;
					}
					Command command = new Command(m_commands[i], backupContext);
					setCurrentCommand(command);
					// The flag is never reset, so once an inventory command is seen, every later
					// command in this run is also executed with true.
					if ("inventory".equalsIgnoreCase(m_commands[i].getText()))
						CmdIsInventory=true;
					
					CommandResult commandresult = command.Execute(CmdIsInventory);
					
					logger.debug("Starting section of goto line");
					// A result may carry a zero-based "gotoLine" index; setting i one below it
					// lets the loop's i++ land on it, e.g. gotoLine 2 sets i to 1 and the next
					// pass runs m_commands[2]. A jump bypasses every success and failure check
					// below; an index at or past the end instead replaces the result with a
					// FAILURE that those checks handle.
					int gotoLine = -1;
					if(commandresult.getResultData().containsKey("gotoLine")){
						gotoLine = (Integer)commandresult.getResultData().get("gotoLine");
					}
					if(gotoLine >-1){
						logger.debug("found a command of loop need to jump to line : "+gotoLine);
						if(gotoLine < m_commands.length)
						{
							i = gotoLine-1;
							logger.debug("jumping to line : "+gotoLine);
							continue;
						}else{
							commandresult = new CommandResult(ErrorResult.ErrorCode.FAILURE,"number of Line : "+gotoLine+" is not in Range", "number of Line : "+gotoLine+" is not in Range");
						}
					}
					logger.debug("Ending section of goto line");
					
					
					if (commandresult.isSucceed()) {
						if (command.getExpectedOutput()!=null)
						{
							// Any expected output containing "assword" marks the command as one
							// that can prompt for a password; leaving off the first letter matches
							// both "Password" and "password".
							boolean expectedPassword=false;
							for (String possibleOutput:command.getExpectedOutput())
								if (possibleOutput!=null && possibleOutput.contains("assword")) {
									expectedPassword=true;
									logger.debug("Command can result in a password requirement");
									break;
								}
							if (expectedPassword) {
								if (commandresult.getCommandOutput()!=null && !commandresult.getCommandOutput().contains("assword")) {
									logger.debug("Command can expect a password, but result bypassed that stage - going to skip password command in the future. The output was: "+commandresult.getCommandOutput());
									skipPasswordCommand=true;
								}
							}
						}
						// A successful result with a non-null, non-empty message ends the session
						// only when the command's configured status is not NONE or its text is one
						// of the listed keywords; otherwise the loop moves on.
						if (!"".equals(commandresult.getErrorMessage()))
						{
							if (command.getConfiguration().getStatus()!=ErrorResult.ErrorCode.NONE || "connect".equalsIgnoreCase(command.getText()) || "restore".equalsIgnoreCase(command.getText()) || "inventory".equalsIgnoreCase(command.getText())
									|| "networkInfo".equalsIgnoreCase(command.getText()) || "backup".equalsIgnoreCase(command.getText()) || "task".equalsIgnoreCase(command.getText())
									|| "compliance".equalsIgnoreCase(command.getText()) || "monitor".equalsIgnoreCase(command.getText()))
							{
								sessionResult=new SessionResult(commandresult);
								break;
							}
						}
					}
					else
						if (commandresult.isFailed())
						{
							logger.error("Backup[ID:"+backupContext.getInternalBackupID()+" Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus()+" Command Failed :"+StringUtils.filter(commandresult.toString()));

							// A failure with a message ends the session with that result; a
							// failure without one also ends it unless the result equals
							// CommandResult.SUCCESS.
							if (!"".equals(commandresult.getErrorMessage()))
							{
								sessionResult=new SessionResult(commandresult);
								break;
							}
							if (!commandresult.equals(CommandResult.SUCCESS))
							{
								sessionResult=new SessionResult(commandresult);
								break;
							}
						}

				}
				// If the loop stopped because the status became CLOSING and no command ended it,
				// the session reports FAILURE with "Session terminated"; any other non-RUNNING
				// status leaves SUCCESS.
				if (sessionResult.isSucceed() && backupContext.getExecutionStatus()==ExecutionStatus.CLOSING)
					sessionResult=new SessionResult(ErrorResult.ErrorCode.FAILURE, "", "Session terminated");
			}
		}
		catch(Exception ex)
		{
			// Any exception, including a ClassCastException when "gotoLine" is not an Integer,
			// becomes a FAILURE carrying the exception instead of propagating.
			logger.error("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus()+" General Session exception",ex);
			sessionResult=new SessionResult(ErrorResult.ErrorCode.FAILURE, "", "Exception in session execution", ex);
		}

		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Finished:"+backupContext.getExecutionStatus());
		traillogger.info("Session "+sessionConfiguration.getName()+" execution finished. Session Result:"+sessionResult);
		return sessionResult;
	}

	/**
	 * Stops only the command recorded as current and leaves the backup status unchanged, so
	 * Execute goes on to the next command unless the status also changes. Errors are logged, and
	 * the method always returns true.
	 */
	public synchronized boolean stop() {

		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Begin Stopping Session");

		try{
			Command command=this.getCurrentCommand();
			if (command!=null) {
				command.stop();
			}
		}
		catch(Exception ex)
		{
			logger.error("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] Execute ExecutionStatus:"+backupContext.getExecutionStatus()+" General Session exception",ex);
		}

		logger.debug("Backup[ID:"+backupContext.getInternalBackupID()+"Session [Instance:"+this.hashCode()+"] End Stopping Session");

		return true;
	}

	public void setSessionConfiguration(SessionConfiguration sessionConfiguration) {
		this.sessionConfiguration = sessionConfiguration;
	}
}
