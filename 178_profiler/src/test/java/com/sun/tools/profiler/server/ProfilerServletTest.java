/*
 * Starts the module system with its HTTP server, instruments Calc if J2EEPreprocessorTest has not,
 * registers a server instance in the transaction view, and points a ProfilerNotifyUtil at that
 * server's port with the shared recorder. Tests then queue requests through the view and poll with
 * await until the runtime side has acted on them. The method table and call tree are the static
 * state shared with J2EEPreprocessorTest.
 */
package com.sun.tools.profiler.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.profiler.awt.calltree.CallTreeDisplay;
import com.sun.tools.profiler.awt.heap.RemoteHeapMonitorEngine;
import com.sun.tools.profiler.monitor.client.MonitorAction;
import com.sun.tools.profiler.monitor.client.TransactionView;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.modules.Main;
import org.openide.util.HttpServer;

/**
 * The runtime side (ProfilerNotifyUtil with the recorder of an instrumented class) and the IDE side
 * (ProfilerServlet in the IDE's HTTP server, the transaction view) over 127.0.0.1.
 */
class ProfilerServletTest {

    static int port;
    static TransactionView view;

    @BeforeAll
    static void connect() throws Exception {
        // Main.start needs a user directory; a temporary one is used unless one is already set.
        if (System.getProperty("netbeans.user") == null) {
            System.setProperty("netbeans.user", Files.createTempDirectory("profiler-user").toString());
        }
        Main.start();
        if (J2EEPreprocessorTest.calc == null) {
            J2EEPreprocessorTest.instrumentCalc();
        }
        port = HttpServer.getRepositoryRoot().getPort();
        view = MonitorAction.getTransactionView();
        // The server instance registers under its base directory; the user has chosen it as the
        // current one, as the connection dialog does.
        String base = Files.createTempDirectory("as").resolve("domains/domain1/server1").toString();
        // The runtime side reads the same directory that is registered in the view below.
        System.setProperty("catalina.base", base);
        view.setCurrentServerInstance(view.addServerInstance(base));
        // Remembered so await can see the stamp change once the runtime has polled.
        long chosen = view.getCurrentServerInstance().getTimeStamp();
        new ProfilerNotifyUtil("127.0.0.1", String.valueOf(port), J2EEPreprocessor.getRecorder());
        // Signing in (code 4) drops what was queued before; the first poll (code 3) stamps the instance.
        await(() -> view.getCurrentServerInstance().getTimeStamp() != chosen);
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so that a timeout
     * fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search through nested containers for any component of the type.
     */
    static boolean holds(Container c, Class<?> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) || child instanceof Container && holds((Container) child, type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void theRegisteredRuntimeReceivesTheMethodsToInstrument() throws Exception {
        // Switched off first, so the instrumented state that await waits for can only come from
        // the property sent over the connection.
        MethodInstrumentationTable.setInstrumentation("t.Calc.add(II)I", false);
        Properties methods = new Properties();
        methods.setProperty("t.Calc.add(II)I", "true");
        view.addServerRequestObject(methods);
        await(() -> MethodInstrumentationTable.isInstrumented(
                ((MethodEntry) MethodInstrumentationTable.nameHash.get("t.Calc.add(II)I")).getIndex()));
        assertTrue(view.getCurrentServerInstance().isConnected());
    }

    @Test
    void aRecordedCallTreeAndTheHeapReachTheView() throws Exception {
        // Both switched on again and the tree reset, so the trace holds just add with its call of
        // twice.
        MethodInstrumentationTable.setInstrumentation("t.Calc.add(II)I", true);
        MethodInstrumentationTable.setInstrumentation("t.Calc.twice(I)I", true);
        J2EEPreprocessorTest.freshTree();
        assertEquals(7, J2EEPreprocessorTest.call("add", 2, 3));
        view.addServerRequestObject("__TRACE__");
        await(() -> holds(view, CallTreeDisplay.class));

        // The heap engine is a private field of the view, reached by reflection.
        Field engine = TransactionView.class.getDeclaredField("heapMonitorEngine");
        engine.setAccessible(true);
        RemoteHeapMonitorEngine heap = (RemoteHeapMonitorEngine) engine.get(view);
        view.addServerRequestObject("__HEAP__");
        // Both sides run in this JVM, so the maximum the view receives equals this runtime's
        // maxMemory.
        await(() -> heap.getMaxMem() == Runtime.getRuntime().maxMemory());
    }

    @Test
    void aPostWithoutACodeIsLoggedAndChangesNothing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http", "127.0.0.1", port,
                    "/servlet/com.sun.tools.profiler.monitor.client.ProfilerServlet").openConnection();
            conn.setDoOutput(true);
            try (OutputStream body = conn.getOutputStream()) {
                // One byte that carries no request code; the servlet is expected to answer 200
                // with an empty body and log the read error.
                body.write('x');
            }
            assertEquals(200, conn.getResponseCode());
            assertEquals(0, conn.getInputStream().readAllBytes().length);
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("ProfilerServlet::Error reading inputstream"), log.toString());
    }
}
