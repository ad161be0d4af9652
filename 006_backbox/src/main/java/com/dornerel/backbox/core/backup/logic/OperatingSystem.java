package com.dornerel.backbox.core.backup.logic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Runs local processes. The builder, the process and both result lists are shared across calls on
 * one instance.
 */
public class OperatingSystem {
	private final static Logger logger = Logger.getLogger(OperatingSystem.class.getName());
	private Process process;
	private ProcessBuilder builder = new ProcessBuilder();
	private List<String> listErr = new ArrayList<String>();
	private List<String> listResult = new ArrayList<String>();
	
	/**
	 * OS class that run OS commands 
	 */
	public OperatingSystem(){}
	
	/**
	 * Runs a command and reads its error output.
	 * @param cmdToRun
	 * @return false if the command could not be run or wrote to its error output
	 */
	public boolean runCommand(String[] cmdToRun){
		// This form drops stdout, reads stderr and leaves listResult and listErr untouched. It returns
		// when both have ended, and the exit code is not checked.
		String line = null;
		boolean res = true;
		BufferedReader readBuf = null, errBuf = null;
		try 
		{
			logger.debug("Operating System -  trying to execute "+Arrays.toString(cmdToRun));
			// The array form runs without a shell, so each element is passed as one argument.
			builder.command(cmdToRun);
			process = builder.start();

			readBuf = new BufferedReader(new InputStreamReader(process.getInputStream(),StandardCharsets.UTF_8));
			// Drained in a thread of its own while stderr is read below, so more output than a pipe
			// holds does not leave the process blocked.
			final BufferedReader outBuf = readBuf;
			Thread outReader = new Thread(() -> outBuf.lines().forEach(outLine -> {}));
			outReader.start();

			errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream(),StandardCharsets.UTF_8));
			while ((line = errBuf.readLine()) != null) {
				logger.info("Operating System - "+Arrays.toString(cmdToRun)+" has an error output ");
				res = false;
			}
			outReader.join();
		} 
		catch (IOException | InterruptedException e) 
		{ 
			logger.error("Operating System - failed to execute or read command output", e);
			res = false;
		}
		finally{
			try {
				logger.info("Operating System - closing read buffer for output ");
				if(readBuf != null) readBuf.close();
			} catch (Exception e) {
				logger.error("Operating System - failed to close read buffer ", e);
			}
			try {
				logger.info("Operating System - closing read buffer for error output ");
				if(errBuf != null) errBuf.close();
			} catch (Exception e) {
				logger.error("Operating System - failed to close error buffer ", e);
			}
			readBuf = null; errBuf = null;
		}
		return res;
	}
	public boolean runCommand(String cmdToRun){
		String line = null;
		boolean res = true;
		BufferedReader readBuf = null, errBuf = null;
		try 
		{
			logger.debug("Operating System -  trying to execute "+cmdToRun);
			// Runs through /bin/sh -c, so shell syntax in cmdToRun is interpreted.
			builder.command("/bin/sh", "-c", cmdToRun);
			process = builder.start();
			// Success depends only on stderr being empty, not on the exit code.
			readBuf = new BufferedReader(new InputStreamReader(process.getInputStream(),StandardCharsets.UTF_8));
			logger.info("Operating System - clear listresult array ");
			listResult.clear();
			// Read in a thread of its own while stderr is read below, so neither stream fills its
			// pipe and leaves the process blocked.
			final BufferedReader outBuf = readBuf;
			Thread outReader = new Thread(() -> outBuf.lines().forEach(outLine -> {
				logger.info("Operating System - result output  " + outLine);
				listResult.add(outLine);
			}));
			outReader.start();
			// Error input
			errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream(),StandardCharsets.UTF_8));
			listErr.clear();
			while ((line = errBuf.readLine()) != null) {
				logger.info("Operating System - "+cmdToRun+" has an error output ");
				listErr.add(line);
				res = false;
			}
			outReader.join();
			// Called only so the collected lines are logged.
			getListResult();
			getListErr();
			// Waited for only after the output is read, so more output than a pipe holds does not
			// leave the process blocked.
			process.waitFor();
		} 
		catch (Exception e) 
		{ 
			logger.error("Operating System - failed to execute or read command output", e);
		}
		finally{
			try {
				logger.info("Operating System - closing read buffer for output ");
				if(readBuf != null) readBuf.close();
			} catch (Exception e) {
				logger.error("Operating System - failed to close read buffer ", e);
			}
			try {
				logger.info("Operating System - closing read buffer for error output ");
				if(errBuf != null) errBuf.close();
			} catch (Exception e) {
				logger.error("Operating System - failed to close error buffer ", e);
			}
			readBuf = null; errBuf = null;
		}
		return res;
	}
	
	/**
	 * Both getters log the whole list on every call.
	 */
	public List<String> getListErr() {
		if(listErr.size() != 0){
			logger.info("ERR: ");
			for(String err: listErr){
				logger.info(err);
			}
		}
		return listErr;
	}	
	
	public List<String> getListResult() {
		if(listResult.size() != 0){
			logger.info("RESULT: ");
			for(String result: listResult){
				logger.info(result);
			}
		}
		return listResult;
	}
}
