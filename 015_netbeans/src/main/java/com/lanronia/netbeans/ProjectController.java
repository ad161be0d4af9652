package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.LicenseNotFoundException;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.dialogs.DirectoryMountDialog;
import com.lanronia.netbeans.options.DescribeProjectSettings;
import com.lanronia.netbeans.options.DescribeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;

/**
 * Joins the IDE and the modeling engine: logging in and out, connecting the IDE's current project
 * to its workspace, mounting directories as file systems and keeping workspace paths relative to
 * the project.
 */
public class ProjectController
{
    /** The directory last chosen for mounting; new projects go below it. */
    public static File selected = new File(System.getProperty("user.home"));

    public static boolean bRoseImportCancelled = false;

    /** The second phase of a Rose import, run once the IDE project it asked for is open. */
    public static Runnable roseImportRunnable = null;

    /**
     * True when the user chose to work connected to the engine.
     */
    public static boolean isMarkedConnected()
    {
        return DescribeSettings.getDefault().isConnectToDescribe();
    }

    /**
     * True once the engine's login succeeded.
     */
    public static boolean isConnected()
    {
        return GDProSupport.getGDProSupport().isConnected();
    }

    /**
     * True when logged in and a workspace is open for the current project.
     */
    public static boolean isProjectConnected()
    {
        return isConnected() && GDProSupport.getCurrentWorkspace() != null;
    }

    /**
     * Logs in to the engine and connects the current project. A refused login (no licence) is
     * shown to the user and leaves everything disconnected.
     */
    public boolean connectToDescribe()
    {
        Log.entry("Entering function ProjectController::connectToDescribe");
        try
        {
            if (!GDProSupport.getGDProSupport().logIn())
                return false;
        }
        catch (LicenseNotFoundException e)
        {
            JOptionPane.showMessageDialog(NBUtils.getMainFrame(), e.getMessage(),
                DescribeModule.getString("Dialog.Connect.Title"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        projectOpened(NBUtils.getProjectName());
        return true;
    }

    /**
     * Closes the project's workspace and logs off the engine; the menu's connect actions follow.
     */
    public void disconnectFromDescribe(boolean deinitialize)
    {
        Log.entry("Entering function ProjectController::disconnectFromDescribe");
        if (isConnected())
        {
            disconnectProjectFromDescribe();
            GDProSupport.getGDProSupport().logOff(deinitialize);
        }
        DescribeSettings.enableStaticActions();
    }

    public void disconnectProjectFromDescribe()
    {
        GDProSupport.getGDProSupport().closeCurrentWorkspace();
    }

    /**
     * Opens the workspace the project's settings name, by default
     * &lt;project&gt;/Describe/&lt;project&gt;.etw, with its projects.
     */
    public void projectOpened(String project)
    {
        Log.entry("Entering function ProjectController::projectOpened");
        if (!isConnected())
            return;
        DescribeProjectSettings settings = DescribeProjectSettings.getInstance();
        String workspace = settings.getWorkspace();
        if (workspace.length() == 0)
        {
            workspace = new File(NBFileUtils.getCurrentDescribeDirectory(), project + GDProSupport.WKS_EXT).getPath();
            settings.setWorkspace(workspace);
        }
        GDProSupport support = GDProSupport.getGDProSupport();
        support.setCurrentSystem(workspace, true);
        GDProSupport.setCurrentWorkspace(support.getApplication().openWorkspace(workspace));
        support.openAllProjects();
    }

    /**
     * A project whose settings say not to connect is left alone.
     */
    public static boolean inIgnoreList(String project)
    {
        DescribeProjectSettings settings = DescribeProjectSettings.getInstance();
        return settings != null && !settings.isConnected();
    }

    public static boolean saveCurrentWorkspace()
    {
        try
        {
            if (isConnected())
                GDProSupport.getGDProSupport().saveCurrentWorkspace();
            return true;
        }
        catch (Exception e)
        {
            Log.stackTrace(e);
            return false;
        }
    }

    public static void setWorkspacePath(String path)
    {
        DescribeProjectSettings.getInstance().setWorkspace(path + GDProSupport.WKS_EXT);
    }

    public static void upgradeSystem()
    {
        GDProSupport.getGDProSupport().upgradeSystem(DescribeProjectSettings.getInstance().getWorkspace(), GDProSupport.SU_IDE_SUNONE);
    }

    /**
     * A path below the current project's directory becomes relative to it; others stay.
     */
    public static String getRelativePath(String path)
    {
        String base = new File(NBFileUtils.getCurrentProjectDirectory()).getAbsolutePath() + File.separator;
        String abs = new File(path).getAbsolutePath();
        return abs.startsWith(base) ? abs.substring(base.length()) : path;
    }

    public static String getAbsolutePath(String path)
    {
        File file = new File(path);
        return file.isAbsolute() ? path : new File(NBFileUtils.getCurrentProjectDirectory(), path).getPath();
    }

    /**
     * Asks for a directory to mount; null when the user cancels.
     */
    public static File getDirectoryForMount()
    {
        DirectoryMountDialog panel = new DirectoryMountDialog();
        JDialog dialog = new JDialog(NBUtils.getMainFrame(), DescribeModule.getString("Dialog.Mount.Title"), true);
        dialog.getContentPane().add(panel);
        panel.setParentDialog(dialog);
        dialog.pack();
        dialog.setVisible(true);
        File file = panel.getSelectedFile();
        if (file != null)
            selected = file;
        return file;
    }

    /**
     * Mounts the directory as a local file system unless one is mounted there already.
     */
    public static void mountDescribeFileSystem(File dir)
    {
        try
        {
            LocalFileSystem lfs = new LocalFileSystem();
            lfs.setRootDirectory(dir);
            if (Repository.getDefault().findFileSystem(lfs.getSystemName()) == null)
                Repository.getDefault().addFileSystem(lfs);
        }
        catch (Exception e)
        {
            Log.stackTrace(e);
        }
    }

    /**
     * The mounted file systems that can be written and are shown to the user.
     */
    public static ArrayList getWritableFileSystems()
    {
        ArrayList list = new ArrayList();
        Enumeration fsEnum = Repository.getDefault().fileSystems();
        while (fsEnum.hasMoreElements())
        {
            FileSystem fs = (FileSystem) fsEnum.nextElement();
            if (!fs.isReadOnly() && !fs.isHidden())
                list.add(fs);
        }
        return list;
    }
}
