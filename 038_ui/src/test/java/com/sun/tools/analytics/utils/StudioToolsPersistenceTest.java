/*
 * Stores a tools folder for the local host and checks that putIfAbsent leaves it unchanged, called
 * with the environment or with the id. The listener must count only one change. It then gathers
 * locations from every registered SunStudioLocatorFactory and expects the parent of the stored
 * "bin" folder among them. A host with nothing stored yields no locations.
 */
package com.sun.tools.analytics.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.spi.SunStudioLocator;
import org.netbeans.modules.dlight.spi.SunStudioLocatorFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

class StudioToolsPersistenceTest {

    @Test
    void theToolsFolderOfAHostIsKeptAndLocated() throws Exception {
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        // What an earlier run of these tests stored goes first.
        NbPreferences.forModule(StudioToolsPersistence.class).node("sprohome").remove(ExecutionEnvironmentFactory.toUniqueID(local));
        String tools = Files.createTempDirectory("studio").toString();
        AtomicInteger changes = new AtomicInteger();
        // The listener joins the static ChangeSupport and stays registered after the test.
        StudioToolsPersistence.addChangeListener(e -> changes.incrementAndGet());

        // The tools location dialog stores the bin folder.
        StudioToolsPersistence.put(local, tools + "/bin");
        StudioToolsPersistence.putIfAbsent(local, "/opt/other");
        // Both overloads use the same key, so neither replaces the stored path.
        StudioToolsPersistence.putIfAbsent(ExecutionEnvironmentFactory.toUniqueID(local), "/opt/other");

        assertEquals(tools + "/bin", StudioToolsPersistence.getSproHome(local));
        // Only the put notified; both putIfAbsent calls found a value.
        assertEquals(1, changes.get());
        // As a run looks for the tools: through every registered locator factory.
        List<String> locations = new ArrayList<>();
        for (SunStudioLocatorFactory factory : Lookup.getDefault().lookupAll(SunStudioLocatorFactory.class)) {
            for (SunStudioLocator.SunStudioDescription description : factory.getInstance(local).getSunStudioLocations()) {
                locations.add(description.getPath());
            }
        }
        // OSSAnalyticsLocatorFactory strips "/bin", so a stored "/tmp/studio1/bin" is located as
        // "/tmp/studio1".
        assertTrue(locations.contains(tools), locations.toString());
        // Nothing is stored for this host, so the locator gives an empty collection.
        assertTrue(new OSSAnalyticsLocatorFactory().getInstance(ExecutionEnvironmentFactory.createNew("tester", "farhost")).getSunStudioLocations().isEmpty());
        // The temporary folder was created empty and is removed.
        new File(tools).delete();
    }
}
