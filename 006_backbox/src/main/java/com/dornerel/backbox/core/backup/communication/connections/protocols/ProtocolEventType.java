/*
 * Lists the two kinds of ProtocolEvent a connection can report.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

public enum ProtocolEventType { CONNECTED,DISCONNECTED }
