/*
 * Compiles a small sample once with javac --release 8, records what its unchanged classes print,
 * and checks that the linker's output prints exactly the same. compile must run first, because it
 * fills the static classes, runtime and expected fields that every test reads. Each test runs the
 * Linker through LinkerTest.java, inspects the written classes through the Dumper's trace, and
 * runs s.Main through runSample with the runtime classes on the class path. The parameterized test
 * covers one filter per row; the other tests cover filter chains, the default filters and a
 * refused filter order.
 */
package com.sun.tools.linker;

import static com.sun.tools.linker.LinkerTest.java;
import static com.sun.tools.linker.LinkerTest.run;
import static com.sun.tools.linker.LinkerTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.sun.tools.linker.runtime.Numerics;

/**
 * Runs the Retro and Strip filters, alone and through FxMobile, over a sample compiled here with
 * javac --release 8, and runs what they write with the runtime classes on the class path.
 */
class RetroFiltersTest {

    /**
     * Being static, this one temporary directory serves the whole class: the sources, the compiled
     * classes and each test's output directory all live under it.
     */
    @TempDir
    static Path dir;
    static Path classes;
    static String runtime;
    static String expected;

    @BeforeAll
    static void compile() throws Exception {
        Path src = dir.resolve("src");
        // Color's values(int) is not the values() that RetroEnum replaces; Main's call() has a bridge
        // that Number's renaming to Object would duplicate.
        write(src.resolve("s/Color.java"), "package s; public enum Color { RED, GREEN, BLUE; static int values(int n) { return n; } }");
        // Runtime retention keeps Tag in the class files, so the StripAnnotations row has uses of
        // it to remove.
        write(src.resolve("s/Tag.java"), "package s; @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)"
                + " @interface Tag { String value() default \"t\"; }");
        // Main exercises the constructs the filters rewrite: Comparable and Iterable
        // implementations, Number parameters, autoboxing, an enum switch, string concatenation, an
        // assert and class literals.
        write(src.resolve("s/Main.java"), "package s; import java.util.*;\n"
                + "@Tag public class Main implements Comparable<Main>, Iterable<String>, java.util.concurrent.Callable<Number> {\n"
                + " @Tag final int rank;\n"
                + " Main(int rank) { this.rank = rank; }\n"
                + " public int compareTo(Main o) { return rank - o.rank; }\n"
                + " public Iterator<String> iterator() { return Arrays.asList(\"a\", \"b\").iterator(); }\n"
                + " public Number call() { return rank; }\n"
                + " @Tag(\"m\") static int sum(@Tag Number a, Number b) { return a.intValue() + b.intValue(); }\n"
                + " static <T extends Comparable<T>> String sort(T[] a) {\n"
                + "  for (int i = 1; i < a.length; i++)\n"
                + "   for (int j = i; j > 0 && a[j - 1].compareTo(a[j]) > 0; j--) { T t = a[j]; a[j] = a[j - 1]; a[j - 1] = t; }\n"
                + "  return join(Arrays.asList(a));\n"
                + " }\n"
                + " static String join(Iterable<?> items) {\n"
                + "  StringBuilder sb = new StringBuilder();\n"
                + "  for (Object o : items) sb.append(o instanceof Main ? ((Main) o).rank : o).append(' ');\n"
                + "  return sb.toString().trim();\n"
                + " }\n"
                + " static String name(Color c) { switch (c) { case RED: return \"r\"; case GREEN: return \"g\"; default: return \"-\"; } }\n"
                + " public static void main(String[] args) {\n"
                + "  List<Long> longs = new ArrayList<Long>(); longs.add(7L); longs.add(8L);\n"
                + "  long total = 0; for (long l : longs) total += l;\n"
                + "  assert total > 100 : total;\n"
                + "  Double d = 2.5;\n"
                + "  System.out.println(sort(new Main[] { new Main(3), new Main(1), new Main(2) }) + \"|\" + sort(new String[] { \"b\", \"c\", \"a\" })\n"
                + "   + \"|\" + sort(new Integer[] { 5, 4, 6 }) + \"|\" + sum(3, d) + \"|\" + total + \"|\" + join(new Main(0)) + \"|\" + join(longs)\n"
                + "   + \"|\" + Color.values().length + Color.BLUE.ordinal() + Color.valueOf(\"GREEN\") + name(Color.RED) + name(Color.BLUE) + Color.RED.compareTo(Color.BLUE)\n"
                + "   + \"|\" + (d instanceof Comparable) + (((Object) \"x\") instanceof Number) + \"|\" + Main.class.getName() + String[].class.getName());\n"
                + " }\n"
                + "}");
        classes = dir.resolve("classes");
        List<String> args = new ArrayList<String>(Arrays.asList("--release", "8", "-d", classes.toString()));
        for (String c : new String[] { "Color", "Tag", "Main" }) {
            args.add(src.resolve("s/" + c + ".java").toString());
        }
        // The compiler's run returns 0 only when the sources compiled without errors.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // The directory or jar that holds Numerics, which rewritten classes call, is appended to
        // every run's class path.
        runtime = Path.of(Numerics.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // The untouched classes' output is the reference for every later run. The sample's assert
        // would fail, since total is 15, but runSample never enables assertions.
        expected = runSample(classes, false);
        // Traced: ranks 3, 1, 2 sort to "1 2 3"; sum(3, 2.5) is 3 + 2 = 5; total is 7 + 8 = 15;
        // join(new Main(0)) walks "a b"; values().length 3 and BLUE's ordinal 2 give "32";
        // RED.compareTo(BLUE) is 0 - 2 = -2.
        assertEquals("1 2 3|a b c|4 5 6|5|15|a b|7 8|32GREENr--2|truefalse|s.Main[Ljava.lang.String;", expected);
    }

    /**
     * Each row names a filter, a string its output must no longer contain, and one it must
     * contain. An empty third cell reaches the method as null, so the StripGenerics and
     * StripAnnotations rows only check removal.
     */
    @ParameterizedTest
    @CsvSource({
        "RetroEnum, java/lang/Enum, INVOKESTATIC com/sun/tools/linker/runtime/Enum.valueOf",
        "RetroNumber, java/lang/Number, INVOKESTATIC com/sun/tools/linker/runtime/Numerics.intValue (Ljava/lang/Object;)I",
        "RetroComparable, java/lang/Comparable, INVOKESTATIC com/sun/tools/linker/runtime/Comparables.compareTo",
        "RetroStringBuilder, java/lang/StringBuilder, java/lang/StringBuffer.append",
        "RetroAssert, desiredAssertionStatus, NEW java/lang/Error",
        "RetroIterable, java/lang/Iterable, INVOKESTATIC com/sun/tools/linker/runtime/Iterables.iterator",
        "RetroLdc, .class, INVOKESTATIC java/lang/Class.forName",
        "RetroAutobox, valueOf (I)Ljava/lang/Integer;, INVOKESPECIAL java/lang/Integer.<init> (I)V",
        "StripGenerics, // signature, ",
        "StripAnnotations, @Ls/Tag, ",
    })
    void eachFilterRewritesItsConstructAndTheSampleRunsAlike(String filter, String gone, String added) throws Exception {
        // Each row writes to its own directory, so no run reads another's output.
        Path out = dir.resolve(filter);
        LinkerTest.Result r = java("com.sun.tools.linker.Linker", "-f", filter, "-d", out.toString(), classes.toString());
        // The Linker's output is the failure message, so a failing run shows why it failed.
        assertEquals(0, r.code(), r.output());
        String trace = dump(out);
        assertFalse(trace.contains(gone), trace);
        assertTrue(added == null || trace.contains(added), trace);
        // Output from a single filter stays at version 52, so it runs with verification off.
        assertEquals(expected, runSample(out, true));
    }

    @Test
    void fxMobileWritesVersion47ClassesThatRunAlike() throws Exception {
        // A file that is not a class goes into the input, to check that the linker copies it
        // through unchanged.
        write(classes.resolve("notes.txt"), "kept");
        Path out = dir.resolve("FxMobile");
        assertEquals(0, java("com.sun.tools.linker.Linker", "-f", "FxMobile", "-d", out.toString(), classes.toString()).code());
        String trace = dump(out);
        // split with limit -1 keeps trailing empty pieces, so the pieces minus one count the
        // occurrences. Four classes, one more than the three sources, must each be at version 47.
        assertEquals(4, trace.split("class version 47.0", -1).length - 1, trace);
        assertEquals("kept", Files.readString(out.resolve("notes.txt")));
        // Version 47 is checked by the VM's own verifier.
        assertEquals(expected, runSample(out, false));

        // The Renamer,RetroCldc chain must also bring all four classes down to version 47.
        Path cldc = dir.resolve("cldc");
        assertEquals(0, java("com.sun.tools.linker.Linker", "-f", "Renamer,RetroCldc", "-d", cldc.toString(), classes.toString()).code());
        assertEquals(4, dump(cldc).split("class version 47.0", -1).length - 1);
    }

    @Test
    void defaultFiltersWriteVersion48ClassesThatRunAlike() throws Exception {
        Path out = dir.resolve("defaults");
        // With no -f option the linker applies its default filters.
        assertEquals(0, java("com.sun.tools.linker.Linker", "-d", out.toString(), classes.toString()).code());
        assertEquals(4, dump(out).split("class version 48.0", -1).length - 1);
        // Version 48 is checked by the VM's own verifier, which refuses an ldc of a class.
        assertEquals(expected, runSample(out, false));
    }

    @Test
    void retroLdcBeforeRetroEnumStops() throws Exception {
        // Listing RetroLdc first must make the linker exit nonzero with the ordering message.
        LinkerTest.Result r = java("com.sun.tools.linker.Linker", "-f", "RetroLdc,RetroEnum", "-d", dir.resolve("n").toString(), classes.toString());
        assertNotEquals(0, r.code());
        assertTrue(r.output().contains("RetroEnum must precede RetroLdc if RetroLdc is present"), r.output());
    }

    /** The Dumper's trace of every class in out. */
    static String dump(Path out) throws Exception {
        // Collects every .class file under out, at any depth, and hands them all to a single
        // Dumper run; that run's output is the trace the tests search.
        List<String> files = new ArrayList<String>();
        try (var walk = Files.walk(out)) {
            walk.filter(f -> f.toString().endsWith(".class")).forEach(f -> files.add(f.toString()));
        }
        return java("com.sun.tools.linker.Dumper", files.toArray(new String[0])).output();
    }

    /** Runs s.Main; classes of version 50 and up that the linker wrote have no frames to verify. */
    static String runSample(Path classPath, boolean noVerify) throws Exception {
        List<String> args = new ArrayList<String>();
        if (noVerify) {
            // These flags turn off verification for classes the boot loader does not load, which
            // covers s.Main and the runtime classes.
            args.addAll(Arrays.asList("-XX:+UnlockDiagnosticVMOptions", "-XX:-BytecodeVerificationRemote"));
        }
        args.addAll(Arrays.asList("-cp", classPath + File.pathSeparator + runtime, "s.Main"));
        LinkerTest.Result r = run(args);
        // A nonzero exit fails with the process output; the trimmed output is what the tests
        // compare with expected.
        assertEquals(0, r.code(), r.output());
        return r.output().trim();
    }
}
