/*
 * Callback that receives ProtocolEvent notifications, such as a disconnect.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

public interface ProtocolEventListener
{
    public void HandleProtocolEvent(ProtocolEvent protocolEvent);    
}
