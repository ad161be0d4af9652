/*
 * Carries a ProtocolEventType together with the EventObject source, so a listener can tell a
 * connect from a disconnect.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

import java.util.EventObject;

public class ProtocolEvent extends EventObject
{
    private ProtocolEventType eventType;

    public ProtocolEvent(ProtocolEventType eventType, Object source)
    {
        super(source);
        setEventType(eventType);
    }

    public ProtocolEventType getEventType() { return eventType; }
    public void setEventType(ProtocolEventType eventType) { this.eventType = eventType; }
}
