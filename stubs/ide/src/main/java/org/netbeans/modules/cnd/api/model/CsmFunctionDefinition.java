// Stand-in of the IDE host's API (native tools): CsmFunctionDefinition as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmFunctionDefinition {
    default void getContainingFile() {  }
    default Object getEndOffset() { return null; }
    default Object getStartOffset() { return null; }
}
