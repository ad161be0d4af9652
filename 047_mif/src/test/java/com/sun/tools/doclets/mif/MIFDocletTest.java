/*
 * Runs the JDK's javadoc tool as a child process on a small shapes package and checks the MIF,
 * book and batch files it writes. The javadoc helper writes the two sources into a temporary
 * directory, builds the command line, and stores the merged console output and the exit code in
 * fields that each test then asserts on. mif reads a written file through MIFWriterTest.check, so
 * every test also checks bracket balance and string escaping. The last test calls
 * BatchCommandMapReader directly, without running javadoc.
 */
package com.sun.tools.doclets.mif;

import static com.sun.tools.doclets.mifoutput.MIFWriterTest.check;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.sun.tools.doclets.DocletAbortException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs MIFDoclet under the JDK's javadoc through the bridge, as the README says. */
class MIFDocletTest {

    /**
     * JUnit gives each test its own empty directory, so files never carry over between tests.
     */
    @TempDir
    Path dir;

    /**
     * Set by javadoc to the child's stdout and stderr together, and used as the failure message of
     * most assertions.
     */
    private String output;
    private int exit;

    /**
     * The class comment holds bold, code and a bulleted list, which commentHTMLBecomesFormats
     * expects to come out as MIF fonts and ClassTextBullet paragraphs.
     */
    private static final String SHAPE = "package shapes;\n\n"
        + "/**\n * A shape with an <b>area</b> and a <code>name</code>.\n"
        + " * <p>Shapes are:\n * <ul>\n * <li>round</li>\n * <li>square</li>\n * </ul>\n */\n"
        + "public interface Shape {\n"
        + "    /**\n     * Returns the area.\n     * @return the area\n     */\n"
        + "    double area();\n}\n";

    /**
     * Provides a constant, a field, a constructor and a method with parameters, so the package
     * file holds a MemberHead marker of each kind.
     */
    private static final String SQUARE = "package shapes;\n\n"
        + "/**\n * A square.\n * @see Shape\n */\n"
        + "public class Square implements Shape {\n"
        + "    /** How many corners it has. */\n"
        + "    public static final int CORNERS = 4;\n"
        + "    /** The side's length. */\n"
        + "    public final double side;\n\n"
        + "    /**\n     * Makes a square.\n     * @param side the side's length\n     */\n"
        + "    public Square(double side) {\n        this.side = side;\n    }\n\n"
        + "    public double area() {\n        return side * side;\n    }\n\n"
        + "    /**\n     * Scales it.\n     * @param factor how much larger\n     * @return the scaled square\n     */\n"
        + "    public Square scale(double factor) {\n        return new Square(side * factor);\n    }\n}\n";

    /** Writes the package shapes under src and runs javadoc on what follows the options. */
    private void javadoc(String... options) throws IOException, InterruptedException {
        Path src = dir.resolve("src/shapes");
        Files.createDirectories(src);
        Files.writeString(src.resolve("Shape.java"), SHAPE);
        Files.writeString(src.resolve("Square.java"), SQUARE);
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "javadoc",
                "-docletpath", System.getProperty("java.class.path"),
                "-doclet", "javadoc.bridge.LegacyDoclet",
                "-legacydoclet", MIFDoclet.class.getName(),
                "-d", dir.resolve("out").toString(),
                "-sourcepath", dir.resolve("src").toString()));
        // Options come after the fixed ones, so each test ends them with the package name or
        // source file to document.
        command.addAll(List.of(options));
        // With stderr merged there is one pipe, and it is read to its end before waitFor, since a
        // child writing into a full unread pipe would never exit.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exit = process.waitFor();
    }

    private String mif(String name) throws IOException {
        // ISO-8859-1 maps every byte to one character, so reading never fails on bytes that are
        // not valid UTF-8.
        return check(Files.readString(dir.resolve("out/mif").resolve(name), StandardCharsets.ISO_8859_1));
    }

    @Test
    void writesPackageOverviewAndBookFiles() throws Exception {
        javadoc("-bookname", "api", "-overviewtitle", "Shapes", "-packagesummary", "shapes");
        assertEquals(0, exit, output);
        String pkg = mif("shapes.mif");
        for (String member : new String[] {"InterfaceHead: shapes.Shape", "ClassHead: shapes.Square",
                "MemberHead: shapes.Square.CORNERS", "MemberHead: shapes.Square.side",
                "MemberHead: shapes.Square.Square(double)", "MemberHead: shapes.Square.scale(double)",
                "MemberHead: shapes.Shape.area()"}) {
            assertTrue(pkg.contains("<MText `" + member + "'>"), member + " in\n" + pkg);
        }
        assertTrue(mif("overview.mif").contains("<String `Shapes'>"), output);
        String book = mif("api.mif");
        // The book lists its components in order, with the overview chapter before the package.
        assertTrue(book.indexOf("overview.fm'>") < book.indexOf("shapes.fm'>"), book);
        assertFalse(Files.exists(dir.resolve("out/mif/almanac.mif")));
    }

    @Test
    void commentHTMLBecomesFormats() throws Exception {
        javadoc("shapes");
        assertEquals(0, exit, output);
        // Joining lines with single spaces lets one expected sequence match wherever the writer
        // breaks lines.
        String pkg = mif("shapes.mif").replaceAll("\n *", " ");
        // Bold switches to the Bold font and then back to the paragraph's own font, an empty FTag,
        // before plain text continues.
        assertTrue(pkg.contains("<String `A shape with an '> <Font <FTag `Bold'>> <String `area'>"
                + " <Font <FTag `'>> <String ` and a '> <Font <FTag `Code'>> <String `name'>"), pkg);
        assertTrue(pkg.contains("<Para <PgfTag `ClassTextBullet'> <ParaLine <String `round '> > >"), pkg);
        // An HTML tag left as text would appear with its '>' escaped, as in <b\>, so none of these
        // may remain.
        assertFalse(pkg.contains("<b\\>") || pkg.contains("<li\\>") || pkg.contains("<p\\>"), pkg);
    }

    @Test
    void textNextToCommentsDashesAndLabelTagsIsKept() throws Exception {
        Files.createDirectories(dir.resolve("src/shapes"));
        Files.writeString(dir.resolve("src/shapes/Dot.java"), "package shapes;\n\n"
            + "/** Round<!-- not square -->ed--or not, like a {@link Square <code>box</code>es}. */\n"
            + "public class Dot {\n}\n");
        javadoc("shapes");
        assertEquals(0, exit, output);
        String pkg = mif("shapes.mif").replaceAll("\n *", " ");
        // The HTML comment is dropped, which joins Round and ed, and the double dash becomes an
        // EmDash character between two strings.
        assertTrue(pkg.contains("<String `Rounded'> <Char EmDash> <String `or not, like a '>"), pkg);
        assertTrue(pkg.contains("<String ` box es'>"), pkg);
    }

    @Test
    void splitWritesAFileForEachClassAndAlmanac() throws Exception {
        // With -split class, the package summary and each class get their own file under a shapes
        // directory, and -almanac adds an almanac file.
        javadoc("-split", "class", "-almanac", "shapes");
        assertEquals(0, exit, output);
        assertTrue(mif("shapes/package-summary.mif").contains("<MText `PackageHead: shapes'>"));
        assertTrue(mif("shapes/Shape.mif").contains("<MText `InterfaceHead: shapes.Shape'>"));
        assertTrue(mif("shapes/Square.mif").contains("<MText `ClassHead: shapes.Square'>"));
        assertFalse(Files.exists(dir.resolve("out/mif/shapes.mif")));
        assertTrue(mif("almanac.mif").contains("<String `scale'>"));
    }

    @Test
    void batchFileConvertsEachMIFFile() throws Exception {
        javadoc("-bookname", "api", "-batch", "fmbatch", "-noexecutebatch", "shapes");
        assertEquals(0, exit, output);
        String mifdir = dir.resolve("out/mif") + File.separator;
        String fmdir = dir.resolve("out/fm") + File.separator;
        List<String> batch = Files.readAllLines(dir.resolve("out/mif/mif-to-fm.batch"));
        for (String name : new String[] {"overview", "shapes"}) {
            // Expected lines end with a space and are matched whole, so this finds the exact Open
            // line for each file.
            int open = batch.indexOf("Open " + mifdir + name + ".mif ");
            assertTrue(open >= 0, name + " in " + batch);
            // Each file's steps sit at fixed offsets: ImportFormats comes two lines after Open,
            // and SaveAs from the mif directory to the fm directory comes three lines after.
            assertTrue(batch.get(open + 2).startsWith("ImportFormats " + mifdir + name + ".mif "), batch.toString());
            assertEquals("SaveAs -d " + mifdir + name + ".mif " + fmdir + name + ".fm ", batch.get(open + 3));
        }
        assertTrue(batch.contains("UpdateBook " + fmdir + "api "), batch.toString());
        assertEquals("Quit", batch.get(batch.size() - 1));
    }

    @Test
    void aBookFileClassOutsideThePackagesIsSkipped() throws Exception {
        // The book names other.Thing, which is outside the documented packages, yet the run must
        // still succeed and document shapes.Square.
        Path book = Files.writeString(dir.resolve("api.book"), "<Chapter>\n<Package> shapes </Package>\n"
            + "<Class> shapes.Square </Class>\n<Class> other.Thing </Class>\n</Chapter>\n");
        javadoc("-book", book.toString(), "shapes");
        assertEquals(0, exit, output);
        assertTrue(mif("shapes.mif").contains("<MText `ClassHead: shapes.Square'>"), output);
    }

    @Test
    void noPackageGivenWritesNoChapters() throws Exception {
        // Only a source file is given, not a package, so no package-list and no chapter file may
        // be written.
        javadoc(dir.resolve("src/shapes/Shape.java").toString());
        assertTrue(output.contains("No public or protected classes found to document."), output);
        assertFalse(Files.exists(dir.resolve("out/fm/package-list")), output);
        assertFalse(Files.exists(dir.resolve("out/mif/shapes.mif")), output);
    }

    @Test
    void anUnknownBatcherIsRefused() throws Exception {
        // An unknown -batch value fails the run with a message naming both accepted values, before
        // any MIF is written.
        javadoc("-batch", "make", "shapes");
        assertNotEquals(0, exit, output);
        assertTrue(output.contains("-batch: fmbatch or dzbatcher, not make"), output);
        assertFalse(Files.exists(dir.resolve("out/mif/shapes.mif")), output);
    }

    @Test
    void aReadErrorInTheBatchMapAborts() {
        // Every read fails, so the reader's IOException must come out of read as a
        // DocletAbortException.
        Reader failing = new Reader() {
            public int read(char[] buffer, int offset, int length) throws IOException {
                throw new IOException("read error");
            }

            public void close() {
            }
        };
        assertThrows(DocletAbortException.class,
                () -> BatchCommandMapReader.read(new BatchCommandMapReader(failing, "user.map"), null));
    }
}
