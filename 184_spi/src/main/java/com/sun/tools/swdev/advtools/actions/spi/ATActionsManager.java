/*
 * Keeps one shared registry that discovers action providers through the global Lookup and turns
 * each provider into menu entries on an action runner. When an entry is chosen, it creates an
 * action for the provider, attaches a status listener, and opens a docked pane once the action
 * reports Ready. The actionsToPanes map is the shared state that links each visible action to its
 * pane. A provider's dispose notification removes the action from this map. Reading the action
 * list also disposes any provider action that has no pane.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATActionListListener;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;
import com.sun.tools.swdev.advtools.actions.api.ATActionStatusListener;
import com.sun.tools.swdev.advtools.actions.spi.runner.ATActionRunner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.netbeans.modules.cnd.api.execution.ExecutionListener;
import org.netbeans.modules.cnd.makeproject.api.CustomProjectActionHandler;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent;
import org.netbeans.modules.cnd.makeproject.api.ProjectSupport;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;
import org.openide.windows.TopComponent;

public class ATActionsManager {
    
    /** Creates a new instance of ATActionsManager */
    private ATActionsManager() {
    }

    /**
     * Created by the first getInstance call and shared afterwards; the constructor is private.
     */
    private static ATActionsManager instance = null;
    
    void initialize() {        
    }
    
    /**
     * For each provider, Start and Configure entries are registered in that provider's group. Only
     * the first provider also gets the single Open Experiment entry. The fourth argument for Start
     * and Configure is taken from project availability once, when this method runs.
     */
    public void prepareActionsRunner(final ATActionRunner runner) {
        boolean hasExperimentsProvider = false;
        Iterator it = getProvidersList().iterator();
        while (it.hasNext()) {
            final ATActionProvider provider = (ATActionProvider)it.next();
            
            // Add single action that is used to open experiments
            if (!hasExperimentsProvider) {
                hasExperimentsProvider = true;
                // charAt(0) takes the mnemonic from the first character of the bundle string, so
                // that string must not be empty.
                runner.registerAction(getString("ATAM_OpenExperiment"),
                                      getString("ATAM_OpenExperiment_MN").charAt(0), 
                                      provider.getDescriptor().getGroup(), 
                                      new ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                              // The provider captured here is the first one in the
                                              // list, so opening experiments always creates an
                                              // action of that provider's type.
                                              ATAction action = createActionForProvider(provider);
                                              action.openExperiment();
                                          }
                                      },
                                      true,
                                      true);
            }

            runner.registerAction(getString("ATAM_Start"),
                                  getString("ATAM_Start_MN").charAt(0), 
                                  provider.getDescriptor().getGroup(), 
                                  new ActionListener() {
                                      public void actionPerformed(ActionEvent e) {
                                          // Runs the main project through the project system,
                                          // which calls ProjectActionHandler.execute with the
                                          // project's output tab.
                                          ProjectSupport.executeCustomAction(
                                                  ProjectSystemFacade.getInstance().getMainProject(), 
                                                  new ProjectActionHandler(provider));
                                      }
                                  },
                                  ProjectSystemFacade.getInstance().isProjectAvailable(),
                                  false);
            runner.registerAction(getString("ATAM_Configure"),
                                  getString("ATAM_Configure_MN").charAt(0), 
                                  provider.getDescriptor().getGroup(), 
                                  new ActionListener() {
                                      public void actionPerformed(ActionEvent e) {
                                          // Opens the project properties on the page id the
                                          // provider's descriptor names.
                                          ProjectSystemFacade.getInstance().showProjectProperties(
                                                  provider.getDescriptor().getPropertyPageId());
                                      }
                                  },
                                  ProjectSystemFacade.getInstance().isProjectAvailable(),
                                  false);
        }
    }
    
    public static ATActionsManager getInstance() {
        if (instance == null) {
            instance = new ATActionsManager();
        }
        
        return instance;
    }
    
    /**
     * Both lists are filled on demand; providers is built once and never refreshed, while actions
     * is rebuilt on every getActionsList call.
     */
    private List providers = null;
    private List actions = null;

    /**
     *  Get the list of available action providers.
     */
    public List getProvidersList() {
        if (providers == null) {
            populateProvidersList();
        }
        return providers;
    }
    
    /**
     *  Get the list of currently active actions.
     */
    public List getActionsList() {
        // Rebuilding here disposes actions that have no pane yet, so the result holds only actions
        // currently shown in a pane.
        populateActionsList();
        return actions;
    }
    
    /**
     * Get list of experiments of all currently active actions.
     */
    public List getExperimentsList() {
        List experiments = new ArrayList();
        Iterator it = getActionsList().iterator();
        while (it.hasNext()) {
            ATAction action = (ATAction)it.next();
            // Actions that disallow reading their experiments return null and are skipped; the
            // rest are appended in action order.
            List curExperiments = action.getExperiments();
            if (curExperiments != null) {
                experiments.addAll(curExperiments);
            }
        }
        
        return experiments;
    }
    
    private void populateActionsList() {
        actions = new ArrayList();

        // Disposal is deferred until after iteration because dispose removes the action from the
        // provider's list, which the inner iterator is still walking.
        List toBeDisposed = new ArrayList();
        Iterator it = getProvidersList().iterator();
        while (it.hasNext()) {
            ATActionProvider provider = (ATActionProvider) it.next();
            Iterator itA = provider.getActions().iterator();
            while (itA.hasNext()) {
                Object action = itA.next();
                // An action has an entry only after visualize has run on the event thread, so an
                // action still being set up counts as having no pane here.
                if (actionsToPanes.get(action) == null) {
                    toBeDisposed.add(action);
                } else {
                    actions.add(action);
                }
            }
        }
        
        // Dispose the actions for which there is no visualization pane
        it = toBeDisposed.iterator();
        while (it.hasNext()) {
            ((ATActionBase)it.next()).dispose();
        }
        
    }
    
    private void populateProvidersList() {
        providers = new ArrayList();
        
        // Every ATActionProvider registered in the default Lookup is collected, in the order
        // allInstances returns them.
        Lookup.Result result = Lookup.getDefault().lookup(new Lookup.Template(ATActionProvider.class));
        Iterator it = result.allInstances().iterator();
        while (it.hasNext()) {
            ATActionProvider prov = (ATActionProvider)it.next();
            providers.add(prov);
            prov.addActionListListener(new ATActionListListener() {
                public void actionCreated(ATAction action) {
                    // Empty because action creation is processed in createActionForProvider method
                }
                
                public void actionDisposed(ATAction action) {
                    // Keeps the map in step with the providers: a closed pane disposes its action,
                    // and the disposal lands here and drops the stale entry.
                    actionsToPanes.remove(action);
                }
            });
        }
    }
    
    /**
     * Bridges a project run to the action machinery: each run creates a fresh action for the
     * stored provider and collects data with the project's properties.
     */
    class ProjectActionHandler implements CustomProjectActionHandler {
        ATActionProvider provider;
        private Set<ExecutionListener> listeners = new HashSet<ExecutionListener>();
        public ProjectActionHandler(ATActionProvider provider) {
            this.provider = provider;
        }
        // <editor-fold defaultstate="_collapsed_" desc="Execution listeners processing">
        /**
         * Add ExecutionListener
         *
         * @param executionListener
         */
        public void addExecutionListener(ExecutionListener executionListener) {
            listeners.add(executionListener);
        }

        /**
         * Remove ExecutionListener
         *
         * @param executionListener
         */
        public void removeExecutionListener(ExecutionListener executionListener) {
            listeners.remove(executionListener);
        }
        // </editor-fold>

        
        public void execute(ProjectActionEvent projectActionEvent, 
                InputOutput inputOutput) {
            final InputOutput inputOutputTab = inputOutput;
            // Listeners receive started and then finished with code 0 as soon as the work is
            // queued, before the action is created or collect runs on the event thread.
            executionStarted();
            
            java.lang.Runnable doit = new Runnable() {
                public void run() {
                    // Setting Ready straight after creation makes the registered status listener
                    // queue a pane for the new action before collect is called.
                    ATAction action = createActionForProvider(provider);
                    ((ATActionBase)action).setStatus(ATAction.Status.Ready); 
                    action.collect(ProjectSystemFacade.getInstance().prepareProjectProperties(inputOutputTab));
                }
            };
            javax.swing.SwingUtilities.invokeLater(doit);
            executionFinished(0);
        }
        // <editor-fold defaultstate="_collapsed_" desc="Listeners activation">
        private void executionStarted() {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((ExecutionListener) iterator.next()).executionStarted();
            }
        }

        private void executionFinished(int rc) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((ExecutionListener) iterator.next()).executionFinished(rc);
            }
        }
        // </editor-fold>
    }

    /**
     * Creates action for the provider passed
     * @param provider the provider instance for which you want to create an action
     * @return created action
     */
    public ATAction createActionForProvider(ATActionProvider provider) {
        // The cast requires providers to return ATActionBase subclasses. The listener is
        // registered before the first status change so that later events, including Ready, reach
        // it. initialize runs last, with the action already in Initializing.
        ATActionBase action = (ATActionBase)provider.createAction();
        registerAction(action, provider);
        action.setStatus(ATAction.Status.Initializing);
        action.initialize();

        return action;
    }

    protected ATAction registerAction(ATActionBase action, ATActionProvider provider) {
        action.setActionProvider(provider);
        
        action.addChangeStatusListener(new ATActionStatusListener() {
            public void statusChanged(ATAction action, ATAction.Status newStatus) {
                // Only Ready triggers visualization; the other statuses are ignored by this
                // listener.
                if (newStatus == ATAction.Status.Ready) {
                    visualize((ATActionBase)action);
                }
            }

            public void experimentsListChanged(final ATAction action, List experiments) {
                // If the pane is not created yet, nothing is renamed here; the pane built later
                // reads the action's current name in its constructor.
                final ATContainerTopComponent pane = (ATContainerTopComponent)actionsToPanes.get(action);
                if (pane != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            pane.setName(action.getName());
                        }
                    });
                }
            }
        });
        return action;
    }
    
    /**
     * Maps each action to its ATContainerTopComponent; visualize adds entries and the provider
     * disposal listener removes them.
     */
    private final Map actionsToPanes = new HashMap(1);
    private void visualize(final ATActionBase action) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Re-checked on the event thread so repeated Ready events for one action still
                // open only one pane.
                if (actionsToPanes.get(action) == null) {
                    ATContainerTopComponent pane = new ATContainerTopComponent(action);
                    pane.open();
                    pane.requestActive();
                    
                    actionsToPanes.put(action, pane);
                }
            }
        });
    }

/**
 *  Clone the given action.
 */
    public ATAction cloneAction(ATActionBase action) {
        // A null clone, as the base ATActionBase returns, ends cloning with no registration and a
        // null result.
        ATActionBase newAction = (ATActionBase)action.cloneAction();
        if (newAction == null) {
            return null;
        }

        // The clone is tied to the same provider as the source and then goes through the same
        // setup order as createActionForProvider.
        registerAction(newAction, action.getActionProvider());
        newAction.setStatus(ATAction.Status.Initializing);
        newAction.initialize();
        
        return newAction;
    }

    public void activatePaneByAction(ATAction action) {
	// The action must currently have a pane; for any other action the lookup yields null and
	// requestActive fails.
	final TopComponent pane = (TopComponent) actionsToPanes.get(action);
	pane.requestActive();
    }
    
    private static String getString(String key) {
        return NbBundle.getBundle(ATActionsManager.class).getString(key);
    }
}
