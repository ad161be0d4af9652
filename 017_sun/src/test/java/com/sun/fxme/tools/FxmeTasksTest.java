/*
 * Runs the jad, runnergen and junitgen tasks by writing a build.xml that declares them with
 * taskdef, then executing its one target in-process through Ant's Project. Helpers build a jar
 * holding only a manifest, write source files and list generated files. Each test works in its own
 * temporary directory, and most assertions compare the generated text exactly.
 */
package com.sun.fxme.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.fxme.tools.junit.JunitGenerator;

/** Runs the mobile-build tasks from a build file, as their users' builds declare them. */
class FxmeTasksTest {

    @TempDir
    Path dir;

    @Test
    void jadListsTheManifestAttributesWithCrlfAndTheJarSize() throws Exception {
        // Attributes are given as name, value pairs, and the jad must list them in this order.
        Path jar = jar("MIDlet-Name", "Demo", "MIDlet-Version", "1.0", "MIDlet-Vendor", "Acme",
                "MicroEdition-Profile", "MIDP-2.0", "MicroEdition-Configuration", "CLDC-1.1",
                "MIDlet-1", "A,,a.A", "MIDlet-2", "B,,a.B");
        // The jad is expected beside the jar, as x.jad.
        ant("<jad jar='" + jar + "' url='http://localhost/x.jar'/>");
        // Each line ends with CRLF. After the manifest attributes come MIDlet-Jar-URL, taken from
        // the url attribute, and MIDlet-Jar-Size, equal to the jar's byte length on disk.
        assertEquals("MIDlet-Name: Demo\r\nMIDlet-Version: 1.0\r\nMIDlet-Vendor: Acme\r\n"
                + "MicroEdition-Profile: MIDP-2.0\r\nMicroEdition-Configuration: CLDC-1.1\r\n"
                + "MIDlet-1: A,,a.A\r\nMIDlet-2: B,,a.B\r\nMIDlet-Jar-URL: http://localhost/x.jar\r\n"
                + "MIDlet-Jar-Size: " + Files.size(jar) + "\r\n", Files.readString(dir.resolve("x.jad")));
    }

    @Test
    void jadWithoutARequiredAttributeFailsTheBuild() throws Exception {
        // MIDlet-Name is left out, so the task must fail without writing a jad.
        Path jar = jar("MIDlet-Version", "1.0", "MIDlet-Vendor", "Acme",
                "MicroEdition-Profile", "MIDP-2.0", "MicroEdition-Configuration", "CLDC-1.1");
        // executeTarget lets the task's BuildException through to the test.
        BuildException e = assertThrows(BuildException.class, () -> ant("<jad jar='" + jar + "'/>"));
        assertTrue(e.getMessage().contains("Missing required attribute: MIDlet-Name"), e.getMessage());
        assertFalse(Files.exists(dir.resolve("x.jad")));
    }

    @Test
    void runnerGeneratorWritesARunnerPerFxClassForEachModel() throws Exception {
        // Only A.fx should get runners; BTestCase.fx, whose name ends in TestCase, yields none in
        // any model.
        write(dir.resolve("src/test/A.fx"), "println(\"a\");");
        write(dir.resolve("src/test/BTestCase.fx"), "println(\"b\");");
        // One source tree, three models. midp writes a MIDlet and a manifest. droid writes an
        // activity under dest and AndroidManifest.xml in dest's parent. j2d writes a Main class
        // and a manifest whose MIDlet-2 entry is empty.
        ant("<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("midp") + "' model='midp' suiteName='Demo'/>"
                + "<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("droid/gen") + "' model='droid' suiteName='My Demo'/>"
                + "<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("j2d") + "' model='j2d'/>");
        assertEquals(Set.of("AMidlet.java", "MANIFEST.MF"), files(dir.resolve("midp/test")));
        assertTrue(Files.readString(dir.resolve("midp/test/AMidlet.java")).contains("public class AMidlet extends FXMIDlet {"));
        assertTrue(Files.readString(dir.resolve("midp/test/MANIFEST.MF")).contains(
                "MIDlet-Name: Demo\n"), "suite name");
        assertTrue(Files.readString(dir.resolve("midp/test/MANIFEST.MF")).contains(
                "MIDlet-1: A,,test.AMidlet\nMIDlet-2: JUnit MIDlet,,JunitMIDlet\n"));
        assertEquals(Set.of("AActivity.java"), files(dir.resolve("droid/gen/test")));
        // The suite name "My Demo" appears in the activity's package with its space removed.
        assertTrue(Files.readString(dir.resolve("droid/AndroidManifest.xml")).contains(
                "<activity android:name=\"com.sun.fxdroid.test.MyDemo.AActivity\""));
        assertEquals(Set.of("AMain.java", "MANIFEST.MF"), files(dir.resolve("j2d/test")));
        assertEquals("MIDlet-1: A,,test.AMain\nMIDlet-2: \n", Files.readString(dir.resolve("j2d/test/MANIFEST.MF")));
    }

    @Test
    void aSecondRunnerGeneratorRunInTheBuildListsOnlyItsOwnClasses() throws Exception {
        write(dir.resolve("src/p/A.fx"), "println(\"a\");");
        write(dir.resolve("src/q/B.fx"), "println(\"b\");");
        StringBuilder runs = new StringBuilder();
        for (String pkg : new String[] {"p", "q"}) {
            // Each package runs all three models into shared destinations, so the q runs follow
            // the p runs in the same build and must not list p's classes.
            runs.append("<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("midp") + "' package='" + pkg + "' model='midp'/>"
                    + "<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("j2d") + "' package='" + pkg + "' model='j2d'/>"
                    + "<runnergen src='" + dir.resolve("src") + "' dest='" + dir.resolve("droid/" + pkg + "/gen") + "' package='" + pkg + "' model='droid'/>");
        }
        ant(runs.toString());
        // The manifest for q lists B as MIDlet-1, not A from the earlier p run.
        assertTrue(Files.readString(dir.resolve("midp/q/MANIFEST.MF")).endsWith(
                "MIDlet-1: B,,q.BMidlet\nMIDlet-2: JUnit MIDlet,,JunitMIDlet\n"));
        assertEquals("MIDlet-1: B,,q.BMain\nMIDlet-2: \n", Files.readString(dir.resolve("j2d/q/MANIFEST.MF")));
        assertFalse(Files.readString(dir.resolve("droid/q/AndroidManifest.xml")).contains("AActivity"));
    }

    @Test
    void junitGeneratorAddsSuitesAndWritesTheMidlet() throws Exception {
        write(dir.resolve("src/a/FooTest.java"), "package a;\npublic class FooTest extends TestCase {\n"
                + "    public void testX() {\n    }\n    void helper() {\n    }\n}\n");
        Files.createDirectories(dir.resolve("task"));
        Files.createDirectories(dir.resolve("main"));
        // The XML character reference &#10; is a line feed, so the generated lines end in a single
        // line feed.
        ant("<junitgen src='" + dir.resolve("src") + "' dest='" + dir.resolve("task") + "' eol='&#10;'/>");
        String test = Files.readString(dir.resolve("task/a/FooTest.java"));
        // The original source is kept up to its closing brace. The generated block then opens with
        // a no-argument constructor that calls super().
        assertTrue(test.startsWith("package a;\npublic class FooTest extends TestCase {\n"
                + "    public void testX() {\n    }\n    void helper() {\n    }\n// GENERATED CONTENT - START\n"
                + "public FooTest() {super();}\n"), test);
        // Each public test method is registered through an anonymous TestMethod that casts the
        // TestCase back to FooTest and calls the method.
        assertTrue(test.contains("testSuite.addTest(new FooTest(\"testX\", new com.sun.fxme.tools.junit.framework.TestMethod() {"
                + "public void run(com.sun.fxme.tools.junit.framework.TestCase tc) { ((FooTest) tc).testX(); }}));\n"), test);
        // The package-private helper is not registered.
        assertFalse(test.contains("helper\""), test);
        assertTrue(test.endsWith("// GENERATED CONTENT - END\n}\n"), test);
        // JunitMIDlet is written at the destination root and starts the suite with the names of
        // the test classes found.
        assertTrue(Files.readString(dir.resolve("task/JunitMIDlet.java")).contains("start(new String[] {\"a.FooTest\"});"));

        // main takes the source and destination directories as its two arguments and writes the
        // same kinds of files as the task.
        JunitGenerator.main(new String[] {dir.resolve("src").toString(), dir.resolve("main").toString()});
        assertTrue(Files.readString(dir.resolve("main/a/FooTest.java")).contains("((FooTest) tc).testX();"));
        assertTrue(Files.exists(dir.resolve("main/JunitMIDlet.java")));
    }

    /** Runs the tasks in a build file that declares them as their users' builds do. */
    private void ant(String tasks) throws IOException {
        Path build = write(dir.resolve("build.xml"), "<project name='fx' default='run'>"
                + "<taskdef name='jad' classname='com.sun.fxme.tools.Jad'/>"
                + "<taskdef name='runnergen' classname='com.sun.fxme.tools.RunnerGenerator'/>"
                + "<taskdef name='junitgen' classname='com.sun.fxme.tools.junit.JunitGenerator'/>"
                + "<taskdef name='javafxm' classname='com.sun.fxme.tools.javafxm.JavaFxMobileTask'/>"
                + "<target name='run'>" + tasks + "</target></project>");
        // init loads Ant's built-in definitions, configureProject parses the build file, and
        // executeTarget runs its one target.
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build.toFile());
        project.executeTarget("run");
    }

    /** x.jar, holding only a manifest with these main attributes (name, value, ...). */
    private Path jar(String... attributes) throws IOException {
        Manifest manifest = new Manifest();
        // The JDK writes no main attributes for a manifest that lacks Manifest-Version, so it is
        // set first.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // An odd number of arguments throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < attributes.length; i += 2) {
            manifest.getMainAttributes().putValue(attributes[i], attributes[i + 1]);
        }
        Path jar = dir.resolve("x.jar");
        // Closing the stream finishes the archive, so the jar holds only its manifest.
        try (OutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest)) {
            out.flush();
        }
        return jar;
    }

    private static Set<String> files(Path folder) throws IOException {
        try (Stream<Path> list = Files.list(folder)) {
            // Only direct children are listed, as names in a sorted set, so the comparisons ignore
            // listing order.
            return list.map(f -> f.getFileName().toString()).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    private static Path write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }
}
