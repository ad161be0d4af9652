/*
 * Reflects over one DeployedServlet to find its service method and its instrumentable methods,
 * using the class loader built by DeployedElementReflector. extractServiceMethod picks
 * doGet/doPost for a servlet, or _jspService from the JSP base class. extractMethods collects the
 * servlet's declared methods plus those of the web app's component classes, and records each
 * component method's class name in methodTable. Load failures do not stop either extraction: each
 * one is counted and its message printed. reportClassesNotFound then shows the total in a dialog
 * and resets the count. setWebAppLocation must be called before extractMethods, since the
 * component classes are found from that location.
 */
package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.utils.PathUtils;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * The class responsible for extraction of methods of the Servlet 
 * using Reflection.
 */
public class DeployedServletReflector extends DeployedElementReflector {
    
    /**
     * Reference to the Servlet being reflected
     */
    private DeployedServlet servlet;

    /*
     * Maps the methods of all component classes (keys) to the names
     * of these classes (values)
     */
    private Hashtable methodTable;
    
    /* Number of component classes which could not be loaded */
    private int nClassesNotFound = 0;
    
    /* Creates a new instance of DeployedServletReflector */
    public DeployedServletReflector(DeployedServlet s, String [] entries)
            throws MalformedURLException {
        
        // The servlet class and all component classes are loaded through the loader the superclass
        // builds from these entries.
        super(entries);
        servlet = s;
        // Starts empty and is filled only by extractMethods, and only for component classes; the
        // servlet's own methods are never put in it.
        methodTable = new Hashtable();
    }
    
    /**
     * Extracts only the relevant service method of the
     * given servlet or JSP.
     * For a servlet: the first declared method whose name contains
     * doGet or doPost.
     * For JSP: protected final void _jspService(HttpServletRequest req, 
     * HttpServletResponse res).
     */
    public Method extractServiceMethod() throws ClassNotFoundException{
        
        // Stays null if the class fails to load or no method matches.
        Method serviceMethod = null;
        
        if(!servlet.isJSP()){
            // servlet
            try { 
                Class servletClass = loadClass(servlet.getServletClass());
                /* Look up the service method by name among the
                 * declared methods
                 */
                Method [] methods = servletClass.getDeclaredMethods();
                // getDeclaredMethods returns methods in no set order, so when both doGet and
                // doPost are declared, which one is chosen can vary. The test is a substring
                // match, so a method named doGetAll also qualifies.
                for (int i = 0; i < methods.length; i++){
                    Method method = methods[i];
                    if (method.getName().indexOf("doGet") > -1 || 
                      method.getName().indexOf("doPost") > -1 ) {
			serviceMethod = method;
			break;
                    }
                }
            }
            catch(SecurityException e){
                // A SecurityException is printed but not counted in nClassesNotFound.
                e.printStackTrace();
            }
            catch(Exception e){
                // Any other failure is counted, and serviceMethod stays null.
                handleClassNotFound(e, servlet.getServletClass());
            }
            catch(Error e){
                handleClassNotFound(e, servlet.getServletClass());
            }

        }
        else {
	    //JSP
	    try {
		// The parameter classes come from this class's own loader through classForName.
		// getDeclaredMethod throws NoSuchMethodException, caught below, unless HttpJspBase
		// declares _jspService with exactly those Class objects.
		serviceMethod = loadClass("org.apache.jasper.runtime.HttpJspBase").
			getDeclaredMethod(
			    "_jspService", 
			    new Class [] {httpServletRequestClass == null ? 
				httpServletRequestClass = classForName("javax.servlet.http.HttpServletRequest") : 
				httpServletRequestClass,
				     httpServletResponseClass == null ? 
				 httpServletResponseClass = classForName("javax.servlet.http.HttpServletResponse") : 
				    httpServletResponseClass});
	    }
	    catch(SecurityException e){
		e.printStackTrace();
	    }
	    catch(Exception e){
		// The class name argument is ignored by handleClassNotFound, so passing an empty string
		// has no effect beyond counting.
		handleClassNotFound(e, "");
	    }
            catch(Error e){
                // Also catches the NoClassDefFoundError that classForName throws when a servlet
                // API class is missing.
                handleClassNotFound(e, servlet.getServletClass());
            }
        }
        return serviceMethod;
    }
  
    
    /**
     * Returns null for a JSP. For a servlet it returns a set that may be empty, holding the
     * servlet's declared methods and the declared methods of every loadable non-interface
     * component class.
     */
    public Collection extractMethods() throws ClassNotFoundException{
        
        HashSet servletMethods = null;
        if(!servlet.isJSP()){
            // servlet 
            Class servletClass = null;
            try { 
                // On failure servletClass stays null, and the loop below is skipped, leaving the
                // set empty.
                servletClass = loadClass(servlet.getServletClass());
            }
            catch(SecurityException e){}
            catch(Exception e){
                handleClassNotFound(e, servlet.getServletClass());
            }
            catch(Error e){
                handleClassNotFound(e, servlet.getServletClass());
            }
                
            try {
                servletMethods = new HashSet();
                if(servletClass != null){
                    Method [] methods = servletClass.getDeclaredMethods();
                    for(int i = 0; i < methods.length; i++){
                        Method method = methods[i];
                        servletMethods.add(method);
                    }
                }
            }
            catch(SecurityException e){}
            catch(Exception e){
                handleClassNotFound(e, servlet.getServletClass());
            }
            catch(Error e){
                handleClassNotFound(e, servlet.getServletClass());
            }
            
            // Add instrumentable methods of complementary component classes
            // if any
            String location = getWebAppLocation();
            // The location comes from setWebAppLocation; a null result from the lookup skips the
            // component scan.
            Collection classEntries = PathUtils.getWebAppClasses(location);
            
            if(classEntries != null){
                Iterator iterator = classEntries.iterator();
                while(iterator.hasNext()){
                    String name = (String)iterator.next();
                    String className;
                    // Strips the six characters of ".class", for example "a.b.Foo.class" becomes
                    // "a.b.Foo"; names without the suffix are used unchanged.
                    if (name.endsWith(".class")) {
                        className = name.substring(0, name.length() - 6);
                    }
                    else {
                        className = name;
                    }
                    Class componentClass = null;
                    try{
                        componentClass = loadClass(className);
                    }
                    catch(SecurityException e){
                    }
                    
                    catch(Exception e){
                        handleClassNotFound(e, className);
                    }
                    catch(Error e){
                        handleClassNotFound(e, servlet.getServletClass());
                    }
                    
                    // Interfaces are skipped, but abstract classes still contribute their declared
                    // methods.
                    if(componentClass != null &&
                            !componentClass.isInterface()){
                        Method [] componentMethods = componentClass.getDeclaredMethods();
                        for(int i = 0; i < componentMethods.length; i++){
                            servletMethods.add(componentMethods[i]);
                            // Method equality includes the declaring class, so each class
                            // contributes its own keys and a later put for an equal method
                            // replaces the earlier class name.
                            methodTable.put(componentMethods[i], className);
                        }
                    }
                }
                
            }
        } 
   
        // Null here means a JSP, not a failure.
        return servletMethods;
    }
    
    
    /**
     * Only counts the failure and prints its message; classname is not used, and despite the
     * throws clause nothing is thrown.
     */
    private void handleClassNotFound(Exception e, String classname) 
        throws ClassNotFoundException {

        nClassesNotFound++;
        System.out.println(e.getMessage());

    }
    
    private void handleClassNotFound(Error e, String classname) {

        nClassesNotFound++;
        System.out.println(e.getMessage());
    }

    /**
     * With three failures the dialog text is the first bundle string, " 3 ", then the second. The
     * counter is reset even when no dialog is shown, so each report covers only the failures since
     * the previous call.
     */
    public void reportClassesNotFound(){

        if(nClassesNotFound > 0){
            JOptionPane.showMessageDialog(null,       
        	ResourceBundle.getBundle(
        	"com/sun/tools/profiler/discovery/deployment/Bundle").
        	getString("INCOMPLETE_TREE1") + " " + nClassesNotFound + " " +
        	    ResourceBundle.getBundle(
		    "com/sun/tools/profiler/discovery/deployment/Bundle").
	    	getString("INCOMPLETE_TREE2"));
    	    }

    	    nClassesNotFound = 0;
    }

    /**
     * Method table of the servlet component classes. Keys are the
     * methods, values - the names of classes.
     */
    public Hashtable getMethodTable(){
	// Returns the live table, so the caller sees later additions made by extractMethods.
	return methodTable;
    }
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, which the Error catch in
     * extractServiceMethod then counts.
     */
    static Class classForName(String className){
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e){
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Filled on first use by the ternary expressions in extractServiceMethod and kept for later
     * calls.
     */
    static Class httpServletRequestClass;
    static Class httpServletResponseClass;
 }
