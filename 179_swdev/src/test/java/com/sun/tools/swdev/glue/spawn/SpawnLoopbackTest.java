package com.sun.tools.swdev.glue.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.Loopback;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.NetAddrInet;
import com.sun.tools.swdev.glue.NotifierPoll;
import com.sun.tools.swdev.glue.SecurityStyle;
import com.sun.tools.swdev.glue.Servant;
import com.sun.tools.swdev.glue.Service;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A spawn service and a spawn surrogate in one process, talking over 127.0.0.1.
 */
class SpawnLoopbackTest {

    /** What the servant was asked, in order. */
    static final List<String> calls = new ArrayList<String>();

    /**
     * Only start_cmd, kill and platform give answers that the tests check; the other overrides
     * return neutral values, and no test here calls them.
     */
    static class TestServant extends spawnServant {
        TestServant(Service svc) { super(svc); }

        /**
         * The log entry keeps the order command, term, rawpty, so it matches the expected
         * "start_cmd sleep 5 dumb true". Filling error lets the test see the GStr come back
         * through the surrogate.
         */
        protected int start_cmd(String command, String term, GStr error, boolean rawpty) {
            calls.add("start_cmd " + command + " " + term + " " + rawpty);
            error.value("no error");
            return 4242;
        }
        protected String kill(int sig) {
            calls.add("kill " + sig);
            return "killed";
        }
        protected String platform() { return "test-platform"; }

        protected int new_read_fifo() { return 0; }
        protected int new_write_fifo() { return 0; }
        protected int start(String executable, int argc, String[] argv, String term, GStr error, boolean rawpty) { return 0; }
        protected String killgrp(int sig) { return null; }
        protected String sigqueue(int sig, int value) { return null; }
        protected String new_pty(boolean rawpty) { return null; }
        protected void input(String chars) {}
        protected void fifo_input(int fifo_id, String chars) {}
        protected void window_size(int rows, int cols, int xpixels, int ypixels) {}
        protected boolean svc_is64() { return false; }
        protected boolean svc_file_is64(String file_path) { return false; }
        protected String svc_readlink(int pid) { return null; }
    }

    /**
     * Servant_new gives the service a TestServant bound to this service.
     */
    static class TestService extends spawnService {
        TestService(NotifierPoll n) { super(n); }
        public Servant Servant_new() { return new TestServant(this); }
    }

    /**
     * The callbacks are empty because the tests check only return values and connection state.
     */
    static class TestSurrogate extends spawnSurrogate {
        TestSurrogate(NotifierPoll n) { super(n, 0, null); }
        protected void output(String chars) {}
        protected void eof() {}
        protected void fifo_output(int fifo_id, String chars) {}
        protected void gone(int status, int info) {}
    }

    /**
     * Every surrogate that is created is recorded here, so stop() can disconnect it even when an
     * assertion fails partway through.
     */
    private final List<TestSurrogate> surrogates = new ArrayList<TestSurrogate>();
    private TestService service;

    private TestSurrogate surrogate() {
        TestSurrogate s = new TestSurrogate(Loopback.running("surrogate"));
        surrogates.add(s);
        return s;
    }

    @AfterEach
    void stop() {
        // Only connected surrogates are disconnected; a refused or failed connect leaves nothing
        // open.
        for (TestSurrogate s : surrogates)
            if (s.connected()) s.disconnect();
        // service stays null in a test that never calls serve(), such as the closed-port test.
        if (service != null) service.stop();
    }

    private NetAddr serve() {
        service = new TestService(Loopback.running("service"));
        // under the JSch style a service listens on the loopback interface only
        service.setSecurityStyle(new SecurityStyle.JSch());
        // Registering with port 0 leaves the port choice open; the actual bound address is read
        // back on the next line and used by the surrogate.
        assertTrue(service.svc_register_as(new NetAddrInet("127.0.0.1", 0), null));
        NetAddr addr = service.inet_address(false, null);
        assertEquals("127.0.0.1", addr.host());
        return addr;
    }

    @Test
    void surrogateStartsAndKillsThroughTheServant() {
        NetAddr addr = serve();
        TestSurrogate sur = surrogate();
        assertTrue(sur.connect(addr), sur.connect_fail_str());
        assertEquals(1, sur.peer_version());
        assertTrue(sur.negotiated());

        GStr error = new GStr();
        assertEquals(4242, sur.start_cmd("sleep 5", "dumb", error, true));
        assertEquals("no error", error.value());
        assertEquals("test-platform", sur.platform());
        assertEquals("killed", sur.kill(9));
        // calls is static and never cleared; this exact match holds because no other test here
        // reaches the servant.
        assertEquals(List.of("start_cmd sleep 5 dumb true", "kill 9"), calls);
    }

    @Test
    void aSurrogateOlderThanTheServiceIsRefused() {
        NetAddr addr = serve();
        // Overriding version() to return 0 makes the service reject this surrogate. It is added to
        // surrogates by hand because it bypasses surrogate().
        TestSurrogate sur = new TestSurrogate(Loopback.running("old surrogate")) {
            public int version() { return 0; }
        };
        surrogates.add(sur);
        assertFalse(sur.connect(addr));
        assertEquals("Surrogates version < Services min_peer_version", sur.connect_fail_str());
    }

    @Test
    void connectToAClosedPortFailsWithTheTransportError() throws Exception {
        int port;
        // The probe binds a free loopback port and releases it when the try block ends, so
        // normally nothing is listening there when connect runs.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        TestSurrogate sur = surrogate();
        assertFalse(sur.connect(new NetAddrInet("127.0.0.1", port)));
        // Only the prefix is compared, because the transport may append more detail after
        // "Connection refused".
        assertTrue(sur.connect_fail_str().startsWith("network failure -- Connection refused"), sur.connect_fail_str());
    }
}
