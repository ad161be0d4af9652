/*
 * Builds the node tree that mirrors a ServiceEditorModel. The root has two list nodes, one for
 * operations and one for views, and their children are made from the model's current element
 * lists. Each element node holds its model element in its lookup, so delete on a node reaches the
 * element through that lookup and then reloads the parent's children. Each ElementChildren puts a
 * weak property-change listener on the model and re-reads its list on addNotify and on every model
 * event, so changes made elsewhere in the model also show in the tree. Add methods change the
 * model first, then refresh their own children.
 */
package com.sun.tools.tuxedo.source.editor;

import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Element;
import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Field;
import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Operation;
import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.Parameter;
import com.sun.tools.tuxedo.source.editor.ServiceEditorModel.View;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * The nodes of the service editor's outline: the operations list with each operation and its
 * parameters, the views list with each view and its fields. A node's lookup holds its model
 * element; its children follow the model.
 */
public class ServiceEditorNodes {

    /**
     * Only static factories and nested node classes; never instantiated.
     */
    private ServiceEditorNodes() {
    }

    /** The root of the outline: the operations list and the views list of the model. */
    public static Node createRootNode(ServiceEditorModel model) {
        // A plain Children.Array, not ElementChildren, because the two list nodes are fixed and
        // never reloaded from the model.
        Children.Array children = new Children.Array();
        children.add(new Node[]{new OperationsListNode(model), new ViewListNode(model)});
        return new AbstractNode(children);
    }

    /**
     * Common base of every outline node below the root. The name is the element's name when the
     * node is made, or a bundle label for the two list nodes.
     */
    public static class BaseNode extends AbstractNode {

        BaseNode(ElementChildren<?> children, Element element, String name) {
            // Null children gives a leaf, as for parameters and fields. A null element gives an
            // empty lookup, as for the two list nodes, so their delete finds no element.
            super(children == null ? Children.LEAF : children, element == null ? Lookup.EMPTY : Lookups.singleton(element));
            setName(name);
        }

        /** Deletes the node's element from the model. */
        public void delete() {
            // The lookup holds the element passed to the constructor; list nodes have Lookup.EMPTY
            // and skip the model deletion.
            Element element = getLookup().lookup(Element.class);
            if (element != null) {
                element.delete();
            }
            // The parent's keys are reloaded at once rather than left to a model event. The
            // instanceof check skips a parent whose children are not ElementChildren, such as the
            // root's Children.Array.
            Node parent = getParentNode();
            if (parent != null && parent.getChildren() instanceof ElementChildren) {
                ((ElementChildren<?>) parent.getChildren()).refreshKeys();
            }
        }
    }

    public static class OperationsListNode extends BaseNode {

        /**
         * Used for name checks and additions; the children read the same model through the
         * captured constructor argument.
         */
        private final ServiceEditorModel model;

        OperationsListNode(final ServiceEditorModel model) {
            // The anonymous children call model.getOperations() on each refresh, so the keys
            // follow the model's current list.
            super(new ElementChildren<Operation>(model) {
                @Override
                List<Operation> elements() {
                    return model.getOperations();
                }
            }, null, NbBundle.getMessage(ServiceEditorNodes.class, "Operations"));
            this.model = model;
        }

        /**
         * Passes the wanted name and all current operation names to TuxSrcUtil.checkName, which
         * decides what a clash or a valid name returns.
         */
        public String checkOperationName(String name) {
            return TuxSrcUtil.checkName(name, names(model.getOperations()));
        }

        public void addOperation(String name) {
            // The model changes first, then the keys are rebuilt; refreshing first would rebuild
            // them without the new operation.
            model.addOperation(name);
            ((ElementChildren<?>) getChildren()).refreshKeys();
        }
    }

    public static class ViewListNode extends BaseNode {

        private final ServiceEditorModel model;

        ViewListNode(final ServiceEditorModel model) {
            // Same pattern as the operations list, reading model.getViews() on each refresh.
            super(new ElementChildren<View>(model) {
                @Override
                List<View> elements() {
                    return model.getViews();
                }
            }, null, NbBundle.getMessage(ServiceEditorNodes.class, "Views"));
            this.model = model;
        }

        /**
         * Same check as for operations, against the current view names.
         */
        public String checkNewViewName(String name) {
            return TuxSrcUtil.checkName(name, names(model.getViews()));
        }

        public void addView(String name) {
            // The model changes first, then the keys are rebuilt so the new view appears.
            model.addView(name);
            ((ElementChildren<?>) getChildren()).refreshKeys();
        }
    }

    public static class OperationNode extends BaseNode {

        OperationNode(final Operation operation) {
            // The children listen to the operation's model, not to the operation, so any model
            // event reloads this operation's parameters.
            super(new ElementChildren<Parameter>(operation.getModel()) {
                @Override
                List<Parameter> elements() {
                    return operation.getParameters();
                }
            }, operation, operation.getName());
        }
    }

    public static class ParameterNode extends BaseNode {

        ParameterNode(Parameter parameter) {
            // Parameters have no children, so the node is a leaf.
            super(null, parameter, parameter.getName());
        }
    }

    public static class ViewNode extends BaseNode {

        /**
         * Kept for field name checks and additions; the children capture the same view.
         */
        private final View view;

        ViewNode(final View view) {
            super(new ElementChildren<Field>(view.getModel()) {
                @Override
                List<Field> elements() {
                    return view.getFields();
                }
            }, view, view.getName());
            this.view = view;
        }

        /**
         * Checks the wanted name against the names of this view's current fields only.
         */
        public String checkFieldName(String name) {
            return TuxSrcUtil.checkName(name, names(view.getFields()));
        }

        public void addField(String name) {
            // The field is added to the view, then the view's children are rebuilt to show it.
            view.addField(name);
            ((ElementChildren<?>) getChildren()).refreshKeys();
        }
    }

    public static class FieldNode extends BaseNode {

        FieldNode(Field field) {
            // Fields have no children, so the node is a leaf.
            super(null, field, field.getName());
        }
    }

    /**
     * Collects getName() of each element in list order. Duplicates are kept, and an empty list
     * gives an empty result.
     */
    private static List<String> names(List<? extends Element> elements) {
        List<String> result = new ArrayList<String>();
        for (Element e : elements) {
            result.add(e.getName());
        }
        return result;
    }

    /** The nodes of a list of model elements, made anew when the model's nodes change. */
    private abstract static class ElementChildren<T extends Element> extends Children.Keys<T> implements PropertyChangeListener {

        ElementChildren(ServiceEditorModel model) {
            // A weak listener keeps the model from holding these children alive once their node is
            // gone. Without WeakListeners, every children object ever made would stay registered
            // on the model.
            model.addPropertyChangeListener(WeakListeners.propertyChange(this, model));
        }

        /**
         * The current element list; subclasses read it fresh from the model or element on each
         * call.
         */
        abstract List<T> elements();

        @Override
        protected void addNotify() {
            // Keys load only when the node's children are first needed, not in the constructor.
            refreshKeys();
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any property change reloads the whole list, whatever property it names.
            refreshKeys();
        }

        void refreshKeys() {
            // Clearing first makes Children.Keys drop every node, so elements equal to old keys
            // still get new nodes with their current names. A single setKeys would reuse the
            // existing nodes for equal keys.
            setKeys(Collections.<T>emptyList());
            setKeys(elements());
        }

        @Override
        protected Node[] createNodes(T element) {
            // Picks the node class by element type. A key that is not an Operation, Parameter or
            // View is cast to Field.
            if (element instanceof Operation) {
                return new Node[]{new OperationNode((Operation) element)};
            } else if (element instanceof Parameter) {
                return new Node[]{new ParameterNode((Parameter) element)};
            } else if (element instanceof View) {
                return new Node[]{new ViewNode((View) element)};
            }
            return new Node[]{new FieldNode((Field) element)};
        }
    }
}
