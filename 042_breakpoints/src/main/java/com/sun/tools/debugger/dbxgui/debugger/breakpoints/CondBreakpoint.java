/*
 * Models a breakpoint event that holds a single condition string, exposed as one editable property
 * between the inherited leading and trailing properties. setCond stores the value and fires a
 * change only when IpeUtils.sameString reports a difference. setPropCond, used by the property
 * sheet, creates a PropUndo and hands the value to the inherited handler instead of storing it.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class CondBreakpoint extends IpeBreakpointEvent {

    static final long serialVersionUID = 1444281317183220550L;

    @Override
    public CoreBreakpoint.Event getNewInstance() {
        return new CondBreakpoint();
    }
    
    private String cond = null;

    public static final String TYPE_NAME = "FDCond"; // NOI18N

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getCond() {
        return cond;
    }

    public String getPropCond() {
        return getCond();
    }

    public void setCond(String value) {
	if (IpeUtils.sameString(value, cond)) {
		return;
	}
	String old = cond;
	cond = value;
	firePropertyChange(PROP_COND, old, cond);
    }

    public void setPropCond(String value) {
        // The PropUndo is created before the handler call, while the property still holds its old
        // value.
        new PropUndo(this, PROP_COND);
	handler.changeCond(value);
    }

    @Override
    public JComponent getCustomizer() {
        return new CondBreakpointPanel(this);
    }

    /** Name of the "cond" property. */
    public static final String PROP_COND = "cond"; // NOI18N

    @Override
    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);

        // Inherited properties come first, the condition next, and fillPropertiesPost adds the
        // rest, so the sheet order follows these calls.
        super.fillPropertiesPre(pf);

        pf.addString(PROP_COND,
                     "PROP_breakpoint_cond_name", // NOI18N
		     "HINT_breakpoint_cond_name", // NOI18N
                     "getPropCond", "setPropCond"); // NOI18N

        super.fillPropertiesPost(pf);

        return pf.getProperties();
    }

    @Override
    public Line[] getLines() {
        return null;
    }

    @Override
    public String getTypeDisplayName() {
        return IpeBreakpointEvent.getText("CTL_Cond_event_type_name"); // NOI18N
    }
}
