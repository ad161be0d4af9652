/*
 * Describes an entity EJB: the base bean data plus the home class name, the bean interface name
 * and a local flag, all fixed at construction. DeployedEJBReflector reads getBeanInterface to load
 * the interface whose methods become the business methods. toStringFull puts a bundle label in
 * front of the base text and then appends each field after its own label.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.ResourceBundle;

/**
 * This class represents a local or remote entity EJB component deployed
 * in the application.
 */
public class DeployedEntityEJB extends DeployedEJB{
    
    private String beanHomeClass;
    private String beanInterface;
    private boolean isLocal;
    
    /** Creates a new instance of DeployedEntityEJB */
    public DeployedEntityEJB(String beanName,
            String beanClass, 
            String bhc,
            String bi,
            boolean local) {
        
        // The base constructor starts the business method collection empty and the instrumentation
        // state at NONE_INSTRUMENTED.
        super(beanName, beanClass);
        beanHomeClass = bhc;
        beanInterface = bi;
        isLocal = local;
        
    }
    
    public String getBeanHomeClass(){
        return beanHomeClass;
    }
    
    /**
     * This name is loaded through the reflector's loader, so it must be a fully qualified class
     * name reachable on that class path.
     */
    public String getBeanInterface(){
        return beanInterface;
    }

    public boolean isLocal(){
        return isLocal;
    }
  
    public String toStringFull(){
        // The base text already ends with one method per line, so the home class, interface and
        // local flag are appended after the last method.
        String text = ResourceBundle.getBundle(
            "com/sun/tools/profiler/discovery/deployment/Bundle").
            getString("<entity-bean>_") + super.toStringFull()        
        	+ ResourceBundle.getBundle(
        	"com/sun/tools/profiler/discovery/deployment/Bundle").
        	getString("HOME_CLASS") 
        	+ beanHomeClass 
        	+ ResourceBundle.getBundle(
        	"com/sun/tools/profiler/discovery/deployment/Bundle").
        	getString("INTERFACE") 
        	+ beanInterface
        	+ ResourceBundle.getBundle(
        	"com/sun/tools/profiler/discovery/deployment/Bundle").
        	getString("LOCAL") 
        	+ isLocal;
        return text;
    } 
}
