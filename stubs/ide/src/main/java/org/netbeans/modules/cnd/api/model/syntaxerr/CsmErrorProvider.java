// Stand-in of the IDE host's API (native tools): CsmErrorProvider as its callers use it.
package org.netbeans.modules.cnd.api.model.syntaxerr;

public abstract class CsmErrorProvider {
    public static class EditorEvent {
        public static class FileBased {
        }
    }
    public static class Request {
        public java.util.Collection<org.netbeans.modules.cnd.api.model.syntaxerr.CsmErrorInfo> getFile() { return null; }
    }
    public static class Response {
        public void addError(Object a0) {  }
    }
}
