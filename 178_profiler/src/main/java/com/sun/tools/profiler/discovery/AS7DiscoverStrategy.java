/*
 * Implements the discovery contract by combining two sources: a ServerJAXBParser supplied at
 * construction answers the name and location lookups, and the file system is scanned under each
 * application's location to find EJB jar directories and to read ejb-jar.xml and web.xml into
 * strings. getAllEJBJarsNames goes through getAppLocation, so any jar listing can also fill the
 * shared applicationsDir. Exceptions are caught and printed rather than rethrown, so callers see
 * null, empty or partial results instead of AppDiscoveryException.
 */
package com.sun.tools.profiler.discovery;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class AS7DiscoverStrategy  implements DiscoveryStrategy {

	/**
	 * Static, so it is shared by every instance. It is set from the first non-null location and
	 * never reset here: for /srv/apps/shop it becomes /srv, its grandparent. A location with fewer
	 * than two parent levels makes getParentFile return null, and the resulting
	 * NullPointerException is caught in getAppLocation, which still returns the location.
	 */
	private static String applicationsDir = null;
	private ServerJAXBParser parser = null;
	
	public AS7DiscoverStrategy (ServerJAXBParser p)
	{
		parser = p;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.tools.profiler.discovery.DiscoveryStrategy#getAllJ2EEAppsNames()
	 */
	public Collection getAllJ2EEAppsNames() {
		// Stays null if the parser throws before the Vector is created. A throw after that returns
		// a partial list. Web module names come first, then application names, and duplicates are
		// kept.
		Vector names= null;
		try {
			Collection appName = parser.getWebModuleName();
			Iterator appNameIterator = appName.iterator();
			names = new Vector();
			while (appNameIterator.hasNext()) {
				Object appNameON = appNameIterator.next();
				names.add(appNameON);
			}
			appName = parser.getJ2EEAppName();
			appNameIterator = appName.iterator();
			while (appNameIterator.hasNext()) {
				Object appNameON = appNameIterator.next();
				names.add(appNameON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.tools.profiler.discovery.DiscoveryStrategy#getAppLocation(java.lang.String)
	 */
	public String getAppLocation(String appName) {
		String	location = null;
		try {
			location = parser.getAppLocation(appName);
			if (location != null && applicationsDir == null) {
				File locationFile = new File (location);
				applicationsDir = locationFile.getParentFile().getParentFile().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.tools.profiler.discovery.DiscoveryStrategy#getAllEJBJarsNames(java.lang.String)
	 */
	public Collection getAllEJBJarsNames(String appName) throws AppDiscoveryException {
		Vector 	jarName = new Vector();
		// A null location makes new File throw NullPointerException; the catch below then returns
		// the empty Vector.
		String  location = getAppLocation (appName);
		try {
			File	file = new File (location);
			if (!file.exists()) {
				return jarName;
			}
			// listFiles gives null when the location is not a directory or cannot be listed, and
			// that case returns null rather than an empty collection.
			File locationContents[] = file.listFiles();
			if (locationContents != null) {
				for (int i=0; i<locationContents.length; ++i) {
					File fileOrDir = locationContents[i];
					String	fileOrDirPath = fileOrDir.getAbsolutePath();
					// Only direct child directories count. For example, /srv/apps/shop/cart_jar is
					// added as its absolute path, which getJARDeploymentDescriptor then uses as
					// the base for META-INF.
					if (fileOrDir.isDirectory() && fileOrDirPath.endsWith("_jar")) {
						jarName.add(fileOrDirPath);
					}
				}
			}
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jarName;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.tools.profiler.discovery.DiscoveryStrategy#getAllWebModulesNames(java.lang.String)
	 */
	public Collection getAllWebModulesNames(String appName) throws AppDiscoveryException {
		// getAllModulesNames returns every web module name the parser reports; neither appName nor
		// moduleType changes the result.
		return getAllModulesNames(appName, "WebModule");
	}
	
	private Collection getAllModulesNames(String appName, String moduleType) {
		Vector names =null;
		try {
			Collection appNameColl = parser.getWebModuleName();
			Iterator appNameIterator = appNameColl.iterator();
			names = new Vector();
			while (appNameIterator.hasNext()) {
				Object appNameON = appNameIterator.next();
				names.add(appNameON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
	
	public String getJARDeploymentDescriptor(String jarName, String appName) throws AppDiscoveryException {
		String dd = null;
		try {
			String jarDDFile  = jarName + File.separator + "META-INF" + File.separator + "ejb-jar.xml";
			File file = new File (jarDDFile);
			if (file.exists()) {
				FileInputStream fstream = new FileInputStream(jarDDFile);
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader d = new BufferedReader(new InputStreamReader(in));
				String line = d.readLine();
				// dd becomes non-null only once the descriptor file exists, so a missing
				// ejb-jar.xml yields null. Lines are joined without separators.
				dd = "";
				while (line != null) {
					dd += line ;
					line = d.readLine();
				}
				in.close();			
			}
		} catch (Exception e) {
			System.err.println ("file io error while reading web DD");
			e.printStackTrace();
		}
		return dd;
	}
	
	public String getWARDeploymentDescriptor(String warName, String appName) throws AppDiscoveryException 
	{
		// Starts as "" rather than null, so a missing or unreadable web.xml returns "". The null
		// returns below happen only when no descriptor path can be formed.
		String	dd = "";
		String  ddfile = null;
		try {
			
			String	location = parser.getAppLocation(appName);
			String webLocation = location + File.separator + "WEB-INF";
			
			File file = new File (webLocation);
			if (!file.exists()) {
				file = new File (location);
				if (!file.exists()) {
					return null;
				}
				
				// no WEB-INF directly under the location: look for an exploded "_war" directory instead
				File locationContents[] = file.listFiles();
				if (locationContents == null) {
					return null;
				}
				for (int i=0; i<locationContents.length; ++i) {
					File fileOrDir = locationContents[i];
					String	fileOrDirPath = fileOrDir.getAbsolutePath();
					// Listing order is not defined by File.listFiles; if several _war directories
					// exist, the last one listed decides ddfile.
					if (fileOrDir.isDirectory() && fileOrDirPath.endsWith("_war")) {
						ddfile = fileOrDirPath + File.separator + "WEB-INF" + File.separator + "web.xml";
					}
				}
				
				if (ddfile == null) {
					return null;
				}
			}
			else {
				// This assumes web.xml sits in the WEB-INF folder found directly under the
				// location. If it is absent, FileInputStream throws and the caught exception
				// leaves dd as "".
				ddfile = location + File.separator + "WEB-INF" + File.separator + "web.xml";
			}
			
			FileInputStream fstream = new FileInputStream(ddfile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader d = new BufferedReader(new InputStreamReader(in));
			String line = d.readLine();
			while (line != null) {
				dd += line ;
				line = d.readLine();
			}
			in.close();			
		} catch (Exception e) {
			System.err.println ("file io error while reading web DD");
			e.printStackTrace();
		}
		return dd;
	}
	
}
