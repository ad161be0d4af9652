/*
 * Tracks an EJB module's deployed EJBs together with a current and one saved instrumentation
 * state. saveInstrumentationState copies the current state into the single saved slot, and
 * restoreInstrumentationState copies it back.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class DeployedSupportClassContainer extends J2EEDeployedElement implements InstrumentationState {
    private Collection deployedEJBs;
    
    private int instrumentationState;
        
    private int savedInstrumentation;
    
    public DeployedSupportClassContainer(String name, String location, Collection ejbs) {        
        super(name, location);
        instrumentationState = NONE_INSTRUMENTED;
        savedInstrumentation = NONE_INSTRUMENTED;
        
        // A non-null collection is stored as given, so addEJB also changes the caller's
        // collection; null becomes an empty Vector, so add and iteration never meet a null field.
        if(ejbs != null)
            deployedEJBs = ejbs;
        else
            deployedEJBs = new Vector();        
    }
    
    public void addEJB(DeployedEJB ejb) {
        deployedEJBs.add(ejb);
    }
    
    public Collection getDeployedEJBs() {
        return deployedEJBs;
    }
    
    public String toStringFull() {
        String text = new StringBuffer().append(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/deployment/Bundle").getString("EJB_JAR")).append(super.toString()).toString();  //NOI18N
        Iterator iter = deployedEJBs.iterator();
        while(iter.hasNext()) {
            // Every element must be a DeployedEJB; any other element makes this cast throw
            // ClassCastException.
            DeployedEJB ejb = (DeployedEJB) iter.next();
            text = new StringBuffer().append(text).append("\n").append(ejb.toStringFull()).toString(); //NOI18N
        }
        return text;
    }
    
    public int getInstrumentationState() {
        return instrumentationState;
    }
    
    public void setInstrumentationState(int state) {
        this.instrumentationState = state;
    }
    
    /**
     * If no save has happened yet, this resets the state to NONE_INSTRUMENTED.
     */
    public void restoreInstrumentationState() {
        setInstrumentationState(savedInstrumentation);
    }
    
    public void saveInstrumentationState() {
        // There is only one slot, so a second save overwrites the first.
        savedInstrumentation = getInstrumentationState();
    }
}
