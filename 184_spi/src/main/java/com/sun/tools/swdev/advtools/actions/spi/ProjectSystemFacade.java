/*
 * Single access point to the IDE's main project for the tools. It wraps the main project as a
 * ProfilableProject, cached per project, and collects that project's data plus an output writer
 * into a map keyed by the Properties enum. It also reports whether the main project has an active
 * make configuration that is not a library, and opens the project's property pages. One shared
 * instance is created lazily and holds the wrapper cache.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.MakeCustomizerProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.spi.project.ui.CustomizerProvider;
import org.openide.util.NbBundle;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

public class ProjectSystemFacade
{
    /**
     * Keys of the map built by prepareProjectProperties; the values are a String, String, writer,
     * String, String[] and the ProfilableProject itself.
     */
    public static enum Properties
    {
        DisplayName,
        
        BinariesPath,
        
        // Writer of the opened output tab.
        OutputWriter,
        
        RunDirectory,
        
        RunArguments,

        Project
    }
    
    
    private static ProjectSystemFacade instance;
    
    protected ProjectSystemFacade()
    {
        // Singleton.
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ProjectSystemFacade getInstance()
    {
        if (instance == null) 
        {
          instance = new ProjectSystemFacade();  
        }
        return instance;
    }
    
    
    /**
     *  Prepares HashMap of properties. If passed outputTab is not null, 
     *  the OutputWriter is the passed Tab, otherwise creates a new Tab.
     */
    public Map prepareProjectProperties(InputOutput outputTab)
    {
        Map properties = new HashMap();
        
        // Project keys are added only when a main project exists, while the OutputWriter key is
        // added in every case.
        ProfilableProject project = this.getProfilableProject();
        if (project != null)
        {
            properties.put(Properties.DisplayName, project.getDisplayName());
            properties.put(Properties.BinariesPath, project.getBinariesPath());
            properties.put(Properties.RunDirectory, project.getRunDirectory());
            properties.put(Properties.RunArguments, project.getRunArguments());
            properties.put(Properties.Project, project);
        }

        if (outputTab == null)
        {
            // The tab title combines the main project's display name, or the not-available text,
            // with a bundle label in parentheses.
            String tabName = getMainProjectName() + " (" 
                             + NbBundle.getBundle(ProjectSystemFacade.class).getString("ATAM_RunCollect") 
                             + ")";
            // Passing false lets an existing tab with the same title be reused instead of opening
            // another.
            outputTab = IOProvider.getDefault().getIO(tabName, false);
        }

        // Change focus to Output TopComponent.
        outputTab.select();
        
        // Stores the writer of the tab just selected, so callers write into that tab.
        properties.put(Properties.OutputWriter, outputTab.getOut());
        
        return properties;
    }

    /**
     * True only when a main project exists, it exposes a ConfigurationDescriptorProvider, and its
     * active configuration is not a library configuration.
     */
    public boolean isProjectAvailable()
    {
        Project project = getMainProject();
        if (project == null)
        {
            return false;
        }

        ConfigurationDescriptorProvider pdp =
            project.getLookup().lookup(ConfigurationDescriptorProvider.class);    
        
        if (pdp == null)
        {
            return false;
        }
        
        
        MakeConfiguration conf = pdp.getConfigurationDescriptor().getConfs().getActive();
        return !conf.isLibraryConfiguration();
    }

    public String getMainProjectName()
    {
        ProfilableProject project = getProfilableProject();
        return project == null ? NbBundle.getBundle(ProjectSystemFacade.class).getString("ATPSF_NA")
                               : project.getDisplayName();
    }
    
    /**
     * Opens the given page through the make-project customizer; if the project offers no
     * customizer, only a message is printed to standard error.
     */
    public void showProjectProperties(String propertyPageId)
    {
        Project project = getMainProject();
        CustomizerProvider customizer = project.getLookup().lookup(CustomizerProvider.class);
        
        if(customizer != null)
        {
            ((MakeCustomizerProvider)customizer).showCustomizer(propertyPageId);
            return;
        }
        else 
        {
            System.err.println("Failed to find project customizer.");
        }
    }

    
    // Returns active project from the Project System.
    // This does not convert project to ProfilableProject.
    public Project getMainProject()
    {
        return OpenProjects.getDefault().getMainProject();
    }

    /**
     * Maps each Project to its ProfilableProjectProvider, so repeated calls for the same main
     * project reuse one wrapper.
     */
    Map tempMap = new HashMap();
    
    // Return Profilable Project for current Main Project.
    private ProfilableProject getProfilableProject()
    {
        Project project = getMainProject();
        if(project != null && tempMap.get(project) == null)
        {
            tempMap.put(project, new ProfilableProjectProvider(project));
        }
        
        return (ProfilableProject)tempMap.get(project);
    }

}
