/*
 * Wraps a Swing action and, when it runs, attaches this wrapper as a listener to a Tuxedo SCA
 * component or server before delegating. Which one is chosen by the wrapped action's command key.
 * When the watched services list grows, each newly named service adds the implementation .cpp held
 * by the service creation result to a make project's "SourceFiles" logical folder, and the
 * descriptor is saved. "addService" edits this project; "addServerService" edits the implementing
 * component's project and opens it after a successful add. A failed add stops processing the
 * remaining new services. After one matching event the wrapper detaches from the source.
 */
package com.sun.tools.tuxedo.project.actions;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class TuxedoNewServiceActionWrapper extends AbstractAction implements PropertyChangeListener
{
    private final Action tuxedoAction;
    private final Project project;
    /**
     * Supplies the implementation file that addServiceSourceFile adds; it is fixed at construction
     * and shared by every new service in an event.
     */
    private final TuxedoServiceCreationResult   serviceCreationResult;
    private String actionCommand;

    public TuxedoNewServiceActionWrapper(Project project, TuxedoServiceCreationResult serviceCreationResult,Action a)
    {
        // The label follows the same rule as TuxedoActionWrapper: the NAME as a string when there
        // is no command key, otherwise the localized command key.
        super(a.getValue(Action.ACTION_COMMAND_KEY) == null ? a.getValue(Action.NAME) + "" :
                                                              loc(a.getValue(Action.ACTION_COMMAND_KEY) + ""));
        this.project = project;
        tuxedoAction = a;
        this.serviceCreationResult = serviceCreationResult;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        actionCommand = e.getActionCommand();
        // The listener has to be attached before the wrapped action runs and fires the
        // services-list change.
        init();
        tuxedoAction.actionPerformed(e);
    }

    private Logger getLogger()
    {
        // The logger is named after the runtime class, so a subclass logs under its own name.
        return Logger.getLogger(this.getClass().getName());
    }
    private void init()
    {
        // The component is matched by the project's display name from ProjectUtils, so that name
        // must equal the component name in the server.
        String  projectName = ProjectUtils.getInformation(project).getName();
        TuxedoSCAApplication app     = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        assert  app != null             : "TuxedoSCAApplication is not found in project lookup";

        if("addService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY)))
        {
            // The server is the project's parent folder, matched by its name with extension.
            TuxedoSCAServer server = app.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
            assert  server != null  : "Can not find TuxedoServer in project lookup";

            TuxedoSCAComponent  component = server.getComponentByName(projectName);
            assert  component != null   : "Can not find TuxedoSCAComponent in server";

            // Remove-then-add avoids duplicate registration when the action runs more than once
            // before an event arrives.
            component.removePropertyChangeListener(this);
            component.addPropertyChangeListener(this);
        }
        else if("addServerService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY) ))
        {
            // For a server project the directory itself names the server.
            TuxedoSCAServer server = app.getServerByFolderName(project.getProjectDirectory().getNameExt());
            assert  server != null : "Can not find TuxedoServer in project lookup";
            
            server.removePropertyChangeListener(this);
            server.addPropertyChangeListener(this);
        }
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // The component property name is matched ignoring case and the server property exactly;
        // non-matching events keep the listener attached.
        if("addService".equals(tuxedoAction.getValue(Action.ACTION_COMMAND_KEY)) &&
                    "tuxedo.component.services.list".equalsIgnoreCase(evt.getPropertyName()) )
        {
            TuxedoSCAComponent  component = (TuxedoSCAComponent)evt.getSource();
            Collection<TuxedoSCAService>    oldServices = (Collection<TuxedoSCAService>)evt.getOldValue();
            Collection<TuxedoSCAService>    newServices = (Collection<TuxedoSCAService>)evt.getNewValue();


            for(TuxedoSCAService service : newServices)
            {
                // New means the name is absent from the old list; old {A} and new {A,B} add a file
                // only for B.
                if(!hasService(service.getName(), oldServices))
                {
                    // A failed add stops the loop; the listener is still removed below.
                    if(!addServiceSourceFile(project))
                        break;
                }

            }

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
                // hasPromotedService accepts a null old collection, so the first list ever fired
                // treats every entry as new.
                if(!hasPromotedService(service.getName(), oldServices))
                {
                    try
                    {
                        TuxedoSCAComponent  component = service.getService().implementationComponent();

                        FileObject  componentProjectDir = TuxedoUtils.getComponentProjectDir(component);
                        // findProject gives null for a directory that is not a project, which is
                        // treated as a failed add.
                        Project     componentProject = ProjectManager.getDefault().findProject(componentProjectDir);
                        
                        // Short-circuit evaluation skips the add when no project was found, and
                        // the project is opened only after a successful add.
                        if(componentProject != null && addServiceSourceFile(componentProject))
                        {
                            OpenProjects.getDefault().open(new Project[]{componentProject}, false);
                        }
                        else
                        {
                            break;
                        }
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

            // Detaches after handling one server event, whether or not every add succeeded.
            server.removePropertyChangeListener(this);

        }

    }

    /**
     * Exact-name linear search; an empty collection gives false, while a null one throws.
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
        // A null collection yields false, so every service is treated as new.
        if(services != null)
        {
            for(TuxedoSCAPromotedService s : services)
            {
                if(serviceName.equals(s.getName()))
                {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }



    private static String loc(String key, String... params)
    {
        try
        {
            // Resolves through TuxedoActionWrapper's bundle rather than this class's, so both
            // wrappers share the same labels; a missing key returns the key itself.
            return NbBundle.getMessage(TuxedoActionWrapper.class, key, params);
        }
        catch (MissingResourceException ex)
        {
            return key;
        }
    }

    /**
     * Returns false without changes when the descriptor is missing or refuses changes, when no
     * "SourceFiles" folder exists, or when the implementation file is null; otherwise it returns
     * the result of save. The project lookup must contain a ConfigurationDescriptorProvider, or
     * the next line throws NullPointerException.
     */
    private boolean     addServiceSourceFile(Project project)
    {
        ConfigurationDescriptorProvider pdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
        if (projectDescriptor == null || !projectDescriptor.okToChange())
        {
            return false;
        }

        Folder  sourceFolder = null;
        List<Folder>    folders = projectDescriptor.getLogicalFolders().getFolders();
        // Takes the first top-level logical folder named "SourceFiles"; the break ignores any
        // later folder with the same name.
        for(Folder f : folders)
        {
            if("SourceFiles".equals(f.getName()))
            {
                sourceFolder = f;
                break;
            }
        }
        if(sourceFolder == null)
        {
            getLogger().severe("Can not find source folder");
            return false;
        }

        // Items are created relative to this base directory; an implementation file named
        // FooImpl.cpp becomes the item path "../FooImpl.cpp".
        FileObject  baseDirFO = projectDescriptor.getBaseDirFileObject();
        FileObject  implementationCpp = serviceCreationResult.implementationCpp();
        if(implementationCpp == null)
        {
            getLogger().severe("null implementation.cpp file object");
            return false;
        }

        // the implementation file lives one level above the project base directory
        sourceFolder.addItem(Item.ItemFactory.getDefault().createInBaseDir(baseDirFO, "../"+implementationCpp.getNameExt()));
        
        
        // The descriptor's save result becomes the success flag that decides whether the caller
        // keeps processing new services.
        return projectDescriptor.save();
    }
}
