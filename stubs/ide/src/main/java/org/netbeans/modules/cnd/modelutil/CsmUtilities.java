// Stand-in of the IDE host's API (native tools): CsmUtilities as its callers use it.
package org.netbeans.modules.cnd.modelutil;

public class CsmUtilities {
    public static org.openide.text.CloneableEditorSupport findCloneableEditorSupport(Object file) { return null; }
    public static org.netbeans.modules.cnd.api.model.CsmFile getCsmFile(Object source, boolean waitParsing, boolean snapShot) { return null; }
    public static org.netbeans.modules.cnd.api.model.CsmFile[] getCsmFiles(Object source, boolean waitParsing, boolean snapShot) { return null; }
    public static javax.swing.text.StyledDocument openDocument(Object editorSupport) { return null; }
    public static boolean openSource(Object element) { return false; }
    /** The file an editor document was loaded from: the primary file of the data object it names. */
    public static org.openide.filesystems.FileObject getFileObject(javax.swing.text.Document doc) {
        Object o = doc.getProperty(javax.swing.text.Document.StreamDescriptionProperty);
        return o instanceof org.openide.loaders.DataObject ? ((org.openide.loaders.DataObject) o).getPrimaryFile() : null;
    }
}
