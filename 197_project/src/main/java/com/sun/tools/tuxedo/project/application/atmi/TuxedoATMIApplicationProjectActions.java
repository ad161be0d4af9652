/*
 * Supplies the project's context-menu actions and runs its project commands. getProjectActions
 * builds the popup list, with null entries acting as menu separators. isActionEnabled gates build,
 * run, test and debug on isBroken, which needs an application with at least one server and no
 * broken server. invokeAction hands every command to a one-thread RequestProcessor, so commands
 * run one after another, off the caller's thread. Delete, rename and move go to the default
 * project operations. The other commands check the UBB, wait for project fixing and then run make
 * targets, with test routed through a TestRunnerProvider.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.actions.ApplicationULOGAction;
import com.sun.tools.tuxedo.project.common.DebuggerSupport;
import com.sun.tools.tuxedo.project.common.RenameApplicationAction;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.spi.TestRun;
import com.sun.tools.tuxedo.project.spi.TestRunnerProvider;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.netbeans.api.extexecution.ExecutionDescriptor;
import org.netbeans.spi.project.ActionProvider;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.netbeans.spi.project.ui.support.DefaultProjectOperations;
import org.netbeans.spi.project.ui.support.ProjectSensitiveActions;
import org.openide.actions.FindAction;
import org.openide.awt.DynamicMenuContent;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Implements contextual menu and toolbar actions
 */
public final class TuxedoATMIApplicationProjectActions implements ActionProvider {

    /**
     * Builds a new array on each call, in this order: build, run/test, project-wide,
     * rename/delete, find, layer actions, per-type actions, ULOG and properties. Each group ends
     * with a null entry, which the menu draws as a separator. Project-sensitive actions only name
     * a command; the IDE routes it back to this provider's isActionEnabled and invokeAction.
     */
    static Action[] getProjectActions(TuxedoATMIApplicationProject project) {
        List<Action> actions = new ArrayList<Action>();

        //Build Actions
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_BUILD,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_build"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_REBUILD,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_rebuild"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_CLEAN,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_clean"), null));

        actions.add(null);

        //Run Actions
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_RUN,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_start"), null));
        // COMMAND_STOP is a custom command, so it must also appear in getSupportedActions, or
        // isActionEnabled would reject it.
        actions.add(ProjectSensitiveActions.projectCommandAction(TuxedoATMIApplicationProjectActions.COMMAND_STOP,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_stop"), null));
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_DEBUG,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_debug"), null));

        //Test Action
        actions.add(ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_TEST,
                NbBundle.getMessage(TuxedoATMIApplicationProjectActions.class, "TUXPROJECT_ACTION_test"), null));

        actions.add(null);

        //Common Actions
        actions.add(CommonProjectActions.setAsMainProjectAction());
        actions.add(CommonProjectActions.openSubprojectsAction());
        actions.add(CommonProjectActions.closeProjectAction());

        actions.add(null);

        //Rename/Delete
        actions.add(new RenameApplicationAction(project));
        actions.add(CommonProjectActions.deleteProjectAction());

        actions.add(null);

        //Search
        actions.add(SystemAction.get(FindAction.class));

        actions.add(null);

        //From Layers
        actions.addAll(Utilities.actionsForPath("Projects/Actions"));

        actions.add(null);

        //Actions registered for this project type
        actions.addAll(Utilities.actionsForPath(TuxedoProjectsUtils.actionsRegistrationPath(project)));

        actions.add(null);

        //ULOG action
        actions.add(new ApplicationULOGAction(project));

        actions.add(null);

        //Properties
        actions.add(CommonProjectActions.customizeProjectAction());

        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * The project whose lookup supplies the Tuxedo application provider and which every make run
     * targets.
     */
    private final TuxedoATMIApplicationProject project;

    //Non-standard actions
    private static final String COMMAND_STOP = "stop"; // NOI18N

    public TuxedoATMIApplicationProjectActions(TuxedoATMIApplicationProject project) {
        this.project = project;
        // A throughput of 1 means posted commands run strictly in post order, and never two at
        // once for this project.
        RP = new RequestProcessor("TuxedoATMIApplicationProjectActions", 1);
    }

    @Override
    public String[] getSupportedActions() {
        // Test is added after the fixed list, so it comes last in the result, which holds ten
        // command ids.
        List<String> actions = new ArrayList<String>(Arrays.asList(ActionProvider.COMMAND_BUILD, 
                ActionProvider.COMMAND_CLEAN,
                ActionProvider.COMMAND_REBUILD,
                ActionProvider.COMMAND_RUN,
                COMMAND_STOP,
                ActionProvider.COMMAND_DEBUG,
                ActionProvider.COMMAND_RENAME,
                ActionProvider.COMMAND_MOVE,
                ActionProvider.COMMAND_DELETE));
        actions.add(ActionProvider.COMMAND_TEST);
        return actions.toArray(new String[actions.size()]);
    }

    /**
     * Returns true when there is no provider, no application or no servers. Otherwise it returns
     * true if any server reports itself broken. For example, with three servers of which the
     * second is broken, the flag turns false at the second and the third server's isBroken is not
     * called because of the short-circuit. The result is then true.
     */
    boolean isBroken() {
        TuxedoApplicationProvider<TuxedoATMIApplication> tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        if (tap == null || tap.getTuxedoApplication() == null || tap.getTuxedoApplication().getServers().isEmpty()) {
            return true;
        } else {
            boolean allServersHasPromoted = true;
            for (TuxedoServer s : tap.getTuxedoApplication().getServers()) {
                allServersHasPromoted = allServersHasPromoted && !s.isBroken();
            }
            return !allServersHasPromoted;
        }
    }

    @Override
    public boolean isActionEnabled(String command, Lookup context) throws IllegalArgumentException {
        if (ActionProvider.COMMAND_DELETE.equals(command)) {
            return true;
        } else if (ActionProvider.COMMAND_RENAME.equals(command)) {
            return true;
        } else if (ActionProvider.COMMAND_MOVE.equals(command)) {
            return true;
        } else if (ActionProvider.COMMAND_BUILD.equals(command)
                || ActionProvider.COMMAND_CLEAN.equals(command)
                || ActionProvider.COMMAND_REBUILD.equals(command)
                || ActionProvider.COMMAND_TEST.equals(command)
                || ActionProvider.COMMAND_DEBUG.equals(command)) {
            return !isBroken();
        } else if (COMMAND_STOP.equals(command)
                || ActionProvider.COMMAND_RUN.equals(command)) {
            return !isBroken();
        } else if (Arrays.asList(getSupportedActions()).contains(command)) {
            return true;
        } else {
            throw new IllegalArgumentException(command);
        }
    }

    private final RequestProcessor RP;

    @Override
    public void invokeAction(final String command, final Lookup context) throws IllegalArgumentException {
        RP.post(new Runnable() {

            @Override
            public void run() {
                invokeActionImpl(command, context);
            }
        });
    }

    /**
     * Steps run in a fixed order: check the UBB configuration, fix the project, then block until
     * that processing finishes. Make starts only after that, and an interrupt while waiting ends
     * the command without running make. Assumes the project lookup holds a
     * TuxedoApplicationProvider.
     */
    private void invokeNotDefaultAction(String command) {
        final TuxedoApplication application = project.getLookup().lookup(TuxedoApplicationProvider.class).getTuxedoApplication();
        Runnable postMakeTask = null;
        application.checkUBB();
        TuxedoATMIProjectsSupport.fixProject(project);
        try {
            TuxedoATMIProjectsSupport.waitProcessed();
        } catch (InterruptedException ex) {
            return;
        }
        final String[] targetNames;

        if (command.equals(ActionProvider.COMMAND_BUILD)) {
            targetNames = new String[]{"build"}; // NOI18N
        } else if (command.equals(ActionProvider.COMMAND_CLEAN)) {
            targetNames = new String[]{"clean"}; // NOI18N
        } else if (command.equals(ActionProvider.COMMAND_REBUILD)) {
            // Rebuild runs clean before build as two targets of one make run.
            targetNames = new String[]{"clean", "build"}; // NOI18N
        } else if (command.equals(ActionProvider.COMMAND_RUN)) {
            targetNames = new String[]{"start"}; // NOI18N
        } else if (command.equals(COMMAND_STOP)) {
            targetNames = new String[]{"stop"}; // NOI18N
            // Stop turns debugger auto-attach off, and debug turns it on before the same start
            // target that run uses. A later plain run keeps any auto-attach state left over from
            // debug until stop is issued.
            DebuggerSupport.disableAutoAttach(application);
        } else if (command.equals(ActionProvider.COMMAND_DEBUG)) {
            DebuggerSupport.enableAutoAttach(application);
            targetNames = new String[]{"start"}; // NOI18N
        } else if (command.equals(ActionProvider.COMMAND_TEST)) {
            targetNames = new String[]{"test"}; // NOI18N
        } else {
            // Any other command id is passed through unchanged as a make target name.
            targetNames = new String[]{command};
        }
        // Only the single test target goes through the test runner. All other targets run make
        // directly.
        if (targetNames.length == 1 && targetNames[0].equals("test")) {
            final TestRunnerProvider provider = Lookup.getDefault().lookup(TestRunnerProvider.class);
            // The runner is looked up from the global lookup each time. It receives a TestRun
            // whose run method performs the make call.
            provider.run(project, null, new TestRun() {

                ExecutionDescriptor.LineConvertorFactory lfc;

                @Override
                public void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lfc) {
                    this.lfc = lfc;
                }

                @Override
                public void run() {
                    // When the runner has supplied a line converter through setLineConvertor, make
                    // output is passed through it. Otherwise the overload without a converter is
                    // used.
                    if (lfc != null) {
                        TuxedoBuildUtils.runMake(
                                new TuxedoATMIApplicationMakefileWriter(project), targetNames,
                                project, lfc);
                    } else {
                        TuxedoBuildUtils.runMake(
                                new TuxedoATMIApplicationMakefileWriter(project), targetNames,
                                project);
                    }
                }
            });
        } else {
            TuxedoBuildUtils.runMake(new TuxedoATMIApplicationMakefileWriter(project), targetNames,
                    project, postMakeTask);
        }
    }

    /**
     * Runs on RP's thread. Delete, rename and move use the platform's default dialogs and
     * operations, and every other command goes to the make-based path.
     */
    private void invokeActionImpl(String command, Lookup context) throws IllegalArgumentException {
        if (ActionProvider.COMMAND_DELETE.equals(command)) {
            DefaultProjectOperations.performDefaultDeleteOperation(project);
        } else if (ActionProvider.COMMAND_RENAME.equals(command)) {
            DefaultProjectOperations.performDefaultRenameOperation(project, null);
        } else if (ActionProvider.COMMAND_MOVE.equals(command)) {
            DefaultProjectOperations.performDefaultMoveOperation(project);
        } else {
            invokeNotDefaultAction(command);
        }
    }

    /**
     * An action that shows as a popup submenu labelled label, holding entries. Its own
     * actionPerformed must never be invoked.
     */
    private static class SubMenuAction extends AbstractAction implements ContextAwareAction {

        private final String label;
        private final List<? extends Action> entries;

        SubMenuAction(String label, List<? extends Action> entries) {
            this.label = label;
            this.entries = entries;
        }

        /**
         * Returns a popup presenter. The submenu is built fresh each time getPopupPresenter is
         * called.
         */
        public Action createContextAwareInstance(Lookup ctx) {
            class PopupPresenterAction extends AbstractAction implements Presenter.Popup {

                @Override
                public void actionPerformed(ActionEvent e) {
                    assert false;
                }

                @Override
                public JMenuItem getPopupPresenter() {
                    // As DynamicMenuContent, the menu presents only itself, and
                    // synchMenuPresenters ignores the old items and returns that same single menu.
                    class Menu extends JMenu implements DynamicMenuContent {

                        Menu() {
                            super(SubMenuAction.this.label);
                        }

                        @Override
                        public JComponent[] getMenuPresenters() {
                            return new JComponent[]{this};
                        }

                        @Override
                        public JComponent[] synchMenuPresenters(JComponent[] items) {
                            return getMenuPresenters();
                        }
                    }
                    JMenu m = new Menu();
                    for (Action entry : SubMenuAction.this.entries) {
                        // Context-aware entries are bound to the popup's lookup so they act on the
                        // selected nodes. Other entries are added as they are.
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

        @Override
        public void actionPerformed(ActionEvent e) {
            assert false;
        }
    }
    private static final int PROMPT_FOR_APP_NAME_MODE_JNLP = 0;
    private static final int PROMPT_FOR_APP_NAME_MODE_ZIP = 1;
}
