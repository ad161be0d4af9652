/*
 * Detects and loads Tuxedo ATMI application projects. A folder counts as one when an ATMI
 * application provider can be found for it. Loading wraps the folder in a new
 * TuxedoATMIApplicationProject, and saving writes nothing.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;

public class TuxedoATMIApplicationProjectFactory implements ProjectFactory {

    @Override
    public boolean isProject(FileObject fo) {
        return isTuxedoATMIApplication (fo);
    }
    
    /**
     * Equivalent to findApplicationProviderFor returning a non-null provider for an ATMI
     * application.
     */
    public static boolean isTuxedoATMIApplication(FileObject fo) {
        if(TuxedoApplicationFactory.findApplicationProviderFor(fo, TuxedoATMIApplication.class)!=null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Project loadProject(FileObject dir, ProjectState ps) throws IOException {
        // Checks again so that a folder that is not an ATMI application yields null, meaning this
        // factory does not own it.
        if(!isProject(dir)) {
            return null;
        } else {
            return new TuxedoATMIApplicationProject(dir);
        }
    }

    @Override
    public void saveProject(Project project) throws IOException, ClassCastException {
        //nothing here
    }
    
}
