/*
 * Checks the -Xdefault option of the schema compiler. newBean runs the compiler on a schema under
 * src/test/resources, compiles the output into the per-test temporary folder and creates a bean by
 * reflection. The tests then read getters on that fresh bean: schema defaults must be there
 * without any setter call, a schema without defaults gives null and 0, and a repeated element with
 * a default gives an empty list. The last test checks the option's usage line.
 */
package com.sun.tools.xjc.addon.defaultPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.xjc.Driver;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultPluginTest {

    @TempDir
    Path out;

    /** Runs the schema compiler with -Xdefault, compiles what it wrote and makes a new bean of the class. */
    private Object newBean(String schema, String beanClass) throws Exception {
        // -p demo puts the generated classes in package demo, matching the class names passed to
        // newBean.
        assertEquals(0, Driver.run(new String[] {"-extension", "-Xdefault", "-d", out.toString(), "-p", "demo",
                "src/test/resources/" + schema}, System.out, System.out));
        List<String> args;
        try (Stream<Path> files = Files.walk(out)) {
            args = files.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        // Index 0 puts -d and the folder ahead of the file names, so classes land where the loader
        // below looks.
        args.addAll(0, List.of("-d", out.toString()));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // Left open, since the caller keeps using the returned bean's class after this method
        // returns.
        URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, getClass().getClassLoader());
        return loader.loadClass(beanClass).getConstructor().newInstance();
    }

    @Test
    void elementDefaultsBecomeFieldInitialisers() throws Exception {
        Object item = newBean("defaults.xsd", "demo.Item");
        // No setter was called, so 5 and "abc" can only come from field initialisers.
        assertEquals(5, item.getClass().getMethod("getQty").invoke(item));
        assertEquals("abc", item.getClass().getMethod("getName").invoke(item));
    }

    @Test
    void schemaWithoutDefaultsLeavesFieldsUninitialised() throws Exception {
        Object order = newBean("plain.xsd", "demo.Order");
        // Without defaults the String field stays null and the int getter gives 0.
        assertNull(order.getClass().getMethod("getName").invoke(order));
        assertEquals(0, order.getClass().getMethod("getQty").invoke(order));
    }

    @Test
    void aRepeatedElementWithADefaultStaysAnEmptyList() throws Exception {
        Object basket = newBean("list-default.xsd", "demo.Basket");
        // The default does not become a list element; the getter returns an empty list.
        assertEquals(List.of(), basket.getClass().getMethod("getFruit").invoke(basket));
    }

    @Test
    void helpDescribesTheOption() throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(text, true);
        PrintStream stdout = System.out;
        System.setOut(print); // the compiler prints its usage on System.out
        try {
            Driver.run(new String[] {"-help"}, print, print);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(text.toString().contains("-Xdefault      :  set default values in generated jaxb beans"), text.toString());
    }
}
