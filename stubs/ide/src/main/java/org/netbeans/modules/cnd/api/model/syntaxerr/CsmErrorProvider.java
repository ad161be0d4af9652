// Stand-in of the IDE host's API (native tools): CsmErrorProvider as its callers use it.
package org.netbeans.modules.cnd.api.model.syntaxerr;

public abstract class CsmErrorProvider extends org.netbeans.modules.cnd.utils.NamedOption {
    public static enum EditorEvent {
        FileBased
    }
    public static class Request {
        public org.netbeans.modules.cnd.api.model.CsmFile getFile() { return null; }
    }
    public static class Response {
        public void addError(Object error) {  }
    }
}
