package com.garravel.switchboard;

import com.garravel.switchboard.jaxb.Constraint;
import com.garravel.switchboard.jaxb.ConstraintOption;
import com.garravel.switchboard.jaxb.ConstraintSet;
import com.garravel.switchboard.jaxb.Mapping;
import com.garravel.switchboard.jaxb.Parameter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Responsible for two-way communication between an inbound socket connection
 * and an outbound socket connection, which it opens according to the mapping.
 * Responsible for closing and cleaning up all I/O resources for whichever
 * connection closes first.
 */
public class SocketForwarder implements Runnable, HandshakeCompletedListener {

    /** The MappedServerSocket for which this connections are being proxied. */
    private MappedServerSocket owner;

    /** The inbound socket connection to forward between. */
    private Socket inboundSocket;

    /** The outbound socket connection to forward between. */
    private Socket outboundSocket;

    /** Mapping for the inbound socket port number to outbound host and port number. */
    private Mapping mapping;

    /** Description of the connecting client, used for logging. */
    private String clientId;

    /** Forwards data from the inbound socket to the outbound socket. */
    private StreamForwarder inboundToOutboundForwarder;

    /** Forwards data from the outbound socket to the inbound socket. */
    private StreamForwarder outboundToInboundForwarder;

    /** Base thread name to be used for forwarder threads. */
    private String baseThreadName;

    /** Flag indicating whether or not this instance has requested a stop. */
    private boolean stopRequested;

    /** Logger. */
    private Log log = LogFactory.getLog(SocketForwarder.class);

    public SocketForwarder(MappedServerSocket owner, Socket inboundSocket,
                           Mapping mapping, String baseThreadName) {

        this.owner = owner;
        this.inboundSocket = inboundSocket;
        this.mapping = mapping;
        this.baseThreadName = baseThreadName;

        // getCanonicalHostName may do a reverse DNS lookup. The constructor runs on the accepting
        // thread, so that lookup happens before the next accept().
        clientId = inboundSocket.getInetAddress().getHostAddress() + "/" +
                inboundSocket.getInetAddress().getCanonicalHostName() + ":" +
                inboundSocket.getPort();
    }

    /**
     * Runs on the forwarder's own thread. A refused connection is only unlisted, not stopped,
     * because it has no streams or outbound socket yet.
     */
    public void run() {

        if (!isConnectionAllowed(inboundSocket)) {
            if (log.isWarnEnabled()) {
                log.warn("Connection refused on port " + mapping.getInbound().getPort().intValue()
                          + " from " + inboundSocket.getInetAddress().getHostAddress() + "/"
                          + inboundSocket.getInetAddress().getCanonicalHostName() + ":"
                          + inboundSocket.getPort() + ".");
            }
            try {
                inboundSocket.close();
            } catch (Exception e) {}
            // Tell the owner to remove this forwarder from its list
            owner.removeForwarder(this);

        } else {

            if (log.isInfoEnabled()) {
                log.info("Connection accepted on port "
                         + mapping.getInbound().getPort().intValue()
                         + " from " + inboundSocket.getInetAddress().getHostAddress()
                         + "/" + inboundSocket.getInetAddress().getCanonicalHostName() + ":"
                         + inboundSocket.getPort() + ".");
            }

            startForwarder();
        }

    }

    /**
     * Steps run in a fixed order: inbound handshake, outbound connect, outbound handshake, then
     * stream threads. Each failure path closes both sockets and calls requestStop().
     */
    private void startForwarder() {

        if (log.isDebugEnabled()) {
            log.debug("Starting socket forwarder between inbound "
                     + inboundSocket.toString() + " and outbound socket on "
                     + mapping.getOutbound().getHost() + ":"
                     + mapping.getOutbound().getPort().intValue() + ".");
        }

        // Starting the handshake explicitly makes certificate failures show up here rather than on
        // the first read by a stream thread.
        if (inboundSocket instanceof SSLSocket) {
            performInboundSslHandshake();
        }
        if (stopRequested) {
            return; // the handshake failed and closed the connection
        }

        try {
            openOutboundConnection();
        } catch (IOException e) {

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

            log.error("Exception opening outbound connection to "
                    + mapping.getOutbound().getHost() + ":"
                    + mapping.getOutbound().getPort().intValue() + " for "
                    + inboundSocket.toString() + ":\r\n" + sw.toString());

            // Close connections on error
            try {
                outboundSocket.close();
            } catch (Exception ex) {}
            try {
                inboundSocket.close();
            } catch (Exception ex) {}

            // Stopping goes through the owner so this forwarder also leaves the owner's list.
            requestStop(); // stop now
            return;
        }

        if (outboundSocket instanceof SSLSocket) {
            performOutboundSslHandshake();
        }
        if (stopRequested) {
            return;
        }

        try {
            createStreamForwarders();
        } catch (IOException e) {

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

            log.error("Exception getting socket streams between inbound "
                    + inboundSocket.toString() + " and outbound socket on "
                    + mapping.getOutbound().getHost() + ":"
                    + mapping.getOutbound().getPort().intValue() + ":\r\n"
                    + sw.toString());

            // Close connections on error
            try {
                outboundSocket.close();
            } catch (Exception ex) {}
            try {
                inboundSocket.close();
            } catch (Exception ex) {}

            requestStop();
        }

    }

    /**
     * Both sockets' streams are obtained before either thread starts, so an IOException leaves no
     * single direction running. The thread names end in "i>o" or "o>i", and
     * MappedServerSocket.closeForwarder relies on those suffixes.
     */
    private void createStreamForwarders() throws IOException {

        // open connections to and from outbound to inbound
        inboundToOutboundForwarder = new StreamForwarder(this, inboundSocket.getInputStream(),
                                                         outboundSocket.getOutputStream());
        outboundToInboundForwarder = new StreamForwarder(this, outboundSocket.getInputStream(),
                                                         inboundSocket.getOutputStream());

        Thread inboundToOutboundThread = new Thread(inboundToOutboundForwarder,
                baseThreadName + "i>o");
        Thread outboundToInboundThread = new Thread(outboundToInboundForwarder,
                baseThreadName + "o>i");

        // start up the forwarder's threads
        inboundToOutboundThread.start();
        outboundToInboundThread.start();

    }

    private void openOutboundConnection() throws IOException {
        // SSL is used whenever the ssl element is present. The default factory takes its key and
        // trust material from the JVM's default SSL settings.
        if (mapping.getOutbound().getSsl() != null) {

            if (log.isDebugEnabled()) {
                log.debug("Opening SSL outbound connection to "
                        + mapping.getOutbound().getHost() + ":"
                        + mapping.getOutbound().getPort().intValue() + " for "
                        + inboundSocket.toString() + ".");
            }
            SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
            SSLSocket sslSocket = (SSLSocket)factory.createSocket(mapping.getOutbound().getHost(),
                                                  mapping.getOutbound().getPort().intValue());
            SSLParameters sslParams = sslSocket.getSSLParameters();
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParams);
            outboundSocket = sslSocket;

            if (log.isInfoEnabled()) {
                log.info("Opened SSL outbound connection to "
                        + mapping.getOutbound().getHost() + ":"
                        + mapping.getOutbound().getPort().intValue() + " for "
                        + inboundSocket.toString() + ".");
            }

        } else {

            if (log.isDebugEnabled()) {
                log.debug("Opening outbound connection to "
                        + mapping.getOutbound().getHost() + ":"
                        + mapping.getOutbound().getPort().intValue() + " for "
                        + inboundSocket.toString() + ".");
            }
            outboundSocket = new Socket(mapping.getOutbound().getHost(),
                                        mapping.getOutbound().getPort().intValue());

            if (log.isInfoEnabled()) {
                log.info("Opened outbound connection to "
                        + mapping.getOutbound().getHost() + ":"
                        + mapping.getOutbound().getPort().intValue() + " for "
                        + inboundSocket.toString() + ".");
            }

        }

    }

    /**
     * This forwarder is registered as listener before the handshake starts, so handshakeCompleted
     * logs the certificates for this connection.
     */
    private void performInboundSslHandshake() {

        ((SSLSocket)inboundSocket).addHandshakeCompletedListener(this);

        try {

            ((SSLSocket)inboundSocket).startHandshake();

        } catch (SSLHandshakeException e) {
        	
			// A client failing the handshake is expected traffic, so it is a warning with the
			// stack trace only at debug level. Other exceptions are logged as errors below.
			if (log.isWarnEnabled()) {
                log.warn("Client failed SSL handshake on inbound " + inboundSocket.toString() + ".");
            }
			
			if (log.isDebugEnabled()) {
	            StringWriter sw = new StringWriter();
	            e.printStackTrace(new PrintWriter(sw));
				log.debug(sw.toString());
			}
			
			// Close connections on error
			try {
	        	outboundSocket.close();
	        } catch (Exception ex) {}
	        try {
	        	inboundSocket.close();
	        } catch (Exception ex) {}
			
			requestStop();
			
        } catch (Exception e) {

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

            log.error("Exception occurred during SSL handshake on inbound " + inboundSocket.toString()
                      + ":\r\n" + sw.toString());

            // Close connections on error
            try {
            	outboundSocket.close();
            } catch (Exception ex) {}
            try {
            	inboundSocket.close();
            } catch (Exception ex) {}

            requestStop();
        }

    }

    private void performOutboundSslHandshake() {

        ((SSLSocket)outboundSocket).addHandshakeCompletedListener(this);

        try {

            ((SSLSocket)outboundSocket).startHandshake();

        } catch (Exception e) {

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

            log.error("Exception occurred during SSL handshake on outbound " + outboundSocket.toString()
                    + ":\r\n" + sw.toString());

            // Close connections on error
            try {
            	outboundSocket.close();
            } catch (Exception ex) {}
            try {
            	inboundSocket.close();
            } catch (Exception ex) {}

            requestStop();
        }

    }

    /**
     * A mapping with no constraint set allows every connection.
     */
    private boolean isConnectionAllowed(Socket socket) {

        // to be considered allowed, the connection must:
        // (a) have no constraint set, or
        // (b) be allowed by the constraint set

        ConstraintSet cs = mapping.getInbound().getConstraintSet();

        return (cs == null) || isConstraintSetMet(cs, socket);
    }

    /**
     * This is a logical AND over the set's constraints and options. The loops end at the first
     * denial, so later constraint classes are not instantiated. An empty set allows.
     */
    private boolean isConstraintSetMet(ConstraintSet cs, Socket socket) {

        // A constraint set is met if and only if the connection is allowed by every
        // immediate constraint object nested in it, and allowed by every immediate
        // constraint option object nested in it.

        log.debug("Connection being checked by constraint set.");
        boolean allowed = true;

        for (Iterator iter = cs.getConstraint().iterator();
                allowed && iter.hasNext();) {

            Constraint c = (Constraint)iter.next();
            if (!isConstraintMet(c, socket)) {
                allowed = false;
            }

        }

        for (Iterator iter = cs.getConstraintOption().iterator();
                allowed && iter.hasNext();) {

            ConstraintOption co = (ConstraintOption)iter.next();
            if (!isConstraintOptionMet(co, socket)) {
                allowed = false;
            }

        }

        if (log.isDebugEnabled()) {
            log.debug("Connection " + ((allowed) ? "allowed" : "denied")
                      + " by constraint set.");
        }
        return allowed;
    }

    /**
     * This is a logical OR. allowed starts false, so an option with no entries denies. Nested sets
     * recurse through isConstraintSetMet, so the recursion depth matches the nesting depth in the
     * configuration.
     */
    private boolean isConstraintOptionMet(ConstraintOption co, Socket socket) {

        // A constraint option is met if and only if there is a constraint instance
        // nested somewhere in it that allows it, or there is a constraint set
        // nested somewhere in it that allows it.

        log.debug("Connection being checked by constraint option.");
        boolean allowed = false;

        for (Iterator iter = co.getConstraint().iterator();
                !allowed && iter.hasNext();) {

            Constraint c = (Constraint)iter.next();
            if (isConstraintMet(c, socket)) {
                allowed = true;
            }

        }

        for (Iterator iter = co.getConstraintSet().iterator();
                !allowed && iter.hasNext();) {

            ConstraintSet cs = (ConstraintSet)iter.next();
            if (isConstraintSetMet(cs, socket)) {
                allowed = true;
            }

        }

        if (log.isDebugEnabled()) {
            log.debug("Connection " + ((allowed) ? "allowed" : "denied")
                      + " by constraint option.");
        }
        return allowed;
    }

    /**
     * The class is loaded and a new instance built on every check, so constraint instances keep no
     * state between connections. Any failure denies: an unknown class, no public no-arg
     * constructor, a class that is not an IConstraint, or an exception during the check.
     */
    private boolean isConstraintMet(Constraint c, Socket socket) {

        // A constraint is met if and only if the instance of the class name
        // defined in it is constructed (with no arguments) and, given the
        // parameters defined in the constraint, it allows the connection.

        String classname = c.getClassname();
        try {
            // 1. get constructor
            Constructor constr = null;
            try {
                constr = Class.forName(classname).getConstructor(new Class[]{});
            } catch (ClassNotFoundException cnf) {
                log.error("Constraint class " + classname + " could not be found.");
                return false;
            } catch (NoSuchMethodException nsm) {
                log.error("Constraint class " + classname +
                        " does not have a public default constructor.");
                return false;
            }
            // 2. construct an instance of that class
            IConstraint instance = null;
            try {
                // The cast, not newInstance, throws the ClassCastException when the class does not
                // implement IConstraint.
                instance = (IConstraint)constr.newInstance(new Object[]{});
            } catch (ClassCastException cce) {
                log.error("Constraint class " + classname + " does not implement "
                          + IConstraint.class.getName() + ".");
                return false;
            }
            // 3. build a parameters map
            Map parameters = new HashMap();
            for (Iterator iter = c.getParameter().iterator();
                    iter.hasNext();) {
                Parameter param = (Parameter)iter.next();
                // For duplicate parameter names, the last value wins.
                parameters.put(param.getName(), param.getValue());
            }
            // 4. pass parameters to constructed instance and test connection
            boolean allowed = instance.isConnectionAllowed(socket, parameters);
            if (!allowed) {
                if (log.isDebugEnabled()) {
                    log.debug("Connection denied by constraint class " + classname + ".");
                }
                return false;
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Connection allowed by constraint class " + classname + ".");
                }
                return true;
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

            log.error("Constraint class " + classname + " encountered an exception:\r\n"
                      + sw.toString());
            return false;
        }
    }

    /**
     * This is normally reached from the owner's closeForwarder while it holds the list lock.
     * Closing the streams ends reader threads blocked in read(). Their resulting requestStop()
     * finds the forwarder already removed from the owner's list, so it does nothing.
     */
    public void stop() {

        if (log.isDebugEnabled()) {
            log.debug("Stopping socket forwarder between inbound "
                     + inboundSocket.toString() + " and outbound socket on "
                     + mapping.getOutbound().getHost() + ":"
                     + mapping.getOutbound().getPort().intValue() + ".");
        }

        // 1. close all streams
        if (inboundToOutboundForwarder != null) {
            // The stream forwarders are still null if the connection failed before
            // createStreamForwarders.
            inboundToOutboundForwarder.stop();
        }
        if (outboundToInboundForwarder != null) {
            outboundToInboundForwarder.stop();
        }

        // 2. close inbound and outbound sockets
        try {
            inboundSocket.close();
        } catch (Exception e) {}
        try {
            outboundSocket.close();
        } catch (Exception e) {}

    }

    /**
     * Invoked internally to have the owner close this forwarder.  Only the
     * first request has an effect.
     */
    void requestStop() {

        // Both stream threads call this when their side ends. Only the first call reaches the
        // owner, which then stops both directions.
        if (!stopRequested) {
            stopRequested = true;
            owner.closeForwarder(this);
        }
    }

    public String getInboundClientId() {
        return clientId;
    }

    /**
     * SSL socket listener.
     */
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        if (log.isInfoEnabled()) {
            String principalL = null;
            try {
                // getLocalCertificates returns null when this side sent no certificate; the
                // NullPointerException catch turns that into a label.
                principalL = ((X509Certificate)event.getLocalCertificates()[0])
                        .getSubjectDN().toString();
            } catch (NullPointerException npe) {
                principalL = "Unauthenticated-Local";
            }
            String principalP = null;
            try {
                // If the peer is unverified, for example when no client certificate was requested,
                // it is logged as unauthenticated rather than failing.
                principalP = ((X509Certificate)event.getPeerCertificates()[0])
                        .getSubjectDN().toString();
            } catch (SSLPeerUnverifiedException se) {
                principalP = "Unauthenticated-Peer";
            }
            log.info("SSL handshake completed between local (" + principalL
                      + ") and peer (" + principalP + ").");
        }
    }

}
