/*
 * Serves the system routing table through Route objects built over a new OperatingSystem on each
 * call, so no route state carries between calls. Every public method is synchronized on this bean,
 * so one call's read, change and file rewrite cannot interleave with another call. Deletes and
 * updates snapshot the current routes, change them, clear the route files for that snapshot, and
 * then write the files again from the new state.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.system.route.Route;
import com.dornerel.backbox.business.system.route.RoutingEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.data.access.DBDeviceManager;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class RoutingManager {
	
	private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());
	private OperatingSystem os;
	private Route route;
	
	public synchronized List<RoutingEntry> getRoutingList(){
   		 os = new OperatingSystem();
   	     route = new Route(os);
		return route.getList();
	}
	
	public synchronized String routeAdd(RoutingEntry newEntry){
		os = new OperatingSystem();
   	    route = new Route(os);
   	 	return route.add(newEntry);
	}
	
	public synchronized String routeDelete(RoutingEntry newEntry){
		os = new OperatingSystem();
   	    route = new Route(os);
   	    // The list is read before the delete so that deleteAllRouteFiles can also remove files for
   	    // the route that the delete takes away.
   	    List<RoutingEntry> currentRoutes = route.getList();
   	 	String deleteResult = route.delete(newEntry);
   	 	if(deleteResult.equals("OK")){
   	 		route.deleteAllRouteFiles(currentRoutes);
   	 		try {
				route.addRoutesToRoutingFiles();
			} catch (IOException e) {
				logger.error("", e);
				return "Error writing to route file";
			}
   	 	}
   	 	return deleteResult;
	}
	
	public synchronized String routeUpdate(RoutingEntry oldRoute, RoutingEntry newRoute){
		os = new OperatingSystem();
   	    route = new Route(os);
   	    List<RoutingEntry> currentRoutes = route.getList();
   	 	try {
	   	 	// The new route is added first. The old one is removed and the files rewritten only
	   	 	// when that add returns "OK". Otherwise the old route stays and the caller gets
	   	 	// "Error: " plus the add result.
	   	 	String addRouteOnlyResult = route.addRouteOnly(newRoute);
	   	 	if(addRouteOnlyResult.equals("OK")){
	   	 		route.deleteAllRouteFiles(currentRoutes);
	   	 		route.delete(oldRoute);
	   	 		route.addRoutesToRoutingFiles();
	   			return "OK";
	   	 	}else{
	   	 		return "Error: " + addRouteOnlyResult;
	   	 	}
   	 	} catch (IOException e) {
   			logger.error("", e);
   			return "Error writing to route file";
   		}
	}
}
