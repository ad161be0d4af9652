// Stand-in of the IDE host's API (native tools): a text field for a path; Ctrl+Space puts in the first of the
// completions its provider offers for the text typed.
package org.netbeans.modules.nativeexecution.support.ui.api;

import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FileSelectorField extends JTextField {

    private AutocompletionProvider provider;

    public FileSelectorField() {
        getInputMap().put(KeyStroke.getKeyStroke("ctrl SPACE"), "complete"); // NOI18N
        getActionMap().put("complete", new AbstractAction() { // NOI18N
            public void actionPerformed(ActionEvent e) {
                List<String> completions = provider == null ? null : provider.autocomplete(getText());
                if (completions != null && !completions.isEmpty()) {
                    setText(completions.get(0));
                }
            }
        });
    }

    public void setAutocompletionProvider(AutocompletionProvider provider) {
        this.provider = provider;
    }
}
