/*
 * Extends the base node model of a UBB file so that each parameter, node and section shown in the
 * visual editor gets its own context actions and property sheet. The three factory overrides swap
 * in subclasses whose getActions build rename, add and remove actions on demand. Those actions
 * change the model while holding the model's lock, then report the change through fireNodeAdded or
 * fireNodeRemoved. Add actions that offer a choice are popup lists anchored on the editor
 * component, and the popup factory records in each action where its menu was shown.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.PopupList;
import com.sun.tools.tuxedo.sf.common.PopupListAction;
import com.sun.tools.tuxedo.sf.ubb.api.UbbAbstractNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbConstraints;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameterList;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.view.NodePopupFactory;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * Ties a UbbDataObject's node model to one visual editor; the editor is kept only as the component
 * that the popup-list actions attach to.
 */
public class UbbVisualEditorModel extends UbbNodeModelBase {
    private final UbbVisualEditor editor;
    /**
     * Null until the first call to getNodePopupFactory, which creates it; later calls reuse the
     * same instance.
     */
    private NodePopupFactory nodePopupFactory;

    public UbbVisualEditorModel(UbbDataObject dao, UbbVisualEditor editor) {
        super(dao);
        this.editor = editor;
    }

    /**
     * Property set holding exactly one property, so that a parameter node's sheet shows only its
     * value; getProperties builds a new one-element array on each call.
     */
    private static class SingletonPropertySet extends Node.PropertySet {
        private final Node.Property<?> property;

        public SingletonPropertySet(Node.Property<?> property) {
            this.property = property;
        }

        @Override
        public Node.Property<?>[] getProperties() {
            return new Node.Property<?>[]{ property };
        }
    }

    /**
     * The base model calls these factories while it builds the node tree, so returning the Ex
     * subclasses is what attaches the actions defined below.
     */
    @Override
    protected ParamNode createParamNode(UbbParameter parameter) {
        return new ParamNodeEx(parameter);
    }

    @Override
    protected JustNode createJustNode(UbbNode ubNode, UbbSection section) {
        return new JustNodeEx(ubNode, section);
    }

    @Override
    protected SectionNode createSectionNode(UbbSection section) {
        return new SectionNodeEx(section);
    }
    
    /**
     * Gives the localized word for an item of the given section kind, used as the argument of the
     * add, rename and remove labels; for example SERVERS yields the NodeKindTextServer message. A
     * null kind, as for a node whose parent is not a section, and any kind not listed fall back to
     * NodeKindTextDefault.
     */
    private String getNodeKindText(UbbSection.Kind kind) {
        if (kind == null) {
            return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextDefault");
        } else {
            switch (kind) {
            case GROUPS:  return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextGroup");
            case INTERFACES: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextInterface");
            case MACHINES: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextMachine");
            case NETGROUPS: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextNetgroup");
            case NETWORK: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextNetwork");
            case RESOURCES: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextResource");
            case ROUTING: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextRouting");
            case SERVERS: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextServer");
            case SERVICES: return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextService");
            default:
                return NbBundle.getMessage(UbbVisualEditorModel.class, "NodeKindTextDefault");
            }
        }
    }

    /**
     * Returns a factory whose menus show the actions of the selected nodes.
     */
    public NodePopupFactory getNodePopupFactory() {
        if (nodePopupFactory == null) {
            nodePopupFactory = new NodePopupFactory() {

                @Override
                public JPopupMenu createPopupMenu(int row, int column, Node[] selectedNodes, Component component) {
                    // NodeOp.findActions merges the actions of all selected nodes, so the menu
                    // reflects the whole selection rather than one node.
                    final Action [] actions = NodeOp.findActions(selectedNodes);
                    final JPopupMenu popup = Utilities.actionsToPopup(actions, component);
                    popup.addPopupMenuListener(new PopupMenuListener(){

                        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        }

                        // While the menu is closing its screen position can still be read, so it
                        // is copied into every action under popup.screen.location, letting those
                        // actions see where the menu stood.
                        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                            Point p = popup.getLocationOnScreen();
                            for (Action action : actions)
                                action.putValue("popup.screen.location", p);
                        }

                        public void popupMenuCanceled(PopupMenuEvent e) {
                        }
                    });
                    return popup;
                }
            };
        }
        
        return nodePopupFactory;
    }

    /**
     * Base for actions that change the model: the body runs with the model lock held, and finally
     * releases the lock even if the body throws. IOException and UbbException are printed with
     * Exceptions.printStackTrace instead of reaching the caller, while unchecked exceptions still
     * propagate after the unlock.
     */
    private abstract class ActionWrapper extends AbstractAction {
        ActionWrapper(String name) {
            super(name);
        }

        protected abstract void actionPerformed() throws IOException, UbbException;

        public void actionPerformed(ActionEvent ae) {
            model.getLock().lock();
            try {
                actionPerformed();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        }
    } // End of ActionWrapper class

    /**
     * Popup-list counterpart of ActionWrapper: the inherited PopupListAction behaviour runs under
     * the model lock, and only the locking is added.
     */
    private abstract class UbbPopupListAction extends PopupListAction {
        public UbbPopupListAction(String name, JComponent component) {
            super(name, component);
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            model.getLock().lock();
            try {
                super.actionPerformed(ae);
            } finally {
                model.getLock().unlock();
            }
        }
    } // End of UbbPopupListAction class

    /**
     * Asks for a new node name in an input dialog prefilled with the current name. The node is
     * renamed only when the user presses OK and the text is neither empty nor equal to the current
     * name, so cancelling or confirming unchanged text leaves the model untouched.
     */
    private class RenameAction extends ActionWrapper {
        private final UbbNode node;

        public RenameAction(UbbNode node, String name) {
            super(name);
            this.node = node;
        }

        @Override
        protected void actionPerformed() throws IOException, UbbException {
            String title = (String) getValue(Action.NAME);
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(title, title);
            dlg.setInputText(node.getName().toString());
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText();
                if (!newName.equals("") && !newName.equals(node.getName().toString())) {
                    node.rename(newName);
                }
            }
        }
    } // End of RenameAction class


    /**
     * Adds a node to a section under a name the user types, starting from the localized
     * AddedNodeName text. Cancel or an empty name adds nothing; otherwise the node is created with
     * addNode and then announced with fireNodeAdded.
     */
    private class AddNodeAction extends ActionWrapper {
        private final UbbSection section;

        public AddNodeAction(UbbSection section, String name) {
            super(name);
            this.section = section;
        }

        @Override
        protected void actionPerformed() throws IOException, UbbException {
            String title = (String) getValue(Action.NAME);
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(title, title);
            dlg.setInputText(NbBundle.getMessage(UbbVisualEditorModel.class, "AddedNodeName"));
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText();
                if (!newName.equals("")) {
                    UbbNode n = section.addNode(newName, null);
                    fireNodeAdded(n);
                }
            }
        }
    } // End of AddNodeAction class


    /**
     * Offers, in a popup list on the editor, one entry per parameter key that can still be added
     * to a parameter list. The section supplies the allowed keys and the list receives the new
     * parameter: for the RESOURCES section both are the same object, and for a node the keys come
     * from the node's own section.
     */
    private class AddParameterAction extends UbbPopupListAction {
        final UbbSection section;
        final UbbParameterList parameterList;
        /**
         * Action property under which each entry stores its UbbKey, so getDocumentation can tell
         * which key the highlighted entry would add.
         */
        private final String propKind = "PARAMETER.KIND";

        public AddParameterAction(UbbResourcesSection section) {
            super(NbBundle.getMessage(UbbVisualEditorModel.class, "ActionAddParameter"), editor);
            this.section = section;
            this.parameterList = section;
        }

        public AddParameterAction(UbbNode node) {
            super(NbBundle.getMessage(UbbVisualEditorModel.class, "ActionAddParameter"), editor);
            this.section = node.getSection();
            this.parameterList = node;
        }

        /**
         * Builds the entries when the popup opens. Keys already present in the list are skipped,
         * so the same key cannot be added twice from here. Each entry is an ActionWrapper, so
         * adding the parameter with the key's constraint default and firing fireNodeAdded both
         * happen under the model lock.
         */
        @Override
        public void fillPopup(final PopupList popup) {
            for (final UbbKey key : section.getAllowedKeys()) {
                if (parameterList.getParameter(key) == null) {
                    final ActionWrapper action = new ActionWrapper(key.name()) {
                        @Override
                        public void actionPerformed() throws IOException, UbbException {
                            UbbParameter p = parameterList.addParameter(key, UbbConstraints.getDefaultValue(key), null);
                            fireNodeAdded(p);
                        }
                    };
                    action.putValue(propKind, key);
                    popup.addAction(action);
                }
            }
        }

        /**
         * Returns the help text for the highlighted entry: empty for no entry, a resources-section
         * description when the list is the RESOURCES section, a node-specific description when it
         * is a node, and empty for any other list.
         */
        @Override
        public CharSequence getDocumentation(Action action) {
            if (action == null) {
                return "";
            } else {
                UbbKey key = (UbbKey) action.getValue(propKind);
                if (parameterList instanceof UbbResourcesSection) {
                    return UbbDescriptionProvider.getResourceSectionParameterDescription(key);
                } else if (parameterList instanceof UbbNode) {
                    return UbbDescriptionProvider.getParameterDescription((UbbNode) parameterList, key);
                } else {
                    return "";
                }
            }
        }
    } // End of AddParameterAction class

    /**
     * Popup list with one entry per section kind the file does not contain yet, in the order of
     * UbbSection.Kind.values(). Choosing an entry adds that section with addSection under the
     * model lock and fires fireNodeAdded.
     */
    private class AddSectionAction extends UbbPopupListAction {
        private final String propKind = "SECTION.KIND";

        public AddSectionAction() {
            super(NbBundle.getMessage(UbbVisualEditorModel.class, "ActionAddSection"), editor);
        }

        @Override
        public void fillPopup(final PopupList popup) {
            // The snapshot is read once per fill, so the entries reflect the file as it was when
            // the popup opened.
            UbbFile snapshot = model.getSnapshot();
            for (final UbbSection.Kind kind : UbbSection.Kind.values()) {
                if (snapshot.getSection(kind) == null) {
                    ActionWrapper action = new ActionWrapper(kind.getDisplayName()) {
                        @Override
                        public void actionPerformed() throws IOException, UbbException {
                            UbbSection s = model.addSection(kind, null);
                            fireNodeAdded(s);
                        }
                    };
                    action.putValue(propKind, kind);
                    popup.addAction(action);
                }
            }
        }

        /**
         * The kind stored under SECTION.KIND selects the section description; a null action gives
         * empty text.
         */
        @Override
        public CharSequence getDocumentation(Action action) {
            if (action == null) {
                return "";
            } else {
                UbbSection.Kind kind = (UbbSection.Kind) action.getValue(propKind);
                return UbbDescriptionProvider.getSectionDescription(kind.getDisplayName());
            }
        }
    }

    /**
     * Parameter node whose sheet holds only the value property that UbbVisualEditorProperties
     * picks for the parameter's data type.
     */
    private class ParamNodeEx extends ParamNode {
        private final PropertySet propertySet;

        public ParamNodeEx(UbbParameter parameter) {
            super(parameter);
            this.propertySet = new SingletonPropertySet(UbbVisualEditorProperties.getParamProperty(parameter));
        }

        @Override
        public PropertySet[] getPropertySets() {
            return new PropertySet[]{ propertySet };
        }

        /**
         * Offers adding a sibling parameter when the parent is the RESOURCES section or a node,
         * and always offers removing this parameter.
         */
        @Override
        public Action[] getActions(boolean context) {
            List<Action> actions = new ArrayList<Action>();

            UbbAbstractNode parent = parameter.getParent();
            if (parent instanceof UbbResourcesSection)
                actions.add(new AddParameterAction((UbbResourcesSection)parent));
            else if (parent instanceof UbbNode)
                    actions.add(new AddParameterAction((UbbNode)parent));

            //removing
            actions.add(new ActionWrapper(NbBundle.getMessage(UbbVisualEditorModel.class, "ActionRemoveParameter")) {
                @Override
                public void actionPerformed() throws IOException, UbbException {
                    // Removal goes through the parent's own removeParameter, chosen by the
                    // parent's type, before the parameter is reported removed.
                    if (parent instanceof UbbResourcesSection)
                        ((UbbResourcesSection)parent).removeParameter(parameter);
                    else if (parent instanceof UbbNode)
                        ((UbbNode)parent).removeParameter(parameter);
                    fireNodeRemoved(parameter);
                }
            });

            return actions.toArray( new Action[actions.size()] );
        }
    } // End of ParamNodeEx class

    private class SectionNodeEx extends SectionNode {
        public SectionNodeEx(UbbSection section) {
            super(section);
        }

        /**
         * RESOURCES holds parameters directly, so it gets an add-parameter action, while every
         * other section gets an add-node action labelled with its item word. Add-section is
         * offered only while some kind is still missing, and remove-section only for kinds that
         * UbbConstraints does not mark as mandatory.
         */
        @Override
        public Action[] getActions(boolean context) {
            List<Action> actions = new ArrayList<Action>();
            // Adding
            if (section.getKind() == UbbSection.Kind.RESOURCES) {
                // The RESOURCES kind is taken to mean the section object is a UbbResourcesSection;
                // the cast throws ClassCastException otherwise.
                actions.add(new AddParameterAction((UbbResourcesSection)section));
            } else {
                String title = NbBundle.getMessage(UbbVisualEditorModel.class, "ActionAddNode", // NOI18N
                                                   getNodeKindText(section.getKind()));
                actions.add(new AddNodeAction(section, title));
            }
            // Adding Sections
            boolean canAddSection = false;
            // The scan stops at the first kind missing from the snapshot; if every kind already
            // exists, no add-section entry appears.
            UbbFile snapshot = model.getSnapshot();
            for (UbbSection.Kind kind : UbbSection.Kind.values()) {
                if (snapshot.getSection(kind) == null) {
                    canAddSection = true;
                    break;
                }
            }
            if (canAddSection) {
                actions.add(new AddSectionAction());
            }
            // Removing Sections
            if (!UbbConstraints.isMandatory(section.getKind())) {
                actions.add( new ActionWrapper(NbBundle.getMessage(UbbVisualEditorModel.class, "ActionRemoveSection")) {
                    @Override
                    public void actionPerformed() throws IOException, UbbException {
                        model.removeSection(section);
                        fireNodeRemoved(section);
                    }
                });
            }
            return actions.toArray( new Action[actions.size()] );
        }
    } // End of SectionNodeEx class

    private class JustNodeEx extends JustNode {

        public JustNodeEx(UbbNode ubbNode, UbbSection section) {
            super(ubbNode, section);
        }

        /**
         * Returns four actions in the order add parameter, add node, rename, remove. The item word
         * in their labels comes from the parent's section kind, and a parent that is not a section
         * gives the default word.
         */
        @Override
        public Action[] getActions(boolean context) {
            UbbAbstractNode parent = node.getParent();
            UbbSection parentSection = parent instanceof UbbSection ? (UbbSection)parent : null;
            UbbSection.Kind parentSectionKind = parentSection == null ? null : parentSection.getKind();
            String nodeKindtext = getNodeKindText(parentSectionKind);
            
            String text = NbBundle.getMessage(UbbVisualEditorModel.class, "ActionRemoveNode", nodeKindtext);

            // Written out in full instead of as an ActionWrapper, but it follows the same pattern:
            // lock, remove the node from its section, fire fireNodeRemoved, print IOException or
            // UbbException, unlock.
            Action removeAction = new AbstractAction(text) {

                public void actionPerformed(ActionEvent ae) {
                    try {
                        model.getLock().lock();
                        section.removeNode((UbbNode)node);
                        fireNodeRemoved(node);
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    } catch (UbbException ex) {
                        Exceptions.printStackTrace(ex);
                    } finally {
                        model.getLock().unlock();
                    }
                }
            };

            Action addParameterAction = new AddParameterAction((UbbNode)node);
            String title = NbBundle.getMessage(UbbVisualEditorModel.class, "ActionRename", nodeKindtext);
            Action renameAction = new RenameAction((UbbNode)node, title);
            // The add-node action targets this node's own section, so the new node becomes a
            // sibling of this one.
            Action addNodeAction = new AddNodeAction(section, NbBundle.getMessage(UbbVisualEditorModel.class, "ActionAddNode", nodeKindtext));

            return new Action[]{addParameterAction, addNodeAction, renameAction, removeAction};
        }
    } // End of JustNodeEx class

}
