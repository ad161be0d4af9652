// Stand-in of the IDE host's API (native tools): CsmIncludeResolver: an object is visible from a file that declares it
// or includes the file that does, and is included by its file's name.
package org.netbeans.modules.cnd.api.model.services;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;

public class CsmIncludeResolver {
    private static final CsmIncludeResolver INSTANCE = new CsmIncludeResolver();
    public static CsmIncludeResolver getDefault() { return INSTANCE; }
    public boolean isObjectVisible(CsmFile file, Object object) {
        CsmFile declaring = ((CsmOffsetable) object).getContainingFile();
        if (declaring == null || declaring.equals(file)) {
            return declaring != null;
        }
        for (CsmInclude include : file.getIncludes()) {
            if (declaring.equals(include.getIncludeFile())) {
                return true;
            }
        }
        return false;
    }
    public String getIncludeDirective(CsmFile file, Object object) {
        CsmFile declaring = ((CsmOffsetable) object).getContainingFile();
        return declaring == null ? "" : "#include \"" + declaring.getName() + "\"";
    }
}
