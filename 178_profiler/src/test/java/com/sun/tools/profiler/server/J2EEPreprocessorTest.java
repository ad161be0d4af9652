/*
 * Instruments t.Calc once through J2EEPreprocessor, defines the rewritten bytes in a class loader
 * of its own, then calls its methods by reflection and inspects the call tree held by the
 * preprocessor's recorder. instrumentCalc must run before any test: it fills the static fields and
 * switches on four Calc methods in the static MethodInstrumentationTable, which one test turns off
 * and back on. Each test that reads a tree calls freshTree first, so calls made by earlier tests
 * are absent. ProfilerServletTest reuses these static helpers and fields.
 */
package com.sun.tools.profiler.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.profiler.awt.calltree.CallNode;
import com.sun.tools.profiler.awt.calltree.CallTree;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The preprocessor as the app server runs it: initialize, then preprocess per class; the result is
 * loaded in a class loader of its own and run.
 */
class J2EEPreprocessorTest {

    static J2EEPreprocessor preprocessor;
    /**
     * The uninstrumented bytes, kept so the standalone rewrite can be compared with the
     * preprocessor's.
     */
    static byte[] calcBytes;
    /**
     * Null until instrumentCalc has run; ProfilerServletTest checks this to decide whether to run
     * the setup itself.
     */
    static Object calc;

    @BeforeAll
    static void instrumentCalc() throws Exception {
        preprocessor = new J2EEPreprocessor();
        preprocessor.initialize(new Hashtable());
        calcBytes = read("/t/Calc.class");
        final byte[] instrumented = preprocessor.preprocess("t.Calc", calcBytes);
        // The loader defines t.Calc itself rather than delegating first, because the parent would
        // find the uninstrumented Calc on the test class path; every other name goes to the
        // parent.
        ClassLoader loader = new ClassLoader(J2EEPreprocessorTest.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals("t.Calc")) {
                    return defineClass(name, instrumented, 0, instrumented.length);
                }
                return super.loadClass(name, resolve);
            }
        };
        calc = Class.forName("t.Calc", true, loader).getConstructor().newInstance();
        // Each key joins the class name, the method name and its JVM descriptor, the form the
        // tests also look up in nameHash.
        for (String m : new String[] {"add(II)I", "twice(I)I", "check(I)I",
                "hold(Ljava/util/concurrent/CountDownLatch;Ljava/util/concurrent/CountDownLatch;)V"}) {
            MethodInstrumentationTable.setInstrumentation("t.Calc." + m, true);
        }
    }

    static byte[] read(String resource) throws Exception {
        try (InputStream in = J2EEPreprocessorTest.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    /**
     * Takes the first public method with that name, whatever its parameters; getMethods lists only
     * public methods, so the package-private twice cannot be called this way. Exceptions from the
     * target arrive wrapped in InvocationTargetException.
     */
    static Object call(String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : calc.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(calc, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * Discards the tree recorded so far and returns the recorder's new tree, which later calls
     * keep adding to.
     */
    static CallTree freshTree() {
        CallTreeRecorder recorder = (CallTreeRecorder) J2EEPreprocessor.getRecorder();
        recorder.getAndResetTree();
        return recorder.getTree();
    }

    /**
     * Matches by method name only and returns the first such child.
     */
    static CallNode child(CallNode parent, String name) {
        for (Object o : parent.getChildren()) {
            CallNode c = (CallNode) o;
            if (c.getMethod().getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no call of " + name + " under " + parent.getMethod().getName());
    }

    @Test
    void callsOfAnInstrumentedClassBuildTheCallTree() throws Exception {
        CallTree tree = freshTree();
        // add(2, 3) calls twice(2) = 0 + 2*2 = 4, then adds 3, giving 7.
        assertEquals(7, call("add", 2, 3));
        List roots = tree.getRootNode().getChildren();
        assertEquals(1, roots.size());
        CallNode add = child(tree.getRootNode(), "add");
        CallNode twice = child(add, "twice");
        assertEquals(1, add.getInvocationCount());
        assertEquals(1, twice.getInvocationCount());
        assertTrue(twice.getChildren().isEmpty());
        assertEquals("(II)I", add.getMethod().getSignature());
        assertEquals("t.Calc", add.getMethod().getPackageName());
        assertTrue(MethodInstrumentationTable.isPresent("t.Calc.twice(I)I"));
        // The node and the table entry share one index, so the node is tied to the table's entry
        // for add.
        assertEquals(add.getIndex(),
                ((MethodEntry) MethodInstrumentationTable.nameHash.get("t.Calc.add(II)I")).getIndex());
    }

    @Test
    void aMethodLeftByAnExceptionRecordsItsExit() throws Exception {
        CallTree tree = freshTree();
        InvocationTargetException thrown = null;
        try {
            // check(-4) throws before it calls twice, so this call adds no child.
            call("check", -4);
        } catch (InvocationTargetException e) {
            thrown = e;
        }
        assertEquals(IllegalArgumentException.class, thrown.getCause().getClass());
        assertEquals("negative: -4", thrown.getCause().getMessage());
        // check(1) returns twice(1) = 2; this call gives check its only child.
        assertEquals(2, call("check", 1));
        CallNode check = child(tree.getRootNode(), "check");
        assertEquals(2, check.getInvocationCount());
        assertEquals(1, check.getChildren().size());
        assertTrue(check.getNanoWallClockTime() >= 0);
        call("add", 1, 1);
        // If the exception exit had not been recorded, add would nest under check instead of
        // becoming a second root child.
        assertEquals(2, tree.getRootNode().getChildren().size());
    }

    @Test
    void onlyMethodsMarkedInstrumentedAreRecorded() throws Exception {
        MethodInstrumentationTable.setInstrumentation("t.Calc.twice(I)I", false);
        try {
            CallTree tree = freshTree();
            call("add", 1, 1);
            assertTrue(child(tree.getRootNode(), "add").getChildren().isEmpty());
        } finally {
            // Restored in finally because the table is static and shared with the other tests.
            MethodInstrumentationTable.setInstrumentation("t.Calc.twice(I)I", true);
        }
    }

    @Test
    void rewritingIsTheSameStandaloneAndInThePreprocessor() throws Exception {
        assertArrayEquals(new StaticClassInfo(calcBytes).rewriteClass(), ClassRewriter.rewriteClass("t.Calc", calcBytes));
        byte[] runnable = read("/java/lang/Runnable.class");
        // assertSame shows that a platform class and a properties resource come back as the very
        // array passed in, unchanged.
        assertSame(runnable, preprocessor.preprocess("java.lang.Runnable", runnable));
        byte[] bundle = "KEY=value".getBytes();
        assertSame(bundle, preprocessor.preprocess("t/Bundle.properties", bundle));
    }

    @Test
    void eachThreadHasItsOwnCallStack() throws Exception {
        CallTree tree = freshTree();
        final CountDownLatch entered = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Thread holder = new Thread() {
            public void run() {
                try {
                    // hold counts down entered and then blocks until release, so its frame stays
                    // open while the main thread calls add.
                    call("hold", entered, release);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        holder.start();
        entered.await();
        call("add", 1, 2);
        release.countDown();
        holder.join();
        // Two root children, and no children under hold, show that add was not nested under the
        // other thread's open call.
        assertEquals(2, tree.getRootNode().getChildren().size());
        assertTrue(child(tree.getRootNode(), "hold").getChildren().isEmpty());
        assertEquals(1, child(child(tree.getRootNode(), "add"), "twice").getInvocationCount());
    }

    @Test
    void bytesThatAreNoClassFileGiveNull() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The parse error is printed to System.out; it is captured here and restored in finally
        // before the assertion.
        System.setOut(new PrintStream(printed));
        try {
            assertNull(preprocessor.preprocess("t.Broken", "not a class".getBytes()));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Error parsing class t.Broken"));
    }
}
