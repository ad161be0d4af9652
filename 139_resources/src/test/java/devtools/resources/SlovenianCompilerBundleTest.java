package devtools.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

/** The JDK's compiler module owns this package, so the built class is read through a loader of its own. */
class SlovenianCompilerBundleTest {

    @Test
    void slovenianCompilerMessagesAnswer() throws Exception {
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] {Path.of("target/classes").toUri().toURL()}, null)) {
            ResourceBundle b = ResourceBundle.getBundle(
                    "com.sun.tools.javac.resources.compiler", new Locale("sl"), loader);
            assertEquals("Napaka 3", MessageFormat.format(b.getString("compiler.misc.count.error"), 3));
        }
    }
}
