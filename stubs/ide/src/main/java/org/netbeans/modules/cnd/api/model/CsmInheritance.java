// Stand-in of the IDE host's API (native tools): CsmInheritance as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmInheritance {
    default CsmClassifier getClassifier() { return null; }
}
