/*
 * Opens an interactive remote shell over SSH with Apache MINA SSHD and bridges it to in-memory
 * pipes. Connect runs its steps in a fixed order: it starts the client, connects a session within
 * connectionTimeOut, authenticates by password, creates a "shell" channel, builds the pipes,
 * attaches them to the channel and opens it. Close tears this down in turn: channel, then streams,
 * then session, then client, and finally clears the references. As a session listener it fires a
 * DISCONNECTED event when the library reports the session closed.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.apache.log4j.Logger;
import org.apache.sshd.ClientChannel;
import org.apache.sshd.ClientSession;
import org.apache.sshd.SshClient;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.future.OpenFuture;
import org.apache.sshd.common.Session;
import org.apache.sshd.common.SessionListener;
import org.apache.sshd.common.session.AbstractSession;

public class SSHProtocolDirectConnection extends ProtocolConnection implements SessionListener
{
    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * Library objects created during Connect, released in Close and set to null by Destroy.
     */
    private SshClient sshClient = null;
    private ClientChannel clientChannel = null;
    private ClientSession clientSession = null;
    
    /**
     * The terminalOutput and terminalInput fields here hide the base-class fields of the same
     * names. CreateIOStreams stores the same pipe objects in both, so Close here and super.Close
     * reach the same streams.
     */
    private PipedOutputStream pipedOut = null;
    private PipedInputStream terminalOutput = null;
    private PipedInputStream pipedIn = null;
    private PipedOutputStream terminalInput = null;

    public SSHProtocolDirectConnection(HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut)
    {
        super(hostCredentials, connectionTimeOut, dataTimeOut);
    }

    private void CreateSSHClient()
    {
        logger.debug("Create client");
        // The client is started here so that ConnectSSHSession can use it.
        sshClient = SshClient.setUpDefaultClient();
        logger.debug("Starting client");
        sshClient.start();
    }

    /**
     * Any exception while stopping is logged and swallowed, so Close still goes on to super.Close
     * and Destroy.
     */
    private void CloseSSHClient()
    {
        try
        {
            logger.debug("Stopping SSH Client");
            if(sshClient != null)
            {
                sshClient.stop();
            }
        }
        catch(Exception e)
        {
            logger.error("",e);
        }
        logger.debug("SSH Client Stopped");
    }

    private boolean ConnectSSHSession() throws Exception
    {
        logger.debug("Connect SSH Session");
        ConnectFuture connectFuture = sshClient.connect(hostCredentials.getHost(),hostCredentials.getPort());
        // await returns false if the connection is not made within connectionTimeOut. The session
        // is read only when it returns true, and Connect turns false into a host connection error.
        if(connectFuture.await(connectionTimeOut))
        {
            // The session is cast to AbstractSession to register this object as a listener, which
            // is how sessionClosed gets called later.
            clientSession = connectFuture.getSession();
            ((AbstractSession)clientSession).addListener(this);
            return true;
        }
        return false;
    }

    private void CloseSSHSession()
    {
        try
        {
            logger.debug("Closing SSH Session");
            if(clientSession != null)
            {
            	clientSession.close(true);
            }
        }
        catch(Exception e) { logger.error("Error in CloseSSHSession",e); }
        logger.debug("SSH Session Closed");
    }

    private void CreateIOStreams() throws IOException
    {
        // Two pipe pairs: whatever the channel writes to pipedOut can be read from terminalOutput,
        // and whatever the caller writes to terminalInput arrives at pipedIn for the channel to
        // read. Piped streams expect each end to be used from a different thread.
        pipedOut = new PipedOutputStream();
        terminalOutput = new PipedInputStream(pipedOut);
        
        pipedIn = new PipedInputStream();
        terminalInput = new PipedOutputStream(pipedIn);
        // The pipe ends are also stored in the base class, and the getters and CreateClientChannel
        // read them from there.
        super.setInput(pipedIn);
        super.setOutput(pipedOut);
        super.setTerminalInput(terminalInput);
        super.setTerminalOutput(terminalOutput);
    }

    private boolean CreateClientChannel(String pwd) throws Exception
    {
        logger.debug("Authenticating client");
        // The same string is passed as both arguments to authPassword. The shell channel is
        // created only when authentication completes within connectionTimeOut.
        if(clientSession.authPassword(pwd,pwd).await(connectionTimeOut))
        {
            clientChannel = clientSession.createChannel("shell");
            logger.debug("Client authenticated");
            // The pipes must exist before setIn, setOut and setErr, which read them back through
            // the base-class getters; called earlier, they would attach null.
            CreateIOStreams();
            clientChannel.setIn(super.getInput());
            clientChannel.setOut(super.getOutput());
            // Standard error goes into the same pipe as standard output, so the caller sees both
            // on terminalOutput.
            clientChannel.setErr(super.getOutput());
            logger.debug("Opening channel");
            OpenFuture openFuture = clientChannel.open();
            // The open counts as failed both when the wait times out and when the future finished
            // without opening.
            if(!openFuture.await(connectionTimeOut) || !openFuture.isOpened())
            {
                logger.error("Error opening channel");
                return false;
            }
            logger.debug("Channel opened");
            return true;
        }
        logger.error("Error in client authentication username/password");
        return false;
    }

    private void CloseClientChannel()
    {
        try
        {
            logger.debug("Close SSH Client channel");
            if(clientChannel != null)
            {
                // Give the channel up to 5 seconds to close before closing it
                clientChannel.waitFor(ClientChannel.CLOSED, 5000);
                clientChannel.close(true);
            }
        }
        catch(Exception e) { ; }
        // A second close runs even if the first block threw, and its exception is ignored as well.
        try
        {
            if(clientChannel != null)
            {
                clientChannel.close(true);
            }
        }
        catch(Exception e) { ; }
        logger.debug("SSH Client channel closed");
    }

    @Override
    public ErrorResult Connect(String pwd)
    {
        // Starts as SUCCESS and is replaced by a FAILURE result at the first step that fails.
        // isConnected is set only when every step succeeds.
        ErrorResult errorResult = ErrorResult.SUCCESS;
        try
        {
            CreateSSHClient();
            if(ConnectSSHSession())
            {
                if(CreateClientChannel(pwd))
                {
            	    isConnected = true;
                }
                else
                {
                    logger.error("Authentication error");
                    errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Authentication error.");
                }
            }
            else
            {
                logger.error("Error connecting to host");
                errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Error connecting to host.");
            }
        }
        catch (Exception e)
        {
            logger.error("Error in SSH connection." + e.getMessage(), e);
            errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Error in SSH connection." + e.getMessage(), e); 
        }
        catch (Throwable t)
        {
            // Only throwables that are not Exceptions (Errors) reach this point. They are logged
            // and rethrown rather than turned into a result.
            logger.error("Error in SSH connection." + t.getMessage(), t);
            throw t;
        }
        return errorResult;
    }

    private void Destroy()
    {
        sshClient = null;
        clientChannel = null;
        clientSession = null;
    }

    @Override
    public void Close()
    {
        // isConnected is cleared before anything is torn down.
        isConnected = false;
        // The channel is closed before the pipes it reads and writes, and the session and client
        // only after those.
        CloseClientChannel();
        try
        {
            if(super.getOutput() != null)
            {
            	super.getOutput().close();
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
            if(super.getInput() != null)
            {
            	super.getInput().close();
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
        CloseSSHSession();
        CloseSSHClient();
        // super.Close(true) runs its close pass over the base-class stream fields, which hold
        // these same pipes, and then nulls them.
        super.Close(true);
        // Nulls the client, session and channel references. Connect creates new ones on each call.
        Destroy();
    }
    
/**
 * Nothing is done when a session is created; only closing is reported.
 */
public void sessionCreated(Session session) {
	}

    @Override
    public void sessionClosed(Session session)
    {
        logger.info("sessionClosed:" + session.toString());
        // A new Object serves as the event source because EventObject rejects a null source.
        // fireEvent is inherited from AbstractConnection.
        fireEvent(new ProtocolEvent(ProtocolEventType.DISCONNECTED,new Object()));    
    }
}
