/*
 * Extends the NetBeans abstract variable and variables-producer interfaces with setters for leaf,
 * pointer, name, type and RHS state. It also adds ways to request the children or to set them from
 * a string or an array.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.VariablesProducer;

public interface Variable extends AbstractVariable, VariablesProducer {

  public void setLeaf (boolean leaf);
  public void setPtr(boolean ptr);
  public void setVariableName(String varname);
  
  public void setType(String type);
  
  public boolean isExpanded();
  public boolean isPtr();
  public void setRHS(String RHS, String state);
  public DbxDebugger getDebugger();
  public void requestChildren();
  public void setChildren(String children);
  public void setVariables(DbxVariable[] children);
}
