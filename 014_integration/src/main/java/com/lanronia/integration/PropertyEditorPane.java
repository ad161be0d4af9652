/*
 * Property editor panel that calls initialize() every time addNotify runs.
 */
package com.lanronia.integration;

import com.lanronia.uml.ui.swing.propertyeditor.PropertyEditor;

public class PropertyEditorPane extends PropertyEditor
{
    public void addNotify()
    {
        super.addNotify();
        initialize();
    }
}
