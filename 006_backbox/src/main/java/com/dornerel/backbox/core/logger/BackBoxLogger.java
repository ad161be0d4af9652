/*
 * Static logging facade for the backup code. Configure loads a log4j properties file and sets the
 * shared logger, and setLogger can replace it. The level methods send text to that logger, or
 * print a line with timestamp, level and thread to standard output while none is set. getLogger
 * and getTrailLogger hand out named log4j loggers. close removes the per-backup file appenders
 * that BackupFileAppender keeps for a backup and its child monitors.
 */
package com.dornerel.backbox.core.logger;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class BackBoxLogger {

	private static Logger logger = null;
	
	public static synchronized void Configure(String configurationFile) {
		PropertyConfigurator.configure(configurationFile);
		logger = Logger.getLogger(BackBoxLogger.class);
	}
	
	/**
	 * Index 0 of the stack trace is this method and index 1 is getLogger, so index 2 is the class
	 * that called getLogger. Calling this method from any other depth would name the wrong class.
	 */
	private static String getCallerClassName() {
		Throwable t = new Throwable();
		StackTraceElement methodCaller = t.getStackTrace()[2];

		String callerClassName = methodCaller.getClassName();

		return callerClassName;
	}
	
	public static synchronized Logger getLogger() {
		return Logger.getLogger(getCallerClassName());
	}
	
	/**
	 * Clears both appender keys for the backup and for every child monitor, using the same
	 * BACKUP_ID_<id> and TRAIL_BACKUP_ID_<id> names that BackupFileAppender builds, so those log
	 * files are closed.
	 */
	public static synchronized void close(BackupContext context) {
		BackupFileAppender.clearBackupKey("BACKUP_ID", Long.toString(context.getBackupID()));
		BackupFileAppender.clearBackupKey("TRAIL_BACKUP_ID", Long.toString(context.getBackupID()));
		if(context.hasChildMonitors()) {
			for(BackupContext monitor : context.getChildMonitors()) {
				BackupFileAppender.clearBackupKey("BACKUP_ID", Long.toString(monitor.getBackupID()));
				BackupFileAppender.clearBackupKey("TRAIL_BACKUP_ID", Long.toString(monitor.getBackupID()));
			}
		}
	}

	/**
	 * log4j returns the same logger for the same name, so every caller shares the one trail logger
	 * configured under this name.
	 */
	public static synchronized Logger getTrailLogger() {
		return Logger.getLogger("com.dornerel.backbox.core.logger.TrailLogger");
	}
	
	/**
	 * Writes through the shared logger directly, so Configure or setLogger must have run before
	 * this is called.
	 */
	public static synchronized void printState() {
		Logger rootLogger = Logger.getRootLogger();

		logger.info("------------------BackBoxLogger.printState-------------------------------");
		Enumeration<Logger> e = rootLogger.getLoggerRepository().getCurrentLoggers();
		while (e.hasMoreElements()) {
			Logger l = e.nextElement();
			logger.info("Logger:" + l.getName() + ",hashCode:" + l.hashCode());
			Enumeration<Appender> a = l.getAllAppenders();
			while (a.hasMoreElements()) {
				logger.info("Logger:" + l.getName() + ",hashCode:" + l.hashCode() + ",Appender:" + a.nextElement().getName());
			}
		}

		logger.info("------------------BackupFileAppender.printState-------------------------------");
		BackupFileAppender.printState();
	}

	/**
	 * Objects that are not log4j Loggers, null included, are ignored and the current logger is
	 * kept.
	 */
	public static synchronized void setLogger(Object externalLoger) {
		if( externalLoger instanceof Logger) {
			logger = (Logger)externalLoger;
		}
	}
	
	// used only while no logger is set, so the message goes to the console
	private static void LogMessage(String text, Level level) {
		String message = "LOG [" + level.toString() + "] " + new Date().toString() + " THREAD [" + Thread.currentThread().getId() + "," + Thread.currentThread().getName() + "]:" + text;
		System.out.println(StringUtils.filter(message));
	}
	
	/**
	 * The stack trace is printed as a second block after the message line.
	 */
	private static void LogMessage(String text, Level level, Exception e) {
		LogMessage(text, level);
		if(e != null) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			System.out.println(StringUtils.filter(sw.toString()));
		}
	}
	
	/**
	 * Every level method below follows this pattern. All of them are synchronized on the class, so
	 * they cannot interleave with Configure or setLogger.
	 */
	public static synchronized void warn(String text) {
		if(logger==null) LogMessage(text, Level.WARN);
		else logger.warn(text);		
	}
			
	public static synchronized void warn(String text, Exception e) {
		if(logger==null) LogMessage(text, Level.WARN, e);
		else logger.warn(text, e);			
	}
			
	public static synchronized void fatal(String text) {
		if(logger==null) LogMessage(text, Level.FATAL);
		else logger.fatal(text);			
	}
	
	public static synchronized void fatal(String text, Exception e) {
		if(logger==null)  LogMessage(text, Level.FATAL, e);
		else logger.fatal(text, e);			
	}
		
	public static synchronized void error(String text) {
		if(logger==null) LogMessage(text, Level.ERROR);
		else logger.error(text);			
	}
	
	public static synchronized void error(String text, Exception e) {
		if(logger==null) LogMessage(text, Level.ERROR, e);
		else logger.error(text, e);			
	}
	
	public static synchronized void info(String text) {
		if(logger==null) LogMessage(text, Level.INFO);
		else logger.info(text);			
	}
	
	public static synchronized void info(String text, Exception e) {
		if(logger==null) LogMessage(text, Level.INFO, e);
		else logger.info(text, e);			
	}
		
	public static synchronized void debug(String text) {
		if(logger==null) LogMessage(text, Level.DEBUG);
		else logger.debug(text);			
	}
	
	public static synchronized void debug(String text, Exception e) {
		if(logger==null) LogMessage(text, Level.DEBUG, e);
		else logger.debug(text, e);			
	}
	
}
