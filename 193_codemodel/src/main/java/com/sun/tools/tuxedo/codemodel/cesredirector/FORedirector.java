/*
 * Redirects a header file in a Tuxedo SCA application to its original interface header, so code
 * model requests for a copied header land on the source it was copied from. redirect walks from
 * the FileObject to its DataObject and the native file items in its lookup. It uses those items to
 * find the owning Tuxedo application, and then asks TuxedoUtils for the original header. Null
 * means no redirection, and every early exit returns it. A system property read once at class load
 * can switch the whole feature off.
 */
package com.sun.tools.tuxedo.codemodel.cesredirector;

import com.sun.tools.tuxedo.codemodel.bridge.impl.CodeModelProject;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeFileItemSet;
import org.netbeans.modules.cnd.spi.utils.FileObjectRedirector;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;

public class FORedirector implements FileObjectRedirector {
    /** On by default if the property is not set; any value other than "true" turns it off. */
    private static final boolean ENABLED;
    static {
        String prop;
        boolean enabled;

        // Boolean.parseBoolean ignores case, so "TRUE" also keeps it enabled.
        prop = System.getProperty("oss.tuxedo.foredirector", "true");  // NOI18N
        enabled = true;
        try {
            enabled = Boolean.parseBoolean(prop);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        ENABLED = enabled;
    }
    
    @Override
    public FileObject redirect(FileObject fo) {
        FileObject target;
        
        if (!ENABLED) {
            // When disabled, every file is left unredirected.
            return null;
        }
        
        target = null;
        if (fo == null) {
            return target;
        }
        
        DataObject dobj;
        try {
            dobj = DataObject.find(fo);
        } catch (DataObjectNotFoundException ex) {
            return target;
        }
        if (dobj == null) {
            return target;
        }
        
        FileObject primaryFile;
        // The DataObject's primary file is not looked up; the passed file itself is used for the
        // MIME check and the header lookup.
        primaryFile = fo;
        
        Lookup lookup;
        lookup = dobj.getLookup();
        if (lookup == null) {
            return target;
        }
        
        NativeFileItemSet nfis;
        nfis = lookup.lookup(NativeFileItemSet.class);
        if (nfis == null || nfis.isEmpty()) {
            return target;
        }
        
        TuxedoApplication application;
        application = null;
        // Items may belong to several projects; the first item that maps to an application wins.
        for (NativeFileItem item : nfis.getItems()) {
            application = CodeModelProject.getApplication(item);
            if (application != null) {
                break;
            }
        }
        if (application == null || !(application instanceof TuxedoSCAApplication)) {
            return target;
        }
        
        // The default argument means a file whose MIME type cannot be resolved is still treated as
        // a C header.
        if (!"text/x-h".equals(FileUtil.getMIMEType(primaryFile, "text/x-h"))) { //NOI18N
            return target;
        }
        
        FileObject originalFile;        
        originalFile = TuxedoUtils.findOriginalInterfaceHeader((TuxedoSCAApplication) application, primaryFile);
        
        // A header that is its own original is not redirected, which avoids returning the same
        // file as a redirect target.
        if (originalFile != null && !originalFile.equals(primaryFile)) {
            target = originalFile;
        }
        
        return target;
    }
}
