/*
 * Contract for protocol-level connections: connect with a randomUser argument, close with or
 * without the immediately flag, and report state and timeouts.
 */
package com.dornerel.backbox.core.backup.communication.connections;

import com.dornerel.backbox.commons.ErrorResult;

public interface ConnectionInterface {
    public ErrorResult Connect(String randomUser);
    public void Close();
    public void Close(boolean immediately);
    public boolean isConnected();
    public int getConnectionTimeOut();
    public  int getDataTimeOut();

}
