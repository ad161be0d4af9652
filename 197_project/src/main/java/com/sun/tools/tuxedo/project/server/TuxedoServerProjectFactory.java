/*
 * Recognises a folder as a Tuxedo server project when it has a parent that is a Tuxedo application
 * project, its extension is not "test", and it holds an SCA composite file. loadProject returns a
 * project only for such folders and null otherwise, and saveProject does nothing.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.project.application.TuxedoApplicationProjectFactory;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;

public class TuxedoServerProjectFactory implements ProjectFactory {

    @Override
    public boolean isProject(FileObject fo) {
        if (fo.getParent() == null || ! TuxedoApplicationProjectFactory.isTuxedoProject(fo.getParent())) {
            return false;
        }
        return ! "test".equals(fo.getExt()) &&
                ScaCompositeFile.exists(fo);
    }

    @Override
    public Project loadProject(FileObject fo, ProjectState ps) throws IOException {
        return isProject(fo) ? new TuxedoServerProject(fo, ps) : null;
    }

    @Override
    public void saveProject(Project project) throws IOException, ClassCastException {
    }
    
}
