// Stand-in of the IDE host's API: the property editor of File values: the path as text, a file chooser as its
// custom editor (choosing a file sets the value).
package org.netbeans.beaninfo.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;
import javax.swing.JFileChooser;

public class FileEditor extends PropertyEditorSupport {

    @Override
    public String getAsText() {
        Object v = getValue();
        return v == null ? "" : ((File) v).getPath();
    }

    @Override
    public void setAsText(String text) {
        setValue(text.isEmpty() ? null : new File(text));
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if (getValue() != null) {
            chooser.setSelectedFile((File) getValue());
        }
        chooser.setControlButtonsAreShown(false);
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, e -> {
            if (e.getNewValue() != null) {
                setValue(e.getNewValue());
            }
        });
        return chooser;
    }
}
