/*
 * Reads a server configuration through the JAXB classes of the jaxb.server package and answers
 * questions about the applications and web modules listed in it. It also rewrites the
 * configuration to switch the profiler's bytecode preprocessor on or off. Each query reloads the
 * hierarchy with getJAXBHierarchy and filters the applications content by element type. The name
 * queries also fill locationTable, which getAppLocation reads, so getJ2EEAppName or
 * getWebModuleName must run before a location can be found. alterPreprocessor keeps the file's
 * lines before the <server> element, edits the Java and EJB container settings, and writes the
 * file back.
 */
package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.JAXBParser;
import com.sun.tools.profiler.discovery.jaxb.server.Applications;
import com.sun.tools.profiler.discovery.jaxb.server.J2EeApplication;
import com.sun.tools.profiler.discovery.jaxb.server.Server;
import com.sun.tools.profiler.discovery.jaxb.server.WebModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class ServerJAXBParser extends JAXBParser {

   /**
    * Name-to-location map filled by the name queries. Hashtable rejects null keys and values, so
    * an entry whose name or location is null makes put throw NullPointerException.
    */
   Hashtable locationTable;
   /**
    * Holds the hierarchy last loaded by getJ2EEAppLocations or getWebModuleLocations; the other
    * methods load their own copy into a local variable.
    */
   Server server=null;
   public ServerJAXBParser(String descriptor, String name) {
      super(descriptor, name);
      locationTable = new java.util.Hashtable(8096);
   }

   /**
    * Returns the location of each J2EEApplication element in document order, or an empty Vector
    * when the content list is null; other element types are skipped.
    */
   public Collection getJ2EEAppLocations()  throws JAXBException {
      String name;
      Applications application;
      List allApps;
      server = (Server)getJAXBHierarchy("com.sun.tools.profiler.discovery.jaxb.server");
      application = server.getApplications();
      allApps = application.getContent();
      String location = null;
      name = null;
      Vector locationList = new java.util.Vector();
      if(allApps == null) {
          return locationList;
      }
      Iterator appsIter = allApps.iterator();
      while(appsIter.hasNext()){
         Object elem = appsIter.next();
         if (elem instanceof J2EeApplication) {
            location = ((J2EeApplication)elem).getLocation();
            name = ((J2EeApplication)elem).getName();
            locationList.add(location);
         }
      }
      return locationList;
   }
 /**
  * Returns application names in document order and records each name's location for
  * getAppLocation; a name seen twice keeps its last location.
  */
 public Collection getJ2EEAppName()  throws JAXBException {
       String appName;
       Applications application;
       List allApps;
       Server server=null;
       server = (Server)getJAXBHierarchy("com.sun.tools.profiler.discovery.jaxb.server");
       application = server.getApplications();
       allApps = application.getContent();
       appName = null;
       String location = null;
       Vector nameList = new java.util.Vector();
       Iterator appsIter = allApps.iterator();
       while(appsIter.hasNext()){
           Object elem = appsIter.next();
           if (elem instanceof J2EeApplication) {
               appName = ((J2EeApplication)elem).getName();
               location = ((J2EeApplication)elem).getLocation();
               nameList.add(appName);
               locationTable.put(appName, location);
           }
       }
       return nameList;
    }

   /**
    * Same walk as getJ2EEAppLocations, but collecting WebModule locations.
    */
   public Collection getWebModuleLocations()  throws JAXBException {
      String name;
      Applications application;
      List allApps;
      server = (Server)getJAXBHierarchy("com.sun.tools.profiler.discovery.jaxb.server");
      application = server.getApplications();
      allApps = application.getContent();
      String location = null;
      name = null;
      Vector locationList = new java.util.Vector();
      if(allApps == null) {
          return locationList;
      }
      Iterator appsIter = allApps.iterator();
      while(appsIter.hasNext()){
         Object elem = appsIter.next();
         if (elem instanceof WebModule) {
            location = ((WebModule)elem).getLocation();
            name = ((WebModule)elem).getName();
            locationList.add(location);
         }
      }
      return locationList;
   }
 /**
  * Web module names go into the same locationTable as application names, so a web module and an
  * application with one name share one entry, and the later call wins.
  */
 public Collection getWebModuleName()  throws JAXBException {
       String appName;
       Applications application;
       List allApps;
       Server server=null;
       server = (Server)getJAXBHierarchy("com.sun.tools.profiler.discovery.jaxb.server");
       application = server.getApplications();
       allApps = application.getContent();
       appName = null;
       String location = null;
       Vector nameList = new java.util.Vector();
       Iterator appsIter = allApps.iterator();
       while(appsIter.hasNext()){
           Object elem = appsIter.next();
           if (elem instanceof WebModule) {
               appName = ((WebModule)elem).getName();
               location = ((WebModule)elem).getLocation();
               nameList.add(appName);
               locationTable.put(appName, location);
           }
       }
       return nameList;
    }

   /**
    * Returns null for a name not recorded by an earlier name query.
    */
   public String getAppLocation(String appName) {
      return (String)locationTable.get(appName);
   }

    public DeployedWAR extractWebDeploymentDescriptorContent() throws JAXBException {
      return null;
   }

   /**
    * Sets the preprocessor list to the cleaned existing list, turns EJB monitoring off, and drops
    * profiler entries from the classpath prefix without adding any.
    */
   public void disablePreprocessor(String dd) throws Exception {
      alterPreprocessor(dd, null, "");
   }


   /**
    * Appends the profiler preprocessor class and cprefix, and turns EJB monitoring on.
    */
   public void enablePreprocessor(String dd, String cprefix) throws Exception {
      alterPreprocessor(dd, cprefix, "com.sun.tools.profiler.server.J2EEPreprocessor");
   }



   /**
    * dd is the path of the file that is read for its header and then overwritten; the hierarchy
    * itself comes from getJAXBHierarchy. Only IOException is caught and printed; JAXB and other
    * exceptions reach the caller.
    */
   public void alterPreprocessor(String dd, String cprefix, String preproc) throws Exception {
      try {

         BufferedReader in = new BufferedReader(new FileReader(dd));

         // keep the lines preceding the <server> element so they can be written back unchanged
         Vector header = new Vector(10);
         String line;
         try {
            // Lines before the first one starting with <server are kept; that line and the rest
            // are replaced by the marshalled hierarchy.
            while (!(line = in.readLine()).startsWith("<server")) {
               header.addElement(line);
            }
         } finally {
            in.close();
         }
         JAXBContext context = JAXBContext.newInstance("com.sun.tools.profiler.discovery.jaxb.server", getClass().getClassLoader());
         Marshaller m = context.createMarshaller();

         Server server = (Server)getJAXBHierarchy("com.sun.tools.profiler.discovery.jaxb.server");

         String prep = server.getJavaConfig().getBytecodePreprocessors();
          // Example on Unix: an existing a/profiler.jar:b.jar with preproc P gives b.jar:P.
          // Disabling gives b.jar: because the cleaned list keeps its trailing separator.
          String str = getCleanedClassPath(prep) + preproc;
          server.getJavaConfig().setBytecodePreprocessors(str);
            str = server.getJavaConfig().getClasspathPrefix();
            // Classpath prefix: with no current value it becomes cprefix, or empty when cprefix is
            // null. Otherwise it is the cleaned current value, followed by cprefix when one is
            // given.
            String s = "";
            if(str == null && cprefix != null)
                s = cprefix;
            else if(str == null && cprefix == null) {
                s = "";
            }
            else if(cprefix != null)
            {
                s = getCleanedClassPath(str);
                s+=cprefix;
            }
            else
                s = getCleanedClassPath(str);

            server.getJavaConfig().setClasspathPrefix(s);

         // Monitoring follows cprefix: null, as passed by disablePreprocessor, turns it off.
         if(cprefix == null)
            server.getEjbContainer().setMonitoringEnabled("false");
         else
            server.getEjbContainer().setMonitoringEnabled("true");
         // The new content is built in memory; the descriptor is truncated only once it is complete.
         StringWriter buf = new StringWriter();

         PrintWriter out = new PrintWriter(buf);
         m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

         Enumeration h = header.elements();
         while (h.hasMoreElements()) {
            out.println((String)h.nextElement());
         }
         // This JAXB reference-implementation property suppresses the XML declaration, so the kept
         // header lines are not followed by a second one.
         m.setProperty( "com.sun.xml.bind.xmlDeclaration", Boolean.FALSE );
         m.marshal(server, out);
         out.close();
         FileOutputStream bout = new FileOutputStream(dd);
         // The text is written as UTF-8, whatever encoding the kept header lines name.
         OutputStreamWriter w = new OutputStreamWriter(bout, "UTF-8");
         try {
            w.write(buf.toString());
         } finally {
            w.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   // removes profiler and schema2beans entries from a path list
   private String getCleanedClassPath(String str) {
       // Null or empty input gives an empty string.
       if(str != null && !str.equals(""))
       {
           String[] p = null;
           // Splits only when the value contains File.pathSeparator. Any other value is treated as one
           // entry.
           if(str.indexOf(File.pathSeparator) > -1)
               p = str.split(File.pathSeparator);
           else
           {
               p = new String[1];
               p[0] = str;
           }
           String s = "";
           if(p.length > 0)
               for(int i=0; i< p.length; i++)
               {
                   // Entries containing profiler (case-sensitive) or schema2beans (any case) are
                   // dropped. Each kept entry is followed by a separator, so a non-empty result
                   // ends with one.
                   if(p[i].indexOf("profiler") > -1) {}
                   else if(p[i].toLowerCase().indexOf("schema2beans") > -1) {}
                    else
                       s = s + p[i] + File.pathSeparator;
               }

           // A lone separator comes from a single kept empty entry. For example, on Unix
           // :x/profiler.jar splits into an empty entry and a dropped one, leaving ":" and so
           // returning an empty string.
           if(s.equals(File.pathSeparator))
           {
             return "";
           }
           else
           {
               return s;
           }
       }
       else
           return "";
   }
}
