/*
 * The contract each discovery backend fulfils: list application names, resolve an application's
 * location, list its EJB jar and web module names, and return their deployment descriptors as
 * strings. Every method may throw AppDiscoveryException.
 */
package com.sun.tools.profiler.discovery;

import java.util.Collection;

public interface DiscoveryStrategy {

	
	public Collection getAllJ2EEAppsNames() throws AppDiscoveryException;
	
	public String getAppLocation(String appName) throws AppDiscoveryException;
	
	public Collection getAllEJBJarsNames(String appName) throws AppDiscoveryException;
	
	public Collection getAllWebModulesNames(String appName) throws AppDiscoveryException;

	public String getJARDeploymentDescriptor(String jarName, String appName) throws AppDiscoveryException ;
	
	public String getWARDeploymentDescriptor(String warName, String appName) throws AppDiscoveryException ;
	
}
