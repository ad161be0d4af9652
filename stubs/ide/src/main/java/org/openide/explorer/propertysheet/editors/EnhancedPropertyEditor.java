// Stand-in of the IDE host's API: a property editor with its own in-place component.
package org.openide.explorer.propertysheet.editors;

import java.awt.Component;
import java.beans.PropertyEditor;

public interface EnhancedPropertyEditor extends PropertyEditor {
    Component getInPlaceCustomEditor();

    boolean hasInPlaceCustomEditor();

    boolean supportsEditingTaggedValues();
}
