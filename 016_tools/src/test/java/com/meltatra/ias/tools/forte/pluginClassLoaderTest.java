/*
 * Checks how the plug-in loader reads a path list. Entries are split on semicolons, the key before
 * "=" in the second argument is replaced by the path after it, and each jar is added in order.
 */
package com.meltatra.ias.tools.forte;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class pluginClassLoaderTest {

    @TempDir
    Path ias;

    @Test
    void mapsTheKeyAndAddsEachJar() throws Exception {
        InstallerTest.emptyJar(ias.resolve("lib/a.jar"));
        InstallerTest.emptyJar(ias.resolve("lib/b.jar"));
        pluginClassLoader l = new pluginClassLoader(getClass().getClassLoader());
        // With ias at /t, "<IAS>/lib/a.jar" becomes /t/lib/a.jar.
        l.addURLs("<IAS>/lib/a.jar;<IAS>/lib/b.jar", "<IAS>=" + ias);
        assertEquals(ias.resolve("lib/a.jar").toUri().toURL(), l.getURLs()[0]);
        assertEquals(ias.resolve("lib/b.jar").toUri().toURL(), l.getURLs()[1]);
    }

    @Test
    void aListedJarThatIsMissingIsRefused() throws Exception {
        pluginClassLoader l = new pluginClassLoader(getClass().getClassLoader());
        // A listed jar that does not exist throws, with its resolved path as the message, and no
        // URL is added.
        RuntimeException e = assertThrows(RuntimeException.class, () -> l.addURLs("<IAS>/lib/none.jar", "<IAS>=" + ias));
        assertEquals(ias + "/lib/none.jar", e.getMessage());
        assertEquals(0, l.getURLs().length);
    }
}
