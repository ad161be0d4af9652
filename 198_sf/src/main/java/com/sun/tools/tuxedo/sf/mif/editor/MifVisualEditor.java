/*
 * Shows a MIF model as an outline of services, their properties and nested parameters, with one
 * editable value column per row. After initComponents has run, ExplorerManager holds a RootNode
 * whose child factories build nodes from the file model and rebuild them when the model fires a
 * change event. Actions read the explorer selection, edit the model, then refresh the affected
 * node and reselect a row by name on the event queue. A single-threaded RequestProcessor collects
 * view names from view32 side files, and the SUBTYPE combo box reads them. initComponents must run
 * before any other use, because it creates the outline view, the explorer manager and the root
 * node.
 */
package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.atmi.spi.ATMIClientGenerator;
import com.sun.tools.tuxedo.sf.atmi.spi.ATMIServiceGenerator;
import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.ModelBase.ModelNode;
import com.sun.tools.tuxedo.sf.common.OutlineViewEx;
import com.sun.tools.tuxedo.sf.common.PopupList;
import com.sun.tools.tuxedo.sf.common.PopupListAction;
import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.common.SfUtil;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;
import com.sun.tools.tuxedo.sf.common.VisualEditorBase;
import com.sun.tools.tuxedo.sf.mif.lexer.MifTokenId;
import com.sun.tools.tuxedo.sf.mif.model.MifFile;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifNode;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifParameter;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifParent;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifProperty;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifService;
import com.sun.tools.tuxedo.sf.ubb.utils.StringEditor;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;
import com.sun.tools.tuxedo.sf.view.model.ViewFile.ViewSection;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.swing.outline.Outline;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.NotifyDescriptor.Confirmation;
import org.openide.NotifyDescriptor.InputLine;
import org.openide.explorer.ExplorerManager;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Implements ExplorerManager.Provider so the outline view inside this panel can find its explorer
 * manager. The panel also registers itself as a listener on that manager's property changes.
 */
public class MifVisualEditor extends VisualEditorBase implements ExplorerManager.Provider, Serializable, PropertyChangeListener {

    private static final long serialVersionUID = 3280748743140605180L;

    /**
     * Created in initComponents and null before it, like explorerManager and root below; most
     * methods dereference all three.
     */
    private MifOutlineView outlineView;
    private ExplorerManager explorerManager;
    private RootNode root;
    /**
     * Name shared by the outline's value column and by each node property built from
     * BaseParamProperty. The shared name is what places a property's value in that column.
     */
    public static final String PROP_VALUE = "value";    //NOI18N

    /**
     * Shared choice list for INBUF, OUTBUF and ERRBUF. getDefaultPropValue takes the first entry,
     * so a newly added INBUF property starts as "FML".
     */
    private static final String[] bufTypeTags = new String[]{"FML", "FML32", "VIEW", "VIEW32", "STRING", "CARRAY", "XML", "X_OCTET", "X_COMMON", "X_C_TYPE","MBSTRING"};  //NOI18N
    /**
     * Choice list for a parameter's TYPE key; its first entry, "byte", is the default given to a
     * new TYPE property.
     */
    private static final String[] paramTypeTags = new String[]{"byte", "short", "integer", "float", "double", "string", "carray", "dec_t", "xml", "ptr", "fml32", "view32","mbstring"}; //NOI18N

    /**
     * Filled lazily by getActionsImpl, which locks on the list while it does so. The menu list and
     * the toolbar list hold separate action instances, except for the one shared ExpandAllAction.
     */
    private final List<BaseAction> menuActions = new ArrayList<BaseAction>();
    private final List<BaseAction> toolbaActions = new ArrayList<BaseAction>();

    /**
     * Filled on the RP thread and read on the event thread by ComboBoxEditor when it offers
     * SUBTYPE values.
     */
    private ViewsFiller viewsValuesProvider;

    /**
     * Throughput 1, so posted jobs run one after another on a single worker.
     */
    private final RequestProcessor RP = new RequestProcessor(MifVisualEditor.class.getSimpleName(), 1);

    /**
     * Created once and put into both action lists, so the toolbar and the popup menu show the same
     * expand or collapse toggle state.
     */
    private ExpandAllAction expandAllAction = null;

    public MifVisualEditor(MifEditorSupport support, ModelBase model) {
        super(support, model);
    }

    @Override
    protected MifFile getFileModel() {
        return (MifFile) super.getFileModel();
    }

    @Override
    protected MifEditorSupport getSupport() {
        return (MifEditorSupport) super.getSupport();
    }

    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /**
     * The view scan is posted first so it can run while the UI is built. The toolbar actions are
     * built last because ExpandAllAction's constructor reads both root and outlineView.
     */
    @Override
    public void initComponents() {
        super.initComponents();

        // The primary file of the edited data object is the anchor from which the view32 side
        // files are located.
        viewsValuesProvider = new ViewsFiller(getFileModel().getDataObject().getPrimaryFile());
        RP.post(viewsValuesProvider);

        explorerManager = new ExplorerManager();
        root = new RootNode();
        explorerManager.setRootContext(root);
        explorerManager.addPropertyChangeListener(this);

        outlineView = new MifOutlineView();
        add(outlineView, BorderLayout.CENTER);

        for (BaseAction action : getActionsImpl(true)) {
            addToolbarAction(action);
        }
    }

    /**
     * Delegates to the outline view, which rebuilds its popup on every call.
     */
    @Override
    public JPopupMenu getComponentPopupMenu() {
        return outlineView.getComponentPopupMenu();
    }

    private BaseAction[] getActionsImpl(boolean toolbar) {
        return getActionsImpl(null, toolbar);
    }

    /**
     * Fills the cached list once, then returns a fresh array holding the cached actions followed
     * by ownActions. Callers can therefore extend the result without touching the cache. For
     * example, ParamNode passes its rename action and gets the seven shared menu actions plus one.
     */
    private BaseAction[] getActionsImpl(BaseAction[] ownActions, boolean toolbar) {
        List<BaseAction> actions = toolbar ? toolbaActions : menuActions;
        synchronized (actions) {
            if (actions.isEmpty()) {
                if (expandAllAction == null) {
                    expandAllAction = new ExpandAllAction();
                }
                actions.add(expandAllAction);
                actions.add(new AddServiceAction());
                actions.add(new AddParameterAction());
                actions.add(new AddPropertyPopupWrapper());
                actions.add(new DeleteAction());
                actions.add(new GenerateServiceAction());
                actions.add(new GenerateClientAction());
            }
            List<BaseAction> result = new ArrayList<BaseAction>(actions);
            if (ownActions != null) {
                result.addAll(Arrays.asList(ownActions));
            }
            return result.toArray(new BaseAction[0]);
        }
    }

    /**
     * Expands the whole tree each time the panel is added to a displayable hierarchy.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        outlineView.expandAll(root, true);
    }

    /**
     * Deferred with invokeLater so focus moves to the outline table after the current event has
     * been handled.
     */
    @Override
    public void requestFocus() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override

            public void run() {
                outlineView.getOutline().requestFocus();
            }
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
        }
    }

    /**
     * Called when the file model changes; replaces every service node by rebuilding the root's
     * children.
     */
    @Override
    protected void fileModelChanged() {
        root.refresh();
    }

    private void selectNodeByName(final Node parentNode, final String name) {
        selectNodeByName(parentNode, name, false);
    }

    /**
     * Runs later on the event thread, after work already queued by a preceding refresh. It selects
     * the first child whose getName matches and, if asked, expands that child. A vetoed selection
     * is ignored and leaves the selection as it was. Focus goes back to the outline table even
     * when no child matches.
     */
    private void selectNodeByName(final Node parentNode, final String name, final boolean expand) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Node nodeToSelect = null;
                for (Node child : parentNode.getChildren().getNodes()) {
                    if (name.equals(child.getName())) {
                        nodeToSelect = child;
                        break;
                    }
                }
                if (nodeToSelect != null) {
                    try {
                        explorerManager.setSelectedNodes(new Node[]{nodeToSelect});
                        if (expand) {
                            outlineView.expandNode(nodeToSelect);
                        }
                    } catch (PropertyVetoException ignore) {
                    }
                }
                outlineView.getOutline().requestFocus();
            }
        });
    }

    /**
     * Returns the sibling before the node if there is one, otherwise the sibling after it,
     * otherwise null. With children [A, B, C], B gives A and A gives B. A node with no parent, or
     * an only child, gives null.
     */
    private static Node getPrevOrNext(Node node) {
        Node parentNode = node.getParentNode();
        Node result = null;
        boolean found = false;
        if (parentNode != null) {
            for (Node child : parentNode.getChildren().getNodes()) {
                if (found) {
                    return child;
                }
                if (child == node) {
                    found = true;
                    if (result != null) {
                        return result;
                    }
                }
                result = child;
            }
        }
        return null;
    }

    /**
     * A key with a non-null choice list gets a combo box; any other key gets a plain string
     * editor. SUBTYPE is a combo box only while the parent's TYPE is view32.
     */
    private Node.Property<?> createProperty(BaseNode node, MifProperty property) {
        if (getTags(property, property.getKey()) != null) {
            return new ComboBoxProperty(node, property);
        } else {
            return new StringProperty(property);
        }
    }

    /**
     * Context-aware variant used when an editor is chosen for an existing property. For SUBTYPE
     * the one-element array only serves to be non-null, so that createProperty picks
     * ComboBoxProperty. ComboBoxEditor then supplies the real view names.
     */
    private String[] getTags(MifProperty property, MifTokenId tokenID) {
        switch (tokenID) {
            case SERVICETYPE:
                return new String[]{"service", "oneway", "queue"};    //NOI18N
            case SERVICEMODE:
                return new String[]{"tuxedo", "webservice"};  //NOI18N
            case EXPORT:
                return new String[]{"Y", "N"};  //NOI18N
            case INBUF:
                return bufTypeTags;
            case OUTBUF:
                return bufTypeTags;
            case ERRBUF:
                return bufTypeTags;
            case TYPE:
                return paramTypeTags;
            case ACCESS:
                return new String[]{"in", "out", "err", "inout", "inerr", "outerr", "inouterr", "noaccess"};    //NOI18N
            case SUBTYPE:
                // subtype is offered as a combo box only for view32 parameters
                MifProperty typeProperty = property.getParent().getProperty(MifTokenId.TYPE);
                // The string concatenation turns a null TYPE value into a text that never equals
                // view32, so no null check on the value is needed.
                if (typeProperty != null && "view32".equalsIgnoreCase(""+typeProperty.getValue())) {
                    return new String[]{""};
                } else {
                    return null;
                }
        }
        return null;
    }

    /**
     * Context-free variant used only for default values. It has no SUBTYPE case because a SUBTYPE
     * default cannot depend on a sibling property; keys not listed give null.
     */
    private String[] getTags(MifTokenId tokenID) {
        switch (tokenID) {
            case SERVICETYPE:
                return new String[]{"service", "oneway", "queue"};    //NOI18N
            case SERVICEMODE:
                return new String[]{"tuxedo", "webservice"};  //NOI18N
            case EXPORT:
                return new String[]{"Y", "N"};  //NOI18N
            case INBUF:
                return bufTypeTags;
            case OUTBUF:
                return bufTypeTags;
            case ERRBUF:
                return bufTypeTags;
            case TYPE:
                return paramTypeTags;
            case ACCESS:
                return new String[]{"in", "out", "err", "inout", "inerr", "outerr", "inouterr", "noaccess"};    //NOI18N
        }
        return null;
    }

    /**
     * Default for a new property: the first choice, otherwise an empty string. ACCESS gives "in",
     * SERVICETYPE gives "service", and a key with no list such as TUXSERVICE gives an empty value.
     */
    private String getDefaultPropValue(MifTokenId tokenID) {
        String[] tags = getTags(tokenID);
        String value = (tags != null && tags.length > 0) ? tags[0] : ""; //NOI18N
        return value;
    }

    /**
     * Adapts explorer selection events to the base class's listener. A null listener is tolerated:
     * it is checked on each event and then simply skipped.
     */
    @Override
    protected void addSelectionListener(final SelectionListener listener) {
        explorerManager.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES) && listener != null) {
                    listener.selectionChanged();
                }
            }
        });
    }

    @Override
    protected JComponent getMainComponent() {
        return outlineView.getOutline();
    }

    /**
     * Converts the explorer selection into model nodes, skipping nodes that are not BaseNode or
     * that carry no model node. An empty selection gives an empty array.
     */
    @Override
    protected ModelNode[] getSelectedNodes() {
        Node[] nodes = explorerManager.getSelectedNodes();
        List<ModelNode> result = new ArrayList<ModelNode>(nodes.length);
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof BaseNode) {
                MifNode mifNode = ((BaseNode) nodes[i]).getMifNode();
                if (mifNode != null) {
                    result.add(mifNode);
                }
            }
        }
        return result.toArray(new ModelNode[result.size()]);
    }

    /**
     * Outline with the node tree column plus the single PROP_VALUE column. Drag and drop is
     * switched off in both directions, and the hidden root makes services appear as the top-level
     * rows.
     */
    private class MifOutlineView extends OutlineViewEx {

        private final JPopupMenu popupMenu;

        public MifOutlineView() {
            super(NbBundle.getMessage(MifVisualEditor.class, "NodeColumnTitle")); //NOI18N
            setDragSource(false);
            setDropTarget(false);
            setAllowedDragActions(DnDConstants.ACTION_NONE);
            setAllowedDropActions(DnDConstants.ACTION_NONE);
            getOutline().setRootVisible(false);
            addPropertyColumn(PROP_VALUE, NbBundle.getMessage(MifVisualEditor.class, "ValueColumnTitle"));   //NOI18N
            Outline outline = getOutline();
            outline.setRenderDataProvider(new OutlineViewEx.DefaultRenderDataProvider(outline, this));
            popupMenu = new JPopupMenu();
        }

        /**
         * Cleared and refilled on every request, so the popup always reflects the current menu
         * actions and their popup presenters.
         */
        public JPopupMenu getComponentPopupMenu() {
            popupMenu.removeAll();
            for (BaseAction action : getActionsImpl(false)) {
                popupMenu.add(action.getPopupPresenter());
            }
            return popupMenu;
        }
    }

    //---------------------------------------------------------------
    //--- Sub-classes ---------------------------------------------------------
    //---------------------------------------------------------------
    private abstract class RefreshableNode extends AbstractNode {

        public RefreshableNode(Children children) {
            super(children);
        }

        public RefreshableNode(Children children, Lookup lookup) {
            super(children, lookup);
        }

        /**
         * Hands this node to the outline's expandAll. Subclasses call it after replacing their
         * children so the new subtree is shown expanded again.
         */
        public void refresh() {
            outlineView.expandAll(this, false);
        }

    }

    private class RootNode extends RefreshableNode {

        public RootNode() {
            super(Children.create(new RootChildFactory(), true));
        }

        /**
         * Setting LEAF first drops the old children so that the fresh factory, which reads the
         * current service list, fully replaces them.
         */
        @Override
        public void refresh() {
            setChildren(Children.LEAF);
            setChildren(Children.create(new RootChildFactory(), true));
            super.refresh();
        }
    }

    /**
     * Its lookup holds the model node, and its name and display name both come from that model
     * node. selectNodeByName therefore matches rows against model names.
     */
    protected abstract class BaseNode extends RefreshableNode {

        private final MifNode mifNode;

        public BaseNode(MifNode node, Children children) {
            super(children, Lookups.fixed(new Object[]{node}));
            mifNode = node;
        }

        protected MifNode getMifNode() {
            return mifNode;
        }

        @Override
        public String getDisplayName() {
            return mifNode.getName();
        }

        @Override
        public String getName() {
            return mifNode.getName();
        }

        /**
         * The same icon is used whether the node is expanded or collapsed.
         */
        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }
    }

    protected abstract class ParentNode extends BaseNode {

        public ParentNode(MifParent node, Children children) {
            super(node, children);
        }

        @Override
        protected MifParent getMifNode() {
            return (MifFile.MifParent) super.getMifNode();
        }
    }

    protected class ServiceNode extends ParentNode {

        public ServiceNode(MifService service) {
            super(service, Children.create(new ServiceChildFactory(service), true));
            // The service must belong to the model this editor shows; the factories and actions
            // all edit getFileModel().
            SfLogger.assertTrue(service.getModel() == getFileModel());
        }

        @Override
        public void refresh() {
            // Builds a new factory over the same service, so that properties or parameters added
            // or removed since the last build show up.
            setChildren(Children.create(new ServiceChildFactory(getMifNode()), true));
            super.refresh();
        }

        @Override
        protected MifService getMifNode() {
            return (MifService) super.getMifNode();
        }

        @Override
        public Image getIcon(int type) {
            return SfIcons.getServiceIcon().getImage();
        }

        /**
         * Shows the TUXSERVICE value when it is present and non-empty, otherwise the model name. A
         * service named svc1 with TUXSERVICE set to ECHO appears as ECHO, while getName still
         * returns svc1.
         */
        @Override
        public String getDisplayName() {
            MifService service = getMifNode();
            if(service.getProperty(MifTokenId.TUXSERVICE) != null  &&
                    service.getProperty(MifTokenId.TUXSERVICE).getValue() != null && !(service.getProperty(MifTokenId.TUXSERVICE).getValue() + "").isEmpty())   
                return service.getProperty(MifTokenId.TUXSERVICE).getValue() + "";
            return super.getDisplayName();
        }

        
        @Override
        public Action[] getActions(boolean context) {
            return getActionsImpl(false);
        }
    }

    protected class PropertyNode extends BaseNode {

        public PropertyNode(MifProperty property) {
            super(property, Children.LEAF);
            SfLogger.assertTrue(property.getModel() == getFileModel());
        }

        @Override protected MifProperty getMifNode() {
            return (MifProperty) super.getMifNode();
        }

        /**
         * Supplies exactly one property, the PROP_VALUE one, which the outline renders and edits
         * in its value column.
         */
        @Override
        public PropertySet[] getPropertySets() {
            return new PropertySet[]{new MifVisualEditor.SingletonPropertySet(createProperty(this, getMifNode()))};
        }

        /**
         * Properties directly under a service get the property icon; properties under a parameter
         * get the empty icon.
         */
        @Override
        public Image getIcon(int type) {
            if (getMifNode().getParent() instanceof MifService) {
                return SfIcons.getMifPropertyIcon().getImage();
            } else {
                return SfIcons.getEmptyIcon().getImage();
            }
        }

        @Override
        public Action[] getActions(boolean context) {
            return getActionsImpl(false);
        }
    }

    protected class ParamNode extends ParentNode {
        
        /**
         * Created per parameter node and added only to that node's context menu, after the shared
         * actions.
         */
        private final BaseAction renameAction;

        public ParamNode(MifParameter param) {
            super(param, Children.create(new ParamChildFactory(param), true));
            SfLogger.assertTrue(param.getModel() == getFileModel());
            // Prompts with the current name filled in and trims the input. It rejects names that
            // fail SfUtil.isValidCIdentifier or that the parent already uses for a parameter.
            // Otherwise it renames the model node and fires a display name change so the row
            // repaints.
            renameAction = new BaseAction(NbBundle.getMessage(MifVisualEditor.class, "Rename"), null, null, 100) {
                @Override protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
                    String text = NbBundle.getMessage(MifVisualEditor.class, "EnterParameterNameLabel");
                    String title = NbBundle.getMessage(MifVisualEditor.class, "EnterParameterNameTitle");
                    final InputLine dlg = new NotifyDescriptor.InputLine(text, title, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
                    String oldName = getMifNode().getName();
                    dlg.setInputText(oldName);
                    if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                        String newName = dlg.getInputText().trim();
                        if (!SfUtil.isValidCIdentifier(newName)) {
                            javax.swing.JOptionPane.showMessageDialog(outlineView, 
                                    NbBundle.getMessage(MifVisualEditor.class, "ParameterNameIsEnvalid.Message"),
                                    NbBundle.getMessage(MifVisualEditor.class, "ParameterNameIsEnvalid.Title"), javax.swing.JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        if (getMifNode().getParent().getParameter(newName) != null) {
                            javax.swing.JOptionPane.showMessageDialog(outlineView,
                                    NbBundle.getMessage(MifVisualEditor.class, "ParameterNameShouldBeUnique.Message"),
                                    NbBundle.getMessage(MifVisualEditor.class, "ParameterNameShouldBeUnique.Title"), javax.swing.JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        getMifNode().setName(newName);
                        fireDisplayNameChange(oldName, getMifNode().getName());
                    }
                }

                // Allows any selection of at most one node; only a null array or several nodes
                // disable it.
                @Override protected boolean isApplicable(ModelNode[] nodes) {
                    if (nodes == null || nodes.length > 1) {
                        return false;
                    }
                    return true;
                }
            };
        }

        @Override
        public void refresh() {
            setChildren(Children.create(new ParamChildFactory(getMifNode()), true));
            super.refresh();
        }

        @Override protected MifParameter getMifNode() {
            return (MifFile.MifParameter) super.getMifNode();
        }

        @Override
        public Image getIcon(int type) {
            return SfIcons.getMifParameterIcon().getImage();
        }
        
        @Override public BaseAction[] getActions(boolean context) {
            return getActionsImpl(new BaseAction[]{renameAction}, false);
        }
    }

    /**
     * Each factory listens to the file model through a weak listener, so a factory dropped by a
     * refresh does not stay reachable from the model. Any model change recomputes this factory's
     * keys.
     */
    private abstract class BaseChildFactory<T extends MifNode> extends ChildFactory<T> implements ChangeListener {

        public BaseChildFactory() {
            getFileModel().addChangeListener(WeakListeners.change(this, getFileModel()));
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            refresh(true);
        }
    }

    /**
     * One ServiceNode per service, in the model's order. Returning true tells the ChildFactory the
     * key list is complete.
     */
    private class RootChildFactory extends BaseChildFactory<MifService> {

        @Override
        protected boolean createKeys(List<MifService> toPopulate) {
            toPopulate.addAll(getFileModel().getServices());
            return true;
        }

        @Override
        protected Node createNodeForKey(MifService key) {
            return new ServiceNode(key);
        }
    }

    /**
     * Lists the parameter's properties before its nested parameters, which fixes their order in
     * the tree. A key of any other model type raises IllegalArgumentException.
     */
    private class ParamChildFactory extends BaseChildFactory<MifNode> {

        private final MifParameter parameter;

        public ParamChildFactory(MifParameter parameter) {
            super();
            this.parameter = parameter;
        }

        @Override
        protected boolean createKeys(List<MifNode> toPopulate) {
            toPopulate.addAll(parameter.getProperties());
            toPopulate.addAll(parameter.getParameters());
            return true;
        }

        @Override
        protected Node createNodeForKey(MifNode key) {
            if (key instanceof MifParameter) {
                return new ParamNode((MifParameter) key);
            } else if (key instanceof MifProperty) {
                return new PropertyNode((MifProperty) key);
            } else {
                throw new IllegalArgumentException("Unexpected ley class: " + key.getClass().getName());    //NOI18N
            }
        }
    }

    /**
     * Same layout as ParamChildFactory, applied to a service: properties first, then parameters.
     */
    private class ServiceChildFactory extends BaseChildFactory<MifNode> {

        private final MifService service;

        public ServiceChildFactory(MifService service) {
            super();
            this.service = service;
        }

        @Override
        protected boolean createKeys(List<MifNode> toPopulate) {
            toPopulate.addAll(service.getProperties());
            toPopulate.addAll(service.getParameters());
            return true;
        }

        @Override
        protected Node createNodeForKey(MifNode key) {
            if (key instanceof MifParameter) {
                return new ParamNode((MifParameter) key);
            } else if (key instanceof MifProperty) {
                return new PropertyNode((MifProperty) key);
            } else {
                throw new IllegalArgumentException("Unexpected ley class: " + key.getClass().getName());    //NOI18N
            }
        }
    }

    /**
     * Property set with a single entry, the value property created by createProperty.
     */
    private static class SingletonPropertySet extends Node.PropertySet {

        private final Node.Property<?> property;

        public SingletonPropertySet(Node.Property<?> property) {
            this.property = property;
        }

        @Override
        public Node.Property<?>[] getProperties() {
            return new Node.Property<?>[]{property};
        }
    }

    //---------------------------------------------------------------
    private static abstract class BaseParamProperty<T> extends PropertySupport<T> {

        protected final MifProperty property;

        /**
         * Uses PROP_VALUE as the property name so it binds to the value column. The two true flags
         * make it both readable and writable.
         */
        public BaseParamProperty(MifProperty parameter, Class<T> valueClass) {
            super(PROP_VALUE, valueClass, NbBundle.getMessage(MifVisualEditor.class, "PropValueDisplayName"), NbBundle.getMessage(MifVisualEditor.class, "PropValueDescription"), true, true);  //NOI18N
            property = parameter;
        }
    }

    private static class StringProperty extends BaseParamProperty<String> {

        public StringProperty(MifProperty property) {
            super(property, String.class);
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return property.getValue().toString();
        }

        /**
         * Only a TUXSERVICE value is checked. It is rejected when an ATMIServiceGenerator is
         * registered and reports the name as already used for this file, and also when it is not a
         * valid C identifier. The exception message is the user-facing text, and on rejection the
         * model value stays unchanged. Values for every other key are written through as given.
         */
        @Override
        public void setValue(String stringValue) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            if ( property.getKey() == MifTokenId.TUXSERVICE) {
                ATMIServiceGenerator serviceGenerator = Lookup.getDefault().lookup(ATMIServiceGenerator.class);
                if (serviceGenerator != null && serviceGenerator.hasService(stringValue, property.getModel().getDataObject().getPrimaryFile())) {
                    throw new IllegalArgumentException(NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeUnique.Message")); //NOI18N
                }
                if ( !SfUtil.isValidCIdentifier(stringValue)) {
                    throw new IllegalArgumentException(NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeValidC.Message")); //NOI18N
                }
            }
            property.setValue(stringValue);
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new StringEditor();
        }
    }

    /**
     * Unlike StringProperty it keeps its node, because its editor has to refresh that node's
     * parent when the TYPE changes.
     */
    private class ComboBoxProperty extends BaseParamProperty<String> {

        private final BaseNode node;

        public ComboBoxProperty(BaseNode node, MifProperty property) {
            super(property, String.class);
            this.node = node;
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return property.getValue().toString();
        }

        @Override
        public void setValue(String stringValue) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            property.setValue(stringValue);
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new ComboBoxEditor(node, property);
        }
    }

    //---------------------------------------------------------------

    private class ComboBoxEditor extends PropertyEditorSupport {

        private final MifProperty property;
        private final BaseNode node;

        /**
         * Only a TYPE editor listens to its own change events, and it acts only when the editor
         * text differs from the model value. Switching to view32 adds a SUBTYPE property set to
         * <unknown> if none exists and refreshes the parameter node so the new row appears.
         * Switching away from view32 refreshes the parameter node so SUBTYPE is rebuilt as a plain
         * string property. Example: string to view32 with no SUBTYPE yields a new SUBTYPE row.
         */
        public ComboBoxEditor(BaseNode node, MifProperty property) {
            this.property = property;
            this.node = node;
            if (property.getKey() == MifTokenId.TYPE) {
                addPropertyChangeListener(new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        if (!property.getValue().equals(getAsText())) {
                            if (getAsText().equalsIgnoreCase("view32")) {   //NOI18N
                                if (property.getParent().getProperty(MifTokenId.SUBTYPE) == null) {
                                    getFileModel().createProperty(property.getParent(), MifTokenId.SUBTYPE, "<unknown>");    //NOI18N
                                    // The property node's parent is the service or parameter node
                                    // that owns the property, and refreshing it rebuilds that
                                    // node's rows.
                                    Node node = ComboBoxEditor.this.node.getParentNode();
                                    if (node instanceof RefreshableNode) {
                                        ((RefreshableNode) node).refresh();
                                    }
                                }
                            } else if ("view32".equalsIgnoreCase(ComboBoxEditor.this.property.getValue()+"")) {
                                Node node = ComboBoxEditor.this.node.getParentNode();
                                if (node instanceof RefreshableNode) {
                                    ((RefreshableNode) node).refresh();
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * For SUBTYPE it returns a snapshot of the view names collected so far; the list may be
         * partial or empty while the background scan is still running. Every other key gets the
         * same list as createProperty.
         */
        @Override
        public String[] getTags() {
            if (property.getKey() == MifTokenId.SUBTYPE) {
                return (viewsValuesProvider.viewNames.toArray(new String[0]));
            }
            return MifVisualEditor.this.getTags(property, property.getKey());
        }
    }

    /**
     * Runs once on RP and appends the view name of every section of every view32 side file found
     * for the edited file. The list is synchronized because the event thread reads it while this
     * job writes it.
     */
    private class ViewsFiller implements Runnable {

        private final FileObject fileObject;
        private final List<String> viewNames = Collections.synchronizedList(new ArrayList<String>());

        public ViewsFiller(FileObject fileObject) {
            this.fileObject = fileObject;
        }

        @Override
        public void run() {
            for (FileObject fo : TuxedoSideFilesList.getViews32(fileObject)) {
                addFieldsFrom(fo);
            }
        }

        /**
         * A file that fails to load is printed to stderr and skipped, so the names of the
         * remaining files are still collected.
         */
        private void addFieldsFrom(FileObject fo) {
            try {
                ViewFile viewFile = ViewFile.get(fo);
                if (viewFile != null) {
                    for (ViewSection block : viewFile.getSections()) {
                        String name = block.getViewName();
                        viewNames.add(name);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace(System.err);
            }
        }
    }

    //---------------------------------------------------------------
    //--- Actions -------------------------------------------------------------
    //---------------------------------------------------------------
    
    private class ExpandAllAction extends ToggleBaseAction {

        /**
         * The toggle-state value decides the next click: TRUE collapses, FALSE expands. The
         * constructor sets it from whether the first root child is expanded and switches the
         * labels to match; with no children the state stays FALSE.
         */
        public ExpandAllAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "ExpandAllActionName"), "expandAll.png", "expandAll_disabled.png", 1); //NOI18N
            putValue("ToolTipText", NbBundle.getMessage(MifVisualEditor.class, "ExpandAllActionName")); //NOI18N
            putValue("toggle-state", Boolean.FALSE); //NOI18N
            Node child = root.getChildren().getNodeAt(0);
            if (child != null && !outlineView.isExpanded(child)) {
                putValue("toggle-state", Boolean.TRUE); //NOI18N
                putValue(SHORT_DESCRIPTION, NbBundle.getMessage(MifVisualEditor.class, "CollapseAllActionName")); //NOI18N
                putValue("ToolTipText", NbBundle.getMessage(MifVisualEditor.class, "CollapseAllActionName")); //NOI18N
            }
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        /**
         * Flips between collapsing and expanding the whole tree. The description, tooltip and
         * toggle state are updated together so the next click does the opposite.
         */
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            super.actionPerformed(nodes, actionEvent);
            Boolean toogled = (Boolean) getValue("toggle-state"); //NOI18N
            if (toogled != null && toogled) {
                outlineView.collapseAll(root, true);
                putValue(SHORT_DESCRIPTION, NbBundle.getMessage(MifVisualEditor.class, "ExpandAllActionName")); //NOI18N
                putValue("ToolTipText", NbBundle.getMessage(MifVisualEditor.class, "ExpandAllActionName")); //NOI18N
                putValue("toggle-state", Boolean.FALSE); //NOI18N
            } else {
                outlineView.expandAll(root, true);
                putValue(SHORT_DESCRIPTION, NbBundle.getMessage(MifVisualEditor.class, "CollapseAllActionName")); //NOI18N
                putValue("ToolTipText", NbBundle.getMessage(MifVisualEditor.class, "CollapseAllActionName")); //NOI18N
                putValue("toggle-state", Boolean.TRUE); //NOI18N
            }
        }
    }
    
    private class AddParameterAction extends BaseAction {

        public AddParameterAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "AddParameterActionName"), "addMifParameter.png", "addMifParameter_disabled.png", 3);    //NOI18N
        }

        /**
         * Enabled only for a single selected service or parameter, since only those can hold
         * parameters.
         */
        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            if (nodes.length == 1) {
                return nodes[0] instanceof MifParent;
            }
            return false;
        }
        @Override
        protected void actionPerformed(ModelNode[] modelNodes, ActionEvent actionEvent) throws IOException {
            if (modelNodes.length == 1 && modelNodes[0] instanceof MifParent) {
                MifParent mifParent = (MifParent) modelNodes[0];
                BaseNode parentVisualNode = null;
                Node[] visualNodes = explorerManager.getSelectedNodes();
                if (visualNodes.length == 1 && visualNodes[0] instanceof BaseNode && ((BaseNode) visualNodes[0]).getMifNode() == mifParent) {
                    parentVisualNode = (BaseNode) visualNodes[0];
                }
                String text = NbBundle.getMessage(MifVisualEditor.class, "EnterParameterNameLabel");
                String title = NbBundle.getMessage(MifVisualEditor.class, "EnterParameterNameTitle");
                final InputLine dlg = new NotifyDescriptor.InputLine(text, title, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
                if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                    String newName = dlg.getInputText().trim();
                    if (!SfUtil.isValidCIdentifier(newName)) {
                        javax.swing.JOptionPane.showMessageDialog(outlineView, 
                                NbBundle.getMessage(MifVisualEditor.class, "ParameterNameIsEnvalid.Message"),
                                NbBundle.getMessage(MifVisualEditor.class, "ParameterNameIsEnvalid.Title"), javax.swing.JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    if (mifParent.getParameter(newName) != null) {
                        javax.swing.JOptionPane.showMessageDialog(outlineView,
                                NbBundle.getMessage(MifVisualEditor.class, "ParameterNameShouldBeUnique.Message"),
                                NbBundle.getMessage(MifVisualEditor.class, "ParameterNameShouldBeUnique.Title"), javax.swing.JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    MifParameter param = getFileModel().createParameter(mifParent, newName);
                    for (MifTokenId tokenID : MifFile.getParameterMandatoryProperyKeys()) {
                        String value = getDefaultPropValue(tokenID);
                        getFileModel().createProperty(param, tokenID, value);
                    }
                    if (parentVisualNode != null) {
                        parentVisualNode.refresh();
                        selectNodeByName(parentVisualNode, newName, true);
                    }
                }
                return;
            }
        }
    }

    private class AddServiceAction extends BaseAction {

        public AddServiceAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "AddServiceActionName"), "addService.png", "addService_disabled.png", 2);    //NOI18N
        }

        /**
         * Always enabled, because a service is added at the top level whatever is selected.
         */
        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        /**
         * The trimmed name is checked against services already known to a registered
         * ATMIServiceGenerator for this file. The service gets its mandatory properties with their
         * default values before it is added to the model. The root is then rebuilt and the new
         * service row is selected and expanded by name.
         */
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            String text = NbBundle.getMessage(MifVisualEditor.class, "EnterServiceNameLabel");
            String title = NbBundle.getMessage(MifVisualEditor.class, "EnterServiceNameTitle");
            final InputLine dlg = new NotifyDescriptor.InputLine(text, title, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String name = dlg.getInputText().trim();
                
                ATMIServiceGenerator serviceGenerator = Lookup.getDefault().lookup(ATMIServiceGenerator.class);
                if (serviceGenerator != null && serviceGenerator.hasService(name, getFileModel().getDataObject().getPrimaryFile())) {
                    javax.swing.JOptionPane.showMessageDialog(outlineView,
                            NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeUnique.Message"), //NOI18N
                            NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeUnique.Title"), javax.swing.JOptionPane.ERROR_MESSAGE); //NOI18N
                    return;
                }
                MifService service = getFileModel().createService(name);
                if ( !SfUtil.isValidCIdentifier(name)) {
                    javax.swing.JOptionPane.showMessageDialog(outlineView,
                            NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeValidC.Message"), //NOI18N
                            NbBundle.getMessage(MifVisualEditor.class, "ServiceNameShouldBeValidC.Title"), javax.swing.JOptionPane.ERROR_MESSAGE); //NOI18N
                    return;
                }
                for (MifTokenId tokenID : MifFile.getServiceMandatoryProperyKeys()) {
                    String value = getDefaultPropValue(tokenID);
                    getFileModel().createProperty(service, tokenID, value);
                }
                getFileModel().addService(service);
                
                root.refresh();
                selectNodeByName(root, name, true);
                
            }
        }
    }

    //---------------------------------------------------------------
    private class AddPropertyAction extends AbstractAction {

        private final BaseNode node;
        private final MifTokenId tokenID;

        /**
         * The menu label is the token's fixed text, and the name-based selection after adding uses
         * that same text.
         */
        public AddPropertyAction(MifTokenId tokenID, BaseNode node) {
            super(tokenID.fixedText());
            this.node = node;
            this.tokenID = tokenID;
        }

        /**
         * Creates the property with its default value, refreshes the owning node and selects the
         * child named after the token's fixed text. A node whose model object cannot hold
         * properties is left unchanged.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            MifNode mifNode = node.getMifNode();
            if (mifNode instanceof MifParent) {
                MifParent mifParent = (MifParent) mifNode;
                String value = getDefaultPropValue(tokenID);
                getFileModel().createProperty(mifParent, tokenID, value);
                if (node instanceof RefreshableNode) {
                    node.refresh();
                }
                selectNodeByName(node, tokenID.fixedText());
                return;
            }
        }
    }

    //---------------------------------------------------------------
    private class AddPropertyPopupWrapper extends BaseAction {

        /**
         * Created together with the wrapper, whose construction happens after initComponents has
         * created outlineView; the popup action's constructor needs the outline.
         */
        AddPropertyPopupAction delegate = new AddPropertyPopupAction();

        public AddPropertyPopupWrapper() {
            super(NbBundle.getMessage(MifVisualEditor.class, "AddPropertyActionName"), "addMifProperty.png", "addMifProperty_disabled.png", 4); //NOI18N
        }

        /**
         * Enabled only when the single selected model node is a service or a parameter. A selected
         * property row therefore disables it here, even though fillPopup would map such a row to
         * its parent.
         */
        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            if (nodes.length == 1) {
                return nodes[0] instanceof MifService || nodes[0] instanceof MifParameter;
            }
            return false;
        }

        /**
         * Deferred to the event queue, then positioned 64 pixels right of the left edge of the
         * selected row's first cell, in screen coordinates. With no selected row the popup keeps
         * its previous location.
         */
        @Override protected void actionPerformed(ModelNode[] nodes, final ActionEvent actionEvent) throws IOException {
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    int selectedRow = outlineView.getOutline().getSelectedRow();
                    if (selectedRow >= 0) {
                        Rectangle rect = outlineView.getOutline().getCellRect(selectedRow, 0, true);
                        Point loc = rect.getLocation();
                        loc.x += 64;
                        SwingUtilities.convertPointToScreen(loc, outlineView.getOutline());
                        delegate.setLocation(loc);
                    }
                    delegate.actionPerformed(actionEvent);
                }
            });
            
        }

    }

    //---------------------------------------------------------------
    private class AddPropertyPopupAction extends PopupListAction {

        public AddPropertyPopupAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "AddPropertyActionName"), outlineView.getOutline());   //NOI18N
        }

        /**
         * With one selected row, a property row is replaced by its parent. The candidate keys are
         * the service or parameter keywords for that parent, minus the keys the parent already
         * has. For example, a service that already has SERVICETYPE and EXPORT is not offered those
         * two again. Any other selection leaves the popup empty.
         */
        @Override protected void fillPopup(PopupList popup) {
            MifParent mifParent = null;
            MifTokenId[] tokenIDs = null;
            Node[] selectedNodes = explorerManager.getSelectedNodes();
            if (selectedNodes.length == 1) {
                Node selectedNode = selectedNodes[0];
                if (selectedNode instanceof PropertyNode) {
                    selectedNode = selectedNode.getParentNode();
                }
                if (selectedNode instanceof ServiceNode) {
                    mifParent = ((ServiceNode) selectedNode).getMifNode();
                    tokenIDs = MifTokenId.values("keyword", "serviceKey");  //NOI18N
                } else if (selectedNode instanceof ParamNode) {
                    mifParent = ((ParamNode) selectedNode).getMifNode();
                    tokenIDs = MifTokenId.values("keyword", "parameterKey");    //NOI18N
                }
                if (mifParent == null) {
                    return;
                }
                if (tokenIDs != null) {
                    Set<MifTokenId> existent = EnumSet.noneOf(MifTokenId.class);
                    for (MifProperty prop : mifParent.getProperties()) {
                        existent.add(prop.getKey());
                    }
                    for (MifTokenId tokenID : tokenIDs) {
                        if (!existent.contains(tokenID)) {
                            // The resolved parent node is passed, so the new property is added to
                            // that node and its row is selected under it.
                            popup.addAction(new AddPropertyAction(tokenID, (BaseNode) selectedNode));
                        }
                    }
                }
                return;
            }
        }

        @Override public CharSequence getDocumentation(Action action) {
            return null;
        }
    }

    //---------------------------------------------------------------
    private class DeleteAction extends BaseAction {

        public DeleteAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "DeleteAction"), "remove.png", "remove_disabled.png", 5); //NOI18N
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Enabled for exactly one selected node of any kind: service, property or parameter.
            return nodes.length == 1;
        }

        /**
         * After confirmation, a node without a model parent is removed as a service from the file,
         * and any other node is removed from its parent as a property or as a parameter. The
         * parent visual node is then refreshed, and the neighbouring row found before removal is
         * selected by name.
         */
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            Node[] selectedNodes = explorerManager.getSelectedNodes();
            if (nodes.length == 1 && selectedNodes.length == 1) {
                MifNode mifNode = (MifNode) nodes[0];
                String message = NbBundle.getMessage(MifVisualEditor.class, "DeleteRequestMessage", mifNode.getName());    //NOI18N
                String title = NbBundle.getMessage(MifVisualEditor.class, "DeleteRequestTitle", mifNode.getName());    //NOI18N
                final Confirmation dlg = new NotifyDescriptor.Confirmation(message, title, NotifyDescriptor.OK_CANCEL_OPTION);
                if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                    // The parent and the neighbour are taken before the model changes, because the
                    // refresh replaces the selected node and its siblings with new ones.
                    Node parentNode = selectedNodes[0].getParentNode();
                    Node nodeToSelect = getPrevOrNext(selectedNodes[0]);
                    MifParent mifParent = mifNode.getParent();
                    if (mifParent == null) {
                        getFileModel().removeService((MifService) mifNode);
                    } else if (mifNode instanceof MifProperty) {
                        mifParent.removeProperty((MifProperty) mifNode);
                    } else if (mifNode instanceof MifParameter) {
                        mifParent.removeParameter((MifParameter) mifNode);
                    }
                    
                    if (parentNode instanceof RefreshableNode) {
                        ((RefreshableNode) parentNode).refresh();
                    }
                    // the deleted node may have had no sibling to select
                    if (nodeToSelect != null) {
                        selectNodeByName(parentNode, nodeToSelect.getName());
                    }
                    outlineView.getOutline().requestFocus();
                }
                return;
            }
        }
    }

    //---------------------------------------------------------------
    private class GenerateServiceAction extends BaseAction {

        /**
         * Enabled regardless of selection because it works on the whole file.
         */
        public GenerateServiceAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "GenerateServiceAction"), "generateService.png", "generateService_disabled.png", 6);   //NOI18N
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        /**
         * Does nothing when no ATMIServiceGenerator is registered. Otherwise it saves the file
         * first so the generator reads the current content.
         */
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            ATMIServiceGenerator serviceGenerator = Lookup.getDefault().lookup(ATMIServiceGenerator.class);
            if (serviceGenerator != null) {
                FileObject fo = getSupport().getDataObject().getPrimaryFile();
                SfUtil.save(fo);
                serviceGenerator.generateService(fo);
            }
        }
    }

    //---------------------------------------------------------------
    private class GenerateClientAction extends BaseAction {

        public GenerateClientAction() {
            super(NbBundle.getMessage(MifVisualEditor.class, "GenerateClientAction"), "generateClient.png", "generateClient_disabled.png", 7);   //NOI18N
        }
        
        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        /**
         * Mirrors GenerateServiceAction: it saves the file, then runs the registered
         * ATMIClientGenerator, and does nothing when none is registered.
         */
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            ATMIClientGenerator clientGenerator = Lookup.getDefault().lookup(ATMIClientGenerator.class);
            if (clientGenerator != null) {
                FileObject fo = getSupport().getDataObject().getPrimaryFile();
                SfUtil.save(fo);
                clientGenerator.generateClient(fo);
            }
        }
    }

}
