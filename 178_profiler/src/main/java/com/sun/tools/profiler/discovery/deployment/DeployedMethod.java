package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.utils.ShortLongName;

import java.lang.reflect.Method;

/**
 * This class represents a method of a managed component 
 * in the discovered application.
 */
public class DeployedMethod implements InstrumentationState {
     
    /**
     * The short and long name representation of the method.
     */
    ShortLongName slName;
    
    /**
     * Holds the reflected method.
     */
    Method method;
    
    /** Creates a new instance of DeployedMethod */
    public DeployedMethod(Method m, ShortLongName n) {
        // Neither argument is checked. A null name makes longName and toString throw
        // NullPointerException.
        method = m;
        slName = n;
    }
    
    public String longName(){
        return slName.toStringLong();
    }
    
    public String toString(){
        return slName.toString();
    }
    
    public Method getReflectionMethod(){return method;}
    
    // Implements InstrumentationState
     
    /**
     * Holds the integer value of instrumentation state of this entity.
     */
    private int instrumentationState = NONE_INSTRUMENTED;
    /**
     * Single save slot, starting at 3 like the other deployed elements. Restore before any save
     * gives back 3.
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
