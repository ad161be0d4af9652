/*
 * Static helpers for WebSphere instance data, sharing static state: the server home, plus port and
 * status tables keyed by instance name. setServerHome seeds "server1" with port "9090" and status
 * "true"; getPort and isInstanceRunning read those tables. startInstance and stopInstance throw
 * WebSpherePluginException while no home is set. Host, node name, instance names and application
 * names are fixed values.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

public class WebSpherePluginUtils {

  private static final boolean _DEBUG = true;
  private static final boolean DEBUG = Debug.isAllowed(WebSpherePluginUtils.class);

  static String wsServerHome = null;
  /**
   * Hashtable rejects null keys, so getPort(null) throws NullPointerException.
   */
  static Hashtable wsPort    = new Hashtable(); 
  static Hashtable wsStatus     = new Hashtable();  // true or false

  
  public WebSpherePluginUtils()
  {
	
  }

  /**
   * Passing null clears the home, which makes startInstance and stopInstance throw again, though
   * the server1 defaults are still stored.
   */
  public static void setServerHome(String home) {
    wsServerHome = home;
	wsPort.put("server1", "9090");  // DEFAULT INSTANCE NAME
	wsStatus.put("server1", "true");
  }
  
  public static String getNodeName (String wsDir){
	return "examplenode";
  }

  /**
   * Returns a new one-element vector holding "server1" on every call, so callers may change it
   * freely.
   */
  public static Vector getInstanceNames(LiteServerCookie serverCookie) {
    String hello = new String ("WebSpherePluginUtils");
	if (DEBUG) {
      Debug.verboseWithin (hello, "getInstanceNames"," getInstanceNames ");
    }
    
	Vector instNames = null;
	instNames = new Vector();
	instNames.add("server1");
    return instNames;
  }
  
  public static String[] getDeployedApplications (String wsDir){
	
	String [] appNames = {"Application1", "Application1"};
	return appNames;
  }
  
  
  public static String getHost(){
	// Returns host in valid format
	return "localhost";
  }
  
  public static String getPort(String instName)
  {
	// Yields null for any instance name that was never seeded.
	return (String) wsPort.get(instName);
  }
  
  /**
   * Returns true or throws; no path returns false.
   */
  public static boolean startInstance(String instName) throws WebSpherePluginException
  {
    
    if (wsServerHome == null) {
      throw new WebSpherePluginException("Error in Starting ..." + instName);
    }
    else 
	{
      System.out.println("Starting Instance");
	  return true;
	}
  }

  
  public static boolean stopInstance(String instName) throws WebSpherePluginException {
    
    if (wsServerHome == null) {
      throw new WebSpherePluginException("Error in Stopping ..." + instName);
    }
    else 
	{
      System.out.println("Stopping Instance");
	  return true;
	}

  }

  public static boolean isInstanceRunning(String instName) throws WebSpherePluginException {
    
      String status = (String)wsStatus.get(instName);
      // unknown instances are reported as not running
      if ("true".equalsIgnoreCase(status) )
        return true;
      else return false;
	
  }

}
