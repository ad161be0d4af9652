package com.sun.tools.profiler.discovery.deployment;

/**
 * This is the interface that various procedures can query
 * to find whether the given deployed application (either
 * J2EEDeployedApplication, DeployedEJBJar, or DeployedWAR)
 * is instrumented.
 */
public interface InstrumentationState {
    /**
     * Nothing checks that a stored state is one of these three values.
     */
    static final int ALL_INSTRUMENTED = 1;
    static final int SOME_INSTRUMENTED = 2;
    static final int NONE_INSTRUMENTED = 3;
    
    void setInstrumentationState(int state);
    
    int getInstrumentationState();
    
    void saveInstrumentationState();
    
    void restoreInstrumentationState();
}
