// Stand-in of the IDE host's API (native tools): EditableComboBox as its callers use it; an editable combo box whose text is the editor's item, telling a listener of each edit.
package org.netbeans.modules.cnd.utils.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class EditableComboBox extends JComboBox<Object> {
    public EditableComboBox() { setEditable(true); }
    public String getText() {
        Object item = getEditor().getItem();
        return item == null ? null : item.toString();
    }
    public void setText(String text) { getEditor().setItem(text); }
    public void addChangeListener(final ActionListener listener) {
        ((JTextComponent) getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {
            private void edited() { listener.actionPerformed(new ActionEvent(EditableComboBox.this, ActionEvent.ACTION_PERFORMED, "edit")); }
            @Override
            public void insertUpdate(DocumentEvent e) { edited(); }
            @Override
            public void removeUpdate(DocumentEvent e) { edited(); }
            @Override
            public void changedUpdate(DocumentEvent e) { edited(); }
        });
    }
}
