// Stand-in of the IDE host's API (native tools): CsmErrorInfo, an error shown in the editor over a range of a file.
package org.netbeans.modules.cnd.api.model.syntaxerr;

public interface CsmErrorInfo {
    String getMessage();
    Severity getSeverity();
    int getStartOffset();
    int getEndOffset();
    public static enum Severity {
        ERROR
    }
}
