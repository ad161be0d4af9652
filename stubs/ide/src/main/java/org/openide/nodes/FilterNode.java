// Stand-in of the IDE host's API: a node that shows another node, passing everything to it unless overridden.
package org.openide.nodes;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import javax.swing.Action;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

public class FilterNode extends Node {

    protected static final int DELEGATE_SET_NAME = 1;
    protected static final int DELEGATE_GET_NAME = 2;
    protected static final int DELEGATE_SET_DISPLAY_NAME = 4;
    protected static final int DELEGATE_GET_DISPLAY_NAME = 8;
    protected static final int DELEGATE_SET_SHORT_DESCRIPTION = 16;
    protected static final int DELEGATE_GET_SHORT_DESCRIPTION = 32;

    private final Node original;
    private int delegating = ~0;

    public FilterNode(Node original) {
        this(original, original.isLeaf() ? org.openide.nodes.Children.LEAF : new Children(original));
    }

    public FilterNode(Node original, org.openide.nodes.Children children) {
        this(original, children, null);
    }

    public FilterNode(Node original, org.openide.nodes.Children children, Lookup lookup) {
        super(children, lookup);
        this.original = original;
        original.addNodeListener(new NodeAdapter() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent ev) {
                // This stub passes on only the name, display name, icon and cookie changes; the
                // real FilterNode also forwards others, such as the opened icon and the short
                // description.
                String p = ev.getPropertyName();
                if (PROP_NAME.equals(p)) {
                    fireNameChange((String) ev.getOldValue(), (String) ev.getNewValue());
                } else if (PROP_DISPLAY_NAME.equals(p)) {
                    fireDisplayNameChange((String) ev.getOldValue(), (String) ev.getNewValue());
                } else if (PROP_ICON.equals(p)) {
                    fireIconChange();
                } else if (PROP_COOKIE.equals(p)) {
                    fireCookieChange();
                }
            }

            @Override
            public void nodeDestroyed(NodeEvent ev) {
                fireNodeDestroyed();
            }
        });
        original.addPropertyChangeListener(ev -> firePropertyChange(ev.getPropertyName(), ev.getOldValue(), ev.getNewValue()));
    }

    /** Stops passing the given calls (DELEGATE_ flags) to the original; this node answers them itself. */
    protected final void disableDelegation(int mask) {
        delegating &= ~mask;
    }

    private boolean delegates(int what) {
        return (delegating & what) != 0;
    }

    protected Node getOriginal() {
        return original;
    }

    @Override
    public Lookup getLookup() {
        Lookup l = super.getLookup();
        // With no own lookup, this stub returns the original's lookup as it is, so a lookup for
        // Node finds the original; the real FilterNode wraps that lookup so that the filter node
        // stands in for the original.
        return l == Lookup.EMPTY ? original.getLookup() : l;
    }

    @Override
    public String getName() {
        return delegates(DELEGATE_GET_NAME) ? original.getName() : super.getName();
    }

    @Override
    public void setName(String s) {
        if (delegates(DELEGATE_SET_NAME)) {
            original.setName(s);
        } else {
            super.setName(s);
        }
    }

    @Override
    public String getDisplayName() {
        return delegates(DELEGATE_GET_DISPLAY_NAME) ? original.getDisplayName() : super.getDisplayName();
    }

    @Override
    public void setDisplayName(String s) {
        if (delegates(DELEGATE_SET_DISPLAY_NAME)) {
            original.setDisplayName(s);
        } else {
            super.setDisplayName(s);
        }
    }

    @Override
    public String getShortDescription() {
        return delegates(DELEGATE_GET_SHORT_DESCRIPTION) ? original.getShortDescription() : super.getShortDescription();
    }

    @Override
    public void setShortDescription(String s) {
        if (delegates(DELEGATE_SET_SHORT_DESCRIPTION)) {
            original.setShortDescription(s);
        } else {
            super.setShortDescription(s);
        }
    }

    @Override
    public String getHtmlDisplayName() {
        return original.getHtmlDisplayName();
    }

    @Override
    public Image getIcon(int type) {
        return original.getIcon(type);
    }

    @Override
    public Image getOpenedIcon(int type) {
        return original.getOpenedIcon(type);
    }

    @Override
    public HelpCtx getHelpCtx() {
        return original.getHelpCtx();
    }

    @Override
    public Node cloneNode() {
        return new FilterNode(original.cloneNode());
    }

    @Override
    public boolean canRename() {
        return original.canRename();
    }

    @Override
    public boolean canDestroy() {
        return original.canDestroy();
    }

    @Override
    public void destroy() throws IOException {
        original.destroy();
    }

    @Override
    public boolean canCopy() {
        return original.canCopy();
    }

    @Override
    public boolean canCut() {
        return original.canCut();
    }

    @Override
    public PropertySet[] getPropertySets() {
        return original.getPropertySets();
    }

    @Override
    public Transferable clipboardCopy() throws IOException {
        return original.clipboardCopy();
    }

    @Override
    public Transferable clipboardCut() throws IOException {
        return original.clipboardCut();
    }

    @Override
    public Transferable drag() throws IOException {
        return original.drag();
    }

    @Override
    public PasteType[] getPasteTypes(Transferable t) {
        return original.getPasteTypes(t);
    }

    @Override
    public PasteType getDropType(Transferable t, int action, int index) {
        return original.getDropType(t, action, index);
    }

    @Override
    public boolean hasCustomizer() {
        return original.hasCustomizer();
    }

    @Override
    public Component getCustomizer() {
        return original.getCustomizer();
    }

    @Override
    public Handle getHandle() {
        // This stub hands out the original's handle, so restoring it yields the original node; the
        // real FilterNode wraps that handle so that restoring yields a filter node again.
        return original.getHandle();
    }

    @Override
    public Action[] getActions(boolean context) {
        return original.getActions(context);
    }

    @Override
    public SystemAction[] getActions() {
        return original.getActions();
    }

    @Override
    public Action getPreferredAction() {
        return original.getPreferredAction();
    }

    @Override
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        return original.getCookie(type);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof FilterNode && ((FilterNode) o).original.equals(original);
    }

    @Override
    public int hashCode() {
        return original.hashCode();
    }

    /** Children that copy the original node's children, following its changes. Keys are the original's child nodes;
     *  callers override createNodes(Object) (older form) or createNodes(Node). */
    public static class Children extends org.openide.nodes.Children.Keys<Object> {
        protected Node original;
        private final NodeListener listener = new NodeAdapter() {
            @Override
            public void childrenAdded(NodeMemberEvent ev) {
                update();
            }

            @Override
            public void childrenRemoved(NodeMemberEvent ev) {
                update();
            }

            @Override
            public void childrenReordered(NodeReorderEvent ev) {
                update();
            }
        };

        public Children(Node original) {
            this.original = original;
        }

        protected Node copyNode(Node node) {
            return node.cloneNode();
        }

        @Override
        protected Node[] createNodes(Object key) {
            return createNodes((Node) key);
        }

        protected Node[] createNodes(Node key) {
            return new Node[] {copyNode(key)};
        }

        @Override
        protected void addNotify() {
            original.addNodeListener(listener);
            update();
        }

        @Override
        protected void removeNotify() {
            original.removeNodeListener(listener);
            setKeys(java.util.Collections.<Node>emptyList());
        }

        private void update() {
            setKeys(original.getChildren().getNodes());
        }
    }
}
