/*
 * Contract shared by direct and proxied host communications. It covers connection state, the two
 * timeouts, access to the credentials, protocol connection, terminal and optional proxy, and the
 * connect, execute and close operations, which report through CommandResult.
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

public interface CommunicationInterface {

    boolean isConnected();

    int getConnectionTimeOut();

    void setConnectionTimeOut(int connectionTimeOut);

    int getDataTimeOut();

    void setDataTimeOut(int dataTimeOut);

    HostCredentials getHostCredentials();

    ProtocolConnection getProtocolConnection();

    AbstractTerminal getTerminal();

    /**
     * Null for a direct communication; SSHCommunication expects a non-null proxy whose terminal is
     * an SSHProxyTerminal.
     */
    CommunicationInterface getCommunicationProxy();

    CommandResult DirectConnect(String randomUser);

    CommandResult Connect(SessionConfiguration sessionConfiguration, AbstractBackup listener, String randomUser);

    CommandResult ExecuteCommand(Command command, long timeout, BackupContext context);

    void Close();
}
