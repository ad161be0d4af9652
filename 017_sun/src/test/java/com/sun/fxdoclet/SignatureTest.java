/*
 * Tests the signature doclet and the Verifier by starting each in a child process from the JDK
 * under java.home, using this test's class path. run stores the child's merged output and its exit
 * code in fields, and each test reads them right after the call that set them.
 */
package com.sun.fxdoclet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the signature doclet under the JDK's javadoc through the old-doclet bridge, and the Verifier from its main. */
class SignatureTest {

    /**
     * A fresh directory for each test holds the sources, signature files and output.
     */
    @TempDir
    Path dir;

    private int exit;
    private String output;

    @Test
    void docletWritesSortedLinesOfCommonClassesOnly() throws Exception {
        // Only Shape carries @profile common; its two members tagged @profile desktop must not
        // appear in the output.
        write(dir.resolve("src/api/Shape.java"), "package api;\n"
                + "/**\n * A shape.\n * @profile common\n */\n"
                + "public class Shape implements java.io.Serializable, Comparable<Shape> {\n"
                + "    public static final int SIDES = 3;\n"
                + "    public String name;\n"
                + "    /** @profile desktop */\n    public int pixels;\n"
                + "    public void setName(String name) { this.name = name; }\n"
                + "    public int compareTo(Shape other) { return 0; }\n"
                + "    /** @profile desktop */\n    public void draw(java.awt.Graphics g) { }\n"
                + "}\n");
        write(dir.resolve("src/api/Hidden.java"), "package api;\n/** Not tagged. */\npublic class Hidden { }\n");
        Path sig = dir.resolve("sig.txt");
        // The -tag options declare profile and treatasprivate to javadoc as custom tags.
        run(tool("javadoc"), "-docletpath", System.getProperty("java.class.path"),
                "-doclet", "javadoc.bridge.LegacyDoclet", "-legacydoclet", Doclet.class.getName(),
                "-out", sig.toString(), "-tag", "profile:a:x", "-tag", "treatasprivate:a:x",
                "-sourcepath", dir.resolve("src").toString(), "-quiet", "api");
        assertEquals(0, exit, output);
        // Type arguments are erased, as Comparable<Shape> becomes java.lang.Comparable. Lines of
        // each kind are sorted as text, so "java.lang.String name" comes before "static final int
        // SIDES 3". A constant's value follows its name, and a blank line ends the class.
        assertEquals("class public api.Shape\n"
                + "super java.io.Serializable\n"
                + "super java.lang.Comparable\n"
                + "field public java.lang.String name\n"
                + "field public static final int SIDES 3\n"
                + "method public compareTo(api.Shape):int\n"
                + "method public setName(java.lang.String):void\n"
                + "\n", Files.readString(sig).replace(System.lineSeparator(), "\n"));
    }

    @Test
    void verifierReportsMissingMembersAndExitsOnlyOnMatch() throws Exception {
        String shape = "class public api.Shape\nfield public java.lang.String name\n";
        Path one = write(dir.resolve("one.txt"), shape + "method public setName(java.lang.String):void\n");
        Path same = write(dir.resolve("same.txt"), shape + "method public setName(java.lang.String):void\n");
        Path less = write(dir.resolve("less.txt"), shape);
        // Identical files give exit code 0 and no output at all.
        verifier(one.toString(), same.toString());
        assertEquals(0, exit, output);
        assertEquals("", output);

        // The second file lacks setName, so the class header, the missing member and a blank line
        // are printed, and the exit code is 1.
        verifier(one.toString(), less.toString());
        assertEquals(1, exit, output);
        assertEquals("class public api.Shape\nmissing method public setName(java.lang.String):void\n\n", output);

        // A single file is a usage error.
        verifier(one.toString());
        assertEquals(1, exit);
        assertTrue(output.contains("Invalid parameters."), output);
    }

    private void verifier(String... files) throws Exception {
        List<String> command = new ArrayList<>(List.of(tool("java"), "-cp", System.getProperty("java.class.path"),
                Verifier.class.getName()));
        command.addAll(List.of(files));
        run(command.toArray(new String[0]));
    }

    private static String tool(String name) {
        return new File(System.getProperty("java.home"), "bin" + File.separator + name).getPath();
    }

    private void run(String... command) throws Exception {
        // Stderr is merged into stdout, and all output is read before waitFor, so the child never
        // blocks on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .replace(System.lineSeparator(), "\n");
        exit = process.waitFor();
    }

    private static Path write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }
}
