/*
 * Shows a debugger variable as a tree node whose children are filled in on demand. A non-leaf
 * variable gets a ChildrenPromise that asks the variable for its children when first shown; the
 * variable later fires a "variables" change, the Listener turns the returned child variables into
 * keys, and each key becomes another DbxVariableNode. Any other change refreshes name, icon and
 * sheet, and edits to the value property go back through setVariableValue. When a view is given,
 * each node also registers a DbxTreeView on it, and a pointer already marked expanded requests its
 * children at once so the tree reopens after a redraw.
 */
package com.sun.tools.debugger.dbxgui.nodes;

import com.sun.tools.debugger.dbxgui.debugger.DbxVariable;
import com.sun.tools.debugger.dbxgui.debugger.Variable;
import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.VariableValue;
import com.sun.tools.debugger.dbxgui.utils.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.LinkedList;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.support.nodes.TreeTableExplorerViewSupport;
import org.openide.ErrorManager;
import org.openide.debugger.DebuggerException;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DbxVariableNode extends AbstractNode {


    private Variable var;
    private Listener listener;
    /**
     * A static field can be assigned inside the super call's argument, before the instance exists,
     * which lets the constructor keep the same children typed afterwards.
     */
    private static Children childrenP; // keep reference on new children

    // DbxVariableNode constructor. Requires treeview for use in DbxTreeview opertions.

    private static Children leaves(Variable var, TreeTableExplorerViewSupport v)
    {
        // Leaf variables get a fixed leaf; all others get a promise that loads children when first
        // shown.
        return ( (var.isLeaf())
                 ? Children.LEAF // not dynamic => no promise
                 : (Children)new ChildrenPromise(var,v)
               );
    }




    /**
     * Null for leaf variables, so updateChildren has nowhere to put keys and ignores them.
     */
    protected ChildrenPromise children = null;

    public DbxVariableNode (AbstractVariable var,  TreeTableExplorerViewSupport view) {
        super (childrenP = leaves ((Variable)var, view));

        if (childrenP == Children.LEAF) {
            children = null;
        } else {
            children = (ChildrenPromise)childrenP; // referernce to promise
        }

        this.var = (Variable)var;
        this.view = view;
        listener = new Listener (this);

        createProperties ();
        // Properties exist before updateProps fires its change, and children are requested only at
        // the end, after the listener is in place to receive them.
        updateProps ();

        // Track collapse events in the tree view
        if (view != null)
            new DbxTreeView (view.myTreeTable);

        // See if we need to expand this pointer node
        expandTree ();

    }


    private  static String ICON_PATH=
        "com/sun/tools/debugger/dbxgui/icons/";
    private TreeTableExplorerViewSupport view;

    /** expandTree method
     * Needed to re-expand tree whenever a UI redraw is requested
     */
    private void expandTree () {
        // Only pointers are re-expanded this way; their children arrive later through the
        // listener's "variables" branch.
        if (  ((DbxVariable)var).isExpanded() && ((DbxVariable)var).isPtr () )
            ((DbxVariable)var).requestChildren ();
    }


    private void updateProps () {

        Log.prf (1);

        setName (var.getVariableName ());

        // Indicate pointers as special with graphical icons
        if (var.isPtr() )
            setIconBase(ICON_PATH + "Pointers");
        else
            setIconBase (ICON_PATH + "Primitive");

        // A null property name tells the sheet to re-read every property.
        firePropertyChange ((String)null, null, null);
    }


    private void updateChildren () {

        Log.prf (1);

        LinkedList list = new LinkedList ();
        // Each child Variable is its own key, which ChildrenPromise.createNodes turns into a
        // DbxVariableNode; keys equal to existing ones keep their nodes.
        for (int vx = 0; vx < var.getVariables ().length; vx++) {
            list.add (var.getVariables ()[vx]);
        }

        if (children != null) {
            children.mySetKeys (list);}
    }


    private void createProperties () {
        // No bean is passed, and the getter names below match this node's own public methods
        // getVariableName, getVariableType, getVariableAType and getVariableValue.
        PropFactory pf = new PropFactory (this, null);

        DbxVariable v = (DbxVariable)var;
        String assign_str = v.getAssignStr ();
        boolean isptr = v.isPtr ();

        pf.addString ("variableName", "PROP_watch_name", "HINT_watch_name",
                      "getVariableName", null);

        pf.addString ("declaredType", "PROP_watch_type", "HINT_watch_type",
                      "getVariableType", null);
        // Shares its label and hint with declaredType but reads getVariableAType.
        pf.addString ("type", "PROP_watch_type", "HINT_watch_type",
                      "getVariableAType", null);

        // The value is editable only when the variable has an assign string or is a pointer;
        // otherwise no setter is named.
        pf.addVariableValue ("asText", "PROP_watch_value", "HINT_watch_value",
                             "getVariableValue",
                             ((assign_str != null) || isptr) ? "setVariableValue" : null);
        setSheet (pf.getSheet ());
    }


    public TreeTableExplorerViewSupport getView ()
    {
        return (view);
    }



    // innerclasses ............................................................

    /** listener for change in variable
     */

    private static class Listener implements PropertyChangeListener {

            /**
             * Held strongly, so the variable's listener list keeps the node alive as long as the
             * variable is.
             */
            private DbxVariableNode node;

            Listener (DbxVariableNode n) {
                node = n;

                AbstractVariable var = n.var;
                var.addPropertyChangeListener (this);
            }

            public void propertyChange (PropertyChangeEvent e) {
                // A "variables" change carries new child variables; any other property only needs
                // name, icon and sheet refreshed.
                if (e.getPropertyName () == "variables") {
                    node.updateChildren ();

                    TreeTableExplorerViewSupport  tview = node.getView ();

                    //  only expand if DbxVariable has expanded state
                    if (tview != null && ((DbxVariable)node.var).isExpanded())
                        ((TreeView)tview.myTreeTable).expandNode (node);


                } else
                    node.updateProps ();
            }
        }



    private static final class ChildrenPromise extends Children.Keys
        implements PropertyChangeListener
    {
        private Variable var;
        private TreeTableExplorerViewSupport view;

        ChildrenPromise (Variable var,  TreeTableExplorerViewSupport view) {
            this.var = var;
            this.view = view;
        }

        protected Node[] createNodes (Object key) {
            Log.prf (1, "NOT IMPLEMENTED");
            Variable v = (Variable) key;
            return new Node[] {
                       new DbxVariableNode (v, view)
                   };
        }

        protected void addNotify () {
            Log.prf (1, "NOT IMPLEMENTED");
            // Asks the variable for its children; nodes appear only after it fires "variables" and
            // the outer node calls mySetKeys.
            var.requestChildren ();
        }

        protected void removeNotify () {
            Log.prf (1, "NOT IMPLEMENTED");
        }

        void mySetKeys (Collection keys) {
            // Exposes the protected setKeys to the enclosing node.
            setKeys (keys);
        }

        void removeAllVariables () {

            AbstractVariable[] variables  = var.getVariables ();
            if (variables.length < 1)
                return;
            Node[] nn  = new Node[variables.length];
            nn = (Node [])variables;
            remove (nn);
        }


        public void propertyChange (PropertyChangeEvent ev) {
        }

    } // ChildrenPromise end



    // getting/setting/display property values


    public Variable getVariable ()
    {
        return var;
    }

    public void setVariableValue (Object o) {
        // Input that is not a VariableValue is converted with toString, so a null argument is not
        // accepted.
        String newValue = null;
        if (o instanceof VariableValue) {
            VariableValue vv = (VariableValue)o;
            newValue = vv.text;}
        else {
            newValue = o.toString ();
        }

        // If setAsText throws, the DbxVariable value field is not updated and the exception is
        // reported to the user.
        try {
            var.setAsText (newValue);

            // Also set var process 'value' field
            ((DbxVariable)var).setVariableValue (newValue);

        }
        catch (DebuggerException e) {
            ErrorManager.getDefault ().notify (ErrorManager.USER, e);
        }

    }

    public String getVariableName () {
        return var.getVariableName ();
    }

    public Object getVariableValue ()
    {
        // Pairs the text with the variable's delta for the value property to display.
        return new VariableValue (var.getAsText (),
                                  ((DbxVariable)var).getDelta ());
    }

    /**
     * @return Declared type of the variable
     */
    public String getVariableType ()
    {
        return var.getType ();
    }

    /**
     * @return  The variable A type values which displays primitives
     */

    public String getVariableAType ()
    {
        return ((DbxVariable)var).getAType ();
    }


}
