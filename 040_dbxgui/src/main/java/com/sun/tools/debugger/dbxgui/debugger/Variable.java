package com.sun.tools.debugger.dbxgui.debugger;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.VariablesProducer;

/**
 *
 * An interface for local variables, wathces and tooltips
 * 
 */
public interface Variable extends AbstractVariable, VariablesProducer {

    /**
     *  Indicates if everything was expanded
     */
    void setLeaf (boolean isLeaf);
    
    /**
     *  Indicates if we have a pointer to java object
     */
    void setJava (boolean java);
    
    /**
     *  Indicates if we have a pointer
     */
    void setPtr (boolean ptr);
    
    
    /**
     *  Name
     */
    void setVariableName (String name);
    
    /**
     *  Type of data
     */
    void setType (String type);

    /**
     *  Override so that we set ptr and java
     *  @param expr  Expression in modified language
     *  @param value Value as dbx returns it WITHOUT deref-value
     */
    void setRHS (String expr, String value);
    
    /**
     *  Indicates if the node is currently expanded
     */
    boolean isExpanded ();
    
    /**
     *  If not certainly not a ptr
     */
    boolean isPtr ();
    
    /**
     *  Checks if it is java at least
     */
    boolean isJava ();
    
    /**
     *  Returns the engine.
     */
    DbxDebugger getDebugger();

    /** Request children from the underlying engine.
     * Subclasses must override.
     */
    void requestChildren ();

    /** Set children of this variable as a string. Parse the string
     * and set all children. Called by anyone from anywhere.
     */
    void setChildren (String children);

    /** Set the children of this variable directly (to be called by
     * the Root variable.
     */
    void setVariables (DbxVariable[] vars);
    
}
