package com.lanronia.integration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * The integration's log. Lines go to integration.log in the log folder under the engine's home
 * directory (system property lanronia.home-dir); the engine's own messages go to describe.log
 * beside it. Without a home directory only errors are printed, to System.err.
 */
public class Log
{
	private static PrintStream log;
	private static PrintStream describeLog;

	public static void entry(String method)
	{
		out("Entering " + method);
	}

	public static void exit(String method)
	{
		out("Leaving " + method);
	}

	public static void out(String message)
	{
		write(false, message);
	}

	public static void err(String message)
	{
		write(true, "ERROR: " + message);
	}

	/**
	 * A state the code holds can't happen.
	 */
	public static void impossible(String message)
	{
		err("Impossible: " + message);
	}

	public static void stackTrace(Throwable t)
	{
		synchronized (Log.class)
		{
			if (log == null)
				log = stream("integration.log");
			t.printStackTrace(log != null ? log : System.err);
		}
	}

	/**
	 * Writes a message of the engine to the engine's log.
	 */
	public static synchronized void writeDescribeLogs(String message)
	{
		if (describeLog == null)
			describeLog = stream("describe.log");
		if (describeLog != null)
			describeLog.println(new Date() + " " + message);
	}

	private static synchronized void write(boolean error, String message)
	{
		if (log == null)
			log = stream("integration.log");
		if (log != null)
			log.println(new Date() + " " + message);
		else if (error)
			System.err.println(message);
	}

	private static PrintStream stream(String name)
	{
		String home = System.getProperty("lanronia.home-dir");
		if (home == null)
			return null;
		try
		{
			File dir = new File(home, "log");
			dir.mkdirs();
			return new PrintStream(new FileOutputStream(new File(dir, name), true), true);
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
