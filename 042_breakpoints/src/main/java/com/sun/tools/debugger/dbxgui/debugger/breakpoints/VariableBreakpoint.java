/*
 * Models a breakpoint event for a single variable name, exposed as the "variable" property between
 * the inherited leading and trailing properties. setVariable stores the name and fires a change
 * only when IpeUtils.sameString reports a difference. setPropVariable, which the property sheet
 * calls by name, creates a PropUndo and routes the new name to the inherited handler instead of
 * storing it.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class VariableBreakpoint extends IpeBreakpointEvent {

    static final long serialVersionUID = 1444281317183220550L;

    @Override
    public CoreBreakpoint.Event getNewInstance() {
        // Returns a new, empty instance of the same event type rather than a copy of this one.
        return new VariableBreakpoint();
    }
    
    private String variable = null;

    public static final String TYPE_NAME = "FDVar"; // NOI18N

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getVariable() {
        return variable;
    }

    public String getPropVariable() {
        return getVariable();
    }

    public void setVariable(String value) {
	if (IpeUtils.sameString(value, variable)) {
		return;
	}
	String old = variable;
	variable = value;
	firePropertyChange(PROP_VARIABLE, old, variable);
    }

    public void setPropVariable(String value) {
        // The PropUndo is built first, while the field still holds the previous name.
        new PropUndo(this, PROP_VARIABLE);
	handler.changeVariable(value);
    }

    @Override
    public JComponent getCustomizer() {
        return new VariableBreakpointPanel(this);
    }

    /** Name of the "variable" property. */
    public static final String PROP_VARIABLE = "variable"; // NOI18N

    @Override
    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);

        super.fillPropertiesPre(pf);

        pf.addString(PROP_VARIABLE,
                     "PROP_breakpoint_variable_name", // NOI18N
		     "HINT_breakpoint_variable_name", // NOI18N
                     "getPropVariable", "setPropVariable"); // NOI18N

        super.fillPropertiesPost(pf);

        return pf.getProperties();
    }

    @Override
    public Line[] getLines() {
        return null;
    }

    @Override
    public String getTypeDisplayName() {
        return IpeBreakpointEvent.getText("CTL_Variable_event_type_name"); // NOI18N
    }
}
