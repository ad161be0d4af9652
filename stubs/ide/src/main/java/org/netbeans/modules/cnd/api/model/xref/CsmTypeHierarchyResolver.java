// Stand-in of the IDE host's API (native tools): CsmTypeHierarchyResolver as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

public class CsmTypeHierarchyResolver {
    private static final CsmTypeHierarchyResolver INSTANCE = new CsmTypeHierarchyResolver();
    public static CsmTypeHierarchyResolver getDefault() { return INSTANCE; }
    public java.util.Collection<CsmReference> getSubTypes(Object cls, boolean a1) { return null; }
}
