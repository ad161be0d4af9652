package com.sun.tools.profiler.discovery.deployment;

import java.util.ResourceBundle;

/**
 * This class represents a message-driven EJB component deployed in the 
 * application.
 */
public class DeployedMDB extends DeployedEJB{
    
    /** Creates a new instance of DeployedMDB */
    public DeployedMDB(String beanName, String beanClass) {
        super (beanName, beanClass);
    }
    
    /**
     * Overridden here so the prefix also appears in DeployedEJB.toStringFull, which starts from
     * toString().
     */
    public String toString(){
        String text = ResourceBundle.getBundle(
        "com/sun/tools/profiler/discovery/deployment/Bundle").
        getString("<message-driven-bean>_") 
            + super.toString();
        return text;
    }
}
