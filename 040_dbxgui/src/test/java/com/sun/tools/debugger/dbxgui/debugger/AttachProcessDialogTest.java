package com.sun.tools.debugger.dbxgui.debugger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The attach dialog lists this machine's processes from ps and filters them by a pattern. */
class AttachProcessDialogTest {

    static <T> List<T> find(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                find(child, type, found);
        return found;
    }

    /**
     * The pattern library matches recursively, a level a character, and a process's command line
     * may be as long as one argument can be: the listing runs with the thread stack size that the
     * IDE start's JVM options (.mvn/jvm.config) give the event thread, beside such a process.
     */
    @Test
    void listsTheProcessesWhoseLineMatchesTheFilter() throws Throwable {
        Matcher xss = Pattern.compile("-Xss(\\d+)m").matcher(Files.readString(Paths.get("../.mvn/jvm.config")));
        assertTrue(xss.find(), "the IDE start sets a thread stack size");
        Process longLine = new ProcessBuilder("/bin/sh", "-c", "sleep 60; :", "x".repeat(100_000)).start();
        Throwable[] failed = new Throwable[1];
        Thread t = new Thread(null, () -> {
            try {
                listAndFilter();
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "attach", Long.parseLong(xss.group(1)) << 20);
        try {
            t.start();
            t.join();
        } finally {
            longLine.descendants().forEach(ProcessHandle::destroy);
            longLine.destroy();
        }
        if (failed[0] != null)
            throw failed[0];
    }

    void listAndFilter() {
        AttachProcessDialog dialog = AttachProcessDialog.getInstance();
        JTable table = find(dialog, JTable.class, new ArrayList<>()).get(0);
        assertTrue(table.getRowCount() > 1, "every process is listed at first");

        JComboBox<?> filter = find(dialog, JComboBox.class, new ArrayList<>()).get(0);
        filter.setSelectedItem("surefire");
        assertFalse(table.getRowCount() == 0);
        String me = Long.toString(ProcessHandle.current().pid());
        boolean listed = false;
        for (int row = 0; row < table.getRowCount(); row++) {
            assertTrue(table.getValueAt(row, table.getColumnCount() - 1).toString().contains("surefire"));
            listed |= me.equals(table.getValueAt(row, 1));
        }
        assertTrue(listed, "this test's own JVM is among them");
    }
}
