/*
 * Describes a stateful or stateless session EJB: the base bean data plus the home class name, the
 * bean interface name and a local flag, all fixed at construction. DeployedEJBReflector casts to
 * this type and loads getBeanInterface to collect the bean's business methods. toStringFull
 * prefixes a session-bean label to the base text, which lists the methods, and then appends each
 * field after its own label.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.util.ResourceBundle;

/**
 * This class represents a Stateful or Stateless Session EJB 
 * component deployed in the application.
 *
 * @see DeployedEJB
 */
public class DeployedSessionEJB extends DeployedEJB {
    
    /**
     * These three fields are set only by the constructor, and no setters exist, so they are fixed
     * for the life of the object.
     */
    private String beanHomeClass;
    private String beanInterface;
    private boolean isLocal;
    
    /** Creates a new instance of DeployedSessionEJB */
    public DeployedSessionEJB(String beanName,
            String beanClass, 
            String bhc,
            String bi,
            boolean local) {
        
        // The base constructor starts with an empty business method collection and
        // NONE_INSTRUMENTED state.
        super(beanName, beanClass);
        beanHomeClass = bhc;
        beanInterface = bi;
        isLocal = local;
  
    }
    
    public String getBeanHomeClass(){
        return beanHomeClass;
    }
    
    /**
     * Must name a class loadable through the reflector's class path, or extractBusinessMethods
     * throws ClassNotFoundException.
     */
    public String getBeanInterface(){
        return beanInterface;
    }
    
    public boolean isLocal(){
        return isLocal;
    }
    
    public String toStringFull(){
        // The base text ends with the last business method line, so the home class, interface and
        // local flag are appended after the method list.
        String text = ResourceBundle.getBundle(
            "com/sun/tools/profiler/discovery/deployment/Bundle").
            getString("<session-bean>_") 
            + super.toStringFull()        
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
