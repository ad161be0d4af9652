// Stand-in of the IDE host's API (native tools): CppEditorSupport as its callers use it.
package org.netbeans.modules.cpp.loaders;

public class CppEditorSupport {
    public static Object addActivationPerformer(Object a0) { return null; }
    public org.openide.text.Line getLineSet() { return null; }
    public static class CppEditorComponent {
        public int getLineNumber() { return 0; }
        public CppEditorSupport getSupport() { return null; }
    }
}
