/*
 * Static helpers for the Tuxedo wizards, working on WizardDescriptor properties and NetBeans file
 * systems that may be local or remote. The file system stored by initializeFileSystem is read by
 * getFileSystem and getProjectFSPath, so initialization should come first; otherwise a stack trace
 * is printed and the local file system is used. Other helpers pick and remember the default
 * projects folder for each host, test whether files exist, join paths using the file system's
 * separator, and connect to a remote host before use.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.remote.RemoteFileUtil;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class TuxedoWizardUtils {

    public TuxedoWizardUtils() {
    }

    /**
     * Pairs the stored file system with the project folder path string from the descriptor.
     */
    public static FSPath getProjectFSPath(WizardDescriptor desc) {
        FileSystem fs = getFileSystem(desc);
        String path = (String) desc.getProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FOLDER);
        return new FSPath( fs, path );
    }

    /**
     * A local host uses the IDE's projects folder; a remote host uses the folder stored for it, or
     * a fallback built from its user directory.
     */
    public static String getProjectDefaultLocation(WizardDescriptor desc) {
        FileSystem fs = getFileSystem(desc);

        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fs);

        if (env.isLocal())
        {
            File file = ProjectChooser.getProjectsFolder();
            return file.getAbsolutePath();
        }
        else
        {
            String projectLocation = RemoteFileUtil.getProjectsFolder(env);
            return (projectLocation == null) ? getDefaultRemoteProjectDir(env) : projectLocation;
        }
    }

    /**
     * Uses the remote user directory plus the local projects folder's name; for example "/home/u"
     * and "Projects" give "/home/u/Projects", while an I/O error or a cancelled connection gives
     * "/".
     */
    private static String getDefaultRemoteProjectDir(ExecutionEnvironment env)
    {
        String res = null;
        try {
            res = HostInfoUtils.getHostInfo(env).getUserDir()+'/'+ProjectChooser.getProjectsFolder().getName(); // NOI18N
        } catch (IOException ex) {
            res = "/"; // NOI18N
        } catch (ConnectionManager.CancellationException ex) {
            res = "/"; // NOI18N
        }
        return res;
    }

    /**
     * On a local host the folder is stored only when the FileObject maps to a java.io.File; on a
     * remote host the path is stored per environment.
     */
    public static void setProjectDefaultLocation(FSPath fsPath) {
        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fsPath.getFileSystem());

        if (env.isLocal())
        {
            File file = FileUtil.toFile(fsPath.getFileObject());
            if (file != null)  {
                ProjectChooser.setProjectsFolder(file);
            }
        }
        else
        {
            RemoteFileUtil.setProjectsFolder(fsPath.getPath(), env);
        }
    }

    public static boolean exists(FileObject fo) {
        return fo != null && fo.isValid();
    }

    /**
     * Resolves name relative to base through FileSystemProvider; a missing or invalid file both
     * count as not existing.
     */
    public static boolean exists(FileObject base, String name) {
        FileObject fo = FileSystemProvider.getFileObject(base, name);
        return fo != null && fo.isValid();
    }

    public static FileSystem getFileSystem(WizardDescriptor desc) {
        FileSystem fs = (FileSystem) desc.getProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FILESYSTEM);
        if (fs == null) {
            new IllegalStateException("Calling getFileSystem() befor it has been set; using default one." ).printStackTrace(); //NOI18N
            fs = FileSystemProvider.getFileSystem(ExecutionEnvironmentFactory.getLocal());
        }
        return fs;
    }

    /**
     * For example, base "/a/b", name "c" and separator '/' give "/a/b/c".
     */
    public static String getPath(FileObject base, String name) {
        return base.getPath() + TuxedoWizardUtils.getFileSeparatorChar(base) + name;
    }

    public static char getFileSeparatorChar(FileObject fo) {
        try {
            return FileSystemProvider.getFileSeparatorChar(fo.getFileSystem());
        } catch (FileStateInvalidException ex) {
            Exceptions.printStackTrace(ex);
            // When the file system state is invalid, the exception is logged and '/' is used.
            return '/';
        }
    }

    /**
     * Takes the environment from the project folder and stores both it and its file system; the
     * assert, active only with assertions enabled, checks that the project folder lives on that
     * same file system.
     */
    public static void initializeFileSystem(WizardDescriptor wiz, Project app) {
        FileObject fo = app.getProjectDirectory();
        final ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fo);
        wiz.putProperty(TuxedoWizardConstants.REMOTE_FILE_ENV, env);
        FileSystem fs = FileSystemProvider.getFileSystem(env);
        wiz.putProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FILESYSTEM, fs);
        try {
            assert fs == fo.getFileSystem();
        } catch (FileStateInvalidException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Reuses an environment stored earlier, or the local one when none was stored, and stores its
     * file system.
     */
    public static void initializeFileSystem(WizardDescriptor wiz) {
        ExecutionEnvironment env = (ExecutionEnvironment) wiz.getProperty(TuxedoWizardConstants.REMOTE_FILE_ENV);
        if (env == null) {
            env = ExecutionEnvironmentFactory.getLocal();
        }
        wiz.putProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FILESYSTEM, FileSystemProvider.getFileSystem(env));
    }

    /**
     * A local project returns true without connecting; for a remote one, a failed connection shows
     * an error dialog later on the event thread and returns false, and a cancelled one returns
     * false with no message.
     */
    public static boolean ensureConnected(Project project) {
        final ExecutionEnvironment env =
                FileSystemProvider.getExecutionEnvironment(project.getProjectDirectory());
        if (env.isLocal()) {
            return true;
        }
        try {
            ConnectionManager.getInstance().connectTo(env);
            return true;
        } catch (final IOException ex) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            NbBundle.getMessage(TuxedoWizardUtils.class, "ErrorConnectingHost", //NOI18N
                            env.getDisplayName(), ex.getMessage()));
                }
            });
            return false;
        } catch (ConnectionManager.CancellationException ex) {
            return false;
        }
    }
}
