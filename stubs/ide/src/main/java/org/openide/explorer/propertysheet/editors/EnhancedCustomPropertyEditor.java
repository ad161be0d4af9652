// Stand-in of the IDE host's API: a custom editor panel that gives its value when the dialog is confirmed.
package org.openide.explorer.propertysheet.editors;

public interface EnhancedCustomPropertyEditor {
    Object getPropertyValue() throws IllegalStateException;
}
