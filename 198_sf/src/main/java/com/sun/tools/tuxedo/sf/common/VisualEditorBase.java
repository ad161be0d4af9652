package com.sun.tools.tuxedo.sf.common;

import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.awt.UndoRedo;
import org.openide.cookies.EditCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

/**
 * Base class visual editor multiview elements
 */
public abstract class VisualEditorBase extends JPanel implements
    MultiViewElement, ChangeListener
{
     /** Property name of the toggle-state of a
      * {@link VisualEditorBase.ToggleBaseAction} */
    public static final String TOGGLE_STATE = "toggle-state"; // NOI18N
    /** Property name of the disabled-icon of a
     * {@link VisualEditorBase.BaseAction} */
    private static final String DISABLED_ICON = "disabled-icon"; // NOI18N

    /** The associated SfDataEditorSupport */
    private final SfDataEditorSupport support;

    /** The associated MultiViewElementCallback */
    private MultiViewElementCallback callback;

    /** The associated ModelBase */
    private final ModelBase model;

    /** Flag to determine if the first showing has already happened */
    private boolean firstShowing = true;

    /** The editor's toolbar composite */
    private JToolBar toolbar;

    /** The error status panel at the bottom of the visual editor */
    private ErrorPanel errorPanel;

    /** The validation support */
    protected final ValidationSupport validationSupport =
        new ValidationSupport();

    /** A constant string "-" */
    protected static final String DASH = "-"; // NOI18N

    /**
     * Document listener which just passes any change on to
     * {@link ValidationSupport#invalidateAll}.
     */
    protected final DocumentListener documentValidationListener =
        new DocumentListener() {
            public void insertUpdate(final DocumentEvent e)
            {
                validationSupport.invalidateAll();
            }

            public void removeUpdate(final DocumentEvent e)
            {
                validationSupport.invalidateAll();
            }

            public void changedUpdate(final DocumentEvent e)
            {
                validationSupport.invalidateAll();
            }
        };

    /**
     * Listener notified when the selection within this editor changes.
     */
    protected interface SelectionListener
    {
        /** Called when the selection has changed */
        void selectionChanged();
    }

    /**
     * Collect several properties which are common to everyday actions
     * within this editor.
     *
     * Subclasses need to implement {@link BaseAction#actionPerformed} and
     * {@link BaseAction#isApplicable}.
     */
    protected abstract class BaseAction extends AbstractAction
        implements SelectionListener, Presenter.Toolbar, Presenter.Popup
    {
        /** The action order within the toolbar and popup menu */
        private final int order;

        /**
         * Collect several properties which are common to everyday actions
         * within this editor.
         *
         * @param name The action name
         * @param iconFileShortName The icon for use in different
         * button representations
         *
         * @param disabledIconFileShortName An alternative icon for
         * buttons in their disabled state or null
         *
         * @param order_number The order of this action
         */
        protected BaseAction(String name, String iconFileShortName,
            String disabledIconFileShortName, int order_number)
        {
            super(name);

            order = order_number;

            putValue(Action.SHORT_DESCRIPTION, name);

            // The toolbar presenter depends only on SMALL_ICON being present: without an icon the
            // action gets no toolbar button and appears only in popups.
            if (iconFileShortName != null) {
                Icon icon = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/resources/" + iconFileShortName, false); // NOI18N
                putValue(Action.SMALL_ICON, icon);
                putValue(Action.LARGE_ICON_KEY, icon);
            }
            if (disabledIconFileShortName != null) {
                Icon disabledIcon = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/resources/" + // NOI18N
                    disabledIconFileShortName, false);
                // Stored under a private key that only ToolbarButton and ToolbarToggleButton read.
                putValue(DISABLED_ICON, disabledIcon);
            }
            // This calls the enclosing editor's abstract addSelectionListener during construction,
            // so a subclass must be ready to accept listeners before it creates any action.
            // Enablement is not computed here; it stays at the AbstractAction default, enabled,
            // until the first selection change.
            addSelectionListener(this);
        }

        public final int getOrder()
        {
            return order;
        }

        /**
         * Do something
         *
         * @param nodes The selected tree element nodes
         * @param actionEvent The action event
         * @throws IOException Everything went terribly wrong
         */
        protected abstract void actionPerformed(
            final ModelBase.ModelNode[] nodes,
            final ActionEvent actionEvent)
            throws IOException;

        /**
         * Perform this action on the currently selected nodes.
         *
         * @param ae The action event
         */
        public final void actionPerformed(final ActionEvent ae)
        {
            try {
                // The selection is read at invocation time, not when the enabled state was last
                // computed.
                final ModelBase.ModelNode[] nodes = getSelectedNodes();

                actionPerformed(nodes, ae);
            }
            catch (final IOException ex) {
                // The IOException is reported and dropped, because ActionListener cannot throw
                // checked exceptions. Runtime exceptions still propagate.
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Check whether or not this action should be enabled or not based
         * on the currently selected nodes.
         *
         * @param nodes The selected tree element nodes to operate on.
         */
        protected abstract boolean isApplicable(
            final ModelBase.ModelNode[] nodes);

        /**
         * Enable or disable this action depending on whether it is
         * applicable to the current selection.
         */
        public void selectionChanged()
        {
            // Runs on every selection change; isApplicable must handle whatever getSelectedNodes
            // returns, including an empty array.
            setEnabled(isApplicable(getSelectedNodes()));
        }

        /**
         * {@inheritDoc}
         */
        public Component getToolbarPresenter()
        {
            final Object value = getValue(Action.SMALL_ICON);

            if (value == null) {
                return null;
            }

            return new ToolbarButton(this);
        }

        /**
         * {@inheritDoc}
         */
        public JMenuItem getPopupPresenter()
        {
            // String concatenation renders a missing description as the text "null" instead of
            // failing.
            final JMenuItem item =
                new JMenuItem(""+getValue(Action.SHORT_DESCRIPTION));
            // The item takes the state the action has when the item is made.
            item.setEnabled(isEnabled());
            // The menu item's source reaches actionPerformed, so for a ToggleBaseAction a menu
            // click notifies the toggle listeners.
            item.addActionListener(this);

            return item;
        }
    }

    /**
     * Enhancement of BaseAction that adds methods to control the
     * action's state as a toggle button.
     *
     * Subclasses need to implement {@link BaseAction#actionPerformed} and
     * {@link BaseAction#isApplicable}.
     */
    public abstract class ToggleBaseAction extends BaseAction
    {
        /** The listeners to notify about state changes */
        private final List<ChangeListener> listeners =
            new ArrayList<ChangeListener>();

        /**
         * Enhanced action with toggle state property.
         *
         * @param name The action name
         * @param iconFileShortName The icon for use in different
         * button representations
         *
         * @param disabledIconFileShortName An alternative icon for
         * buttons in their disabled state
         * or <code>null</code>
         *
         * @param order_number The order of this action
         */
        protected ToggleBaseAction(final String name,
            final String iconFileShortName,
            final String disabledIconFileShortName, final int order_number)
        {
            super(name, iconFileShortName, disabledIconFileShortName,
                order_number);
        }

        /**
         * Override for {@link VisualEditorBase.BaseAction#getToolbarPresenter}
         * to return a toggle button implementation instead.
         *
         * @return A {@link javax.swing.JToggleButton} which uses this
         * ToggleBaseAction.
         */
        public Component getToolbarPresenter()
        {
            // Always returns a toggle button, even without an icon, unlike BaseAction, which
            // returns null in that case.
            return new ToolbarToggleButton(this);
        }

        /**
         * Register a <code>ChangeListener</code>.
         *
         * @param l The {@link javax.swing.event.ChangeListener} to register
         */
        public void addChangeListener(final ChangeListener l)
        {
            // Duplicates are ignored, so a listener is notified once per change.
            if (listeners.contains(l)) {
                return;
            }
            listeners.add(l);
        }

        /**
         * Unregister a <code>ChangeListener</code>.
         *
         * @param l The {@link javax.swing.event.ChangeListener} to unregister
         */
        public void removeChangeListener(final ChangeListener l)
        {
            listeners.remove(l);
        }

        /**
         * Notify all listeners with a default change event.
         */
        private void notifyListeners()
        {
            for (final ChangeListener l : listeners) {
                l.stateChanged(new ChangeEvent(this));
            }
        }

        /**
         * Perform some action.
         * If this action is not being invoked by its
         * {@link VisualEditorBase.ToolbarToggleButton}
         * but from menu or programatically, the listeners get notified
         * so that the toggle button can update its state.
         *
         * @param nodes The selected tree element nodes
         * @param actionEvent The action event
         * @throws IOException Everything went terribly wrong
         */
        protected void actionPerformed(final ModelBase.ModelNode[] nodes,
            final ActionEvent actionEvent) throws IOException
        {
            // When the toggle button fires, it has already flipped its own selection, so it is not
            // notified again; from a menu or from code the listeners update the button. The event
            // must not be null. Overrides must call super to keep this.
            if (actionEvent.getSource() instanceof ToolbarToggleButton) {
                return;
            }
            notifyListeners();
        }
    }

    /**
     * Since we need a ToggleButton to display a ToggleBaseAction
     * we define a ToggleButton implementation that configures itself
     * automatically from the given ToggleBaseAction.
     */
    private static class ToolbarToggleButton extends JToggleButton
    {
        /**
         * Instantiates a ToolbarToggleButton that auto-configures from the
         * given {@link VisualEditorBase.ToggleBaseAction}.
         *
         * @param action The ToggleAction to represent via this button
         */
        public ToolbarToggleButton(final ToggleBaseAction action)
        {
            super(action);

            // if there is an image get rid of any text
            if (getIcon() != null) {
                // The icon replaces the text; the name remains the tooltip.
                setText(null);
            }

            initToolbarButton(this);

            final Icon disabledicon =
                (Icon)action.getValue(DISABLED_ICON);

            if (disabledicon != null) {
                setDisabledIcon(disabledicon);
            }

            final Object o = action.getValue(
                TOGGLE_STATE);
            // Only a Boolean is applied; without a TOGGLE_STATE value the button starts
            // unselected.
            if (o instanceof Boolean) {
                setSelected((Boolean)o);
            }

            action.addChangeListener(new ChangeListener() {
                    public void stateChanged(final ChangeEvent e)
                    {
                        // Unlike the constructor, this cast is unchecked, so TOGGLE_STATE must
                        // hold a Boolean whenever the action notifies its listeners.
                        setSelected((Boolean)getAction().getValue(
                                TOGGLE_STATE));
                    }
                });
        }
    }

    /**
     * Convenience class: Since we use buttons as the representation
     * of the BaseActions we define a JButton subclass that
     * configures itself automatically from the given {@link BaseAction}.
     */
    private static class ToolbarButton extends JButton
    {
        /**
         * Instantiates a ToolbarButton that auto-configures from the
         * given {@link BaseAction}.
         *
         * @param action The BaseAction to represent via this button
         */
        public ToolbarButton(final BaseAction action)
        {
            super(action);

            if (getIcon() != null) {
                // if there is an image get rid of any text
                setText(null);
            }

            initToolbarButton(this);

            final Icon disabledicon =
                (Icon)action.getValue(DISABLED_ICON);

            if (disabledicon != null) {
                setDisabledIcon(disabledicon);
            }
        }
    }

    /**
     * Convenience method to automatically configure a button representing
     * an action when added to a toolbar.
     *
     * @param button The AbstractButton to auto-configure
     */
    private static void initToolbarButton(final AbstractButton button)
    {
        // Borders are hidden on every button except toggle buttons under the Windows look and
        // feel, which keep their border so the selected state stays visible.
        if (!"Windows".equals(UIManager.getLookAndFeel().getID()) || // NOI18N
            !(button instanceof JToggleButton)) {
            button.setBorderPainted(false);
        }
        button.setOpaque(false);
        button.setFocusPainted(false);
        // A zero margin keeps toolbar buttons at icon size.
        button.setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Constructor
     *
     * @param support The associated SfDataEditorSupport
     *
     * @param model The associated ModelBase
     */
    public VisualEditorBase(final SfDataEditorSupport support,
        final ModelBase model)
    {
        this.support = support;
        this.model = model;
    }

    /** Initialize components */
    public void initComponents()
    {
        // Must run before addNotify and addToolbarAction, both of which use the toolbar or the
        // error panel created here.
        toolbar = new JToolBar();
        // Keeps the first toolbar button 6 pixels from the left edge; it must precede any
        // addToolbarAction.
        toolbar.add(Box.createHorizontalStrut(6));
        setLayout(new BorderLayout());
        errorPanel = new ErrorPanel();

        errorPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        add(errorPanel, BorderLayout.SOUTH);
    }

    /**
     * Return the file model.
     *
     * @return The file model
     */
    protected ModelBase getFileModel()
    {
        return model;
    }

    /**
     * Return the data editor support.
     *
     * @return The data editor support
     */
    protected SfDataEditorSupport getSupport()
    {
        return support;
    }

    /**
     * Callback notification after the component was added to some container.
     * Registers the error panel with the validation support.
     *
     * <p>Warning: Must call super.addNotify() to preserve the system
     * contract.</p>
     */
    public void addNotify()
    {
        super.addNotify();

        // Registered on each addNotify and removed in removeNotify, so re-parenting the panel does
        // not stack listeners. The invalidation after registration makes the panel show current
        // results at once.
        validationSupport.addValidationListener(errorPanel);
        validationSupport.invalidateAll();
    }

    /**
     * Notification that the component has been removed from all containers.
     * Removes the listener that was added in addNotify().
     *
     * <p>Warning: Must call super.removeNotify() to preserve the system
     * contract.</p>
     */
    public void removeNotify()
    {
        // Removed before super.removeNotify, the reverse of the addNotify order.
        validationSupport.removeValidationListener(errorPanel);

        super.removeNotify();
    }

    // --- MultiViewElement ---

    /**
     * Called by infrastructure when the component gets closed. Implementor
     * should not initiate the close of the whole multiview by itself,
     * but return a {@link CloseOperationState} instance.
     *
     * @return The state of the element, not null.
     */
    public CloseOperationState canCloseElement()
    {
        // Permit closing unless this is the only element, in which case
        // go through the document's isModified mechanism (and possible save):
        if (!SfEditorUtil.isLastView(callback.getTopComponent())) {
            return CloseOperationState.STATE_OK;
        }
        // Returning an unsafe state so that we get notified about
        // a close operation.
        return MultiViewFactory.createUnsafeCloseState(
            "ID_VIEW_SOURCE_CLOSING", // NOI18N
            MultiViewFactory.NOOP_CLOSE_ACTION,
            MultiViewFactory.NOOP_CLOSE_ACTION);
    }

    /**
     * Set the associated MultiViewElementCallback.
     *
     * @param callback Passed to the element. Should be stored for further use
     * and notification.
     */
    public void setMultiViewCallback(final MultiViewElementCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Called by infrastructure when the MultiViewElement is being activated.
     */
    public void componentActivated()
    {
        // In case the back end source changed outside of us, reload the
        // model before doing anything else:
        try {
            // On failure the error is logged and activation continues with the model as it was.
            model.checkUpToDate();
        }
        catch (final IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Called by infrastructure when the MultiViewElement is being
     * deactivated. Registers this element as a listener on the model.
     */
    public void componentDeactivated()
    {
        // Model changes reach fileModelChanged only after this element has been deactivated once;
        // before that, no listener is registered here. It is registered once, however often this runs.
        model.removeChangeListener(this);
        model.addChangeListener(this);
    }

    /**
     * Support model's change event notifications.
     *
     * @param e The generating event
     */
    public void stateChanged(final ChangeEvent e)
    {
        // Compared by identity; change events from any other source are ignored.
        if (e.getSource() == model) {
            fileModelChanged();
        }
    }

    /**
     * To be overriden by sub-classes if they want to react on model change
     * events.
     */
    protected void fileModelChanged()
    {
    }

    /**
     * Called by infrastructure when the visual representation of this
     * element is hidden.
     */
    public void componentHidden()
    {
    }

    /**
     * Called by infrastructure when the MultiViewElement is being closed.
     */
    public void componentClosed()
    {
        model.removeChangeListener(this);
    }

    /**
     * Called by infrastructure when the multiview (the topcomponent) gets
     * opened.
     */
    public void componentOpened()
    {
    }

    /**
     * Called by infrastructure when the visual representation of this
     * element is shown. On the first showing the top component gets
     * named after the primary file.
     */
    public void componentShowing()
    {
        // The flag is cleared even when there is no callback or top component, so in that case the
        // name is never set by this method. Later renames by others are not overwritten.
        if (firstShowing) {
            firstShowing = false;
            final MultiViewElementCallback c = callback;
            if (c != null) {
                final TopComponent tc = c.getTopComponent();
                if (tc != null) {
                    tc.setName(
                        support.getDataObject().getPrimaryFile().
                        getNameExt()); // NOI18N
                }
            }
        }
    }

    /**
     * Gets the actions of the data object's node.
     *
     * @return The element's actions
     */
    public Action[] getActions()
    {
        // false asks for the node's regular actions rather than its context actions.
        return support.getDataObject().getNodeDelegate().getActions(false);
    }

    /**
     * Gets the MultiViewElement lookup, consisting of the node's lookup
     * and the node itself.
     *
     * @return The Lookup instance, not null.
     */
    public Lookup getLookup()
    {
        final DataObject dao = support.getDataObject();
        final Node node = dao.getNodeDelegate();
        final Lookup nodeLookup = node.getLookup();

        // The node's own lookup is consulted before the node itself. A new ProxyLookup is built on
        // each call.
        final Lookup result =
            new ProxyLookup(new Lookup[] {
                nodeLookup,
                Lookups.singleton(node)
            });

        return result;
    }

    /**
     * Gets a component that will be shown in the multiviews's toolbar.
     *
     * @return The JComponent to display in the multiview's toolbar
     */
    public JComponent getToolbarRepresentation()
    {
        return toolbar;
    }

    /**
     * Gets the undo/redo support of this element.
     *
     * @return <code>null</code>, there is no undo/redo support
     */
    public UndoRedo getUndoRedo()
    {
        // null means this element offers no undo or redo.
        return null;
    }

    /**
     * Gets the element visual representation.
     *
     * @return An representation of the element, not null
     */
    public JComponent getVisualRepresentation()
    {
        return this;
    }

    /**
     * Returns the currently selected nodes.
     *
     * @return The selected nodes
     */
    protected abstract ModelBase.ModelNode[] getSelectedNodes();

    /**
     * Register a listener to be notified about selection changes.
     *
     * @param sl The one listening to such events
     */
    protected abstract void addSelectionListener(final SelectionListener sl);

    /**
     * Abstract method that returns the main component
     *
     * @return The main component
     */
    protected abstract JComponent getMainComponent();

    /**
     * Add an action to the toolbar.
     *
     * @param action The action now going to be dropped into the toolbar
     */
    protected void addToolbarAction(final BaseAction action)
    {
        // Buttons appear in call order; getOrder is not consulted here.
        final Component  toolbarPresenter = action.getToolbarPresenter();

        if (toolbarPresenter == null) {
            return;
        }
        toolbar.add(toolbarPresenter);
    }

    /**
     * Convert the string to a value to be displayed in a tree table view.
     *
     * @param strValue The string representation of a value
     * @return The typed Integer or Double if the value
     * matches to those representations, <code>null</code>
     * otherwise.
     */
    protected Number toNumber(final String strValue)
    {
        try {
            // Integer is tried first: "42" gives Integer 42, "42.5" gives Double 42.5,
            // "3000000000" is out of int range and gives Double 3.0E9, and "abc" gives null.
            // Double.valueOf also accepts forms such as "1e3" and "NaN". strValue must not be
            // null, since Double.valueOf throws NullPointerException for null instead of
            // NumberFormatException.
            return Integer.valueOf(strValue);
        }
        catch (final NumberFormatException nfe1) {
            try {
                return Double.valueOf(strValue);
            }
            catch (final NumberFormatException nfe2) {
            }
        }

        return null;
    }

    /**
     * Implementation of an action to open the file for editing.
     */
    protected class EditAction extends BaseAction
    {
        /**
         * Subclass to initialize the name.
         */
        public EditAction()
        {
            // With no icons this action has no toolbar button and appears only in popups.
            super(NbBundle.getMessage(VisualEditorBase.class, "Edit"), // NOI18N
                  null,
                  null,
                  99);
        }

        /**
         * Open the file for editing.
         *
         * @param nodes The selected tree element nodes
         * @param actionEvent The action event
         * @throws IOException Everything went terribly wrong
         */
        protected void actionPerformed(final ModelBase.ModelNode[] nodes,
            final ActionEvent actionEvent) throws IOException
        {
            final DataObject     dao   = getFileModel().getDataObject();
            // The data object must provide an EditCookie; the selected nodes are not used.
            final EditCookie ec    =
                dao.getLookup().lookup(EditCookie.class);

            ec.edit();
        }

        /**
         * This action is always applicable.
         *
         * @param nodes The selected tree element nodes to operate on.
         */
        protected boolean isApplicable(final ModelBase.ModelNode[] nodes)
        {
            return true;
        }
    }
}
