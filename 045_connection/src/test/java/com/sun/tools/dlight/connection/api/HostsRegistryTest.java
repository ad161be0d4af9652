/*
 * Tests HostsRegistry's change events and how it survives an IDE stop. The first test changes the
 * shared instance, stops the module system, and compares the result with a registry built through
 * the private constructor. The second test works only on such a freshly built registry.
 */
package com.sun.tools.dlight.connection.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.modules.Main;

class HostsRegistryTest {

    /** A registry as the next IDE start makes it: from what the preferences hold. */
    private static HostsRegistry reload() throws Exception {
        // The private no-argument constructor is reached by reflection; the test expects a new
        // instance to read what was stored.
        Constructor<HostsRegistry> c = HostsRegistry.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    void hostsAndTheActiveOneComeBackAfterTheIdeStops() throws Exception {
        HostsRegistry registry = HostsRegistry.getInstance();
        ExecutionEnvironment build = ExecutionEnvironmentFactory.createNew("tester", "buildhost", 2222);
        // What an earlier run of these tests stored is loaded too.
        registry.removeEnvironment(build);
        // The registry is reset before the listener is added below, so these calls aren't counted.
        registry.setActive(null);
        AtomicInteger changes = new AtomicInteger();
        registry.addChangeListener(e -> changes.incrementAndGet());

        registry.addEnvironment(build);
        registry.setActive(build);
        registry.setActive(build);
        // Adding the host and the first setActive fire one change each; setting the already active
        // host again fires none, hence 2.
        assertEquals(2, changes.get());

        // The IDE's stop closes the module; its Installer stores the registry.
        Main.stop(Main.start());

        HostsRegistry reloaded = reload();
        // The stored list must come back equal in content and order, with the local host first.
        assertEquals(registry.getRegisteredEnvironments(), reloaded.getRegisteredEnvironments());
        assertEquals(ExecutionEnvironmentFactory.getLocal(), reloaded.getRegisteredEnvironments().get(0));
        assertTrue(reloaded.getRegisteredEnvironments().contains(build));
        assertEquals(build, reloaded.getActiveEnvironment());
    }

    @Test
    void removingTheActiveHostMakesTheLocalHostActiveWithOneChange() throws Exception {
        // A freshly built registry, so this test leaves the shared instance as it is.
        HostsRegistry registry = reload();
        ExecutionEnvironment other = ExecutionEnvironmentFactory.createNew("tester", "otherhost", 22);
        registry.addEnvironment(other);
        registry.setActive(other);
        AtomicInteger changes = new AtomicInteger();
        // The listener is added after setup, so only the removal is counted.
        registry.addChangeListener(e -> changes.incrementAndGet());

        registry.removeEnvironment(other);

        assertEquals(ExecutionEnvironmentFactory.getLocal(), registry.getActiveEnvironment());
        // The removal also makes the local host active, yet listeners are expected to get a single
        // change.
        assertEquals(1, changes.get());
    }
}
