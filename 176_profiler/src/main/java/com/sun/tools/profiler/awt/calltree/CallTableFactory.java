/*
 * Builds the Swing tables of a call-tree profile: a table of every called method, a one-row table
 * for a single method, and tables of its callers and callees, plus a panel that stacks the last
 * three. Each table row holds eight cells in a fixed order: a BarArray of proportional bars,
 * exclusive and inclusive CPU time, exclusive and inclusive wall-clock time, invocation count, the
 * MethodDescriptor and its package name. The bars in one column of a table share a BarGroup whose
 * range runs from zero to the column total. Rendering of BarArray cells goes through a
 * MethodsTableRenderer registered against a lazily cached Class object.
 */
package com.sun.tools.profiler.awt.calltree;

import com.sun.tools.profiler.awt.bar.Bar;
import com.sun.tools.profiler.awt.bar.BarGroup;
import com.sun.tools.profiler.awt.datatable.ReportTable;
import com.sun.tools.profiler.awt.datatable.SortableNanoDisplayString;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Holds only static factory methods and the shared column layout; the static barArrayClass cache
 * is filled by whichever table-building method runs first.
 */
public class CallTableFactory {

    /**
     * Must equal the length of column_names, since every row array is allocated with this width
     * and ReportTable receives both.
     */
    final static int ncolumns = 8;

    /**
     * Headings are looked up once, when the class initializes, in cell order: bars, exclusive CPU,
     * inclusive CPU, exclusive wall, inclusive wall, invocation count, method, class. Every table
     * below depends on this order, and the double-click handler reads the method from index 6.
     */
    final static String[] column_names = {
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("PERCENT_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("EXCLUSIVE_CPU_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("INCLUSIVE_CPU_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("EXCLUSIVE_WALL_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("INCLUSIVE_WALL_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("INVOCATION_COUNT_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("METHOD_TABLE_HEADING"), // NOI18N
        ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
            getString("CLASS_TABLE_HEADING")     // NOI18N
    };

    /**
     * Two passes over all method indexes are needed: the first counts rows so the array can be
     * sized, and the second fills them. A method counts only if it is active and was invoked at
     * least once. For example, with 5 methods where 3 are active and invoked, the table has 3
     * rows.
     */
    static public ReportTable getOverallTable(CallTree tree) {
        // Each Bar built below gets these five one-space strings.
        String[] dummy = {" ", " ", " ", " ", " "}; /* NOI18N */
        int nmethods = tree.getNumberOfMethods();
        int calledMethods = 0;
        for (int i = 0; i < nmethods; i += 1) {
            if (tree.isMethodActive(i) && tree.getInvocationCount(i) > 0) {
                calledMethods += 1;
            }
        }
        Object[][] table_objects = new Object[calledMethods][ncolumns];
        // The counter is reset to zero and then reused as the next free row index in the fill
        // loop.
        calledMethods = 0;
        long total_cpu_excl = 0;
        BarGroup cpu_excl_bgroup = new BarGroup(calledMethods);
        long total_cpu = 0;
        BarGroup cpu_bgroup = new BarGroup(calledMethods);
        long total_excl_wall = 0;
        BarGroup excl_wall_bgroup = new BarGroup(calledMethods);
        long total_wall = 0;
        BarGroup wall_bgroup = new BarGroup(calledMethods);
        long total_invocations = 0;
        BarGroup inv_bgroup = new BarGroup(calledMethods);
        // This condition must match the counting loop exactly, or the fill would write past the
        // array or leave null rows.
        for (int i = 0; i < nmethods; i += 1) {
            if (tree.isMethodActive(i) && tree.getInvocationCount(i) > 0) {
                // The running totals become the upper bound of each BarGroup once the loop ends,
                // so each bar is drawn as a share of its column sum.
                total_cpu_excl = total_cpu_excl
                        + tree.getExclusiveNanoCPUTime(i);
                Bar cpu_excl_bar = new Bar(tree.getExclusiveNanoCPUTime(i),
                        dummy);
                cpu_excl_bgroup.add(cpu_excl_bar);
                total_cpu = total_cpu + tree.getNanoCPUTime(i);
                Bar cpu_bar = new Bar(tree.getNanoCPUTime(i), dummy);
                cpu_bgroup.add(cpu_bar);
                total_excl_wall = total_excl_wall
                        + tree.getExclusiveNanoWallClockTime(i);
                Bar excl_wall_bar =
                new Bar(tree.getExclusiveNanoWallClockTime(i), dummy);
                excl_wall_bgroup.add(excl_wall_bar);
                total_wall = total_wall + tree.getNanoWallClockTime(i);
                Bar wall_bar = new Bar(tree.getNanoWallClockTime(i), dummy);
                wall_bgroup.add(wall_bar);
                total_invocations += tree.getInvocationCount(i);
                Bar inv_bar = new Bar(tree.getInvocationCount(i), dummy);
                inv_bgroup.add(inv_bar);
                // Seven slots are allocated but only the first five hold bars, in the same order
                // as columns 1 to 5; the last two stay null.
                Bar[] barray = {
                    cpu_excl_bar, cpu_bar, excl_wall_bar, 
                    wall_bar, inv_bar, null, null};
                BarArray ba = new BarArray(barray);
                table_objects[calledMethods][0] = ba;
                // Columns 1 to 4 use the nanosecond getters wrapped in SortableNanoDisplayString,
                // unlike the other tables, which store Double values from the non-nano getters.
                table_objects[calledMethods][1] = 
                    new SortableNanoDisplayString(
                        tree.getExclusiveNanoCPUTime(i));
                table_objects[calledMethods][2] =
                    new SortableNanoDisplayString(tree.getNanoCPUTime(i));
                table_objects[calledMethods][3] =
                    new SortableNanoDisplayString(
                        tree.getExclusiveNanoWallClockTime(i));
                table_objects[calledMethods][4] =
                    new SortableNanoDisplayString(tree.getNanoWallClockTime(i));
                table_objects[calledMethods][5] =
                    new Long(tree.getInvocationCount(i));
                MethodDescriptor child_method = tree.getMethodDescriptor(i);
                table_objects[calledMethods][6] = child_method;
                table_objects[calledMethods][7] = 
                    child_method.getPackageName();
                calledMethods += 1;
            }
        }
        // Ranges are set only after every bar is added, because the totals are not known before.
        // For example, two rows with exclusive CPU of 30 and 70 give the range 0 to 100.
        cpu_excl_bgroup.setConstraints(0, total_cpu_excl);
        cpu_bgroup.setConstraints(0, total_cpu);
        excl_wall_bgroup.setConstraints(0, total_excl_wall);
        wall_bgroup.setConstraints(0, total_wall);
        inv_bgroup.setConstraints(0, total_invocations);
        ReportTable table = new ReportTable(table_objects, column_names,
            ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").
                getString("TABLE_TITLE"));// NOI18N
        // The bar column holds BarArray objects rather than comparable values, so sorting is
        // turned off for it.
        table.setColumnSortable(0, false);
        MethodsTableRenderer renderer = new MethodsTableRenderer(table);
        // The conditional assignment loads the BarArray class on first use and caches it in
        // barArrayClass; later calls from any factory method reuse the cached object.
        table.setTableCellRenderer(// NOI18N
            (barArrayClass == null) ? 
                (barArrayClass = 
                    classForName("com.sun.tools.profiler.awt.calltree.BarArray" // NOI18N
                )) : barArrayClass, renderer);
        // Sorting is applied after the renderer is set and all rows exist.
        table.defaultSort();
        table.getTable().setToolTipText(
            ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). // NOI18N
                getString("WARP_TOOL_TIP")); // NOI18N
        table.getTable().addMouseListener(new MouseAdapter() {

                // Only a double click jumps to source. The row comes from the current selection
                // and column 6 of the model, which holds the MethodDescriptor stored during the
                // fill.
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        JTable t = (JTable) e.getSource();
                        int ir = t.getSelectedRow();
                        TableModel model = t.getModel();
                        MethodDescriptor m = (MethodDescriptor) 
                            model.getValueAt(ir, 6);
                        m.warpToSource();
                    }
                }
            });
        return table;
    }

    /**
     * Always returns exactly one row. A live, invoked method gets real values. A live method that
     * was never invoked gets only the method and package cells, and the first six cells stay null.
     * A null tree or an inactive method gets zero values and the text "null" in the last two
     * cells.
     */
    static public ReportTable getSingleMethodTable(CallTree tree, int id) {
        int calledMethods = 1;
        Object[][] table_objects = new Object[calledMethods][ncolumns];
        if (tree != null && tree.isMethodActive(id)) {
            if (tree.getInvocationCount(id) > 0) {
                // The single row gets an empty Bar instead of a BarArray, so no BarGroup scaling
                // applies here.
                table_objects[0][0] = new Bar();
                // Times here come from the non-nano getters and are boxed as Double, matching the
                // caller and callee tables.
                table_objects[0][1] = new Double(tree.getExclusiveCPUTime(id));
                table_objects[0][2] = new Double(tree.getCPUTime(id));
                table_objects[0][3] =
                new Double(tree.getExclusiveWallClockTime(id));
                table_objects[0][4] =
                new Double(tree.getWallClockTime(id));
                table_objects[0][5] =
                new Long(tree.getInvocationCount(id));
            }
            MethodDescriptor child_method = tree.getMethodDescriptor(id);
            table_objects[0][6] = child_method;
            table_objects[0][7] = 
                child_method.getPackageName();
        } else {
            table_objects[0][0] = new Bar();
            table_objects[0][1] = new Double(0.0);
            table_objects[0][2] = new Double(0.0);
            table_objects[0][3] = new Double(0.0);
            table_objects[0][4] = new Double(0.0);
            table_objects[0][5] = new Long(0);
            table_objects[0][6] = "null"; /* NOI18N */
            table_objects[0][7] = "null"; /* NOI18N */
        }
        ReportTable table = new ReportTable(table_objects, column_names,
                ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). //NOI18N
                    getString("METHOD_TABLE_TITLE"));// NOI18N
        // With no header the row sits under the caller table as a continuation; the caller table
        // keeps its header.
        table.setTableHeader(null);
        return table;
    }

    /**
     * Produces one row per index returned by getParents. The figures in each row are that caller's
     * own totals from the tree, not the share it spent calling this method.
     */
    static public ReportTable getParentTable(CallTree tree, int id) {
        String[] dummy = {" ", " ", " ", " ", " "}; /* NOI18N */
        Object[][] table_objects;
        if (tree != null && tree.isMethodActive(id)) {
            int[] iparents = tree.getParents(id);
            // A single caller at index 0 yields an empty table rather than a row for index 0.
            if (iparents.length == 1 && iparents[0] == 0) {
                table_objects = new Object[0][ncolumns];
            } else {
                long total_cpu_excl = 0;
                BarGroup cpu_excl_bgroup = new BarGroup(iparents.length);
                long total_cpu = 0;
                BarGroup cpu_bgroup = new BarGroup(iparents.length);
                long total_excl_wall = 0;
                BarGroup excl_wall_bgroup = new BarGroup(iparents.length);
                long total_wall = 0;
                BarGroup wall_bgroup = new BarGroup(iparents.length);
                long total_invocations = 0;
                BarGroup inv_bgroup = new BarGroup(iparents.length);
                table_objects = new Object[iparents.length][ncolumns];
                for (int i = 0; i < iparents.length; i += 1) {
                    int ip = iparents[i];
                    // The tree's time getters are summed with the long total and the result is
                    // cast back to long; each Bar also takes the value cast to long, so any
                    // fractional part is dropped from both the bar and the total.
                    total_cpu_excl = (long) (total_cpu_excl
                            + tree.getExclusiveCPUTime(ip));
                    Bar cpu_excl_bar = new Bar(
                            (long) tree.getExclusiveCPUTime(ip), dummy);
                    cpu_excl_bgroup.add(cpu_excl_bar);
                    total_cpu = (long) (total_cpu + tree.getCPUTime(ip));
                    Bar cpu_bar = new Bar((long) tree.getCPUTime(ip), dummy);
                    cpu_bgroup.add(cpu_bar);
                    total_excl_wall = (long) (total_excl_wall
                            + tree.getExclusiveWallClockTime(ip));
                    Bar excl_wall_bar =
                    new Bar((long) tree.getExclusiveWallClockTime(ip), dummy);
                    excl_wall_bgroup.add(excl_wall_bar);
                    total_wall = (long) (total_wall + tree.getWallClockTime(ip));
                    Bar wall_bar =
                    new Bar((long) tree.getWallClockTime(ip), dummy);
                    wall_bgroup.add(wall_bar);
                    total_invocations += (long) tree.getInvocationCount(ip);
                    Bar inv_bar =
                    new Bar(tree.getInvocationCount(ip), dummy);
                    inv_bgroup.add(inv_bar);
                    // Unlike the overall table, this array has exactly five entries, one per
                    // numeric column.
                    Bar[] barray = {
                        cpu_excl_bar, cpu_bar, excl_wall_bar, 
                        wall_bar, inv_bar};
                    BarArray ba = new BarArray(barray);
                    table_objects[i][0] = ba;
                    table_objects[i][1] =
                        new Double(tree.getExclusiveCPUTime(ip));
                    table_objects[i][2] =
                        new Double(tree.getCPUTime(ip));
                    table_objects[i][3] =
                        new Double(tree.getExclusiveWallClockTime(ip));
                    table_objects[i][4] =
                        new Double(tree.getWallClockTime(ip));
                    table_objects[i][5] =
                        new Long(tree.getInvocationCount(ip));
                    MethodDescriptor child_method = 
                        tree.getMethodDescriptor(ip);
                    table_objects[i][6] = child_method;
                    table_objects[i][7] = 
                        child_method.getPackageName();
                }
                // Each group's range ends at the sum over all callers, so bar lengths compare
                // callers with each other.
                cpu_excl_bgroup.setConstraints(0, total_cpu_excl);
                cpu_bgroup.setConstraints(0, total_cpu);
                excl_wall_bgroup.setConstraints(0, total_excl_wall);
                wall_bgroup.setConstraints(0, total_wall);
                inv_bgroup.setConstraints(0, total_invocations);
            }
        } else {
            // A null tree or an inactive method gives a table with no rows but the full
            // eight-column layout.
            table_objects = new Object[0][ncolumns];
        }
        ReportTable table = new ReportTable(table_objects, column_names,
                ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). //NOI18N
                    getString("CALLERS_TABLE_TITLE"));  // NOI18N
        // Without this renderer the BarArray cells would not be drawn as bars; the class object
        // comes from the same cache as in the other tables.
        MethodsTableRenderer renderer = new MethodsTableRenderer(table);
        table.setTableCellRenderer(// NOI18N
            (barArrayClass == null) ? 
                (barArrayClass = 
                    classForName("com.sun.tools.profiler.awt.calltree.BarArray" // NOI18N
                )) : barArrayClass, renderer);
        return table;
    }

    /**
     * Rows come from the children of the first CallNode in the method's call list, so that list
     * must hold at least one node. Unlike the other two tables, tree is used with no null check
     * here, so it must not be null.
     */
    static public ReportTable getChildTable(CallTree tree, int id) {
        String[] dummy = {" ", " ", " ", " ", " "}; /* NOI18N */
        Object[][] table_objects;
        if (tree.isMethodActive(id)) {
            MethodDescriptor method = tree.getMethodDescriptor(id);
            CallNode call = ((CallNode) method.getCalls().get(0));
            // Only the children of call node 0 are listed, so callees reached through any other
            // call node of this method do not show up.
            AbstractList children = call.getChildren();
            long total_cpu_excl = 0;
            BarGroup cpu_excl_bgroup = new BarGroup(children.size());
            long total_cpu = 0;
            BarGroup cpu_bgroup = new BarGroup(children.size());
            long total_excl_wall = 0;
            BarGroup excl_wall_bgroup = new BarGroup(children.size());
            long total_wall = 0;
            BarGroup wall_bgroup = new BarGroup(children.size());
            long total_invocations = 0;
            BarGroup inv_bgroup = new BarGroup(children.size());
            table_objects = new Object[children.size()][ncolumns];
            for (int i = 0; i < children.size(); i += 1) {
                CallNode child = (CallNode) children.get(i);
                // Values come from each child CallNode, so they describe calls made under this
                // particular node rather than whole-program totals for the callee.
                total_cpu_excl = (long) (total_cpu_excl
                        + child.getExclusiveCPUTime());
                Bar cpu_excl_bar = new Bar(
                        (long) child.getExclusiveCPUTime(), dummy);
                cpu_excl_bgroup.add(cpu_excl_bar);
                total_cpu = (long) (total_cpu + child.getCPUTime());
                Bar cpu_bar =
                new Bar((long) child.getCPUTime(), dummy);
                cpu_bgroup.add(cpu_bar);
                total_excl_wall = (long) (total_excl_wall
                        + child.getExclusiveWallClockTime());
                Bar excl_wall_bar =
                new Bar((long) child.getExclusiveWallClockTime(), dummy);
                excl_wall_bgroup.add(excl_wall_bar);
                total_wall = (long) (total_wall + child.getWallClockTime());
                Bar wall_bar =
                new Bar((long) child.getWallClockTime(), dummy);
                wall_bgroup.add(wall_bar);
                total_invocations += (long) child.getInvocationCount();
                Bar inv_bar =
                new Bar(child.getInvocationCount(), dummy);
                inv_bgroup.add(inv_bar);
                Bar[] barray = {
                    cpu_excl_bar, cpu_bar, excl_wall_bar, wall_bar, inv_bar};
                BarArray ba = new BarArray(barray);
                table_objects[i][0] = ba;
                table_objects[i][1] =
                    new Double(child.getExclusiveCPUTime());
                table_objects[i][2] =
                    new Double(child.getCPUTime());
                table_objects[i][3] =
                    new Double(child.getExclusiveWallClockTime());
                table_objects[i][4] =
                    new Double(child.getWallClockTime());
                table_objects[i][5] =
                    new Long(child.getInvocationCount());
                // The child's index maps it back to its MethodDescriptor in the tree, which
                // supplies the method and package cells.
                MethodDescriptor child_method = 
                    tree.getMethodDescriptor(child.getIndex());
                table_objects[i][6] = child_method;
                table_objects[i][7] = 
                    child_method.getPackageName();
            }
            // Bars are scaled against the sum over all listed callees, for example callees with 20
            // and 60 invocations give an invocation range of 0 to 80.
            cpu_excl_bgroup.setConstraints(0, total_cpu_excl);
            cpu_bgroup.setConstraints(0, total_cpu);
            excl_wall_bgroup.setConstraints(0, total_excl_wall);
            wall_bgroup.setConstraints(0, total_wall);
            inv_bgroup.setConstraints(0, total_invocations);
        } else {
            table_objects = new Object[0][ncolumns];
        }
        ReportTable table = new ReportTable(table_objects, column_names,
                ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle"). //NOI18N
                    getString("CALLEES_TABLE_TITLE")); // NOI18N
        MethodsTableRenderer renderer = new MethodsTableRenderer(table);
        table.setTableCellRenderer(// NOI18N
            (barArrayClass == null) ? 
                (barArrayClass = 
                    classForName("com.sun.tools.profiler.awt.calltree.BarArray" // NOI18N
                )) : barArrayClass, renderer);
        // The header is dropped because this table is stacked below the caller and single-method
        // tables.
        table.setTableHeader(null);
        return table;
    }

    /**
     * Stacks callers, the method itself and its callees top to bottom in a vertical BoxLayout. All
     * three tables are rebuilt from the tree on every call, so a null tree reaches getChildTable
     * and fails there.
     */
    static public JComponent getCallerCalleeComponent(CallTree tree, int id) {
        JComponent com1 = new JPanel();
        com1.setLayout(new BoxLayout(com1, BoxLayout.Y_AXIS));
        com1.add(getParentTable(tree, id));
        com1.add(getSingleMethodTable(tree, id));
        com1.add(getChildTable(tree, id));
        return com1;
    }
    /**
     * Cache for the BarArray Class object; it stays null until the first table registers its
     * renderer.
     */
    static Class barArrayClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can sit
     * inside an expression without a try block, keeping the original message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
