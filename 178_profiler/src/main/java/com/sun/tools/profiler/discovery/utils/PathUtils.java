package com.sun.tools.profiler.discovery.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PathUtils {

    /**
     * Jar file names read from the profiler config file, filled once when this class is loaded and
     * checked in getWebAppClasses.
     */
    private static Vector jarsToExclude = new Vector(20);
    private static final boolean debug = false;

    //Initialize the list of jars to be excluded.
    static {
	String userdir = System.getProperty("netbeans.user");
	// This is the same file MonitorModule creates with its default exclusions. It is read only
	// here, at class load, so later edits take effect only when the class is loaded again.
	String profConfPath = userdir + File.separator+".profiler_cfg";
	try {
	    File profConf = new File(profConfPath);
	    BufferedReader in = new BufferedReader(new FileReader(profConf));
	    try {
		String line;
		while ((line = in.readLine()) != null) {
		    // Comment lines such as the generated header are skipped. Blank lines are kept as
		    // empty strings.
		    if (line.startsWith("#")) {
			continue;
		    }
		    // Trimmed so the names compare equal to bare file names like "schema2beans.jar".
		    jarsToExclude.addElement(line.trim());
		}
	    } finally {
		in.close();
	    }
	} catch (FileNotFoundException fnfe) {
	    fnfe.printStackTrace();
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}
    }

    /** Adds the directories that contain classes to the array.
     * @param entries array to add classes to
     * @param locationFile directory to scan for classes
     */
    public static void addAppDirContentsToPath(ArrayList entries, File locationFile) {
	if (!locationFile.exists()) {
	    return;
	}

	// add archives in the root of this location
	addDirArchivesToPath(entries, locationFile.getAbsolutePath());

	// enumerate this dir contents, searching for _jar directories or web modules
        File[] locationContents = locationFile.listFiles();

        if (locationContents == null) {
            return;
        }

        for (int i = 0; i < locationContents.length; i++) {
            File fileOrDir = locationContents[i];
            String fileOrDirPath = fileOrDir.getAbsolutePath();

            // A directory ending in "_jar" is itself a class-path entry.
            if (fileOrDir.isDirectory() && (fileOrDirPath.endsWith("_jar"))){
                // a _jar directory
                entries.add(fileOrDirPath);
            }
           // Every child is tried as a web module, including plain files, for which listFiles
           // returns null and the call adds nothing.
           addWebModuleClassesToPath(entries, fileOrDirPath);
        }
    }

    // --------------------------------------------------------------------------

    /** Add all JARs in this directory to the path.
     */
    public static void addDirArchivesToPath(ArrayList path, String dir) {
        File location = new File(dir);

        if (!location.exists()) {
            return;
        }

        File[] locationContents = location.listFiles();

        if (locationContents == null) {
            return;
        }

        for (int i = 0; i < locationContents.length; i++) {
            File fileOrDir = locationContents[i];
            String fileOrDirPath = fileOrDir.getAbsolutePath();

            // Case-sensitive suffix match. Only the direct children of dir are checked.
            if (fileOrDirPath.endsWith(".jar")) {
                path.add(fileOrDirPath);
            }
        }
    }

    //Add all direct subdirectories of dir to the path.
    public static void addAllSubdirsToPath(ArrayList path, File dir) {
        if (!dir.exists()) {
            return;
        }
        File[] locationContents = dir.listFiles();
        if (locationContents == null) {
            return;
        }

        for (int i = 0; i < locationContents.length; i++) {
            File fileOrDir = locationContents[i];
            if (fileOrDir.isDirectory()) {
                String fileOrDirPath = fileOrDir.getAbsolutePath();
                path.add(fileOrDirPath);
            }
        }
    }


    /** Scans the specified location - a web directory e.g. ext\modules\CTS\1_4\applications\TSApp_war_war_context_root or
     * a deployer like Tomcat4\webapps\TSApp - for all the classes intended to be profiled.
     *
     * @param location: Full path name of the above mentioned directory.
     * @return a Collection of String which contain class names within file name format
     * e.g. it will return javax.servlet.http.HttpServlet and not javax/servlet/http/HttpServlet.class
     */
    public static Collection getWebAppClasses(String location) {
        // Returns null for a null location or one that cannot be listed. Otherwise it returns a
        // list, which may be empty.
        if (location == null) {
            return null;
        }

        Collection fileEntries = null;
        Collection allEntries = new LinkedList();
        //Locate the _war directory in the location, if there is one.
        File tempfile = new File(location);
       File[] locationContents = tempfile.listFiles();
       if (locationContents == null) {
           return null;
       }
       String abspath = null;
       String webpath = location;
       for (int i = 0; i < locationContents.length; i++) {
           File fileOrDir = locationContents[i];
           abspath = fileOrDir.getAbsolutePath();

           // The first "_war" subdirectory found becomes the web root. If there is none, location
           // itself is used.
           if (fileOrDir.isDirectory() && (abspath.endsWith("_war"))) {
	       webpath = abspath;
               break;
           }
       }
       //First we will find the classes from the WEB-INF\classes folder
       String classFileLocation = webpath + File.separator + "WEB-INF" + File.separator + "classes" + File.separator;
       File file = new File(classFileLocation);
       String[] extension = new String[1];
       extension[0] = ".class";
       if(file.isDirectory()) {
           FileExtFilter filter = new FileExtFilter(extension);
           fileEntries = filter.list(file);
       }
       //if this refers to the Web-INF classes directory ...then
       //have to process the file entries to find out the property class file names..

       if (fileEntries != null) {
            Iterator iterator = fileEntries.iterator();
            while (iterator.hasNext()) {
                File fileName = (File) iterator.next();
                try {
                    String absolutePath = fileName.getAbsolutePath();
                    //First remove the location of the file
                    int index = absolutePath.indexOf("classes", file.getAbsolutePath().length() - 7);
                    // Skips the 7 characters of "classes" plus one separator. For example
                    // ".../WEB-INF/classes/com/foo/Bar.class" becomes "com/foo/Bar.class".
                    index += 8;
                    String relativePath = absolutePath.substring(index);
                    StringTokenizer tokenizer = new StringTokenizer(relativePath, File.separator);
                    String className = "";
                    while (tokenizer.hasMoreElements()) {
                        String res = (String) tokenizer.nextElement();
                        // Joins the path parts with dots: "com/foo/Bar.class" gives
                        // "com.foo.Bar.class".
                        className = className.equals("") ? className = res : className + "." + res;
                    }
                    // Removes the extension at the last dot, so "com.foo.Bar.class" becomes
                    // "com.foo.Bar".
                    if(className.endsWith(".class")) {
                        className = className.substring(0, className.lastIndexOf("."));
                    }
                    // A failure on one file is printed and the loop goes on with the next.
                    allEntries.add(className);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
       }
       //next process the JAR Files.
       String libLocation = webpath + File.separator + "WEB-INF" + File.separator + "lib" + File.separator;
       File libs = new File(libLocation);
       extension[0] = ".jar";
       if (libs.isDirectory()) {
           FileExtFilter filter = new FileExtFilter(extension);
           fileEntries = filter.list(libs);
       } else {
           fileEntries = null;
       }

       if(fileEntries != null) {
           Iterator iterator = fileEntries.iterator();
           while (iterator.hasNext()) {
               File fileName = (File) iterator.next();
               try {
                    String str = fileName.getAbsolutePath();
                    // Only the last path component, the bare jar name, is compared with the
                    // exclusion list.
                    String query = str.substring(str.lastIndexOf(File.separatorChar) + 1);

                    // Exact, case-sensitive match through equals.
                    if (jarsToExclude.contains(query)) {
                        continue;
                    }

                    getAllClassesinJar(str, allEntries);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }
        return allEntries;
    }
    
    /**
     * The location is something like ext\modules\HMPieServlet\1_4\applications\Pie_war_war_context_root\WEB-INF\classes\
     * we want to grab all jars in the /WEB-INF/lib/ directory and add the /WEB-INF/classes directory itself
     */
    public static void addWebModuleClassesToPath(ArrayList entries, String fileOrDirPath) {
        // find the subdirectories of fileOrDirPath, looking for WEB-INF, then check for classes and lib in it
        File webDir = new File(fileOrDirPath);

        if (!webDir.exists()) {
            return;
        }

        File[] dirContents = webDir.listFiles();

        if (dirContents == null) {
            return;
        }

        boolean isWebDir = false;

        for (int i = 0; i < dirContents.length; i++) {
            File file = dirContents[i];

            // The WEB-INF name is matched ignoring case.
            if (file.isDirectory() && file.getName().equalsIgnoreCase("WEB-INF")) {
                isWebDir = true;
            }
        }

        if (!isWebDir) {
            return;
        }

        String classesDirName = fileOrDirPath + File.separator + "WEB-INF" + File.separator + "classes";
        File classes = new File(classesDirName);

        // The classes directory is added only if present. A missing lib directory is ignored by
        // addDirArchivesToPath.
        if (classes.exists()) {
            entries.add(classesDirName);
        }

        addDirArchivesToPath(entries, fileOrDirPath + File.separator + "WEB-INF" + File.separator + "lib");
    }

    // ---------------------------------------------------------------------------------
    /**
     * Takes the name of a jar file as input and finds all class names
     * within the jar.
     * The class entries are added into the collection provided.
     *
     * @param jarName - name of the jar file - cannot be null
     * @param res - The Collection to which this method will add the
     * list of classes. Should not be null.
     */
    private static void getAllClassesinJar(String jarName, Collection res) {
        //Get the entries in the jar file.
 	ZipFile zip;
	// An archive that cannot be opened is reported and skipped, so the other jars are still
	// scanned.
	try {
	    zip = new ZipFile(jarName);
	} catch (ZipException e2) {
	    System.err.println("e2::Warning: could not open archive "+jarName);
	    e2.printStackTrace();
	    return;
	} catch (IOException e1) {
	    System.err.println("e1::Warning: could not open archive "+jarName);
	    e1.printStackTrace();
	    return;
	}

	try {
	    Enumeration entries = zip.entries();
	    while  (entries.hasMoreElements()) {
		ZipEntry entry = (ZipEntry)entries.nextElement();
		String className = entry.getName();
		if (className.endsWith(".class")) {
		    // cut the ".class", replace slashes with dots
		    String name = className.substring(0, className.length()-6).intern().replace('/','.');
		    res.add(name);
		}
	    }
	} finally {
	    // Closed in finally so the archive is released even if reading its entries throws.
	    try {
		zip.close();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }


    static private void log(String s) {
        System.out.println("PathUtils::" + s);
    }

}
