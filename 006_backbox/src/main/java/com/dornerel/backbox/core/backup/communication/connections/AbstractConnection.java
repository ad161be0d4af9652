/*
 * Base class for protocol connections. It stores credentials, two timeouts defaulting to 60000 and
 * a connected flag, and keeps a list of protocol event listeners. Connect succeeds without doing
 * anything and Close(boolean) is empty, so subclasses supply the real work; Close() forwards to
 * Close(true). Subclasses report activity through fireEvent, which calls the listeners in the
 * order they were registered.
 */
package com.dornerel.backbox.core.backup.communication.connections;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolEvent;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractConnection implements ConnectionInterface {
    protected boolean isConnected = false;
    protected int connectionTimeOut = 60000;
    protected int dataTimeOut = 60000;

    protected HostCredentials hostCredentials;

    /**
     * Guarded by this object's lock in all three listener methods; duplicates are allowed, so a
     * listener added twice receives each event twice, and remove drops only the first copy.
     */
    protected List<ProtocolEventListener> listeners = new ArrayList<ProtocolEventListener>();

    @SuppressWarnings("SameParameterValue")
    public AbstractConnection(HostCredentials hostCredentials
                              , int connectionTimeOut, int dataTimeOut) {
        this.hostCredentials = hostCredentials;
        this.connectionTimeOut = connectionTimeOut;
        this.dataTimeOut = dataTimeOut;
    }

    public synchronized void addEventListener(ProtocolEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeEventListener(ProtocolEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The lock is held while every listener runs, so other threads cannot change the list
     * mid-dispatch. A listener that adds or removes listeners on this connection from the same
     * thread usually makes the iterator throw ConcurrentModificationException.
     */
    protected synchronized void fireEvent(ProtocolEvent e) {
        Iterator<ProtocolEventListener> i = listeners.iterator();
        while (i.hasNext()) {
            i.next().HandleProtocolEvent(e);
        }
    }

    public ErrorResult Connect(String randomUser) {
        return ErrorResult.SUCCESS;

    }

    public void Close() {
        // A plain Close is treated as an immediate close.
        Close(true);
    }

    public void Close(boolean immediately) {

    }

    public boolean isConnected() {
        return isConnected;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public int getDataTimeOut() {
        return dataTimeOut;
    }


}
