/*
 * Tests DevPlatforms and ConfigurationsRegistry with TestPlatform. Discovery lists the
 * configurations found for a host and picks a default, and listeners are told once per discovery.
 * Configurations and defaults written to the preferences store come back on restore, and
 * auto-detected ones can be found again. Each test works on a host with a fresh name, so data
 * stored by earlier runs cannot leak in. The local host is shared with other tests, so its
 * directories are added only if absent and compared against what the model saw before storing.
 */
package com.sun.tools.devplatform.management.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.devplatform.management.ConfigurationsModel;
import com.sun.tools.devplatform.management.ConfigurationsRegistry;
import com.sun.tools.devplatform.management.TestPlatform;
import com.sun.tools.devplatform.management.util.Utils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbPreferences;

class DevPlatformsTest {

    /** A host no earlier run has stored configurations of. */
    private static ExecutionEnvironment newHost() {
        // System.nanoTime makes a host name no earlier run has used, such as "build" followed by
        // the current nanosecond count.
        return ExecutionEnvironmentFactory.createNew("tester", "build" + System.nanoTime());
    }

    private static Set<String> names(List<TestPlatform> cfgs) {
        // A sorted set drops order and duplicates, so the checks compare only which names are
        // present.
        Set<String> names = new TreeSet<>();
        for (TestPlatform cfg : cfgs) {
            names.add(cfg.getName());
        }
        return names;
    }

    /** The default stored under the node, null while it is not (or no longer) there. */
    private static String storedDefault(String node) {
        try {
            // nodeExists is checked first because node() would create a missing node. A node
            // removed between the two calls, or a failing store, reads as null.
            return Preferences.userRoot().nodeExists(node) ? Preferences.userRoot().node(node).get("default", null) : null;
        } catch (IllegalStateException | BackingStoreException e) {
            return null;
        }
    }

    @Test
    void discoveredConfigurationsAreListedWithTheFirstAsDefault() {
        ExecutionEnvironment host = newHost();
        TestPlatform.INSTALLED.put(host, List.of("/opt/tux11", "/opt/tux12"));
        AtomicInteger changes = new AtomicInteger();
        ChangeListener listener = e -> changes.incrementAndGet();
        DevPlatforms.addChangeListener(TestPlatform.class, listener);

        // One discovery with the listener registered must produce exactly one change event.
        DevPlatforms.discover(TestPlatform.class, host);

        assertEquals(1, changes.get());
        assertEquals(Set.of("tux11", "tux12"), names(DevPlatforms.getAll(TestPlatform.class, host)));
        assertEquals("/opt/tux12", DevPlatforms.get(TestPlatform.class, host, "tux12").getPath());
        // A name that discovery never produced gives null, not an exception.
        assertNull(DevPlatforms.get(TestPlatform.class, host, "tux10"));
        TestPlatform dflt = DevPlatforms.getDefault(TestPlatform.class, host);
        assertEquals("tux11", dflt.getName());
        // Looking up DEFAULT_NAME resolves to the default configuration, and isDefault confirms
        // it.
        assertTrue(DevPlatforms.isDefault(host, DevPlatforms.get(TestPlatform.class, host, DevPlatforms.DEFAULT_NAME)));

        // Found again after an update: what was found before goes, the default follows.
        TestPlatform.INSTALLED.put(host, List.of("/opt/tux12", "/opt/tux12b/tux12"));
        // Both new paths end in "tux12", so one of them becomes "tux12_1". tux11 is dropped, and
        // with it the old default.
        DevPlatforms.discover(TestPlatform.class, host);
        // The listener is removed before the third discovery, which is why the count below is 2
        // rather than 3.
        DevPlatforms.removeChangeListener(TestPlatform.class, listener);
        DevPlatforms.discover(TestPlatform.class, host);

        assertEquals(2, changes.get());
        assertEquals(Set.of("tux12", "tux12_1"), names(DevPlatforms.getAll(TestPlatform.class, host)));
        assertEquals("tux12", DevPlatforms.getDefault(TestPlatform.class, host).getName());
    }

    @Test
    void configurationsOfEachHostAndTheirDefaultComeBackFromTheStore() throws Exception {
        ExecutionEnvironment host = newHost();
        TestPlatform.INSTALLED.put(host, List.of("/opt/tux11", "/opt/tux12"));
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        // putIfAbsent keeps any directories another test has already set for the local host.
        TestPlatform.INSTALLED.putIfAbsent(local, List.of("/opt/tuxlocal"));
        ConfigurationsRegistry registry = ConfigurationsRegistry.getInstance();
        // The test edits a clone; the registry sees nothing until setModel.
        ConfigurationsModel<TestPlatform> model = registry.getModelClone(TestPlatform.class);
        TestPlatform mine = new TestPlatform("mine");
        // The host's first look discovers it; a configuration added before would stand alone.
        model.getConfigurations(host);
        model.add(host, mine);
        model.setDefaultConfiguration(host, mine);
        // Recorded from the model so the check after restore does not depend on which directories
        // were installed for the local host.
        Set<String> localNames = names(model.getConfigurations(local));
        // A host named by an IPv6 address, two colons side by side, is stored and read back as itself.
        ExecutionEnvironment v6 = ExecutionEnvironmentFactory.createNew("tester", "fe80::" + Long.toHexString(System.nanoTime() & 0xffff));
        model.add(v6, new TestPlatform("six"));
        registry.setModel(TestPlatform.class, model);

        // The store runs in the background: once its default of the host is written, restore waits for the rest.
        String node = NbPreferences.forModule(ConfigurationsRegistry.class).absolutePath() + "/TestPlatform/" + Utils.toFileName(host);
        // Polls every 100 ms, up to 100 times (about ten seconds), for "mine". The node is the
        // module's preferences path, then "TestPlatform", then the host turned into a file name.
        for (int i = 0; i < 100 && !"mine".equals(storedDefault(node)); i++) {
            Thread.sleep(100);
        }
        registry.restore();

        // The discovered tux11 and tux12 come back beside the user's "mine".
        assertEquals(Set.of("mine", "tux11", "tux12"), names(registry.getConfigurations(TestPlatform.class, host)));
        assertEquals("mine", registry.getDefault(TestPlatform.class, host).getName());
        assertEquals("/opt/tux12", registry.get(TestPlatform.class, host, "tux12").getPath());
        assertEquals(localNames, names(registry.getConfigurations(TestPlatform.class, local)));
        // The IPv6-named host keeps only the configuration added to it by hand.
        assertEquals(Set.of("six"), names(registry.getConfigurations(TestPlatform.class, v6)));

        // What was found on the host is found again; the user's own configuration and default stay.
        TestPlatform.INSTALLED.put(host, List.of("/opt/tux13"));
        ConfigurationsModel<TestPlatform> restored = registry.getModelClone(TestPlatform.class);
        // Works on the clone only, so the registry keeps tux11 and tux12. INSTALLED now lists only
        // /opt/tux13, so the discovered pair gives way to tux13.
        registry.resetAutoDetected(TestPlatform.class, restored, host);
        assertEquals(Set.of("mine", "tux13"), names(restored.getConfigurations(host)));
        assertEquals("mine", restored.getDefaultConfiguration(host).getName());
    }
}
