/*
 * Models a breakpoint event for an object string plus a recurse flag. The object setter fires a
 * change only when IpeUtils.sameString says the value differs. The setProp methods used by the
 * property sheet create a PropUndo and pass the value to the inherited handler. The recurse flag
 * reuses ClassMethodBreakpoint's property name and label keys, so both event types expose it under
 * the same "recurse" name.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class ObjectBreakpoint extends IpeBreakpointEvent implements StopEvent {

    static final long serialVersionUID = 1444281317183220550L;

    @Override
    public CoreBreakpoint.Event getNewInstance() {
        return new ObjectBreakpoint();
    }
    
    private String object = null;
    private boolean recurse;

    public static final String TYPE_NAME = "FDObj"; // NOI18N

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getObject() {
        return object;
    }

    public String getPropObject() {
        return getObject();
    }

    public void setObject(String value) {
	if (IpeUtils.sameString(value, object)) {
		return;
	}

	String old = object;
	object = value;
	firePropertyChange(PROP_OBJECT, old, object);
    }

    public void setPropObject(String value) {
        new PropUndo(this, PROP_OBJECT);
	handler.changeObject(value);
    }

    public boolean isRecurse() {
	return recurse;
    }

    public boolean isPropRecurse() {
	return isRecurse();
    }

    public void setRecurse(boolean value) {
	recurse = value;
	// The event carries null old and new values, so listeners call isRecurse to learn the flag.
	firePropertyChange(ClassMethodBreakpoint.PROP_RECURSE, null, null);
    }

    public void setPropRecurse(boolean value) {
        // The undo entry is keyed by the shared recurse name, matching the property name
        // registered in getProperties.
        new PropUndo(this, ClassMethodBreakpoint.PROP_RECURSE);
	handler.changeRecurse(value);
    }

    @Override
    public JComponent getCustomizer() {
        return new ObjectBreakpointPanel(this);
    }

    /** Name of the "object" property. */
    public static final String PROP_OBJECT = "object"; // NOI18N

    @Override
    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);

        super.fillPropertiesPre(pf);

        pf.addString(PROP_OBJECT,
                     "PROP_breakpoint_object_addr", // NOI18N
		     "HINT_breakpoint_object_addr", // NOI18N
                     "getPropObject", "setPropObject"); // NOI18N

        // Unlike ClassMethodBreakpoint, the returned boolean property is not kept, so nothing here
        // changes its writability after the sheet is built.
        pf.addBoolean(ClassMethodBreakpoint.PROP_RECURSE,
                     "PROP_breakpoint_classMethod_recurse", // NOI18N
		     "HINT_breakpoint_classMethod_recurse", // NOI18N
                     "isPropRecurse", "setPropRecurse"); // NOI18N

        super.fillPropertiesPost(pf);

        return pf.getProperties();
    }

    @Override
    public Line[] getLines() {
        return null;
    }

    @Override
    public String getTypeDisplayName() {
        return IpeBreakpointEvent.getText("CTL_Object_event_type_name"); // NOI18N
    }
}
