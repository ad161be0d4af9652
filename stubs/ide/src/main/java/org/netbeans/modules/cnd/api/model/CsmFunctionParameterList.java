// Stand-in of the IDE host's API (native tools): CsmFunctionParameterList as its callers use it.
package org.netbeans.modules.cnd.api.model;

public class CsmFunctionParameterList {
    public int getEndOffset() { return 0; }
    public java.util.Collection<CsmParameter> getParameters() { return null; }
    public int getStartOffset() { return 0; }
    public CharSequence getText() { return null; }
}
