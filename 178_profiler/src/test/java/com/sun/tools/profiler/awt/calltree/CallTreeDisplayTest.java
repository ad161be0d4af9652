/*
 * Writes a method file and an event file in the profiler's binary layout into a temporary folder
 * and checks what the call-tree code builds from them. It covers the display's three tabs, the
 * tree's parents and invocation counts for interleaved threads, deep recursion and an exit with no
 * entry, and the display name made from a method signature. Each method is written as an int id,
 * three UTF strings and a boolean; each event is three longs.
 */
package com.sun.tools.profiler.awt.calltree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The call-tree display over a method file and an event file in the profiler's recording format. */
class CallTreeDisplayTest {

    /**
     * Every event written through this overload belongs to thread 7.
     */
    private static void event(DataOutputStream out, int type, int method, long wall) throws Exception {
        event(out, type, method, 7, wall);
    }

    /**
     * The first long packs the type into bits 48 and up, the method id into bits 32 to 47 and the
     * thread into the low bits. For example, type 1, method 2 and thread 7 give
     * 0x0001000200000007. Type 1 enters a method and type 2 leaves it. The third long is half the
     * wall value.
     */
    private static void event(DataOutputStream out, int type, int method, int thread, long wall) throws Exception {
        out.writeLong(((long) type << 48) | ((long) method << 32) | thread);
        out.writeLong(wall);
        out.writeLong(wall / 2);
    }

    /**
     * Walks the component tree depth first and collects each JTable's cells, row by row, as
     * strings; containers without tables add nothing.
     */
    private static List<Object> cells(Container c) {
        List<Object> cells = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) {
                JTable t = (JTable) child;
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int col = 0; col < t.getColumnCount(); col++) {
                        cells.add(String.valueOf(t.getValueAt(r, col)));
                    }
                }
            } else if (child instanceof Container) {
                cells.addAll(cells((Container) child));
            }
        }
        return cells;
    }

    /**
     * Method 1 is service and method 2 is load, both in shop.Cart. Load runs from 2000 to 5000,
     * inside service's run from 1000 to 9000, so the table should name both methods.
     */
    @Test
    void theRecordedCallsFillTheTableTreeAndBarGraphTabs(@TempDir Path dir) throws Exception {
        Path methods = dir.resolve("methods");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(methods.toFile()))) {
            String[][] m = {{"service", "(Ljava/lang/Object;)V"}, {"load", "()I"}};
            for (int i = 0; i < m.length; i++) {
                out.writeInt(i + 1);
                out.writeUTF(m[i][0]);
                out.writeUTF(m[i][1]);
                out.writeUTF("shop.Cart");
                out.writeBoolean(false);
            }
        }
        Path events = dir.resolve("events");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(events.toFile()))) {
            event(out, 1, 1, 1000);
            event(out, 1, 2, 2000);
            event(out, 2, 2, 5000);
            event(out, 2, 1, 9000);
        }

        CallTreeDisplay display = new CallTreeDisplay(methods.toString(), events.toString());
        assertEquals(3, display.getTabCount());
        assertTrue(display.getComponentAt(1) instanceof NodeTree);
        assertTrue(display.getComponentAt(2) instanceof BarCallGraphPanel);
        List<Object> cells = cells((Container) display.getComponentAt(0));
        assertTrue(cells.toString().contains("service") && cells.toString().contains("load"), cells.toString());
    }

    @Test
    void deepInterleavedAndMidRunTracesAreReadWhole(@TempDir Path dir) throws Exception {
        Path methods = dir.resolve("methods");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(methods.toFile()))) {
            for (int i = 1; i <= 3; i++) {
                out.writeInt(i);
                out.writeUTF("m" + i);
                out.writeUTF("()V");
                out.writeUTF("shop.Cart");
                out.writeBoolean(false);
            }
        }
        Path events = dir.resolve("events");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(events.toFile()))) {
            // Thread 7 enters m1 here and stays inside it until the recursion below unwinds.
            event(out, 1, 1, 1000);
            // another thread's call while thread 7 is inside m1
            event(out, 1, 3, 8, 1100);
            event(out, 2, 3, 8, 1200);
            // recursion deeper than the initial call stack
            for (int i = 0; i < 24; i++) {
                event(out, 1, 1, 2000 + i);
            }
            for (int i = 0; i < 25; i++) {
                event(out, 2, 1, 3000 + i);
            }
            // an exit whose entry came before the trace started
            event(out, 2, 2, 4000);
            event(out, 1, 2, 5000);
            event(out, 2, 2, 6000);
        }

        CallTree tree = new ProfilerFileReader(methods.toString(), events.toString()).getCallTree();
        // Thread 8 called m3 while thread 7 was inside m1, yet m3's only parent is 0, not m1's id
        // 1.
        assertArrayEquals(new int[] {0}, tree.getParents(3));
        // The 1 + 24 entries of m1 give 25. For m2, only its entry at 5000 counts, not the
        // unmatched exit at 4000.
        assertEquals(25, tree.getInvocationCount(1));
        assertEquals(1, tree.getInvocationCount(2));
    }

    @Test
    void primitiveArgumentsShowInTheDisplayName() {
        MethodDescriptor m = new MethodDescriptor(new CallTree(1), 1, "put", "(ILjava/lang/String;[J)V", "shop.Cart");
        assertEquals("put(I,String,[J)", m.displayName());
    }
}
