/*
 * Tests how the update type fills the placeholders of its catalog URL and what it keeps across
 * Java serialization. getReplacement supplies each placeholder value, with fallbacks for an
 * unknown OS, blank credentials and unknown properties, and quickURL returns the filled URL.
 * os.name, branding.token and the server property are JVM-wide, so restore puts them back after
 * each test.
 */
package org.netbeans.modules.autoupdateffj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ResourceBundle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class QuantumAutoupdateTypeTest {

    /**
     * The default URL template, read from the same bundle the type uses, so the tests follow its
     * text rather than a copy.
     */
    private static final String DEFAULT = ResourceBundle.getBundle("org/netbeans/modules/autoupdateffj/Bundle").getString("URL_Default_F");
    /**
     * Captured per test instance so restore can put back the real OS name after a test fakes it.
     */
    private final String osName = System.getProperty("os.name");

    @AfterEach
    void restore() {
        System.setProperty("os.name", osName);
        System.clearProperty("branding.token");
        System.clearProperty("netbeans.autoupdate.server");
    }

    @Test
    void fillsTheUrlsPlaceholders() throws Exception {
        System.setProperty("branding.token", "f4j_ceabc");
        // The spaces in Mac OS X come out as + in the URL, as in form encoding.
        System.setProperty("os.name", "Mac OS X");
        System.setProperty("netbeans.autoupdate.server", "127.0.0.1:8080");
        QuantumAutoupdateType type = new QuantumAutoupdateType(new URL(DEFAULT), "Quantum", "URL_Default_F", Boolean.TRUE);
        assertEquals("http://127.0.0.1:8080/updates/catalog.xml?edition=ce&os=Mac+OS+X&user=guest&password=guest",
                type.quickURL().toString());
        // Credentials set on the type replace the guest defaults in the user and password
        // parameters.
        type.setUsername("bob");
        type.setPassword("secret");
        assertEquals("http://127.0.0.1:8080/updates/catalog.xml?edition=ce&os=Mac+OS+X&user=bob&password=secret",
                type.quickURL().toString());
    }

    @Test
    void replacementsFallBack() throws Exception {
        QuantumAutoupdateType type = new QuantumAutoupdateType(new URL(DEFAULT), "Quantum", null, null);
        // Windows 10 maps to Windows, while an unlisted name such as Plan9 maps to other.
        System.setProperty("os.name", "Windows 10");
        assertEquals("Windows", type.getReplacement("os.name"));
        System.setProperty("os.name", "Plan9");
        assertEquals("other", type.getReplacement("os.name"));
        // A blank username counts as unset and gives guest, as does a password that was never set.
        type.setUsername("  ");
        assertEquals("guest", type.getReplacement("netbeans.autoupdate.server.username"));
        assertEquals("guest", type.getReplacement("netbeans.autoupdate.server.password"));
        System.setProperty("branding.token", "ide");
        // A branding token of ide yields null for ide.branding, an unknown property yields an
        // empty string, and a known one such as java.version its own value.
        assertNull(type.getReplacement("ide.branding"));
        assertEquals("", type.getReplacement("no.such.property"));
        assertEquals(System.getProperty("java.version"), type.getReplacement("java.version"));
    }

    @Test
    void serializationKeepsUrlAndRememberedCredentials() throws Exception {
        QuantumAutoupdateType type = new QuantumAutoupdateType(new URL("http://127.0.0.1/mine"), "Quantum", null, null);
        // With remember on, username and password survive the round trip; with it off both come
        // back null.
        type.setRemember(true);
        type.setUsername("bob");
        type.setPassword("secret");
        QuantumAutoupdateType copy = roundTrip(type);
        assertEquals(true, copy.isRemember());
        assertEquals("http://127.0.0.1/mine", copy.getURL().toString());
        assertEquals("bob", copy.getUsername());
        assertEquals("secret", copy.getPassword());

        type.setRemember(false);
        copy = roundTrip(type);
        assertNull(copy.getUsername());
        assertNull(copy.getPassword());

        // A URL holding the ide.branding placeholder is expected to read back as the default
        // template, not as the stored URL.
        type.setURL(new URL("http://127.0.0.1/catalog_{$ide.branding}"));
        assertEquals(DEFAULT, roundTrip(type).getURL().toString());
    }

    private static QuantumAutoupdateType roundTrip(QuantumAutoupdateType type) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray is called, so buffered object data is flushed
        // into the bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(type);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (QuantumAutoupdateType) in.readObject();
        }
    }
}
