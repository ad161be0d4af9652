/*
 * Loads the version bundle of each of five tools from target/classes and checks that it came from
 * that loader and gives the expected jdk and full strings.
 */
package devtools.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

/** The JDK's own modules own these packages, so the built classes are read through a loader of their own. */
class VersionBundlesTest {

    @Test
    void eachToolsVersionBundleAnswersItsKeys() throws Exception {
        // A null parent leaves only the bootstrap loader ahead of target/classes.
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] {Path.of("target/classes").toUri().toURL()}, null)) {
            for (String tool : new String[] {"javac", "javadoc", "javah", "javap", "jdeps"}) {
                ResourceBundle b = ResourceBundle.getBundle(
                        "com.sun.tools." + tool + ".resources.version", Locale.ROOT, loader);
                // Fails if getBundle answered with a bundle class that any loader other than this
                // one defined.
                assertEquals(loader, b.getClass().getClassLoader());
                assertEquals("1.8.0_392", b.getString("jdk"));
                assertEquals("1.8.0_392-beta-202309151815-b05", b.getString("full"));
            }
        }
    }
}
