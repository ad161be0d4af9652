/*
 * Expands the Tuxedo placeholders ${TUXDIR} and ${APPDIR} in a make project's include paths.
 * expandIncludePaths finds the project owning the configuration's base directory and asks its
 * lookup for an opened TuxedoApplicationProvider. It then maps every include path through
 * expandPath. If the project or an opened provider is missing, the input list is returned
 * unchanged. Otherwise a new list is built in the same order.
 */
package com.sun.tools.tuxedo.codemodel.services;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.spi.configurations.AllOptionsProvider;
import org.netbeans.modules.cnd.makeproject.spi.configurations.IncludePathExpansionProvider;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

public class IncludePathExpansionProviderImpl implements IncludePathExpansionProvider {
    private static final String TUXDIR = "${TUXDIR}";
    private static final String APPDIR = "${APPDIR}";
    
    public IncludePathExpansionProviderImpl() {
    }

    @Override
    public List<IncludePath> expandIncludePaths(List<IncludePath> includes, AllOptionsProvider compilerOptions, AbstractCompiler compiler, MakeConfiguration makeConfiguration) {
        final FileObject projectDirFO = makeConfiguration.getBaseFSPath().getFileObject();
        Project project = null;
        try {
            if(projectDirFO != null && projectDirFO.isValid()) {
                project = ProjectManager.getDefault().findProject(projectDirFO);
            }
        } catch (IOException ioe) {
            // An I/O error while finding the project leaves the include paths unexpanded, not
            // failing the build configuration.
            return includes;
        }

        if (project == null) {
            return includes;
        }

        TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        if (tap == null || !tap.isOpened()) {
            return includes;
        }

        TuxedoApplication application = tap.getTuxedoApplication();
        return expandPaths(application, includes);
    }
    
    private List<IncludePath> expandPaths(TuxedoApplication application, List<IncludePath> paths) {
        final List<IncludePath> expandedPaths = new ArrayList<IncludePath>();
        for (IncludePath path : paths) {
            expandedPaths.add(expandPath(application, path));
        }

        return expandedPaths;
    }

    /**
     * Only the first placeholder found is replaced, and any text before it is dropped. For
     * example, with Tuxedo directory "/opt/tux", "${TUXDIR}/include" becomes "/opt/tux/include",
     * and "x${TUXDIR}/inc" becomes "/opt/tux/inc". Paths with neither placeholder are returned as
     * the same object.
     */
    private IncludePath expandPath(TuxedoApplication application, IncludePath fsPath) {
        String path = fsPath.getFSPath().getPath();
        
        
        TuxedoApplicationConfiguration configuration = application.getConfiguration();
        
        if (path.contains(TUXDIR)) {
            TuxedoInstance tuxInst = configuration.getTuxedoInstance();
            // Without a Tuxedo instance, the TUXDIR case falls through, so the path is still
            // checked for ${APPDIR} and otherwise kept as is.
            if (tuxInst != null) {
                // Tuxedo paths resolve on the execution environment's file system, which may be
                // remote, not on the original path's file system.
                FileSystem fs = FileSystemProvider.getFileSystem(application.getConfiguration().getExecutionEnvironment());
                path = tuxInst.getDirectory() + path.substring(path.indexOf(TUXDIR) + TUXDIR.length());
                return IncludePath.toIncludePath(fs, path);
            }
        }
        
        if (path.contains(APPDIR)) {
            path = configuration.getSourceRoot().getPath() + path.substring(path.indexOf(APPDIR) + APPDIR.length());
            // Application paths keep the file system of the original include path.
            return IncludePath.toIncludePath(fsPath.getFileSystem(), path);
        }
        
        return fsPath;
    }
}
