// Stand-in of the IDE host's API (native tools): the C/C++ code model. No parser runs here, so it holds no parsed
// project or file: it answers null for each.
package org.netbeans.modules.cnd.api.model;

import org.netbeans.modules.cnd.utils.FSPath;

public class CsmModel {

    public CsmProject getProject(Object id) {
        return null;
    }

    public CsmFile findFile(FSPath path, boolean createIfPossible, boolean snapShot) {
        return null;
    }
}
