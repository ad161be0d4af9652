/*
 * Reads the built version bundle from target/classes through a class loader with a null parent, so
 * only bootstrap classes are visible to it and the class path cannot answer instead.
 */
package devtools.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

/** The JDK's javadoc module owns this package, so the built class is read through a loader of its own. */
class JavadocVersionBundleTest {

    @Test
    void versionBundleAnswersItsThreeKeysOnly() throws Exception {
        // It checks that jdk and release give the asserted strings and that asking for date throws
        // MissingResourceException.
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] {Path.of("target/classes").toUri().toURL()}, null)) {
            ResourceBundle b = ResourceBundle.getBundle(
                    "jdk.javadoc.internal.tool.resources.version", Locale.ROOT, loader);
            assertEquals("21.0.8", b.getString("jdk"));
            assertEquals("21.0.8-internal", b.getString("release"));
            assertThrows(MissingResourceException.class, () -> b.getString("date"));
        }
    }
}
