// Stand-in of the IDE host's API: a window of the IDE, docked as a tab of a mode in the main window.
package org.openide.windows;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JComponent;
import org.openide.awt.UndoRedo;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class TopComponent extends JComponent implements Lookup.Provider, HelpCtx.Provider {

    public static final int PERSISTENCE_ALWAYS = 0;
    public static final int PERSISTENCE_ONLY_OPENED = 1;
    public static final int PERSISTENCE_NEVER = 2;
    public static final String PROP_CLOSING_DISABLED = "netbeans.winsys.tc.closing_disabled";

    /** The windows that are open, and which one is active. */
    public interface Registry {
        String PROP_OPENED = "opened";
        String PROP_ACTIVATED = "activated";
        String PROP_CURRENT_NODES = "currentNodes";
        String PROP_ACTIVATED_NODES = "activatedNodes";
        String PROP_TC_OPENED = "tcOpened";
        String PROP_TC_CLOSED = "tcClosed";

        Set<TopComponent> getOpened();

        TopComponent getActivated();

        Node[] getCurrentNodes();

        Node[] getActivatedNodes();

        void addPropertyChangeListener(PropertyChangeListener l);

        void removePropertyChangeListener(PropertyChangeListener l);
    }

    /** A window that can make a copy of itself. */
    public interface Cloneable {
        TopComponent cloneComponent();
    }

    static final RegistryImpl REGISTRY = new RegistryImpl();

    private String displayName;
    private String htmlDisplayName;
    private Image icon;
    private Node[] activatedNodes;
    private final NodesLookup nodesLookup = new NodesLookup();
    private Lookup lookup;

    public TopComponent() {
        this((Lookup) null);
    }

    /** A component whose activated node is the data object's node. */
    public TopComponent(org.openide.loaders.DataObject obj) {
        this();
        setName(obj.getName());
        setActivatedNodes(new Node[] {obj.getNodeDelegate()});
    }

    public TopComponent(Lookup lookup) {
        if (lookup != null) {
            associateLookup(lookup);
        }
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    protected final void associateLookup(Lookup lookup) {
        this.lookup = lookup;
    }

    /** The window's lookup: unless one was associated, the activated nodes and what their lookups hold. */
    @Override
    public Lookup getLookup() {
        // The IDE's default lookup also holds the window's ActionMap, but this stub's nodes lookup
        // holds no ActionMap of its own. It holds only the activated nodes, and what their lookups
        // contain.
        return lookup == null ? nodesLookup : lookup;
    }

    private static final class NodesLookup extends ProxyLookup {
        void set(Node[] nodes) {
            List<Lookup> ls = new ArrayList<>();
            List<Node> bare = new ArrayList<>();
            for (Node n : nodes) {
                Lookup l = n.getLookup();
                ls.add(l);
                if (!l.lookupAll(Node.class).contains(n)) {
                    bare.add(n);
                }
            }
            ls.add(Lookups.fixed(bare.toArray()));
            setLookups(ls.toArray(new Lookup[0]));
        }
    }

    public final Node[] getActivatedNodes() {
        return activatedNodes;
    }

    public final void setActivatedNodes(Node[] nodes) {
        Node[] old = activatedNodes;
        activatedNodes = nodes == null ? null : nodes.clone();
        nodesLookup.set(nodes == null ? new Node[0] : nodes);
        firePropertyChange("activatedNodes", old, activatedNodes);
        if (REGISTRY.activated == this) {
            REGISTRY.fire(Registry.PROP_ACTIVATED_NODES, old, activatedNodes);
            REGISTRY.fire(Registry.PROP_CURRENT_NODES, old, activatedNodes);
        }
    }

    /**
     * The action of a layer file (methodvalue): it opens and activates the component that the
     * file's "component" attribute makes, named by its "displayName" attribute.
     */
    static Action openAction(final org.openide.filesystems.FileObject fo) {
        return new javax.swing.AbstractAction((String) fo.getAttribute("displayName")) {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                TopComponent tc = (TopComponent) fo.getAttribute("component");
                tc.open();
                tc.requestActive();
            }
        };
    }

    public void open() {
        open(null);
    }

    public void open(Workspace workspace) {
        if (!isOpened()) {
            REGISTRY.opened.add(this);
            WindowManager.getDefault().dock(this);
            componentOpened();
            REGISTRY.fire(Registry.PROP_TC_OPENED, null, this);
            REGISTRY.fire(Registry.PROP_OPENED, null, REGISTRY.getOpened());
        }
    }

    public final boolean isOpened() {
        return REGISTRY.opened.contains(this);
    }

    public final boolean isOpened(Workspace workspace) {
        return isOpened();
    }

    public boolean close() {
        return close(null);
    }

    public boolean close(Workspace workspace) {
        if (!isOpened()) {
            return true;
        }
        if (!canClose()) {
            return false;
        }
        REGISTRY.opened.remove(this);
        if (REGISTRY.activated == this) {
            REGISTRY.activate(null);
        }
        WindowManager.getDefault().undock(this);
        componentClosed();
        REGISTRY.fire(Registry.PROP_TC_CLOSED, null, this);
        REGISTRY.fire(Registry.PROP_OPENED, null, REGISTRY.getOpened());
        return true;
    }

    public boolean canClose() {
        return true;
    }

    @Deprecated
    public boolean canClose(Workspace workspace, boolean last) {
        return canClose();
    }

    public void requestActive() {
        if (!isOpened()) {
            open();
        }
        WindowManager.getDefault().select(this);
        REGISTRY.activate(this);
        requestFocusInWindow();
    }

    public void requestVisible() {
        WindowManager.getDefault().select(this);
        componentShowing();
    }

    protected void componentOpened() {
    }

    protected void componentClosed() {
    }

    protected void componentShowing() {
    }

    protected void componentHidden() {
    }

    protected void componentActivated() {
    }

    protected void componentDeactivated() {
    }

    public int getPersistenceType() {
        return PERSISTENCE_ALWAYS;
    }

    protected String preferredID() {
        return getClass().getName();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * This stub gives no actions. The IDE's window system fills this in with its default window
     * actions, such as closing the window.
     */
    public Action[] getActions() {
        return new Action[0];
    }

    /** The actions of the window's popup; a plain window has none. */
    public org.openide.util.actions.SystemAction[] getSystemActions() {
        return new org.openide.util.actions.SystemAction[0];
    }

    @Override
    public javax.accessibility.AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
                @Override
                public javax.accessibility.AccessibleRole getAccessibleRole() {
                    return javax.accessibility.AccessibleRole.PANEL;
                }
            };
        }
        return accessibleContext;
    }

    public UndoRedo getUndoRedo() {
        return UndoRedo.NONE;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String old = this.displayName;
        this.displayName = displayName;
        firePropertyChange("displayName", old, displayName);
        WindowManager.getDefault().retitle(this);
    }

    public String getHtmlDisplayName() {
        return htmlDisplayName;
    }

    public void setHtmlDisplayName(String htmlDisplayName) {
        this.htmlDisplayName = htmlDisplayName;
        WindowManager.getDefault().retitle(this);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        WindowManager.getDefault().retitle(this);
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        Image old = this.icon;
        this.icon = icon;
        firePropertyChange("icon", old, icon);
    }

    /** What is written in place of this window when it is serialized. */
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return this;
    }

    String title() {
        String t = displayName != null ? displayName : getName();
        return t == null ? "" : t;
    }

    static final class RegistryImpl implements Registry {
        final Set<TopComponent> opened = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
        volatile TopComponent activated;
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);

        void activate(TopComponent tc) {
            TopComponent old = activated;
            if (old == tc) {
                return;
            }
            activated = tc;
            if (old != null) {
                old.componentDeactivated();
            }
            if (tc != null) {
                tc.componentActivated();
            }
            fire(PROP_ACTIVATED, old, tc);
            fire(PROP_ACTIVATED_NODES, null, getActivatedNodes());
            fire(PROP_CURRENT_NODES, null, getCurrentNodes());
        }

        void fire(String name, Object o, Object n) {
            support.firePropertyChange(name, o, n);
        }

        @Override
        public Set<TopComponent> getOpened() {
            synchronized (opened) {
                return new LinkedHashSet<>(opened);
            }
        }

        @Override
        public TopComponent getActivated() {
            return activated;
        }

        @Override
        public Node[] getCurrentNodes() {
            return getActivatedNodes();
        }

        @Override
        public Node[] getActivatedNodes() {
            TopComponent tc = activated;
            Node[] n = tc == null ? null : tc.getActivatedNodes();
            return n == null ? new Node[0] : n;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener l) {
            support.addPropertyChangeListener(l);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener l) {
            support.removePropertyChangeListener(l);
        }
    }
}
