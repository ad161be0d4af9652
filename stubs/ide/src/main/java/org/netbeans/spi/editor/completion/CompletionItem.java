// Stand-in of the IDE host's API: one proposal of code completion: its text and what choosing it does.
package org.netbeans.spi.editor.completion;

import javax.swing.text.JTextComponent;

public interface CompletionItem {

    CharSequence getInsertPrefix();

    void defaultAction(JTextComponent component);
}
