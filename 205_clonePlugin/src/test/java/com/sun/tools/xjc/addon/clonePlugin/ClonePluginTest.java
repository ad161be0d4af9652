/*
 * Runs the schema compiler with -Xcloneable on a test schema, compiles the generated sources with
 * the platform's Java compiler into the same temporary folder, then loads demo.Order through a new
 * class loader to check that the bean is Cloneable and that clone copies its values. The second
 * test checks the usage line of the option and that an unknown -X option makes Driver.run throw an
 * exception naming it.
 */
package com.sun.tools.xjc.addon.clonePlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.xjc.BadCommandLineException;
import com.sun.tools.xjc.Driver;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClonePluginTest {

    /**
     * JUnit gives each test a fresh folder; sources and classes share it, so the class loader
     * reads classes from its root.
     */
    @TempDir
    Path out;

    @Test
    void generatedBeansAreCloneable() throws Exception {
        // -p demo puts the generated classes in package demo, which is why demo.Order is loaded
        // below; 0 is the success code.
        assertEquals(0, Driver.run(new String[] {"-extension", "-Xcloneable", "-d", out.toString(),
                "-p", "demo", "src/test/resources/order.xsd"}, System.out, System.out));
        List<String> sources;
        try (Stream<Path> files = Files.walk(out)) {
            sources = files.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        // -d and the folder go ahead of the file names, so javac writes class files into the
        // folder the class loader reads.
        sources.add(0, "-d");
        sources.add(1, out.toString());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, sources.toArray(new String[0])));

        // The test's loader is the parent, so the bean's dependencies come from the test class
        // path; the loader is closed after use.
        try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] {out.toUri().toURL()}, getClass().getClassLoader())) {
            Class<?> order = loader.loadClass("demo.Order");
            assertTrue(Cloneable.class.isAssignableFrom(order));
            Object bean = order.getConstructor().newInstance();
            order.getMethod("setName", String.class).invoke(bean, "pens");
            // setQty takes a primitive int, so the lookup must name int.class, not Integer.class.
            order.getMethod("setQty", int.class).invoke(bean, 7);
            // getMethod finds only public methods, and Object.clone is protected, so finding it
            // shows the bean declares a public clone.
            Method clone = order.getMethod("clone");
            Object copy = clone.invoke(bean);
            assertNotSame(bean, copy);
            assertEquals("pens", order.getMethod("getName").invoke(copy));
            // invoke boxes the returned int, so 7 compares as an Integer.
            assertEquals(7, order.getMethod("getQty").invoke(copy));
        }
    }

    @Test
    void helpDescribesTheOptionAndUnknownOptionsAreRefused() throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(text, true);
        PrintStream stdout = System.out;
        System.setOut(print); // the compiler prints its usage on System.out
        try {
            Driver.run(new String[] {"-help"}, print, print);
        } finally {
            System.setOut(stdout);
        }
        // The whole output is passed as the message, so a mismatch shows what was printed.
        assertTrue(text.toString().contains("-Xcloneable      :  make generated jaxb beans Cloneable"), text.toString());

        // An unknown -X option ends in an exception rather than a nonzero return code.
        BadCommandLineException refused = assertThrows(BadCommandLineException.class, () -> Driver.run(
                new String[] {"-extension", "-Xnosuchoption", "-d", out.toString(), "src/test/resources/order.xsd"},
                print, print));
        assertTrue(refused.getMessage().contains("-Xnosuchoption"), refused.getMessage());
    }
}
