/*
 * Adds a WebSphere server type to the IDE's lightweight application-server framework by extending
 * LitePlugin. The plugin listens to its own property changes. A change to "home" schedules
 * background refreshes of instances and deployed modules through Ant output processors. A change
 * to the instance list made through setInstances builds LiteInstanceModel entries from the host
 * and port that WebSpherePluginUtils supplies. The nested children class turns the applications
 * vector into deployed-module nodes when it is attached.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import com.sun.tools.ide.appsrv.lite.base.DeployedModulesNode;
import com.sun.tools.ide.appsrv.lite.base.LiteInstancesNode;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.editors.StringPropertySupport;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class WebSpherePlugin extends com.sun.tools.ide.appsrv.lite.delegate.LitePlugin
	implements PropertyChangeListener
{
  private static final boolean _DEBUG = true;
  /**
   * Gates the verbose tracing in propertyChange and in the nested children class.
   */
  private static final boolean DEBUG = Debug.isAllowed(WebSpherePlugin.class);

  static final long serialVersionUID = 1970;
  /**
   * Built by constructing a separate plugin while the class initializes, so that constructor,
   * including its listener registration, runs once at class load; the BeanInfo uses this value as
   * the bean's display name.
   */
  public static final String DEFAULT_DISPLAY_NAME = (new WebSpherePlugin()).displayName() ;
  /**
   * Read from the resource bundle key "IconBase", with the given path as the fallback; ICON32_BASE
   * appends "32" for the large icon the BeanInfo picks.
   */
  public static final String ICON_BASE = com.sun.tools.ide.appsrv.lite.util.BundleUtil.resourceValue (WebSpherePlugin.class, "IconBase", "com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
  public static final String ICON32_BASE   = ICON_BASE + "32";

  public static final String WS_PROPERTY_INSTANCES     = "WebSphereInstances";
  
  /**
   * Holds instance id strings set by setInstances; applications holds application name strings
   * read by WebSphereDeployedApps.refreshKeys.
   */
  private Vector instances = null;
  private Vector applications = null;

  /**
   * Non-null once registerInstances has built the models, which turns every later call into a
   * no-op.
   */
  private LiteInstanceModel[] webSphereInstances = null;

 
  public WebSpherePlugin(){
	super();
	// Listening to itself is what turns home and instance-list changes into refreshes and
	// registration.
	addPropertyChangeListener(this);
  }

  /**
   * Valid only when the superclass accepts the settings and home has non-blank text; for example,
   * a home of "  " fails.
   */
  public boolean valid()
  {
    if ((super.valid())
        && (getHome() != null) 
        && getHome().trim().length() > 0 ) {

        return(true);
    }
    return(false);
  }




  public void fillInSheetSet(Sheet.Set sheetSet) throws NoSuchMethodException, IntrospectionException

  {
	
    // Exposes only the "home" property in the sheet, as a string editor bound to this bean.
    StringPropertySupport sps = new StringPropertySupport(this, String.class, "home");   
    sheetSet.put(sps);

  }
  

  
  /**
   * For "home", the validator expects the directory to contain bin/wsadmin.sh, or bin\wsadmin.bat
   * on Windows; every other property goes to the superclass.
   */
  public com.sun.tools.ide.appsrv.lite.util.Validator findValidator (String property) 
  {
    if (property.equals ("home")) {
      String ext = ".sh";
      if (Utilities.isWindows ()) 
      {
        ext = ".bat";
      }
	  String wsadmin = "bin" + File.separator + "wsadmin"+ ext ;
      return new com.sun.tools.ide.appsrv.lite.util.Validator.DirectoryValidator(wsadmin);
    } else {
      return super.findValidator (property);
    }
  }
  
  /**
   * Hides the class path, library path and JDK properties from the property sheet; any other name
   * is left to the superclass.
   */
  public boolean hideProperty(String property)
    {
    if (property.equals("extClassPath")) {
      return true;
    }
    if (property.equals("jdkHome")) {
      return true;
    }
    if (property.equals("extLibPath")) {
      return true;
    }
    if (property.equals("extClassPath")) {
      return true;
    }
    return super.hideProperty(property);
   }



  /**
   * New instances default to localhost, port 9090 and name server1, the same values
   * WebSpherePluginUtils.setServerHome seeds.
   */
  protected LiteInstanceModel createInstanceData(String displayName)
  {
    LiteInstanceModel model = new WebSphereInstance(displayName);
    // Assign default values
    model.setHostname("localhost");
    model.setPort("9090");
    model.setName("server1");
    return model;
  }

  public void setInstances(Vector instances) {
  
	Vector oldInstances = this.instances;
    this.instances = instances;
	// The event reaches this plugin's own propertyChange, which calls registerInstances.
	firePropertyChange(WS_PROPERTY_INSTANCES, oldInstances, instances);
  }

  public void setApplications(Vector applications) {  
    this.applications = applications;
  }
  
  public void registerInstances(){
	// If instances is still null, nothing is built and webSphereInstances stays null, so a later
	// call can still register.
	if (webSphereInstances == null) {
	  if (instances != null ) {
		 
	    webSphereInstances = new LiteInstanceModel [instances.size()];
		for (int i=0; i < instances.size(); i++) {
		  LiteInstanceModel model = addInstance ();
		  String id = (String) instances.elementAt(i);
		  String host = WebSpherePluginUtils.getHost();
		  String port = WebSpherePluginUtils.getPort (id);
		  // For id "server1" with the seeded port, the name becomes "server1(localhost:9090)".
		  String name = id + "(" + host + ":" + port + ")";
		  model.setHostname (host);
		  model.setPort (port);
	      model.setConfig ("default");
		  model.setName (name);
		  webSphereInstances [i] = model;
		}
	  }
	}
  }


  public Children createDeployedModulesChildren()
  {
	return null;
  }


  public void fillInInstancesActions (List list)
  {
    super.fillInInstancesActions(list);
    // The register-existing-server action is appended after whatever actions the superclass adds.
    list.add(SystemAction.get(LiteInstancesNode.RegisterExistingServerInstanceAction.class));
  }

  public void fillInDeployedModulesActions (List list) {
    super.fillInDeployedModulesActions (list);
	list.add(SystemAction.get(DeployedModulesNode.RefreshDeployedModulesAction.class));
  }

  /** Refreshes instances and modules when home changes; registers instances when the instance list changes. */
  public void propertyChange(PropertyChangeEvent evt) {
    
	 if (DEBUG) {
      Debug.verboseWithin(this, "propertyChanged");
      Debug.debugPropertyChange (this, this, evt);
    }  
	 
	// A "home" change refreshes both instances and modules, while the instance-list property
	// triggers registration; any other property name is ignored.
	if (evt.getPropertyName ().equals ("home")) {
	  doRefreshInstances();
	  doRefreshDeployedModules();
    } else if (evt.getPropertyName ().equals (WS_PROPERTY_INSTANCES)) {
      registerInstances();
    } 
    
	
  }


  public void doRefreshInstances() 
  {
    try {
      WebSphereAntOutputProcessor.WebSphereInstancesProcessor p = new WebSphereAntOutputProcessor.WebSphereInstancesProcessor (serverCookie ());
	  // The delay ranges from 10001 to 20000, because random()*10000 truncates to a value from 0
	  // to 9999.
	  int delay = 10001 + (int)(java.lang.Math.random()*10000);
      p.getTask ().schedule (delay);
    } catch (Exception ex) {
	  // Failures while creating or scheduling the processor are reported and not rethrown.
	  Debug.debugNotify(ex);
    }
  }
  
  public void doRefreshDeployedModules() 
  {
    try {
      WebSphereAntOutputProcessor.WebSphereApplicationsProcessor p = new WebSphereAntOutputProcessor.WebSphereApplicationsProcessor (serverCookie ());
	  int delay = 10001 + (int)(java.lang.Math.random()*10000);
      p.getTask ().schedule (delay);
    } catch (Exception ex) {
	  Debug.debugNotify(ex);
    }
  }
  
 	
  /**
   * Children whose keys are WebSphereDeployedModuleNode objects built from the plugin's
   * applications vector.
   */
  static class WebSphereDeployedApps extends DeployedModulesNode.DeployedModulesChildren {
    
	private final WebSpherePlugin plugin;
    
	public WebSphereDeployedApps (WebSpherePlugin plugin) {
	  super (plugin.serverCookie ());
      this.plugin = plugin;
    }
    
	protected void addNotify() {
      if (DEBUG) {
        Debug.verboseWithin(this, "addNotify");
      }
      // add change listener
      plugin.serverCookie().addChangeListener(this);
      // The listener is registered on the server cookie before the first key computation.
      refreshKeys();
    }
    

    protected Node[] createNodes(Object key)
    {
      Node[] result = null;
      // Each key is itself the node to show; a key of any other type yields null.
      if ((key != null) && (key instanceof WebSphereDeployedModuleNode))
          result = new Node[] { (WebSphereDeployedModuleNode) key};
      return result;
    }

    private void refreshKeys() {
      if (DEBUG) {
        Debug.verboseWithin(this, "refreshKeys");
      }
      // When applications is null, the existing keys are left untouched; otherwise every name gets
      // a new node object, so repeated names give separate nodes.
      if (plugin.applications != null ) {
	    Vector deployedApplications = new Vector();
		for (int i = 0; i < plugin.applications.size(); i ++){
		  String name = (String) plugin.applications.elementAt(i);
	      deployedApplications.add(new WebSphereDeployedModuleNode (name));          		         
        }
        this.setKeys (deployedApplications);
      }
    }
  }

}
