package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.utils.ServiceLocator;
import com.sun.tools.profiler.discovery.utils.ServiceLocatorException;

/**
 * Class for constructing a concrete discovery strategy 
 * 
 */
public class DiscoveryStrategyChooser {

	/**
	 * Creates a new concrete discovery strategy for the given string. 
	 * 
	 * @param strategyName string to create an appropriate strategy
	 * @return a discovery strategy 
	 */
	public static DiscoveryStrategy getDiscoveryStrategy (String strategyName) {
		DiscoveryStrategy strategy = null;
		ServiceLocator.clearInstance();
		
		try {
			
			// Names match case-insensitively. Any other name, or a ServiceLocatorException,
			// returns null, and a null name throws NullPointerException.
			if (strategyName.equalsIgnoreCase("JSR77")) {
			
				strategy = new JSR77DiscoveryStrategy (ServiceLocator.getInstance().getJMXServerConnection());
				
			}
			else if (strategyName.equalsIgnoreCase("as7")) {
				strategy = new com.sun.tools.profiler.discovery.AS7DiscoverStrategy (ServiceLocator.getInstance().getServerParser());
			}
		} catch (ServiceLocatorException e){
			e.printStackTrace();
		}
		return strategy;
	}
}
