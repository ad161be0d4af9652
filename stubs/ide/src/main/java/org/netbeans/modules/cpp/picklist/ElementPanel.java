// Stand-in of the IDE host's API (native tools): ElementPanel as its callers use it; the editing panel of a picklist element, whose text fields report edits through the two document listeners.
package org.netbeans.modules.cpp.picklist;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public abstract class ElementPanel extends JPanel implements FocusListener {
    protected final DocumentListener modifiedDocumentListener = new Edits(false);
    protected final DocumentListener modifiedValidateDocumentListener = new Edits(true);

    public void setModified() { }

    /** Back to the values the panel was shown with. */
    public void reset() { }

    public void fireChanged(ElementChangeEvent event) { }

    @Override
    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JTextComponent) {
            ((JTextComponent) e.getSource()).selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) { }

    private final class Edits implements DocumentListener {
        private final boolean validate;
        Edits(boolean validate) { this.validate = validate; }
        private void edited() {
            setModified();
            if (validate) {
                validate();
            }
        }
        @Override
        public void insertUpdate(DocumentEvent e) { edited(); }
        @Override
        public void removeUpdate(DocumentEvent e) { edited(); }
        @Override
        public void changedUpdate(DocumentEvent e) { edited(); }
    }
}
