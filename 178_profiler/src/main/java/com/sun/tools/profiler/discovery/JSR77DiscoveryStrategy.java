/*
 * Finds deployed J2EE applications, their EJB and web modules, their locations and their
 * deployment descriptors by querying an MBean server through the connection given to the
 * constructor. Names come from wildcard ObjectName queries on the j2eeType key and are read from
 * each match's name key. Locations come from the location attribute of a config MBean. Failures
 * from the MBean calls are rethrown as AppDiscoveryException with the cause attached.
 * applicationsDir is static, so a directory found by one instance's lookup is seen by every
 * instance.
 */
package com.sun.tools.profiler.discovery;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class JSR77DiscoveryStrategy implements DiscoveryStrategy {
    /**
     * Set once, from the first named application whose location is known, to the directory two
     * levels above that location; read when the name "null" is looked up.
     */
    private static String applicationsDir = null;

    // Collection of the J2EEApplication names registered in the MBeanServer
    public Collection getAllJ2EEAppsNames() throws AppDiscoveryException{
        ObjectName name;
        Vector names = null;

        try{
            // Matches every domain and any other keys, so all J2EEApplication MBeans are found;
            // the result is a new Vector, empty when nothing matches.
            name = new ObjectName("*:j2eeType=J2EEApplication,*");
            Collection j2eeAppsMBeans = mbeanServerConnection.queryNames(name, null);
            Iterator j2eeMBeansIterator = j2eeAppsMBeans.iterator();
            String appName;
            names = new Vector();
            while(j2eeMBeansIterator.hasNext()){
                ObjectName appNameON = (ObjectName)j2eeMBeansIterator.next();
                appName = appNameON.getKeyProperty("name");
                names.add(appName);
            }
        }catch(MalformedObjectNameException e){
            throw new AppDiscoveryException("Exception parsing list of applications. Is the server started?",e);
        }catch (NullPointerException e){
           throw new AppDiscoveryException("Exception parsing list of applications. Is the server started?", e);
        }catch (IOException e){
           throw new AppDiscoveryException("Exception parsing list of applications. Is the server started?", e);
        }
        return names;
   }

   public String getAppLocation(String appName) throws AppDiscoveryException{
        String location = null;

        // The literal name "null", in any case, selects the standalone-modules directory. This
        // needs applicationsDir to have been set by an earlier lookup of a named application;
        // until then, null is returned. A null appName throws before the try.
        if (appName.equalsIgnoreCase("null")) {
            if (applicationsDir != null) {
                location = applicationsDir + File.separator + ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("J2EE-MODULES");
            }
        } else {
            try{
                // Any failure in this block, including a missing MBean or attribute, is wrapped in
                // AppDiscoveryException.
                ObjectName sun1asON = new ObjectName("ias:category=config,name=" + appName + ",type=j2ee-application");
                location = (String)mbeanServerConnection.getAttribute(sun1asON, "location");
                // derive the applications directory from the first known application location
               if (location != null && applicationsDir == null) {
                   File locationFile = new File(location);
                   // Example: location /d/applications/j2ee-apps/shop gives applicationsDir
                   // /d/applications. A location with fewer than two parent directories makes
                   // getParentFile return null, and the resulting exception is wrapped below.
                   applicationsDir = locationFile.getParentFile().getParentFile().getAbsolutePath();
               }
           } catch (Exception e) {
               throw new AppDiscoveryException("exception while trying to get the location of the J2EE app:" + appName, e);
           }
        }
        return location;
    }

    public Collection getAllEJBJarsNames(String appName) throws AppDiscoveryException{
        return getAllModulesNames(appName, "EJBModule");
    }

    public Collection getAllWebModulesNames(String appName) throws AppDiscoveryException{
        return getAllModulesNames(appName, "WebModule");
    }

    /**
     * moduleType fills the j2eeType key (EJBModule or WebModule from the two callers), and appName
     * restricts matches to that application's modules. The returned Vector holds each match's name
     * key.
     */
    private Collection getAllModulesNames(String appName, String moduleType) throws AppDiscoveryException{
        ObjectName ejbModulesName;
        Vector names = null;
        try{
           ejbModulesName = new ObjectName("*:j2eeType="+moduleType+",J2EEApplication="+appName+",*");
           Collection moduleMBeans = mbeanServerConnection.queryNames(ejbModulesName, null);
           Iterator ejbJars = moduleMBeans.iterator();
           String ejbJarName;
           names = new Vector();
           while (ejbJars.hasNext()){
              ObjectName ejbJarON = (ObjectName)ejbJars.next();
              ejbJarName = ejbJarON.getKeyProperty("name");
              names.add(ejbJarName);
           }
        } catch (MalformedObjectNameException e) {
            throw new AppDiscoveryException("exception while parsing the list of ejb modules for "+ appName, e);
        } catch (NullPointerException e) {
            throw new AppDiscoveryException("exception while parsing the list of ejb modules for "+ appName, e);
        } catch (IOException e) {
            throw new AppDiscoveryException("exception while parsing the list of ejb modules for "+ appName, e);
        }

        return names;
    }

    private MBeanServerConnection mbeanServerConnection;

    public JSR77DiscoveryStrategy(MBeanServerConnection m) {
        mbeanServerConnection = m;
    }

    /**
     * Every MBean matching the jar and application is read, and the descriptor of the last one
     * iterated is returned; null when nothing matches.
     */
    public String getJARDeploymentDescriptor(String jarName, String appName) throws AppDiscoveryException {
        String  dd = null;
        try{
            ObjectName exactJarON, jarONPattern;

            jarONPattern = new ObjectName("*:j2eeType=EJBModule,J2EEApplication="+ appName +",name="+jarName+",*");
            Collection ejbJarMBeans = mbeanServerConnection.queryNames(jarONPattern, null);
            Iterator iter = ejbJarMBeans.iterator();
            while(iter.hasNext()){
               exactJarON = (ObjectName)iter.next();
               dd = (String)mbeanServerConnection.getAttribute(exactJarON,"deploymentDescriptor");
            }
        }catch (Exception e){
            throw new AppDiscoveryException("exception while trying to get the deployment descriptor of" + jarName + "in application" + appName, e);
        }
        return dd;
    }


    /**
     * Same as the jar lookup, but for WebModule MBeans.
     */
    public String getWARDeploymentDescriptor(String warName, String appName) throws AppDiscoveryException{
        String  dd = null;
        try{
            ObjectName exactWarON, warONPattern;

            warONPattern = new ObjectName("*:j2eeType=WebModule,J2EEApplication="+ appName +",name="+warName+",*");
            Collection warMBeans = mbeanServerConnection.queryNames(warONPattern, null);
            Iterator iter = warMBeans.iterator();
            while(iter.hasNext()){
               exactWarON = (ObjectName)iter.next();
               dd = (String)mbeanServerConnection.getAttribute(exactWarON,"deploymentDescriptor");
            }
        } catch (Exception e) {
            throw new AppDiscoveryException("exception while trying to get the deploymentDescriptor " + warName+" in application "+ appName, e);
        }
        return dd;
    }
}
