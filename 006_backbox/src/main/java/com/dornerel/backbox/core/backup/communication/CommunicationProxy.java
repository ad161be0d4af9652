/*
 * SSH communication to a proxy host; SSHCommunication objects built with it reuse its terminal.
 * Connect opens an SSH connection to the proxy credentials and wraps it in an SSHProxyTerminal
 * with event firing and message filtering turned on. It counts the link as established only when
 * the terminal's default prompt appears within 60000. The stored mode is only kept and returned.
 */
package com.dornerel.backbox.core.backup.communication;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.CommunicationMode;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.connections.protocols.SSHProtocolDirectConnection;
import com.dornerel.backbox.core.backup.communication.terminals.SSHProxyTerminal;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.logic.AbstractBackup;

import org.apache.log4j.Logger;

/**
 * CommunicationProxy. Implements communication proxy
 */
public class CommunicationProxy extends SSHCommunication {
    private static final Logger logger = Logger.getLogger(CommunicationProxy.class);
    /**
     * The constructor always overwrites this default with its argument.
     */
    private CommunicationMode mode=CommunicationMode.local;
    public CommunicationProxy(CommunicationMode mode, HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut) {
        super(hostCredentials, connectionTimeOut, dataTimeOut);
        this.mode=mode;
    }

    /**
     * DirectConnect. Not in use for proxy
     *
     * @param randomUser
     * @return command result
     */
    public CommandResult DirectConnect(String randomUser) {
        // Overrides SSHCommunication's direct connect so that it does nothing; only Connect opens
        // the proxy.
        return CommandResult.SUCCESS;
    }

    /**
     * Connect.Establishes connection to host
     *
     * @param sessionConfiguration
     * @param listener
     * @param randomUser
     * @return command result
     */
    public CommandResult Connect(SessionConfiguration sessionConfiguration, AbstractBackup listener, String randomUser) {
        // Always connects straight to the proxy host, because no proxy of its own is ever set.
        protocolConnection = new SSHProtocolDirectConnection(hostCredentials, connectionTimeOut, dataTimeOut);
        ErrorResult errorResult = protocolConnection.Connect(randomUser);
        if (errorResult.isSucceed()) {
            terminal = new SSHProxyTerminal(protocolConnection);

            // -1 means the prompt was not matched, and it stays -1 if WaitForText throws.
            int match_index = -1;
            terminal.setFireEvents(true);

            terminal.setFilterMessage(true);

            // The listener is registered on both objects so it receives terminal events and
            // protocol events alike.
            terminal.addEventListener(listener);
            protocolConnection.addEventListener(listener);

            try {
                match_index = terminal.WaitForText("", new String[]{terminal.getDefaultPrompt()}, 60000L, false, null);
            } catch (Exception e) {
                logger.info("failed to read prompt");                
            }

            // The SSH login has already succeeded here, so on a missed prompt the success result
            // is replaced with FAILURE, and the caller sees a failed connect.
            if (match_index > -1) {
                isConnected = true;
            }
            else
            {
                protocolConnection.Close();
                protocolConnection = null;
                errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Failed to read the proxy prompt.");
            }
        } else {
            // The failed connection is still closed before the reference is dropped.
            protocolConnection.Close();
            protocolConnection = null;
        }
        return new CommandResult(errorResult);

    }
    public void Close()
    {
        super.Close();
    }
    public CommunicationMode getMode() {
        return this.mode;
    }
}
