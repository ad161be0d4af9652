/*
 * Checks that WorkshopParser turns project text, given as UTF-8 bytes, into a WorkshopProjectData:
 * the header's id and version, then properties whose values are numbers, quoted strings, braced
 * groups or lists. It also checks that each syntax error's message carries the line where the
 * parser stopped.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.swdev.projectimport.wsproject.parser.ParseException;
import com.sun.tools.swdev.projectimport.wsproject.parser.WorkshopParser;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class WorkshopParserTest {
    private static WorkshopProjectData parse(String text) throws Exception {
        // A new parser is built for each text, and process() reads the whole stream in one call.
        return new WorkshopParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).process();
    }

    @Test
    void valuesGroupsAndRepeatedNames() throws Exception {
        // The "#" starts a comment that runs to the end of the line. The quoted value holds
        // escaped quotes, an "=" and braces, and all of these must stay as text rather than become
        // tokens.
        WorkshopProjectData data = parse("ws 3.2 # comment\nlevel = 4 text = \"a \\\"b\\\" = {c}\" n = \"4\"\n"
                + "dep = x dep = y\ngroup = { k = v flag } list = { a { b } }\n");
        WorkshopProjectData.Properties p = data.getProperties();
        assertEquals("ws", data.id);
        assertEquals("3.2", data.version.toString());
        // An unquoted 4 comes back as an Integer, but the quoted "4" at the next assertion stays a
        // String.
        assertEquals(4, p.get("level"));
        assertEquals("a \"b\" = {c}", p.get("text"));
        assertEquals("4", p.get("n"));
        // When a name is repeated, its values are collected into a list in order, so no value
        // overwrites an earlier one.
        assertEquals(Arrays.asList("x", "y"), p.get("dep"));
        // A braced group whose items use "=" becomes Properties, and a bare word in it such as
        // flag is still kept as a key.
        WorkshopProjectData.Properties group = (WorkshopProjectData.Properties) p.get("group");
        assertEquals("v", group.get("k"));
        assertTrue(group.containsKey("flag"));
        // A braced group without "=" becomes a List, and a nested group becomes a nested List.
        List list = (List) p.get("list");
        assertEquals("a", list.get(0));
        assertEquals(Arrays.asList("b"), list.get(1));
    }

    @Test
    void syntaxErrorsNameTheirLine() {
        assertEquals("line 1: version MAJOR.MINOR expected, not 'x'", assertThrows(ParseException.class, () -> parse("ws x")).getMessage());
        assertEquals("line 2: '}' expected at the end of the file", assertThrows(ParseException.class, () -> parse("ws 1.0\na = { b")).getMessage());
        assertEquals("line 1: value expected, not '='", assertThrows(ParseException.class, () -> parse("ws 1.0 a = = b")).getMessage());
        assertEquals("line 1: unterminated string", assertThrows(ParseException.class, () -> parse("ws 1.0 a = \"b")).getMessage());
    }
}
