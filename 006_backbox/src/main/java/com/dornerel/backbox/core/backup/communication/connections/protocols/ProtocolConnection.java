/*
 * Keeps the four streams of a protocol connection as plain settable fields on top of
 * AbstractConnection, and releases them in Close(boolean). Subclasses fill the fields when they
 * connect, and callers read them back through the getters. After Close the getters return null
 * whichever flag was passed, so the streams must be set again before the object is reused.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.connections.AbstractConnection;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class ProtocolConnection extends AbstractConnection implements IProtocolConnection
{
    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * Protocol-side streams (output, input) and caller-side streams (terminalOutput,
     * terminalInput). Any of them may stay null, and Close allows for that.
     */
    private OutputStream output = null;
    private InputStream terminalOutput = null;
    private InputStream input = null;
    private OutputStream terminalInput = null;

    public ProtocolConnection(HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut)
    {
        super(hostCredentials, connectionTimeOut, dataTimeOut);
    }

    @Override
    public OutputStream getOutput() { return output; }
    @Override
    public void setOutput(OutputStream protocolOutput) { this.output = protocolOutput; }

    @Override
    public InputStream getTerminalOutput() { return terminalOutput; }
    @Override
    public void setTerminalOutput(InputStream terminalOutputStream) { this.terminalOutput = terminalOutputStream; }

    @Override
    public InputStream getInput() { return input; }
    @Override
    public void setInput(InputStream protocolInput) { this.input = protocolInput; }

    @Override
    public OutputStream getTerminalInput() { return terminalInput; }
    @Override
    public void setTerminalInput(OutputStream terminalInputStream) { this.terminalInput = terminalInputStream; }

    @Override
    public void Close(boolean cleanupBoolean)
    {
        logger.debug("Close streams");
        // With false the streams are left open and only dropped from this object, as
        // SSHProtocolLocalConnection does for streams owned by a process it ends itself.
        if(cleanupBoolean)
        {
            // Each stream is closed in its own try, so a failure on one is logged and the
            // remaining streams still get closed.
            try
            {
                if(output != null)
                {
                    output.close();
                }
            }
            catch(Exception e)
            {
                logger.error("Stream closing exception",e);
            }
            try
            {
                if(terminalOutput != null)
                {
                    terminalOutput.close();
                }
            }
            catch(Exception e)
            {
                logger.error("Stream closing exception",e);
            }
            try
            {
                if(input != null)
                {
                    input.close();
                }
            }
            catch(Exception e)
            {
                logger.error("Stream closing exception",e);
            }
            try
            {
                if(terminalInput != null)
                {
                    terminalInput.close();
                }
            }
            catch(Exception e)
            {
                logger.error("Stream closing exception",e);
            }
        }
        // References are cleared whether or not cleanup was requested.
        output = null;
        terminalOutput = null;
        input = null;
        terminalInput = null;
        logger.debug("Streams closed");
    }
}
