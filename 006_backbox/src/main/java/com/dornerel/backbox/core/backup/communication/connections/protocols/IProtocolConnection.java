/*
 * Declares a connection that carries two stream pairs: output and input are the protocol-side
 * ends, while terminalOutput and terminalInput are the ends a caller reads and writes.
 * Close(boolean) releases them.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

import com.dornerel.backbox.core.backup.communication.connections.ConnectionInterface;

import java.io.InputStream;
import java.io.OutputStream;

public interface IProtocolConnection extends ConnectionInterface
{
    public OutputStream getOutput();
    public void setOutput(OutputStream protocolOutput);
    public InputStream getTerminalOutput();
    public void setTerminalOutput(InputStream terminalOutputStream);
    
    public InputStream getInput();
    public void setInput(InputStream protocolInput);
    public OutputStream getTerminalInput();
    public void setTerminalInput(OutputStream terminalInputStream);
    
    public void Close(boolean cleanupBoolean);
}
