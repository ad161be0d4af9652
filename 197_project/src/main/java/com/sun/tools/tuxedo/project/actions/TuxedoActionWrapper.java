/*
 * Wraps a Swing action so that, when the action runs, this wrapper first attaches itself as a
 * property-change listener to a Tuxedo SCA model object and then delegates to the wrapped action.
 * The wrapped action's command key picks both the listener target and the handling branch.
 * "addService" listens on this project's component, and "addServerService" listens on this
 * project's server. When that object fires its services-list change, propertyChange compares the
 * old and new collections by service name. For each new name it locates the make project's
 * configuration descriptor, checks that it accepts changes and has a "ResourceFiles" logical
 * folder, and saves it. The server branch also opens the component project behind the promoted
 * service. After handling one matching event, the wrapper detaches itself from the event source.
 */
package com.sun.tools.tuxedo.project.actions;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class TuxedoActionWrapper extends AbstractAction implements PropertyChangeListener 
{
    /**
     * Delegate action; its ACTION_COMMAND_KEY value selects the listener target in init and the
     * branch in propertyChange.
     */
    private final Action tuxedoAction;
    /**
     * Project whose directory names are used to find the matching server and component in the SCA
     * application.
     */
    private final Project project;
    private String actionCommand;

    /**
     * Without a command key, the label is the wrapped action's NAME turned into a string
     * (concatenation turns a null name into "null"); otherwise the command key is localized
     * through loc, falling back to the key itself.
     */
    public TuxedoActionWrapper(Project project, Action a) 
    {
        super(a.getValue(Action.ACTION_COMMAND_KEY) == null ? a.getValue(Action.NAME) + "" : 
                                                              loc(a.getValue(Action.ACTION_COMMAND_KEY) + ""));
        this.project = project;
        tuxedoAction = a;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        actionCommand = e.getActionCommand();
        // The listener must be attached before delegating, so that it is in place when the wrapped
        // action changes the services list.
        init();
        tuxedoAction.actionPerformed(e);
    }

    /**
     * Registers this wrapper on the model object that the wrapped action will change; other
     * command keys register nothing, and propertyChange then never runs.
     */
    private void init() 
    {
        if("addService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY)))
        {
            // The component is looked up by the project directory name and the server by the
            // parent folder's name; for a directory srvA/compB, the server folder is "srvA" and
            // the component is "compB".
            String projectName = project.getProjectDirectory().getName();
            TuxedoSCAApplication app     = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
            // Assertions only run when enabled; with them off, a missing object surfaces as a
            // NullPointerException on the next call.
            assert  app != null    : "TuxedoSCAApplication is not found in project lookup";
            
            TuxedoSCAServer server = app.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
            assert  server != null : "Can not find TuxedoServer in project lookup";
            
            TuxedoSCAComponent  component = server.getComponentByName(projectName);
            assert  component != null   : "Can not find TuxedoSCAComponent in server";
            
            // Removing before adding keeps repeated runs of the action from stacking several
            // registrations of this wrapper.
            component.removePropertyChangeListener(this);
            component.addPropertyChangeListener(this);
        }
        else if("addServerService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY) ))
        {
            TuxedoSCAApplication app     = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
            assert  app != null    : "TuxedoSCAApplication is not found in project lookup";
            
            // Here the project directory itself is the server folder, so its own name with
            // extension is used.
            TuxedoSCAServer server = app.getServerByFolderName(project.getProjectDirectory().getNameExt());
            assert  server != null : "Can not find TuxedoServer in project lookup";
            
            server.removePropertyChangeListener(this);
            server.addPropertyChangeListener(this);
        }
    }
            
    /**
     * Both the command key and the property name must match; the component property is compared
     * ignoring case, the server property exactly. Any other event is ignored and leaves the
     * listener attached.
     */
    public void propertyChange(PropertyChangeEvent evt) 
    {
        if("addService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY)) && 
                    "tuxedo.component.services.list".equalsIgnoreCase(evt.getPropertyName()) )
        {
            TuxedoSCAComponent  component = (TuxedoSCAComponent)evt.getSource();
            // The old value must be a non-null collection, because hasService iterates it
            // directly.
            Collection<TuxedoSCAService>    oldServices = (Collection<TuxedoSCAService>)evt.getOldValue();
            Collection<TuxedoSCAService>    newServices = (Collection<TuxedoSCAService>)evt.getNewValue();


            for(TuxedoSCAService service : newServices)
            {
                // A service counts as new when its name is missing from the old list; old {A,B}
                // and new {A,B,C} process only C.
                if(!hasService(service.getName(), oldServices))
                {

                    ConfigurationDescriptorProvider pdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
                    MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
                    // If the descriptor is unavailable or refuses changes, processing stops here.
                    // The remaining new services are skipped and the listener is removed.
                    if (projectDescriptor == null || !projectDescriptor.okToChange())
                    {
                        break;
                    }
                    
                    Folder  headerFolder = null;
                    Folder  resourceFolder = null;

                    // Scans the top-level logical folders for the ones named "ResourceFiles" and
                    // "HeaderFiles"; if a name repeats, the later folder wins.
                    List<Folder>    folders = projectDescriptor.getLogicalFolders().getFolders();
                    for(Folder f : folders)
                    {
                        if("ResourceFiles".equals(f.getName()))
                        {
                            resourceFolder = f;
                        }
                        if("HeaderFiles".equals(f.getName()))
                        {
                            headerFolder = f;
                        }
                    }
                    if(resourceFolder == null )
                    {
                        // Without a resource folder the loop ends, so later new services are not
                        // handled, but the listener is still removed below.
                        break;
                    }

                    // The cast requires the service interface to be a CppInterface; any other
                    // interface type throws ClassCastException.
                    CppInterface intf =  (CppInterface)service.getInterface();

                    String filename = intf.interfaceHeaderFile().getNameExt();
                    String serviceName = service.getName();
                    
                    // The names come from TuxedoUtils and are prefixed with "../", one level above
                    // the project base directory.
                    String wrapperSourceFile = "../"+ TuxedoUtils.getWrapperFileName(component, serviceName);
                    String proxySourceFile   = "../"+ TuxedoUtils.getProxyFileName(component, serviceName);

                    projectDescriptor.save();
                }

            }

            // Runs whether the loop finished or broke, so one list change is handled per action
            // run.
            component.removePropertyChangeListener(this);
        }
        else if("addServerService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY) ) && 
                "tuxedo.server.services.list".equals(evt.getPropertyName()) )
        {
            TuxedoSCAServer server = (TuxedoSCAServer)evt.getSource();
            Collection<TuxedoSCAPromotedService> oldServices = (Collection<TuxedoSCAPromotedService>)evt.getOldValue();
            Collection<TuxedoSCAPromotedService> newServices = (Collection<TuxedoSCAPromotedService>)evt.getNewValue();

            for(TuxedoSCAPromotedService service : newServices)
            {
                if(!hasPromotedService(service.getName(), oldServices))
                {
                    try
                    {
                        // The promoted service points to its underlying service, whose
                        // implementing component owns the project to update.
                        TuxedoSCAComponent  component = service.getService().implementationComponent();

                        FileObject  componentProjectDir = TuxedoUtils.getComponentProjectDir(component);
                        // findProject returns null when the directory is not a project, which
                        // ends processing like a refused descriptor.
                        Project     componentProject = ProjectManager.getDefault().findProject(componentProjectDir);
                        if (componentProject == null)
                        {
                             break;
                        }

                        // The lookup must yield a provider; a missing one throws
                        // NullPointerException on the next line.
                        ConfigurationDescriptorProvider pdp = componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
                        MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
                        if (projectDescriptor == null || !projectDescriptor.okToChange())
                        {
                             break;
                        }
                        Folder  headerFolder = null;
                        Folder  resourceFolder = null;


                        List<Folder>    folders = projectDescriptor.getLogicalFolders().getFolders();
                        for(Folder f : folders)
                        {
                            if("ResourceFiles".equals(f.getName()))
                            {
                                resourceFolder = f;
                            }
                            if("HeaderFiles".equals(f.getName()))
                            {
                                headerFolder = f;
                            }
                        }
                        if(resourceFolder == null )
                        {
                            break;
                        }

                        CppInterface intf =  (CppInterface)service.getService().getInterface();

                        String filename = intf.interfaceHeaderFile().getNameExt();
                        String serviceName = service.getName();

                        String wrapperSourceFile = "../"+ TuxedoUtils.getWrapperFileName(component, serviceName);
                        String proxySourceFile   = "../"+ TuxedoUtils.getProxyFileName(component, serviceName);

                        projectDescriptor.save();

                        // Opens the component project without its subprojects, after its
                        // descriptor has been saved.
                        OpenProjects.getDefault().open(new Project[]{componentProject}, false);

                    }
                    catch (IOException ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                    catch (IllegalArgumentException ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }

                }

            }

            // Detaches after one handled server event, mirroring the component branch.
            server.removePropertyChangeListener(this);
 
        }
       
    }

    /**
     * Linear search by exact, case-sensitive name; an empty collection yields false and a null one
     * throws.
     */
    private static boolean hasService(String serviceName, Collection<TuxedoSCAService> services)
    {
        boolean retVal = false;
        for(TuxedoSCAService s : services)
        {
            if(serviceName.equals(s.getName()))
            {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    private static boolean hasPromotedService(String serviceName,  Collection<TuxedoSCAPromotedService> services)
    {
        boolean retVal = false;
        for(TuxedoSCAPromotedService s : services)
        {
            if(serviceName.equals(s.getName()))
            {
                retVal = true;
                break;
            }
        }
        return retVal;
    }



    /**
     * Looks the key up in this class's resource bundle, formatting it with params; a missing key
     * returns the key unchanged, so the raw command key becomes the label.
     */
    private static String loc(String key, String... params)
    {
        try 
        {
            return NbBundle.getMessage(TuxedoActionWrapper.class, key, params);
        } 
        catch (MissingResourceException ex)
        {
            return key;
        }
    }
}
