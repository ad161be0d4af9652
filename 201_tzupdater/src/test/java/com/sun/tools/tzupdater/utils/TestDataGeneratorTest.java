/*
 * Captures what TestDataGenerator.main prints for Europe/Paris in 2024 and checks the lines
 * written around the zone's two transitions. System.out is swapped for a buffer and restored in
 * finally, even if main throws.
 */
package com.sun.tools.tzupdater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestDataGeneratorTest {

    @Test
    void printsTheTransitionsOfAYear() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            TestDataGenerator.main(new String[] {"-c", "-y", "2024", "-d", "1", "Europe/Paris"});
        } finally {
            System.setOut(stdout);
        }
        String[] lines = out.toString().split("\n");
        // Five lines in all, with the transition pairs filling index 1 to 4.
        assertEquals(5, lines.length);
        // each transition is printed as its last millisecond before and its first after
        assertEquals("Europe/Paris\t1711846800000\t1:00\t1:00\t# 2024-03-31T03:00:00.000+2:00", lines[2]);
        assertEquals("Europe/Paris\t1729990800000\t1:00\t0\t# 2024-10-27T02:00:00.000+1:00", lines[4]);
    }
}
