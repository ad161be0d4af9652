/*
 * Finds the business methods of one DeployedEJB by reflection, using the class loader that the
 * superclass builds from the given class path entries. For session and entity beans it loads the
 * bean interface and takes all of its public methods. For message-driven beans it uses the public
 * methods of javax.jms.MessageListener. From that result it removes the methods declared by
 * javax.ejb.EJBObject and javax.ejb.EJBLocalObject. The static method sets are built when the
 * class is initialized, so the javax.ejb and javax.jms classes must be loadable at that point, or
 * initialization fails with NoClassDefFoundError.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;

/**
 * The class responsible for extraction of business methods of EJBs 
 * using Reflection API.
 */
public class DeployedEJBReflector extends DeployedElementReflector {
    
    /**
     * Class caches that the ternary expressions below fill on first use through classForName.
     */
    static Class ejbObjectClass;
    static Class ejbLocalObjectClass;
    static Class messageListenerClass;
    static Class sessionEJBClass;
    static Class entityEJBClass;
    static Class mdbClass;

    private DeployedEJB ejb;
    private static HashSet ejbObjectMethods = 
	    new HashSet(Arrays.asList((ejbObjectClass == null ? 
		ejbObjectClass = classForName("javax.ejb.EJBObject") : 
		ejbObjectClass).getMethods()));

    private static HashSet ejbLocalObjectMethods = 
	    new HashSet(Arrays.asList((ejbLocalObjectClass == null ? 
		ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject") : 
		ejbLocalObjectClass).getMethods()));

    /**
     * The message-driven branch of extractBusinessMethods returns this shared static set itself
     * rather than a copy, so the removeAll calls there act on this set.
     */
    private static HashSet mdbInterfaceMethods = 
	    new HashSet(Arrays.asList((messageListenerClass == null ? 
		messageListenerClass = classForName("javax.jms.MessageListener") : 
		    messageListenerClass).getMethods()));

    /** Creates a new instance of DeployedEJBReflector */
    public DeployedEJBReflector(DeployedEJB e, 
            String [] classPathEntries)
            throws MalformedURLException{
        
        // The superclass turns the entries into URLs and builds the loader that loadClass uses.
        super(classPathEntries);
        ejb = e;
    }
    
    /**
     * Returns the name of the EJBObject class for the bean.
     */
    public String getObjectImplName(){
        
        String objImplName = null;
        objImplName = ejb.getBeanClass() +
                ResourceBundle.getBundle(
                "com/sun/tools/profiler/discovery/deployment/Bundle").
                getString("_EJBObjectImpl");
        return objImplName;
    }
    
    /**
     * Extracts the business methods of the reflected EJB; returns null
     * for an unknown kind of EJB.
     */
    public Collection extractBusinessMethods() 
            throws ClassNotFoundException{
	HashSet businessMethods = null;
	Class businessInterface = null;
	// isAssignableFrom is true when the bean's runtime class is DeployedSessionEJB or a superclass
	// of it. A DeployedSessionEJB instance therefore matches, but an instance of a subclass of it
	// would not.
	if(ejb.getClass().isAssignableFrom(sessionEJBClass == null ? 
	    sessionEJBClass = classForName(
		"com.sun.tools.profiler.discovery.deployment.DeployedSessionEJB") :
		sessionEJBClass)){
	    businessInterface = 
		loadClass(((DeployedSessionEJB)ejb).getBeanInterface());
	    // getMethods also returns inherited public methods, such as those a remote interface
	    // inherits from EJBObject; they are stripped below.
	    businessMethods = new HashSet(Arrays.asList(businessInterface.getMethods()));
	}
	else {
	    if(ejb.getClass().isAssignableFrom(entityEJBClass == null ? 
		entityEJBClass = classForName(
		    "com.sun.tools.profiler.discovery.deployment.DeployedEntityEJB") :
		    entityEJBClass)){
		businessInterface = 
		    loadClass(((DeployedEntityEJB)ejb).getBeanInterface());
		businessMethods = new HashSet(Arrays.asList(businessInterface.getMethods()));
	    } 
	    else {
		if(ejb.getClass().isAssignableFrom(mdbClass == null ? 
		    mdbClass = classForName(
			"com.sun.tools.profiler.discovery.deployment.DeployedMDB") :
			mdbClass)){
		    // Loading the bean class makes a missing class fail here with ClassNotFoundException,
		    // which reaches the caller.
		    businessInterface = 
			loadClass(((DeployedMDB)ejb).getBeanClass());
		    businessMethods = mdbInterfaceMethods;
		}
		else {
		    return null;
		}
	    }
	}
        // Method.equals compares the declaring class, name, parameter types and return type, so
        // only methods actually declared by EJBObject or EJBLocalObject are removed.
        businessMethods.removeAll(ejbObjectMethods);
        businessMethods.removeAll(ejbLocalObjectMethods);
        return businessMethods;

    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be called
     * inside static initializers and ternary expressions.
     */
    static Class classForName(String className){
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e){
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
