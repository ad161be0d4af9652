/*
 * Checks the updater end to end against a throwaway home. Each test builds bin/java and lib/rt.jar
 * in a fresh temp dir, and the payload jars and Test.class copies are written beside the compiled
 * tests once before all tests. In-process runs build the updater while updater() swaps its
 * properties, then assert on jar entries and directory listings. Paths that end the VM (-h, -V,
 * bad flags and -t) run in a child JVM through launch, which returns the exit status and the
 * merged output.
 */
package com.sun.tools.jreupdater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the updater against a home of the old layout (lib/rt.jar, bin/java linked to this
 * machine's java) with made-up payloads under /payloads on the test class path.
 */
class JREUpdaterTest {
    private static final String JAVA = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    /**
     * Given to each child JVM so that class-path code may reach the jar tool's internal
     * sun.tools.jar package.
     */
    private static final String EXPORTS = "jdk.jartool/sun.tools.jar=ALL-UNNAMED";

    @TempDir
    Path home;

    @BeforeAll
    static void payloads() throws Exception {
        // The payloads directory sits inside the code-source location of the test classes, so it
        // is on the class path that the updater and the children see.
        Path payloads = Path.of(JREUpdaterTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("payloads");
        jar(payloads.resolve("1.6.0/21/update.jar"), true, "java/lang/Patched.class");
        // Only minor 24 has an update for 1.5.0, so a 1.5.0_21 home must take it from a higher
        // minor.
        jar(payloads.resolve("1.5.0/24/update.jar"), true, "java/lang/Patched24.class");
        // These are copies of the real compiled Test.class, which a child JVM can load and run;
        // REPLACE_EXISTING lets a rerun overwrite them.
        for (String dir : new String[] {"1.6.0/21", "1.5.0/19"}) {
            Files.createDirectories(payloads.resolve(dir));
            try (InputStream test = ClassLoader.getSystemResourceAsStream("Test.class")) {
                Files.copy(test, payloads.resolve(dir).resolve("Test.class"), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // A Test.class that the child JVM cannot load: the child exits with status 1.
        Files.createDirectories(payloads.resolve("1.7.0/5"));
        Files.write(payloads.resolve("1.7.0/5/Test.class"), new byte[] {(byte) 0xCA, (byte) 0xFE});
    }

    @Test
    void helpAndVersion() throws Exception {
        List<String> help = launch(JREUpdater.class.getName(), "-h");
        assertEquals(Arrays.asList("0", Messages.get("usage") + "\n"), help);
        List<String> version = launch(JREUpdater.class.getName(), "-V");
        assertEquals(Arrays.asList("0", "FPUpdater version 1.0\n"), version);
    }

    @Test
    void wrongFlagsPrintTheUsage() throws Exception {
        List<String> unknown = launch(JREUpdater.class.getName(), "-x");
        // An unknown flag exits with 1 after printing the flag and the usage.
        assertEquals(Arrays.asList("1", "Unknown option: -x\n" + Messages.get("usage") + "\n"), unknown);
        List<String> both = launch(JREUpdater.class.getName(), "-u", "-t");
        // -u and -t together are answered with the usage and status 0, not with an error.
        assertEquals(Arrays.asList("0", Messages.get("usage") + "\n"), both);
    }

    @Test
    void updateAddsThePayloadAndKeepsBackupAndLog() throws Exception {
        makeHome();
        updater("1.6.0_21", "-u", "-v").run();

        // The updated rt.jar keeps the old entry and gains the payload entry, and, as asserted, it
        // has no manifest entry.
        assertEquals(Set.of("java/lang/Old.class", "java/lang/Patched.class"), entries(lib("rt.jar")));
        assertEquals(Set.of("java/lang/Old.class"), entries(lib("rt.jar.fpupdater")));
        // lib holds exactly the jar, its backup and the hidden log, so no temporary file remains.
        assertEquals(Set.of(".fpupdater.log", "rt.jar", "rt.jar.fpupdater"), new TreeSet<>(Arrays.asList(home.resolve("lib").toFile().list())));
        assertEquals(Set.of("bin", "lib"), new TreeSet<>(Arrays.asList(home.toFile().list())));
    }

    @Test
    void updateIsRefusedOnAWrongHome() throws Exception {
        makeHome();
        // This one is built without updater(), so the vendor is this VM's own, and the test
        // expects that vendor to be refused.
        JREUpdater otherVendor = new JREUpdater(new String[] {"-u"}, sink());
        UpdaterException vendor = assertThrows(UpdaterException.class, otherVendor::run);
        assertEquals("JRE vendor is '" + System.getProperty("java.vendor") + "'", vendor.getMessage());

        updater("1.6.0_21", "-u").run();
        UpdaterException again = assertThrows(UpdaterException.class, updater("1.6.0_21", "-u")::run);
        // The backup is checked first; only once it is deleted does the log refuse a second run.
        assertEquals("Backup file exists, patch already applied.", again.getMessage());
        Files.delete(lib("rt.jar.fpupdater"));
        again = assertThrows(UpdaterException.class, updater("1.6.0_21", "-u")::run);
        assertEquals("fpupdater log file exists, patch already applied.", again.getMessage());

        Files.delete(lib("rt.jar"));
        UpdaterException noRtJar = assertThrows(UpdaterException.class, updater("1.6.0_21", "-t")::run);
        assertEquals("no rt.jar?", noRtJar.getMessage());
    }

    @Test
    void updateComesFromTheNextMinorThatHasOne() throws Exception {
        makeHome();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // No 1.4.2 payload exists at any minor, so the run logs the no-payload message and returns
        // normally with rt.jar untouched.
        updater("1.4.2_05", "-u", log).run();
        assertTrue(log.toString().contains(Messages.get("no.payload")), log.toString());
        assertEquals(Set.of("java/lang/Old.class"), entries(lib("rt.jar")));

        updater("1.5.0_21", "-u").run();
        assertEquals(Set.of("java/lang/Old.class", "java/lang/Patched24.class"), entries(lib("rt.jar")));
    }

    @Test
    void testRunsThePayloadTestInAChildJVM() throws Exception {
        makeHome();
        // Runs this class's main in a child, since -t ends its VM; the output serves as the
        // failure message of each assertion.
        List<String> exact = launch(getClass().getName(), home.toString(), "1.6.0_21", "-t", "-v");
        assertEquals("0", exact.get(0), exact.get(1));
        assertTrue(exact.get(1).contains("Verification test available\n"), exact.get(1));
        assertTrue(exact.get(1).contains("Verification test passed.\n"), exact.get(1));

        // 1.5.0 ships Test.class only under minor 19, below the home's 21.
        List<String> lower = launch(getClass().getName(), home.toString(), "1.5.0_21", "-t", "-v");
        assertEquals("0", lower.get(0), lower.get(1));
        assertTrue(lower.get(1).contains("Verification test passed.\n"), lower.get(1));

        // Minor 05 maps to directory 1.7.0/5, whose unloadable Test.class makes the child report
        // failure and exit 1, even without -v.
        List<String> broken = launch(getClass().getName(), home.toString(), "1.7.0_05", "-t");
        assertEquals("1", broken.get(0), broken.get(1));
        assertTrue(broken.get(1).contains("Verification test failed.\n"), broken.get(1));
    }

    /** Child JVM start for -t, which ends its VM: home, java.version, then the tool's flags. */
    public static void main(String[] args) throws Exception {
        // args[0] is the home and args[1] the version; the rest are the tool's flags, and null is
        // passed as the output stream.
        updater(Path.of(args[0]), args[1], null, Arrays.copyOfRange(args, 2, args.length)).run();
    }

    /**
     * The vendor, version and home that the updater reads are set only while it is made; the
     * running VM needs its own java.home back before run().
     */
    private static JREUpdater updater(Path home, String version, PrintStream out, String... args) {
        String[] keys = {"java.vendor", "java.version", "java.home"};
        String[] values = {"Oracle Corporation", version, home.toString()};
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // setProperty returns the previous value, which the finally block puts back even when
            // the constructor throws.
            saved[i] = System.setProperty(keys[i], values[i]);
        }
        try {
            return new JREUpdater(args, out);
        } finally {
            for (int i = 0; i < keys.length; i++) {
                System.setProperty(keys[i], saved[i]);
            }
        }
    }

    private JREUpdater updater(String version, String... flags) {
        return updater(home, version, sink(), flags);
    }

    private JREUpdater updater(String version, String flag, OutputStream log) {
        // Output goes to the caller's stream with autoflush on, and -v is always added so that
        // messages are written.
        return updater(home, version, new PrintStream(log, true), flag, "-v");
    }

    private static PrintStream sink() {
        return new PrintStream(OutputStream.nullOutputStream());
    }

    private void makeHome() throws IOException {
        Files.createDirectories(home.resolve("bin"));
        // Links to the running VM's launcher so that the home has a working bin/java; the file
        // system must allow symbolic links.
        Files.createSymbolicLink(home.resolve("bin/java"), Path.of(JAVA));
        jar(lib("rt.jar"), false, "java/lang/Old.class");
    }

    private Path lib(String name) {
        return home.resolve("lib").resolve(name);
    }

    /** Exit status and output (stdout and stderr) of a java child on this test's class path. */
    private static List<String> launch(String mainClass, String... args) throws Exception {
        // Uses the same launcher and class path as this test, so the child sees the compiled
        // classes and the payloads.
        List<String> command = new ArrayList<>(List.of(JAVA, "--add-exports", EXPORTS, "-cp", System.getProperty("java.class.path"), mainClass));
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so one stream holds all output and reading it to the end
        // cannot stall on a full stderr pipe.
        Process child = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes());
        return Arrays.asList(String.valueOf(child.waitFor()), output);
    }

    private static void jar(Path file, boolean manifest, String entry) throws IOException {
        Files.createDirectories(file.getParent());
        OutputStream out = Files.newOutputStream(file);
        // With manifest true, an empty Manifest is written first as its own entry; closing the jar
        // stream also closes the file stream.
        try (JarOutputStream jar = manifest ? new JarOutputStream(out, new Manifest()) : new JarOutputStream(out)) {
            jar.putNextEntry(new JarEntry(entry));
            jar.write(new byte[] {(byte) 0xCA, (byte) 0xFE});
        }
    }

    private static Set<String> entries(Path jar) throws IOException {
        Set<String> names = new TreeSet<>();
        try (JarFile file = new JarFile(jar.toFile())) {
            // Directory entries are skipped, but a manifest entry is counted if present; the
            // sorted set compares equal to Set.of by contents.
            file.stream().filter(e -> !e.isDirectory()).forEach(e -> names.add(e.getName()));
        }
        return names;
    }
}
