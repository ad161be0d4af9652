/*
 * SSH communication to a backup target, either direct or through a connected proxy. Without a
 * proxy, Connect opens its own SSH connection and an SSHProxyTerminal on it. With a proxy, the
 * constructor wraps the proxy's terminal in a new AbstractTerminal, and Connect falls back to the
 * base class's no-op success. In both cases commands go through the terminal's ExecuteCommand,
 * which receives the command's text, expected output, hide flag and sleep.
 */
package com.dornerel.backbox.core.backup.communication;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.connections.protocols.SSHProtocolDirectConnection;
import com.dornerel.backbox.core.backup.communication.terminals.AbstractTerminal;
import com.dornerel.backbox.core.backup.communication.terminals.SSHProxyTerminal;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.AbstractBackup;
import com.dornerel.backbox.core.backup.logic.Command;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/**
 * SSHCommunication. Implements SSH communication
 */
public class SSHCommunication extends AbstractCommunication {
    private static final Logger logger = BackBoxLogger.getLogger();

    public SSHCommunication(HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut) {
        super(hostCredentials, connectionTimeOut, dataTimeOut);
    }

    /**
     * The proxy must not be null and should already be connected. Its terminal is read here, and a
     * non-null terminal of another type makes the cast throw ClassCastException.
     */
    public SSHCommunication(HostCredentials hostCredentials, CommunicationInterface communicationProxy, int connectionTimeOut, int dataTimeOut) {
        super(hostCredentials, communicationProxy, connectionTimeOut, dataTimeOut);
        SSHProxyTerminal proxyTerminal = (SSHProxyTerminal) getCommunicationProxy().getTerminal();
        terminal = new AbstractTerminal(proxyTerminal);
    }

    /**
     * DirectConnect. Establishes direct connection to host, may be used for both creating direct connections
     * and connections from proxy
     *
     * @param randomUser
     * @return command result
     */
    public CommandResult DirectConnect(String randomUser) {
        // Serves both direct use and the proxy subclass, since it always opens a fresh connection
        // from this object's own credentials.
        protocolConnection = new SSHProtocolDirectConnection(hostCredentials, connectionTimeOut, dataTimeOut);
        ErrorResult errorResult = protocolConnection.Connect(randomUser);
        if (errorResult.isSucceed()) {

            terminal = new SSHProxyTerminal(protocolConnection);
            try {
                // Reads whatever the host sends first; a failure here is only logged and does not
                // stop the connection counting as established.
                terminal.TryReadTerminalText();
            } catch (Exception e) {
                logger.error("", e);
            }
            isConnected = true;
        } else {
            protocolConnection.Close();
            protocolConnection = null;
        }

        return new CommandResult(errorResult);
    }

    /**
     * Connects to host
     *
     * @param sessionConfiguration
     * @param listener
     * @param randomUser
     * @return errorResult
     */
    public CommandResult Connect(SessionConfiguration sessionConfiguration, AbstractBackup listener, String randomUser) {

        // No proxy means a direct connection; the direct result is wrapped again in a new
        // CommandResult.
        if (getCommunicationProxy() == null) {
            ErrorResult errorResult = this.DirectConnect(randomUser);
            return new CommandResult(errorResult);
        } else {
            // Through a proxy, the base Connect returns success without opening anything. The
            // terminal from the constructor is used as it is, and isConnected stays false.
            return super.Connect(sessionConfiguration, listener, randomUser);
        }
    }

    /**
     * executeCommand. Executes commands on host
     *
     * @param command
     * @param timeout
     * @param context
     * @return errorResult
     */
    public CommandResult ExecuteCommand(Command command, long timeout, BackupContext context) {

        // Requires a terminal, which comes from the proxy constructor or a successful
        // DirectConnect; the command supplies every argument except timeout and context.
        return this.getTerminal().ExecuteCommand(command.getText(), command.getExpectedOutput(), timeout, context, command.isHide_OUTPUT(), command.getSleep());

    }
}
