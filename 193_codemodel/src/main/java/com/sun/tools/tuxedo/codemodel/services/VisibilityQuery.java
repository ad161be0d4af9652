/*
 * Hides code model objects that live in copied interface headers of an opened Tuxedo SCA
 * application. isVisible reduces the object to its containing file, then follows the file's owning
 * project to its TuxedoApplicationProvider. Any missing link, or an application that is not SCA,
 * leaves the object visible. Only a header whose original, found through TuxedoUtils, is a
 * different file object is reported invisible.
 */
package com.sun.tools.tuxedo.codemodel.services;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.spi.model.services.CsmVisibilityQueryProvider;
import org.openide.filesystems.FileObject;

public class VisibilityQuery implements CsmVisibilityQueryProvider {
    @Override
    public boolean isVisible(CsmObject object) {
        CsmFile file;
        if (CsmKindUtilities.isFile(object)) {
           file = (CsmFile)object;
        } else if (!CsmKindUtilities.isOffsetable(object)) {
            // Objects that are neither files nor have a position in a file cannot be tied to a
            // header, so they stay visible.
            return true;
        } else {
            CsmOffsetable offsetable = (CsmOffsetable)object;
            file = offsetable.getContainingFile();
        }
        
        FileObject fo = file.getFileObject();
        if (fo == null) {
            return true;
        }
        
        Project project = FileOwnerQuery.getOwner(fo);
        if (project == null) {
            return true;
        }
        TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        if (tap == null || !tap.isOpened()) {
            return true;
        }
        
        // The provider is checked for SCA support before the cast below, so the cast cannot fail
        // for a non-SCA application.
        if (!TuxedoApplicationProvider.isFor(tap, TuxedoSCAApplication.class)) {
            return true;
        }
        TuxedoSCAApplication application = (TuxedoSCAApplication) tap.getTuxedoApplication();
        if (application == null) {
            return true;
        }
        
        if (isCopyInterfaceHeader(application, fo)) {
            return false;
        }
        
        return true;
    }    

    private static boolean isCopyInterfaceHeader(TuxedoSCAApplication application, FileObject header) {
        FileObject originalHeader = TuxedoUtils.findOriginalInterfaceHeader(application, header);
        // This compares references, not equals(), so a header counts as a copy whenever the lookup
        // returns a different FileObject instance.
        return originalHeader != null && header != originalHeader;
    }
}
