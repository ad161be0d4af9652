package com.sun.tools.extractor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerTest {
    static final String LICENSE = "Test licence.\nYou may install these files on this machine.\n";
    static final Map<String, String> PAYLOAD = Map.of(
        "README", "Read me first.\n",
        "bin/start.sh", "#!/bin/sh\necho started\n",
        "lib/data/table.txt", "a 1\nb 2\n");

    @TempDir Path tmp;

    @Test
    void licenceDialogShowsTextAndDeclineEndsInstall() throws Exception {
        List<String> out = new ArrayList<>();
        assertEquals(20, run("DECLINE", out));
        String all = String.join("\n", out);
        assertTrue(all.contains("WINDOW License Ageement\nTEXT " + LICENSE), all);
        assertTrue(all.contains("BUTTONS ACCEPT DECLINE"), all);
        assertTrue(all.contains("MESSAGE License was not accepted."), all);
        assertFalse(all.contains("WINDOW Select install directory"), all);
    }

    @Test
    void acceptAndInstallUnpacksEveryFile() throws Exception {
        Path dir = Files.createDirectory(tmp.resolve("dir"));
        List<String> out = new ArrayList<>();
        assertEquals(0, run("ACCEPT," + dir, out), String.join("\n", out));
        assertTrue(out.contains("MESSAGE Install completed successfully."), String.join("\n", out));
        for (Map.Entry<String, String> e : PAYLOAD.entrySet()) {
            assertEquals(e.getValue(), Files.readString(dir.resolve(e.getKey())));
        }
    }

    @Test
    void extractLicenseReadsTheJarsLicense() throws Exception {
        try (URLClassLoader loader = new URLClassLoader(new URL[] {installerJar().toUri().toURL()}, null)) {
            Class<?> installer = loader.loadClass(Installer.class.getName());
            Constructor<?> c = loader.loadClass(Extractor.class.getName()).getDeclaredConstructor(installer);
            c.setAccessible(true);
            Object ex = c.newInstance(installer.getConstructor().newInstance());
            Method m = ex.getClass().getDeclaredMethod("extractLicense");
            m.setAccessible(true);
            assertEquals(LICENSE, m.invoke(ex));
        }
    }

    @Test
    void argumentsOrExtractBeforeAcceptanceAreRefused() throws Exception {
        Path dir = Files.createDirectory(tmp.resolve("dir"));
        Extractor ex = new Extractor(new Installer());
        assertThrows(IllegalStateException.class, () -> ex.extract(dir.toFile()));
        assertEquals(0, dir.toFile().list().length);

        List<String> out = new ArrayList<>();
        assertEquals(20, run("DECLINE", out, "now"));
        assertTrue(out.contains("MESSAGE Unexpected command arguments"), String.join("\n", out));
    }

    /** The part's classes with a LICENSE, an X_X zip of PAYLOAD and its SIZE, run by java -jar. */
    Path installerJar() throws Exception {
        Path jar = tmp.resolve("installer.jar");
        if (Files.exists(jar)) return jar;
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Installer.class.getName());
        Path classes = Path.of(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path zip = tmp.resolve("X_X");
        long size = 0;
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip))) {
            for (Map.Entry<String, String> e : PAYLOAD.entrySet()) {
                byte[] b = e.getValue().getBytes(StandardCharsets.UTF_8);
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(b);
                size += b.length;
            }
        }
        try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar), mf)) {
            add(j, classes, "com/sun/tools/extractor");
            put(j, "LICENSE", LICENSE.getBytes(StandardCharsets.UTF_8));
            put(j, "X_X", Files.readAllBytes(zip));
            put(j, "SIZE", (size + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return jar;
    }

    /** Runs java -jar installer.jar under Xvfb with InstallerDriver clicking through it. */
    int run(String action, List<String> out, String... args) throws Exception {
        Path agent = tmp.resolve("driver.jar");
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(new Attributes.Name("Premain-Class"), InstallerDriver.class.getName());
        try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(agent), mf)) {
            add(j, Path.of(InstallerDriver.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                "com/sun/tools/extractor/InstallerDriver");
        }
        List<String> cmd = new ArrayList<>(List.of("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24",
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + agent + "=" + action, "-jar", installerJar().toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> p.inputReader().lines().forEach(out::add));
        reader.start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), "installer still running");
        reader.join();
        return p.exitValue();
    }

    static void add(JarOutputStream j, Path root, String prefix) throws Exception {
        try (Stream<Path> s = Files.walk(root)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                String name = root.relativize(f).toString().replace(File.separatorChar, '/');
                if (Files.isRegularFile(f) && name.startsWith(prefix)) put(j, name, Files.readAllBytes(f));
            }
        }
    }

    static void put(JarOutputStream j, String name, byte[] data) throws Exception {
        j.putNextEntry(new JarEntry(name));
        j.write(data);
    }
}
