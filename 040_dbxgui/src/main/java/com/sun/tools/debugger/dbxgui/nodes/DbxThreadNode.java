/*
 * Presents one debugger thread as an explorer node whose name, icon and property sheet mirror the
 * IpeThread it wraps. The constructor builds the sheet through PropFactory, puts the node itself
 * in its cookie set as a SwitchOnCookie and attaches a ThreadListener. That listener calls
 * changeProperties when the thread changes or the core debugger reports a currentDebugger change;
 * changeProperties re-reads the name and icon and tells listeners every property may have changed.
 * When sub nodes are shown, the children ask NodesRegistry for a locals node and a call stack
 * node, depending on which producer interfaces the thread implements.
 */
package com.sun.tools.debugger.dbxgui.nodes;

import com.sun.tools.debugger.dbxgui.debugger.IpeThread;
import com.sun.tools.debugger.dbxgui.props.PropFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.CallStackProducer;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.NodesRegistry;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.VariablesProducer;
import org.netbeans.modules.debugger.support.actions.SwitchOnCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Visual representation of a thread.
 *
 * @see org.openide.nodes.Node
 */
public final class DbxThreadNode extends AbstractNode implements SwitchOnCookie {

    /**
     * Taken from Register in the constructor and handed to ThreadListener, which listens on it.
     */
    private CoreDebugger coreDebugger;
    private AbstractDebugger debugger;

    private final IpeThread thread;

    /**
     * Kept so the listener stays reachable as long as this node is; the listener holds only a weak
     * reference back, so it does not keep the node alive.
     */
    private ThreadListener threadListener;

    private int state = 4; // Current node marker state
    private boolean oldSuspended = false; // Old suspended state of the thread node

    /** Common icon path for all nodes that reference threads. */
    protected static String ICON_PATH =
            "org/netbeans/modules/debugger/resources";
    /** Icon base for current thread. */
    protected static String ICON_CURRENT =
            ICON_PATH + "/threadsView/CurrentThread";
    /** Icon base for currently running threads. */
    protected static String ICON_RUNNING =
            ICON_PATH + "/threadsView/RunningThread";

    /**
     * Filled lazily by getLocalizedString with this class, resolved by name through classForName.
     */
    static Class dbxThreadNodeClass;
    /**
     * Filled lazily with the switch-on action class and shared by getActions and getDefaultAction.
     */
    static Class switchOnActionClass;

    /** Creates a new thread node for a thread with sub nodes shown.
     * @param thread thread for which to create a node
     */
    public DbxThreadNode(AbstractThread thread, AbstractDebugger debugger) {
        this(thread, debugger, true);
    }

    /** Creates a new thread node for a thread, optionally showing sub nodes.
     *
     * @param thread thread for which to create a node
     * @param showSubNodes <code>true</code> whether the node is to show subnodes
     *         for this thread, <code>false</code> makes it a leaf
     */
    public DbxThreadNode(AbstractThread thread, AbstractDebugger debugger,
            boolean showSubNodes) {
        // With sub nodes, a DbxThreadChildren whose keys are built only when first shown;
        // otherwise a leaf with no expand handle.
        super(showSubNodes ? (Children) new DbxThreadChildren() :
        Children.LEAF);

        // The cast fails with a ClassCastException for any thread that is not an IpeThread.
        this.thread = (IpeThread) thread;
        this.debugger = debugger;

        coreDebugger = Register.getCoreDebugger();

        // Initialize the debugger thread node.
        setName();
        // Name and icon are set before the sheet, and the listener is attached last, so no change
        // event can reach changeProperties before the node is fully set up.
        createProperties();
        // Exposes canSetCurrent and setCurrent through the node's cookie set.
        getCookieSet().add(this);
        threadListener = new ThreadListener(this);

    }

    // Title methods
    static String getLocalizedString(String s) {
        // Messages come from the bundle of this class's package; the Class object is resolved once
        // and cached in dbxThreadNodeClass.
        return NbBundle.getMessage((dbxThreadNodeClass == null) ? (dbxThreadNodeClass = DbxThreadNode.classForName("com.sun.tools.debugger.dbxgui.nodes.DbxThreadNode")) : dbxThreadNodeClass, s);
    }

    private void createProperties()
    {
        PropFactory pf = new PropFactory(this, thread);

        // Each entry gives a property key, a display-name key, a hint key and a getter name that
        // PropFactory, given the thread, reads the value through; the last argument is null here,
        // where DbxVariableNode passes a setter name.
        pf.addString("threadState", "PROP_thread_state", "HINT_thread_state",
                "getState", null);

        pf.addBoolean("threadSuspended", "PROP_thread_suspended",
                      "HINT_thread_suspended", "getSuspended", null);
        
        pf.addIntegerClass("priority", "PROP_priority", "HINT_priority",
                           "getPriority", null);
        
        pf.addObject("LWP", "PROP_lwp", "HINT_lwp",
                     "getLWP", null);

        pf.addString("startupFlags", "PROP_startup_flags",
                     "HINT_startup_flags", "getStartupFlags", null);

        pf.addString("executingFunction", "PROP_executing_function",
                     "HINT_executing_function", "getCurrentFunction", null);

        pf.addString("startFunction", "PROP_start_function",
                     "HINT_start_function", "getStartFunction", null);
	
        pf.addObject("address", "PROP_address",
                     "HINT_address", "getAddress", null);
        pf.addIntegerClass("size", "PROP_size",
			   "HINT_size", "getStackSize", null);
        setSheet(pf.getSheet());
    }

    void changeProperties()
    {
        setName();
        // A null property name signals that any property of the node may have changed, so the
        // whole sheet is re-read.
        firePropertyChange((String) null, null, null);
    }


    void setName()
    {
        // Name and display name both come from the thread name; the icon shows whether this thread
        // is the current one.
        String s = thread.getName();
        setDisplayName(s);
        setName(s);
        if (thread.isCurrent()) {
            setIconBase(ICON_CURRENT);
        } else {
            setIconBase(ICON_RUNNING);
        }
    }


    /** Provides access to the thread represented by this node from
     * derived classes.
     */
    AbstractThread getDebuggerThread() {
        return thread;
    }

    /* -- BEGIN: implementation of SwitchOnCookie -- */
    public boolean canSetCurrent() {
        // Offered only for a thread that is not already current.
        return !thread.isCurrent();
    }

    public void setCurrent() {
        thread.setCurrent(true);
    }
    /* -- END: implementation of SwitchOnCookie -- */

    // Actions
    /**
     * @return list of actions for this node
     */
    public SystemAction[] getActions() {
        // The switch-on action is the only entry and is also returned as the default action.
        return new SystemAction[]{
                    SystemAction.get((switchOnActionClass == null) ? (switchOnActionClass = DbxThreadNode.classForName("org.netbeans.modules.debugger.support.actions.SwitchOnAction")) : switchOnActionClass)
                };
    }

    public SystemAction getDefaultAction() {
        return SystemAction.get((switchOnActionClass == null) ? (switchOnActionClass = DbxThreadNode.classForName("org.netbeans.modules.debugger.support.actions.SwitchOnAction")) : switchOnActionClass);
    }

    static Class classForName(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, an unchecked error, so callers
            // need no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // innerclasses ............................................................


    /** Implemented by child nodes that can be refreshed.
     */
    public static interface Refreshable {
        public void refresh();
    }

    // innerclasses ............................................................

    private static final class DbxThreadChildren extends Children.Keys {
        /**
         * True between addNotify and removeNotify; refreshAll does nothing while it is false.
         */
        private boolean initialized = false;

        protected void addNotify() {
            initialized = true;
            // Keys are plain strings chosen by the thread's capabilities: a thread producing both
            // variables and a call stack gets two children, one producing neither gets none.
            AbstractThread thread = ((DbxThreadNode) getNode()).thread;
            LinkedList list = new LinkedList();
            // stack frames
            if (thread instanceof VariablesProducer)
                list.add("localsNode");
            if (thread instanceof CallStackProducer)
                list.add("callStackNode");
            setKeys(list);
        }

        protected void removeNotify() {
            initialized = false;
            // Dropping the keys when the children are no longer shown discards the sub nodes.
            setKeys(Collections.EMPTY_SET);
        }

        protected Node[] createNodes(Object key) {
            // return a node defined by NodesRegistry
            AbstractThread thread = ((DbxThreadNode) getNode()).thread;
            // NodesRegistry maps the string key, with the thread as argument, to a node; when it
            // returns none, the key shows nothing rather than a null entry.
            Node node = NodesRegistry.getNode(key, new Object[]{thread});
            if (node == null) return new Node[0];
            return new Node[]{node};
        }

        void refreshAll() {
            if (!initialized) return;
            Node[] ns = getNodes();
            int i, k = ns.length;
            // Only children implementing Refreshable are refreshed; any other child is skipped.
            for (i = 0; i < k; i++)
                if (ns[i] instanceof Refreshable)
                    ((Refreshable) ns[i]).refresh();
        }
    }

    /**
     * The weak reference lets the node be garbage collected even though the thread and core
     * debugger hold this listener; the first event after that unregisters it from both.
     */
    private static class ThreadListener implements PropertyChangeListener {

        private WeakReference node;
        private CoreDebugger coreDebugger;
        private AbstractThread thread;


        ThreadListener(DbxThreadNode n) {
            this.node = new WeakReference(n);
            this.coreDebugger = n.coreDebugger;
            this.thread = n.thread;

            // Registered on both sources at construction, so updates start as soon as the node
            // exists.
            thread.addPropertyChangeListener(this);
            coreDebugger.addPropertyChangeListener(this);
        }

        public void propertyChange(PropertyChangeEvent e) {
            DbxThreadNode tn = (DbxThreadNode) node.get();
            if (tn == null) {
                coreDebugger.removePropertyChangeListener(this);
                thread.removePropertyChangeListener(this);
                return ;
            }
            // Core debugger events are ignored unless they concern currentDebugger; every thread
            // event leads to a refresh.
            if ((e.getSource() == coreDebugger) && (e.getPropertyName() != "currentDebugger")) return;
            tn.changeProperties();
        }
    }
}
