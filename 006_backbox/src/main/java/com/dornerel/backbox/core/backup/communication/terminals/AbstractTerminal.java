/*
 * Drives a text terminal over a protocol connection. Commands are written to one stream with a
 * pause before the line terminator. Output from the other stream is collected in a shared buffer,
 * which each read or wait method clears, fills chunk by chunk and searches for expected text, the
 * prompt or SCP progress. Chunks read in the wait loops can be passed to registered listeners, and
 * each read is checked for the proxy prompt, whose presence aborts it with IllegalAccessException.
 * The ExecuteCommand overloads pair WriteCommand with a wait and wrap the outcome and
 * GetTerminalBufferText in a CommandResult. The context-aware waits also stop when the backup
 * context is closing or over the global execution time, by interrupting this terminal and its
 * reader.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.communication.connections.protocols.IProtocolConnection;
import com.dornerel.backbox.core.backup.communication.connections.util.BufferedTextReader;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.AbstractBackup;
import com.dornerel.backbox.core.backup.threading.Interruptible;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Hours;

/**
 * 	This class is responsible for direct io with a terminal
 */

public class AbstractTerminal extends Interruptible implements IAbstractTerminal{
	
	/**
	 * Three loggers are used. The BackBox logger traces reads and writes, the class logger records
	 * exceptions caught by ExecuteCommand and ExitCommand, and the trail logger notes when a sleep
	 * phase starts and ends.
	 */
	private static final Logger logger = BackBoxLogger.getLogger();
	private static final Logger LOGGER_DEBUG = Logger.getLogger(AbstractTerminal.class);
	private static final Logger traillogger  = BackBoxLogger.getTrailLogger();
	public  static final int DEFAULT_PROMPT_INDEX = Integer.MAX_VALUE;
	/**
	 * Prompt text WaitForPrompt searches for. It stays null until setPrompt is called, and both
	 * getPrompt and getDefaultPrompt return it.
	 */
	private String  prompt            = null;
	/**
	 * Prompt of the outer terminal this one was built on. When checking is on, finding it in the
	 * collected output aborts the current read with IllegalAccessException.
	 */
	private String  proxyPrompt        = null;
	/**
	 * Output collected by the current read or wait. Each of those methods clears it first and
	 * appends every chunk read; the pattern and prompt searches, GetTerminalBufferText and
	 * ExitCommand all read it.
	 */
	private StringBuffer m_StringBuffer = new StringBuffer(64); 
	
	/**
	 * Named from the device's side: terminalOutput is the stream this class reads the device's
	 * output from, and terminalInput is where commands are written.
	 */
	protected InputStream  terminalOutput    = null;
	protected OutputStream terminalInput     = null;
	private IProtocolConnection terminalConnection = null;
	/**
	 * All reads go through this reader over terminalOutput, and Interrupt and close forward
	 * interruption to it.
	 */
	protected BufferedTextReader terminalReader = null;

	private boolean isConnected = false;
	
	private boolean filterMessage = true;
	/**
	 * Off by default, so CheckForProxyPrompt does nothing until setCheckForProxyPrompt(true) is
	 * called.
	 */
	private boolean checkForProxyPrompt = false;
	/**
	 * Guarded by this object's lock: addEventListener, removeEventListener and fireEvent are all
	 * synchronized, so the list does not change while an event is being delivered.
	 */
	private List<TerminalEventListenerInterface> listeners = new ArrayList<TerminalEventListenerInterface>();
	/**
	 * False by default, so listeners receive no DATA_READ events until setFireEvents(true) is
	 * called.
	 */
	private boolean fireEvents = false;
	/**
	 * Last line of the buffer with CR and LF removed. It is updated only when
	 * GetTerminalBufferText finds a CRLF and stays null before that.
	 */
	private String lastCmdResponse;
	/**
	 * The list allows duplicates, so a listener added twice is called twice per event, and each
	 * remove call drops one occurrence.
	 */
	public  synchronized void addEventListener(TerminalEventListenerInterface listener) {
		listeners.add(listener);
	}
	
	public synchronized void removeEventListener(TerminalEventListenerInterface listener) {
		listeners.remove(listener);
	}
/**
 * Null passes through unchanged. Other text has terminal control codes removed by TerminalCodes
 * before it is returned or sent to listeners.
 */
public String filterMessage(String message){
		
		if(message==null)
			return null;
		
		return TerminalCodes.filterTerminalCodesForTrayLog(message);
	}		
	
	/**
	 * Listeners run on the reading thread while this lock is held, in the order they were added.
	 * The read loop continues only after every listener returns.
	 */
	private synchronized void fireEvent(TerminalEvent e) {
		if(isFireEvents()){
				
			Iterator<TerminalEventListenerInterface> i = listeners.iterator();
			while(i.hasNext()){
				i.next().HandleTerminalEvent(e);
			}
		}
	}

	public boolean isConnected() {
		return isConnected;
	}
	

	/**
	 * The connection's two streams and its connected flag are read once here, and isConnected is
	 * never refreshed by this class. A null connection fails with NullPointerException before
	 * anything is assigned.
	 */
	public AbstractTerminal(IProtocolConnection connection) {
		
		if( connection == null )
			throw new NullPointerException("Invalid connection");
		this.terminalConnection = connection;
		this.terminalInput  = terminalConnection.getTerminalInput();
		this.terminalOutput = terminalConnection.getTerminalOutput();
		this.terminalReader = new BufferedTextReader(this.terminalOutput);
		
		this.isConnected = connection.isConnected();
	}
	
	
	/**
	 * Layers this terminal on an existing one. Both share the same streams and reader, so output
	 * consumed here is no longer available to the outer terminal. terminalConnection stays null,
	 * and the outer terminal's current prompt becomes this terminal's proxy prompt.
	 */
	public AbstractTerminal(AbstractTerminal proxyTerminal) {
		
		this.terminalInput  = proxyTerminal.getTerminalInput();
		this.terminalOutput = proxyTerminal.getTerminalOutput();
		this.terminalReader = proxyTerminal.getTerminalReader();

		this.proxyPrompt = proxyTerminal.getPrompt();
		
		this.isConnected = proxyTerminal.isConnected();
	}
	
	/**
	 * Returns the collected output with the first line dropped when the buffer holds at least two
	 * newlines, and records the final line as lastCmdResponse. Example: buffer "show
	 * ver\r\nv1\r\nsw#" loses "show ver\r\n", lastCmdResponse becomes "sw#", and the filtered
	 * "v1\r\nsw#" is returned. The deletion changes the buffer, so each further call removes
	 * another line.
	 */
	public synchronized String GetTerminalBufferText(){
		
		logger.debug("GetTerminalBufferText TERMINAL PROMPT:" + getPrompt());
		
		int firstCRIndex = m_StringBuffer.indexOf("\n");
		if(firstCRIndex!=-1 &&firstCRIndex != m_StringBuffer.lastIndexOf("\n"))	
			m_StringBuffer.delete(0, firstCRIndex+1);
		
		int lastCRIndex = m_StringBuffer.lastIndexOf("\r\n");
		String strBuffer="";
        //get the last command response 
		if(lastCRIndex!=-1){
			strBuffer = m_StringBuffer.toString();
			// The slice starts at the last LF, so it begins with that LF. Both replaceAll calls
			// strip it and any CR, leaving only the text after the final line break.
			String lastCmdResp = m_StringBuffer.substring(m_StringBuffer.lastIndexOf("\n"));
            lastCmdResp = lastCmdResp.replaceAll("\r"		, "");
            lastCmdResp = lastCmdResp.replaceAll("\n"		, "");
            lastCmdResponse = lastCmdResp; 
			
		} else {
			
			strBuffer = m_StringBuffer.toString();
		}
		
		return filterMessage(strBuffer);
	}
	
	/**
	 * Returns the same field as getPrompt; no separate default prompt is kept.
	 */
	public String getDefaultPrompt(){
		return prompt;
	}

	public String getPrompt(){
		return prompt;
	}

	public void setPrompt(String prompt){
		this.prompt = prompt;
	}

	public String getProxyPrompt(){
		return proxyPrompt;
	}

	public void setProxyPrompt(String proxyPrompt){
		this.proxyPrompt = proxyPrompt;
	}

	public InputStream getTerminalOutput()
	{
		return terminalOutput;
	}

	public OutputStream getTerminalInput()
	{
		return terminalInput;
	}

	public IProtocolConnection getTerminalConnection()
	{
		return terminalConnection;
	}

	public BufferedTextReader getTerminalReader()
	{
		return terminalReader;
	}
	
	/**
	 * Empties the buffer without releasing its capacity. Every read and wait method calls this
	 * first, so searches only see output produced after the call.
	 */
	private synchronized void CleanBuffer(){

		m_StringBuffer.delete(0, m_StringBuffer.length());
	}
	
	protected synchronized void AppendBuffer(String data){

		m_StringBuffer.append(data);
	}
	
	/**
	 * Writes the text, pauses 750 ms, writes the terminator if one is given, and flushes once at
	 * the end. An interrupt during the pause is only logged, and the write continues. Bytes use
	 * the platform default charset.
	 */
	public void WriteText(String data, String carriage) throws IOException
	{
		logger.debug("TERMINAL WRITE:" + StringUtils.filter(data));
		// Text of 54 to 60 characters gets one trailing space: a 56-character command is sent as
		// 57 characters. Shorter and longer text is sent unchanged.
		if(data.length()>=54 && data.length()<=60){
			data+=" ";
		}
		
		terminalInput.write(data.getBytes());
		try{
			Thread.sleep(750);
		}catch(InterruptedException e){
			logger.error(e);
		}
		if(carriage != null){
				terminalInput.write(carriage.getBytes());
		}
		terminalInput.flush();
		logger.debug("TERMINAL WRITE END");
	}
	
	/**
	 * A command ending in the %%NO_ENTER%% marker is sent with no terminator, after every
	 * occurrence of the marker is removed and StringUtils.decodeSpaces is applied. For example,
	 * "y%%NO_ENTER%%" sends just "y". Other commands go out with the given carriage.
	 */
	public void WriteCommand(String data, String carriage) throws IOException{
		
		if(data.endsWith("%%NO_ENTER%%")){
			
			data = data.replace("%%NO_ENTER%%", "");
			data = StringUtils.decodeSpaces(data);
			WriteText(data, null);
			
		}else{
			
			WriteText(data, carriage);
		}
		
	}
	/**
	 * Watches SCP progress lines and maps them to a status string. The outcomes are "Permission
	 * denied", "No such file or directory", "100%" with or without "No space left", a timeout when
	 * no line containing "%" appears for timeout ms, or "Upload failed" when the loop ends or
	 * fails. Only IllegalAccessException from the proxy-prompt check escapes; other exceptions
	 * become "Upload failed".
	 */
	public String WaitForScpOutPut( long timeout)throws IllegalAccessException {
		try
		{
			logger.info("TERMINAL SCP WAITING FOR TEXT IN LINE START SCP");
			String readText = "";
			CleanBuffer();
            long startTimeout = 0l;
			// The loop stops only when ReadLine returns null; every other exit is a return from
			// inside the loop.
			while(readText != null)
			{
				ThrowOnInterruption();
				
				readText = "";
				try{
					// Each line read waits at most 10 s. On that timeout readText stays "", which
					// has no "%" and so counts toward the no-progress timeout.
					readText = terminalReader.ReadLine(10000l);
				}catch(TimeoutException timeEx){
					logger.debug(timeEx.getMessage(), timeEx);
				}	
				
				if(readText!=null){
					fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(readText),false));
					AppendBuffer(readText);
				}
				
				CheckForProxyPrompt();

				if(readText.contains("Permission denied")){
					return new String("Wrong username or password");
				}
                if(readText.contains("No such file or directory")){
                    return new String("No such file or directory");
                } 
				// Checks run in order, so a "100%" line counts as success only when the error
				// texts above are absent from it. "No space left" is recognised only on a line
				// that also shows "100%".
				if(readText.contains("100%")){
					if(readText.contains("No space left")){
						return new String("No disk space left on remote device");
					}else
					  return new String("Success");
				}
				// The no-progress clock starts at the first line without "%" and is reset by any
				// line with one. Example: with timeout 60000 and lines without "%" from time T
				// onward, the timeout message is returned on the first line read after T+60000 ms.
				if( !readText.contains("%")){
					if( startTimeout ==0l){
						startTimeout = Calendar.getInstance().getTimeInMillis();
					}
					if( Calendar.getInstance().getTimeInMillis()- startTimeout > timeout)
					  return new String("Timeout - SCP proccess failed ");
				}else{
					startTimeout =0l;
				}
			}	
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			if(ex instanceof IllegalAccessException )
				throw (IllegalAccessException)ex;
		}		
		return new String("Upload failed");
	}
	
	public void WriteCtrlBreak() throws IOException
	{
		WriteText(TerminalCodes.CTRL_BREAK,"\n");
	}
	
	/**
	 * Requires the flag to be on and the proxy prompt to be non-empty. The prompt must appear
	 * after the first character of the buffer, because a match at index 0 is not counted. Throwing
	 * here aborts whichever read loop called this method.
	 */
	private synchronized void CheckForProxyPrompt() throws IllegalAccessException
	{
		logger.debug("TERMINAL CHECK PROXY PROMPT:[" + proxyPrompt +"][" + m_StringBuffer.toString() + "]"); 
		if(checkForProxyPrompt && !StringUtils.isNullOrEmpty(proxyPrompt) && m_StringBuffer.indexOf(proxyPrompt) > 0)
		{
			logger.error("TERMINAL PROXY PROMPT TEXT FOUND:[" + proxyPrompt +"][" + StringUtils.filter(m_StringBuffer.toString()) + "]");
			throw new IllegalAccessException("The operations on the terminal is only allowed to be done by an owner of the terminal(proxy).");
		}
	}
	
	/**
	 * Clears the buffer and makes one TryReadString call. A read timeout yields "", and no
	 * listener event is fired. Any other exception, including the proxy-prompt one, is logged and
	 * rethrown.
	 */
	public synchronized String TryReadTerminalText() throws Exception
	{
		String dataRead = "";
		try
		{
			logger.info("TERMINAL BEGIN TEXT READ");
			CleanBuffer();
			try{
				dataRead = terminalReader.TryReadString();
			}catch(TimeoutException timeEx){
				logger.debug(timeEx.getMessage(), timeEx);
			}
			if(dataRead!=null)
				AppendBuffer(dataRead);
			
			CheckForProxyPrompt();
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw ex; 
		}
		logger.info("TERMINAL END TEXT READ");
		return dataRead;
	}
	
	/**
	 * Turns a relative timeout into a deadline in epoch milliseconds. Long.MAX_VALUE is kept as
	 * the deadline itself, meaning no limit, instead of overflowing when added to the current
	 * time. Example: 5000 at time T gives T+5000.
	 */
	private long GetAbsoluteTimeout(long timeout)
	{
		long endTimeMillis = Long.MAX_VALUE;
		if(timeout < Long.MAX_VALUE)
		{
			endTimeMillis = System.currentTimeMillis() + timeout;
		}
		return endTimeMillis;
	}
	/**
	 * Takes a deadline, not a duration, and returns the milliseconds left. At or past the deadline
	 * it throws TimeoutException, which ends the wait loops.
	 */
	private long GetTimeRemainsAbsoluteTimeout(long timeout) throws TimeoutException
	{
		long deltaTimeout = timeout - System.currentTimeMillis(); 
		if( deltaTimeout <= 0)
		{
			throw new TimeoutException();
		}
		return deltaTimeout;
	}
	
	/**
	 * Reads chunks until one of the patterns appears in the collected output, and returns that
	 * pattern's array index. Array order decides, not position: with {"#", ">"} and output ending
	 * in "a>b#", the result is 0. Null and empty entries are skipped. Passing the deadline throws
	 * TimeoutException out of the method; when text is null, only the deadline or an interruption
	 * ends it.
	 */
	public int WaitForText(String command,String[] text, long timeout,boolean hideOutput,BackupContext context) throws Exception
	{
		int textFound = -1;
		try
		{
			
			String strWaitFor = null;
			if(text != null)
			{
				strWaitFor = "";
				for(int i = 0; i < text.length; i++)
				{
					strWaitFor += "<"+ text[i] + ">|";
				}
			}
			logger.debug("TERMINAL WAITING FOR TEXT:" + strWaitFor+" timeout:"+timeout);
			long absoluteTimeout = GetAbsoluteTimeout(timeout);
			
			CleanBuffer();
			String dataRead = null;
			long timeRemainsAbsoluteTimeout = 0;
			while(textFound == -1 )
			{
				//check if execution must be stopped
				if (context != null) {
					// A closing context, or a run older than globalExecutionTimeOut whole hours,
					// interrupts this terminal so the following ThrowOnInterruption ends the wait.
					// Hours are truncated, so with a limit of 2 the cut happens once 3 full hours
					// have elapsed.
					if (context.getExecutionStatus() == ExecutionStatus.CLOSING) {
						this.Interrupt();
					}
					DateTime startTime =  context.getContextStartTime();
					DateTime now = new DateTime(); 
					Hours hours = Hours.hoursBetween(startTime, now);
					if (BackBoxUtils.globalExecutionTimeOut > 0 && hours.getHours() > 0 && hours.getHours() > BackBoxUtils.globalExecutionTimeOut ) {
						this.Interrupt();
					}
				} 

				
				ThrowOnInterruption();
				// Recomputed on each pass so a single read never waits past the overall deadline.
				// This call throws once the deadline is reached.
				timeRemainsAbsoluteTimeout = GetTimeRemainsAbsoluteTimeout(absoluteTimeout);
				
				/* if the read text contains an escape sequence split into three parts,
				 * drop the middle part (the escape sequence)
				*/ 
				try{
 					dataRead = terminalReader.ReadString(timeRemainsAbsoluteTimeout);
 					
                    if(dataRead!=null && !dataRead.isEmpty()){
    				    String[] splitOutput = dataRead.split("\033");
    				    // Only a chunk with exactly two ESC characters is changed:
    				    // "ab\033[K\033cd" splits into "ab", "[K" and "cd", and becomes "abcd".
    				    // Chunks with one, or with three or more, ESC characters are kept as read.
    				    if( splitOutput.length == 3){
    					    dataRead = splitOutput[0] + splitOutput[2];
    				    }
                    }
				}catch(TimeoutException timeEx){
					logger.debug(timeEx.getMessage(), timeEx);
				}
				
				if(dataRead!=null)
				{
					fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(dataRead),hideOutput));
					AppendBuffer(dataRead);
				}
				// The proxy-prompt check runs before any matching, so its exception wins even if
				// the expected text came in the same chunk. After it, a single "*" pattern returns
				// 1 as soon as a chunk containing CR or LF arrives.
				CheckForProxyPrompt();

				//Add a condition that if the wildcard * is sent, then the next call should be whatever read
				if(text!=null && text.length==1 && "*".equals(text[0]) && dataRead!=null &&	(dataRead.contains("\r") || dataRead.contains("\n")))
                    return 1;
				if(text != null){

					// When "*BACKBOX*" is the first pattern, the method returns 1000 after the
					// first pass, whatever was read.
					if("*BACKBOX*".equals(text[0])){
						 
						textFound = 1000;
						logger.debug("Wildcard was found");
						break;
					}
					
					//Verify readtext are exist in strtext 
					for(int i = 0; i < text.length; i++)
					{
						if(!StringUtils.isNullOrEmpty(text[i]))
						{
							// Once the buffer reaches 2048 characters, only its last 2048 are
							// searched, so text seen earlier in a long output no longer matches. A
							// match at index 0 counts here.
							if(m_StringBuffer.length() < 2048)
							{
								if(m_StringBuffer.lastIndexOf(text[i]) > -1 )
								{	
									textFound = i;
									logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
									break;
								}
							}
							else
							{
								if(m_StringBuffer.substring(m_StringBuffer.length() - 2048).lastIndexOf(text[i]) > -1 )
								{	
									textFound = i;
									logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
									break;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw ex; 
		}
		logger.debug("TERMINAL WAITING FOR TEXT END");
		return textFound;
	}
	
	
/**
 * Works in two phases. For sleep milliseconds it keeps reading and recording matches; that phase
 * ends when the sleep deadline passes or a single read times out. Only if nothing matched does a
 * second loop wait like WaitForText until the overall deadline. That deadline is set at the start,
 * so the sleep counts against it: sleep 10000 with timeout 30000 leaves about 20 s. Unlike
 * WaitForText, a match at index 0 is not counted, and "*BACKBOX*" has no special meaning.
 */
public int WaitForTextWithSleep(String[] text, long timeout, boolean hideOutput,BackupContext context,int sleep) throws Exception
{
	int textFound = -1;
	try
	{
		
		String strWaitFor = null;
		if(text != null)
		{
			strWaitFor = "";
			for(int i = 0; i < text.length; i++)
			{
				strWaitFor += "<"+ text[i] + ">|";
			}
		}
		logger.debug("TERMINAL WAITING FOR TEXT:" + strWaitFor+" timeout:"+timeout);
		long absoluteSleep = GetAbsoluteTimeout(sleep);
		long timeRemainsAbsoluteSleep;
		long absoluteTimeout = GetAbsoluteTimeout(timeout);
		long timeRemainsAbsoluteTimeout = 0;
		CleanBuffer();
		String dataRead = null;
		while(true)
		{
			//check if execution must be stopped
			if (context != null) {
				if (context.getExecutionStatus() == ExecutionStatus.CLOSING) {
					this.Interrupt();
				}
				DateTime startTime =  context.getContextStartTime();
				DateTime now = new DateTime(); 
				Hours hours = Hours.hoursBetween(startTime, now);
				if (BackBoxUtils.globalExecutionTimeOut > 0 && hours.getHours() > 0 && hours.getHours() > BackBoxUtils.globalExecutionTimeOut ) {
					this.Interrupt();
				}
			} 

			
			ThrowOnInterruption();
			
		    try{	timeRemainsAbsoluteSleep = GetTimeRemainsAbsoluteTimeout(absoluteSleep);}
		    catch(TimeoutException timeEx){

		    	logger.debug(timeEx.getMessage(), timeEx);
		    	traillogger.info("End Sleep");
		    	break;
		    }
		    
		    try{ dataRead = terminalReader.ReadString(timeRemainsAbsoluteSleep);}
		    catch(TimeoutException timeEx){
		    	logger.debug(timeEx.getMessage(), timeEx);
		    	traillogger.info("End Sleep");
		    	break;
		    }
			if(dataRead!=null)
			{
				fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(dataRead),hideOutput));
				AppendBuffer(dataRead);
			}
			CheckForProxyPrompt();
			if(text != null){
				
				// keep reading until the sleep period ends, even if a text was found
				for(int i = 0; i < text.length; i++)
				{
					if(!StringUtils.isNullOrEmpty(text[i]))
					{
						if(m_StringBuffer.length() < 2048)
						{
							// There is no break here, so when several patterns match during the
							// sleep, the one with the highest array index is returned.
							if(m_StringBuffer.lastIndexOf(text[i]) > 0 )
							{	
								textFound = i;
								logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
							}
						}
						else
						{
							if(m_StringBuffer.substring(m_StringBuffer.length() - 2048).lastIndexOf(text[i]) > 0 )
							{	
								textFound = i;
								logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
							}
						}
					}
				}
			}
		}
		
		// Skipped when the sleep phase already found a pattern.
		while(textFound == -1 )
		{
			//check if execution must be stopped
			if (context != null) {
				if (context.getExecutionStatus() == ExecutionStatus.CLOSING) {
					this.Interrupt();
				}
				DateTime startTime =  context.getContextStartTime();
				DateTime now = new DateTime(); 
				Hours hours = Hours.hoursBetween(startTime, now);
				if (BackBoxUtils.globalExecutionTimeOut > 0 && hours.getHours() > 0 && hours.getHours() > BackBoxUtils.globalExecutionTimeOut ) {
					this.Interrupt();
				}
			} 
			
			ThrowOnInterruption();
			// Throws TimeoutException once the overall deadline, counted from the start of the
			// method, has passed.
			timeRemainsAbsoluteTimeout = GetTimeRemainsAbsoluteTimeout(absoluteTimeout);
			try{
					dataRead = terminalReader.ReadString(timeRemainsAbsoluteTimeout);
			}catch(TimeoutException timeEx){
					logger.debug(timeEx.getMessage(), timeEx);
			}
			if(dataRead!=null)
			{
				fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(dataRead),hideOutput));
				AppendBuffer(dataRead);
			}
			CheckForProxyPrompt();
			
		
			//Add a condition that if the wildcard * is sent, then the next call should be whatever read
			if(text!=null && text.length==1 && "*".equals(text[0]) && dataRead!=null &&	(dataRead.contains("\r") || dataRead.contains("\n")))
			{
				return 1;
			}
			
			if(text != null)
			{
				//Verify readtext are exist in strtext 
				for(int i = 0; i < text.length; i++)
				{
					if(!StringUtils.isNullOrEmpty(text[i]))
					{
						if(m_StringBuffer.length() < 2048)
						{
							if(m_StringBuffer.lastIndexOf(text[i]) > 0 )
							{	
								textFound = i;
								logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
								break;
							}
						}
						else
						{
							if(m_StringBuffer.substring(m_StringBuffer.length() - 2048).lastIndexOf(text[i]) > 0 )
							{	
								textFound = i;
								logger.debug("TERMINAL TEXT FOUND AT[" + textFound + "]:<|" + text[i] +"|>" + "[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
								break;
							}
						}
					}
				}
			}
		}
	}
	catch(Exception ex)
	{
		logger.error(ex.getMessage(), ex);
		throw ex; 
	}
	logger.debug("TERMINAL WAITING FOR TEXT END");
	return textFound;
}
	/**
	 * Reads whole lines and returns true when a line equals the text (isExact) or contains it. The
	 * loop ends with false when ReadLine returns null. Any exception other than
	 * IllegalAccessException is logged and also gives false.
	 */
	public boolean WaitForTextInLine(String waitForText, boolean isExact,boolean hideOutput,BackupContext context) throws IllegalAccessException
	{
		boolean isTextFound = false;
		try
		{
			logger.debug("TERMINAL WAITING FOR TEXT IN LINE " + StringUtils.filter(waitForText) + " isExact:" + isExact + "");
			String readText = "";
			CleanBuffer();
			while(readText != null)
			{
				if (context != null) {
					if (context.getExecutionStatus() == ExecutionStatus.CLOSING) {
						this.Interrupt();
					}
					DateTime startTime =  context.getContextStartTime();
					DateTime now = new DateTime(); 
					Hours hours = Hours.hoursBetween(startTime, now);
					if (BackBoxUtils.globalExecutionTimeOut > 0 && hours.getHours() > 0 && hours.getHours() > BackBoxUtils.globalExecutionTimeOut ) {
						this.Interrupt();
					}
				} 
				
				
				ThrowOnInterruption();
				try{
					  // This ReadLine call passes no timeout, so the method itself sets no
					  // deadline.
					  readText = terminalReader.ReadLine();
				}
				catch(TimeoutException timeEx){
					logger.debug(timeEx.getMessage(), timeEx);
				}
				
				if(readText!=null)
				{
					fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(readText),hideOutput));
					AppendBuffer(readText);
				}
				
				CheckForProxyPrompt();
				if(isExact)
				{
					if(waitForText.equals(readText))
					{
						isTextFound = true;
						break;
					}
				}
				else
				{
					if(readText.contains(waitForText))
					{
						isTextFound = true;
						break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			if(ex instanceof IllegalAccessException )
				throw (IllegalAccessException)ex;
		}
		logger.debug("TERMINAL WAITING FOR TEXT IN LINE END " + StringUtils.filter(waitForText) + " isExact:" + isExact + " isTextFound:" + isTextFound);
		return isTextFound;
	}
	
	/**
	 * Matches any line that contains the text, with output shown to listeners.
	 */
	public boolean WaitForTextInLine(String waitForText,BackupContext context) throws IllegalAccessException
	{
		return WaitForTextInLine(waitForText, false,false,context);
	}

	/**
	 * Matches only a line equal to the whole text, with output shown to listeners.
	 */
	public boolean WaitForLine(String waitForText,BackupContext context) throws IllegalAccessException
	{
		return WaitForTextInLine(waitForText, true,false,context);
	}
	
	/**
	 * Reads until the prompt appears after the first character of the collected output, returning
	 * true, or until the deadline, returning false. The context is not consulted here. setPrompt
	 * must have been called first. If the deadline passes between the loop test and the read,
	 * TimeoutException is thrown instead of returning false.
	 */
	public boolean WaitForPrompt(long timeout) throws Exception
	{
		boolean isTextFound = false;
		try
		{
			logger.info("WAITING FOR PROMPT["+prompt+"] timeout:"+timeout);

			long absoluteTimeout = GetAbsoluteTimeout(timeout);
			CleanBuffer();
			String dataRead = null;
			while(isTextFound == false && absoluteTimeout > System.currentTimeMillis() )
			{
				ThrowOnInterruption();
				try{
					dataRead = terminalReader.ReadString(GetTimeRemainsAbsoluteTimeout(absoluteTimeout));	
				}
				catch(TimeoutException timeEx){
					logger.debug(timeEx.getMessage(), timeEx);
				}	
				
				if(dataRead!=null)
				{
					logger.error("FOUND TEXT FROM TERMINAL$$$:"+dataRead);
					AppendBuffer(dataRead);
					fireEvent(new TerminalEvent(TerminalEventType.DATA_READ,filterMessage(dataRead),false));
				}
				
				
				CheckForProxyPrompt();
				
				int promptIndex = -1;

				getDefaultPrompt();
				
				
				 promptIndex = m_StringBuffer.lastIndexOf(prompt);
				
				if(promptIndex > 0 )
				{	
					isTextFound = true;
					logger.info("TERMINAL PROMPT FOUND[" + StringUtils.filter(m_StringBuffer.toString()) + "]");
					break;
				}
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw ex; 
		}
		logger.debug("WAITING FOR PROMPT END");
		return isTextFound;
	}

	/**
	 * Sends the command and waits for the prompt. Every outcome becomes a CommandResult, tagged
	 * with the command, instead of an exception. On a timeout the result text is the command with
	 * passwords hidden by AbstractBackup.hidePassword, not the terminal output. An
	 * InterruptedException is reported as termination by the user.
	 */
	public CommandResult ExecuteCommand(String command, long timeout,BackupContext context)
	{
		CommandResult commandResult =  new CommandResult(ErrorResult.ErrorCode.SUCCESS,"");
		
		try {
			String carriage="\n";
			// The terminator comes from the context's %%CARRIAGE%% variable; without a context,
			// "\n" is used.
			if(context!=null)
			    carriage = context.getEnvironmentVariables().getVariable("%%CARRIAGE%%");
			WriteCommand(command, carriage);
			
			if (!WaitForPrompt(timeout)) {
				commandResult  = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"No prompt returned");
			} else {
				commandResult  = new CommandResult(ErrorResult.ErrorCode.SUCCESS, GetTerminalBufferText());
			}
		} 
		catch (TimeoutException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult  = new CommandResult(ErrorResult.ErrorCode.FAILURE,  AbstractBackup.hidePassword(command, context), "Timeout in command ",null);
		}
		catch (InterruptedException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"Terminated by User",null);
		}
		catch (Exception e)
		{
            LOGGER_DEBUG.error("", e);
			commandResult  = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(), "Exception in command", e);
		}
		commandResult.setinputCommand(command);
		return commandResult;
	}
	
	/**
	 * Pattern-matching variant. A null context ends in an "Exception in command" result, because
	 * the %%CARRIAGE%% lookup dereferences it. A success result carries the matched pattern index.
	 */
	public CommandResult ExecuteCommand(String command, String[] expectedOutput, long timeout,BackupContext context,boolean hideOutput, int sleep)
	{
		CommandResult commandResult =  new CommandResult(ErrorResult.ErrorCode.SUCCESS,"");
		
		try {
			WriteCommand(command, context.getEnvironmentVariables().getVariable("%%CARRIAGE%%"));
			try{
				// Another 750 ms pause after the write, on top of the one inside WriteText, before
				// any output is read.
				Thread.sleep(750);
			}catch(Exception e){
				
				logger.error("", e);
			}
			
			// sleep is in seconds here and is converted to milliseconds for WaitForTextWithSleep;
			// a value of 0 or less uses the plain WaitForText.
			if (sleep > 0) {
				traillogger.info("Start sleep for :"+ sleep +" seconds" );
				int iExpectedResultIndex = WaitForTextWithSleep(expectedOutput, timeout,hideOutput,context, sleep*1000);
				if (iExpectedResultIndex < 0) {
					commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"No expected output found");
				} else {
					commandResult = new CommandResult(ErrorResult.ErrorCode.SUCCESS, GetTerminalBufferText(),iExpectedResultIndex);
				}
			} else {
				int iExpectedResultIndex = WaitForText(command,expectedOutput, timeout,hideOutput,context);
				if (iExpectedResultIndex < 0) {
					commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"No expected output found");
				} else {
					commandResult = new CommandResult(ErrorResult.ErrorCode.SUCCESS, GetTerminalBufferText(),iExpectedResultIndex);
				}
			}
		} 
		catch (TimeoutException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE,  AbstractBackup.hidePassword(command, context), "Timeout in command ",null);
		}
		catch (InterruptedException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"Terminated by User",null);
		}
		catch (Exception e)
		{
            LOGGER_DEBUG.error("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(), "Exception in command", e);
		}
		commandResult.setinputCommand(command);
		return commandResult;
	}
	
	/**
	 * Same flow as the context overload, but the command always ends with "\n", and a timeout
	 * result carries the command text as given.
	 */
	public CommandResult ExecuteCommand(String command,long timeout)
	{
		CommandResult commandResult =  new CommandResult(ErrorResult.ErrorCode.SUCCESS,"");
		
		try {
			WriteCommand(command, "\n");
			if (!WaitForPrompt(timeout)) {
				commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"No prompt returned");
			} else {
				commandResult = new CommandResult(ErrorResult.ErrorCode.SUCCESS, GetTerminalBufferText());
			}
		} 
		catch (TimeoutException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult =	new CommandResult(ErrorResult.ErrorCode.FAILURE,  command, "Timeout in command ",null);
		}
		catch (InterruptedException e)
		{
            LOGGER_DEBUG.debug("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(),"Terminated by User",null);
		}
		catch (Exception e)
		{
            LOGGER_DEBUG.error("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, GetTerminalBufferText(), "Exception in command", e);
		}
		commandResult.setinputCommand(command);
		return commandResult;
	}
	
	public CommandResult ExitCommand(BackupContext context) throws IllegalAccessException
	{
		CommandResult commandResult =  new CommandResult(ErrorResult.ErrorCode.SUCCESS,"");
		
		try {
			// Sends "exit" unless the run type is MONITOR or AGGREGATED_MONITOR; for those,
			// nothing is written and success is returned. A null context or a write failure
			// becomes a failure result holding the raw, unfiltered buffer.
			if(context.getContextRunType()!=BackupContext.ContextRunType.MONITOR && context.getContextRunType()!=BackupContext.ContextRunType.AGGREGATED_MONITOR)  // handle not exit from monitors
			{	
			    WriteCommand("exit", "\n");
			}
		} 
		catch (Exception e)
		{
            LOGGER_DEBUG.error("", e);
			commandResult = new CommandResult(ErrorResult.ErrorCode.FAILURE, m_StringBuffer.toString(), "Exception in command", e);
		}
		return commandResult;
	}
	
	/**
	 * @return the fireEvents
	 */
	public synchronized boolean isFireEvents() {
		return fireEvents;
	}
	/**
	 * @param fireEvents the fireEvents to set
	 */
	public synchronized void setFireEvents(boolean fireEvents) {
		this.fireEvents = fireEvents;
	}
	/**
	 * @return the filterMessage
	 */
	public boolean isFilterMessage() {
		return filterMessage;
	}
	/**
	 * @param filterMessage the filterMessage to set
	 */
	public void setFilterMessage(boolean filterMessage) {
		this.filterMessage = filterMessage;
	}
	/**
	 * @return the checkForProxyPrompt
	 */
	public boolean isCheckForProxyPrompt() {
		return checkForProxyPrompt;
	}
	/**
	 * @param checkForProxyPrompt the checkForProxyPrompt to set
	 */
	public void setCheckForProxyPrompt(boolean checkForProxyPrompt) {
		this.checkForProxyPrompt = checkForProxyPrompt;
	}
	
	/**
	 * Besides marking this object through Interruptible, interrupts the reader. A terminal built
	 * from a proxy shares that reader with the outer terminal.
	 */
	public void Interrupt()
	{
		super.Interrupt();
		if(terminalReader != null)
			terminalReader.Interrupt();
	}

	public String getLastCmdResponse() {
		return lastCmdResponse;
	}

	/**
	 * Replaces only the field. terminalReader is not rebuilt, so reads keep using the stream it
	 * was created over.
	 */
	public void setTerminalOutput(InputStream terminalOutput) {
		this.terminalOutput = terminalOutput;
		
	}

	/**
	 * Later WriteText calls go to the new stream.
	 */
	public void setTerminalInput(OutputStream terminalInput) {
		this.terminalInput = terminalInput;
		
	}
	

	/**
	 * Only interrupts the reader; neither stream nor the connection is closed here.
	 */
	public void close(){
		terminalReader.Interrupt();
		
	}
	
}
