/*
 * Tracks the IDE's current project node and reacts to its open-project events by saving,
 * disconnecting and reconnecting the associated project. propertyChange handles
 * "nb-projects-beforeOpenProject" by persisting settings and the workspace and then disconnecting.
 * It handles "nb-projects-afterOpenProject" by restoring settings and, when the project name
 * changed, calling projectChanged. projectChanged and setCurrentProject hand their work to the
 * Swing event thread, and it ends in connectProject, which opens the project through
 * ProjectController. The last known project name and the switching and connecting flags are
 * static, so every instance and caller shares them.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDDiagramTopComponent;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.options.DescribeProjectSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.netbeans.modules.projects.CurrentProjectNode;
import org.openide.util.NbBundle;

public class ProjectChangeListener implements PropertyChangeListener
{
    /**
     * The node this instance is registered on, kept so the listener can be detached before it is
     * attached to another node.
     */
    private transient CurrentProjectNode mCurrentProjectNode = null;
    /**
     * Static, so the name set by any instance or by setCurrentProject is the one the
     * afterOpenProject branch compares against.
     */
    private static String mCurrentProject = "";
    ResourceBundle mBundle = NbBundle.getBundle(DescribeModule.class);
    /**
     * True from projectChanged until its queued task finishes, and readable through
     * isSwitchingProjects.
     */
    private static boolean switchingProjects = false;
    private static boolean connectingProject = false;
    private static boolean sdiwarning = true;
    public static final int FORTE_PROJECT_LOAD_DELAY = 975;

    public ProjectChangeListener()
    {
        Log.entry("Entering function ProjectChangeListener::ProjectChangeListener");
        mCurrentProject = NBUtils.getProjectName();
    }

    public static boolean isSwitchingProjects()
    {
        return switchingProjects;
    }

    /**
     * Detaches from the previous node before attaching to proj, so events never arrive from two
     * nodes. A null proj only detaches and leaves the stored project name unchanged.
     */
    public void addTo(CurrentProjectNode proj)
    {
        if(mCurrentProjectNode != null)
        {
            mCurrentProjectNode.removePropertyChangeListener(this);
        }

        if(proj != null)
        {
            proj.addPropertyChangeListener(this);
        }

        mCurrentProjectNode = proj;
        if(proj != null)
        {
            mCurrentProject = proj.getName();
        }
    }

    public static void setSwitchingProjects(boolean switching)
    {
        switchingProjects = switching;
    }

    /**
     * Does nothing unless ProjectController reports the project as marked connected; otherwise it
     * raises the switching flag and queues the work on the event thread.
     */
    public static void projectChanged()
    {
        Log.out("PCL: Project name : " + NBUtils.getProjectName());

        if(!ProjectController.isMarkedConnected())
        {
            return;
        }

        setSwitchingProjects(true);

        Runnable r = new Runnable()
                {
                    public void run()
                    {
                        // The finally block clears the switching flag even when doRun throws, so
                        // isSwitchingProjects cannot stay true after a failure.
                        try
                        {
                            doRun();
                        }
                        catch(Exception e)
                        {
                            Log.stackTrace(e);
                        }
                        finally
                        {
                            Log.out("Done switching projects");
                            ProjectChangeListener.setSwitchingProjects(false);
                        }
                    }

                    public void doRun()
                    {
                        // When connected, reconnects under the IDE's current project name; when
                        // not, clears the associated project in the settings.
                        if(ProjectController.isConnected())
                        {
                            ProjectChangeListener.setCurrentProject(NBUtils.getProjectName());
                        }
                        else
                        {
                            DescribeProjectSettings settings = DescribeProjectSettings.getInstance();
                            settings.setAssociatedProject(null,false);
                        }
                    }
                };

        SwingUtilities.invokeLater(r);
    }

    public static void doProjectConnect()
    {
        String projectName = NBUtils.getProjectName();

        if(ProjectController.isConnected())
        {
            setCurrentProject(projectName);
        }
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        Log.entry("Entering function ProjectChangeListener::propertyChange");

        Log.out("PCL:propertyChange: Current project is " + NBUtils.getProjectName() + " (" + event.getPropertyName() + ")" );

        DescribeProjectSettings settings = DescribeProjectSettings.getInstance();
        // Ignores events while there are no settings, no associated project or no workspace,
        // unless a Rose import runnable is pending.
        if((settings == null || settings.getAssociatedProject() == null || settings.getWorkspace() == null) &&
                ProjectController.roseImportRunnable == null)
        {
            return;
        }

        // Follows the default current-project node, so if the IDE replaced it, the listener moves
        // to the new node just as addTo would move it.
        if(mCurrentProjectNode != CurrentProjectNode.getDefault())
        {
            if(mCurrentProjectNode != null)
            {
                mCurrentProjectNode.removePropertyChangeListener(this);
            }

            mCurrentProjectNode = CurrentProjectNode.getDefault();

            if(mCurrentProjectNode != null)
            {
                mCurrentProjectNode.addPropertyChangeListener(this);
            }
        }

        if("nb-projects-beforeOpenProject".equals(event.getPropertyName()))
        {
            // A null old value means no project was open before, so there is nothing to save or
            // disconnect.
            if(event.getOldValue() == null)
            {
                return;
            }

            // Persist any settings for the current project before
            // all documents are saved and closed.
            DescribeProjectSettings.getInstance().save();

            // The workspace is saved and the diagram cache cleared before the disconnect, so the
            // old project's state is written out first.
            ProjectController.saveCurrentWorkspace();

            GDDiagramTopComponent tc = GDDiagramTopComponent.getInstance();

            tc.clearOpenDiagramCache();
            ProjectController pc = new ProjectController();
            pc.disconnectProjectFromDescribe();
        }

        if(event.getPropertyName().equals("nb-projects-afterOpenProject"))
        {
            Log.out("propertyChange: JRandomProperty = " + mCurrentProjectNode.getValue("JRandomProperty") + " for " + NBUtils.getProjectName());

            // Load any relevant settings for the new project.
            DescribeProjectSettings.getInstance().restore();

            // Records the new project's name on the node under "JRandomProperty"; the earlier
            // value is only logged.
            mCurrentProjectNode.setValue("JRandomProperty", NBUtils.getProjectName());

            // Example: with mCurrentProject "A" and the IDE now on "B" while connected,
            // projectChanged runs; reopening "A" does nothing here.
            if((!mCurrentProject.equals(NBUtils.getProjectName())) && ProjectController.isConnected())
            {
                projectChanged();
            }
        }
    }

    public static void setCurrentProject()
    {
        Log.entry("Entering function ProjectChangeListener::setCurrentProject");
        String projectName = NBUtils.getProjectName();
        setCurrentProject(projectName);
    }

    /**
     * Synchronized on the class together with connectProject. The task reads the static
     * mCurrentProject when it runs rather than name, so a queued task connects whatever name a
     * later call stored.
     */
    public static synchronized void setCurrentProject(String name)
    {
        Log.entry("Entering function ProjectChangeListener::setCurrentProject");
        mCurrentProject = name;

        Runnable r = new Runnable()
        {
            public void run()
            {
                connectProject(mCurrentProject);
            }
        };

        // Already on the EDT: connect right away instead of queueing.
        if(SwingUtilities.isEventDispatchThread())
        {
            r.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeLater(r);
            }
            catch(Exception e)
            {
                Log.stackTrace(e);
            }
        }
    }

    public static boolean isConnectingProject()
    {
        return connectingProject;
    }

    /**
     * Returns at once if a connect is already under way. Settings are restored before the flag is
     * raised, and the finally block lowers it again when the project is on the ignore list or
     * projectOpened throws.
     */
    public static synchronized void connectProject(String project)
    {
        Log.entry("Entering function ProjectChangeListener::setCurrentSystem");
        Log.out("ProjectChangeListener: " + project);
        if(isConnectingProject())
        {
            return;
        }

        DescribeProjectSettings.getInstance().restore();

        connectingProject = true;
        try
        {
            if(ProjectController.inIgnoreList(project))
            {
                return;
            }

            ProjectController controller = new ProjectController();
            controller.projectOpened(project);
        }
        finally
        {
            connectingProject = false;
        }
    }
}
