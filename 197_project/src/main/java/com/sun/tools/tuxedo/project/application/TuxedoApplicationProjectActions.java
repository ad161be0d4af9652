/*
 * Turns IDE commands on an application project into make targets, run against a freshly written
 * application makefile. Delete, rename and move go to the platform's default project operations.
 * Every build-type and run-type command is enabled only when the application has servers and none
 * of them is broken. Build, clean and rebuild first prepare each component project under every
 * server subproject. The test command goes through an optional TestRunnerProvider instead of
 * running make directly. A static helper assembles the project's context-menu actions.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.project.actions.ApplicationULOGAction;
import com.sun.tools.tuxedo.project.common.DebuggerSupport;
import com.sun.tools.tuxedo.project.common.RenameApplicationAction;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.spi.TestRun;
import com.sun.tools.tuxedo.project.spi.TestRunnerProvider;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.netbeans.api.extexecution.ExecutionDescriptor;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ActionProvider;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.netbeans.spi.project.ui.support.DefaultProjectOperations;
import org.netbeans.spi.project.ui.support.ProjectSensitiveActions;
import org.openide.actions.FindAction;
import org.openide.awt.DynamicMenuContent;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public final class TuxedoApplicationProjectActions implements ActionProvider {

    /**
     * Custom command IDs that ActionProvider does not define. The same strings must appear in
     * getProjectActions, getSupportedActions, isActionEnabled and invokeActionImpl.
     */
    private static final String COMMAND_STOP = "stop"; // NOI18N
    private static final String COMMAND_BUILD_TEST = "buildtest";
    private final TuxedoApplicationProject project;

    /**
     * Builds the context menu in display order; each null entry becomes a separator. Each
     * projectCommandAction sends its command string to the ActionProvider in the selected
     * project's lookup, which is an instance of this class.
     */
    static Action[] getProjectActions(TuxedoApplicationProject project) {
        List<Action> actions = new ArrayList<Action>();
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_BUILD, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_build"), null)); // NOI18N
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_REBUILD, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_rebuild"), null)); // NOI18N
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_CLEAN, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_clean"), null)); // NOI18N
        actions.add(null);
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_RUN, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_start"), null)); // NOI18N
        actions.add(ProjectSensitiveActions.projectCommandAction(COMMAND_STOP, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_stop"), null)); // NOI18N
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_DEBUG, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_debug"), null)); // NOI18N
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_TEST, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_test"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(COMMAND_BUILD_TEST, NbBundle.getMessage(TuxedoApplicationProjectActions.class, "TUXPROJECT_ACTION_buildtest"), null));
        actions.add(null);
        actions.add(CommonProjectActions.setAsMainProjectAction());
        actions.add(CommonProjectActions.openSubprojectsAction());
        actions.add(CommonProjectActions.closeProjectAction());
        actions.add(null);
        actions.add(new RenameApplicationAction(project));
        actions.add(CommonProjectActions.deleteProjectAction());
        actions.add(null);
        actions.add(SystemAction.get(FindAction.class));
        actions.add(null);
        // Appends actions registered under the shared project path, then those under this
        // project's own registration path.
        actions.addAll(Utilities.actionsForPath("Projects/Actions")); // NOI18N
        actions.add(null);
        actions.addAll(Utilities.actionsForPath(TuxedoProjectsUtils.actionsRegistrationPath(project))); // NOI18N
        actions.add(null);
        actions.add(new ApplicationULOGAction(project));
        actions.add(null);
        actions.add(CommonProjectActions.customizeProjectAction());
        return actions.toArray(new Action[actions.size()]);
    }

    private static class SubMenuAction extends AbstractAction implements ContextAwareAction {

        private final String label;
        private final List<? extends Action> entries;

        SubMenuAction(String label, List<? extends Action> entries) {
            this.label = label;
            this.entries = entries;
        }

        public Action createContextAwareInstance(Lookup ctx) {
            class A extends AbstractAction implements Presenter.Popup {

                public void actionPerformed(ActionEvent e) {
                    assert false;
                }

                public JMenuItem getPopupPresenter() {
                    class Menu extends JMenu implements DynamicMenuContent {

                        Menu() {
                            super(label);
                        }

                        public JComponent[] getMenuPresenters() {
                            return new JComponent[]{this};
                        }

                        public JComponent[] synchMenuPresenters(JComponent[] items) {
                            return getMenuPresenters();
                        }
                    }
                    JMenu m = new Menu();
                    for (Action entry : entries) {
                        if (entry instanceof ContextAwareAction) {
                            entry = ((ContextAwareAction) entry).createContextAwareInstance(ctx);
                        }
                        m.add(entry);
                    }
                    return m;
                }
            }
            return new A();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            assert false;
        }
    }

    public TuxedoApplicationProjectActions(TuxedoApplicationProject project) {
        this.project = project;
    }

    /**
     * Lists the eleven commands this provider answers for. Any command not listed here is rejected
     * by isActionEnabled.
     */
    public String[] getSupportedActions() {
        List<String> actions = new ArrayList<String>(Arrays.asList(
                ActionProvider.COMMAND_BUILD,
                ActionProvider.COMMAND_CLEAN,
                ActionProvider.COMMAND_REBUILD,
                ActionProvider.COMMAND_RUN,
                COMMAND_STOP,
                ActionProvider.COMMAND_DEBUG,
                ActionProvider.COMMAND_RENAME,
                ActionProvider.COMMAND_MOVE,
                ActionProvider.COMMAND_DELETE));
        actions.add(COMMAND_BUILD_TEST);
        actions.add(ActionProvider.COMMAND_TEST);
        return actions.toArray(new String[actions.size()]);
    }

    /**
     * Treats the project as broken when there is no provider, no application or no servers, or
     * when any server reports itself broken. Example: servers A (fine) and B (broken) make the
     * flag false at B, so this returns true. The && also skips isBroken calls on any servers after
     * the first broken one.
     */
    boolean isBroken() {
        TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        if (tap == null || tap.getTuxedoApplication() == null || tap.getTuxedoApplication().getServers().isEmpty()) {
            return true;
        }
        boolean allServersHasPromoted = true;
        for (TuxedoServer s : tap.getTuxedoApplication().getServers()) {
            allServersHasPromoted = allServersHasPromoted && !s.isBroken();
        }
        return !allServersHasPromoted;
    }

    /**
     * Rename, move and delete are always allowed. The eight build, run and test commands depend on
     * isBroken. A command outside getSupportedActions raises IllegalArgumentException with the
     * command as its message.
     */
    public boolean isActionEnabled(String command, Lookup context) throws IllegalArgumentException {
        if (ActionProvider.COMMAND_DELETE.equals(command) || ActionProvider.COMMAND_RENAME.equals(command) || // NOI18N
                ActionProvider.COMMAND_MOVE.equals(command)) { // NOI18N
            // never disable rename, move and delete project actions
            return true;
        } else if (COMMAND_STOP.equals(command) || ActionProvider.COMMAND_RUN.equals(command) || ActionProvider.COMMAND_BUILD.equals(command) || // NOI18N
                ActionProvider.COMMAND_CLEAN.equals(command) || ActionProvider.COMMAND_REBUILD.equals(command) || ActionProvider.COMMAND_TEST.equals(command) ||  // NOI18N
                COMMAND_BUILD_TEST.equals(command) || ActionProvider.COMMAND_DEBUG.equals(command)) {   // NOI18N
            // debug/run/stop/build/clean/rebuild/test action is enabled only if the application
            // has servers and none of them is broken
            return !isBroken();
        } else if (Arrays.asList(getSupportedActions()).contains(command)) {
            /*project command*/
            return true;
        } else {
            throw new IllegalArgumentException(command);
        }
    }

    /**
     * Does not check isActionEnabled. The IDE normally checks it before calling, so a direct
     * caller can reach invokeActionImpl for a broken project.
     */
    public void invokeAction(String command, Lookup context) throws IllegalArgumentException {
        if (ActionProvider.COMMAND_DELETE.equals(command)) {
            DefaultProjectOperations.performDefaultDeleteOperation(project);
        } else if (ActionProvider.COMMAND_RENAME.equals(command)) {
            DefaultProjectOperations.performDefaultRenameOperation(project, null);
        } else if (ActionProvider.COMMAND_MOVE.equals(command)) {
            DefaultProjectOperations.performDefaultMoveOperation(project);
        } else {
            invokeActionImpl(command, context);
        }
    }

    /**
     * Walks two levels, from server subprojects to their component subprojects, and prepares each
     * component before the application make runs.
     */
    private void generateComponentMakefile() {
        TuxedoApplicationSubprojectProviderImpl subProjects = project.getLookup().lookup(TuxedoApplicationSubprojectProviderImpl.class);
        Set<TuxedoServerProject> serverProjects = subProjects.getSubprojects();
        for (Iterator<TuxedoServerProject> it = serverProjects.iterator(); it.hasNext();) {
            TuxedoServerProject serverProject = it.next();
            SubprojectProvider subProjectProvider = serverProject.getLookup().lookup(SubprojectProvider.class);
            Set<? extends Project> componentProjects = subProjectProvider.getSubprojects();
            // Iterates a copied array rather than the live set, so any change to the subproject
            // set during preparation does not affect this loop.
            Project[] arr = componentProjects.toArray(new Project[0]);
            for (Project componentProject : arr) {
                TuxedoBuildUtils.beforeComponentBuildAction(componentProject);
            }
        }
    }

    /**
     * Maps each command to its make targets. Build and rebuild call checkUBB and prepare
     * components; clean only prepares components; run calls checkUBB; stop and debug toggle
     * debugger auto-attach. Rebuild runs "clean" then "build" in one make call. An unknown command
     * is used verbatim as the target name.
     */
    private void invokeActionImpl(String command, Lookup context) throws IllegalArgumentException {
        Properties p = null;
        String[] targetNames;
        TuxedoApplicationProvider provider = project.getLookup().lookup(TuxedoApplicationProvider.class);
        TuxedoApplication application = provider.getTuxedoApplication();
        // Stays null on every path and is passed as the post-make task to runMake.
        Runnable postMakeTask = null;
        if (command.equals(ActionProvider.COMMAND_BUILD)) {
            application.checkUBB();
            generateComponentMakefile();
            targetNames = new String[]{"build"};
        } else if (command.equals(ActionProvider.COMMAND_CLEAN)) {
            generateComponentMakefile();
            targetNames = new String[]{"clean"};
        } else if (command.equals(ActionProvider.COMMAND_REBUILD)) {
            application.checkUBB();
            generateComponentMakefile();
            targetNames = new String[]{"clean", "build"};
        } else if (command.equals(ActionProvider.COMMAND_RUN)) {
            application.checkUBB();
            targetNames = new String[]{"start"};
        } else if (command.equals(COMMAND_STOP)) {
            targetNames = new String[]{"stop"};
            // Auto-attach is switched off when stopping and switched on before "start" for debug.
            // Debug, unlike run, skips checkUBB.
            DebuggerSupport.disableAutoAttach(application);
        } else if (command.equals(ActionProvider.COMMAND_DEBUG)) {
            DebuggerSupport.enableAutoAttach(application);
            targetNames = new String[]{"start"};
        } else if (command.equals(ActionProvider.COMMAND_TEST)) {
            targetNames = new String[]{"test"};
        } else if (command.equals(COMMAND_BUILD_TEST)) {
            targetNames = new String[]{"buildtest"};
        } else {
            targetNames = new String[]{command};
        }

        // Only a single "test" target goes to the test runner. If no TestRunnerProvider is
        // registered, nothing runs and no message is shown.
        if (targetNames.length == 1 && targetNames[0].equals("test")) {
            TestRunnerProvider provider2 = Lookup.getDefault().lookup(TestRunnerProvider.class);
            if (provider2 != null) {
                // The provider may hand a line convertor factory to this TestRun before calling
                // run. That factory is then passed to runMake; if the provider supplies none, null
                // is passed.
                provider2.run(project, null, new TestRun() {

                    ExecutionDescriptor.LineConvertorFactory lfc;

                    public void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lfc) {
                        this.lfc = lfc;
                    }

                    public void run() {
                        TuxedoBuildUtils.runMake(new TuxedoApplicationMakefileWriter(TuxedoApplicationProjectActions.this.project), targetNames, TuxedoApplicationProjectActions.this.project, lfc);
                    }
                });
            }
        } else {
            // Every non-test command writes a new makefile for this project and runs the chosen
            // targets in order.
            TuxedoBuildUtils.runMake(new TuxedoApplicationMakefileWriter(project), targetNames, project, postMakeTask);
        }
    }
}
