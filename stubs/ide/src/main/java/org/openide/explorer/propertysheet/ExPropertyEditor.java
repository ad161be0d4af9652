// Stand-in of the IDE host's API: a property editor that is told its environment before it edits.
package org.openide.explorer.propertysheet;

import java.beans.PropertyEditor;

public interface ExPropertyEditor extends PropertyEditor {
    String PROP_VALUE_VALID = "propertyValueValid";

    void attachEnv(PropertyEnv env);
}
