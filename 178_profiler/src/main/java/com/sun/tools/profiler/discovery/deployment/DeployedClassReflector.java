/*
 * Loads the class named by a DeployedClass through the superclass's class-path loader and collects
 * the methods that class declares. It also maps each method to the class name it was loaded under.
 * Any Exception or Error raised during the load is caught rather than thrown, and is added to a
 * static list shared by every instance. reportClassesNotFound prints that list and clears it. Call
 * extractMethods before getMethodTable.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Instances of DeployedClassReflector are used to determine at runtime the
 * structure of a DeployedClass of a J2EE Application.
 *
 */
public class DeployedClassReflector extends DeployedElementReflector {

	private DeployedClass deployedClass;
        /**
         * Maps each Method to the class name with ".class" removed. Entries build up if
         * extractMethods is called more than once.
         */
        private Hashtable methodTable;

        private static int nClassesNotFound = 0;

        /**
         * The class path goes to the superclass constructor, which is where the
         * MalformedURLException can arise.
         */
        public DeployedClassReflector(DeployedClass deployed, String classPath[]) throws MalformedURLException {
            super(classPath);
            deployedClass = deployed;
            methodTable = new Hashtable();
        }

        public Collection extractMethods() throws ClassNotFoundException {

		//get the reflection's view of the methods
            HashSet deployedClassMethods = new HashSet( 250 );

            String name = deployedClass.getClazz();
            String className;
            // A trailing ".class" (6 characters) is dropped before the class is loaded, so
            // "a.B.class" gives "a.B".
            if (name.endsWith(".class"))
                className = name.substring(0,name.length() - 6);
            else
            className = name;
            try{
                Class deployedClassClass = loadClass(className);
                // An interface or a null result from loadClass leaves the returned set empty.
                if (deployedClassClass!=null && !deployedClassClass.isInterface()){
                    // getDeclaredMethods returns methods of any access declared by this class
                    // itself, but not inherited ones.
                    Method[] methods = deployedClassClass.getDeclaredMethods();
                    for (int i=0;i<methods.length;i++){
                        deployedClassMethods.add(methods[i]);
                        methodTable.put(methods[i], className);
                    }
                }

            }catch(Exception e){
                // The failure is recorded under the original name, including any ".class" suffix.
                // The method then returns the set as it stands.
                handleClassNotFound(e, name); //remember the class that could not be loaded
            }catch(Error t){
                // Errors such as NoClassDefFoundError are caught as well, so a class with missing
                // dependencies does not stop the scan.
                handleClassNotFound(t, name); //remember the class that could not be loaded
            }

		return deployedClassMethods;
	}

        /**
         * Each entry has the form "name::message".
         */
        private static Vector notFoundClasses = new Vector(20);
        private static void handleClassNotFound(Exception e, String classname){
            notFoundClasses.addElement(classname + "::" + e.getMessage());
        }
        private static void handleClassNotFound(Error e, String classname){
            notFoundClasses.addElement(classname + "::" + e.getMessage());
        }

        /**
         * Each entry is printed tab-indented to standard output, then the list is emptied, so each
         * failure is reported only once.
         */
        public static void reportClassesNotFound(){
            if (notFoundClasses!=null && notFoundClasses.size()>0){
                log("The following classes were not found:");
                Iterator iter = notFoundClasses.iterator();
                while (iter.hasNext()){
                    log("\t" + (String)iter.next());
                }
            }
            notFoundClasses.removeAllElements();
        }


        /**
         * Returns the live table, not a copy.
         */
        public Hashtable getMethodTable(){
            return methodTable;
        }

        private final boolean debug = false;
    
    private static void log(String s){
        System.out.println("DeployedClassReflector::" + s);
    }
}
