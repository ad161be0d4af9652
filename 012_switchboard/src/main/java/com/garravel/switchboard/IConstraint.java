package com.garravel.switchboard;

import java.net.Socket;
import java.util.Map;

/**
 * Interface that must be implemented by a constraint.
 */
public interface IConstraint {

    /**
     * Called on a new instance for each check; returning false makes the caller close the inbound
     * socket without forwarding.
     */
    public boolean isConnectionAllowed(Socket socket, Map parameters);

}
