/*
 * Holds what discovery knows about one deployed EJB: its name, its bean class, a collection of
 * reflected business methods, the class name of its container proxy, and an instrumentation state
 * with one saved copy. Subclasses add kind-specific data. toStringFull prints the bean followed by
 * one business method per line. The two state fields work as save-then-restore:
 * saveInstrumentationState copies the current value into the slot, and restoreInstrumentationState
 * writes it back.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * This class represents an EJB component deployed in the application.
 * Base class for different types of EJBs.
 *
 */
public abstract class DeployedEJB implements InstrumentationState {
    
    /* The collection of reflected business methods of the EJB */
    private Collection businessMethods;

    private String beanName;
    private String beanClass;
    
    /**
     * Class name of the auto-generated container proxy.
     */
    private String containerProxy;
   
    /**
     * Both start as NONE_INSTRUMENTED, so a restore before any save resets the bean to that value.
     */
    private int instrumentationState = NONE_INSTRUMENTED;
    private int savedInstrumentation = NONE_INSTRUMENTED;
    
    /** Creates a new instance of DeployedEJB */
    public DeployedEJB(String bname, String bclass) {
        
        // Starts as an empty Vector so toStringFull can iterate before setBusinessMethods is
        // called.
        businessMethods = new java.util.Vector();
        beanName = bname;
        beanClass = bclass;
        // Stays null until setContainerProxy is called.
        containerProxy = null;
    }
    
    public String getBeanClass(){
        return beanClass;
    }
     
    public String getBeanName(){
        return beanName;
    }
    
    public String toString(){
        return beanName;
    }
    
    public String toStringFull(){
        
        String text = toString() 
            + ResourceBundle.getBundle(
                "com/sun/tools/profiler/discovery/deployment/Bundle").
               getString("BUSINESS_METHIODS");
        Iterator iter = businessMethods.iterator();
        Method method = null;
        while(iter.hasNext()){
            // Every element must be a java.lang.reflect.Method, or this cast throws
            // ClassCastException.
            method = (Method)iter.next();
            text = text + "\n" + method.toString();
        }
        return text;
    }
    
    public Collection getBusinessMethods(){
        return businessMethods;
    }
    
    public void setBusinessMethods(Collection methods){
        // Keeps the caller's collection itself rather than a copy of it.
        businessMethods = methods;
    }
    
    public String getContainerProxy () {
        return containerProxy;
    }
    
    public void setContainerProxy (String proxy) {
        containerProxy = proxy;
    }
    
    // Implements InstrumentationState
    public int getInstrumentationState(){return instrumentationState;}
    
    public void setInstrumentationState(   
	    int state){
	
	instrumentationState = state;
    }
    
    public void restoreInstrumentationState(){
	// There is a single slot, so a second save overwrites the first and restore returns only the
	// latest saved value.
	setInstrumentationState(savedInstrumentation);
    }
    
    public void saveInstrumentationState(){
	savedInstrumentation = getInstrumentationState();
    }
}
