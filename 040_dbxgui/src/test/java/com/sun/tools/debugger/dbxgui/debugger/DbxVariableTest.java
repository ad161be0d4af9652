/*
 * Checks that DbxVariable builds child variables from the debugger's aggregate description. The
 * struct p gets its text value and a nested description of two simple values. Each part then
 * reports its name, type and value.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.debugger.AbstractVariable;

/** A variable's value description from the debugger gives the variable its parts. */
class DbxVariableTest {

    @Test
    void anAggregateDescriptionGivesThePartsAndTheirValues() {
        DbxVariable p = new DbxVariable(null, "p", "p", "struct point", null, null, null, null);
        // The second argument nests one smplval per field inside aggr, and the assertions expect
        // the parts in the order the description lists them.
        p.setRHS("{x = 1, y = 2}",
                 "(aggr \"p\" \"p\" \"struct point\" nil"
                 + " (smplval \"x\" \"p.x\" \"int\" nil \"1\" nil nil)"
                 + " (smplval \"y\" \"p.y\" \"int\" nil \"2\" nil nil))");
        AbstractVariable[] parts = p.getVariables();
        assertEquals(2, parts.length);
        assertEquals("x", parts[0].getVariableName());
        assertEquals("1", parts[0].getAsText());
        assertEquals("int", parts[1].getType());
        assertEquals("2", parts[1].getAsText());
    }
}
