/*
 * Forwards start-page requests by reflection to a class found by name at runtime, so there is no
 * compile-time link to it. The single instance loads that class, asks its static getInstance for a
 * target object, and keeps both. Each wrapper then looks up a public method by name and exact
 * parameter type and invokes it on that target. Any failure is printed to stderr and swallowed, so
 * setters do nothing and getters fall back to 0, false or null.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import org.openide.util.Lookup;

/**
 * Calls public methods of com.sun.tools.swdev.sunstudio.StartPageBridge
 * through reflection, so this module does not depend on that class directly.
 */
public class StartPageBridge{

    /**
     * Created on the first getInstance call and reused after that; it stays null while the target
     * class cannot be loaded.
     */
    private static StartPageBridge instance = null;
    private static final String className = "com.sun.tools.swdev.sunstudio.StartPageBridge";
    /**
     * refClass is set once the constructor succeeds, and refObject holds the object returned by
     * the target's getInstance, or null if that call failed.
     */
    private Class refClass = null;
    private Object refObject = null;	
	
    public StartPageBridge() throws ClassNotFoundException  
    {
        // A class loader found in the default Lookup is preferred because it can reach classes of
        // other modules; when none is found, Class.forName uses this class's own loader.
        ClassLoader classLoader = Lookup.getDefault().lookup(ClassLoader.class);
        Method method = null;
        if (classLoader == null){
            refClass = Class.forName (className); 
        }else{
            // The true argument makes the class initialize as it loads.
            refClass = Class.forName (className, true, classLoader); 
	}
        try{
            // invoke is given a null target, so getInstance must be a public static no-argument
            // method; any failure is printed and leaves refObject null, after which calls to
            // instance methods fail and are logged.
            method = refClass.getMethod ("getInstance");
            refObject = method.invoke(null);
        }catch(Exception e){
            System.err.println ("StartPageBridge getInstance" + e);
        }  
    }

    /**
     * A ClassNotFoundException leaves instance null, and that null is returned; a later call tries
     * to load the class again.
     */
    public static StartPageBridge getInstance() {
        if(instance == null){
            try {
                    instance = new StartPageBridge();
            } catch (java.lang.ClassNotFoundException e) {
                    // do nothing
            }
        }
        return instance;            
    }

    /*  call */
    public void performOpenProjectAction(){
       call("performOpenProjectAction");
    }

    public void performNewProjectAction(){
        call("performNewProjectAction");
    }

    public void performSampleProjectAction(String template){
        setString("performSampleProjectAction",template);
    }
	
    /**
     * Looks up a public no-argument method by name on every call and invokes it on refObject; a
     * missing method, or an exception thrown inside it, is printed and swallowed.
     */
    public void call(String methodName){
        Method method = null;
        if(refClass == null)
            return;
        try{
            method = refClass.getMethod (methodName);
            method.invoke(refObject);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    }

    /* setter */
    public void setHelpFilterType(int value){
       setInt("setHelpFilterType",value);        
    }
	
    public void setDocFilterType(int value){
       setInt("setDocFilterType",value);
    }

    public void setStartupMode(int value){
       setInt("setStartupMode",value);
    }

    public void setSelectedTab(int value){
       setInt("setSelectedTab",value);	
    }

    /**
     * getMethod matches parameter types exactly, so the target must declare methodName(int). For
     * example, setSelectedTab(2) finds setSelectedTab(int) and invokes it with the boxed 2, which
     * invoke unboxes.
     */
    public void setInt(String methodName,int value){
        Method method = null;
        Integer integer = new Integer(value);
        if(refClass == null)
            return;
        try{
            method = refClass.getMethod (methodName,new Class[]{int.class});
            method.invoke(refObject,integer);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    }
  
    /**
     * Same lookup rule as setInt: the target must declare a method taking a primitive boolean.
     */
    public void setBoolean(String methodName,boolean value){
        Method method = null;
        Boolean bool = new Boolean(value);
        if(refClass == null)
            return;
        try{
            method = refClass.getMethod (methodName,new Class[]{boolean.class});
            method.invoke(refObject,bool);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    }

    public void setString(String methodName,String string){
        Method method = null;
        if(refClass == null)
            return;
        try{
            method = refClass.getMethod (methodName,new Class[]{String.class});
            method.invoke(refObject,string);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    }
	
    /**
     * The parameter must be declared exactly as PropertyChangeListener; a method taking a subtype
     * or supertype is not found.
     */
    public void setPropertyChangeListener(String methodName,PropertyChangeListener pcl){
        Method method = null;
        if(refClass == null)
            return;
        try{
            method = refClass.getMethod (methodName,new Class[]{PropertyChangeListener.class});
            method.invoke(refObject,pcl);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    }
    
    /* getter */	
    public int getHelpFilterType(){
        return getInt("getHelpFilterType");
    }
	
    public int getDocFilterType(){
        return getInt("getDocFilterType");    
    }
	
    public int getStartupMode(){
        return getInt("getStartupMode");
    }
	
    public int getSelectedTab(){
        return getInt("getSelectedTab");
    }

    /**
     * Returns 0 when the class is missing, the call fails or the result is not an Integer, so a
     * genuine 0 looks the same as a failure.
     */
    public int getInt(String methodName){
        Object ret = null;
        int retValue = 0;
    	ret = getObject(methodName);
        if(ret != null && ret instanceof Integer)
            retValue =  ((Integer)ret).intValue();
    	return retValue;
    }

    /**
     * Falls back to false in the same cases where getInt falls back to 0.
     */
    public boolean getBoolean(String methodName){
        Object ret = null;
        boolean retValue = false;
        ret = getObject(methodName);
        if(ret != null && ret instanceof Boolean)
            retValue =  ((Boolean)ret).booleanValue();
        return retValue;
    }

    /**
     * Returns the target method's result, or null when the class is missing or the lookup or call
     * fails.
     */
    public Object getObject(String methodName){
        Method method = null;
        Object ret = null;
        if(refClass == null)
            return null;
        try{
            method = refClass.getMethod (methodName);
            ret = method.invoke(refObject);
        }catch(Exception e){
            System.err.println ("StartPageBridge " + methodName + e);
        }  
    	return ret;
      }

}
