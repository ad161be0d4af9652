// Stand-in of the IDE host's API (native tools): CsmTypeHierarchyResolver as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

public class CsmTypeHierarchyResolver {
    public static java.util.Collection<org.netbeans.modules.cnd.api.model.xref.CsmReference> getDefault() { return null; }
}
