package com.sun.tools.debugger.dbxgui.debugger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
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
     * The pattern library matches recursively, a level a character, and other processes here may
     * have command lines of many thousand characters: the listing runs on a thread with a deep
     * stack.
     */
    @Test
    void listsTheProcessesWhoseLineMatchesTheFilter() throws Throwable {
        Throwable[] failed = new Throwable[1];
        Thread t = new Thread(null, () -> {
            try {
                listAndFilter();
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "attach", 1L << 30);
        t.start();
        t.join();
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
