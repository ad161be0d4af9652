/*
 * Models a breakpoint event keyed by a class name and an optional method name, with a recurse flag
 * whose property-sheet editor is writable only while a class is set and no method is.
 * Property-sheet edits go through the setProp methods, which create a PropUndo and pass the value
 * to the inherited handler. The plain setters store the value and fire a change event.
 * getProperties builds the sheet and keeps the recurse property in propRecurse, so later class or
 * method changes can toggle its writability through adjustRecurse.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class ClassMethodBreakpoint extends IpeBreakpointEvent implements StopEvent {

    static final long serialVersionUID = 1444281317183220550L;

    @Override
    public CoreBreakpoint.Event getNewInstance() {
        return new ClassMethodBreakpoint();
    }
    
    private String className = null;
    private String method = null;
    private boolean recurse;

    @Override
    public String getTypeName() {
        return "FDCls";
    }

    public void setClassName(String cls) {
	// Returns early when the value is the same reference or equal, so no event fires; a change
	// between null and a name counts as a change.
	if (cls == className || (cls != null && className != null && className.equals(cls))) {
		return;
	}

	String old = className;
	className = cls;
	// Runs before the event fires, so listeners already see the recurse editor in its new writable
	// state.
	adjustRecurse();
	firePropertyChange(PROP_CLASS, old, className);
    }

    public void setPropClassName(String cls) {
        new PropUndo(this, PROP_CLASS);
        handler.changeClass(cls);
    }

    public String getPropClassName() {
        return getClassName();
    }

    public String getClassName() {
        // When no class is set, falls back to the current debugger's current class and stores it
        // in the field without firing an event or calling adjustRecurse; it stays null when there
        // is no current debugger.
        if (className == null) {
            DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
            if (debugger != null) {
                className = debugger.getCurrentClass();
            }
        }
        return className;
    }

    public void setMethodName(String name) {
	if (name == method || (name != null && method != null && method.equals(name))) {
		return;
	}

	String old = method;
	method = name;
	adjustRecurse();
	firePropertyChange(PROP_METHOD, old, method);
    }

    // enabling/disabling recurse property depending on class and method
    private void adjustRecurse() {
	// propRecurse stays null until getProperties has run, so before then there is no editor to
	// adjust.
	if (propRecurse == null) {
		return;
	}

	// Example: class "Foo" with no method makes recurse editable, and then setting method "bar"
	// makes it read-only.
	if (className != null && method == null) {
		propRecurse.setWritable(true);
	} else {
		propRecurse.setWritable(false);
	}
    }

    public void setPropMethodName(String name) {
        new PropUndo(this, PROP_METHOD);
        handler.changeMethod(name);
    }

    public String getPropMethodName() {
        return getMethodName();
    }

    public String getMethodName() {
        return method;
    }

    public void setRecurse(boolean value) {
	recurse = value;
	// Passes null as both old and new value, so listeners must call isRecurse to learn the flag.
	firePropertyChange(PROP_RECURSE, null, null);
    }

    public void setPropRecurse(boolean value) {
        new PropUndo(this, PROP_RECURSE);
	handler.changeRecurse(value);
    }

    public boolean isRecurse() {
	return recurse;
    }

    public boolean isPropRecurse() {
	return recurse;
    }

    @Override
    public JComponent getCustomizer() {
        return new ClassMethodBreakpointPanel(this);
    }

    /** Name of the "class" property. */
    public static final String PROP_CLASS = "class"; // NOI18N

    /** Name of the "method" property. */
    public static final String PROP_METHOD = "method"; // NOI18N

    /** Name of the "recurse" property. */
    public static final String PROP_RECURSE = "recurse"; // NOI18N

    PropFactory.Reflection propRecurse;

    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);

        super.fillPropertiesPre(pf);

        pf.addString(PROP_CLASS,
                     "PROP_breakpoint_classMethod_class",
		     "HINT_breakpoint_classMethod_class",
                     "getPropClassName", "setPropClassName");

        pf.addString(PROP_METHOD,
                     "PROP_breakpoint_classMethod_method",
		     "HINT_breakpoint_classMethod_method",
                     "getPropMethodName", "setPropMethodName");

	// The returned property is kept so adjustRecurse can change its writability; each call
	// replaces it with the one for the newest sheet.
	propRecurse = pf.addBoolean(PROP_RECURSE,
                     "PROP_breakpoint_classMethod_recurse",
		     "HINT_breakpoint_classMethod_recurse",
                     "isPropRecurse", "setPropRecurse");
	adjustRecurse();

        super.fillPropertiesPost(pf);

        return pf.getProperties();
    }

    @Override
    public Line[] getLines() {
        return null;
    }

    @Override
    public String getTypeDisplayName() {
        return IpeBreakpointEvent.getText("CTL_ClassMethod_event_type_name"); // NOI18N
    }
}
