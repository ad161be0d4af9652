/*
 * Tests tzupdater131 on a small JRE home rebuilt in a fresh temp dir before each test. The home
 * has lib/rt.jar holding a placeholder TimeZoneData.class and an Object.class, an empty lib/cmm,
 * and bin/java linked to this JVM's launcher. Tests cover help and version output, flag errors,
 * the verifier against golden text, an update that swaps TimeZoneData.class while keeping a backup
 * and a version file, a refused second update, and refusals for other JREs or a missing rt.jar.
 * All log output collects in the shared log buffer, so later checks in a test also see earlier
 * runs' lines.
 */
package com.sun.tools.tzupdater131;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the updater against a JRE home of the 1.3.1 layout made here. The vendor, version and
 * home that the tool reads are set only while it is constructed; run() sees this JVM's own.
 */
class TimezoneUpdater131Test {

    @TempDir
    Path home;
    File lib;
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Placeholder bytes that let a test tell the old class from the installed one, and find them
     * again in the backup.
     */
    static final byte[] OLD_TZDATA = "old TimeZoneData".getBytes();

    @BeforeEach
    void makeHome() throws Exception {
        lib = home.resolve("lib").toFile();
        new File(lib, "cmm").mkdirs();
        home.resolve("bin").toFile().mkdirs();
        // Creating the link needs a file system that allows symbolic links.
        Files.createSymbolicLink(home.resolve("bin/java"), Paths.get(System.getProperty("java.home"), "bin", "java"));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, "rt.jar")), new Manifest())) {
            jar.putNextEntry(new ZipEntry("java/util/TimeZoneData.class"));
            jar.write(OLD_TZDATA);
            jar.putNextEntry(new ZipEntry("java/lang/Object.class"));
            jar.write("Object".getBytes());
        }
    }

    private TimezoneUpdater131 updater(String... args) {
        return updaterOn("1.3.1_19", args);
    }

    private TimezoneUpdater131 updaterOn(String jreVersion, String... args) {
        String[] keys = {"java.vendor", "java.version", "java.home"};
        String[] values = {"Sun Microsystems Inc.", jreVersion, home.toString()};
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // System.setProperty returns the previous value, which is kept so the finally block
            // can put each property back.
            saved[i] = System.setProperty(keys[i], values[i]);
        }
        try {
            // The log stream autoflushes, so every logged line reaches the shared buffer at once.
            return new TimezoneUpdater131(args, new PrintStream(log, true));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                System.setProperty(keys[i], saved[i]);
            }
        }
    }

    /**
     * Captures only what run() prints to System.out; logged lines go to the log buffer instead.
     */
    private static String stdout(TimezoneUpdater131 tz) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            tz.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    private byte[] entry(String jarName, String name) throws Exception {
        // Reads one entry of a jar in lib, used to compare rt.jar and its backups with the
        // expected bytes.
        try (JarFile jar = new JarFile(new File(lib, jarName)); InputStream in = jar.getInputStream(jar.getEntry(name))) {
            return in.readAllBytes();
        }
    }

    private static byte[] resource(String name) throws Exception {
        // A name without a leading slash is resolved under TimezoneUpdater131's package, so
        // "java/util/TimeZoneData.class" is not read from the class path root, while
        // "/TimeZoneData.VERSION" is.
        try (InputStream in = TimezoneUpdater131.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    void helpPrintsUsageAndVersionPrintsToolAndInstalledData() throws Exception {
        assertTrue(stdout(updater("-h")).startsWith("Usage: "));
        assertTrue(stdout(updater("-u", "-t")).startsWith("Usage: "), "an update with a test falls back to help");

        updater("-V").run();
        assertTrue(log.toString().contains("tzupdater131 version 1.2.2-b01"));
        // With no TimeZoneData.VERSION in lib, -V reports the standard data for the JRE version.
        // Once the file exists, its content is reported instead.
        assertTrue(log.toString().contains("standard TimeZoneData for version: 1.3.1_19"));
        Files.writeString(lib.toPath().resolve("TimeZoneData.VERSION"), "tzdata2007g\n");
        updater("-V").run();
        assertTrue(log.toString().contains("TimeZoneData: tzdata2007g"));
    }

    @Test
    void unknownFlagIsRefused() {
        // An unknown flag is refused already in the constructor, before run() is reached.
        assertThrows(Tz131RuntimeException.class, () -> updater("-x"));
    }

    @Test
    void testPassesWithShippedGoldenFile() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            // When every zone passes, -t prints nothing to stdout, and the verifier's summary goes
            // to stderr.
            assertEquals("", stdout(updater("-t")), "no zone is reported as failed");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().endsWith("Unpacking and running tests:" + System.lineSeparator()));
        assertEquals("All tested TimeZones passed.", buf.toString().trim(), "the verifier reports on the console");
    }

    @Test
    void verifierReportsZoneWithWrongOffset() throws Exception {
        String golden = "Asia/Tokyo 8:00 -\nJapan Standard Time\n"
                + "America/New_York -5:00 Mar Sun>=8 2:00 Nov Sun>=1 2:00 1:00\nEastern Standard Time\nEST\nEDT\n";
        // Each golden entry is a zone ID with its offset and DST rule or "-", followed by its
        // names. Tokyo at 8:00 fails the check, and TestTransitions returns true only once it
        // reads 9:00.
        assertFalse(new Verifier131().TestTransitions(new ByteArrayInputStream(golden.getBytes())));
        assertTrue(new Verifier131().TestTransitions(new ByteArrayInputStream(golden.replace("8:00", "9:00").getBytes())));
    }

    @Test
    void zoneFailingTwiceIsCountedOnce() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            // Europe/Paris uses DST and is an hour ahead of GMT: both checks of a zone without DST fail
            assertFalse(new Verifier131().TestTransitions(new ByteArrayInputStream("Europe/Paris 0:00 -\nGMT\n".getBytes())));
        } finally {
            System.setErr(err);
        }
        // Both checks of the zone fail, but the summary counts it as one failed zone out of one.
        assertTrue(buf.toString().contains("1 of 1 zones failed"), buf.toString());
    }

    @Test
    void updateReplacesTzdataInRtJarWithBackupAndVersionFile() throws Exception {
        // Updates the home's rt.jar with the TimeZoneData.class resource shipped with the tool.
        updater("-u").run();

        assertArrayEquals(resource("java/util/TimeZoneData.class"), entry("rt.jar", "java/util/TimeZoneData.class"));
        // The first update saves the original rt.jar as rt.jar.TZbackup, with no version suffix.
        assertArrayEquals(OLD_TZDATA, entry("rt.jar.TZbackup", "java/util/TimeZoneData.class"));
        assertArrayEquals(resource("/TimeZoneData.VERSION"), Files.readAllBytes(lib.toPath().resolve("TimeZoneData.VERSION")));
        // Only these four names are left in lib, which shows that the temporary work dir is gone.
        String[] left = lib.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] {"TimeZoneData.VERSION", "cmm", "rt.jar", "rt.jar.TZbackup"}, left, "the temp dir is removed");
    }

    @Test
    void secondUpdateIsRefusedUnlessForced() throws Exception {
        updater("-u").run();
        // Once a version file exists, a plain -u is refused with the previously.updated message.
        Tz131RuntimeException e = assertThrows(Tz131RuntimeException.class, () -> updater("-u").run());
        assertEquals(Messages.printf("previously.updated"), e.getMessage());

        // -f alone runs the update anyway. Its backup is named after the version the first update
        // recorded, and holds the class that update installed.
        updater("-f").run();
        assertTrue(log.toString().contains(Messages.printf("forcing")));
        assertArrayEquals(resource("java/util/TimeZoneData.class"), entry("rt.jar.TZbackup.tzdata2007g", "java/util/TimeZoneData.class"));
    }

    @Test
    void updateRefusesOtherJresAndLaterUpdateReleases() {
        // A 1.4.2 JRE is refused as not 1.3.1, and the later 1.3.1_21 update release is refused as
        // newer than the tool. Neither refusal leaves a backup behind.
        Tz131RuntimeException e = assertThrows(Tz131RuntimeException.class, () -> updaterOn("1.4.2_19", "-u").run());
        assertEquals(Messages.printf("not.sun131", home.toString()), e.getMessage());
        e = assertThrows(Tz131RuntimeException.class, () -> updaterOn("1.3.1_21-b02", "-u").run());
        assertEquals(Messages.printf("tool.predates.update"), e.getMessage());
        assertFalse(new File(lib, "rt.jar.TZbackup").exists());
    }

    @Test
    void updateStopsWithoutRtJar() {
        File rtJar = new File(lib, "rt.jar");
        rtJar.delete();
        // Without rt.jar, the update stops with a message naming the missing jar's path.
        Tz131RuntimeException e = assertThrows(Tz131RuntimeException.class, () -> updater("-u").run());
        assertEquals(Messages.printf("no.rtjar", rtJar.toString()), e.getMessage());
    }
}
