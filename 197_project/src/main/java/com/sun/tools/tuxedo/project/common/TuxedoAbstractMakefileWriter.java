package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.project.env.TuxedoEnvPersistance;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.remote.HostInfoProvider;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Mutex;
import org.openide.util.MutexException;

/**
 * Abstract class for Makefile generation in TuxedoAbstractMakefileWriter.
 *
 */
public abstract class TuxedoAbstractMakefileWriter {
    private static final String MAKEFILE_NAME  = "Makefile";
    protected static final String TUX_ENV      = "TUXEDO_ENVIRONMENT";
    
    private final Project project;
    private final String appdir;
    private final TuxedoApplicationConfiguration cfg;
    /** Creates a new instance of TuxedoAbstractMakefileWriter */
    public TuxedoAbstractMakefileWriter(Project project) {
        // The application and its configuration are read once here, so appdir is fixed for the
        // life of this writer.
        TuxedoApplication app = TuxedoProjectsUtils.getTuxedoApplication(project.getLookup());
        this.project = project;
        cfg = app.getConfiguration();
        appdir = cfg.getAppdir();
    }
    
    /**
     * Getts the makefile fileobject
     * @return FileObject - makefile target file object associated with this server.
     */
    public final FileObject getMakefile() {
        // Returns null until the Makefile has been created in the directory.
        return getMakefileDirectory().getFileObject(MAKEFILE_NAME);
    }
    
    /**
     * Creates the makefile data object.
     * @return FileObject of the newly crerated makefile
     * @throws IOException 
     */
    protected FileObject getOrCreateMakefile() throws IOException {
        // Returns the existing Makefile if there is one; otherwise creates it.
        return FileUtil.createData(getMakefileDirectory(), MAKEFILE_NAME);
    }
    
    /**
     * Write APPDIR environment variable instead of an absolute path.
     *
     * @param path
     * @return Modified path.
     */
    protected final String trimAppDir(String path) {
        // This is a prefix test that must end at a path separator. For example, with appdir "/home/app", the path
        // "/home/app/src/x.c" becomes "$(APPDIR)/src/x.c". Paths outside appdir are returned
        // unchanged.
        if (path.startsWith(appdir) && (path.length() == appdir.length() || appdir.endsWith("/")
                || path.charAt(appdir.length()) == '/')) {
            return "$(APPDIR)".concat(path.substring(appdir.length()));
        }
        return path;
    }
    
    /**
     * Computes the absolute path name string of this object for usage in a makefile, taking
     * remote development into account.
     *
     * @return A string representation of the absolute path name.
     */
    protected final String getFixedPath(FileObject fo) {
        ExecutionEnvironment execEnv = cfg.getExecutionEnvironment();
        ExecutionEnvironment sourceEnv =
                FileSystemProvider.getExecutionEnvironment(cfg.getSourceRoot());
        String dstDir = fo.getPath();
        // Paths are mapped only when the build runs on a remote host but the sources are local. If
        // the sources already sit on the remote file system, their path is already valid there.
        if (execEnv.isRemote() && !sourceEnv.isRemote()) {
            PathMap pathMap = HostInfoProvider.getMapper(execEnv);
            dstDir = pathMap.getRemotePath(dstDir, true);
        }
        return dstDir;
    }
    
    /**
     * Starts writing the files.
     * @throws IOException if fails
     */
    public void write() throws IOException {
        // When the application's file system is not connected, nothing is written, not even the
        // environment file.
        if (!TuxedoBuildUtils.isFileSystemConnected(getApplication())) {
            return;
        }
        try {
            // Writes happen under the project write lock, so project metadata is not read while it
            // is half updated.
            ProjectManager.mutex().writeAccess(new Mutex.ExceptionAction<Void>() {
                @Override
                public Void run() throws IOException {
                    // The environment file is written before the Makefile, because
                    // writeVariablesSection emits an include of it.
                    TuxedoEnvPersistance.write(getApplication());
                    FileObject fo = getOrCreateMakefile();
                    TuxedoMakefilePrintWriter printWriter = null;
                    try {
                        printWriter =
                                new TuxedoMakefilePrintWriter(new BufferedOutputStream(SmartOutputStream.getSmartOutputStream(fo)));
                        writeImpl(printWriter);
                    } finally {
                        // The stream is flushed and closed even when writeImpl throws, so the file
                        // handle is always released.
                        if (printWriter != null) {
                            printWriter.flush();
                            printWriter.close();
                        }
                    }
                    return null;
                }
            });
        } catch (MutexException ex) {
            // run declares only IOException as a checked exception, so the wrapped exception is
            // always an IOException.
            throw (IOException) ex.getException();
        }
    }
    
    protected final Project getProject() {
        return project;
    }
    
    protected abstract TuxedoApplication getApplication();
    
    protected abstract void writeImpl(TuxedoMakefilePrintWriter w);
    
    /**
     * @return FileObject where the Makefile should be written to
     */
    protected abstract FileObject getMakefileDirectory();
    
    /**
     * Writes the include command to include the environment variable definition file into the makefile.
     *
     * @param w The makefile print writer.
     */
    protected void writeVariablesSection(TuxedoMakefilePrintWriter w) {
        w.printline(TuxedoEnvPersistance.getMakefileIncludeEntry(getApplication()));
    }
}
