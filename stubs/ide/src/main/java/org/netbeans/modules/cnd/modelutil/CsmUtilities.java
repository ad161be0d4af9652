// Stand-in of the IDE host's API (native tools): CsmUtilities as its callers use it.
package org.netbeans.modules.cnd.modelutil;

public class CsmUtilities {
    public static org.openide.text.CloneableEditorSupport findCloneableEditorSupport(Object a0) { return null; }
    public static org.netbeans.modules.cnd.api.model.CsmFile getCsmFile(Object a0, boolean a1, boolean a2) { return null; }
    public static org.netbeans.modules.cnd.api.model.CsmFile[] getCsmFiles(Object a0, boolean a1, boolean a2) { return null; }
    public static javax.swing.text.StyledDocument openDocument(Object a0) { return null; }
    public static boolean openSource(Object a0) { return false; }
}
