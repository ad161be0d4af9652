/*
 * Wraps one profiler call-tree entry as a NetBeans bean node so it can appear in the call tree
 * view. The constructor takes the label from the entry's toString, sets a method icon and attaches
 * one view-source action that all such nodes share. The property sheet shows four read-only values
 * read from the wrapped bean. Running the action on the selected nodes calls each node's
 * performAction, which jumps to the source of that entry's method.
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
    /**
     * Holds this node's action list for createActions; initializeActions fills it during
     * construction.
     */
    private SystemAction actions[] = null;
    /**
     * The first node creates this action and every later node reuses it. Sharing works because the
     * action calls the selected nodes rather than its owner.
     */
    private static CallStackAction warpAction =null;

    public CallNodeBeanNode (CallNode cnode, Children children) throws IntrospectionException {
        super(cnode, children);
        setDisplayName(cnode.toString());
        setIconBase("/com/sun/tools/profiler/nonsource/method");
        initializeActions();
    }

    public Sheet createSheet() {
        Sheet sheet = new Sheet();
        Sheet.Set common_set = Sheet.createPropertiesSet();
        common_set.setName("Properties");  // NOI18N
        common_set.setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("PROPERTIES_SET_DISPLAY_NAME"));  

        // Each property is read through the bean's getter of the same name and is readable but not
        // writable, so the sheet shows the values without letting the user edit them.
        common_set.put(new MethodProperty(getBean(), "wallClockTime", double.class, null /*default*/, true /*canRead*/, false /*canWrite*/));  // NOI18N
        common_set.put(new MethodProperty(getBean(), "CPUTime", double.class, null /*default*/, true /*canRead*/, false /*canWrite*/));  // NOI18N
        common_set.put(new MethodProperty(getBean(), "invocationCount", int.class, null /*default*/, true /*canRead*/, false /*canWrite*/));  // NOI18N
        common_set.put(new MethodProperty(getBean(), "className", (stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass, null /*default*/, true /*canRead*/, false /*canWrite*/));  // NOI18N

        sheet.put(common_set);

        return sheet;
    }

    private void initializeActions() {
        if (warpAction == null) {
            warpAction = new CallStackAction(this,ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("VIEW_SOURCE_ACTION"));
        }
        actions = new SystemAction[1];
        actions[0] = warpAction;
    }

    protected SystemAction[] createActions() {
        return actions;
    }

    /**
     * The command string is ignored. The node's bean must be a CallNode, and the jump goes to the
     * source of its method.
     */
    public void performAction(String s) {
        ((CallNode)getBean()).getMethod().warpToSource();
    }

    public static class CallStackAction extends NodeAction { 
        String command;

        private final CallNodeBeanNode owner;

        public CallStackAction (CallNodeBeanNode owner, String c) {
            this.owner = owner;  
            command = c;
        }

        /**
         * Each selected node must be a CallNodeBeanNode, or the cast throws.
         */
        protected void performAction (org.openide.nodes.Node actNodes[]) {
            for (int i=0; i<actNodes.length; i++) {
                ((CallNodeBeanNode)actNodes[i]).performAction(command);
            }
        }

        protected boolean enable (org.openide.nodes.Node[] node) {
            return true;
        }

        public HelpCtx getHelpCtx () {
            return new HelpCtx((nodeTreeClass==null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass);

        }

        public String getName () {
            return command;
        }

        protected boolean asynchronous () {
            return false;
        }


    }

    static Class stringClass;
    static Class nodeTreeClass;

    /**
     * Resolves a class by name and turns a missing class into NoClassDefFoundError; callers cache
     * the result in the static Class fields.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
