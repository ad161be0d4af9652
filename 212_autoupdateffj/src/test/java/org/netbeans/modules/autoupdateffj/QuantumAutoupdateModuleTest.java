/*
 * Checks when the autoupdate module schedules its catalog checks and when a check actually
 * contacts the update server. record swaps the module's private myTimer for a RecordingTimer, so
 * scheduled tasks are only listed as strings and never run, and a local HTTP server logs each
 * request URI. The second test depends on order: check runs once before Main.start, when no update
 * type is registered yet, and then again after the start for each property value and enabled
 * state. System properties are JVM-wide, so restore clears the ones the tests set.
 */
package org.netbeans.modules.autoupdateffj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.autoupdate.AutoupdateType;
import org.openide.modules.Main;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

class QuantumAutoupdateModuleTest {

    /** Records what the module schedules instead of running it. */
    static final class RecordingTimer extends Timer {
        /**
         * Entries are "SimpleName delay" for one-shot tasks and "delay/period" for repeating ones,
         * so a test can compare a whole schedule as one list.
         */
        final List<String> scheduled = new ArrayList<>();
        boolean cancelled;

        /**
         * Only records the call; the task is never queued, so no real check runs during a test.
         */
        @Override
        public void schedule(TimerTask task, long delay) {
            scheduled.add(task.getClass().getSimpleName() + " " + delay);
        }

        @Override
        public void schedule(TimerTask task, long delay, long period) {
            scheduled.add(delay + "/" + period);
        }

        @Override
        public void cancel() {
            // The flag lets a test see that closing cancelled the timer; super.cancel still runs
            // so the Timer ends up cancelled as a real one would.
            cancelled = true;
            super.cancel();
        }
    }

    private static RecordingTimer record(QuantumAutoupdateModule module) throws Exception {
        // Reflection reaches the private field; if it is renamed this throws NoSuchFieldException
        // and the test fails.
        Field f = QuantumAutoupdateModule.class.getDeclaredField("myTimer");
        f.setAccessible(true);
        // The timer already in place is cancelled first so its background thread ends instead of
        // lingering after it is replaced.
        if (f.get(module) != null) {
            ((Timer) f.get(module)).cancel();
        }
        RecordingTimer timer = new RecordingTimer();
        f.set(module, timer);
        return timer;
    }

    @AfterEach
    void restore() {
        // The module reads these properties when restored and check run, so values left over here
        // would change the next test.
        System.clearProperty("jse.noucping");
        System.clearProperty(QuantumAutoupdateModule.IDE_HASH_CODE);
    }

    @Test
    void restoredSchedulesDailyChecksUnlessPingIsOff() throws Exception {
        QuantumAutoupdateModule module = new QuantumAutoupdateModule();
        RecordingTimer timer = record(module);
        // With jse.noucping set to true, restored must schedule nothing at all.
        System.setProperty("jse.noucping", "true");
        module.restored();
        assertEquals(List.of(), timer.scheduled);
        System.clearProperty("jse.noucping");
        module.restored();
        // A first delay of 20000 ms, then a repeat every 86400000 ms, which is 24 hours.
        assertEquals(List.of("20000/86400000"), timer.scheduled);
        // closing must return true and cancel the timer that record put in place.
        assertTrue(module.closing());
        assertTrue(timer.cancelled);
    }

    @Test
    void checkRequestsTheLayersTypeUrlOnce() throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's own threads, so the shared list is guarded.
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            // A length of -1 sends a 200 reply with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("netbeans.autoupdate.server", "127.0.0.1:" + server.getAddress().getPort());
            System.setProperty("branding.token", "f4j_ceabc");
            System.setProperty(QuantumAutoupdateModule.IDE_HASH_CODE, "unique=abc");
            // The shared instance is used so that Main.start, which restores the installer,
            // schedules on the same recording timer this test swapped in.
            QuantumAutoupdateModule module = SharedClassObject.findObject(QuantumAutoupdateModule.class, true);
            RecordingTimer timer = record(module);
            module.check(); // no type registered before the start
            assertEquals(List.of(), requests);

            Main.start();
            assertEquals(List.of("20000/86400000"), timer.scheduled); // the start restored the installer
            // The type is found by its display name from the bundle, so a changed bundle text
            // still resolves here.
            String name = NbBundle.getBundle(QuantumAutoupdateType.class).getString("CTL_QuantumAutoupdateType_Name");
            AutoupdateType type = assertInstanceOf(QuantumAutoupdateType.class, AutoupdateType.find(name));
            module.check();
            assertEquals(1, requests.size());
            // Only the start and end are checked because the os value depends on the machine
            // running the test.
            assertTrue(requests.get(0).startsWith("/updates/catalog.xml?edition=ce&os="), requests.get(0));
            assertTrue(requests.get(0).endsWith("&user=guest&password=guest"), requests.get(0));

            // With this hash value, check must send no request, clear the property and schedule a
            // one-shot CheckTask after 10000 ms.
            System.setProperty(QuantumAutoupdateModule.IDE_HASH_CODE, "x=null7");
            module.check();
            assertEquals(1, requests.size());
            assertNull(System.getProperty(QuantumAutoupdateModule.IDE_HASH_CODE));
            assertEquals(List.of("20000/86400000", "CheckTask 10000"), timer.scheduled);

            System.setProperty(QuantumAutoupdateModule.IDE_HASH_CODE, "unique=abc");
            // A disabled type must not be queried; it is enabled again right after so later checks
            // see the normal state.
            type.setEnabled(false);
            module.check();
            type.setEnabled(true);
            assertEquals(1, requests.size());
            assertTrue(module.closing());
        } finally {
            // Stop at once, then drop the properties that point at the stopped server.
            server.stop(0);
            System.clearProperty("netbeans.autoupdate.server");
            System.clearProperty("branding.token");
        }
    }
}
