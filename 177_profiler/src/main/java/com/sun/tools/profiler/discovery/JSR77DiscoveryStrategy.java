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

/** This is an implementation of the DiscoveryStrategy to be used when discovering applications using JMX.
 */
public class JSR77DiscoveryStrategy implements DiscoveryStrategy {
    /**
     * Every query and attribute read goes through this connection.
     */
    private MBeanServerConnection mbeanServerConnection;
    /**
     * Static, so shared by every instance: the grandparent of the first resolved location, e.g.
     * /a/b/app gives /a. The "null" pseudo-application reads it.
     */
    private static String applicationsDir;
  
    /** Constructor.
     * @param m MBeanServerConnection to be used for communication with the server.
     */
    public JSR77DiscoveryStrategy(MBeanServerConnection m){
      mbeanServerConnection=m;
    }
  
    
    /** Obtains the names of all the J2EE applications deployed on the server.
     *  @return A Collection containing Strings with the names of the J2EE applications deployed on the server.
     */
    public Collection getAllJ2EEAppsNames() throws AppDiscoveryException{
       Vector names=null;
       try{
         // The "*" domain and trailing ",*" make this a pattern over every domain and any extra
         // key properties.
         ObjectName name=new ObjectName("*:j2eeType=J2EEApplication,*");
         Collection j2eeAppsMBeans=mbeanServerConnection.queryNames(name,null);
         Iterator j2eeMBeansIterator=j2eeAppsMBeans.iterator();
         ObjectName appNameON;
         names=new Vector();
         String appName;
         while(j2eeMBeansIterator.hasNext()){
           appNameON = (ObjectName) j2eeMBeansIterator.next();
           // If an MBean has no "name" key, a null entry is added.
           appName=appNameON.getKeyProperty("name");
           names.add(appName);
         }
       }
       catch(MalformedObjectNameException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APP_LIST_PARSING_ERROR")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IS_STARTED"),e);
       }
       catch(NullPointerException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APP_LIST_PARSING_ERROR")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IS_STARTED"),e);
       }
       catch(IOException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APP_LIST_PARSING_ERROR")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IS_STARTED"),e);
       }
       return names;
    }

    
    /** Obtains the location of a deployed application.
     *  @param appName The name of the J2EE application.
     *  @return The location of the application ie. the path where the application is located on the file system of the server.
     */
    public String getAppLocation(String appName) throws AppDiscoveryException{
      String location=null;
      // Matches the "null" string passed by DeploymentDiscoverer, in any case. A null reference
      // would throw here. If applicationsDir is still unset, null is returned.
      if (appName.equalsIgnoreCase("null"))
        location=(applicationsDir==null)?null:applicationsDir+File.separator+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("J2EE-MODULES");// patch
      else{
        try{  
           // appName is inserted unquoted, so characters such as ',', '=' or ':' make the name
           // malformed, which is reported as AppDiscoveryException.
           ObjectName sun1asON=new ObjectName("ias:category=config,name="+appName+",type=j2ee-application");
           location=(String) mbeanServerConnection.getAttribute(sun1asON,"location");
           if (location!=null)
             if (applicationsDir==null){
               File locationFile=new File(location);
               // This needs two parent levels; otherwise the NullPointerException is wrapped
               // below, and the location read above is lost.
               applicationsDir=locationFile.getParentFile().getParentFile().getAbsolutePath();
             }
        }
        catch(Exception e){
          throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_TRYING")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("LOCATION_OF_APP")+appName,e);
        }
      }
      return location;
    }
    
    
    /** Obtains all the EJB jar files belonging to a given J2EE application.
     *  @param appName The name of the J2EE application.
     *  @return A Collection containing Strings with the names of the EJB jars belonging to the application.
     */
    public Collection getAllEJBJarsNames(String appName) throws AppDiscoveryException{
      return getAllModulesNames(appName,"EJBModule");
    }
    
    
    /** Obtains all the Web modules belonging to a given J2EE application.
     *  @param appName The name of the J2EE application.
     *  @return A Collection containing Strings with the names of the Web modules belonging to the application.
     */
    
    public Collection getAllWebModulesNames(String appName) throws AppDiscoveryException{
      return getAllModulesNames(appName,"WebModule");
    }
    
    
    private Collection getAllModulesNames(String appName,String moduleType) throws AppDiscoveryException{
      Vector names=null;
      try{
         // appName and moduleType are inserted unquoted. No matching MBeans gives an empty
         // collection.
         ObjectName ejbModulesName=new ObjectName("*:j2eeType="+moduleType+",J2EEApplication="+appName+",*");
         Collection moduleMBeans=mbeanServerConnection.queryNames(ejbModulesName,null);
         Iterator ejbJars=moduleMBeans.iterator();
         ObjectName ejbJarON;
         String ejbJarName;
         names=new Vector();
         while(ejbJars.hasNext()){
           ejbJarON=(ObjectName) ejbJars.next();
           // The module's "name" key is returned, not its full ObjectName.
           ejbJarName=ejbJarON.getKeyProperty("name");
           names.add(ejbJarName);
         }
       }
       catch(MalformedObjectNameException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_PARSING_LIST")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EJB_MODULE_FOR")+appName,e);
       }
       catch(NullPointerException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_PARSING_LIST")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EJB_MODULE_FOR")+appName,e);
       }
       catch(IOException e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_PARSING_LIST")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EJB_MODULE_FOR")+appName,e);
       } 
      return names; 
    }
    
    
    
    /** Obtains the deployment descriptor of a EJB jar.
     *  @param jarName The name of the EJB jar.
     *  @param appName The name of the J2EE application containing the EJB jar.
     *  @return A String containing the XML content of the deployment descriptor.
     */
    public String getJARDeploymentDescriptor(String jarName, String appName) throws AppDiscoveryException{
       String dd=null;
       try{
         // If several MBeans match, the last one read wins. No match leaves dd null.
         ObjectName jarONPattern=new ObjectName("*:j2eeType=EJBModule,J2EEApplication="+appName+",name="+jarName+",*");
         Collection ejbJarMBeans=mbeanServerConnection.queryNames(jarONPattern,null);
         Iterator iter=ejbJarMBeans.iterator();
         ObjectName exactJarON;
         while(iter.hasNext()){
          exactJarON=(ObjectName) iter.next();
          // A non-String attribute throws ClassCastException, which is wrapped below.
          dd=(String) mbeanServerConnection.getAttribute(exactJarON,"deploymentDescriptor");
         }
       }
       
       catch(Exception e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_TRYING")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("deployment_descriptor_of_")+jarName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IN_APPLICATION")+appName,e);
       }  
      return dd;
    }    
    
    
       /** Obtains the deployment descriptor of a Web module.
     *  @param warName The name of the web module.
     *  @param appName The name of the J2EE application containing the web module.
     *  @return A String containing the XML content of the deployment descriptor.
     */
    public String getWARDeploymentDescriptor(String warName, String appName) throws AppDiscoveryException{
       String dd=null;
       try{
         // If several MBeans match, the last one read wins. No match leaves dd null; a null
         // warName matches only a module literally named "null".
         ObjectName warONPattern=new ObjectName("*:j2eeType=WebModule,J2EEApplication="+appName+",name="+warName+",*");
         Collection warMBeans=mbeanServerConnection.queryNames(warONPattern,null);
         Iterator iter=warMBeans.iterator();
         ObjectName exactWarON;
         while(iter.hasNext()){
          exactWarON=(ObjectName) iter.next();
          // A non-String attribute throws ClassCastException, which is wrapped below.
          dd=(String) mbeanServerConnection.getAttribute(exactWarON,"deploymentDescriptor");
         }
           
       }
       catch(Exception e){
         throw new AppDiscoveryException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("EXCEPTION_TRYING")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("DEPLOYMENT_DESCRIPTOR")+warName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IN_APPLICATION")+appName,e);
       }  
      return dd;
    }

    
      
}
