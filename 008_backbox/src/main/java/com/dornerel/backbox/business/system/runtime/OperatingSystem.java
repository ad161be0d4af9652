package com.dornerel.backbox.business.system.runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OperatingSystem {
	
	private static final Logger logger = Logger.getLogger(OperatingSystem.class.getName());
	/**
	 * Holds the most recently started process; every run overwrites it, so one instance runs one
	 * command at a time.
	 */
	private Process process;
	private ProcessBuilder builder;
    private List<String> listErr;
    private List<String> listResult; 
    /**
     * Entries are applied with replaceAll, so they act as regular expressions; pass them through
     * encodingStringToRegularExpression to mask literal text.
     */
    private List<String> stringsToHide = new ArrayList<String>();

    /**
     * The lists are created once and reused. The shell-based runs clear them, so references
     * returned by the getters keep changing content.
     */
    public OperatingSystem() {
    	builder = new ProcessBuilder();
        listErr = new ArrayList<String>();
        listResult = new ArrayList<String>();
    }

    
    /**
     * run a command with hidden parameters
     * 
     * @param cmdToRun is an array of strings with the name of the command and its arguments
     * @return boolean result of execution
     * */
    public boolean runCommand(String[] cmdToRun) {
        // Arguments go straight to the process without a shell, so pipes or redirections in them
        // are passed as literal text.
        String line = null;
        boolean res = true;
        
        BufferedReader readBuf = null;
        BufferedReader errBuf = null;

        try {
        	
            String cmdToLog = cmdToRun.toString();
        	for( String hiddenString : stringsToHide )
        		cmdToLog = cmdToLog.replaceAll(hiddenString, "***");
        	
            logger.debug("Operating System -  trying to execute "+ cmdToRun.toString());
            builder.command(cmdToRun);
            // This call does not wait for the process. Reading stderr to end of stream blocks
            // until the process closes it.
            process = builder.start();

            //capture stdout 
            readBuf = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // Drained in a thread of its own while stderr is read below, so that more output than a
            // pipe holds does not leave the process blocked.
            final BufferedReader outBuf = readBuf;
            Thread outReader = new Thread(() -> outBuf.lines().forEach(outLine -> {}));
            outReader.start();
           
            //capture sterr
            errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            // Any stderr line, even a warning, makes the result false. Here stderr lines are not
            // stored in listErr.
            while ((line = errBuf.readLine()) != null) {
            	logger.debug("Operating System - "+ cmdToLog +" has an error output ");
            	res = false;
            }
            outReader.join();
        } catch (IOException | InterruptedException e) {
        	logger.error("Operating System - failed to execute or read command output", e);
        	res = false;
        } finally {
        	try {
        		logger.debug("Operating System - closing read buffer for output ");
        		if (readBuf != null)
        			readBuf.close();
        	} catch (Exception e) {
        		logger.error("Operating System - failed to close read buffer ", e);
        	}
        	try {
        		logger.debug("Operating System - closing read buffer for error output ");
        		if (errBuf != null)
                    errBuf.close();
        	} catch (Exception e) {
        		logger.error("Operating System - failed to close error buffer ", e);
        	}
            readBuf = null;
            errBuf = null;
        }
        
        return res;
    }
    
    /***
     * runCommand() runs a command inside a shell
     * 
     * @param cmdToRun is the command that must be run
     * @return boolean result of execution
     */
    public boolean runCommand(String cmdToRun) {
        String line = null;
        boolean res = true;
        BufferedReader readBuf = null;
        BufferedReader errBuf = null;

        try {

        	String cmdToLog = cmdToRun.toString();
        	for( String hiddenString : stringsToHide )
        		cmdToLog = cmdToLog.replaceAll(hiddenString, "***");
        	
            logger.debug("Operating System -  trying to execute "+ cmdToLog);
            // Running through /bin/sh -c lets the command string use pipes, redirection and
            // globbing.
            builder.command("/bin/sh", "-c", cmdToRun);
            process = builder.start();

            //capture stdout 
            readBuf = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
           
			logger.debug("Operating System - clear listresult array ");
			// Cleared first so getListResult reflects only this command.
			listResult.clear();
            // Read in a thread of its own while stderr is read below, so that neither stream fills
            // its pipe and leaves the process blocked.
            final BufferedReader outBuf = readBuf;
            Thread outReader = new Thread(() -> outBuf.lines().forEach(outLine -> {
            	logger.debug("Operating System - result output  " + outLine);
                listResult.add(outLine);
            }));
            outReader.start();

            //capture sterr
            errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            listErr.clear();
            // Any stderr line sets the result to false, whatever the exit code.
            while ((line = errBuf.readLine()) != null) {
            	listErr.add(line);
            	logger.debug("Operating System - "+ cmdToLog +" has an error output ");
            	res = false;
            }
            outReader.join();

            // log the collected output
            getListResult();

            // log the collected errors
            getListErr();
            // Waited for only after the output is read, so more output than a pipe holds does not
            // leave the process blocked.
            process.waitFor();
            
        } catch ( Exception e) {
        	// This also catches InterruptedException from join and waitFor. The result keeps whatever value
        	// it had when the exception hit.
        	logger.error("Operating System - failed to execute or read command output", e);
        } finally {
        	try {
        		logger.debug("Operating System - closing read buffer for output ");
        		if (readBuf != null)
        			readBuf.close();
        	} catch (Exception e) {
        		logger.error("Operating System - failed to close read buffer ", e);
        	}
        	try {
        		logger.debug("Operating System - closing read buffer for error output ");
        		if (errBuf != null)
                    errBuf.close();
        	} catch (Exception e) {
        		logger.error("Operating System - failed to close error buffer ", e);
        	}
            readBuf = null;
            errBuf = null;
        }
        return res;
    }    
    
    /*** 
     * runs a command inside a shell without waiting for the process to end;
     * any output on stderr marks the execution as failed
     */
    public boolean runCommandWithOutWaitFor(String cmdToRun) {
        // There is no waitFor here, but reading stdout to end of stream still blocks until the
        // process closes its stdout.
        String line = null;
        boolean res = true;
        BufferedReader readBuf = null;
        BufferedReader errBuf = null;

        try {

            builder.command("/bin/sh", "-c", cmdToRun);
            process = builder.start();

            //capture stdout 
            readBuf = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
           
            listResult.clear();
            // Read in a thread of its own while stderr is read below, so that neither stream fills
            // its pipe and leaves the process blocked.
            final BufferedReader outBuf = readBuf;
            Thread outReader = new Thread(() -> outBuf.lines().forEach(listResult::add));
            outReader.start();

            //capture sterr
            errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            listErr.clear();
            while ((line = errBuf.readLine()) != null) {
            	listErr.add(line);
            	res = false;
            }
            outReader.join();

            // log the collected output
            getListResult();

            // log the collected errors
            getListErr();
            
        } catch (IOException e) {
            logger.error("",e);
            logger.debug("err: "+e.getMessage());
        } catch (Exception e) {
            logger.error("",e);
            logger.debug("err: "+e.getMessage());
        } finally {
        	try {
        		if (readBuf != null)
        			readBuf.close();
        	} catch (Exception e) {
        		logger.error("", e);
        	}
        	try {
        		if (errBuf != null)
                    errBuf.close();
        	} catch (Exception e) {
        		logger.error("", e);
        	}
            readBuf = null;
            errBuf = null;
        }
        return res;
    } 
    
    
    /***
     * getListErr() print and return all output errors
     * @return List<String> errors  
     */
    public List<String> getListErr() {
    	// Every call writes all stored lines to the debug log, including calls made only to read
    	// the list.
    	if (listErr.size() != 0) {
    		logger.debug("ERR: ");
    		for (String err : listErr) {
    			logger.debug(err);
    		}
    	}
    	return listErr;
    }
    
    /***
     * getlistResult() print and return result strings 
     * @return List<String> results
     */
    public List<String> getListResult() {
    	// Every call writes all stored lines to the debug log. The list returned is the live one
    	// and is cleared by the next shell run.
    	if (listResult.size() != 0) {
    		logger.debug("RESULT: ");
    		for (String result : listResult) {
    			logger.debug(result);
    		}
    	}
    	return listResult;
    }
    
    /***
     * encodingStringToRegularExpression() get string and escape with a backslash every char that has
     * a special meaning in regular expressions
     * 
     * * @param String string to work with
     * 
     * return String after escaping
     */
    public String encodingStringToRegularExpression(String input) {
    	// Puts a backslash before each listed character and leaves others alone, so "a.b+c"
    	// becomes a\.b\+c.
    	input = input.replaceAll("([\\~\\!\\@\\#\\$\\%\\^\\&\\(\\)\\_\\+\\=\\|\\}\\{\\\\\"\\:\\?\\>\\<\\\\\\]\\[\\;\\/\\.\\,\\*])", "\\\\$1");
    	return input;
    }


	public List<String> getStringsToHide() {
		return stringsToHide;
	}


}
