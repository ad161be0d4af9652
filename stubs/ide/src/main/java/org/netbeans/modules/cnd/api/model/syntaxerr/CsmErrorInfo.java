// Stand-in of the IDE host's API (native tools): CsmErrorInfo as its callers use it.
package org.netbeans.modules.cnd.api.model.syntaxerr;

public interface CsmErrorInfo {
    public static enum Severity {
        ERROR
    }
}
