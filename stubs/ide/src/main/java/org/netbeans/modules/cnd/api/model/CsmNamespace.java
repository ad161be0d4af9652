// Stand-in of the IDE host's API (native tools): CsmNamespace as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmNamespace {
    default CharSequence getQualifiedName() { return null; }
}
