/*
 * Models a breakpoint event for a single address string, stored in the instruction field and
 * exposed as the "address" property. setAddress updates the field and fires a change only when
 * IpeUtils.sameString says the value differs. setPropAddress, the property-sheet setter, creates a
 * PropUndo and passes the new address to the inherited handler rather than writing the field.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class InstructionBreakpoint extends IpeBreakpointEvent {

    static final long serialVersionUID = 1444281317183220550L;

    @Override
    public CoreBreakpoint.Event getNewInstance() {
        return new InstructionBreakpoint();
    }
    
    private String instruction = null;

    public static final String TYPE_NAME = "FDInstruction"; // NOI18N

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    /**
     * The getter and setter work on the instruction field; only the property name and the
     * accessors use "address".
     */
    public String getAddress() {
        return instruction;
    }

    public String getPropAddress() {
        return getAddress();
    }

    public void setAddress(String value) {
	if (IpeUtils.sameString(value, instruction)) {
		return;
	}
	String old = instruction;
	instruction = value;
	firePropertyChange(PROP_ADDRESS, old, instruction);
    }

    public void setPropAddress(String newAddress) {
        new PropUndo(this, PROP_ADDRESS);
        handler.changeAddress(newAddress);
    }

    @Override
    public JComponent getCustomizer() {
        return new InstructionBreakpointPanel(this);
    }

    /** Name of the "address" property. */
    public static final String PROP_ADDRESS = "address"; // NOI18N

    @Override
    public Node.Property[] getProperties() {
        // A new PropFactory is built on each call, so every call yields a fresh property array
        // wired to getPropAddress and setPropAddress by name.
        PropFactory pf = new PropFactory(this, null);

        super.fillPropertiesPre(pf);

        pf.addString(PROP_ADDRESS,
                     "PROP_breakpoint_instruction", // NOI18N
		     "HINT_breakpoint_instruction", // NOI18N
                     "getPropAddress", "setPropAddress"); // NOI18N

        super.fillPropertiesPost(pf);

        return pf.getProperties();
    }

    @Override
    public Line[] getLines() {
        return null;
    }

    @Override
    public String getTypeDisplayName() {
        return IpeBreakpointEvent.getText("CTL_Instruction_event_type_name"); // NOI18N
    }
}
