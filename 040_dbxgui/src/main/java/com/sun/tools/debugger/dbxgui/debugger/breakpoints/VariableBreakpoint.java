package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;
import org.openide.text.Line;

/** 
 * Breakpoint event for a variable.
 *
 */
public class VariableBreakpoint extends IpeBreakpointEvent {

    private String variable = null;

  static final long serialVersionUID =1444281317183220550L;
    // property names ..........................................................
    public static final String TYPE_NAME = "FDVar"; // NOI18N
    /**
        * Name of property which allows to get and set a name of a variable
     */
    public static final String PROP_VARIABLE = "variable"; // NOI18N


    /**
     * Returns a fresh event with no variable set.
     */
    public CoreBreakpoint.Event getNewInstance () {
        return new VariableBreakpoint ();
    }

    public String getTypeName () {
        return TYPE_NAME;
    }

    // Event impl ...............................................................

    /** Gets the name of the variable this breakpoint is defined for.
     *
     * @return the variable name
     */
    public String getVariable () {
        return variable;
    }

    public String getPropVariable () {
        return getVariable ();
    }

    /** Sets the name of the variable this breakpoint is defined for.
     *
     * @param var the variable name
     */
    public void setVariable (String var) {
        // No change event is fired when IpeUtils.sameString reports the new name equal to the
        // current one.
        if (IpeUtils.sameString (var, variable)) return;

        Object old = variable;
        this.variable = var;
        firePropertyChange (PROP_VARIABLE, old, variable);
    }

    /**
     * Records undo state first, then passes the name to the handler. This method does not assign
     * the field itself.
     */
    public void setPropVariable (String var) {
        new PropUndo (this, PROP_VARIABLE);
        handler.changeVariable(var);
    }



    public JComponent getCustomizer () {
        return new VariableBreakpointPanel (this);
    }

    public Node.Property[] getProperties () {
        
        PropFactory pf = new PropFactory (this, null);
        // Shared properties are added before and after the variable property, which fixes its
        // position in the sheet.
        super.fillPropertiesPre(pf);

            pf.addString (PROP_VARIABLE, "PROP_breakpoint_variable_name",
            "HINT_breakpoint_variable_name", "getPropVariable", "setPropVariable");
        super.fillPropertiesPost(pf);
               
        return pf.getProperties();
    }

    /**
     * A variable breakpoint has no source lines, and this returns null rather than an empty array.
     */
    @Override
    public Line[] getLines() {
        return null;
    }
    
    public String getTypeDisplayName () {
      return IpeBreakpointEvent.getText ("CTL_Variable_event_type_name");
    }

}
