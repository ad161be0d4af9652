// Stand-in of the IDE host's API (native tools): the way to the code model.
package org.netbeans.modules.cnd.api.model;

public class CsmModelAccessor {

    private static final CsmModel MODEL = new CsmModel();

    public static CsmModel getModel() {
        return MODEL;
    }
}
