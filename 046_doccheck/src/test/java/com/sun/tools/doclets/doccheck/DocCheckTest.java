/*
 * Checks the HTML report pages and the class list that DocCheck writes for the sample packages
 * demo and other. A @BeforeAll run with -classlist writes one shared report that most tests read,
 * while other tests start their own runs into subdirectories with extra options. Each run leaves
 * its merged console output and exit code in static fields, so a test reads them right after its
 * own call, before any later call overwrites them. The last test checks the package and class name
 * patterns directly, without javadoc.
 */
package com.sun.tools.doclets.doccheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.doclets.util.FileSpecifier;
import com.sun.tools.doclets.util.PathSpecifier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs DocCheck under the JDK's javadoc through the old-doclet bridge, as the README says. */
class DocCheckTest {

  /**
   * JUnit creates this directory once for the class and deletes it afterwards, so every run in
   * this class writes beneath it.
   */
  @TempDir static Path tmp;
  /**
   * The output directory of the shared run started in run().
   */
  static Path report;

  private static String output;
  private static int exit;

  // runs javadoc on the sample packages demo and other, writing to out (not created if null)
  static Path javadoc(String out, String... options) throws Exception {
    // With a null out, the path names a subdirectory that is never created, so javadoc is handed
    // an output directory that does not exist.
    Path dir = out == null ? tmp.resolve("missing") : Files.createDirectories(tmp.resolve(out));
    // The doclet path is the test's own class path, so the javadoc child process loads the bridge
    // and DocCheck from the classes under test.
    List<String> command = new ArrayList<>(List.of(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "javadoc",
        "-docletpath", System.getProperty("java.class.path"),
        "-doclet", "javadoc.bridge.LegacyDoclet",
        "-legacydoclet", DocCheck.class.getName(),
        "-sourcepath", "src/test/resources/sample", "-quiet", "-d", dir.toString()));
    command.addAll(List.of(options));
    command.addAll(List.of("demo", "other"));
    // Standard error is merged into standard output, so one stream holds every message the tests
    // look for.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // The output is read to its end before waitFor, so a full pipe cannot block the child process
    // while the test waits.
    output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    exit = process.waitFor();
    return dir;
  }

  static String read(Path dir, String file) throws Exception {
    return Files.readString(dir.resolve(file));
  }

  // the part of a class page under one category heading
  static String category(String page, int n) {
    // Returns "" when the page has no such heading, so a missing category fails the contains
    // checks that follow rather than throwing.
    int start = page.indexOf("<h2>Category " + n);
    if (start < 0) return "";
    // The search starts past the current heading, so the section runs to the next h2 heading; the
    // last category runs to the first h4 heading on the page.
    int end = page.indexOf("<h2>", start + 4);
    return page.substring(start, end < 0 ? page.indexOf("<h4>") : end);
  }

  @BeforeAll
  static void run() throws Exception {
    // -classlist makes the run write classErr.lst, which classListNamesTheFaultyClassesOnly reads.
    report = javadoc("out", "-classlist", "-title", "T");
    assertEquals(0, exit, output);
  }

  @Test
  void writesTheReportPages() throws Exception {
    // Top-level pages sit in the report root and per-package pages in one directory per package;
    // Clean, Square and Shape have no page in this list.
    for (String page : new String[] {"index.html", "ExecutiveSummary.html", "PackageSummary.html",
        "PackageStatistics.html", "demo/PackageErrors.html", "demo/Faulty.html",
        "demo/Undocumented.html", "other/PackageErrors.html", "other/Other.html"}) {
      assertTrue(Files.exists(report.resolve(page)), page);
    }
    // The -title value T is expected to appear in the executive summary heading.
    assertTrue(read(report, "ExecutiveSummary.html").contains("Executive Summary<br>for T"));
    assertTrue(read(report, "PackageSummary.html").contains("<a href=\"demo/PackageErrors.html\">demo</a>"));
    String stats = read(report, "PackageStatistics.html");
    assertTrue(stats.contains("<a href=\"demo/PackageErrors.html\">demo</a>"), stats);
    // every error flag was reported on a page
    assertFalse(stats.contains("DocCheck Bugs"), stats);
  }

  @Test
  void classPageListsEachFaultUnderItsKind() throws Exception {
    String page = read(report, "demo/Faulty.html");
    String member = category(page, 2), tag = category(page, 3), text = category(page, 4);
    assertTrue(member.contains("<dt>getWidth()") && member.contains("Missing comment"), member);
    assertTrue(member.contains(" * Returns the width value."), member);
    assertTrue(tag.contains("<dt>read(String)"), tag);
    for (String s : new String[] {"Missing tag", "Missing @return tag", "Missing @throws tag",
        " * @param source  a String ...", " * @throws IOException ..."}) {
      assertTrue(tag.contains(s), s + " in " + tag);
    }
    assertTrue(text.contains("<dt>Class Faulty") && text.contains("First sentence does not end with a period"), text);
    assertTrue(text.contains("<dt>read(String)") && text.contains("<li>Unclosed HTML: &lt;b&gt;"), text);

    // Clean.java has no faults, so it gets no class page and no row on its package page.
    assertFalse(Files.exists(report.resolve("demo/Clean.html")));
    String pkg = read(report, "demo/PackageErrors.html");
    assertTrue(pkg.contains("<a href=\"Faulty.html\">Faulty</a>"), pkg);
    assertFalse(pkg.contains("Clean"), pkg);
  }

  @Test
  void classListNamesTheFaultyClassesOnly() throws Exception {
    // Only classes with at least one finding are expected, one qualified name per line, with the
    // demo package before the other package.
    assertEquals(List.of("demo.Faulty", "demo.Undocumented", "other.Other"),
        Files.readAllLines(report.resolve("classErr.lst")));
  }

  @Test
  void methodImplementingAnInterfaceInheritsItsTags() throws Exception {
    // Square.area(int) has a comment but no @param or @return, as Shape.area(int) has them
    assertFalse(Files.exists(report.resolve("other/Square.html")));
    // Shape is fully documented, so it has no page either; a page for Square would mean area(int)
    // did not take the interface's @param and @return.
    assertFalse(Files.exists(report.resolve("other/Shape.html")));
  }

  @Test
  void skippedPackageIsLeftOut() throws Exception {
    // As a package pattern, oth* matches other, so that package has no directory and no mention on
    // the statistics page.
    Path dir = javadoc("skip", "-skipPkg", "oth*");
    assertEquals(0, exit, output);
    assertTrue(Files.exists(dir.resolve("demo/PackageErrors.html")));
    assertFalse(Files.exists(dir.resolve("other")));
    assertFalse(read(dir, "PackageStatistics.html").contains("other"));
  }

  @Test
  void evidentLevelFilesSelfEvidentGetter() throws Exception {
    // At -evident 3, getWidth() is expected under category 3 instead of category 2, where the
    // default run lists it.
    Path dir = javadoc("evident", "-evident", "3");
    assertEquals(0, exit, output);
    String page = read(dir, "demo/Faulty.html");
    assertFalse(category(page, 2).contains("getWidth()"), page);
    assertTrue(category(page, 3).contains("<dt>getWidth()"), page);
  }

  @Test
  void badOptionsEndTheRun() throws Exception {
    // The run is expected to stop with exit code 1 and report that the output directory does not
    // exist.
    javadoc(null);
    assertEquals(1, exit);
    assertTrue(output.contains("Output directory") && output.contains("--Does not exist"), output);

    // Error levels run from 0 to 4, so 9 is expected to be refused before any page is written.
    Path dir = javadoc("level", "-evident", "9");
    assertEquals(1, exit);
    assertTrue(output.contains("Invalid error level"), output);
    assertFalse(Files.exists(dir.resolve("index.html")));
  }

  @Test
  void packagePatternsCoverSubpackagesAndClassPatternsDoNot() {
    // The regex is c, o, m, a literal dot, s, then any characters other than a dot, plus an
    // optional part made of a dot and anything after it. com.sun.tools matches through that
    // optional part. comx.sun fails at the dot, and org.com.sun fails because the whole name must
    // match from its start.
    PathSpecifier pkg = new PathSpecifier("com.s*", ".");
    assertTrue(pkg.match("com.sun", "."));
    assertTrue(pkg.match("com.sun.tools", "."));
    assertFalse(pkg.match("comx.sun", "."));
    assertFalse(pkg.match("org.com.sun", "."));

    // FileSpecifier drops the optional trailing part, and the star never crosses a dot, so
    // java.awt.X has one part too many.
    FileSpecifier cls = new FileSpecifier("java.*", ".");
    assertTrue(cls.match("java.X", "."));
    assertFalse(cls.match("java.awt.X", "."));
    // Every character except * and ? is quoted, so $ matches itself here rather than acting as an
    // anchor.
    assertTrue(new FileSpecifier("p.Outer$*", ".").match("p.Outer$Inner", "."));
  }
}
