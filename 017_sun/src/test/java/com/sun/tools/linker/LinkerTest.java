/*
 * Compiles a small set of classes once with the system javac, runs the Linker, the Dumper and the
 * Ant mangler task on copies of them, and checks the results by starting separate JVMs. java runs
 * a main class on this test's class path. runOutput runs rewritten classes from a given path and
 * returns their trimmed output. run starts the java under java.home with stderr merged into
 * stdout. Each test copies the classes it needs into a fresh input directory, so no test sees
 * another's inputs.
 */
package com.sun.tools.linker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the linker, Dumper and the mangler task on classes compiled here with javac --release 8,
 * and runs what they write in a separate JVM.
 */
class LinkerTest {

    /**
     * Static, so one directory is shared by every test in the class; it holds the sources,
     * compiled classes, inputs and outputs.
     */
    @TempDir
    static Path dir;
    /**
     * Set by compile before any test runs; input copies from here.
     */
    static Path classes;

    @BeforeAll
    static void compile() throws IOException {
        Path src = dir.resolve("src");
        // In source, C never implements I; only the Injecter test's output makes the cast in Inj
        // succeed.
        write(src.resolve("p/I.java"), "package p; public interface I { String greet(String s); }");
        write(src.resolve("p/D.java"), "package p; public class D { public String hello() { return \"hello\"; } }");
        write(src.resolve("p/C.java"), "package p; public class C {\n"
                + " public static void main(String[] args) {\n  System.out.println(new D().hello());\n }\n}");
        // Ext.greet takes an Object before the String argument; the Injecter test maps C.greet to
        // it.
        write(src.resolve("p/Ext.java"), "package p; public class Ext {"
                + " public static String greet(Object self, String s) { return s.toUpperCase(); } }");
        write(src.resolve("p/Inj.java"), "package p; public class Inj {"
                + " public static void main(String[] args) { System.out.println(((I) new C()).greet(\"w\")); } }");
        // Gone is compiled but never copied into any input, so UsesGone's reference to it stays
        // unresolved for the reference checker.
        write(src.resolve("x/Gone.java"), "package x; public class Gone { public static String name() { return \"g\"; } }");
        write(src.resolve("p/UsesGone.java"), "package p; public class UsesGone {"
                + " public String both() { return new D().hello().concat(x.Gone.name()); } }");
        classes = dir.resolve("classes");
        // --release 8 compiles against the Java 8 API and writes class file version 52.
        List<String> args = new ArrayList<String>(Arrays.asList("--release", "8", "-d", classes.toString()));
        try (var files = Files.walk(src)) {
            files.filter(f -> f.toString().endsWith(".java")).forEach(f -> args.add(f.toString()));
        }
        // javac's run returns 0 when compilation succeeds.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }

    @Test
    void packageRenamerMovesClassesAndReferences() throws Exception {
        Path out = dir.resolve("renamed");
        Result r = java("com.sun.tools.linker.Linker", "-f", "PackageRenamer", "-Dpackagerenamer.rename.p=q",
                "-d", out.toString(), input("p/C", "p/D").toString());
        assertEquals(0, r.code, r.output);
        // No class may stay under p, and q.C must still print hello, so C's reference to D was
        // renamed too.
        assertFalse(Files.exists(out.resolve("p")));
        assertEquals("hello", runOutput(out, "q.C"));
    }

    @Test
    void injecterAddsInterfaceAndDelegatingMethod() throws Exception {
        Path out = dir.resolve("injected");
        // The interface property makes C implement I. The extension property gives C a greet
        // method with that descriptor, which calls the static Ext.greet. Inj then prints "w" in
        // upper case, "W".
        Result r = java("com.sun.tools.linker.Linker", "-f", "Injecter", "-Dinjecter.interface.p/C=p/I",
                "-Dinjecter.extension.p.C.greet(Ljava/lang/String;)Ljava/lang/String;=p.Ext.greet",
                "-d", out.toString(), input("p/C", "p/D", "p/I", "p/Ext", "p/Inj").toString());
        assertEquals(0, r.code, r.output);
        assertEquals("W", runOutput(out, "p.Inj"));
    }

    @Test
    void jarOutputHoldsClassesAndCopiesOtherFiles() throws Exception {
        Path in = input("p/C", "p/D");
        write(in.resolve("notes.txt"), "kept");
        Path jar = dir.resolve("out.jar");
        Path stored = dir.resolve("stored.jar");
        assertEquals(0, java("com.sun.tools.linker.Linker", "-f", "PackageRenamer", "-Dpackagerenamer.rename.p=q",
                "-d", jar.toString(), in.toString()).code);
        // -0 stores entries without compression, and no rename is configured, so the class stays
        // at p/C.class.
        assertEquals(0, java("com.sun.tools.linker.Linker", "-0", "-f", "PackageRenamer",
                "-d", stored.toString(), in.toString()).code);
        try (JarFile j = new JarFile(jar.toFile()); JarFile s = new JarFile(stored.toFile())) {
            // Files that are not classes are copied unchanged into the jar.
            assertEquals("kept", new String(j.getInputStream(j.getEntry("notes.txt")).readAllBytes(), StandardCharsets.UTF_8));
            ZipEntry packed = j.getEntry("q/C.class");
            ZipEntry plain = s.getEntry("p/C.class");
            // Deflated entries are smaller than their data; stored ones are not.
            assertTrue(packed.getCompressedSize() < packed.getSize());
            assertTrue(plain.getCompressedSize() >= plain.getSize());
        }
        assertEquals("hello", runOutput(jar, "q.C"));
    }

    @Test
    void defaultFiltersStripDebugInfoAndLowerTheVersion() throws Exception {
        Path out = dir.resolve("defaults");
        // With no -f option the default filters apply. The Dumper trace of C shows class version
        // 48.0 and no line number or local variable entries, and C still runs.
        assertEquals(0, java("com.sun.tools.linker.Linker", "-d", out.toString(), input("p/C", "p/D").toString()).code);
        String trace = java("com.sun.tools.linker.Dumper", out.resolve("p/C.class").toString()).output;
        assertTrue(trace.contains("class version 48.0"), trace);
        assertFalse(trace.contains("LINENUMBER"), trace);
        assertFalse(trace.contains("LOCALVARIABLE"), trace);
        assertEquals("hello", runOutput(out, "p.C"));
    }

    @Test
    void dumperPrintsTheTrace() throws Exception {
        Result r = java("com.sun.tools.linker.Dumper", classes.resolve("p/C.class").toString());
        assertEquals(0, r.code);
        assertTrue(r.output.contains("public class p/C"), r.output);
        assertTrue(r.output.contains("INVOKEVIRTUAL p/D.hello ()Ljava/lang/String;"), r.output);
        assertTrue(r.output.contains("LINENUMBER 3"), r.output);
    }

    @Test
    void manglerTaskRewritesSourceDirIntoDestDir() throws Exception {
        Path out = dir.resolve("mangled");
        // The config file carries the same rename property that the command-line tests pass with
        // -D.
        Path config = write(dir.resolve("mangle.properties"), "packagerenamer.rename.p=q\n");
        Path build = write(dir.resolve("build.xml"), "<project name='m' default='mangle'>"
                + "<taskdef name='mangler' classname='com.sun.tools.linker.ant.ManglerTask'/>"
                + "<target name='mangle'><mangler source='" + input("p/C", "p/D") + "' destDir='" + out
                + "' filters='PackageRenamer' config='" + config + "'/></target></project>");
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build.toFile());
        project.executeTarget("mangle");
        assertEquals("hello", runOutput(out, "q.C"));
    }

    @Test
    void referenceCheckerWarnsAboutUnknownClasses() throws Exception {
        // D is given as a library with -l, so only x/Gone, absent from both, is reported. The
        // checker only warns, and the run still exits 0.
        Result r = java("com.sun.tools.linker.Linker", "-f", "ReferenceChecker", "-l", input("p/D").toString(),
                "-d", dir.resolve("checked").toString(), input("p/UsesGone").toString());
        assertEquals(0, r.code, r.output);
        assertTrue(r.output.contains("Cannot find class x/Gone referenced as method invocation"), r.output);
        assertFalse(r.output.contains("Cannot find class p/D"), r.output);
    }

    @Test
    void badCommandLinesStop() throws Exception {
        // An unknown filter name fails, and the message names the class looked up in the filters
        // package.
        Result unknown = java("com.sun.tools.linker.Linker", "-f", "Nope", "-d", dir.resolve("n").toString(), classes.toString());
        assertNotEquals(0, unknown.code);
        assertTrue(unknown.output.contains("com.sun.tools.linker.filters.Nope"), unknown.output);
        Result empty = java("com.sun.tools.linker.Linker");
        assertEquals(1, empty.code);
        assertTrue(empty.output.contains("Usage: Linker"), empty.output);
        Result noDest = java("com.sun.tools.linker.Linker", classes.toString());
        assertEquals(1, noDest.code);
        assertTrue(noDest.output.contains("Destination directory or file not set"), noDest.output);
    }

    /** A fresh input directory holding the named compiled classes. */
    static Path input(String... names) throws IOException {
        // Each call makes a new directory under dir, so tests that write into their inputs do not
        // affect each other.
        Path in = Files.createTempDirectory(dir, "in");
        for (String n : names) {
            Path to = in.resolve(n + ".class");
            Files.createDirectories(to.getParent());
            Files.copy(classes.resolve(n + ".class"), to);
        }
        return in;
    }

    static Path write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    static String runOutput(Path classPath, String main) throws Exception {
        // Turns off bytecode verification for classes loaded from the class path, so the rewritten
        // classes run without it.
        Result r = run(Arrays.asList("-XX:+UnlockDiagnosticVMOptions", "-XX:-BytecodeVerificationRemote",
                "-cp", classPath.toString(), main));
        assertEquals(0, r.code, r.output);
        // trim drops the line separator that println adds.
        return r.output.trim();
    }

    static Result java(String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList("-cp", System.getProperty("java.class.path"), main));
        cmd.addAll(Arrays.asList(args));
        return run(cmd);
    }

    static Result run(List<String> args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.addAll(args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(p.waitFor(), output);
    }

    record Result(int code, String output) {
    }
}
