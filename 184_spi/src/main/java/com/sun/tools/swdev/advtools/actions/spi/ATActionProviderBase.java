package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATActionDescriptor;
import com.sun.tools.swdev.advtools.actions.api.ATActionListListener;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvidersGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for action providers. It owns the list of live actions and the enabled and activated flags,
 * and supplies a descriptor whose every query is forwarded to a do* hook.
 */
public abstract class ATActionProviderBase implements ATActionProvider {
    private ATActionDescriptor mIActionDescriptor;
    private boolean isEnabled;
    private boolean isActivated;
    private List actionsList;
    
    public ATActionProviderBase() {
        // This adapter lets subclasses supply descriptor values through protected hooks. The
        // boolean returned by doUpdateConfiguration is dropped here.
        mIActionDescriptor = new ATActionDescriptor() {
            public String getName() {
                return doGetName();
            }
            
            public String getCollectPresentationName() {
                return doGetCollectPresentationName();
            }
            
            public Object getConfiguration() {
                return doGetConfiguration();
            }
            
            public boolean hasCustomToolbar() {
                return doHasCustomToolbar();
            }
            
            public void updateConfiguration(Object newConf) {
                doUpdateConfiguration(newConf);
            }
            
            public ATActionProvidersGroup getGroup() {
                return doGetGroup();
            }
            
            public String getPropertyPageId() {
                return doGetPropertyPageId();
            }
            
            public boolean isPausable() {
                return doIsPausable();
            }
        };
        
        actionsList = new ArrayList();
        
        isActivated = false;
        isEnabled = false;
    }
    
    public ATActionDescriptor getDescriptor() {
        return mIActionDescriptor;
    }
    
    /**
     * This returns the live list. ATActionsManager iterates it, so it must not change during that
     * walk.
     */
    public List getActions() {
        return actionsList;
    }
    
    /**
     * A null from createNewAction is not stored, but listeners still get actionCreated(null) and
     * the caller gets null.
     */
    public ATAction createAction() {
        ATAction newAction = createNewAction();
        if (newAction != null) {
            actionsList.add(newAction);
        }
        fireActionCreated(newAction);
        return newAction;
    }
    
    /**
     * The disposed event fires only if the action was still in the list, so disposing twice
     * notifies once.
     */
    void removeAction(ATAction action) {
        if (actionsList.remove(action)) {
            fireActionDisposed(action);
        }
    }
    
    /**
     * The hook runs only when the requested state differs from the stored flag. The flag then
     * takes whatever the hook returns.
     */
    public void enable(boolean enable) {
        if (enable != isEnabled) {
            isEnabled = enable ? doEnable() : doDisable();
        }
    }
    
    /**
     * The same rule applies here: the hook is called only on a change, and its result becomes the
     * stored flag.
     */
    public void activate(boolean activate) {
        if (activate != isActivated) {
            isActivated = activate ? doActivate() : doDeactivate();
        }
    }
    
    public boolean isEnabled() {
        return isEnabled;
    }
    
    public boolean isActivated() {
        return isActivated;
    }

    // <editor-fold defaultstate="_collapsed_" desc="Routines, that must/can be overloaded">
    /**
     * Enables action execution.
     * This routine is called whenever the actions provider is about to
     * be enabled to provide the user access to it.
     * @return true if enabling success, false otherwise
     */
    protected abstract boolean doEnable();
    /**
     * Its return value is stored as the new enabled flag.
     */
    protected abstract boolean doDisable();
    
    /**
     * This method is called by ATActionDescriptor to get the name of
     * this ATActionProvider instance.
     * @return name of this ATActionProvider instance
     */
    protected abstract String doGetName();
    
    /**
     * This method is called by ATActionDescriptor to get the presentation name
     * of the collect action of this ATActionProvider instance. This name is
     * used wherever the ATActionProvider presentation names are presented and
     * intended for UI.
     * @return presentation name of the collect action of this ATActionProvider instance
     */
    protected abstract String doGetCollectPresentationName();
    
    protected abstract String doGetPropertyPageId();
    
    /**
     * This method is called by ATActionDescriptor to get ATActionProvidersGroup
     * to which this ATActionProvider instance belongs
     * @return ATActionProvidersGroup to which this ATActionProvider instance belongs
     */
    protected abstract ATActionProvidersGroup doGetGroup();
    
    /**
     * This method is called by ATActionDescriptor to query configuration of
     * this ATActionProvider instance.
     * Configuration is an object that contains all information that must be
     * provided in order to perform task of this ATActionProvider instance.
     * Usually providers uses its own pattern for configuration object, that
     * is unknown for outer space, therefore this object is mostly opaque to the
     * outside.
     * @return configuration object of this ATActionProvider instance
     */
    protected abstract Object doGetConfiguration();
    
    /**
     * This function updates configuration of this
     * ATActionProvider instance.
     * @param configuration configuration object that replaces the current one
     */
    protected abstract boolean doUpdateConfiguration(Object configuration);
    
    /**
     * ATActionsManager casts created actions to ATActionBase, so the returned actions must extend
     * it.
     */
    protected abstract ATAction createNewAction();
    
    protected abstract boolean doActivate();
    
    protected abstract boolean doDeactivate();
    
    /**
     * ATActionBase.pause asserts this is false, so a pausable provider's actions must override
     * pause.
     */
    protected abstract boolean doIsPausable();
    
    protected boolean doHasCustomToolbar() {
        return false;
    }
    // </editor-fold>

    // <editor-fold defaultstate="_collapsed_" desc="Listener processing routines">
    private List actionListListeners = new ArrayList();
    
    public void addActionListListener(ATActionListListener listener) {
        actionListListeners.add(listener);
    }
    
    public void removeActionListListener(ATActionListListener listener) {
        actionListListeners.remove(listener);
    }
    
    /**
     * Listeners are iterated directly from the ArrayList. Adding or removing a listener inside a
     * callback would throw ConcurrentModificationException.
     */
    protected void fireActionCreated(ATAction action) {
        Iterator it = actionListListeners.iterator();
        while (it.hasNext()) {
            ((ATActionListListener)it.next()).actionCreated(action);
        }
    }
    
    protected void fireActionDisposed(ATAction action) {
        Iterator it = actionListListeners.iterator();
        while (it.hasNext()) {
            ((ATActionListListener)it.next()).actionDisposed(action);
        }
    }
    // </editor-fold>

}
