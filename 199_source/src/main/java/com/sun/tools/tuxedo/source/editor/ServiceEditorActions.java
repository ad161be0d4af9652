/*
 * Builds the editing actions of the service editor's outline view, and the right-click menu that
 * shows them. Each action is an inner class bound to one shared ExplorerManager. It listens for
 * selection changes to enable itself, checks whether it applies to the selected nodes, and rereads
 * the current selection when invoked. The add actions call helpers on tree nodes after an input
 * dialog, and delete asks for confirmation first. Rename and change-parameters pass a lookup
 * holding the C/C++ declaration to the NetBeans refactoring actions. After a change, the outline
 * view re-expands the affected subtree and takes focus back.
 */
package com.sun.tools.tuxedo.source.editor;

import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Operation;
import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Parameter;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.BaseNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.FieldNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.OperationNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.OperationsListNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.ParameterNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.ViewListNode;
import com.sun.tools.tuxedo.source.editor.ServiceEditorNodes.ViewNode;
import com.sun.tools.tuxedo.source.refactor.TuxedoCheckModificationRefactoringHookImpl;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.netbeans.modules.cnd.api.model.CsmDeclaration;
import org.netbeans.modules.cnd.refactoring.api.ui.CsmRefactoringActionsFactory;
import org.netbeans.modules.refactoring.api.ui.RefactoringActionsFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.NodePopupFactory;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class ServiceEditorActions extends NodePopupFactory {

    /**
     * Action value key under which BaseAction stores the disabled-state picture, as an Image
     * rather than an Icon.
     */
    public static final String DISABLED_ICON = "disabled-icon";

    private final ExplorerManager explorerManager;
    private final ServiceEditorOutlineView outlineView;
    /**
     * The fixed order of this array is the order used in both the popup menu and the toolbar list.
     */
    private final BaseAction[] actions;

    public ServiceEditorActions(ExplorerManager explorerManager, ServiceEditorOutlineView outlineView, ServiceEditorModel serviceEditorModel) {
        this.explorerManager = explorerManager;
        this.outlineView = outlineView;
        // explorerManager must be assigned before this array is built, because each BaseAction
        // constructor registers itself as a listener on it.
        this.actions = new BaseAction[]{
            new NewOperationAction(),
            new NewViewAction(),
            new NewFieldAction(),
            new ChangeParametersAction(),
            new RefactoringRenameAction(),
            new DeleteAction()
        };
    }

    public List<BaseAction> getActions() {
        return Arrays.asList(actions);
    }

    /**
     * Return all actions which are chosen to be used in the toolbar (i.e. those
     * which have a small icon).
     *
     * @return all actions which are chosen to be used in the toolbar.
     */
    public List<BaseAction> getToolbarActions() {
        // Only the four actions given an icon file qualify. Rename and change-parameters pass null
        // icon names and are left out.
        List<BaseAction> result = new ArrayList<BaseAction>();
        for (BaseAction a : actions) {
            if (a.getValue(Action.SMALL_ICON) != null) {
                result.add(a);
            }
        }
        return result;
    }

    @Override
    public JPopupMenu createPopupMenu(int row, int column, Node[] selectedNodes, Component component) {
        // row and column are ignored. Only actions whose isApplicable accepts the whole selection
        // get an item, so an empty selection yields just the new-operation and new-view items.
        List<BaseAction> availableActions = new ArrayList<BaseAction>();
        for (BaseAction a : getActions()) {
            if (a.isApplicable(selectedNodes)) {
                availableActions.add(a);
            }
        }
        JPopupMenu popup = new JPopupMenu();
        for (BaseAction a : availableActions) {
            Object o = a.getValue(Action.SMALL_ICON);
            Icon icon = (o instanceof Icon) ? (Icon) o : null;
            // Labels may depend on the selection; for example, the delete item names the selected
            // node.
            String text = a.getDisplayName(selectedNodes);
            JMenuItem item = new JMenuItem(text, icon);
            // The action itself is the listener, and its actionPerformed rereads the selection
            // from the ExplorerManager instead of using selectedNodes.
            item.addActionListener(a);
            popup.add(item);
        }
        return popup;
    }

    /**
     * Checks the root context and then only its direct children, returning the first node of the
     * requested class. Deeper nodes are not searched, and null means no match.
     */
    private <T extends org.openide.nodes.Node> T findNode(Class<T> clazz) {
        Node root = explorerManager.getRootContext();
        if (clazz.isInstance(root)) {
            return (T) root;
        } else {
            for (Node child : root.getChildren().getNodes()) {
                if (clazz.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        return null;
    }

    /**
     * Base for all actions. It stores the name, tooltip and icons as action values and keeps its
     * enabled state in step with the ExplorerManager selection. Subclasses supply isApplicable and
     * the node-based actionPerformed.
     */
    public abstract class BaseAction extends AbstractAction implements PropertyChangeListener {

        private final String defaultName;

        BaseAction(String name, String iconFileShortName, String disabledIconFileShortName) {
            super(name);
            this.defaultName = name;
            // The name doubles as the tooltip and as the default menu label returned by
            // getDisplayName.
            putValue(SHORT_DESCRIPTION, name);
            if (iconFileShortName != null) {
                Icon icon = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/source/resources/" + iconFileShortName, false);
                putValue(SMALL_ICON, icon);
                // One icon serves as both small and large icon. Having a small icon is what puts
                // an action on the toolbar.
                putValue(LARGE_ICON_KEY, icon);
            }
            if (disabledIconFileShortName != null) {
                Image disabledIcon = ImageUtilities.loadImage("com/sun/tools/tuxedo/source/resources/" + disabledIconFileShortName);
                putValue(DISABLED_ICON, disabledIcon);
            }
            // Until the first selection change, the action keeps AbstractAction's default enabled
            // state of true.
            explorerManager.addPropertyChangeListener(this);
        }

        protected abstract void actionPerformed(Node[] nodes) throws IOException;

        protected abstract boolean isApplicable(Node[] nodes);

        protected String getDisplayName(Node[] nodes) {
            return (String) getValue(SHORT_DESCRIPTION);
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            try {
                // Acts on the selection at invocation time, which is the same source
                // propertyChange uses to enable the action.
                Node[] nodes = explorerManager.getSelectedNodes();
                actionPerformed(nodes);
                // Focus returns to the outline only if the action finished without an IOException;
                // an exception is only logged.
                outlineView.requestFocus();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Other ExplorerManager properties are ignored, and each selection change re-evaluates
            // isApplicable.
            if (evt.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES)) {
                setEnabled(isApplicable(explorerManager.getSelectedNodes()));
            }
        }
    }

    private class NewViewAction extends BaseAction {

        public NewViewAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "NewView"), "new_view.png", "new_view_disabled.png");
        }

        @Override
        protected void actionPerformed(Node[] nodes) throws IOException {
            // The view list is found in the tree rather than in the selection, so any selection
            // works. If no such node is near the root, nothing happens.
            ViewListNode node = findNode(ViewListNode.class);
            if (node == null) {
                return;
            }
            String title = (String) getValue(NAME);
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(title, title);
            // checkNewViewName builds the suggested default from "view". The text the user
            // confirms is what addView receives.
            dlg.setInputText(node.checkNewViewName("view"));
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText();
                node.addView(newName);
                // Re-expands the view list so the new entry is visible.
                outlineView.expandAll(node);
            }
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            return true;
        }

    }

    public class NewFieldAction extends BaseAction {

        public NewFieldAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "NewField"), "new_field.png", "new_field_disabled.png");
        }

        @Override
        protected void actionPerformed(Node[] nodes) throws IOException {
            // Requires exactly one selected node, matching isApplicable.
            if (nodes.length != 1) {
                return;
            }
            ViewNode node = null;
            if (nodes[0] instanceof ViewNode) {
                node = (ViewNode) nodes[0];
            } else if (nodes[0] instanceof FieldNode) {
                // For a selected field, the new field goes into the field's parent. This cast
                // relies on that parent being a ViewNode.
                node = (ViewNode) nodes[0].getParentNode(); //get fields parent node (viewNode)
            } else {
                return;
            }
            String title = (String) getValue(NAME);
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(title, title);
            dlg.setInputText(node.checkFieldName("field"));
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText();
                node.addField(newName);
                outlineView.expandAll(node);
            }
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            if (nodes.length == 1) {
                return (nodes[0] instanceof ViewNode) || (nodes[0] instanceof FieldNode);
            } else {
                return false;
            }
        }

    }

    private class NewOperationAction extends BaseAction {

        public NewOperationAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "NewOperation"), "new_operation.png", "new_operation_disabled.png");
        }

        @Override
        protected void actionPerformed(Node[] nodes) throws IOException {
            // As with new view, the target list node comes from the tree, not from the selection.
            OperationsListNode node = findNode(OperationsListNode.class);
            if (node == null) {
                return;
            }
            String title = (String) getValue(NAME);
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(title, title);
            // The default name is derived from "operation" by checkOperationName, and the
            // confirmed text goes to addOperation.
            dlg.setInputText(node.checkOperationName("operation"));
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText();
                node.addOperation(newName);
                outlineView.expandAll(node);
            }
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            return true;
        }

    }

    private class DeleteAction extends BaseAction {

        public DeleteAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "DeleteOperationOrParameter"), "remove.png", "remove_disabled.png");
        }

        @Override
        protected void actionPerformed(Node[] nodes) throws IOException {
            if (nodes.length != 1) {
                return;
            }

            // The cast assumes the selected node is a BaseNode. The dialog texts depend on its
            // concrete type, with a generic message for any other type.
            BaseNode node = (BaseNode) nodes[0];
            String message;
            String title;
            if (node instanceof OperationNode) {
                message = NbBundle.getMessage(ServiceEditorActions.class, "DeleteOperationDialogMesssage", node.getDisplayName());
                title = NbBundle.getMessage(ServiceEditorActions.class, "DeleteOperationDialogTitle", node.getDisplayName());
            } else if (node instanceof ParameterNode) {
                message = NbBundle.getMessage(ServiceEditorActions.class, "DeleteParameterDialogMessage", node.getDisplayName());
                title = NbBundle.getMessage(ServiceEditorActions.class, "DeleteParameterDialogTitle", node.getDisplayName());
            } else if (node instanceof ViewNode) {
                message = NbBundle.getMessage(ServiceEditorActions.class, "DeleteViewDialogMessage", node.getDisplayName());
                title = NbBundle.getMessage(ServiceEditorActions.class, "DeleteViewDialogTitle", node.getDisplayName());
            } else if (node instanceof FieldNode) {
                message = NbBundle.getMessage(ServiceEditorActions.class, "DeleteFieldDialogMessage", node.getDisplayName());
                title = NbBundle.getMessage(ServiceEditorActions.class, "DeleteFieldDialogTitle", node.getDisplayName());
            } else {
                message = NbBundle.getMessage(ServiceEditorActions.class, "DeleteDialogMessage", node.getDisplayName());
                title = NbBundle.getMessage(ServiceEditorActions.class, "DeleteDialogTitle", node.getDisplayName());
            }

            NotifyDescriptor.Confirmation dlg = new NotifyDescriptor.Confirmation(message, title, NotifyDescriptor.OK_CANCEL_OPTION);
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                // The parent is read before delete so the tree can be re-expanded from it once the
                // node is gone. A null parent skips the expansion.
                Node parentNode = node.getParentNode();
                node.delete();
                if (parentNode != null) {
                    outlineView.expandAll(parentNode);
                }
            }
        }

        @Override
        protected String getDisplayName(Node[] nodes) {
            // With one node, the label names it by type. For example, an operation shown as "foo"
            // gets the DeleteOperationMenuItem text filled with "foo". Otherwise the plain action
            // name is used.
            if (nodes.length == 1) {
                BaseNode node = (BaseNode) nodes[0];

                if (node instanceof OperationNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "DeleteOperationMenuItem", node.getDisplayName());
                } else if (node instanceof ParameterNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "DeleteParameterMenuItem", node.getDisplayName());
                } else if (node instanceof ViewNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "DeleteViewMenuItem", node.getDisplayName());
                } else if (node instanceof FieldNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "DeleteFieldMenuItem", node.getDisplayName());
                }
            }
            return super.getDisplayName(nodes);
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            if (nodes.length != 1) {
                return false; // we do not support multi-node deletion
            }
            // With the length already fixed at one, this loop checks just the single selected
            // node.
            for (Node n : nodes) {
                if (!isApplicable(n)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Only operation, view and field nodes qualify; every other node type returns false.
         */
        private boolean isApplicable(Node node) {
            if (node instanceof OperationNode) {
                return true;
            }
            if (node instanceof ViewNode) {
                return true;
            }
            if (node instanceof FieldNode) {
                return true;
            }
            return false;
        }
    }

    private class RefactoringRenameAction extends BaseAction {

        public RefactoringRenameAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "RenameOperationOrParameter"), null, null);
        }

        @Override // delegate to NetBeans rename refactoring(s)
        protected void actionPerformed(Node[] nodes) throws IOException {
            // Reads nodes[0] without a length check, so it depends on being invoked only while
            // isApplicable holds, that is, with one operation or parameter node.
            Node n = nodes[0];
            CsmDeclaration csmDecl = null;
            if (n instanceof OperationNode) {
                Operation op = n.getLookup().lookup(Operation.class);
                if (op != null) {
                    // An operation is renamed through its method declaration and a parameter
                    // through its CSM parameter. If the lookup or the declaration is null, nothing
                    // happens.
                    csmDecl = op.findMethodDeclaration();
                }
            } else if (n instanceof ParameterNode) {
                Parameter par = n.getLookup().lookup(Parameter.class);
                if (par != null) {
                    csmDecl = par.getCsmParameter();
                }
            }
            if (csmDecl != null) {
                InstanceContent ic = new InstanceContent();
                ic.add(csmDecl);
                ic.add(n);
                // The context lookup carries the declaration, the tree node and a
                // TuxedoCheckModificationRefactoringHookImpl for that declaration, all of which
                // the context-aware rename action receives.
                ic.add(new TuxedoCheckModificationRefactoringHookImpl(csmDecl));
                Lookup lookup = new AbstractLookup(ic);
                Action delegateAction = RefactoringActionsFactory.renameAction().createContextAwareInstance(lookup);
                // The delegate is fired with RefactoringActionsFactory.DEFAULT_EVENT rather than
                // the menu's own event.
                delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
            }
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            if (nodes.length != 1) {
                return false;
            }
            return nodes[0] instanceof OperationNode || nodes[0] instanceof ParameterNode;
        }

        @Override
        protected String getDisplayName(Node[] nodes) {
            // The label reads rename operation or rename parameter for a single matching node, and
            // is the generic name otherwise.
            if (nodes.length == 1) {
                if (nodes[0] instanceof OperationNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "RenameOperation");
                } else if (nodes[0] instanceof ParameterNode) {
                    return NbBundle.getMessage(ServiceEditorActions.class, "RenameParameter");
                }
            }
            return super.getDisplayName(nodes);
        }
    }

    private class ChangeParametersAction extends BaseAction {

        public ChangeParametersAction() {
            super(NbBundle.getMessage(ServiceEditorActions.class, "ChangeParameters"), null, null);
        }

        @Override // delegate to NetBeans change parameter refactoring
        protected void actionPerformed(Node[] nodes) throws IOException {
            // Follows the same lookup-building path as rename, plus the ServiceEditorModel when
            // the operation or parameter provides one.
            Node n = nodes[0];
            CsmDeclaration csmDecl = null;
            ServiceEditorModel model = null;
            if (n instanceof OperationNode) {
                Operation op = n.getLookup().lookup(Operation.class);
                if (op != null) {
                    csmDecl = op.findMethodDeclaration();
                    model = op.getModel();
                }
            } else if (n instanceof ParameterNode) {
                Parameter par = n.getLookup().lookup(Parameter.class);
                if (par != null) {
                    csmDecl = par.getCsmParameter();
                    model = par.getModel();
                }
            }
            if (csmDecl != null) {
                InstanceContent ic = new InstanceContent();
                ic.add(csmDecl);
                ic.add(n);
                ic.add(new TuxedoCheckModificationRefactoringHookImpl(csmDecl));
                if (model != null) {
                    ic.add(model);
                }
                Lookup lookup = new AbstractLookup(ic);
                // Uses the C/C++ change-parameters action from CsmRefactoringActionsFactory rather
                // than the generic refactoring factory.
                Action delegateAction = CsmRefactoringActionsFactory.changeParametersAction().createContextAwareInstance(lookup);
                delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
            }
        }

        @Override
        protected boolean isApplicable(Node[] nodes) {
            if (nodes.length != 1) {
                return false;
            }
            // Only a single operation node enables this action.
            return nodes[0] instanceof OperationNode;
        }
    }

}
