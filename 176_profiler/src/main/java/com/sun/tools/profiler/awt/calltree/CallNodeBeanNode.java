/*
 * Wraps a CallNode as a NetBeans bean node for an explorer view. It shows four timing and identity
 * properties in a properties sheet and offers one action that jumps to the method's source. The
 * action is a single static instance shared by all nodes. It calls back into each selected node
 * through the CallStackNodeActionHandler interface.
 */
package com.sun.tools.profiler.awt.calltree;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

public class CallNodeBeanNode extends BeanNode implements CallStackNodeActionHandler {
	private SystemAction[] actions = null;
    /**
     * This static instance is created by the first node that runs initializeActions, which makes
     * that node its owner, and every later node reuses it.
     */
    private static CallStackAction warpAction = null;
    /**
     * These static fields are filled on first use by classForName and then reused.
     */
    static Class stringClass;
    static Class nodeTreeClass;

    public CallNodeBeanNode(CallNode callnode, Children children) throws IntrospectionException {
        super(callnode, children);
        setDisplayName(callnode.toString());
        setIconBase("/com/sun/tools/profiler/nonsource/method");
        initializeActions();
    }

    /**
     * Builds one property set that reads wallClockTime, CPUTime, invocationCount and className
     * from the wrapped CallNode.
     */
    public Sheet createSheet() {
        Sheet sheet = new Sheet();
        Sheet.Set common_set = Sheet.createPropertiesSet();
        common_set.setName("Properties");
        common_set.setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("PROPERTIES_SET_DISPLAY_NAME"));
        common_set.put(new MethodProperty(getBean(), "wallClockTime", Double.TYPE, null, true, false));
        common_set.put(new MethodProperty(getBean(), "CPUTime", Double.TYPE, null, true, false));
        common_set.put(new MethodProperty(getBean(), "invocationCount", Integer.TYPE, null, true, false));
        common_set.put(new MethodProperty(getBean(), "className", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, null, true, false));
        sheet.put(common_set);
        return sheet;
    }

    private void initializeActions() {
		if (warpAction == null) {
			warpAction = new CallStackAction(this, ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("VIEW_SOURCE_ACTION"));
		}
        actions = new SystemAction[1];
        actions[0]= warpAction;
    }

    protected SystemAction[] createActions() {
        return actions;
    }

    /**
     * The command string is not used; the method descriptor of the wrapped CallNode performs the
     * jump.
     */
    public void performAction(String s) {
        ((CallNode)(getBean())).getMethod().warpToSource();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static class CallStackAction extends NodeAction {
        String command;
        private final CallNodeBeanNode owner;

        public CallStackAction(CallNodeBeanNode owner, String c) {
            this.owner = owner;
            command = c;
        }

        /**
         * Each selected node is cast to CallNodeBeanNode, so any other node type in the selection
         * throws ClassCastException.
         */
        protected void performAction(Node[] nodes) {
            for (int i = 0; i < nodes.length; i++) {
                ((CallNodeBeanNode)nodes[i]).performAction(command);
            }
        }

        protected boolean enable(Node[] nodes) {
            return true;
        }

        public HelpCtx getHelpCtx() {
            return new HelpCtx(nodeTreeClass == null ? (nodeTreeClass = CallNodeBeanNode.classForName("com.sun.tools.profiler.awt.calltree.NodeTree")) : nodeTreeClass);
        }

        public String getName() {
            return command;
        }

        /**
         * The action runs on the calling thread rather than in the background.
         */
        protected boolean asynchronous() {
            return false;
        }
    }
}
