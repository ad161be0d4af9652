/*
 * Supplies the context-menu actions for a Tuxedo server project node and carries out the project
 * commands the IDE sends to it. getProjectActions builds the menu from the server's model-provided
 * actions, the standard build, run and test commands, and path-registered actions, using null
 * entries as separators. getSupportedActions and isActionEnabled tell the IDE which commands exist
 * and when they may run. invokeAction sends delete, rename and move to the platform's default
 * operations and hands every other command to invokeActionImpl. That method maps the command to
 * make target names and runs them through a server makefile writer, after checking that the server
 * resolves in the application model and is not broken.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoActionsProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.project.actions.TuxedoActionWrapper;
import com.sun.tools.tuxedo.project.actions.TuxedoNewServiceActionWrapper;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.spi.TestRun;
import com.sun.tools.tuxedo.project.spi.TestRunnerProvider;
import com.sun.tools.tuxedo.project.support.DeleteOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.netbeans.api.extexecution.ExecutionDescriptor;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ActionProvider;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.netbeans.spi.project.ui.support.DefaultProjectOperations;
import org.netbeans.spi.project.ui.support.ProjectSensitiveActions;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.FindAction;
import org.openide.awt.DynamicMenuContent;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public final class TuxedoServerProjectActions implements ActionProvider {


    /**
     * Builds the popup list fresh on every call. The server is looked up in the application model
     * of the project's parent folder by the project folder's name with extension. Its composite
     * provider's actions come first, each wrapped with the project, followed by a new-service
     * action; this block is added only when the provider and its action list are both non-null. A
     * null entry in the list is shown as a menu separator.
     */
    static Action[] getProjectActions(final TuxedoServerProject project) {

        List<Action> actions = new ArrayList<Action>();
        ProjectUtils.getInformation(project).getName();
                
        TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider = TuxedoApplicationFactory.findApplicationProviderFor(project.getProjectDirectory().getParent(), TuxedoSCAApplication.class);
        final TuxedoSCAServer server;
        server = modelProvider.getTuxedoApplication().getServerByFolderName(project.getProjectDirectory().getNameExt());
        TuxedoActionProvider actionsProvider = TuxedoActionsProviderFactory.getCompositeProvider(server);
        if (actionsProvider != null && actionsProvider.getActions() !=null) {
            for (Action componentAction: actionsProvider.getActions()) {
                actions.add(new TuxedoActionWrapper(project, componentAction));
            }
            actions.add(null); //create new service action and seperator
            // One fresh result object is handed both to the provider's new-service action and to
            // its wrapper, so the wrapper can read what that action produced.
            TuxedoServiceCreationResult serviceResult = new TuxedoServiceCreationResult();
            Action addNewAction = new TuxedoNewServiceActionWrapper(project, serviceResult, actionsProvider.newServiceAction(serviceResult));
            actions.add(addNewAction);
            actions.add(null);
        }

        // Project-sensitive command actions send their command string to the ActionProvider in the
        // selected project's lookup, which for this project leads to invokeAction below; the null
        // argument gives the action no icon.
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_BUILD,NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_build"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_CLEAN, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_clean"), null));
        actions.add(null);
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_RUN, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_start"), null));
        // COMMAND_STOP and COMMAND_BUILD_TEST are this class's own command strings, not
        // ActionProvider constants, so they are also listed in getSupportedActions and checked in
        // isActionEnabled.
        actions.add(ProjectSensitiveActions.projectCommandAction(COMMAND_STOP, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_stop"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_DEBUG, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_debug"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(COMMAND_BUILD_TEST, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_buildtest"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_TEST, NbBundle.getMessage(TuxedoServerProjectActions.class, "TUXPROJECT_ACTION_test"), null));
        actions.add(null);
        actions.add(CommonProjectActions.setAsMainProjectAction());
        actions.add(CommonProjectActions.openSubprojectsAction());
        actions.add(CommonProjectActions.closeProjectAction());
        actions.add(null);
        actions.add(new RenameServerAction(project));
        actions.add(CommonProjectActions.deleteProjectAction());
        actions.add(null);
        actions.add(SystemAction.get(FindAction.class));
        actions.add(null);
        // Actions registered under the shared projects path come first, then those under this
        // project type's own registration path, each group closed by a separator.
        actions.addAll(Utilities.actionsForPath("Projects/Actions")); // NOI18N
        actions.add(null);
        actions.addAll(Utilities.actionsForPath(TuxedoProjectsUtils.actionsRegistrationPath(project)));
        actions.add(null);
        actions.add(CommonProjectActions.customizeProjectAction());

        return actions.toArray(new Action[actions.size()]);
    }

    private final TuxedoServerProject project;
    
    /**
     * The project whose lookup, directory and display name every command below works on.
     */
    public TuxedoServerProjectActions(TuxedoServerProject project) {
        this.project = project;
    }

    @Override
    public String[] getSupportedActions() {
        // The list is rebuilt on every call, and isActionEnabled falls back to it as a membership
        // test for commands it does not name itself.
        List<String> actions = new ArrayList<String>(Arrays.asList(new String[]{
                    COMMAND_BUILD,
                    COMMAND_CLEAN,
                    COMMAND_REBUILD, 
                    COMMAND_RUN,
                    COMMAND_DEBUG,
                    COMMAND_STOP,
                    COMMAND_RENAME, 
                    COMMAND_MOVE, 
                    COMMAND_DELETE
                }));
        actions.add(COMMAND_TEST);
        actions.add(COMMAND_BUILD_TEST);
        return actions.toArray(new String[actions.size()]);
    }

    @Override
    public boolean isActionEnabled(String command, Lookup context) throws IllegalArgumentException {
       // Delete, rename and move stay enabled whatever state the application model is in.
       if (COMMAND_DELETE.equals(command)
             || COMMAND_RENAME.equals(command)
             || COMMAND_MOVE.equals(command)) {
            return true;
        } 
        
        // Commands that end in a make run are enabled only while the server resolves in the model
        // and is not broken; the model is queried again on every call.
        if (COMMAND_STOP.equals(command) 
                || COMMAND_RUN.equals(command)
                || COMMAND_BUILD.equals(command)
                || COMMAND_CLEAN.equals(command)
                || COMMAND_REBUILD.equals(command)
                || COMMAND_TEST.equals(command)
                || COMMAND_DEBUG.equals(command)
                || COMMAND_BUILD_TEST.equals(command)) {
            return isServerValid();
        } 
        
        if (Arrays.asList(getSupportedActions()).contains(command)) {
            return true;
        }
        // A command outside the supported list is rejected with the command string as the
        // exception message.
        throw new IllegalArgumentException(command);
    }

    @Override
    public void invokeAction(String command, Lookup context) throws IllegalArgumentException {
        // Delete goes ahead only when the delete implementation in the project lookup agrees;
        // otherwise the command does nothing.
        if (COMMAND_DELETE.equals(command)) {
            DeleteOperationImplementationTuxedo operations = 
                    project.getLookup().lookup(DeleteOperationImplementationTuxedo.class);
            if(operations.canDelete()){
                DefaultProjectOperations.performDefaultDeleteOperation(project);
            }        
        }
        else if (COMMAND_RENAME.equals(command)) {
            // No new name is passed; the default rename operation for the project is left to
            // supply one.
            DefaultProjectOperations.performDefaultRenameOperation(project, null);
        }
        else if (COMMAND_MOVE.equals(command)) {
            DefaultProjectOperations.performDefaultMoveOperation(project);
        }
        else { 
            // An IOException from the make run is reported through the platform exception handler
            // and not passed on to the caller.
            try {
                invokeActionImpl(command, context);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
    }

    /**
     * "stop" and "buildtest" are also the make target names invokeActionImpl uses for these two
     * commands.
     */
    private static final String COMMAND_STOP        = "stop"; // NOI18N
    private static final String COMMAND_BUILD_TEST  = "buildtest"; // NOI18N
        
    /**
     * Runs the component pre-build step on every subproject reported by the SubprojectProvider in
     * the project lookup, iterating over an array copy of that set.
     */
    private void generateComponentMakefile() {
        SubprojectProvider subProjectProvider = project.getLookup().lookup(SubprojectProvider.class);
        Set<? extends Project> componentProjects = subProjectProvider.getSubprojects();
        for (Project componentProject : componentProjects.toArray(new Project[0])) {
            TuxedoBuildUtils.beforeComponentBuildAction(componentProject);
        }
    }
    
    /**
     * Returns false when the project lookup holds no application, when no server matches the
     * project's display name, or when the matching server reports itself broken. The lookup here
     * is by display name, while getProjectActions finds the server by folder name.
     */
    private boolean isServerValid() {
        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        if (application == null) {
            return false;
        }
        TuxedoSCAServer server = 
                application.getServerByName(ProjectUtils.getInformation(project).getDisplayName());
        return server != null && !server.isBroken();
    }

    /**
     * Clean and stop are absent from this set, so invokeActionImpl runs them without the server
     * check.
     */
    private boolean needValidServer(String command) {
        return (COMMAND_BUILD.equals(command) 
                || COMMAND_REBUILD.equals(command)
                || COMMAND_DEBUG.equals(command)
                || COMMAND_TEST.equals(command)
                || COMMAND_BUILD_TEST.equals(command)
                || COMMAND_RUN.equals(command));
    }
    
    /**
     * Shows an error dialog and returns without running make when the lookup has no application,
     * or when a command that needs a server finds none valid. Otherwise it maps the command to
     * make targets and runs them.
     */
    public void invokeActionImpl(String command, Lookup context) throws IllegalArgumentException, IOException {
        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        if (application == null) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message("No TuxedoSCAApplication is found in the project lookup", NotifyDescriptor.ERROR_MESSAGE));
            return;
        }
        if (needValidServer(command) && ! isServerValid()) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(TuxedoServerProjectActions.class, "TuxedoServerProjectActions.buildAction.noServiceError.text"), NotifyDescriptor.ERROR_MESSAGE));
            return;
        }

        
        String[] targetNames;
        // Build, rebuild and run call checkUBB on the application first, and build, clean and
        // rebuild regenerate the component makefiles before make runs. For example, rebuild yields
        // the targets {"clean", "build"}, which are passed together to a single make run in that
        // order.
        if (command.equals(COMMAND_BUILD)) {
            application.checkUBB();
            //update server makefile and component makefile under component proejct
            generateComponentMakefile();
            targetNames = new String[] {"build"};
        } else if (command.equals(COMMAND_CLEAN)) {
            generateComponentMakefile();
            targetNames = new String[] {"clean"};
        } else if (command.equals(COMMAND_REBUILD)) {
            application.checkUBB();
            generateComponentMakefile();
            targetNames = new String[] {"clean", "build"};
        } else if (command.equals(COMMAND_RUN)) {
            application.checkUBB();
            targetNames = new String[] {"start"};
        } else if (command.equals(COMMAND_STOP)) {
            targetNames = new String[] {"stop"};
        } else if (command.equals(COMMAND_DEBUG)) {
            targetNames = new String[]{"debug"};
        } else if (command.equals(COMMAND_TEST)) {
            targetNames = new String[]{"test"};
        } else if (command.equals(COMMAND_BUILD_TEST)) {
            targetNames = new String[]{"buildtest"};
        } else {
           // Any other command string is passed through unchanged as the make target name.
           targetNames = new String[]{command};
        }
        
        // Only the single target "test" goes through the TestRunnerProvider from the default
        // lookup. The runner receives a TestRun that runs make with whatever line convertor
        // factory the runner set on it. Every other target list runs make directly with no
        // convertor.
        if (targetNames.length == 1 && targetNames[0].equals("test")) {
            final String[] targetNamesCopy = targetNames;
            TestRunnerProvider provider = Lookup.getDefault().lookup(TestRunnerProvider.class);
            provider.run(project, null, new TestRun() {

                // Holds the factory passed in through setLineConvertor; it stays null if the
                // runner never sets one.
                ExecutionDescriptor.LineConvertorFactory lfc = null;

                @Override
                public void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lfc) {
                    this.lfc = lfc;
                }

                @Override
                public void run() {
                    TuxedoBuildUtils.runMake(new TuxedoServerMakefileWriter(project), targetNamesCopy, project, lfc);
                }
            });
        } else {
            TuxedoBuildUtils.runMake(new TuxedoServerMakefileWriter(project), targetNames, project);
        }
    }
    

    
        /**
         * An action that appears in popups as a labelled submenu of the given entries. Calling
         * actionPerformed directly trips the assertion when assertions are enabled, so its only
         * effect comes through the popup presenter.
         */
        private static class SubMenuAction extends AbstractAction implements ContextAwareAction {
        private final String label;
        private final List<? extends Action> entries;

        SubMenuAction(String label, List<? extends Action> entries) {
            this.label = label;
            this.entries = entries;
        }
        
        public @Override Action createContextAwareInstance(final Lookup ctx) {
            class PopupPresenterAction extends AbstractAction implements Presenter.Popup {
                public @Override void actionPerformed(ActionEvent e) {
                    assert false;
                }
                public JMenuItem getPopupPresenter() {
                    // The menu reports itself as its only presenter and returns that same
                    // presenter on synch, so the menu system shows this JMenu as it is.
                    class Menu extends JMenu implements DynamicMenuContent {
                        Menu() {
                            super(label);
                        }
                        public JComponent[] getMenuPresenters() {
                            return new JComponent[] {this};
                        }
                        public JComponent[] synchMenuPresenters(JComponent[] items) {
                            return getMenuPresenters();
                        }
                    }
                    JMenu m = new Menu();
                    // Each context-aware entry is replaced by an instance bound to the popup's
                    // lookup before it is added; other entries are added unchanged.
                    for (Action entry : entries) {
                        if (entry instanceof ContextAwareAction) {
                            entry = ((ContextAwareAction) entry).createContextAwareInstance(ctx);
                        }
                        m.add(entry);
                    }
                    return m;
                }
            }
            return new PopupPresenterAction();
        }
        
        public @Override void actionPerformed(ActionEvent e) {
            assert false;
        }

    }          
    
}
