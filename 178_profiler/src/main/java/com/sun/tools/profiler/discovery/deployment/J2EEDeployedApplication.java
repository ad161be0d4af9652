/*
 * Models a deployed application made of EJB jars and web modules, and fills in reflection results
 * for each member while it is being constructed. The constructor first builds a classpath from the
 * application directory and server-generated directories. It hands that classpath to a
 * DeployedEJBReflector for each bean and a DeployedServletReflector for each servlet. It then
 * stores the business methods, container proxy, servlet methods, method table and service method
 * on those objects. A failure for one bean or servlet is printed, and the loop moves on to the
 * next one.
 */
package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.utils.PathUtils;
import com.sun.tools.profiler.discovery.utils.ShortLongName;
import com.sun.tools.profiler.discovery.utils.ShortName;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class models a complete J2EE application that is deployed
 * in an application server. It contains EJB Jars and WARs.
 *
 */
public class J2EEDeployedApplication extends J2EEDeployedElement 
        implements InstrumentationState {
    private Collection deployedEJBJars;
    private Collection deployedWARs;
    private int instrumentationState = NONE_INSTRUMENTED;
    private int savedInstrumentation = NONE_INSTRUMENTED;
        
    public J2EEDeployedApplication(String appName, String appLocation,
                                   Collection jars, Collection wars) {
        super(appName, appLocation);

        // Null collections are replaced by empty Vectors so the add and get methods work. The
        // reflection loops below test the original arguments, so nothing is reflected for a null
        // one.
        if (jars != null)
            deployedEJBJars = jars;
        else
            deployedEJBJars = new Vector();
        if (wars != null)
            deployedWARs = wars;
        else
            deployedWARs = new Vector();

        // This must run before the loops, because both reflectors take classpathEntries. It fills
        // the protected field inherited from J2EEDeployedElement, so getClasspathEntries returns
        // this array afterwards.
        classpathEntries = findClassPathEntries(appLocation);

        if (jars != null) {
            for (Iterator jarsIter = jars.iterator(); jarsIter.hasNext(); ) {
                DeployedEJBJar jar = (DeployedEJBJar) jarsIter.next();
                
                Collection ejbs = jar.getDeployedEJBs();
                for (Iterator ejbsIter = ejbs.iterator(); ejbsIter.hasNext(); ) {
                    DeployedEJB ejb = (DeployedEJB) ejbsIter.next();
                
                    // A bad URL or missing class for one bean only prints a stack trace. That bean
                    // keeps whatever it had before, and the remaining beans are still processed.
                    try {
                        DeployedEJBReflector ejbReflector =
                            new DeployedEJBReflector(ejb, classpathEntries);

                        ejb.setBusinessMethods(ejbReflector.extractBusinessMethods());
                        
                        ejb.setContainerProxy(ejbReflector.getObjectImplName());
                    }
                    catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (wars != null) {
            for (Iterator warsIter = wars.iterator(); warsIter.hasNext(); ) {
                DeployedWAR war = (DeployedWAR) warsIter.next();

                Collection servlets = war.getDeployedServlets();
                for (Iterator servletsIter = servlets.iterator();
                     servletsIter.hasNext(); ) {
                    DeployedServlet servlet =
                        (DeployedServlet) servletsIter.next();
                    // Methods and the method table are extracted before the service method, and
                    // reportClassesNotFound runs only after that last extraction.
                    try {
                        DeployedServletReflector servletReflector =
                                new DeployedServletReflector(servlet, classpathEntries);
                        servletReflector.setWebAppLocation(appLocation);
                        servlet.setServletMethods(servletReflector.extractMethods());
                        servlet.setClassTable(servletReflector.getMethodTable()) ;

                        Method method = servletReflector.extractServiceMethod();

                        // Report if any classes were not found in the extract
                        // service call above
                        servletReflector.reportClassesNotFound();

                        String name = null;
                        // With no service method found, the name "unknown" is used and
                        // DeployedMethod is still built, holding a null Method. So every servlet
                        // that gets this far has a service method set.
                        if (method == null) {
                            name = "unknown";
                        } else {
                            name = method.toString();
                        }
                        ShortLongName shortLongName = new ShortLongName(
                                ShortName.shortenMethod(name),
                                name);

                        DeployedMethod depMethod = new DeployedMethod(
                                method,
                                shortLongName);
                        servlet.setServiceMethod(depMethod);
                    }
                    catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    catch (ClassNotFoundException e) {
                        // A missing class is reported as the localized COULD_NOT_FIND_CLASS text
                        // followed by the exception's string form, not as a stack trace.
                        System.out.println(ResourceBundle.getBundle(
                                    "com/sun/tools/profiler/discovery/deployment/Bundle")
                                .getString("COULD_NOT_FIND_CLASS")
                                + e) ;
                    }                    
                }
            }
        }
    }
    
    public void addJar(DeployedEJBJar jar) {
            deployedEJBJars.add(jar);
    }
    
    public void addWAR(DeployedWAR war) {
            deployedWARs.add(war);
    }
    
    public Collection getDeployedEJBJars() {
        return deployedEJBJars;
    }
    
    public Collection getDeployedWARs() {
        return deployedWARs;
    }
    
    /**
     * Uses the application dir location to compile a sequence
     * of resources with classes for the purpose of using reflection
     * to extract methods, control flow information, etc.
     *
     * Besides the contents of the application dir and its web modules,
     * it adds the generated/ejb and generated/jsp directories
     * (if they exist).
     */
    private String[] findClassPathEntries(String location) {
        // Entries are appended in the order of the calls below, and the returned array keeps that
        // order.
        ArrayList entries = new ArrayList();
        
        /** Without a location there is nothing to add
         */
        if (location == null)
            return null;
        
        File locationFile = new File(location);
        // Application directory contents go in first, then the web module classes, then the
        // generated directories.
        PathUtils.addAppDirContentsToPath(entries, locationFile);
        PathUtils.addWebModuleClassesToPath(entries, location);

        /** Stand-alone module: its generated classes are under j2ee-modules
         */
        if (getName().equalsIgnoreCase(
                ResourceBundle.getBundle(
                    "com/sun/tools/profiler/discovery/deployment/Bundle")
                .getString("null"))) {
            
            // For a location a/b/c, two getParentFile calls give a. Every subdirectory of
            // a/generated/ejb/j2ee-modules and a/generated/jsp/j2ee-modules is then added.
            File domainDir = locationFile.getParentFile().getParentFile();
            String relPathToGeneratedEJB = "generated" + File.separator +
                "ejb" + File.separator + "j2ee-modules";
            File genEJBsFile = new File(domainDir, relPathToGeneratedEJB);
            PathUtils.addAllSubdirsToPath(entries, genEJBsFile);
        
            String relPathToGeneratedJSP = "generated" + File.separator +
                "jsp" + File.separator + "j2ee-modules";
            File genJSPsFile = new File(domainDir, relPathToGeneratedJSP);
            PathUtils.addAllSubdirsToPath(entries, genJSPsFile);
        
            // Returning here keeps the j2ee-apps lookups below for the other case only.
            return (String[])entries.toArray(new String[entries.size()]);
        }
        
        // For an application, three levels are climbed. A location a/b/c/d gives a, and the
        // generated paths end in j2ee-apps followed by the application name.
        File domainDir =
            locationFile.getParentFile().getParentFile().getParentFile();
        
        String relPathToGeneratedEJB = "generated" + File.separator + "ejb" +
            File.separator + "j2ee-apps" + File.separator + getName();

        String relPathToGeneratedJSP = "generated" + File.separator + "jsp" +
            File.separator + "j2ee-apps" + File.separator + getName();

        File generatedEJBDir = new File(domainDir, relPathToGeneratedEJB);
        // The generated EJB directory is added itself, and only if it exists. For JSPs, each
        // subdirectory is added through PathUtils instead.
        if (generatedEJBDir.exists())
            entries.add(generatedEJBDir.getAbsolutePath());

        File generatedJSPDir = new File(domainDir, relPathToGeneratedJSP);
        PathUtils.addAllSubdirsToPath(entries, generatedJSPDir);
        return (String[])entries.toArray(new String[entries.size()]);
    }

    public String toString() {
        return super.toString();
    }
   
    public String toStringFull() {
        String text = ResourceBundle.getBundle(
                    "com/sun/tools/profiler/discovery/deployment/Bundle")
                .getString("J2EE_APPLICATION") + super.toString();
        text += ResourceBundle.getBundle(
                    "com/sun/tools/profiler/discovery/deployment/Bundle")
                .getString("LOCATION") + getLocation();
        
        text += ResourceBundle.getBundle(
                    "com/sun/tools/profiler/discovery/deployment/Bundle")
                .getString("DEPLOYED_JARS");
        for (Iterator iter = deployedEJBJars.iterator(); iter.hasNext(); ) {
            DeployedEJBJar jar = (DeployedEJBJar) iter.next();
            text += "\n" + jar.toStringFull();
        }
        
        text += "\n---------------------";
        return text;
    }

    /* (non-Javadoc)
     * @see com.sun.tools.profiler.discovery.deployment.InstrumentationState#getInstrumentationState()
     */
    public int getInstrumentationState() {
        return instrumentationState;
    }

    /* (non-Javadoc)
     * @see com.sun.tools.profiler.discovery.deployment.InstrumentationState#setInstrumentationState(int)
     */
    public void setInstrumentationState(int state) {
        this.instrumentationState = state;
    }
    
    private void log(String message) {
        System.out.println("J2EEDeployedApplication::" + message);
    }
    
    /* (non-Javadoc)
     * @see com.sun.tools.profiler.discovery.deployment.InstrumentationState#restoreInstrumentationState()
     */
    public void restoreInstrumentationState() {
        // Puts back the value last captured by saveInstrumentationState, or NONE_INSTRUMENTED if
        // nothing was saved.
        setInstrumentationState(savedInstrumentation);
    }
    
    /* (non-Javadoc)
     * @see com.sun.tools.profiler.discovery.deployment.InstrumentationState#saveInstrumentationState()
     */
    public void saveInstrumentationState() {
        savedInstrumentation = getInstrumentationState();
    }
}
