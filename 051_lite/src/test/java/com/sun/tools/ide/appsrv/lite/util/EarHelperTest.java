/*
 * Checks that EarHelper rewrites an ear in place. A two-entry archive is built, then run hands
 * each entry to a processor that writes either a new body or the old one into the output jar. The
 * result is reopened to check both bodies and the entry count.
 */
package com.sun.tools.ide.appsrv.lite.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EarHelperTest {

    @TempDir
    Path dir;

    /**
     * Writes one entry whose body is the text in UTF-8, and closes that entry before the next one
     * starts.
     */
    static void put(JarOutputStream out, String name, String text) throws IOException {
        out.putNextEntry(new JarEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    /**
     * Reads the named entry back as UTF-8 text; the name must be in the jar, since getEntry gives
     * null otherwise.
     */
    static String read(JarFile jar, String name) throws IOException {
        return new String(jar.getInputStream(jar.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void theEarIsRewrittenInPlaceWithOneEntryReplacedAndTheOthersKept() throws IOException {
        File ear = dir.resolve("app.ear").toFile();
        // The try block closes the stream, so the archive is complete on disk before EarHelper
        // opens it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(ear))) {
            put(out, "META-INF/application.xml", "<application/>");
            put(out, "web.war", "old war");
        }
        new EarHelper(ear).run(new EarHelper.Processor() {
            public void process(JarEntry entry, JarOutputStream outJar) throws IOException {
                if (entry.getName().equals("web.war")) {
                    put(outJar, "web.war", "new war");
                } else {
                    // Entries other than web.war are copied with the body read from earJarFile.
                    put(outJar, entry.getName(), read(earJarFile, entry.getName()));
                }
            }

            public String getApplicationName() {
                return "app";
            }
        });
        try (JarFile jar = new JarFile(ear)) {
            assertEquals("new war", read(jar, "web.war"));
            assertEquals("<application/>", read(jar, "META-INF/application.xml"));
            // Two entries show that nothing was dropped or duplicated.
            assertEquals(2, jar.size());
        }
        // No wltemp_app.ear may be left beside the archive once run returns.
        assertFalse(dir.resolve("wltemp_app.ear").toFile().exists());
    }
}
