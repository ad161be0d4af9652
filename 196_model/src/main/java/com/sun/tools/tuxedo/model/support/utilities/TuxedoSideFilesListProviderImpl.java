/*
 * Supplies the field tables, views, field tables 32 and views 32 for a file. It finds the
 * application of the project that owns the file and delegates to SideFilesSupport. Every getter
 * returns an empty array when the file has no such application.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.sf.atmi.spi.TuxedoSideFilesListProvider;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public class TuxedoSideFilesListProviderImpl extends TuxedoSideFilesListProvider {

    @Override
    public FileObject [] getFieldTables(FileObject fo) {
        TuxedoApplication app = getApplication(fo);
        return app == null ? new FileObject [0] : SideFilesSupport.getFieldTables(app);
    }

    @Override
    public FileObject [] getFieldTables32(FileObject fo) {
        TuxedoApplication app = getApplication(fo);
        return app == null ? new FileObject [0] : SideFilesSupport.getFieldTables32(app);
    }

    @Override
    public FileObject[] getViews(FileObject fo) {
        TuxedoApplication app = getApplication(fo);
        return app == null ? new FileObject [0] : SideFilesSupport.getViews(app);
    }
    
    @Override
    public FileObject[] getViews32(FileObject fo) {
        TuxedoApplication app = getApplication(fo);
        return app == null ? new FileObject[0] : SideFilesSupport.getViews32(app);
    }

    /**
     * Returns null when no project owns the file or the owning project's lookup has no
     * TuxedoApplicationProvider; otherwise it returns whatever the provider gives, and the getters
     * also treat a null from the provider as no application.
     */
    private TuxedoApplication getApplication(FileObject fo) {
        Project project = FileOwnerQuery.getOwner(fo);
        if (project != null) {
            TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
            if (tap != null) {
                return tap.getTuxedoApplication();
            }
        }
        return null;
    }
    
}
