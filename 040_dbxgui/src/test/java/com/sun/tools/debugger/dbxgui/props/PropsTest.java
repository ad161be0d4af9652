/*
 * Tests PropFactory, PropUndo and EnumEditor with a Bean that acts like a breakpoint. Its setter
 * registers a PropUndo for countLimit and advances, as when a command is sent, and leaves the
 * value unchanged. The tests check sheet order, display names, writability and the count-limit
 * editor's text forms. They also check that PropUndo.undo reverts only the edit of the command
 * that failed.
 */
package com.sun.tools.debugger.dbxgui.props;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

/** The property sheet and its undo, as a breakpoint uses them: edits are posted, and refused ones undone. */
class PropsTest {

    /** Like a breakpoint: the sheet's setter posts a command; the debugger's answer sets the value. */
    public static class Bean implements PropUndoable {
        /**
         * Names of the properties PropUndo asked this bean to undo, in call order.
         */
        final List<String> undone = new ArrayList<>();
        Object limit = "3";

        public Object getPropCountLimit() {
            return limit;
        }

        public void setPropCountLimit(Object o) {
            // The argument is ignored and only the edit is recorded, so limit stays 3 whatever is
            // set.
            new PropUndo(this, "countLimit");
            PropUndo.advance(); // the command is sent
        }

        public String getName() {
            return "main";
        }

        public void undo(String property) {
            undone.add(property);
        }
    }

    @Test
    void sheetKeepsOrderAndReadOnlyAndEditsCountLimitAsText() throws Exception {
        Bean bean = new Bean();
        PropFactory pf = new PropFactory(bean, null);
        // No setter name is given, so the sheet below reports this property as read-only.
        pf.addString("name", "PROP_name", "HINT_name", "getName", null);
        PropFactory.Reflection limit = pf.addCountLimit("countLimit", "PROP_count_limit", "HINT_count_limit",
                                                         "getPropCountLimit", "setPropCountLimit");
        Node.Property[] ps = pf.getProperties();
        assertEquals("name", ps[0].getName());
        assertEquals("Name", ps[0].getDisplayName());
        assertFalse(ps[0].canWrite());
        assertTrue(limit.canWrite());
        limit.setWritable(false);
        assertFalse(limit.canWrite());
        // The sheet's first set holds both properties, in the order they were added.
        assertEquals(2, pf.getSheet().toArray()[0].getProperties().length);

        PropertyEditor ed = ps[1].getPropertyEditor();
        // The text infinity gives an enabled limit with count -1, a negative number is refused,
        // and empty text turns the limit off.
        ed.setAsText("infinity");
        CountLimit cl = (CountLimit) ed.getValue();
        assertTrue(cl.enable);
        assertEquals(-1, cl.count);
        assertThrows(IllegalArgumentException.class, () -> ed.setAsText("-2"));
        ed.setAsText("");
        assertFalse(((CountLimit) ed.getValue()).enable);
    }

    @Test
    void onlyTheEditOfTheFailedCommandIsUndone() throws Exception {
        Bean bean = new Bean();
        bean.setPropCountLimit(CountLimit.parse("5"));
        // The first undo reverts the pending countLimit edit; the second finds nothing left and
        // adds no entry.
        PropUndo.undo();
        assertEquals(List.of("countLimit"), bean.undone);
        PropUndo.undo();
        assertEquals(1, bean.undone.size());

        // Here a further advance follows the edit, so the undo applies to that later command,
        // which has no edit attached.
        bean.setPropCountLimit(CountLimit.parse("6"));
        PropUndo.advance(); // a later command carries no edit
        PropUndo.undo();
        assertEquals(1, bean.undone.size());
    }

    @Test
    void enumEditorTakesOnlyItsTags() {
        SubEventEditor ed = new SubEventEditor();
        ed.setAsText("out");
        assertSame(FunctionSubEvent.OUT, ed.getValue());
        assertArrayEquals(new String[] {"in", "out"}, ed.getTags());
        assertThrows(IllegalArgumentException.class, () -> ed.setAsText("returns"));
    }

    static class SubEventEditor extends EnumEditor {
        public String[] getTags() {
            return FunctionSubEvent.getTags();
        }

        protected Enum byTag(String tag) {
            return FunctionSubEvent.byTag(tag);
        }
    }
}
