/*
 * Builds a table of methods for the profiler to instrument from deployed J2EE applications. Each
 * key is a class name, a method name and a JVM-style descriptor, and each value is "true" or
 * "false". The instrument* methods walk down the deployment tree (application, EJB jars and WARs,
 * beans and servlets, methods). Every leaf ends in addMethodToInstrumentation, which formats the
 * key and stores it in the static Properties returned by getInstrumentationProperties. EJB methods
 * are keyed under the bean's container proxy class. All state is static, so every caller shares
 * one table, one performanceInfoCollected flag and one j2eeApps collection, which
 * instrumentEverything walks.
 */
package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedEJB;
import com.sun.tools.profiler.discovery.deployment.DeployedEJBJar;
import com.sun.tools.profiler.discovery.deployment.DeployedMethod;
import com.sun.tools.profiler.discovery.deployment.DeployedServlet;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.InstrumentationState;
import com.sun.tools.profiler.discovery.deployment.J2EEDeployedApplication;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

public class J2EEIntegration {
    /**
     * Applications walked by instrumentEverything; while this is null that method does nothing.
     */
    private static Collection j2eeApps=null;    //a Collection of "J2EEDeployedApplication"
    private static String tempFile = null;
    /**
     * Instrumentation table: the key is className.methodName followed by the descriptor, and the
     * value is "true" or "false". Adding the same method again overwrites its earlier value.
     */
    private static Properties properties = new Properties();
    /**
     * Cleared to false each time a method entry is stored in the table.
     */
    public static boolean performanceInfoCollected = false;

    protected static void addAppsToJFluidClasspath(Collection apps) {
        StringBuffer j2eeAppsPath = new StringBuffer();
        String[] appEntries;
        String entry;

        // Appends every classpath entry of each application, each followed by File.pathSeparator;
        // for example, entries a.jar and b.jar give "a.jar:b.jar:" on Unix before the trim below.
        Iterator appsIter = apps.iterator();
        while (appsIter.hasNext()) {
            J2EEDeployedApplication app = (J2EEDeployedApplication)appsIter.next();
            appEntries = app.getClasspathEntries();
            for (int i=0; i<appEntries.length; i++){
                entry = appEntries[i];
                j2eeAppsPath.append(entry);
                j2eeAppsPath.append(File.pathSeparator);
            }
        }

        if (j2eeAppsPath.length() > 0) {
            //remove the trailing path.separator
            j2eeAppsPath.deleteCharAt(j2eeAppsPath.length()-1);
        }
    }

    /**
     * Keys the method under the class name from ejb.getContainerProxy() instead of a bean class
     * name, keeping the method's own name and descriptor.
     */
    public static void addEJBMethodToInstrumentation(DeployedEJB ejb, DeployedMethod method, boolean isEnabled) throws J2EEIntegrationException {
        String classNameToInstrument = null;

        classNameToInstrument = ejb.getContainerProxy();
        addMethodToInstrumentation(classNameToInstrument, method, isEnabled);
    }

    public static void addServletMethodToInstrumentation(String className, DeployedMethod method, boolean isEnabled) throws J2EEIntegrationException {
        addMethodToInstrumentation(className, method, isEnabled);
    }

    /**
     * A null method gives a null signature and is skipped silently, leaving both the table and
     * performanceInfoCollected untouched.
     */
    private static void addMethodToInstrumentation(String className, DeployedMethod method, boolean isEnabled) throws J2EEIntegrationException {
        String sig = getJFluidSignature(method);
        if (sig == null) {
            return;
        }
        performanceInfoCollected = false;
        String methodNameToInstrument = method.getReflectionMethod().getName();
        // Example: class com.x.Foo and method int add(int, String) give the key
        // com.x.Foo.add(ILjava/lang/String;)I.
        String jfluidMethodName = className+"."+methodNameToInstrument+sig;
        addToInstrumentationGroup(jfluidMethodName, isEnabled);
    }

    private static void addToInstrumentationGroup(String method, boolean enabled) {
        properties.setProperty(method, String.valueOf(enabled));
    }

    public static Properties getInstrumentationProperties() {
        return properties;
    }

    /**
     * Builds a JVM method descriptor: each parameter's type code in order inside parentheses, then
     * the return type's code, with V for void. Returns null for a null method.
     */
    public static String getJFluidSignature(DeployedMethod method) {
        if(method == null) {
            return null;
        }

        StringBuffer sigBuf = new StringBuffer();
        sigBuf.append("(");

        Class param;
        Class[] params = method.getReflectionMethod().getParameterTypes();
        for (int i=0; i<params.length; i++){
            param = params[i];
            sigBuf.append(getJFluidTextualClassName(param));
        }
        sigBuf.append(")" + getJFluidTextualClassName(method.getReflectionMethod().getReturnType()));
        return sigBuf.toString();
    }

    private static String getJFluidTextualClassName(Class clazz) {
        if (clazz == null){
            return "V";
        } else if (clazz.getName().equalsIgnoreCase("void")) {
            return "V";
        } else {
            String name;
            if (clazz.isPrimitive()) {
                name = clazz.getName();
                if (name.equalsIgnoreCase("byte")) {
                    name = "B";
                } else if (name.equalsIgnoreCase("char")) {
                    name = "C";
                } else if (name.equalsIgnoreCase("double")) {
                    name = "D";
                } else if (name.equalsIgnoreCase("float")) {
                    name = "F";
                } else if (name.equalsIgnoreCase("int")) {
                    name = "I";
                } else if (name.equalsIgnoreCase("long")) {
                    name = "J";
                } else if (name.equalsIgnoreCase("short")) {
                    name = "S";
                } else if (name.equalsIgnoreCase("boolean")) {
                    name = "Z";
                }
            } else if (clazz.isArray()) {
                name = clazz.getName();
            } else {
                name = "L" + clazz.getName() + ";";
            }
            return name.replace('.', '/');
        }
    }


    public static void instrumentEJBMethods(DeployedEJB ejb) throws J2EEIntegrationException{
        Collection methods = ejb.getBusinessMethods();
        DeployedMethod method ;
        Iterator iter = methods.iterator();
        while(iter.hasNext()){
            method = (DeployedMethod)iter.next();
            // Each business method's flag is true only when its state is ALL_INSTRUMENTED; other
            // methods are stored as false rather than left out.
            addEJBMethodToInstrumentation(ejb, method, method.getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED);
        }
    }

    public static void instrumentServlet(DeployedServlet servlet) throws J2EEIntegrationException{
        String className = servlet.getServletClass();
        DeployedMethod serviceMethod = servlet.getServiceMethod();
        // Only the servlet's service method is registered, keyed under the servlet class name.
        addMethodToInstrumentation(className, serviceMethod, serviceMethod.getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED);
    }

    public static void instrumentWAR(DeployedWAR war) throws J2EEIntegrationException{
        DeployedServlet servlet;
        Collection servlets = war.getDeployedServlets();
        Iterator iter = servlets.iterator();
        while(iter.hasNext()){
            servlet = (DeployedServlet)iter.next();
            instrumentServlet(servlet);
        }
    }

    public static void instrumentModuleMethods(DeployedEJBJar jar) throws J2EEIntegrationException{
        DeployedEJB ejb;
        Collection ejbs = jar.getDeployedEJBs();
        Iterator iter = ejbs.iterator();
        while(iter.hasNext()){
            ejb = (DeployedEJB)iter.next();
            instrumentEJBMethods(ejb);
        }
    }

    public static void instrumentAllEJBMethods(J2EEDeployedApplication app) throws J2EEIntegrationException{
        DeployedEJBJar jar;
        Collection jars = app.getDeployedEJBJars();
        Iterator iter = jars.iterator();
        while(iter.hasNext()){
            jar = (DeployedEJBJar)iter.next();
            instrumentModuleMethods(jar);
        }
    }

    public static void instrumentAllWebMethods(J2EEDeployedApplication app) throws J2EEIntegrationException{
        DeployedWAR war;
        Collection wars = app.getDeployedWARs();
        Iterator iter = wars.iterator();
        while(iter.hasNext()){
            war = (DeployedWAR)iter.next();
            instrumentWAR(war);
        }
    }

    /**
     * EJB methods are stored before web methods, so a key produced by both keeps the web value.
     */
    public static void instrumentAllMethods(J2EEDeployedApplication app) throws J2EEIntegrationException{
        instrumentAllEJBMethods(app);
        instrumentAllWebMethods(app);
    }

    /**
     * Stops at the first J2EEIntegrationException; entries stored for earlier applications stay in
     * the table.
     */
    public static void instrumentEverything() throws J2EEIntegrationException {
        J2EEDeployedApplication app;

       if(j2eeApps!=null){
            Iterator iter = j2eeApps.iterator();
            while(iter.hasNext()){
                app = (J2EEDeployedApplication)iter.next();
                instrumentAllMethods(app);
            }
       }
    }
}
