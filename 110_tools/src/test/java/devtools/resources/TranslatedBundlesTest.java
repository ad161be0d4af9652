/*
 * Looks up javac, compiler and javadoc messages in Czech, Polish and Slovak from target/classes,
 * makes sure each came from a bundle of the language asked for, and checks the formatted text.
 */
package devtools.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

/** The JDK's own modules own these packages, so the built classes are read through a loader of their own. */
class TranslatedBundlesTest {

    private static String message(ClassLoader loader, String base, String lang, String key, Object... args) {
        ResourceBundle b = ResourceBundle.getBundle(base, new Locale(lang), loader);
        // A lookup that fell back to the root bundle or the default-locale bundle reports another
        // language here, so a missing translation fails instead of formatting a fallback text.
        assertEquals(lang, b.getLocale().getLanguage());
        // The arguments fill the pattern's placeholders; in the first case below "-d" becomes the
        // start of "-d vyžaduje argument".
        return MessageFormat.format(b.getString(key), args);
    }

    @Test
    void compilerJavacAndJavadocTranslationsAnswerTheirKeys() throws Exception {
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] {Path.of("target/classes").toUri().toURL()}, null)) {
            assertEquals("-d vyžaduje argument",
                    message(loader, "com.sun.tools.javac.resources.javac", "cs", "javac.err.req.arg", "-d"));
            assertEquals("1 błąd",
                    message(loader, "com.sun.tools.javac.resources.compiler", "pl", "compiler.misc.count.error", 1));
            assertEquals("2 chýb",
                    message(loader, "com.sun.tools.javadoc.resources.javadoc", "sk", "main.errors", 2));
        }
    }
}
