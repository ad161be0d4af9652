/*
 * Runs TimezoneUpdater end to end as a separate process on a jlinked image, so the JDK it updates
 * is the image and not the test JVM. The image is made once per class in a static temp dir and
 * shared by all tests. updatesTheJdkThatRunsIt therefore changes the lib/tzdb.dat that the other
 * tests read. stopsOnAWrongHash compares bytes before and after the run, so it holds whatever
 * version is installed.
 */
package com.sun.tools.tzupdater;

import static com.sun.tools.tzupdater.ExternalModuleTest.archive;
import static com.sun.tools.tzupdater.ExternalModuleTest.run;
import static com.sun.tools.tzupdater.ExternalModuleTest.sha512;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimezoneUpdaterTest {

    static final String UPDATER = TimezoneUpdater.class.getName();
    static final String PROBE = ExternalModuleTest.Probe.class.getName();

    @TempDir
    static Path shared;
    static Path image;

    @BeforeAll
    static void makeImage() {
        image = ExternalModuleTest.image(shared);
    }

    @Test
    void printsTheUsageAndTheArchiveVersion(@TempDir Path dir) throws Exception {
        String url = archive(dir).toUri().toString();
        assertEquals(Messages.printf("usage"), run(image, UPDATER, "-h"));
        // -v without -l leaves no archive URL, so the constructor falls back to printing only the
        // usage.
        assertEquals(Messages.printf("usage"), run(image, UPDATER, "-v"));
        // -V unpacks the archive and prints its version from the version file, prefixed with
        // tzdata, and then stops.
        assertEquals(Messages.printf("tool.tzdata.version", "tzdata2024a"), run(image, UPDATER, "-V", "-l", url));
    }

    @Test
    void updatesTheJdkThatRunsIt(@TempDir Path dir) throws Exception {
        String url = archive(dir).toUri().toString();
        Path tzdb = image.resolve("lib/tzdb.dat");
        byte[] old = Files.readAllBytes(tzdb);
        // Probe prints the version without the tzdata prefix, so it is added to match what the
        // updater logs.
        String oldVersion = "tzdata" + run(image, PROBE, "Europe/Paris").split(" ")[0];
        // this JDK's tzdata is newer than 2024a: only a forced run installs it
        assertEquals(Messages.printf("previously.updated", oldVersion) + "\nexit 1", run(image, UPDATER, "-l", url));
        // A forced run without -v installs the archive, prints nothing and exits with 0.
        assertEquals("", run(image, UPDATER, "-f", "-l", url));
        assertEquals("2024a Europe/Paris", run(image, PROBE, "Europe/Paris"));
        // The backup is named after the version that was installed before the update and keeps its
        // original bytes.
        assertArrayEquals(old, Files.readAllBytes(image.resolve("lib/tzdb.dat.TZbackup." + oldVersion)));
    }

    @Test
    void stopsOnAWrongHash(@TempDir Path dir) throws Exception {
        Path archive = archive(dir);
        // With a wrong hash the run stops even with -f, and tzdb.dat must be left byte for byte as
        // it was.
        Files.writeString(dir.resolve("tzdata2024a.tar.gz.sha512"), "00\n");
        byte[] before = Files.readAllBytes(image.resolve("lib/tzdb.dat"));
        assertEquals(Messages.printf("hash.no.match", "00", sha512(archive)) + "\nexit 1",
                     run(image, UPDATER, "-f", "-l", archive.toUri().toString()));
        assertArrayEquals(before, Files.readAllBytes(image.resolve("lib/tzdb.dat")));
    }
}
