/*
 * Base class for host communication objects. It holds the target credentials, an optional proxy
 * communication, the protocol connection and terminal that subclasses create, two timeouts that
 * default to 60000, and a connected flag. DirectConnect, Connect and ExecuteCommand here do
 * nothing and report success, so subclasses supply the real behaviour by overriding them. Close is
 * shared by all subclasses and tears down whichever connection and terminal a subclass has set.
 */
package com.dornerel.backbox.core.backup.communication;

import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolConnection;
import com.dornerel.backbox.core.backup.communication.terminals.AbstractTerminal;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.AbstractBackup;
import com.dornerel.backbox.core.backup.logic.Command;
import com.dornerel.backbox.core.backup.threading.Interruptible;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/**
 *
 * Provides communication layer for backups
 */
@SuppressWarnings("SameParameterValue")
public class AbstractCommunication extends Interruptible implements CommunicationInterface {
    private static final Logger logger = BackBoxLogger.getLogger();
    protected HostCredentials hostCredentials = null;
    /**
     * Null until a subclass connects; subclasses reset it to null after a failed connect, which is
     * why Close checks it first.
     */
    protected ProtocolConnection protocolConnection = null;
    /**
     * Set either by a subclass connect or by the proxy-taking SSHCommunication constructor, and
     * null before that.
     */
    protected AbstractTerminal terminal = null;
    /**
     * Null means the host is reached directly; SSHCommunication.Connect chooses its path on this
     * value.
     */
    protected CommunicationInterface communicationProxy = null;
    protected int connectionTimeOut = 60000;
    protected int dataTimeOut = 60000;
    /**
     * Set true only by a successful subclass connect and cleared by Close.
     */
    protected boolean isConnected = false;

    public boolean isConnected() {
        return isConnected;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public int getDataTimeOut() {
        return dataTimeOut;
    }

    public void setDataTimeOut(int dataTimeOut) {
        this.dataTimeOut = dataTimeOut;
    }

    public HostCredentials getHostCredentials() {
        return hostCredentials;
    }

    public ProtocolConnection getProtocolConnection() {
        return protocolConnection;
    }

    public AbstractTerminal getTerminal() {
        return terminal;
    }

    public CommunicationInterface getCommunicationProxy() {
        return communicationProxy;
    }

    /**
     * Leaves the proxy null, so a communication built this way connects directly.
     */
    public AbstractCommunication(HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut) {

        this.hostCredentials = hostCredentials;
        this.connectionTimeOut = connectionTimeOut;
        this.dataTimeOut = dataTimeOut;
    }

    /**
     * Chains to the three-argument constructor first, so a subclass constructor can read
     * getCommunicationProxy right after calling super.
     */
    public AbstractCommunication(HostCredentials hostCredentials, CommunicationInterface communicationProxy, int connectionTimeOut, int dataTimeOut) {
        this(hostCredentials, connectionTimeOut, dataTimeOut);
        this.communicationProxy = communicationProxy;
    }

    /**
     * DirectConnect. Establishes direct communication to host
     *
     * @param randomUser
     * @return command result
     */
    public CommandResult DirectConnect(String randomUser) {
        // The default makes no connection and leaves isConnected false.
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
        return CommandResult.SUCCESS;
    }

    /**
     * Close. Closes communication
     */
    public void Close() {
        logger.debug("Closing communication");
        // The proxy is only logged by its hash code for tracing; this method does not close the
        // proxy itself.
        if (getCommunicationProxy() != null) {
            logger.debug("Closing communication, proxy:" + getCommunicationProxy().hashCode());
        }

        // Both null checks let Close run before any connect, or after a failed one, without
        // throwing.
        if (protocolConnection != null) {
            protocolConnection.Close();
        }
        if (terminal != null)
            terminal.close();

        // Cleared unconditionally, so calling Close twice is harmless at this level.
        isConnected = false;
    }

    /**
     * ExecuteCommand.
     *
     * @param command - command to execute
     * @param timeout - time to wait for the command
     * @param context - backup context
     * @return command result
     */
    public CommandResult ExecuteCommand(Command command, long timeout, BackupContext context) {
        // The default sends nothing and always reports success.
        return CommandResult.SUCCESS;
    }
}
