// Stand-in of the IDE host's API (native tools): CsmErrorProvider as its callers use it.
package org.netbeans.modules.cnd.api.model.syntaxerr;

public abstract class CsmErrorProvider {
    public static class EditorEvent {
    }
    public static class Request {
    }
    public static class Response {
    }
}
