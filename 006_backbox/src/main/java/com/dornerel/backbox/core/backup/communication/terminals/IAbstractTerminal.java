package com.dornerel.backbox.core.backup.communication.terminals;

import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.communication.connections.protocols.IProtocolConnection;
import com.dornerel.backbox.core.backup.communication.connections.util.BufferedTextReader;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface is the base for all classes that
 * represent a terminal and must be implement by all real
 * terminals.
 * <p>
 * It can communicate through a Protocol connection and at
 * the end, it will act as THE terminal and this terminal will
 * be controlled.
 */
public interface IAbstractTerminal {

    /**
     * Add event listener.
     *
     * @param listener the listener
     */
    public void addEventListener(TerminalEventListenerInterface listener);

    /**
     * Remove event listener.
     *
     * @param listener the listener
     */
    public void removeEventListener(TerminalEventListenerInterface listener);

    /**
     * Return true if this terminal is currently connected.
     *
     * @return true/false
     */
    public boolean isConnected();

    /**
     * Gets the terminal buffer text.
     *
     * @return the terminal buffer text
     */
    public String GetTerminalBufferText();

    /**
     * Gets the default prompt.
     *
     * @return the default prompt
     */
    public String getDefaultPrompt();

    /**
     * Gets the prompt.
     * <p>
     * Current Prompt identify the state of the command line interface.
     * <p>
     * For example:
     * Switch1> -- this is the user prompt
     * Switch2# -- this is the enable prompt
     * Switch3(cfg)# -- this is one of the configure prompts
     * Switch3(cfg-if)# -- this is one of the configure interface prompts
     * user2 --this is the login username prompt
     * Password: --this is the login password prompt
     * (String)
     *
     * @return the prompt
     */
    public String getPrompt();

    /**
     * Sets the prompt.
     * <p>
     * Current Prompt identify the state of the command line interface.
     * <p>
     * For example:
     * Switch1> -- this is the user prompt
     * Switch2# -- this is the enable prompt
     * Switch3(cfg)# -- this is one of the configure prompts
     * Switch3(cfg-if)# -- this is one of the configure interface prompts
     * user2 --this is the login username prompt
     * Password: --this is the login password prompt
     * (String)
     *
     * @param prompt the new prompt
     */
    public void setPrompt(String prompt);

    /**
     * Gets the proxy prompt.
     *
     * @return the proxy prompt
     */
    public String getProxyPrompt();

    /**
     * Sets the proxy prompt.
     *
     * @param promptProxy the new proxy prompt
     */
    public void setProxyPrompt(String promptProxy);

    /**
     * Gets the input stream from communication peer for reading data
     *
     * @return inputStream from the communication peer
     */
    public InputStream getTerminalOutput();

    /**
     * Gets the output stream to communication peer for writing data
     *
     * @return outputStream to write data to the communication peer
     */
    public OutputStream getTerminalInput();

    /**
     * Returns the protocol connection this terminal communicates through.
     */
    public IProtocolConnection getTerminalConnection();

    /**
     * Returns the buffered reader used to read text arriving from the peer.
     */
    public BufferedTextReader getTerminalReader();

    /**
     * The originMessage argument travels with the written text. A failed write is reported as
     * IOException.
     */
    public void WriteText(String text, String originMessage) throws IOException;

    public void WriteCommand(String command, String originMessage) throws IOException;

    public String WaitForScpOutPut(long timeout) throws IllegalAccessException;

    /**
     * TerminalCodes.CTRL_BREAK is byte 0x03, the same value as TerminalCodes.CTRL_C.
     */
    public void WriteCtrlBreak() throws IOException;

    public String TryReadTerminalText() throws Exception;

    public int WaitForText(String pattern, String[] patterns, long timeout, boolean displayOnly, BackupContext backupContext) throws Exception;

    public boolean WaitForTextInLine(String text, boolean isInterruptOnTimeout, boolean displayOnly, BackupContext backupContext) throws IllegalAccessException;

    public boolean WaitForTextInLine(String text, BackupContext backupContext) throws IllegalAccessException;

    public boolean WaitForLine(String text, BackupContext backupContext) throws IllegalAccessException;

    /**
     * Waits for Command Prompt appears on Terminal or Timeout will expire
     *
     * @param timeout
     * @return true- if command prompt appeared in specified timeout
     * @throws Exception
     */
    public boolean WaitForPrompt(long timeout) throws Exception;

    /**
     * Executes Command on Terminal and checks for next command prompt will appear
     *
     * @param command command to Execute on Terminal
     * @param timeout Expiration timeout
     * @param context
     * @return CommandResult instance
     */
    public CommandResult ExecuteCommand(String command, long timeout, BackupContext context);

    /**
     * Executes Continues Command on Terminal.
     * Terminal has to be at its start point (at Enable level or at User level),
     * so command has to contain all inputs from beginning to end of command operation,
     * including "enable" command and enable password if needed.
     *
     * @param command command to Execute on Terminal
     * @param prompts possible Command Prompts
     * @param timeout Expiration timeout
     * @param context
     * @return CommandResult instance
     */
    public CommandResult ExecuteCommand(String command, String[] prompts, long timeout, BackupContext context, boolean writeCtrlC, int ctrlCCount);

    /**
     * Executes Continues Command on Terminal until appear any possible Command Prompts, or timeout will expire.
     *
     * @param command
     * @param timeout
     * @return CommandResult instance
     */
    public CommandResult ExecuteCommand(String command, long timeout);

    /**
     * Terminates current connection by issuing the exit command.
     *
     * @return CommandResult instance
     */
    public CommandResult ExitCommand(BackupContext backupContext) throws IllegalAccessException;

    /**
     * When this is false, the terminal is expected not to notify listeners registered through
     * addEventListener.
     */
    public boolean isFireEvents();

    public void setFireEvents(boolean fireEvents);

    /**
     * In SSHProxyTerminal, filterMessage changes messages only while this is true. When false, it
     * returns them unchanged.
     */
    public boolean isFilterMessage();

    public void setFilterMessage(boolean filterMessage);

    /**
     * Gets the check for proxy prompt.
     *
     * @return the check for proxy prompt
     */
    public boolean isCheckForProxyPrompt();

    /**
     * Sets the check for proxy prompt.
     *
     * @param checkForProxyPrompt the new check for proxy prompt
     */
    public void setCheckForProxyPrompt(boolean checkForProxyPrompt);

    /**
     * Stops ongoing waits on this terminal. BufferedTextReader.Interrupt also shuts down its
     * reader thread, after which that reader cannot read again.
     */
    public void Interrupt();

    public String getLastCmdResponse();

    /**
     * Streams are named from the terminal's side. setTerminalOutput takes the stream data is read
     * from, and setTerminalInput takes the stream data is written to.
     */
    public void setTerminalOutput(InputStream input);

    public void setTerminalInput(OutputStream inputStream);
}
