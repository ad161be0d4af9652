package com.garravel.switchboard;

import com.garravel.switchboard.jaxb.Mapping;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents a server socket that listens for incoming connections and
 * forwards them to an outbound server port, according to the mapping
 * between the inbound and outbound defined in the configuration file.
 * A new instance of this class must be constructed and "started" in a new
 * thread for each mapping defined. This class accepts connection requests
 * and then passes new SocketForwarder instances for actual data transmission.
 */
public class MappedServerSocket implements Runnable {

    /** Mapping for the inbound socket port number to outbound host and port number. */
    private Mapping mapping;

    /** Server socket that listens for and accepts new inbound connections. */
    private ServerSocket srvSocket;

    /** Local port number that the server socket listens on. */
    private int srvPort;

    /** List of active connection forwarders on this server socket. */
    private List forwarders = new ArrayList();

    /** Counter used to help generate unique thread names. */
    private long connCount = 1;

    /** Flag indicating whether or not a stop has been requested. */
    private volatile boolean stop;

    /** Logger. */
    private Log log = LogFactory.getLog(MappedServerSocket.class);

    /**
     * Basic constructor that initializes the MappedServerSocket instance.
     * @param mapping
     */
    public MappedServerSocket(Mapping mapping) {
        this.mapping = mapping;
        // The port is read once here; all log lines and forwarder thread names use this value.
        srvPort = mapping.getInbound().getPort().intValue();
    }

    /**
     * Main listen loop for the new socket.  Blocks waiting for incoming
     * connections, opening new threads and SocketForwarder instances for
     * each incoming client connection.
     */
    public void run() {

        // Step 1
        openServerSocket();

        // Step 2 - repeat Steps 2-3 as long as no stop has been requested
        while (!stop) {

            // Step 3
            acceptConnection();

        } // end step 2 loop

    } // end run() (step 1)

    /**
     * On any failure this calls stop(), which sets the stop flag, so run() never enters its accept
     * loop and the mapping stays closed.
     */
    private void openServerSocket() {
        try {

            if (mapping.getInbound().getSsl() != null) {

            	if (log.isDebugEnabled()) {
                    log.debug("Opening SSL server socket"
                              + ((mapping.getInbound().getSsl().getNeedClientAuth() != null)
                                  ? " with client authentication" : "")
                              + " on port " + srvPort + ".");
                }
            	SSLServerSocketFactory factory = (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
            	srvSocket = factory.createServerSocket(srvPort);
            	// Client authentication is required whenever the element is present, whatever its
            	// value.
            	if (mapping.getInbound().getSsl().getNeedClientAuth() != null) {
            		((SSLServerSocket)srvSocket).setNeedClientAuth(true);
            	}

            } else {

                if (log.isDebugEnabled()) {
                    log.debug("Opening server socket on port " + srvPort + ".");
                }

                srvSocket = new ServerSocket(srvPort);

            }

        } catch (Exception e) {

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log.error("Exception opening server socket on port " + srvPort + ":\r\n"
                      + sw.toString());

            try { srvSocket.close(); } catch (Exception e1) {}

            // Graceful shutdown
            stop(); // <-- unrecoverable
        }
    }

    /**
     * Handles one connection per call. After stop() closes the server socket, accept() throws; the
     * stop flag is already set, so that exception is not logged as an error.
     */
    private void acceptConnection() {
        
        Socket s = null; // declare it out here in case we need to debug its progress

        try {
            s = srvSocket.accept(); // blocks until incoming connection request occurs
            // if we get here, we considered the connection "accepted" even if we
            // immediately turn around and close it because of a constraint

            if (log.isDebugEnabled()) {
                log.debug("Connection attempted on port " + srvPort + " from " +
                    s.getInetAddress().getHostAddress() + "/" +
                    s.getInetAddress().getCanonicalHostName() + ":" + s.getPort() + ".");
            }

            // Constraints are checked by the forwarder on its own thread, so a refused connection
            // is still accepted here and briefly registered.
            createForwarder(s);

        } catch (IOException e) {
            if (!stop) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));

                log.error("Exception accepting connection on port " + srvPort + ":\r\n"
                          + sw.toString());
            }

            try { s.close(); } catch (Exception e1) {}
        }

    }

    /**
     * Names look like "prt8080c1" for the first connection on port 8080. SocketForwarder appends
     * "i>o" or "o>i" for its stream threads, and closeForwarder reads those suffixes. connCount is
     * only touched on the accept thread.
     */
    private void createForwarder(Socket s) {
        // create a new Thread and SocketForwarder instance
        String conn = "prt" + Integer.toString(srvPort) + "c" + Long.toString(connCount++);
        SocketForwarder forwarder = new SocketForwarder(this, s, mapping, conn);

        // The forwarder is registered before its thread starts, so one that stops immediately
        // still finds itself in the list to remove.
        synchronized (forwarders) {
            forwarders.add(forwarder);
        }

        Thread sktFwdThread = new Thread(forwarder, conn);
        sktFwdThread.start(); // transfer control
    }

    /**
     * Stops this MappedServerSocket.
     */
    public void stop() {
        if (log.isDebugEnabled()) {
            log.debug("Closing server socket on port " + srvPort + ".");
        }
        // This is set before the close so the accept() failure the close causes is treated as a
        // shutdown.
        stop = true;
        try {
            // Shutting down the server socket will force its thread to exit
            srvSocket.close();
        } catch (Exception e) {}
        // Let all forwarders know to close their connections
        synchronized (forwarders) {
            // The loop always takes element 0 because closeForwarder removes each entry. Java
            // monitors are reentrant, so the nested synchronized on the same list does not block.
            while (forwarders.size() > 0) {
                closeForwarder((SocketForwarder)forwarders.get(0));
            }
        }
    }

    /**
     * Closes a SocketForwarder, typically an active connection on this server socket.
     */
    void closeForwarder(SocketForwarder forwarder) {
        synchronized (forwarders) {
            // Because of the contains check, repeat calls for one forwarder do nothing, and a
            // forwarder is stopped here at most once.
            if (forwarders.contains(forwarder)) {
                if (log.isInfoEnabled()) {
                    String thnm = Thread.currentThread().getName();
                    String by = "daemon";
                    // Only stream threads carry the "i>o" or "o>i" suffix. Any other caller, such
                    // as the thread running stop(), is reported as "daemon".
                    if (thnm.indexOf("i>o") != -1) {
                        by = "inbound socket";
                    } else if (thnm.indexOf("o>i") != -1) {
                        by = "outbound socket";
                    }
                    log.info("Connection closed on port " + srvPort + " from "
                             + forwarder.getInboundClientId() + " by " + by + ".");
                }
                forwarder.stop();
                forwarders.remove(forwarder);
            }
        }
    }

    /**
     * Removes a SocketForwarder from the list.  This method does not stop
     * the SocketForwarder.
     */
    void removeForwarder(SocketForwarder forwarder) {
        // This is used for refused connections, which have no streams or outbound socket to stop.
        synchronized (forwarders) {
            if (forwarders.contains(forwarder)) {
                forwarders.remove(forwarder);
            }
        }
    }

    protected Mapping getMapping() {
        return mapping;
    }

}
