/*
 * Represents one deployed EJB jar as a named, located J2EEDeployedElement that holds the
 * DeployedEJB objects found in it. toStringFull prints a label, the jar itself, and then each
 * bean's full text on its own line. Its instrumentation state follows the same single-slot save
 * and restore pattern that the beans use.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/** The deployed element for an EJB jar 
 * @see J2EEDeployedElement */
public class DeployedEJBJar extends J2EEDeployedElement implements InstrumentationState {
    
    private Collection deployedEJBs; 
    
public DeployedEJBJar(String name, String location, Collection ejbs){
	super(name, location);
	// A null argument is replaced by an empty Vector, so addEJB and toStringFull always have a
	// collection to work on. A non-null collection is kept by reference, so addEJB also adds to
	// the caller's collection.
	if(ejbs != null){
	    deployedEJBs = ejbs;
	}
	else {
	    deployedEJBs = new Vector();
	}
    }
    
    public void addEJB(DeployedEJB ejb){
	deployedEJBs.add(ejb);
    }

    public Collection getDeployedEJBs(){
	return deployedEJBs;
    }    

    public String toStringFull(){
	String text = ResourceBundle.getBundle(
	"com/sun/tools/profiler/discovery/deployment/Bundle").
	    getString("EJB_JAR") + super.toString();
	
	Iterator iter = deployedEJBs.iterator();
	DeployedEJB ejb = null;
	
	while(iter.hasNext()){
	    // Elements must be DeployedEJB, since each one is cast before its toStringFull text is
	    // appended.
	    ejb = (DeployedEJB)iter.next();	    text = text + "\n" + ejb.toStringFull();
	}
	return text;
    }
    
    /**
     * Holds the integer value of instrumentation state of this entity.
     */
    private int instrumentationState = NONE_INSTRUMENTED;
    /**
     * Holds the value from the last saveInstrumentationState call; restoreInstrumentationState
     * writes it back into instrumentationState.
     */
    private int savedInstrumentation = NONE_INSTRUMENTED;
    
    public int getInstrumentationState(){return instrumentationState;}
    
    public void setInstrumentationState(int state){
	
	instrumentationState = state;
    }
    
    public void restoreInstrumentationState(){
	setInstrumentationState(savedInstrumentation);
    }

    public void saveInstrumentationState(){
	savedInstrumentation = getInstrumentationState();
    }

}
