/*
 * Tests the env-entry and resource-ref array editors against rows and a descriptor that are built
 * as dynamic proxies over maps. A row's getX and setX read and write the key X in its map. A
 * registry keyed by identity lets merge find the map behind another row. The tests put arrays into
 * the editors, edit them through the custom panel's table model, and check the array that the
 * panel hands back. They also check the model's error messages for invalid values.
 */
package com.sun.forte4j.j2ee.lib.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

import com.sun.forte4j.j2ee.lib.ui.DDTableModel;

/** The env-entry and resource-ref property editors: value array in, custom editor panel, a row edited, array out. */
class RefArrayEditorsTest {

    /**
     * Maps each row proxy to its map by identity, without calling the proxy's own equals or
     * hashCode; entries stay for the whole run.
     */
    private static final Map<Object, Map<String, Object>> values = new IdentityHashMap<>();

    /** A row as the EJB module hands it in: getX/setX over a map, copies and merges its values. */
    @SuppressWarnings("unchecked")
    static <T> T row(Class<T> type, Map<String, Object> v) {
        // The checks run in order: getCopy before the general get prefix, which would otherwise
        // read the key "Copy", and merge before set.
        T r = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            String n = m.getName();
            if (n.equals("getCopy"))
                return row(type, new HashMap<>(v));
            if (n.equals("merge"))
                v.putAll(values.get(a[0]));
            else if (n.startsWith("set"))
                v.put(n.substring(3), a[0]);
            else if (n.startsWith("get"))
                return v.get(n.substring(3));
            else if (n.equals("equals"))
                return p == a[0];
            else if (n.equals("hashCode"))
                return System.identityHashCode(p);
            // merge, the setters and every unhandled method return null.
            return null;
        });
        values.put(r, v);
        return r;
    }

    /**
     * The arguments alternate between name and value; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static <T> T row(Class<T> type, String... pairs) {
        Map<String, Object> v = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            v.put(pairs[i], pairs[i + 1]);
        return row(type, v);
    }

    /** The descriptor of one bean as far as the two editors ask it. */
    static DD descriptor(List<Object> resourceRefs) {
        // A descriptor proxy that answers only the calls the two editors make; all other calls
        // return null.
        return (DD) Proxy.newProxyInstance(DD.class.getClassLoader(), new Class[] {DD.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "createEnvEntry": return row(EnvEntry.class);
                case "createResourceRef": return row(ResourceRef.class);
                // The array is built from the list on each call, so references added through
                // addResourceRef show up in later calls.
                case "getResourceRef": return resourceRefs.toArray(new ResourceRef[0]);
                case "getResourceRefAuths": return new String[] {"Container", "Application"};
                case "addResourceRef": resourceRefs.add(a[0]); return null;
                default: return null;
            }
        });
    }

    /**
     * A depth-first search that returns the first JTable in the component tree, or null if there
     * is none.
     */
    private static JTable table(Component c) {
        if (c instanceof JTable)
            return (JTable) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                JTable t = table(child);
                if (t != null)
                    return t;
            }
        return null;
    }

    @Test
    void envEntryCellEditedInTheCustomEditorComesBackInTheArray() throws Exception {
        EnvEntry max = row(EnvEntry.class, "EnvEntryName", "maxItems", "EnvEntryType", "java.lang.Integer", "EnvEntryValue", "10");
        EnvEntry shop = row(EnvEntry.class, "EnvEntryName", "shopName", "EnvEntryType", "java.lang.String", "EnvEntryValue", "Shop");
        EnvEntryArrayEditor editor = new EnvEntryArrayEditor(descriptor(new ArrayList<>()), false);
        editor.setValue(new EnvEntry[] {max, shop});
        assertEquals("2 environment entries", editor.getPaintableString());

        Component panel = editor.getCustomEditor();
        JTable table = table(panel);
        assertEquals(2, table.getRowCount());
        // The edit goes through the table into the editor's model, in the value column of the
        // first row.
        table.setValueAt("20", 0, EnvEntryArrayEditor.EnvEntryModel.VALUE);

        EnvEntry[] edited = (EnvEntry[]) ((EnhancedCustomPropertyEditor) panel).getPropertyValue();
        // The editor hands back the original row object, with the edit merged into it.
        assertSame(max, edited[0]);
        assertEquals("20", edited[0].getEnvEntryValue());
        assertEquals("Shop", edited[1].getEnvEntryValue());
    }

    @Test
    void resourceRefAddedThroughTheModelJoinsTheArray() throws Exception {
        List<Object> refs = new ArrayList<>();
        refs.add(row(ResourceRef.class, "ResRefName", "jdbc/Shop", "ResType", "javax.sql.DataSource", "ResAuth", "Container"));
        ResourceRefArrayEditor editor = new ResourceRefArrayEditor(descriptor(refs), false);
        Component panel = editor.getCustomEditor();
        DDTableModel model = (DDTableModel) table(panel).getModel();

        Object added = model.makeNewElement();
        ResourceRef typed = row(ResourceRef.class, "ResRefName", "jms/Orders", "ResType", "javax.jms.QueueConnectionFactory", "ResAuth", "Application");
        // The new element goes in at the last row index, with the typed row supplying its values.
        model.addRowAt(model.getRowCount() - 1, added, typed);

        ResourceRef[] result = (ResourceRef[]) ((EnhancedCustomPropertyEditor) panel).getPropertyValue();
        assertEquals(2, result.length);
        assertEquals("jdbc/Shop", result[0].getResRefName());
        // The added entry is the object made by makeNewElement, now holding the typed values.
        assertSame(added, result[1]);
        assertEquals("jms/Orders", result[1].getResRefName());
        assertEquals("Application", result[1].getResAuth());
    }

    @Test
    void blankNameAndValueNotOfItsTypeAreRefused() {
        EnvEntryArrayEditor.EnvEntryModel model = new EnvEntryArrayEditor.EnvEntryModel(
                descriptor(new ArrayList<>()), new EnvEntry[0], false);
        // Row -1 checks a value that is not yet in the table.
        List errors = model.isValueValid(row(EnvEntry.class, "EnvEntryName", " ", "EnvEntryType", "java.lang.Integer", "EnvEntryValue", "abc"), -1);
        // The errors come in order, name first and then value, and the value message quotes the
        // blank name as it is.
        assertEquals(List.of("The name is empty", "The value abc of   is not a valid java.lang.Integer"), errors);
        assertTrue(model.isValueValid(row(EnvEntry.class, "EnvEntryName", "n", "EnvEntryType", "java.lang.Integer", "EnvEntryValue", "7"), -1).isEmpty());
    }
}
