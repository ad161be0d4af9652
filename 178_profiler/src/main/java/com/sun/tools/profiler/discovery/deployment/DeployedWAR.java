/*
 * Holds a web module's name, location and servlets, plus an instrumentation state and one saved
 * copy of it. saveInstrumentationState copies the current state aside and
 * restoreInstrumentationState puts it back. Both values start at NONE_INSTRUMENTED.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class models a WAR (a Web Module) that is deployed
 * in an application server. It contains servlets.
 *
 */
public class DeployedWAR extends J2EEDeployedElement implements InstrumentationState {
    private Collection deployedServlets;
    private int instrumentationState = NONE_INSTRUMENTED;
    private int savedInstrumentation = NONE_INSTRUMENTED;

    public DeployedWAR(String name, String location, Collection servlets) {
        super(name, location) ;

        // A null servlet collection is replaced by an empty Vector, so addServlet and toStringFull
        // always have a collection to work on.
        if (servlets != null)
            deployedServlets = servlets;
        else
            deployedServlets = new Vector();
    }

    public Collection getDeployedServlets() {
        return deployedServlets;
    }

    public void addServlet(DeployedServlet servlet) {
        deployedServlets.add(servlet);
    }

    public String toStringFull() {
        String ret = this.toString();
        
        // The result is the module's name followed by each servlet's full text, each on its own
        // line.
        for (Iterator iter = deployedServlets.iterator(); iter.hasNext(); ) {
            DeployedServlet servlet = (DeployedServlet) iter.next();
            ret += "\n" + servlet.toStringFull();
        }
        return ret;
    }

    public int getInstrumentationState() {
        return instrumentationState;
    }

    public void setInstrumentationState(int state) {
        this.instrumentationState = state;
    }
    
    public void restoreInstrumentationState() {
        setInstrumentationState(savedInstrumentation);
    }
    
    /**
     * Only one saved value is kept, so a second save overwrites the first.
     */
    public void saveInstrumentationState() {
        savedInstrumentation = getInstrumentationState();
    }
}
