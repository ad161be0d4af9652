/*
 * A StringNodeProp whose custom editor is a directory chooser. The chooser opens at the current
 * text, resolved against baseDir when that text is relative. An approved selection is stored back
 * relative to baseDir when it lies below it, and absolute otherwise.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.StringOption;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * String property holding a directory, relative to the base directory when it lies below it;
 * its custom editor is a directory chooser.
 */
public class StringDirectoryNodeProp extends StringNodeProp
{
    /**
     * May be null, in which case paths are neither resolved against it nor shortened.
     */
    private String baseDir;

    public StringDirectoryNodeProp(StringOption stringOption, String baseDir,
                                   String name, String displayName, String shortDescription)
    {
        super(stringOption, name, displayName, shortDescription);
        this.baseDir = baseDir;
    }

    public PropertyEditor getPropertyEditor()
    {
        return new DirectoryEditor();
    }

    private class DirectoryEditor extends PropertyEditorSupport
    {
        public boolean supportsCustomEditor()
        {
            return true;
        }

        public Component getCustomEditor()
        {
            // getAsText gives the value the property sheet put into this editor. A relative value
            // such as "src" opens at baseDir/src.
            File current = new File(getAsText());
            if (!current.isAbsolute() && baseDir != null)
            {
                current = new File(baseDir, getAsText());
            }
            final JFileChooser chooser = new JFileChooser(current);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.addActionListener(e -> {
                if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
                {
                    String path = chooser.getSelectedFile().getAbsolutePath();
                    // The separator is part of the test, so with baseDir "/p" the path "/p2/x" is
                    // not cut, while "/p/src" becomes "src".
                    if (baseDir != null && path.startsWith(baseDir + File.separator))
                    {
                        // The + 1 drops the separator after baseDir.
                        path = path.substring(baseDir.length() + 1);
                    }
                    // PropertyEditorSupport.setValue notifies the editor's listeners, which is how
                    // the chosen path reaches the property.
                    setValue(path);
                }
            });
            return chooser;
        }
    }
}
