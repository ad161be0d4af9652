/*
 * Breakpoint that stops on access to a memory range, described by an address string, a size
 * string, read/write/execute flags and a when value. The plain setters store a field and fire a
 * property change with the old and new values. The setProp variants are called by reflection
 * through the method names passed to PropFactory; they open a PropUndo and hand the new value to
 * the inherited handler instead. getProperties builds the sheet by wrapping this breakpoint's own
 * entries between the base class's pre and post entries.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.AccessBA;
import com.sun.tools.debugger.dbxgui.props.EnumEditor;
import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.text.Line;

public class AccessBreakpoint extends IpeBreakpointEvent
      implements StopEvent {

    /**
     * Kept as unparsed strings and null until set.
     */
    private String address = null;
    private String size = null;
    private boolean read = false;
    private boolean write = false;
    private boolean execute = false;
    /**
     * Has no initializer, so it stays null until setWhen runs.
     */
    private AccessBA when;

    static final long serialVersionUID = 1444281317183220550L;

    public static final String PROP_ADDRESS = "address";
    public static final String PROP_SIZE = "size";
    public static final String PROP_READ = "read";
    public static final String PROP_WRITE = "write";
    public static final String PROP_EXECUTE = "execute";
    public static final String PROP_WHEN = "when";

    public AccessBreakpoint() {
    }

    // Property
    public Node.Property[] getProperties() {
	// The order matters: base entries come first, then the six entries below, then the base
	// trailing entries. Each entry names its getter and setter as strings, which must stay in step
	// with the method names.
	PropFactory pf = new PropFactory(this, null);
	super.fillPropertiesPre(pf);
	pf.addString(PROP_ADDRESS,
		     "PROP_breakpoint_access_address",
		     "HINT_breakpoint_access_address",
		     "getPropAddress",
		     "setPropAddress");
	pf.addString(PROP_SIZE,
		     "PROP_breakpoint_access_size",
		     "HINT_breakpoint_access_size",
		     "getPropSize",
		     "setPropSize");
	pf.addBoolean(PROP_READ,
		     "PROP_breakpoint_access_read",
		     "HINT_breakpoint_access_read",
		     "isPropRead",
		     "setPropRead");
	pf.addBoolean(PROP_WRITE,
		     "PROP_breakpoint_access_write",
		     "HINT_breakpoint_access_write",
		     "isPropWrite",
		     "setPropWrite");
	pf.addBoolean(PROP_EXECUTE,
		     "PROP_breakpoint_access_execute",
		     "HINT_breakpoint_access_execute",
		     "isPropExecute",
		     "setPropExecute");
	PropertySupport.Reflection propWhen =
	pf.addEnum(PROP_WHEN,
		     "PROP_breakpoint_access_when",
		     "HINT_breakpoint_access_when",
		     "getPropWhen",
		     "setPropWhen");
	// The editor class is resolved by name on the first call and cached in the static field. Later
	// calls, from any instance, reuse it.
	propWhen.setPropertyEditorClass(accessWhenEditorClass
					== null ? 
					accessWhenEditorClass = classForName("com.sun.tools.debugger.dbxgui.debugger.breakpoints.AccessBreakpoint$AccessWhenEditor") :
					accessWhenEditorClass);
	super.fillPropertiesPost(pf);
	return pf.getProperties();
    }

    public Line[] getLines() {
	// Returns null rather than an array, so no source lines are tied to this breakpoint and
	// callers must accept null.
	return null;
    }

    public String getTypeDisplayName() {
	return IpeBreakpointEvent.getText("CTL_Access_event_type_name");
    }

    public String getTypeName() {
	return "FDAccess";
    }

    public String getAddress() {
	return this.address;
    }

    public String getPropAddress() {
	return getAddress();
    }

    public void setAddress(String address) {
	// Only stores the value and notifies listeners; unlike setPropAddress, it neither goes through
	// the handler nor creates a PropUndo.
	String old = this.address;  this.address = address;
	firePropertyChange(PROP_ADDRESS, old, this.address);

    }

    public void setPropAddress(String address) {
	// Leaves the field untouched here; a PropUndo for this property is created before the new
	// value is handed to the handler.
	PropUndo undo = new PropUndo(this, PROP_ADDRESS);
	handler.changeAddress(address);
    }

    public String getSize() {
	return this.size;
    }

    public String getPropSize() {
	return getSize();
    }

    public void setSize(String size) {
	String old = this.size;  this.size = size;
	firePropertyChange(PROP_SIZE, old, this.size);

    }

    public void setPropSize(String size) {
	PropUndo undo = new PropUndo(this, PROP_SIZE);
	handler.changeSize(size);
    }

    public boolean isRead() {
	return this.read;
    }

   public boolean isPropRead() {
	return isRead();
    }
    
    public void setRead(boolean read) {
	boolean old = this.read;  this.read = read;
	firePropertyChange(PROP_READ, new Boolean(old), new Boolean(this.read));
    }

    public void setPropRead(boolean read) {
	PropUndo undo = new PropUndo(this, PROP_READ);
	handler.changeRead(read);
    }

    public boolean isWrite() {
	return this.write;
    }

    public boolean isPropWrite() {
	return isWrite();
    }

    public void setWrite(boolean write) {
	boolean old = this.write;  this.write = write;
	firePropertyChange(PROP_WRITE, new Boolean(old), new Boolean(this.write));
    }

    public void setPropWrite(boolean write) {
	PropUndo undo = new PropUndo(this, PROP_WRITE);
	handler.changeWrite(write);
    }

    public boolean isExecute() {
	return this.execute;
    }

    public boolean isPropExecute() {
	return isExecute();
    }

    public void setExecute(boolean execute) {
	boolean old = this.execute;  this.execute = execute;
	firePropertyChange(PROP_EXECUTE, old, this.execute);
    }

    public void setPropExecute(boolean execute) {
	PropUndo undo = new PropUndo(this, PROP_EXECUTE);
	handler.changeExecute(execute);
    }

    public AccessBA getWhen() {
	return this.when;
    }

    public Object getPropWhen() {
	return getWhen();
    }

    public void setPropWhen(Object o) {
	// The cast throws ClassCastException for anything other than an AccessBA, while null passes
	// through.
	AccessBA when = (AccessBA) o;
	PropUndo undo = new PropUndo(this, PROP_WHEN);
	handler.changeWhen(when);
    }

    public void setWhen(AccessBA when) {
	AccessBA old = this.when;  this.when = when;
	firePropertyChange(PROP_WHEN, old, this.when);

    }

    /**
     * Property editor for the when property: the choices shown are AccessBA's tags, and a chosen
     * tag maps back to its value through AccessBA.byTag.
     */
    public static class AccessWhenEditor extends EnumEditor {
	public String[] getTags() {
	    return AccessBA.getTags();
	}
	protected com.sun.tools.debugger.dbxgui.props.Enum byTag(String tag) {
	    return AccessBA.byTag(tag);
	}
    }

    public JComponent getCustomizer() {
	// Builds a new panel on each call, bound to this breakpoint.
	return new AccessBreakpointPanel(this);
    }

    // Lazily resolved editor class for the "when" property
    static Class accessWhenEditorClass = null;

    // Loads a class by name, turning a missing class into an error
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Rethrows as an unchecked error carrying the same message, so getProperties needs no
	    // checked-exception handling.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
