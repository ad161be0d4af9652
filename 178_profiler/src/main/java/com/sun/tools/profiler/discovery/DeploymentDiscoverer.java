package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedEJBJar;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.EJBJAXBParser;
import com.sun.tools.profiler.discovery.deployment.J2EEDeployedApplication;
import com.sun.tools.profiler.discovery.deployment.WebJAXBParser;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * The class to discover deployed j2ee applications using a discovery strategy. 
 * 
 */
public class DeploymentDiscoverer {
    
	/**
	 * discoveryStrategy field holds a DiscoveryStrategy instance that provides the actual implementation of the
	 * discovery algorithm. 
	 */
	private DiscoveryStrategy discoveryStrategy;
	
	/**
	 * deployedApps field holds the collection of discovered deployed j2ee applications
	 */
	private Vector deployedApps;
	
    /**
     * Creates a new instance of DeploymentDiscoverer, constructs a discovery strategy and initializes the Vector of the
     * deployed j2ee applications.
     * @param discoveryType String that denotes the type of the discovery strategy
     */
    public DeploymentDiscoverer(String discoveryType) {
    	// The strategy is null for names other than "JSR77" and "as7" (case-insensitive), or when
    	// the service lookup fails.
    	discoveryStrategy = DiscoveryStrategyChooser.getDiscoveryStrategy (discoveryType);
		// Replaced with a new Vector at the start of every call to getAllJ2EEApps.
		deployedApps = new Vector();
    }

    /**
     * Returns a collection of deployed J2EE applications constructed using discovery strategy.
     * 
     * Gets a Collection of the deployed j2ee applications names using DiscoveryStrategy, extracts application's location and deployed components,
     * and creates new instances of J2EEDeployedApplication that it returns as a result.
     * 
     * @return Collection of deployed j2ee applications
     * @throws AppDiscoveryException if the discovery strategy fails
     */
    public Collection getAllJ2EEApps() throws AppDiscoveryException {
		// Each element must be a String, otherwise the cast below throws ClassCastException.
		Collection appsNames = discoveryStrategy.getAllJ2EEAppsNames();
		deployedApps = new Vector();
		
		Iterator iter = appsNames.iterator();
		while (iter.hasNext()) {
			String appName = (String) iter.next();
			extractApp (appName);
		}
		// With the JSR77 strategy only, an extra application named with the literal string "null"
		// is extracted after the named ones.
		if (discoveryStrategy instanceof JSR77DiscoveryStrategy) {
			extractApp ("null");
		}
		return deployedApps;
	}

    /**
     * Extracts an application with the specified name and adds it to the Vector
     * 
     * @param appName application name
     */
	private void extractApp (String appName) throws AppDiscoveryException {
		
		Collection 					deployedJars = null;
		Collection 					deployedWars = null;
		
		// Fetched before the modules are read. For AS7 this call also sets the shared applications
		// directory.
		String location = discoveryStrategy.getAppLocation(appName);
		
		deployedJars = getAllEJBJars(appName);
		deployedWars = getAllWebModules(appName);
		
		J2EEDeployedApplication app = new J2EEDeployedApplication (appName, location, deployedJars, deployedWars);
		if (app != null) {
			deployedApps.add(app);
		}
	}
	
	/**
	 * Returns all EJBJars in the application.
	 * 
	 * Deployment descriptor of each EJBJar is parsed and DeployedEJBJar containing discovered info is constructed.
	 * 
	 * @param appName String name of the application
	 * @return Collection of all EJBJars in the deployed application
	 * @throws AppDiscoveryException indicates errors while getting deployment descriptors
	 */
	private Collection getAllEJBJars (String appName) throws AppDiscoveryException {
		Vector	jars = new Vector();
		
		// A null name gives a null collection, not an empty one.
		if (appName == null) {
			return null;
		}
		
		// getting collection of the Ejb Jars names
		Collection jarNames = discoveryStrategy.getAllEJBJarsNames(appName);
		if (jarNames == null) {
			return null;
		}

		Iterator ejbJars = jarNames.iterator();
		String ejbJarName = null;
		while (ejbJars.hasNext()) {
			ejbJarName = (String) ejbJars.next();
			// parsing jar's deployment descriptor
			String deploymentDescriptor = discoveryStrategy.getJARDeploymentDescriptor(ejbJarName, appName);
			// JARs without a descriptor are skipped. A JAXB failure is logged, only that JAR is
			// dropped, and the loop continues.
			if (deploymentDescriptor != null) {
				EJBJAXBParser jaxbParser = new EJBJAXBParser (deploymentDescriptor, ejbJarName);
				try {
					DeployedEJBJar deployedJar = jaxbParser.extractEJBDeploymentDescriptorContent();
					if (deployedJar != null) {
						jars.add (deployedJar);
					}
				} catch (JAXBException e){
					System.out.println ("exception while parsing with JAXB deployment descriptor " + ejbJarName + " in application " + appName);
					e.printStackTrace();
				}
			}
		}
		return jars;
	}
	
	private Collection getAllWebModules (String appName) throws AppDiscoveryException {
		if (appName == null) {
			return null;
		}
		
		Vector wars = new Vector();
		
		// AS7 reads one web descriptor per application and names the WAR after the application.
		// warName is passed as null because that strategy finds the file from appName.
		if (discoveryStrategy instanceof com.sun.tools.profiler.discovery.AS7DiscoverStrategy) {
			String deploymentDescriptor = discoveryStrategy.getWARDeploymentDescriptor(null, appName);
			if (deploymentDescriptor == null ) {
				return null;
			}
			WebJAXBParser parser = new WebJAXBParser(deploymentDescriptor, appName);
			try {
				DeployedWAR deployedWar = parser.extractWebDeploymentDescriptorContent();
				if (parser != null) {
					wars.add (deployedWar);
				}
			} catch (JAXBException e) {
				// On a parse failure the message is printed and an empty collection is returned.
				System.out.println ("Could not parse the deployment descriptor of " + appName + " in application " + appName + "JAXB exception:" + e);
			}
		}
		else {
			// getting collection of the web module names
			Collection warNames = discoveryStrategy.getAllWebModulesNames(appName);
			if (warNames == null) {
				return null;
			}

			Iterator warsIter = warNames.iterator();
			String warName = null;
			while (warsIter.hasNext()) {
				warName = (String) warsIter.next();
				String deploymentDescriptor = discoveryStrategy.getWARDeploymentDescriptor (warName, appName);
				if (deploymentDescriptor == null ) {
					// A WAR without a descriptor is skipped and the loop continues.
					continue;
				}
				WebJAXBParser parser = new WebJAXBParser(deploymentDescriptor, warName);
				try {
					DeployedWAR deployedWar = parser.extractWebDeploymentDescriptorContent();
					if (parser != null) {
						wars.add (deployedWar);
					}
				} catch (JAXBException e) {
					System.out.println ("Could not parse the deployment descriptor of " + warName + " in application " + appName + "JAXB exception:" + e);
				}
			}
		}
		return wars;
	}
}
