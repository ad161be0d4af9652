package com.sun.tools.profiler.discovery.deployment;

import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The encapsulation of a servlet or a JSP page, deployed to 
 * the web container of the resolved application.
 *
 * @see DeployedMethod
 */
public class DeployedServlet implements InstrumentationState {
    
    /**
     * Reference to a Collection of methods of this Servlet.
     */
    private Collection servletMethods;

    /**
     * Reference to a Hashtable mapping methods of this 
     * Servlet to names of component classes.
     */    
    private Hashtable classMethodTable;

    /**
     * Reference to the doXxx()/_jspService() method of this 
     * Servlet which is instrumented.
     */    
    private DeployedMethod serviceMethod;

    /**
     * The name of the servlet/JSP.
     */
    private String servletName;
    
    /**
     * The fully qualified class name of the servlet. For JSP it is
     * the JSP base class.
     */
    private String servletClass;
    
    /**
     * The name of the JSP.
     */
    private String jspFile;
    
    // Specifies whether this is a servlet or JSP
    private boolean isJSP;
    
    /** Creates a new instance of DeployedServlet */
    public DeployedServlet(String name, String clazz, String jsp) {
        
        // Starts as an empty Vector until setServletMethods replaces it.
        servletMethods = new Vector();
        servletName = name;
        servletClass = clazz;
        jspFile = jsp;
        
        // A null class name marks a JSP. The class then becomes the Jasper base class, so
        // getServletClass never returns null afterwards. The jsp argument plays no part in this.
        if(servletClass == null){ 
            isJSP = true;
            servletClass = "org.apache.jasper.runtime.HttpJspBase";
        }
    }
    
    public String getServletClass(){
        return servletClass;
    }
    
    public String getServletName(){
        return servletName;
    }
    
    public String toString(){
        return servletName;
    }
    
    /**
     * The bundle text sits between the servlet name and the class name. For a JSP the class shown
     * is the Jasper base class.
     */
    public String toStringFull(){
            return toString() + ResourceBundle.getBundle(
                "com/sun/tools/profiler/discovery/deployment/Bundle").
                getString("CLASS_NAME") + servletClass;
    }
    
    public boolean isJSP(){
        return isJSP;
    }
    
    public String getJspFile(){
        return jspFile;
    }
    
    /**
     * Null until setServiceMethod is called.
     */
    public DeployedMethod getServiceMethod(){
        return serviceMethod;
    }
    
    public Collection getServletMethods() {
        return servletMethods;
    }
    
    public void setServletMethods(Collection methods) {
        servletMethods = methods;
    }
    
    public void setClassTable(Hashtable table) {
        classMethodTable = table;
    }
    
    /**
     * Null until setClassTable is called.
     */
    public Hashtable getClassTable() {
        return classMethodTable;
    }

    public void setServiceMethod(DeployedMethod method){
        serviceMethod = method;
    }
    
    // Implements InstrumentationState
     
    /**
     * Holds the integer value of instrumentation state of this entity.
     */
    private int instrumentationState = NONE_INSTRUMENTED;
    /**
     * Single save slot starting at 3; a second save overwrites the first.
     */
    private int savedInstrumentation = NONE_INSTRUMENTED;
    
    public int getInstrumentationState(){return instrumentationState;}
    
    public void setInstrumentationState(int state){
	
	instrumentationState = state;
    }
    
    public void restoreInstrumentationState(){
	setInstrumentationState(savedInstrumentation);
    }

    public void saveInstrumentationState(){
	savedInstrumentation = getInstrumentationState();
    }
}
