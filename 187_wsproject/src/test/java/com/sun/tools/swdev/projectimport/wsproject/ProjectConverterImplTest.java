/*
 * Tests ProjectConverterImpl, which turns a workshop .prd file into make projects under
 * dir/SunStudio. prd() writes a project file from a project type, the global C_Builder options and
 * the entity list. Each test converts that file, then inspects the generated
 * nbproject/configurations.xml and Makefile and the dialog texts collected by RecordingDialogs.
 * The first dialog is the conversion question and any warnings dialog comes second, which is why
 * the list is cleared before each test. Covered cases are a simple application, a library with a
 * program, option flags, unconvertible options, makefile projects and input that is not a project
 * or is malformed.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectConverterImplTest {
    /**
     * JUnit gives each test a fresh temporary folder, so every test writes its own app.prd and
     * SunStudio output.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void clear() {
        // shown is static and shared by all tests. Clearing it keeps index 0 for the question and
        // index 1 for warnings within one test.
        RecordingDialogs.shown.clear();
    }

    private File prd(String type, String globalOptions, String entities) throws IOException {
        // The header "workshop 2.1" supplies the id and the MAJOR.MINOR version that the parser
        // reads first.
        String text = "workshop 2.1\n"
                + "gendata = {\n  { tag = projecttype value = " + type + " }\n"
                + "  { tag = projectdir value = \"" + dir.toString().replace("\\", "\\\\") + "\" }\n}\n"
                + "globals = {\n  { id = C_Builder builder = C_Builder options = { " + globalOptions + " } }\n}\n"
                + "entities = {\n" + entities + "}\n";
        File file = dir.resolve("app.prd").toFile();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static String read(File dir, String name) throws IOException {
        return Files.readString(new File(dir, name).toPath());
    }

    @Test
    void applicationBecomesMakeProjectWithItemsIncludesOptionsAndLibrary() throws IOException {
        // The global options group holds only values, so it is read as a list. An entity's options
        // group holds a property, so it is read as properties.
        File prd = prd("simple", "\"C_Builder<debug>\" \"C_Builder<mt>\"",
                "  { name = app type = EXE path = app builder = C_Builder dependencies = { a.c b.c a.h }\n"
                + "    options = { \"C_Builder<link_library>.value\" = { m } } }\n"
                + "  { name = a.c type = C path = src/a.c options = { \"C_Builder<incpath>.value\" = { include } } }\n"
                + "  { name = b.c type = C path = src/b.c }\n"
                + "  { name = a.h type = HH path = include/a.h }\n");

        File project = new ProjectConverterImpl().convert(prd);

        // Each entity project is named "<prd file name>-<entity name>", here app.prd-app.
        assertEquals(dir.resolve("SunStudio").resolve("app.prd-app").toFile(), project);
        String conf = read(project, "nbproject/configurations.xml");
        // Item paths are relative to the project folder two levels below dir, so src/a.c becomes
        // ../../src/a.c. The listed order follows the dependencies.
        assertTrue(conf.contains("<itemPath>../../src/a.c</itemPath>\n    <itemPath>../../src/b.c</itemPath>"), conf);
        // The header dependency a.h does not appear anywhere in the configuration.
        assertFalse(conf.contains("a.h"), conf);
        // A per-file incpath option becomes an incDir on that file's item, copied as the relative
        // text "include".
        assertTrue(conf.contains("<item path=\"../../src/a.c\">\n      <incDir>include</incDir>"), conf);
        // An application configuration has type 1; the makefile test expects type 0.
        assertTrue(conf.contains("<conf name=\"Default\" type=\"1\">"), conf);
        // The entity path gives the output "app", and the link_library value m gives -lm.
        assertTrue(conf.contains("<output>app</output>") && conf.contains("<library>-lm</library>"), conf);
        String options = conf.substring(conf.indexOf("<cOptions>"), conf.indexOf("</cOptions>"));
        // The global debug and mt options become -g and -mt in the C options.
        assertTrue(options.contains("-g ") && options.contains("-mt "), options);
        String makefile = read(project, "Makefile");
        // Object files go under build/Default and are named after each source's base name.
        assertTrue(makefile.contains("OBJECTS = build/Default/a.o build/Default/b.o"), makefile);
        assertTrue(makefile.contains("-Iinclude -c -o $@ ../../src/a.c"), makefile);
        assertTrue(makefile.contains("-o app $(OBJECTS) -lm"), makefile);
        // All options here convert, so the question is the only dialog shown.
        assertEquals(1, RecordingDialogs.shown.size(), "only the question, no warnings");
    }

    @Test
    void libraryAndProgramBecomeProjectsWhoseMakefilesListTheCompilersIncludeFolders() throws IOException {
        // A "complex" project: an AR library and an EXE that lists the library among its
        // dependencies, and each becomes a project of its own.
        File prd = prd("complex", "\"C_Builder<debug>\"",
                "  { name = libutil.a type = AR path = libutil.a builder = C_Builder dependencies = { util.c } }\n"
                + "  { name = calc type = EXE path = calc builder = C_Builder dependencies = { main.c libutil.a } }\n"
                + "  { name = util.c type = C path = src/util.c }\n"
                + "  { name = main.c type = C path = src/main.c }\n");

        File program = new ProjectConverterImpl().convert(prd);

        // The library project is named like the program project, here app.prd-libutil.a.
        File library = dir.resolve("SunStudio").resolve("app.prd-libutil.a").toFile();
        assertEquals(dir.resolve("SunStudio").resolve("app.prd-calc").toFile(), program);
        assertTrue(read(library, "nbproject/configurations.xml").contains("<output>libutil.a</output>"));
        String archive = read(library, "Makefile");
        assertTrue(archive.contains("OBJECTS = build/Default/util.o") && archive.contains("ar -rc libutil.a $(OBJECTS)"), archive);
        String link = read(program, "Makefile");
        // The program links the library by its path inside the library project folder.
        assertTrue(link.contains("-o calc $(OBJECTS) " + new File(library, "libutil.a")), link);
        // the database makefile writer (175) lists the system include folders that gcc reports
        assertTrue(link.matches("(?s).*\nCND_SYSINCLUDES_C_Default=[^\n]*/usr/include\n.*"), link);
    }

    @Test
    void cDryRunAndVerboseBecomeTheirCompilerFlags() throws IOException {
        File prd = prd("simple", "\"C_Builder<dryrun>\" \"C_Builder<verbose>\"",
                "  { name = app type = EXE path = app builder = C_Builder dependencies = { a.c } }\n"
                + "  { name = a.c type = C path = src/a.c }\n");

        String conf = read(new ProjectConverterImpl().convert(prd), "nbproject/configurations.xml");
        String options = conf.substring(conf.indexOf("<cOptions>"), conf.indexOf("</cOptions>"));
        // dryrun and verbose become -### and -#.
        assertTrue(options.contains("-### ") && options.contains("-# "), options);
    }

    @Test
    void optionWithoutConversionIsShownAsWarning() throws IOException {
        File prd = prd("simple", "\"C_Builder<debug>\" \"C_Builder<bogus>\"",
                "  { name = app type = EXE path = app builder = C_Builder dependencies = { a.c } }\n"
                + "  { name = a.c type = C path = src/a.c }\n");

        assertNotNull(new ProjectConverterImpl().convert(prd));

        // Index 1 is the warnings dialog that follows the question.
        String warning = RecordingDialogs.shown.get(1);
        assertTrue(warning.startsWith(I18n.instance().getString("warning.warnings")), warning);
        assertTrue(warning.contains("* " + I18n.instance().getString("OptionNotConv", "C_Builder<bogus>")), warning);
        // Options that convert are not listed among the warnings.
        assertFalse(warning.contains("C_Builder<debug>"), warning);
    }

    @Test
    void makefileProjectTakesBuildAndCleanCommandsFromCustomTargets() throws IOException {
        // A makefile project keeps its build steps in entities of type NONE whose Makefile_Builder
        // options give the command, working folder and target.
        File prd = prd("makefile", "",
                "  { name = all type = NONE options = { \"Makefile_Builder<command>.value\" = make\n"
                + "      \"Makefile_Builder<dir>.value\" = src } }\n"
                + "  { name = clean type = NONE options = { \"Makefile_Builder<command>.value\" = make\n"
                + "      \"Makefile_Builder<target>.value\" = clean } }\n");

        File project = new ProjectConverterImpl().convert(prd);

        // A makefile project is named after the prd file alone, with no entity suffix.
        assertEquals(dir.resolve("SunStudio").resolve("app.prd").toFile(), project);
        String conf = read(project, "nbproject/configurations.xml");
        assertTrue(conf.contains("<conf name=\"Default\" type=\"0\">"), conf);
        // The "all" entity gives the build command and working folder. The "clean" target is
        // appended to its command, giving "make clean".
        assertTrue(conf.contains("<buildWorkingDir>src</buildWorkingDir>\n    <buildCommand>make</buildCommand>\n"
                + "    <cleanCommand>make clean</cleanCommand>"), conf);
        // The clean entity gives no folder, yet both rules cd into src, so the working folder from
        // all applies to both.
        assertEquals("# Builds the configuration Default of this project.\n\nbuild:\n\tcd src && make\n\nclean:\n\tcd src && make clean\n",
                read(project, "Makefile"));
        // The warning.output message is listed among the warnings for this makefile project.
        assertTrue(RecordingDialogs.shown.get(1).contains("* " + I18n.instance().getString("warning.output")));
    }

    @Test
    void otherFilesAreNoProjectsAndMalformedOnesMakeNone() throws IOException {
        ProjectConverterImpl converter = new ProjectConverterImpl();
        // A .mk file is not recognized as a project.
        assertFalse(converter.isProject(new File("app.mk")));
        File prd = dir.resolve("bad.prd").toFile();
        // The entities group is never closed, so parsing reaches the end of input while expecting
        // '}'.
        Files.writeString(prd.toPath(), "workshop 2.1\nentities = { { name = app }\n");
        // The file is still recognized as a project even though its contents are malformed.
        assertTrue(converter.isProject(prd));

        // A failed conversion returns null and leaves no SunStudio folder behind.
        assertNull(converter.convert(prd));
        assertFalse(dir.resolve("SunStudio").toFile().exists());
    }
}
