/*
 * Root node listing the variables of the current thread's current stack frame, sorted with the
 * debugger's locals comparator. Its children register with the debugger's Validator when shown and
 * rebuild their keys in validate. A VRListener, holding the node only weakly, runs validate when
 * the current thread, its call stack or the selected frame changes, and switches the icon when the
 * validation state changes. Hiding the children destroys the listener, unregisters them from the
 * Validator and clears the keys.
 */
package com.sun.tools.debugger.dbxgui.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.CallStackProducer;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.ThreadsRoot;
import org.netbeans.modules.debugger.Validator;
import org.netbeans.modules.debugger.ValidatorHolder;
import org.netbeans.modules.debugger.VariablesProducer;
import org.netbeans.modules.debugger.support.nodes.DebuggerNode;
import org.netbeans.modules.debugger.support.util.Utils;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public final class DbxVariablesRootNode extends AbstractNode {

    private static String ICON_BASE =
    "org/netbeans/modules/debugger/resources/allInOneView/Locals";

    private static String ICON_PENDING_VARIABLES =
    "org/netbeans/modules/debugger/resources/" +
    "allInOneView/Locals";

    private static String ICON_LOCAL_VARIABLE =
    "org/netbeans/modules/debugger/resources/" +
    "localsView/LocalVariable";

    private static ResourceBundle bundle = null;

    /**
     * Keys found in this map get the local-variable icon in createNodes.
     */
    private static HashMap locals = new HashMap();


    static String getLocalizedString(String s) {
        if (bundle == null)
            bundle = NbBundle.getBundle((debuggerNodeClass == null) ? (debuggerNodeClass = DbxVariablesRootNode.classForName("org.netbeans.modules.debugger.support.nodes.DebuggerNode")) : debuggerNodeClass);

        return bundle.getString(s);
    }

    // constructors ............................................................

    public DbxVariablesRootNode() {
        this(false);
    }

    public DbxVariablesRootNode(boolean isInTree) {
        // The children do nothing until shown; all debugger wiring happens in their addNotify.
        super (new DbxVariablesRootChildren());

        String name = null;
        // set display name
        name = "VARIABLES ROOT (Change Me)";

        setDisplayName(name);
        setName("VariablesRootNode");
    }


    public HelpCtx getHelpCtx() {
        // Fixed help ID, the same for every instance.
        return new HelpCtx ("NetbeansDebuggerVariablesRootNode");
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // innerclasses .............................................................

    /** Listener for changes in the debugger and the current thread, a.k.a.
     * variables producer. This listener can be destroyed at any time when
     * the current variables producer is not currently used. It can be
     * destroyed by a call to destroy() method.
     */
    static class VRListener implements PropertyChangeListener {

        /**
         * Cast to ValidatorHolder and ThreadsRoot in several places, so the core debugger must
         * implement both.
         */
        private CoreDebugger debugger;
        /**
         * Only a thread that is also a CallStackProducer is tracked, since its call stack and
         * frame events decide which variables are shown.
         */
        private AbstractThread currentThread; // current variables producer
        /**
         * Weak so that the listener, registered on the validator and debugger, does not keep the
         * node alive.
         */
        private WeakReference node; // has a weakref on node

        protected static String stdIcon = ICON_BASE;
        protected static String pendingIcon = ICON_PENDING_VARIABLES;


        VRListener(Node node, CoreDebugger debugger) {
            this.debugger = debugger;
            this.node = new WeakReference(node);

            // listen to validation state changes
            Validator validator = ((ValidatorHolder) debugger).getValidator();
            // The validator drives the icon; the debugger reports currentThread changes.
            validator.addPropertyChangeListener(this);
            debugger.addPropertyChangeListener(this);

            // assign current producer
            AbstractThread t = ((ThreadsRoot) debugger).getCurrentThread();
            if (t instanceof CallStackProducer) {
                currentThread = t;
                currentThread.addPropertyChangeListener(this);
            }
        }


        /** @return root node, or null after destroying this listener
        if the node was already gc'ed */
        DbxVariablesRootNode getNode() {
            DbxVariablesRootNode wrn = (DbxVariablesRootNode) node.get();
            // Once the node is collected, the first event after that unregisters the listener
            // everywhere and is then dropped.
            if (wrn != null) {
                return wrn;
            } else {
                // node is gc'ed remove listener
                destroy();
            }
            return null;
        }

        void destroy() {
            Validator validator = ((ValidatorHolder) debugger).getValidator();
            validator.removePropertyChangeListener(this);
            debugger.removePropertyChangeListener(this);
            if (currentThread != null)
                currentThread.removePropertyChangeListener(this);

            currentThread = null;
        }

        /**
         * Dispatches ProperyChangeEvents to proper methods.
         */
        public void propertyChange(PropertyChangeEvent e) {

            DbxVariablesRootNode node = getNode();
            if (node == null)
                return;

            if (e.getSource() instanceof Validator) {
                node.setIconBase(((Validator) e.getSource()).isValidated() ?
                    ICON_BASE : ICON_PENDING_VARIABLES
                );
                return;
            }

            if (e.getSource() instanceof CoreDebugger &&
                    e.getPropertyName() == "currentThread") {

                // thread change
                if (currentThread != null)
                    currentThread.removePropertyChangeListener(this);

                AbstractThread t =
                    ((ThreadsRoot) debugger).getCurrentThread();

                // A new current thread that is not a CallStackProducer gets no listener, but
                // validate still runs and rebuilds the list.
                if (t instanceof CallStackProducer) {
                    currentThread = t;
                    currentThread.addPropertyChangeListener(this);
                }

                // refresh
                ((DbxVariablesRootChildren) node.getChildren()).validate();
            } else if (e.getSource() instanceof CallStackProducer &&
                    (e.getPropertyName() == "callstack" ||
                        e.getPropertyName() == "currentCallstackFrameIndex")) {

                // listen to changes in current variables producer
                ((DbxVariablesRootChildren) node.getChildren()).validate();
            }
        }
    }


    /*
     * Children of the variables root. Keys are the variables of the current
     * call stack frame of the current thread, sorted.
     */
    private static final class DbxVariablesRootChildren extends Children.Keys
        implements org.netbeans.modules.debugger.support.nodes.LeafRefresher, Validator.Object {

            private VRListener listener;
            private AbstractDebugger debugger;


            protected Node[] createNodes (Object key) {

                // DebuggerNode.createNode picks the node for each variable key; a key it returns
                // null for shows nothing.
                Node node = DebuggerNode.createNode(key);
                if (node == null) return new Node[0];
                if (locals.containsKey(key))
                    if (node instanceof AbstractNode)
                        ((AbstractNode) node).setIconBase(ICON_LOCAL_VARIABLE);

                return new Node[] {node};
            }


            protected void addNotify () {
                debugger = Register.getCoreDebugger ();
                // The listener is created before validate runs so later changes trigger
                // rebuilding, and removeNotify relies on it existing.
                listener = new VRListener(getNode(), (CoreDebugger) debugger);
                Validator validator = ((ValidatorHolder) debugger).getValidator();
                // Registers with the validator; removeNotify removes it again.
                validator.add(this);
                validate();
            }

            protected void removeNotify () {
                listener.destroy();
                Validator validator = ((ValidatorHolder) debugger).getValidator();
                validator.remove (this);
                // Clearing the keys drops all variable nodes while hidden.
                setKeys (Collections.EMPTY_SET);
            }


            public void validate() {
                new HashMap();
		// Starts empty, so with no current thread, or one that produces no variables, the root
		// shows no children.
		AbstractVariable[] variables = new AbstractVariable[0];
                Object o = ((ThreadsRoot) debugger).getCurrentThread();
                if (o != null) {
                    if (o instanceof CallStackProducer) {
                        // The frame index must lie within the array from getCallStack; for
                        // example, a thread with index 2 in a five-frame stack yields the
                        // variables of getCallStack()[2] when that frame is a VariablesProducer,
                        // and otherwise the thread itself is used if it produces variables.
                        int i = ((CallStackProducer) o).getCurrentCallStackFrameIndex();
                        Object oo = ((CallStackProducer) o).getCallStack()[i];
                        if (oo instanceof VariablesProducer) o = oo;
                    }
                    if (o instanceof VariablesProducer) {
                        variables = ((VariablesProducer) o).
                            getVariablesFilter().getVariables((VariablesProducer)o);
                        Arrays.sort(variables, Utils.localsComparator);
                    }
                }
                setKeys(variables);
            }

            public boolean canRemove() {
                return false;
            }

            public void refreshMyKey(Object key) {
                // Exposes refreshKey so one variable's node can be rebuilt without rebuilding the
                // whole list.
                refreshKey(key);
            }

        }

        /**
         * Lazily holds the DebuggerNode class used by getLocalizedString.
         */
        static Class debuggerNodeClass;
    }
