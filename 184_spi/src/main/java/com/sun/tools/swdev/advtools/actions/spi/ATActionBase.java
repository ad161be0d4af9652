/*
 * Base implementation of an analysis action that owns a list of experiments, a status, a display
 * name and a link back to its provider. Status changes and experiment-list changes are pushed to
 * the registered listeners in the order they were added, and ATActionsManager's listener opens a
 * pane when the status becomes Ready. A non-empty experiment list moves the action to Ready and
 * renames it from the experiment names. An empty list disposes the action through its provider.
 * Subclasses supply the visualization, the default name and optional hooks around replacing the
 * experiments.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;
import com.sun.tools.swdev.advtools.actions.api.ATActionStatusListener;
import com.sun.tools.swdev.advtools.actions.api.ATExperiment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;

import org.openide.util.NbBundle;

public abstract class ATActionBase implements ATAction {
    /**
     * The same list object lives for the whole action: setListOfExperiments refills it in place
     * and getExperiments hands out this object itself.
     */
    private List listOfExperiments = new Vector();
    private Status status = Status.NotStarted;
    private String name;
    private ATActionProvider provider = null;
    
    protected ATActionBase() {
    }
    
    public Status getStatus() {
        return status;
    }
    
    /**
     * The field is set before listeners run, so a listener that calls getStatus already sees the
     * new value.
     */
    protected void setStatus(Status newStatus) {
        status = newStatus;
        fireStatusChanged(newStatus);
    }
    
    /**
     * Package-private; ATActionsManager.registerAction sets it before the action's status first
     * changes, and dispose casts the value to ATActionProviderBase.
     */
    void setActionProvider(ATActionProvider provider) {
        this.provider = provider;
    }

    public ATActionProvider getActionProvider() {
        return provider;
    }

    public abstract Action[] getCustomMenuActions();
    
    // <editor-fold defaultstate="_collapsed_" desc="Overloaded methods">
    protected abstract JComponent getVisualizationComponent();
    protected abstract String getDefaultName();
    
    // </editor-fold>

    // <editor-fold defaultstate="_collapsed_" desc="Optional initialization properties">
    public void initialize() {
    }
    // </editor-fold>

    public String getName() {
        // The first read without an explicit name adopts getDefaultName and keeps it for later
        // calls.
        if (name == null) {
            setName(getDefaultName());
        }
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    // <editor-fold defaultstate="_collapsed_" desc="Listener processing routines">
    private List changeStatusListeners = new ArrayList();
    
    public void addChangeStatusListener(ATActionStatusListener listener) {
        changeStatusListeners.add(listener);
    }
    
    public void removeChangeStatusListener(ATActionStatusListener listener) {
        changeStatusListeners.remove(listener);
    }
    
    protected void fireStatusChanged(Status status) {
        Iterator it = changeStatusListeners.iterator();
        while (it.hasNext()) {
            ((ATActionStatusListener)it.next()).statusChanged(this, status);
        }
    }
    
    protected void fireExperimentsListChanged(List<ATExperiment> experiments) {
        // Change status & update name only if the experiments list is not empty
        if (experiments.size() != 0) {
            // Ready is fired only on the transition, so a listener that opens a pane on Ready is
            // not triggered again by later list changes.
            if (getStatus() != Status.Ready) {
                setStatus(Status.Ready);
            }
        } else {
            // Dispose the action
            dispose();
            return;
        }

        updateName(experiments);

        Iterator it = changeStatusListeners.iterator();
        while (it.hasNext()) {
            ((ATActionStatusListener)it.next()).experimentsListChanged(this, experiments);
        }
    }
    // </editor-fold>
    
    public ATAction cloneAction() {
        return null;
    }
    
    public boolean canClose() {
        return true;
    }
    
    /**
     * Disposes the action.
     * The action instance is removed from the actions list and will no
     * longer be used. Associated visualization components should be closed.
     */
    public void dispose() {
        ((ATActionProviderBase)getActionProvider()).removeAction(this);
    }
    
    public boolean openExperiments(List experimentList) {
        return setListOfExperiments(experimentList);
    }
    
    public List getExperiments() {
        if (isGetExpsAllowed()) {
            return listOfExperiments;
        }
        return null;
    }
    
    /**
     * Steps run in this order: veto check, beforeExpsRemoving, clear and copy, afterExpsAdding;
     * returning false leaves the list untouched. Synchronized so two replacements do not
     * interleave their clear and copy.
     */
    protected synchronized boolean setListOfExperiments(List experiments) {
        if (!isSetExpsAllowed()) {
            return false;
        }
        
        beforeExpsRemoving();

        listOfExperiments.clear();
        Iterator it = experiments.iterator();
        while (it.hasNext()) {
            listOfExperiments.add(it.next());
        }
        
        afterExpsAdding();
        
        return true;
    }
    
    protected boolean isSetExpsAllowed() {
        return true;
    }
    
    protected boolean isGetExpsAllowed() {
        return true;
    }
    
    protected void beforeExpsRemoving() {
    }
    
    protected void afterExpsAdding() {
    }
    
    public void updateName(List experiments) {
        assert(experiments != null);
        assert(experiments.size() > 0);
        
        // Example: experiments named "a" and "b" with separator S give "a S b". A separator is
        // added only once the name is non-empty, and an empty result falls back to getDefaultName.
        String name = "";
        String separator = NbBundle.getBundle(ATActionBase.class).getString("ATAB_ExpListSeparator");
        
        for (Object experiment: experiments) {
            if (name.length() > 0) {
                name += (" " + separator + " ");
            }
            name += ((ATExperiment)experiment).getName();
        }
        setName((name.length() > 0) ? name : getDefaultName());
    }

    public void updateName() {
        // getExperiments returns null when isGetExpsAllowed is false, and the assertions in
        // updateName reject that.
        updateName(getExperiments());
    }

    public void collect(Map properties) {
    }

    public void pause(boolean pause) {
        // With assertions enabled, this base version fails for any action whose provider
        // descriptor reports pausable.
        assert(!getActionProvider().getDescriptor().isPausable());
    }
    
}
