/*
 * Holds one deployed class name, split into package and simple name, along with a replaceable
 * collection of its methods and an instrumentation state. The state has a single saved copy:
 * saveInstrumentationState records the current value and restoreInstrumentationState puts it back.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.Collection;
import java.util.Vector;

import org.openide.util.NbBundle;

 /**
  * Instances of DeployedClass represent a deployed class.
  *
  *
  */
public class DeployedClass implements InstrumentationState {

        private Collection methods = null;
        private String name;
        private String clazz;
        private String pkg;

        private String containerProxy;
        private int instrumentationState = NONE_INSTRUMENTED;
        private int savedInstrumentation = NONE_INSTRUMENTED;

        /**
         * clazz must be non-null, because indexOf is called on it straight away.
         */
        public DeployedClass(String clazz) {
            methods = new Vector(15);
            this.clazz = clazz ;
            containerProxy = null;

            // A name with no dot, such as "Foo", keeps itself as the simple name and gets a
            // localized label as its package instead of an empty string.
            if (clazz.indexOf(".")==-1){ //default package
               pkg = NbBundle.getMessage(DeployedClass.class, "DEFAULT_PACKAGE");
               name = clazz;
            }
            else{
                // The split is at the last dot, so "a.b.C" gives package "a.b" and name "C".
                int n = clazz.lastIndexOf(".");
                pkg = clazz.substring(0,n);
                name = clazz.substring(n+1);
            }
        }

        //The package of the class
        public String getPackage() {
            return pkg;
        }

        public String getClazz() {
            return clazz;
        }

         //The name of the class
        public String getName(){
            return name;
        }
        public String toString(){
            return name;
        }
        public String toStringFull(){
            return NbBundle.getMessage(DeployedClass.class, "CLASS_NAME") + "=" + name +
                "::"  + NbBundle.getMessage(DeployedClass.class, "PACKAGE") + "=" + pkg;
        }


	public Collection getMethods() {
		return methods;
	}

	/**
	 * This swaps the reference itself. A collection obtained earlier from getMethods is no longer
	 * the one this class holds.
	 */
	public void setMethods(Collection methods) {
		this.methods = methods;
	}

	public int getInstrumentationState() {
		return instrumentationState;
	}

	public void setInstrumentationState(int state) {
		instrumentationState = state;
	}

        /**
         * If save was never called, this resets the state to NONE_INSTRUMENTED.
         */
        public void restoreInstrumentationState(){
            setInstrumentationState(savedInstrumentation);
        }

        /**
         * Only one earlier value is kept, so a second save overwrites the first.
         */
        public void saveInstrumentationState(){
            savedInstrumentation = getInstrumentationState();
        }


}
