// Stand-in of the IDE host's API: a node of the explorer: a named bean with children, properties, actions and cookies.
package org.openide.nodes;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Action;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

public abstract class Node extends FeatureDescriptor implements Lookup.Provider, HelpCtx.Provider {

    public static final String PROP_DISPLAY_NAME = "displayName";
    public static final String PROP_NAME = "name";
    public static final String PROP_SHORT_DESCRIPTION = "shortDescription";
    public static final String PROP_ICON = "icon";
    public static final String PROP_OPENED_ICON = "openedIcon";
    public static final String PROP_PARENT_NODE = "parentNode";
    public static final String PROP_PROPERTY_SETS = "propertySets";
    public static final String PROP_COOKIE = "cookie";
    public static final String PROP_LEAF = "leaf";

    public static final Node EMPTY = new AbstractNode(Children.LEAF);

    /** Marks a capability a node offers (open, save, edit, ...). */
    public interface Cookie {
    }

    /** Recreates a node, e.g. after a restart. */
    public interface Handle extends java.io.Serializable {
        Node getNode() throws IOException;
    }

    private Children children;
    private Node parent;
    private final Lookup lookup;
    private final List<NodeListener> nodeListeners = new CopyOnWriteArrayList<>();
    private final List<PropertyChangeListener> propListeners = new CopyOnWriteArrayList<>();

    protected Node(Children h) {
        this(h, null);
    }

    protected Node(Children h, Lookup lookup) {
        this.children = h == null ? Children.LEAF : h;
        this.lookup = lookup;
        this.children.attachTo(this);
    }

    @Override
    public Lookup getLookup() {
        // Without a lookup passed to the constructor, this stub gives Lookup.EMPTY. In the
        // NetBeans API such a node instead gets a lookup built from what its getCookie returns.
        return lookup == null ? Lookup.EMPTY : lookup;
    }

    public final Children getChildren() {
        return children;
    }

    protected final void setChildren(Children ch) {
        Children old = children;
        old.detachFrom();
        children = ch == null ? Children.LEAF : ch;
        children.attachTo(this);
        fireOwnPropertyChange(PROP_LEAF, old == Children.LEAF, children == Children.LEAF);
    }

    public final boolean isLeaf() {
        return children == Children.LEAF;
    }

    public final Node getParentNode() {
        return parent;
    }

    final void assignParent(Node p) {
        Node old = parent;
        parent = p;
        if (old != p) {
            fireOwnPropertyChange(PROP_PARENT_NODE, old, p);
        }
    }

    @Override
    public void setName(String s) {
        if (nodeListeners.isEmpty()) {
            // No one hears it (as while a subclass is constructed): the overridable display name isn't asked.
            super.setName(s);
            return;
        }
        String old = getName();
        String oldDisplay = getDisplayName();
        super.setName(s);
        fireNameChange(old, s);
        fireDisplayNameChange(oldDisplay, getDisplayName());
    }

    @Override
    public void setDisplayName(String s) {
        String old = getDisplayName();
        super.setDisplayName(s);
        fireDisplayNameChange(old, s);
    }

    @Override
    public void setShortDescription(String s) {
        String old = getShortDescription();
        super.setShortDescription(s);
        fireShortDescriptionChange(old, s);
    }

    public String getHtmlDisplayName() {
        return null;
    }

    public abstract Image getIcon(int type);

    public abstract Image getOpenedIcon(int type);

    @Override
    public abstract HelpCtx getHelpCtx();

    public abstract Node cloneNode();

    public abstract boolean canRename();

    public abstract boolean canDestroy();

    public abstract boolean canCopy();

    public abstract boolean canCut();

    public void destroy() throws IOException {
        Node p = parent;
        if (p != null && p.getChildren() instanceof Children.Array) {
            p.getChildren().remove(new Node[] {this});
        }
        fireNodeDestroyed();
    }

    public abstract PropertySet[] getPropertySets();

    public abstract Transferable clipboardCopy() throws IOException;

    public abstract Transferable clipboardCut() throws IOException;

    public abstract Transferable drag() throws IOException;

    public abstract PasteType[] getPasteTypes(Transferable t);

    public abstract PasteType getDropType(Transferable t, int action, int index);

    public abstract boolean hasCustomizer();

    public abstract Component getCustomizer();

    public abstract Handle getHandle();

    public Action[] getActions(boolean context) {
        return context ? getContextActions() : getActions();
    }

    @Deprecated
    public SystemAction[] getActions() {
        // This stub returns an empty array. The NetBeans API's Node returns NodeOp's default
        // actions here, so those default entries never appear through this stub.
        return new SystemAction[0];
    }

    @Deprecated
    public SystemAction[] getContextActions() {
        return getActions();
    }

    @Deprecated
    public SystemAction getDefaultAction() {
        return null;
    }

    public Action getPreferredAction() {
        return getDefaultAction();
    }

    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        Object o = getLookup().lookup(type);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    public final void addNodeListener(NodeListener l) {
        nodeListeners.add(l);
    }

    public final void removeNodeListener(NodeListener l) {
        nodeListeners.remove(l);
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        propListeners.add(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        propListeners.remove(l);
    }

    /** Tells property listeners that one of the node's properties (of its property sheet) changed. */
    protected final void firePropertyChange(String name, Object o, Object n) {
        if (o != null && o.equals(n)) {
            return;
        }
        PropertyChangeEvent ev = new PropertyChangeEvent(this, name, o, n);
        for (PropertyChangeListener l : propListeners) {
            l.propertyChange(ev);
        }
    }

    private void fireOwnPropertyChange(String name, Object o, Object n) {
        if (o != null && o.equals(n)) {
            return;
        }
        PropertyChangeEvent ev = new PropertyChangeEvent(this, name, o, n);
        for (NodeListener l : nodeListeners) {
            l.propertyChange(ev);
        }
    }

    protected final void fireNameChange(String o, String n) {
        fireOwnPropertyChange(PROP_NAME, o, n);
    }

    protected final void fireDisplayNameChange(String o, String n) {
        fireOwnPropertyChange(PROP_DISPLAY_NAME, o, n);
    }

    protected final void fireShortDescriptionChange(String o, String n) {
        fireOwnPropertyChange(PROP_SHORT_DESCRIPTION, o, n);
    }

    protected final void fireIconChange() {
        fireOwnPropertyChange(PROP_ICON, null, null);
    }

    protected final void fireOpenedIconChange() {
        fireOwnPropertyChange(PROP_OPENED_ICON, null, null);
    }

    protected final void firePropertySetsChange(PropertySet[] o, PropertySet[] n) {
        fireOwnPropertyChange(PROP_PROPERTY_SETS, o, n);
    }

    protected final void fireCookieChange() {
        fireOwnPropertyChange(PROP_COOKIE, null, null);
    }

    protected final void fireNodeDestroyed() {
        NodeEvent ev = new NodeEvent(this);
        for (NodeListener l : nodeListeners) {
            l.nodeDestroyed(ev);
        }
    }

    final void fireChildren(boolean add, Node[] delta) {
        NodeMemberEvent ev = new NodeMemberEvent(this, add, delta);
        for (NodeListener l : nodeListeners) {
            if (add) {
                l.childrenAdded(ev);
            } else {
                l.childrenRemoved(ev);
            }
        }
    }

    final void fireReorder(int[] perm) {
        NodeReorderEvent ev = new NodeReorderEvent(this, perm);
        for (NodeListener l : nodeListeners) {
            l.childrenReordered(ev);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + "[Name=" + getName() + ", displayName=" + getDisplayName() + "]";
    }

    /** A named group of properties, shown as one tab of a property sheet. */
    public abstract static class PropertySet extends FeatureDescriptor {
        public PropertySet() {
        }

        public PropertySet(String name, String displayName, String shortDescription) {
            setName(name);
            setDisplayName(displayName);
            setShortDescription(shortDescription);
        }

        public abstract Property<?>[] getProperties();

        public String getHtmlDisplayName() {
            return null;
        }
    }

    /** A typed property of a node, read and written through the node. */
    public abstract static class Property<T> extends FeatureDescriptor {
        /**
         * This type is read only by getPropertyEditor and equals. The NetBeans API's Node.Property
         * also exposes it through getValueType(), which this stub lacks.
         */
        private final Class<T> type;
        private PropertyEditor editor;

        public Property(Class<T> valueType) {
            this.type = valueType;
        }

        public abstract boolean canRead();

        public abstract T getValue() throws IllegalAccessException, InvocationTargetException;

        public abstract boolean canWrite();

        public abstract void setValue(T val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException;

        public boolean supportsDefaultValue() {
            return false;
        }

        public void restoreDefaultValue() throws IllegalAccessException, InvocationTargetException {
        }

        public boolean isDefaultValue() {
            return false;
        }

        public String getHtmlDisplayName() {
            return null;
        }

        public PropertyEditor getPropertyEditor() {
            if (editor == null && type != null) {
                editor = PropertyEditorManager.findEditor(type);
            }
            return editor;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Property && java.util.Objects.equals(getName(), ((Property<?>) o).getName())
                    && java.util.Objects.equals(type, ((Property<?>) o).type);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(getName()) ^ java.util.Objects.hashCode(type);
        }
    }
}
