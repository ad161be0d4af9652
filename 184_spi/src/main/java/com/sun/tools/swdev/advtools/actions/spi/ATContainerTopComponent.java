package com.sun.tools.swdev.advtools.actions.spi;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jdesktop.layout.GroupLayout;
import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which the visualization components will be added to.
 */
final class ATContainerTopComponent extends TopComponent {
    
    /**
     * Shared instance used only through getDefault. Panes for actions are built per action by the
     * action constructor.
     */
    private static ATContainerTopComponent instance;
    
    private static final String PREFERRED_ID = "ATContainerTopComponent";

    private ATActionBase action;
    private Action[] customActions;
    /**
     * Creates a new top component.
     */
    public ATContainerTopComponent() {
        initComponents();
        
        // The "atactionsmode" mode must be defined, or findMode gives null.
        WindowManager.getDefault().findMode("atactionsmode").dockInto(this);
    }
    
    public ATContainerTopComponent(ATActionBase action) {
        this();
        setToolTipText("");
        this.action = action;
        setCustomMenuActions(action.getCustomMenuActions());
        // The pane takes the action name at construction; later renames come from
        // ATActionsManager.
        addComponent(action.getVisualizationComponent(), action.getName());
    }

    public void setCustomMenuActions(Action[] customActions) {
        this.customActions = customActions;
    }
    
    public Action[] getActions() {
        // customActions must not be null; an empty array keeps only the default actions.
        if (customActions.length > 0) {
            ArrayList actions = new ArrayList(Arrays.asList(super.getActions())); //get the list of default actions
            // A null entry shows as a separator in the popup menu between the default and the
            // custom actions.
            actions.add(null);
            for (int i = 0; i < customActions.length; i++) {
                actions.add(customActions[i]);
            }
            return (Action[])actions.toArray(new Action[0]);
        } else {
            return super.getActions();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
    }
    
    /** 
     * Gets default instance. Do not use directly: reserved for *.settings files only,
     * i.e. deserialization routines; otherwise you could get a non-deserialized instance. 
     * To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized ATContainerTopComponent getDefault() {
        if (instance == null) {
            instance = new ATContainerTopComponent();
        }
        return instance;
    }
    
    /**
     * Obtain the ATContainer instance. Never call {@link #getDefault} directly!
     */
    public static synchronized ATContainerTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find test component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof ATContainerTopComponent) {
            return (ATContainerTopComponent)win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the '" + PREFERRED_ID + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }
    
    public int getPersistenceType() {
        // Panes are never saved, so none are restored with the window system.
        return TopComponent.PERSISTENCE_NEVER;
    }
    
    public void componentOpened() {
    }
    
    protected void componentClosed() {
        // Disposing removes the action from its provider, which also drops its pane mapping in
        // ATActionsManager.
        action.dispose();
    }
    
    /** replaces this in object stream */
    public Object writeReplace() {
        return new ResolvableHelper();
    }
    
    protected String preferredID() {
        return PREFERRED_ID;
    }
    
    final static class ResolvableHelper implements Serializable {
        private static final long serialVersionUID = 1L;
        public Object readResolve() {
            // Deserialization yields the shared default instance, which has no action.
            return ATContainerTopComponent.getDefault();
        }
    }

    final void addComponent(JComponent component, String name) {
        setName(name);
        // Any prior content is replaced, and BorderLayout lets the single child fill the pane.
        removeAll();
        setLayout(new BorderLayout());
        add(component);
    }

    public boolean canClose() {
            // Closing is vetoed when the action refuses.
            return super.canClose() && action.canClose();
    }
}
