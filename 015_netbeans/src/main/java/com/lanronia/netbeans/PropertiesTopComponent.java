/*
 * A lazily created singleton window that embeds the engine's property editor pane. The pane is
 * built and laid out on the first initializeTopComponent call, and it is re-initialized on every
 * call.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.PropertyEditorPane;

import java.awt.BorderLayout;

/**
 * The properties window: the engine's property editor for the selected model elements.
 */
public class PropertiesTopComponent extends DescribeTopComponent
{
    private static PropertiesTopComponent instance = null;

    private PropertyEditorPane editor = null;

    public static synchronized PropertiesTopComponent getInstance()
    {
        if (instance == null)
        {
            instance = new PropertiesTopComponent();
        }
        return instance;
    }

    public PropertiesTopComponent()
    {
        setName(DescribeModule.getString("Properties.Title"));
    }

    public void initializeTopComponent()
    {
        // editor doubles as the built-once flag, so repeated initialization does not add a second
        // pane.
        if (editor == null)
        {
            editor = new PropertyEditorPane();
            setLayout(new BorderLayout());
            add(editor, BorderLayout.CENTER);
        }
        // Runs on every call, including the first.
        editor.initialize();
    }
}
