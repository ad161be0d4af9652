/*
 * Builds Mapping objects with the binding's ObjectFactory, each with a fresh inbound port and an
 * outbound that points at a loopback echo server. Each mapping runs in a MappedServerSocket on its
 * own thread, and bytes are sent through it: a byte that comes back means the connection was
 * allowed, a close or reset means it was denied. All tests share the echo server, its connection
 * counter, and the JVM-wide SSL properties naming one self-signed key store, set by startEcho
 * before any test runs. The tests cover forwarding and stop, the logic of sets and options, each
 * constraint's parameters, and TLS on both sides.
 */
package com.garravel.switchboard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import java.security.KeyStore;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garravel.switchboard.jaxb.Constraint;
import com.garravel.switchboard.jaxb.ConstraintOption;
import com.garravel.switchboard.jaxb.ConstraintSet;
import com.garravel.switchboard.jaxb.Inbound;
import com.garravel.switchboard.jaxb.Mapping;
import com.garravel.switchboard.jaxb.ObjectFactory;
import com.garravel.switchboard.jaxb.Outbound;
import com.garravel.switchboard.jaxb.Parameter;
import com.garravel.switchboard.jaxb.Ssl;

/** Mappings built with the binding's ObjectFactory, served by MappedServerSocket as Switchboard.run does. */
class ForwardingTest {

    /**
     * Prefix for constraint names given without a dot, so constraint("IpRange") names a class of
     * this package.
     */
    static final String PKG = "com.garravel.switchboard.constraints.";
    static final ObjectFactory factory = new ObjectFactory();
    static ServerSocket echo;
    /**
     * Counts connections the echo server accepts; the client-certificate test uses it to prove a
     * refused client never reached the outbound side.
     */
    static final java.util.concurrent.atomic.AtomicInteger echoed = new java.util.concurrent.atomic.AtomicInteger();

    /** An echo server on 127.0.0.1 that sends back every byte it reads, one thread a connection. */
    @BeforeAll
    static void startEcho() throws Exception {
        // The SSL properties must be set before anything creates the default SSL context, which is
        // built once and then kept.
        keyStore();
        // Port 0 lets the system choose a free port; binding to the loopback address keeps the
        // server off other interfaces.
        echo = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            // stopEcho closes the socket; accept then throws, the exception is swallowed, and the
            // loop sees isClosed and ends.
            while (!echo.isClosed()) {
                try {
                    Socket s = echo.accept();
                    echoed.incrementAndGet();
                    new Thread(() -> {
                        // transferTo returns at the client's end of stream, and the try then
                        // closes the socket.
                        try (s) {
                            s.getInputStream().transferTo(s.getOutputStream());
                        } catch (Exception e) {}
                    }).start();
                } catch (Exception e) {}
            }
        });
        // A daemon thread does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
    }

    /** A key store with one self-signed key, the JVM's default key and trust store for SSL. */
    static void keyStore() throws Exception {
        java.io.File store = java.io.File.createTempFile("switchboard", ".p12");
        // Only the unique name is kept; keytool creates the store file itself.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", "changeit", "-alias", "switchboard", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-validity", "2").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        store.deleteOnExit();
        // One file serves as key store and trust store, so servers present the self-signed key and
        // clients trust it, including a mapping's TLS outbound side.
        System.setProperty("javax.net.ssl.keyStore", store.getPath());
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterAll
    static void stopEcho() throws Exception {
        echo.close();
    }

    static int freePort() throws Exception {
        // The socket is closed before returning, so the mapping can bind the port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * A null constraint set, as most tests pass, lets every connection through.
     */
    static Mapping mapping(ConstraintSet cs) throws Exception {
        Inbound in = factory.createInbound();
        in.setPort(BigInteger.valueOf(freePort()));
        in.setConstraintSet(cs);
        Outbound out = factory.createOutbound();
        out.setHost("127.0.0.1");
        out.setPort(BigInteger.valueOf(echo.getLocalPort()));
        Mapping m = factory.createMapping();
        m.setInbound(in);
        m.setOutbound(out);
        return m;
    }

    static Mapping sslMapping(boolean needClientAuth) throws Exception {
        Mapping m = mapping(null);
        Ssl ssl = factory.createSsl();
        // The empty NeedClientAuth element is what asks for a client certificate; without it the
        // inbound only serves TLS.
        if (needClientAuth) ssl.setNeedClientAuth(factory.createNeedClientAuth());
        m.getInbound().setSsl(ssl);
        return m;
    }

    static MappedServerSocket start(Mapping m) {
        MappedServerSocket socket = new MappedServerSocket(m);
        // run blocks while accepting, so it gets its own thread; the returned socket is what the
        // caller stops.
        new Thread(socket, "srv" + m.getInbound().getPort()).start();
        return socket;
    }

    /** Connects to the mapping's inbound port, waiting for its thread to listen. */
    static Socket connect(Mapping m) throws Exception {
        // Gives up after 102 attempts 20 ms apart, about two seconds, by rethrowing the last
        // ConnectException.
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", m.getInbound().getPort().intValue());
            } catch (java.net.ConnectException e) {
                if (i > 100) throw e;
                Thread.sleep(20);
            }
        }
    }

    /** Sends one byte through the mapping: true if it comes back, false if the switchboard closes. */
    static boolean allowed(ConstraintSet cs) throws Exception {
        Mapping m = mapping(cs);
        MappedServerSocket socket = start(m);
        try (Socket client = connect(m)) {
            // A hanging read throws SocketTimeoutException after five seconds; that is no
            // SocketException, so it fails the test instead of counting as a denial.
            client.setSoTimeout(5000);
            client.getOutputStream().write('x');
            int b;
            try {
                b = client.getInputStream().read();
            } catch (java.net.SocketException reset) {
                b = -1;
            }
            // A byte other than the one sent fails the test rather than counting as allowed.
            if (b != -1) assertEquals('x', b);
            return b != -1;
        } finally {
            // Stopping in finally frees the mapping's port and thread even when an assertion
            // fails.
            socket.stop();
        }
    }

    static Constraint constraint(String classname, String... nameValues) throws Exception {
        Constraint c = factory.createConstraint();
        // Names containing a dot, such as java.lang.String, are used unchanged.
        c.setClassname(classname.contains(".") ? classname : PKG + classname);
        // Arguments come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < nameValues.length; i += 2) {
            Parameter p = factory.createParameter();
            p.setName(nameValues[i]);
            p.setValue(nameValues[i + 1]);
            c.getParameter().add(p);
        }
        return c;
    }

    static ConstraintSet set(Object... members) throws Exception {
        ConstraintSet cs = factory.createConstraintSet();
        // A Constraint goes to the set's constraint list; anything else, such as an option, goes
        // to its option list.
        for (Object o : members) {
            (o instanceof Constraint ? cs.getConstraint() : cs.getConstraintOption()).add(o);
        }
        return cs;
    }

    static ConstraintOption option(Object... members) throws Exception {
        ConstraintOption co = factory.createConstraintOption();
        // Within an option, anything that is not a Constraint goes to the nested constraint set
        // list.
        for (Object o : members) {
            (o instanceof Constraint ? co.getConstraint() : co.getConstraintSet()).add(o);
        }
        return co;
    }

    @Test
    void forwardsBytesBothWaysAndStopClosesTheSockets() throws Exception {
        Mapping m = mapping(null);
        MappedServerSocket socket = start(m);
        Socket client = connect(m);
        client.setSoTimeout(5000);
        OutputStream out = client.getOutputStream();
        InputStream in = client.getInputStream();
        out.write("hello".getBytes());
        // readNBytes waits for all five bytes, so an echo split over several reads still matches.
        assertArrayEquals("hello".getBytes(), in.readNBytes(5));

        socket.stop();
        // End of stream shows that stop also closed the forwarded connection, not only the
        // listening socket.
        assertEquals(-1, in.read());
        // An accept() already blocked when stop() closed the socket may still take one last connection before it
        // returns; after that the port refuses.
        boolean refused = false;
        for (int i = 0; i < 50 && !refused; i++) {
            try (Socket again = new Socket("127.0.0.1", m.getInbound().getPort().intValue())) {
                // Paces the attempts; 50 of them give the port about a second to start refusing.
                Thread.sleep(20);
            } catch (java.net.ConnectException e) {
                refused = true;
            }
        }
        assertTrue(refused, "the stopped mapping still accepts");
        client.close();
    }

    @Test
    void aSetNeedsAllItsMembersAndAnOptionAnyOfThem() throws Exception {
        assertTrue(allowed(set(constraint("IpRange", "min", "127.0.0.1", "max", "127.0.0.1"),
                constraint("TimeRange", "min", "00:00:00", "max", "23:59:59"))));
        // One denying member denies the whole set.
        assertFalse(allowed(set(constraint("AlwaysAllow"), constraint("AlwaysDeny"))));
        // An option passes when any of its members passes.
        assertTrue(allowed(set(option(constraint("AlwaysDeny"), constraint("AlwaysAllow")))));
        // An option inside a set is one more member that must pass, and here it fails.
        assertFalse(allowed(set(constraint("AlwaysAllow"), option(constraint("AlwaysDeny")))));
        // an option passes through a nested set too, and an empty option denies
        assertTrue(allowed(set(option(constraint("AlwaysDeny"), set(constraint("AlwaysAllow"))))));
        // An option with no member has nothing that passes.
        assertFalse(allowed(set(option())));
        assertFalse(allowed(set(constraint("IpRange", "min", "10.0.0.1", "max", "10.0.0.9"))));
    }

    @Test
    void constraintsDecideByTheirParameters() throws Exception {
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes days. On a Wednesday today is
        // 3, wed, and tomorrow is 4, thu; on a Saturday tomorrow wraps to 0, sun.
        int today = new GregorianCalendar().get(GregorianCalendar.DAY_OF_WEEK) - 1;
        String todayName = days[today], tomorrow = days[(today + 1) % 7];

        // The loopback client's host name matches local* but not *.example.org.
        assertTrue(allowed(set(constraint("HostnameMatch", "pattern", "local*"))));
        assertFalse(allowed(set(constraint("HostnameMatch", "pattern", "*.example.org"))));
        assertTrue(allowed(set(constraint("DayRange", "start", todayName, "stop", todayName))));
        assertFalse(allowed(set(constraint("DayRange", "start", tomorrow, "stop", tomorrow))));
        // a range whose stop precedes its start wraps past the end of the week
        assertTrue(allowed(set(constraint("DayRange", "start", tomorrow, "stop", todayName))));
        // Case does not matter for true.
        assertTrue(allowed(set(constraint("ConfigurableToggle", "toggle", "TRUE"))));
        assertFalse(allowed(set(constraint("ConfigurableToggle", "toggle", "false"))));
    }

    @Test
    void aConstraintThatCannotDecideDenies() throws Exception {
        // yes is not read as a boolean, so the toggle cannot decide.
        assertFalse(allowed(set(constraint("ConfigurableToggle", "toggle", "yes"))));
        // A toggle constraint with no toggle parameter.
        assertFalse(allowed(set(constraint("ConfigurableToggle"))));
        // A minimum above the maximum.
        assertFalse(allowed(set(constraint("IpRange", "min", "127.0.0.2", "max", "127.0.0.1"))));
        // The single-digit hour is not accepted as a time.
        assertFalse(allowed(set(constraint("TimeRange", "min", "9:00:00", "max", "23:59:59"))));
        // The class exists but is not a constraint.
        assertFalse(allowed(set(constraint("java.lang.String"))));
    }

    @Test
    void anUnknownConstraintClassDeniesAndLogsWhy() throws Exception {
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) { messages.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        // The message is logged under SocketForwarder's logger, so the handler is attached there.
        Logger logger = Logger.getLogger(SocketForwarder.class.getName());
        logger.addHandler(handler);
        try {
            assertFalse(allowed(set(constraint("com.example.NoSuchConstraint"))));
        } finally {
            // Removing the handler in finally stops it from collecting messages of later tests.
            logger.removeHandler(handler);
        }
        // On failure the collected messages are shown.
        assertTrue(messages.contains("Constraint class com.example.NoSuchConstraint could not be found."), messages::toString);
    }

    @Test
    void anSslInboundForwardsToATlsClient() throws Exception {
        Mapping m = sslMapping(false);
        MappedServerSocket socket = start(m);
        // A plain connection first waits for the listener, since the TLS socket below is not
        // retried.
        connect(m).close();
        // The default factory trusts the store named in the SSL properties.
        try (Socket client = SSLSocketFactory.getDefault().createSocket("127.0.0.1", m.getInbound().getPort().intValue())) {
            client.setSoTimeout(5000);
            client.getOutputStream().write("secret".getBytes());
            assertArrayEquals("secret".getBytes(), client.getInputStream().readNBytes(6));
        } finally {
            socket.stop();
        }
    }

    @Test
    void anSslOutboundReachesAnSslInbound() throws Exception {
        // Client to sslOut is plain, sslOut to sslIn is TLS, and sslIn to the echo server is plain
        // again.
        Mapping sslIn = sslMapping(false);
        Mapping sslOut = mapping(null);
        // localhost is the name the certificate was issued to.
        sslOut.getOutbound().setHost("localhost");
        sslOut.getOutbound().setPort(sslIn.getInbound().getPort());
        sslOut.getOutbound().setSsl(factory.createSsl());
        MappedServerSocket in = start(sslIn), out = start(sslOut);
        try (Socket client = connect(sslOut)) {
            client.setSoTimeout(5000);
            client.getOutputStream().write('x');
            assertEquals('x', client.getInputStream().read());
        } finally {
            out.stop();
            in.stop();
        }
    }

    @Test
    void anSslOutboundToAHostItsCertificateDoesNotNameIsClosed() throws Exception {
        Mapping sslIn = sslMapping(false);
        Mapping sslOut = mapping(null);
        sslOut.getOutbound().setPort(sslIn.getInbound().getPort());
        sslOut.getOutbound().setSsl(factory.createSsl());
        MappedServerSocket in = start(sslIn), out = start(sslOut);
        try (Socket client = connect(sslOut)) {
            client.setSoTimeout(5000);
            client.getOutputStream().write('x');
            assertEquals(-1, client.getInputStream().read());
        } finally {
            out.stop();
            in.stop();
        }
    }

    @Test
    void needClientAuthRefusesAClientWithoutACertificate() throws Exception {
        Mapping m = sslMapping(true);
        // Read before start, so the check counts only this test's forwarded connections.
        int before = echoed.get();
        MappedServerSocket socket = start(m);
        connect(m).close();
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(KeyStore.getInstance(new java.io.File(System.getProperty("javax.net.ssl.trustStore")), "changeit".toCharArray()));
        SSLContext noCertificate = SSLContext.getInstance("TLS");
        // Trust managers but no key managers: this client has no certificate to present.
        noCertificate.init(null, trust.getTrustManagers(), null);
        try (SSLSocket client = (SSLSocket)noCertificate.getSocketFactory().createSocket("127.0.0.1", m.getInbound().getPort().intValue())) {
            client.setSoTimeout(5000);
            // The refusal may come during the handshake or on the first write or read, so all
            // three are inside.
            assertThrows(java.io.IOException.class, () -> {
                client.startHandshake();
                client.getOutputStream().write('x');
                client.getInputStream().read();
            });
            // with the JVM's key store a client has a certificate and gets through
            try (Socket certified = SSLSocketFactory.getDefault().createSocket("127.0.0.1", m.getInbound().getPort().intValue())) {
                certified.setSoTimeout(5000);
                certified.getOutputStream().write('x');
                assertEquals('x', certified.getInputStream().read());
            }
            // only the certified client reached the outbound server
            assertEquals(before + 1, echoed.get());
        } finally {
            socket.stop();
        }
    }
}
