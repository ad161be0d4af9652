package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.utils.PathUtils;
import com.sun.tools.profiler.discovery.utils.ServiceLocator;
import com.sun.tools.profiler.discovery.utils.ServiceLocatorException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

/**
 * The base class for the classes responsible for extraction of methods 
 * using Reflection API.
 * <br>Creates a URLClassLoader with the current classpath.
 */
public abstract class DeployedElementReflector {
    
    /**
     * Class path entries used to build the class loader.
     */
    protected String [] classPathEntries;
    
    protected URLClassLoader loader;
    
    /* Reference to the location of the web app root dir in file system. */
    private String location;
    
    /**
     * Class path order is: the given entries, then the application jars found under the SunONE
     * directory (if any), then one servlet jar from the NetBeans directory in the last slot. A
     * null entries array throws NullPointerException.
     */
    public DeployedElementReflector(String [] entries)
            throws MalformedURLException {

        classPathEntries = entries;
        
        int sunONEEntriesLength = 0;
        int classPathEntriesLength = classPathEntries.length;
        if(sunONEClassPath != null){
            sunONEEntriesLength = sunONEClassPath.length; 
        }
        URL [] pathURLs = 
            new URL[classPathEntriesLength 
                + sunONEEntriesLength + 1];
              
        int i;
        
        for(i = 0; i < classPathEntriesLength; i++){
            pathURLs[i] = getURLFromString(classPathEntries[i]);
        }
        
        if(sunONEClassPath != null){
            for(i = classPathEntriesLength; 
            i < classPathEntriesLength + sunONEEntriesLength; 
            i++){
                pathURLs[i] = getURLFromString(sunONEClassPath[i - classPathEntriesLength]);
            }
        }
        
        // If the lookup fails, sun1dir stays null and the last URL is still built, from the text
        // "null" followed by the jar path.
        String sun1dir = null;
        try{
            sun1dir =  ServiceLocator.getInstance().getNetbeansDir();
        }
        catch(ServiceLocatorException e){
            // ignored
        }
        pathURLs[pathURLs.length - 1] = 
            getURLFromString(sun1dir + "/modules/ext/servlet-2.3.jar");

        
        // The parent is this class's loader, so by standard delegation any class it can see is
        // taken from it before the URLs are searched.
        loader = URLClassLoader.newInstance(pathURLs, getClass().getClassLoader());

    }
    
    /**
     * Creates a URL point on the resource pointed by the String, which is
     * either a jar name or a resource directory name.
     */
    private URL getURLFromString(String path) throws MalformedURLException{
        
        String urlStr = "file:///" + path;
        
        if (!path.endsWith(".jar") && !path.endsWith(".war")){
            urlStr = urlStr + "/";
        }
        
        return new URL(urlStr);
        
    }
    
    protected Class loadClass(String name) 
            throws ClassNotFoundException {
        
        Class res = null;

	// false loads the class without initializing it, so no static initializers of application code
	// run.
	res = Class.forName(name, false, loader);

        return res;
    }
    
    protected void setWebAppLocation(String l){
        location = l;
    }
    
    protected String getWebAppLocation(){
        return location;
    }

    /**
     * Returns null when the SunONE directory is unknown or has no lib/install/applications
     * directory.
     */
    private static String [] getSunONEPath(){
        
        ArrayList entries = new ArrayList();
        String sun1dir = null;
        try{
            sun1dir =  ServiceLocator.getInstance().getSunONEDir();
        }
        catch(ServiceLocatorException e){
            e.printStackTrace();
        }
	
	if(sun1dir == null){ // do not include SUN ONE jars in the classpath
	    return null;
	}
        File appLibsDir = new File(sun1dir +
                File.separator + "lib" +
                File.separator + "install" + 
                File.separator + "applications");
        if(!appLibsDir.exists()){
            return null;
        }
         
        File libApp;
        File [] libApps = appLibsDir.listFiles();                
    
        for(int i = 0; i < libApps.length; i++){
            libApp = libApps[i];    
            PathUtils.addAppDirContentsToPath(entries, libApp);
        }

        return (String [])entries.toArray(new String[entries.size()]);
    }   

    /**
     * Computed once during class initialization and shared by every reflector.
     */
    private static String [] sunONEClassPath = getSunONEPath();
}
