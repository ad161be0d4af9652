package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.options.DescribeProjectSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * Follows the project settings: switching a project's Connected setting connects or
 * disconnects its workspace, and choosing another model project file opens it.
 */
public class SystemChangeListener implements PropertyChangeListener
{
    private DescribeProjectSettings settings;

    private SystemChangeListener(DescribeProjectSettings settings)
    {
        this.settings = settings;
    }

    public static SystemChangeListener newInstance(DescribeProjectSettings settings)
    {
        SystemChangeListener listener = new SystemChangeListener(settings);
        settings.addPropertyChangeListener(listener);
        return listener;
    }

    /**
     * Opens the chosen model project in the connected workspace.
     */
    public static void insertNewDescribeProject(File project)
    {
        Log.out("insertNewDescribeProject: " + project);
        if (project != null && ProjectController.isProjectConnected())
            GDProSupport.getGDProSupport().openProject(project);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Changes made by the module itself are marked ignorable.
        if (settings.isIgnorable() || !ProjectController.isConnected())
            return;
        if (DescribeProjectSettings.PROP_CONNECTIONED.equals(evt.getPropertyName()))
        {
            ProjectController controller = new ProjectController();
            if (Boolean.TRUE.equals(evt.getNewValue()))
                controller.projectOpened(NBUtils.getProjectName());
            else
                controller.disconnectProjectFromDescribe();
        }
    }
}
