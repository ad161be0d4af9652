package com.sun.tools.profiler.discovery;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/** This is an implementation of the DiscoveryStrategy to be used for discovering applications deployed on AS7.
 *  It is used to manage communication with the deployment descriptor parser, so as to make the discovery code
 *  as simple as possible.
 */
public class AS7DiscoverStrategy implements DiscoveryStrategy {
    /**
     * Every application name and location for this strategy comes from this parser.
     */
    private ServerJAXBParser  parser;
    /**
     * Static, so shared by every instance: set once, from the first non-null location, to that
     * path's grandparent, e.g. /a/b/app gives /a.
     */
    private static String applicationsDir;
  
    /** Constructor.
     * @param serverParser A ServerJAXBParser instance for obtaining information regarding the deployed applications.
     */
    public AS7DiscoverStrategy(ServerJAXBParser serverParser){
      parser=serverParser;
    }
  
    
    /** Obtains the names of all the J2EE applications deployed on the server.
     *  @return A Collection containing Strings with the names of the J2EE applications deployed on the server.
     */
    public Collection getAllJ2EEAppsNames(){
       // Stays null if the first parser call throws, so callers can receive null here.
       Vector names=null;
       try{
         Collection appName = parser.getWebModuleName();
         Iterator appNameIterator = appName.iterator();
         names=new Vector();
         while(appNameIterator.hasNext()){
          Object appNameON = appNameIterator.next();
          names.add(appNameON);
         }
         
         // J2EE application names are appended after the web module names; a name present in both
         // lists appears twice.
         appName = parser.getJ2EEAppName();
         appNameIterator = appName.iterator();
         while(appNameIterator.hasNext()){
          Object appNameON = appNameIterator.next();
          names.add(appNameON);
         }
       }
       catch(Exception e){
         // Failures are printed and swallowed; the result may be null or hold only the web module
         // names.
         e.printStackTrace();
       }
       return names;
    }

    
    /** Obtains the location of a deployed application.
     *  @param appName The name of the J2EE application.
     *  @return The location of the application ie. the path where the application is located on the file system of the server.
     */
    public String getAppLocation(String appName) {
      String location=null;
      try{  
           // The result is null if the parser returns null or throws.
           location=parser.getAppLocation(appName);
           if (location!=null)
             if (applicationsDir==null){
               File locationFile=new File(location);
               // This needs at least two parent levels; otherwise getParentFile returns null, the
               // NullPointerException is caught below, and the location found above is still
               // returned.
               applicationsDir=locationFile.getParentFile().getParentFile().getAbsolutePath();
             }
      }
      catch(Exception e){
        e.printStackTrace();
      }
      return location;
    }
    
    
    /** Obtains all the EJB jar files belonging to a given J2EE application.
     *  @param appName The name of the J2EE application.
     *  @return A Collection containing Strings with the names of the EJB jars belonging to the application.
     */
    public Collection getAllEJBJarsNames(String appName) throws AppDiscoveryException{
      Vector jarName=new Vector();
     
      // In AS7 the EJB modules are deployed as an ear file. Internal jars can only be seen if the ear archive
      // is exploded. Thus I will have to find a directory relative to the location of the ejb module to find the internal jars
        String location=getAppLocation(appName);
        // A null location makes new File throw NullPointerException, which is caught below, so the
        // result is an empty collection.
        try{
                File file = new File(location);
                if (!file.exists()){
                  // A missing location yields an empty collection, not null.
                  return jarName;
                }
                File[] locationContents=file.listFiles();
                String fileOrDirPath;
                if(locationContents != null){
                  for(int i=0;i<locationContents.length;i++){
                    File fileOrDir=locationContents[i];
                    fileOrDirPath=fileOrDir.getAbsolutePath();
                    // Only subdirectories ending in "_jar" count. Their absolute paths are
                    // collected, not bare names, and getJARDeploymentDescriptor reads them as
                    // directories.
                    if(fileOrDir.isDirectory() && fileOrDirPath.endsWith("_jar"))//collect the path of the exploded jar
                    jarName.add(fileOrDirPath);
                   }
                }
                else
                    return null;
        }
                
                
        catch(Exception e){
          e.printStackTrace();
        }
      return jarName;
    }
    
 

    
    
    /** Obtains all the Web modules belonging to a given J2EE application.
     *  @param appName The name of the J2EE application.
     *  @return A Collection containing Strings with the names of the Web modules belonging to the application.
     */    
    public Collection getAllWebModulesNames(String appName) throws AppDiscoveryException{
      return getAllModulesNames(appName,"WebModule");
    }
    
    
    // this one returns the modules for AS7
    private Collection getAllModulesNames(String appName,String moduleType){
      // Returns every web module name the parser knows, whatever appName is. The result is null if
      // the parser throws first.
      Vector names=null;
      try{
        Collection appNameColl = parser.getWebModuleName();
        Iterator appNameIterator = appNameColl.iterator();
        names=new Vector();
        while(appNameIterator.hasNext()){
          Object appNameON = appNameIterator.next();
          names.add(appNameON);
        }
      }
      
      catch(Exception e){
        e.printStackTrace();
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
       // In AS7 the modules are deployed as an ear file and the jar should be in the content of the exploded ear file
       try{
         // jarName is the exploded jar directory, e.g. /x/ejb_jar gives
         // /x/ejb_jar/META-INF/ejb-jar.xml.
         String jarDDFile=jarName+File.separator+"META-INF"+File.separator+"ejb-jar.xml";
         File file=new File(jarDDFile);
         // dd stays null here, and the caller then skips this jar.
         if (!file.exists()){
            //no deployment descriptor
         }
         else{
            FileInputStream fstream = new FileInputStream(jarDDFile);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader d = new BufferedReader(new InputStreamReader(in));
            String line = d.readLine();
            // Lines are joined without line breaks; an empty file gives "".
            dd="";
            while (line != null)   {
              dd+=line;
              line=d.readLine();
            }
            in.close();
         }
       }
       catch(Exception e){
         System.err.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IO_ERROR"));
         e.printStackTrace();
       }  
      return dd;
    }    
    
    
       /** Obtains the deployment descriptor of a Web module.
     *  @param warName The name of the web module.
     *  @param appName The name of the J2EE application containing the web module.
     *  @return A String containing the XML content of the deployment descriptor.
     */  
    public String getWARDeploymentDescriptor(String warName, String appName) throws AppDiscoveryException{
       // Starts as "", so a read failure returns "" or a partial text. Null is returned only when
       // no descriptor directory can be found.
       String dd="";
       String ddfile=null;
       
       try{
        // The descriptor is found from appName alone; the AS7 caller passes null for warName.
        String location=parser.getAppLocation(appName);  
        // find the directory 
        String webLocation=location+File.separator+"WEB-INF";
        File file=new File(webLocation);
        // First treat the location itself as the exploded WAR. Otherwise look for a child
        // directory ending in "_war".
        if (!file.exists()){
          file = new File(location);
          if (!file.exists()){
            return null;
          }
          else{
            File[] locationContents=file.listFiles();
            if(locationContents == null){
              return null;
            }
            String fileOrDirPath=null;
            for(int i=0;i<locationContents.length;i++){
               File fileOrDir=locationContents[i];
               fileOrDirPath=fileOrDir.getAbsolutePath();
               // If several directories match, the last one listed wins, and listFiles gives no
               // defined order.
               if(fileOrDir.isDirectory() && fileOrDirPath.endsWith("_war")){
                //return the name of the web.xml
                 ddfile=fileOrDirPath+File.separator+"WEB-INF"+File.separator+"web.xml";                   
               }
            }
            if(ddfile==null) // no "_war" directory was found
              return null;      
          }
        }
        else // file already exists
        {
          ddfile=location+File.separator+"WEB-INF"+File.separator+"web.xml";
        }
        
         // A missing web.xml throws FileNotFoundException here, which is caught below, so "" is
         // returned.
         FileInputStream fstream = new FileInputStream(ddfile);
         DataInputStream in = new DataInputStream(fstream);
         BufferedReader d = new BufferedReader(new InputStreamReader(in));
         String line = d.readLine();
         while (line != null)   {
            dd+=line;
            line=d.readLine();
         }
         in.close();
           
        }
        catch(Exception e){
         System.err.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("IO_ERROR"));
         e.printStackTrace();
        }  

      return dd;
    }

    
      
}
