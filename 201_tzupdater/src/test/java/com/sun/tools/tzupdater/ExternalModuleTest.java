/*
 * Tests the archive steps of ExternalModule: downloading a file URL, checking it against the
 * SHA-512 in a sibling .sha512 file, unpacking it, and compiling the tz sources into a tzdb.dat
 * that a real JDK image loads. archive() builds tzdata2024a.tar.gz from tz source files on the
 * test class path using the external tar command. image() links a java.base runtime with jlink.
 * run() starts a class from the test class path on that image, and Probe reports what the image's
 * zone data says. These helpers are package-visible statics, so TimezoneUpdaterTest reuses them.
 */
package com.sun.tools.tzupdater;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.zone.ZoneRulesProvider;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.spi.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalModuleTest {

    /**
     * The region files packed into the archive, each read from the class path under
     * /org/joda/time/tz/src/.
     */
    static final String[] SOURCES = {"africa", "antarctica", "asia", "australasia", "europe",
        "northamerica", "southamerica", "backward", "etcetera"};

    @BeforeAll
    static void quiet() {
        // Logger is static; it is initialised quiet once, before any ExternalModule call can log.
        Logger.init(false, null);
    }

    /** The tz sources of the joda-time sources jar with a version file, as tzdata2024a.tar.gz and its .sha512. */
    static Path archive(Path dir) throws Exception {
        Path src = Files.createDirectories(dir.resolve("src"));
        Path archive = dir.resolve("tzdata2024a.tar.gz");
        Files.writeString(src.resolve("version"), "2024a\n");
        // -C src makes every entry a bare file name at the archive root, which is where later
        // tests look for version and europe.
        List<String> tar = new ArrayList<>(List.of("tar", "czf", archive.toString(), "-C", src.toString(), "version"));
        for (String name : SOURCES) {
            try (InputStream in = ExternalModuleTest.class.getResourceAsStream("/org/joda/time/tz/src/" + name)) {
                Files.copy(in, src.resolve(name));
            }
            tar.add(name);
        }
        // The external tar must be on the PATH and exit with 0.
        assertEquals(0, new ProcessBuilder(tar).inheritIO().start().waitFor());
        // The hash file sits next to the archive, named after it plus .sha512, and holds the hex
        // digest followed by a newline.
        Files.writeString(dir.resolve("tzdata2024a.tar.gz.sha512"), sha512(archive) + "\n");
        return archive;
    }

    static String sha512(Path file) throws Exception {
        // HexFormat.of() prints lowercase hex, so a SHA-512 digest gives 128 characters.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(Files.readAllBytes(file)));
    }

    /** A runtime image of java.base, whose lib/tzdb.dat a test may replace. */
    static Path image(Path dir) {
        Path image = dir.resolve("jdk");
        // jlink runs in this JVM through ToolProvider and must return 0.
        assertEquals(0, ToolProvider.findFirst("jlink").get().run(System.out, System.err,
            "--add-modules", "java.base", "--output", image.toString()));
        return image;
    }

    /** Runs a class of the test class path with the java of the image; returns what it printed and a failing exit code. */
    static String run(Path image, String... args) throws Exception {
        // The java launcher comes from the image while the class path is this test JVM's. Tool and
        // Probe classes therefore come from the build, and zone data comes from the image's
        // lib/tzdb.dat.
        List<String> cmd = new ArrayList<>(List.of(image.resolve("bin/java").toString(),
            "-cp", System.getProperty("java.class.path")));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // A failing run gets its exit code appended, e.g. a message then "\nexit 1", so a single
        // assertEquals checks both text and status.
        return p.waitFor() == 0 ? out : out + "\nexit " + p.exitValue();
    }

    /** Prints the tzdata version of a zone and its ID as java.util.TimeZone reads it. */
    public static class Probe {
        public static void main(String[] args) {
            // The first value is the version ZoneRulesProvider reads from tzdb.dat. The second
            // shows whether java.util.TimeZone also resolves the ID from that data.
            System.out.println(ZoneRulesProvider.getVersions(args[0]).lastKey() + " "
                               + TimeZone.getTimeZone(args[0]).getID());
        }
    }

    private static Path unpacked(Path dir) throws Exception {
        Path work = Files.createDirectories(dir.resolve("work"));
        String url = archive(dir).toUri().toString();
        // The archive is downloaded into work and unpacked there, so the extracted files sit
        // beside tzdata.tar.gz.
        ExternalModule.extractFiles(ExternalModule.downloadFile(url, work + "/tzdata.tar.gz", false));
        return work;
    }

    @Test
    void downloadsAFileUrlAndChecksItsHash(@TempDir Path dir) throws Exception {
        Path archive = archive(dir);
        Path work = Files.createDirectories(dir.resolve("work"));
        String local = ExternalModule.downloadFile(archive.toUri().toString(), work + "/tzdata.tar.gz", false);
        assertArrayEquals(Files.readAllBytes(archive), Files.readAllBytes(Path.of(local)));
        // Passing "tzdata2024a" with the archive URL, verifyHash must find the matching .sha512
        // file and return without throwing.
        ExternalModule.verifyHash(archive.toUri().toString(), work.toString(), "tzdata2024a", false);

        // Overwriting the hash file with "00" forces a mismatch. The message carries the expected
        // value first and the computed digest second.
        Files.writeString(dir.resolve("tzdata2024a.tar.gz.sha512"), "00\n");
        TzRuntimeException e = assertThrows(TzRuntimeException.class, () ->
            ExternalModule.verifyHash(archive.toUri().toString(), work.toString(), "tzdata2024a", false));
        assertEquals(Messages.printf("hash.no.match", "00", sha512(archive)), e.getMessage());
    }

    @Test
    void refusesAnFtpUrl(@TempDir Path dir) {
        // Only the protocol name "ftp" appears in the error.
        TzRuntimeException e = assertThrows(TzRuntimeException.class, () ->
            ExternalModule.downloadFile("ftp://localhost/tzdata.tar.gz", dir + "/tzdata.tar.gz", false));
        assertEquals(Messages.printf("unsupported.protocol", "ftp"), e.getMessage());
    }

    @Test
    void extractsTheArchiveAndTheLegacyFiles(@TempDir Path dir) throws Exception {
        Path work = unpacked(dir);
        assertEquals(Files.readString(dir.resolve("src/europe")), Files.readString(work.resolve("europe")));
        assertEquals("2024a\n", Files.readString(work.resolve("version")));
        // Besides the archive's own files, extraction leaves a gmt file with a GMT zone line and a
        // solar89 file, neither of which were packed.
        assertTrue(Files.readString(work.resolve("gmt")).contains("Zone\tGMT"));
        assertTrue(Files.exists(work.resolve("solar89")));
    }

    @Test
    void compilesATzdbDatThatAJdkLoads(@TempDir Path dir) throws Exception {
        Path work = unpacked(dir);
        ExternalModule.compileToJSRBinary(work.toString(), work.toString());
        Path image = image(dir);
        // The compiled tzdb.dat replaces the image's copy, and both a DST zone and UTC must then
        // report version 2024a.
        Files.copy(work.resolve("tzdb.dat"), image.resolve("lib/tzdb.dat"), StandardCopyOption.REPLACE_EXISTING);
        assertEquals("2024a Europe/Paris", run(image, Probe.class.getName(), "Europe/Paris"));
        assertEquals("2024a UTC", run(image, Probe.class.getName(), "UTC"));
    }
}
