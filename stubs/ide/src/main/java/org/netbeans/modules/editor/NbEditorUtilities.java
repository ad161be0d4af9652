// Stand-in of the IDE host's API: the data object an editor document was loaded from.
package org.netbeans.modules.editor;

import javax.swing.text.Document;
import org.openide.loaders.DataObject;

public final class NbEditorUtilities {

    private NbEditorUtilities() {
    }

    public static DataObject getDataObject(Document doc) {
        Object o = doc.getProperty(Document.StreamDescriptionProperty);
        return o instanceof DataObject ? (DataObject) o : null;
    }
}
