// Stand-in of the IDE host's API: registered for a MIME type, gives the completion tasks of an editor.
package org.netbeans.spi.editor.completion;

import javax.swing.text.JTextComponent;

public interface CompletionProvider {

    int COMPLETION_QUERY_TYPE = 1;
    int DOCUMENTATION_QUERY_TYPE = 2;
    int TOOLTIP_QUERY_TYPE = 4;

    CompletionTask createTask(int queryType, JTextComponent component);

    int getAutoQueryTypes(JTextComponent component, String typedText);
}
