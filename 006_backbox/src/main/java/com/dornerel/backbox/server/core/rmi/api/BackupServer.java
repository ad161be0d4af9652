/*
 * Command-line entry point that gets the BackupRMIServer instance for the first argument and
 * starts it. Every failure, including a missing argument, is logged and not rethrown, so main
 * returns normally.
 */
package com.dornerel.backbox.server.core.rmi.api;

import com.dornerel.backbox.server.core.rmi.BackupRMIServer;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

import org.apache.log4j.Logger;

public class BackupServer {
    private static BackupRMIServer backupServer = null;

    private static final Logger LOGGER = Logger.getLogger(BackupServer.class);

    public static void main(String[] args) {
        try {
            // With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which reaches the
            // Throwable handler and is logged with an empty message.
            backupServer = BackupRMIServer.getInstance(args[0]);
            backupServer.StartServer();
        } catch (UnknownHostException uhe) {
            LOGGER.error("The host computer name you have specified, localhost does not match your real computer name.", uhe);
        } catch (RemoteException re) {
            LOGGER.error("Error starting service", re);
        } catch (MalformedURLException mURLe) {
            LOGGER.error("Internal error", mURLe);
        } catch (Throwable t) {
            LOGGER.error("", t);
        }
    }

}
