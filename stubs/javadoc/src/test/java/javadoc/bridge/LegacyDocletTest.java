package javadoc.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Runs the JDK's javadoc command with the bridge and an old doclet, as the README says. */
class LegacyDocletTest {

    private String output;
    private int exit;

    private void javadoc(String... options) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "javadoc",
                "-docletpath", System.getProperty("java.class.path"),
                "-doclet", LegacyDoclet.class.getName(),
                "-legacydoclet", ListingDoclet.class.getName(),
                "-sourcepath", "src/test/resources/sample", "-quiet"));
        command.addAll(List.of(options));
        command.add("shapes");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exit = process.waitFor();
    }

    @Test
    void oldDocletSeesClassesMembersAndTags() throws Exception {
        javadoc("-level", "2");
        assertEquals(0, exit, output);
        for (String line : new String[] {
            "package shapes first Shapes to draw.",
            "class public shapes.Shape extends java.lang.Object first A shape with a name.",
            "  see shapes.Square",
            "  field public static final int SIDES = 3",
            "  field public static final java.lang.String NAME = \"shape\"",
            "  field protected long size = null",
            "  method long scale(int, java.lang.String[]) overrides null first Scales the shape.",
            "    param factor: how much to scale by",
            "    param names: the new names",
            "    return the new size",
            "    throws java.io.IOException: when the size cannot be stored",
            "    see shapes.Shape.area() the area",
            "    link shapes.Square.side",
            "class public shapes.Square extends shapes.Shape first A square.",
            "  method double area() overrides shapes.Shape first ",
        }) {
            assertTrue(output.contains(line + System.lineSeparator()), line + " in\n" + output);
        }
    }

    @Test
    void optionsAreCheckedByTheOldDoclet() throws Exception {
        javadoc("-level", "high");
        assertNotEquals(0, exit);
        assertTrue(output.contains("-level takes a number, not high"), output);
        assertFalse(output.contains("class public"), output);

        javadoc("-color", "red");
        assertNotEquals(0, exit);
        assertTrue(output.contains("-color"), output);
    }
}
