// Stand-in of the IDE host's API: the editor kit of the IDE's editors; its documents are editor documents.
package org.netbeans.modules.editor;

import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import org.netbeans.editor.BaseDocument;

public class NbEditorKit extends StyledEditorKit {

    @Override
    public Document createDefaultDocument() {
        return new BaseDocument();
    }
}
