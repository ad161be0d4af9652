/*
 * Recognizes a folder as a Tuxedo application project when it holds both an SCA root composite
 * file and a UBB file and the model can supply an SCA application provider for it. Folders listed
 * in a system property are refused. Loading builds a TuxedoApplicationProject, and saving does
 * nothing.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;

public class TuxedoApplicationProjectFactory implements ProjectFactory {

    private static final Logger LOG = Logger.getLogger(TuxedoApplicationProjectFactory.class.getName());
    private static final Set<String> forbiddenFolders;

    static {
        // Read once at class load: project.forbiddenFolders, or else versioning.forbiddenFolders,
        // split on semicolons. For example, "a;;b" yields {a, b} once the empty entry is removed,
        // and an unset property yields an empty set. On an exception, the entries added so far are
        // kept.
        Set<String> files = new HashSet<String>();
        try {
            String forbidden = System.getProperty("project.forbiddenFolders", System.getProperty("versioning.forbiddenFolders", ""));
            files.addAll(Arrays.asList(forbidden.split("\\;")));
            files.remove(""); // NOI18N
        } catch (Exception e) {
            LOG.log(Level.INFO, e.getMessage(), e);
        }
        forbiddenFolders = files;
    }

    public boolean isProject(FileObject dir) {
        return isTuxedoProject(dir);
    }

    /**
     * Is a tuxedoProject.
     */
    public static boolean isTuxedoProject(FileObject dir) {
        // Matches whole paths exactly, so subfolders of a forbidden folder are still checked.
        if (forbiddenFolders.contains(dir.getPath())) {
            return false;
        }
        // The model provider is looked up only when both files exist.
        return ScaRootCompositeFile.exists(dir) &&
                UbbFile.exists(dir) &&
                TuxedoApplicationFactory.findApplicationProviderFor(dir, TuxedoSCAApplication.class) != null;
    }

    public Project loadProject(FileObject dir, ProjectState state) throws IOException {
        if (!isProject(dir)) {
            return null;
        } else {
            return new TuxedoApplicationProject(dir);
        }
    }

    /**
     * Writes nothing; the project has no unsaved state kept by this factory.
     */
    public void saveProject(Project project) throws IOException, ClassCastException {
    }
}
