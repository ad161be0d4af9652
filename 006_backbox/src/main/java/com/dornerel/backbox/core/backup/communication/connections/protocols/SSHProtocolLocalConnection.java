/*
 * Runs a local interactive login shell as a child process and exposes its standard input and
 * output as the terminal streams, with no network connection. Connect starts the process and
 * checks that it is still running. Close destroys the process if it is alive, lets the base class
 * drop the stream references without closing them, and clears the builder and process.
 */
package com.dornerel.backbox.core.backup.communication.connections.protocols;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

public class SSHProtocolLocalConnection extends ProtocolConnection
{
    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * An interactive (-i) login (-l) shell. With redirectErrorStream(true), its error output is
     * merged into the stream read through getTerminalOutput.
     */
    private final String[] cmd = {"/bin/sh","-i","-l"};
    private ProcessBuilder builder = null;
    private Process process = null;

    public SSHProtocolLocalConnection(HostCredentials hostCredentials, int connectionTimeOut, int dataTimeOut)
    {
        super(hostCredentials, connectionTimeOut, dataTimeOut);
        this.builder = new ProcessBuilder(cmd);
        this.builder.redirectErrorStream(true);
    }

    /**
     * exitValue throws while the process is still running, so an exception means alive. A null
     * process, or one that has exited, gives false.
     */
    private boolean isProcessAlive()
    {
        boolean isShellAlive = false;
        try
        {
            if(process != null)
            {
                process.exitValue();
            }
        }
        catch(Exception e)
        {
            isShellAlive = true;
        }
        return isShellAlive;
    }

    private boolean OpenSSHShell() throws Exception
    {
        logger.info("Open SSH Shell");
        process = builder.start();
        // A shell that exits right after starting is reported as a failure.
        boolean alive = isProcessAlive();
        logger.info("Open SSH Shell result:"+alive);
        return alive;
    }

    private void CloseSSHShell()
    {
        try
        {
            logger.info("Closing SSH Shell");
            if(process != null && isProcessAlive())
            {
                process.destroy();
            }
            else
            {
                logger.info("Closing SSH Shell - no shell process");
            }
        }
        catch(Exception e) { logger.info("Closing SSH Shell exception",e); }
        logger.info("SSH Shell Closed");
    }

    /**
     * The string argument is not used; the method only starts the process.
     */
    @Override
    public ErrorResult Connect(String randomUSer)
    {
        ErrorResult errorResult = ErrorResult.SUCCESS;
    	logger.info("Connecting shell streams");
        try
        {
            if(OpenSSHShell())
            {
                logger.info("Setting terminal streams");
                // The process's stdin becomes terminalInput, and its stdout, with stderr merged
                // in, becomes terminalOutput. The protocol-side input and output fields are left
                // unset.
                super.setTerminalInput(process.getOutputStream());
                super.setTerminalOutput(process.getInputStream());
                isConnected = true;
            }
            else
            {
                logger.error("Error connecting shell streams");
                errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Error connecting shell streams.");
            }
        }
        catch (Exception e)
        {
            logger.error("Error in SSH connection." + e.getMessage(), e);
            errorResult = new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Error in SSH connection." + e.getMessage(), e); 
        }
        return errorResult;
    }

    private void Destroy()
    {
        builder = null;
        process = null;
    }

    @Override
    public void Close()
    {
        isConnected = false;
        CloseSSHShell();
        // false means the base class only nulls its stream references, because those streams
        // belong to the process ended in CloseSSHShell.
        super.Close(false);
        Destroy();
    }
}
