/*
 * Presents a debugger watch expression as a variable by wrapping one DbxVariable and forwarding
 * nearly every query and update to it. The watch keeps only its id, the debugger, and copies of
 * the last value text and its VDL form. Parsing that VDL, the child list and the expansion state
 * all live in the wrapped variable. New results come in through setRHS, which lets the wrapped
 * variable rebuild its children, while removal is handed to the debugger instead.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.Log;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.AbstractWatch;
import org.netbeans.modules.debugger.VariablesFilter;

public class DbxWatch extends AbstractWatch implements Variable
{
    private int id;
    private Variable var;
    private String rhs;
    private String rhs_vdl;
    private DbxDebugger debugger;

	
    public DbxWatch(DbxDebugger debugger, int id, String name, String type)
    {
	this.debugger = debugger;
	// The fixed function name makes the variable look up, or create, one shared Func of that name
	// in the engine's list. Using the watch name as the root name keeps each watch's expanded
	// nodes in their own Root under it.
	var =  new DbxVariable(debugger, name, name, type, type, null,
		"dummy__watch", name);
        this.id = id;
	rhs = null;
    }

    public int getId()
    {
	return id;
    }

    public void setType(String type)
    {
	var.setType(type);
    }

    public String getRHS()
    {
	return rhs;
    }

    public String getRHS_VDL()
    {
	return rhs_vdl;
    }

    /**
     * The wrapped variable's setRHS fires an "asText" change and parses rhs_vdl, so listeners
     * registered through this watch see the new value and children.
     */
    public void setRHS(String rhs, String rhs_vdl)
    {
	this.rhs = rhs;
	this.rhs_vdl = rhs_vdl;
	var.setRHS(rhs, rhs_vdl);
	if (isLeaf()) setLeaf(true);
    }
    
    public void setPtr(boolean ptr) {
	var.setPtr(ptr);
    }

    public boolean isPtr() {
	return var.isPtr();
    }

    public boolean isLeaf()
    {
      return var.isLeaf();
    }

    public void setLeaf(boolean isLeaf)
    {
	var.setLeaf(isLeaf);
    }

    public boolean isJava()
    {
	return var.isJava();
    }

    public void setJava(boolean java)
    {
	var.setJava(java);
    }

    public boolean isExpanded()
    {
       return var.isExpanded();
    }

    public Variable getVar() {
	return var;
    }

    /**
     * When the wrapped variable has no children, this is a one-element array holding null, not
     * null or an empty array.
     */
    public AbstractVariable[] getVariables()
    {
        return var.getVariables();
    }

    public void setVariables(DbxVariable[] variables)
    {
        var.setVariables(variables);
    }
    
    public String getInfo()
    {
        return var.getInfo();
    }

    public VariablesFilter getVariablesFilter()
    {
        return var.getVariablesFilter();
    }

    public void setVariablesFilter(VariablesFilter filter)
    {
        var.setVariablesFilter(filter);
    }
    
    public void remove()
    {
        Log.prf(1);
	debugger.removeWatch(this);
    }

    /**
     * Listeners are added to the wrapped variable's change support, so the events they receive
     * name the DbxVariable, not this watch, as their source.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
	var.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
	var.removePropertyChangeListener(listener);
    }

    public void validate()
    {
	Log.prf(1, "NOT IMPLEMENTED");
    }

    public boolean isHidden() {
	Log.prf(1, "NOT IMPLEMENTED");
        return false;
    }

    public String getErrorMessage()
    {
        return null;
    }

    public String getAsText()
    {
        return var.getAsText();
    }
    
    public String getType()
    {
        return var.getType();
    }

    public String getVariableName()
    {
	return var.getVariableName();
    }

    public DbxDebugger getDebugger() {
	return var.getDebugger();
    }
    public void setAsText(String valueText)
    {
	try {
	    var.setAsText(valueText);
	} catch (Exception ex) {
	    // Failures to set the text are ignored
	}
    }

    public void setVariableName(String name) {
	var.setVariableName(name);
    }


    public void requestChildren() {
	var.requestChildren();
    }

    public void setChildren(String rhs_vdl) {
    	var.setChildren(rhs_vdl);
    }

}
