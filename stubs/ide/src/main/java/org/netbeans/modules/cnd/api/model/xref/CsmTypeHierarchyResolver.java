// Stand-in of the IDE host's API (native tools): CsmTypeHierarchyResolver as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

public class CsmTypeHierarchyResolver {
    private static final org.netbeans.modules.cnd.api.model.xref.CsmTypeHierarchyResolver INSTANCE_ = new org.netbeans.modules.cnd.api.model.xref.CsmTypeHierarchyResolver();
    public static org.netbeans.modules.cnd.api.model.xref.CsmTypeHierarchyResolver getDefault() { return INSTANCE_; }
    public java.util.Collection<org.netbeans.modules.cnd.api.model.xref.CsmReference> getSubTypes(Object a0, boolean a1) { return null; }
}
