/*
 * Represents a deployed package by its name, with the same instrumentation state and single-slot
 * save and restore as DeployedClass. getName and toString both return the bare package string.
 */
package com.sun.tools.profiler.discovery.deployment;

import org.openide.util.NbBundle;

/**
 * Instances of DeployedPackage represent a Package in a deployed J2EE
 * web application
 *
 *
 */
public class DeployedPackage implements InstrumentationState{

	private String pkg;
	private int instrumentationState = NONE_INSTRUMENTED;
        private int savedInstrumentation = NONE_INSTRUMENTED;

        public DeployedPackage(String pkg) {
            this.pkg = pkg;
        }

	public String getPackage() {
            return pkg;
        }


         //The name of the package
        public String getName(){
            return toString();
        }
        public String toString(){
            return pkg;
        }
        public String toStringFull(){
            // The label comes from DeployedClass's bundle under the same key
            // DeployedClass.toStringFull uses, so both format the package the same way.
            return NbBundle.getMessage(DeployedClass.class, "PACKAGE") + "=" + pkg;
        }

       public int getInstrumentationState() {
		return instrumentationState;
	}

	public void setInstrumentationState(int state) {
		instrumentationState = state;
	}

        /**
         * Without an earlier save, this returns the state to NONE_INSTRUMENTED.
         */
        public void restoreInstrumentationState(){
            setInstrumentationState(savedInstrumentation);
        }

        public void saveInstrumentationState(){
            savedInstrumentation = getInstrumentationState();
        }
  

}
