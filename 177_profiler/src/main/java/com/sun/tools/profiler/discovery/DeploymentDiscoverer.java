package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedEJBJar;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.EJBJAXBParser;
import com.sun.tools.profiler.discovery.deployment.J2EEDeployedApplication;
import com.sun.tools.profiler.discovery.deployment.WebJAXBParser;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/** This class is responsible with the current discovering process and is tightly coupled to the
 *  server's version. In order to achieve server's version independence, a DiscoveryStrategyChooser
 *  is used to choose the strategy to be used for the discovery.
 */
public class DeploymentDiscoverer {
    /**
     * Chosen once in the constructor from the discovery type; all lookups go through it.
     */
    private DiscoveryStrategy strategy;
    /**
     * Cleared at the start of each getAllJ2EEApps call, then refilled. The
     * same Vector is returned each time.
     */
    private Vector deployedApps;
    
    /** Constructor of the DeploymentDiscoverer class.
     * @param discoveryType Type of discovery
     */
    public DeploymentDiscoverer(String discoveryType){
      strategy=DiscoveryStrategyChooser.getDiscoveryStrategy(discoveryType);
      deployedApps=new Vector();
    }
    

    /** Method to obtain information about all the J2ee applications deployed on the server.
     *  @return A Collection containing J2EEDeployedApplication objects.
     */
    public Collection getAllJ2EEApps() throws AppDiscoveryException{
      // Expects a non-null collection whose elements are Strings.
      deployedApps.clear();
      Collection appsNames=strategy.getAllJ2EEAppsNames();
      Iterator iter=appsNames.iterator();
      String appName;
      while(iter.hasNext()){
        appName=(String) iter.next();
        extractApp(appName);
      }
      // The literal string "null" is passed, not a null reference.
      // JSR77DiscoveryStrategy.getAppLocation maps it to a directory under applicationsDir. It
      // must run after the loop, because applicationsDir is only set once a real application's
      // location has been looked up.
      if (strategy instanceof JSR77DiscoveryStrategy) 
        extractApp("null"); // adding the resources deployed during the server's start
      return deployedApps;
    }
    
    
    
    /**
     * Builds one entry per application. Its jar and war collections may be null.
     */
    private void extractApp(String appName) throws AppDiscoveryException{
       String location=strategy.getAppLocation(appName);
       Collection deployedJars=getAllEJBJars(appName);
       Collection deployedWars=getAllWebModules(appName);
       J2EEDeployedApplication app=new J2EEDeployedApplication(appName,location,deployedJars,deployedWars);
       if (app!=null){
         deployedApps.add(app);
       }
    }
    
    
    
    
    
    
    private Collection getAllEJBJars(String appName) throws AppDiscoveryException{
      Vector jars=new Vector();
      
      // A null reference gives null, not an empty collection. The "null" string is not caught by
      // this check.
      if (appName==null)  // the resources deployed during the server's start have appName = null
        return null;  // and EJB Modules are not activated during the server's start
      
      Collection jarNames=strategy.getAllEJBJarsNames(appName);
      // Null from the strategy, e.g. an unreadable AS7 directory, propagates as null.
      if (jarNames==null)
         return null;
      Iterator ejbJars=jarNames.iterator();
      String ejbJarName=null;
                
      DeployedEJBJar deployedJar;
      while(ejbJars.hasNext()){
        ejbJarName=(String) ejbJars.next();
        String deploymentDescriptor=strategy.getJARDeploymentDescriptor(ejbJarName,appName);
        // A jar without a descriptor is left out of the result.
        if (deploymentDescriptor!=null){
          EJBJAXBParser jaxbParser=new EJBJAXBParser(deploymentDescriptor,ejbJarName);      
          try{
            deployedJar=jaxbParser.extractEJBDeploymentDescriptorContent();
            if (deployedJar!=null)
              jars.add(deployedJar);
          }
          catch(JAXBException e){
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("jaxb_parsing_error")+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("DESCRIPTOR")+ejbJarName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IN_APPLICATION")+appName);
            e.printStackTrace();
          }
        }
      }
      return jars;
    }
    
    
    
    private Collection getAllWebModules(String appName) throws AppDiscoveryException{
      if (appName==null)  // the resources deployed during the server's start have appName = null
        return null;  // and Web Modules are not activated during the server's start
      Vector wars=new Vector();
      // AS7 has one web module per application, looked up and named by the application name.
      if (strategy instanceof AS7DiscoverStrategy){ // the AS7 strategy locates the web module by application name only
        String deploymentDescriptor=strategy.getWARDeploymentDescriptor(null,appName);
      // With no descriptor the result is null rather than an empty collection.
      if (deploymentDescriptor==null)
         return null;
        WebJAXBParser parser=new WebJAXBParser(deploymentDescriptor,appName);
        try{
          DeployedWAR deployedWar=parser.extractWebDeploymentDescriptorContent();
          if (deployedWar!=null)
            wars.add(deployedWar);
        }
        catch(JAXBException e){
          System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("ERROR_PARSING_DESCRIPTOR")+appName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IN_APPLICATION")+appName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("JAXB_EXCEPTION")+e);
        }  
      }
      else{   
        Collection warNames=strategy.getAllWebModulesNames(appName);
                
        if (warNames==null)
          return null;
        Iterator warsIter=warNames.iterator();
        String warName=null;
                
        while(warsIter.hasNext()){
          warName=(String) warsIter.next();
          String deploymentDescriptor=strategy.getWARDeploymentDescriptor(warName,appName);
          // A module without a descriptor is skipped and the loop goes on.
          if (deploymentDescriptor==null)
           continue;
          WebJAXBParser parser=new WebJAXBParser(deploymentDescriptor,warName);
          try{
            DeployedWAR deployedWar=parser.extractWebDeploymentDescriptorContent();
            if (deployedWar!=null)
              wars.add(deployedWar);
          }
          catch(JAXBException e){
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("ERROR_PARSING_DESCRIPTOR")+warName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IN_APPLICATION")+appName+ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("JAXB_EXCEPTION")+e);
          }
        }
      }
      return wars;
    }
 
}
