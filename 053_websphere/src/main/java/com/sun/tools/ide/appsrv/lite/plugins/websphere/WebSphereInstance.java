/*
 * Models a WebSphere server instance for the IDE. It checks host and port, limits the property
 * sheet to five properties, drops the debug action, and builds the Ant properties used to start
 * the instance and deploy web and enterprise archives. Deployment providers receive archive paths
 * with forward slashes on Windows. Enterprise deployments also receive an EJB reference mapping
 * option built from each web module's EJB references. The nested support class adds a config
 * property holding the instance name and any non-blank username and password.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import com.sun.tools.ide.appsrv.lite.base.LiteAntOutputProcessor;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceSupport;
import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteTaskProvider;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.beans.IntrospectionException;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class WebSphereInstance extends LiteInstanceModel {
    static Class webSphereInstanceClass; // cache variable
    static Class debugInstanceActionClass; // cache variable
    private static final boolean _DEBUG = true;
    private static final boolean DEBUG = Debug.isAllowed(webSphereInstanceClass == null ? (webSphereInstanceClass = loadClass("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSphereInstance")) : webSphereInstanceClass);
    static final long serialVersionUID = 1970L;

    public static final String DEFAULT_DISPLAY_NAME = "server1";
    public static final String DEFAULT_HOSTNAME = "localhost";
    public static final String DEFAULT_PORT = "9090";

    // icon bases
    public static final String ICON_BASE = BundleUtil.resourceValue(webSphereInstanceClass == null ? (webSphereInstanceClass = loadClass("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSphereInstance")) : webSphereInstanceClass, "IconBase", "com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
    /**
     * The 32-pixel variant is found by appending "32" to the same base.
     */
    public static final String ICON32_BASE = ICON_BASE + "32";

    public WebSphereInstance() {
    }

    public WebSphereInstance(String id) {
	super(id);
    }

    /**
     * An instance is valid only if the base checks pass and both hostname and port are non-null
     * and not all whitespace.
     */
    public boolean valid() {
	if (!super.valid()) {
	    return false;
	}
	if (getHostname() == null || getHostname().trim().length() <= 0) {
	    return false;
	}
	if (getPort() == null || getPort().trim().length() <= 0) {
	    return false;
	}
	return true;
    }

    public void fillInSheetSet(Sheet.Set sheetSet) throws NoSuchMethodException, IntrospectionException {
	super.fillInSheetSet(sheetSet);
    }

    /** Method to determine if this property should be shown in the property
     * window.
     */
    public boolean hideProperty(String property) {
	// Any property other than name, username, password, hostname and port is hidden outright;
	// those five are left to the superclass to decide.
	if (!property.equals("name") && !property.equals("username") && !property.equals("password") && !property.equals("hostname") && !property.equals("port")) {
	    return true;
	}
        return super.hideProperty(property);
    }

    public LiteTaskProvider createStartInstanceProvider() {
	return new LiteInstanceSupport.StartInstanceAsyncProcessor(instanceCookie());
    }
    
    public void fillInActions(List list) {
	super.fillInActions(list);
	// Removes the inherited debug action, so WebSphere instances offer no debug entry.
	list.remove(SystemAction.get(debugInstanceActionClass == null ? (debugInstanceActionClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode$DebugInstanceAction")) : debugInstanceActionClass));
    }

    protected URL helpURL() {
	try {
	    // A malformed HelpUrl value is reported, and null is returned instead of a URL.
	    return new URL(BundleUtil.propertyValue(webSphereInstanceClass == null ? (webSphereInstanceClass = loadClass("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSphereInstance")) : webSphereInstanceClass, "HelpUrl", ""));
	} catch (MalformedURLException ex) {
	    Debug.debugNotify(ex);
            return null;
        }
    }

    public URL URL() {
	if (DEBUG) Debug.verboseBegin(this, "URL");
	URL url = null;
	try {
	    url = new URL(super.URL().toString()+"/admin");
	} catch (Exception ex) {
	    Debug.debugNotify(ex);
	}
	if (DEBUG) Debug.verboseEnd(this, "URL returning "+url);
	return url;
    }

    protected LiteInstanceCookie createInstanceCookie(LiteServerCookie serverCookie) {
	if (DEBUG) Debug.verboseWithin(this, "createInstanceCookie");
	return new WebSphereInstanceSupport(this, this, serverCookie);
    }

    public LiteTaskProvider createDeployWebAppProvider(WebAppStandardData.WebMapping wMapping) throws LiteInstanceCookie.LiteServerException {
	if (DEBUG) Debug.verboseBegin(this, "createDeployWebAppProvider");
	
	// assemble override properties which are specific to this provider
	Properties props = new Properties();
	String archiveName;
	// Resolves the web module to a file through the server cookie, so the war property is the
	// absolute path of that file.
	FileArchiveResource fileArchive = wMapping.getWebModule().getResource(instanceCookie().getServerCookie(), null);
	File jarfile = fileArchive.getFile();
	archiveName = jarfile.getAbsolutePath();
	if (Utilities.isWindows()) {
	    archiveName = archiveName.replace('\\', '/');
	}
	String name = getName();
	// war, docroot and instname are passed to the deploy processor as override properties
	// alongside its defaults.
	pushProperty(props, "war", archiveName);
	pushProperty(props, "docroot", wMapping.getWebModule().getDocumentBase().getName());
	pushProperty(props, "instname", name);
	if (DEBUG) Debug.verboseEnd(this, props.toString());
	if (DEBUG) Debug.verboseEnd(this, "createDeployWebAppProvider");
	return new LiteInstanceSupport.DeployWebAppProcessor(instanceCookie(), props);
    }

    public LiteTaskProvider createDeployEnterpriseAppProvider(J2eeAppStandardData app) throws LiteInstanceCookie.LiteServerException {
	if (DEBUG) Debug.verboseBegin(this, "createDeployEnterpriseAppProvider");
	// Reuses the base provider and adds to its extra properties, which relies on that provider
	// being a LiteAntOutputProcessor.
	LiteAntOutputProcessor provider = (LiteAntOutputProcessor) super.createDeployEnterpriseAppProvider(app);
	String ejbReferenceMap = generateWebSphereReferenceData(app);
	// Set even when no EJB references exist; in that case the value is the empty string.
	pushProperty(provider.getExtraProperties(), "EJBReferenceToEJBMapping", ejbReferenceMap);
	ArchiveResource archive = app.getResource(instanceCookie().getServerCookie());
	String archiveName = archive.getArchiveFileName();
	if (Utilities.isWindows()) {
	    archiveName = archiveName.replace('\\', '/');
	}
	pushProperty(provider.getExtraProperties(), "normalizedEAR", archiveName);
	return provider;
    }

    /**
     * Builds the -MapEJBRefToEJB option from the EJB references of all
     * web modules in the application.
     */
    private String generateWebSphereReferenceData(J2eeAppStandardData app) {
	final String MAP_EJB_REF_KEY        	= " -MapEJBRefToEJB ";
	final char   OPEN_BRACE             	= '{';
	final char   CLOSE_BRACE            	= '}';
	String       ejbRefProperty         	= new String();
	StringBuffer ejbRefList             	= new StringBuffer();
	J2eeAppStandardData.AppModule [] modules = app.getAppModules();
	for (int i=0; i<modules.length; i++) {
	    J2eeAppStandardData.AppModule module = modules[i];
	    if (module.isWebModule()) {
		J2eeAppStandardData.Module webDataInApp             = module.getApplicationDDData();
		String                     webURI                   = webDataInApp.getWeb().getWebUri();
		String                     webAltDDName             = webDataInApp.getAltDd();
		StandardData               standardData             = module.getModuleStandardData();
		// Assumes each web module's standard data is a WebStandardData.WebModule.
		WebStandardData.WebDDData         webDDData             = ((WebStandardData.WebModule)standardData).getDD();
		String                            webAppName            = webDDData.getDisplayName();
		WebStandardData.EjbRefData[] ejbRefs               = webDDData.getEjbRefs();
		for (int j=0; j<ejbRefs.length; j++) {
		    WebStandardData.EjbRefData  ejbRef = ejbRefs[j];
		    // only remote refs
		    ejbRefList.append(OPEN_BRACE);
		    ejbRefList.append(  webAppName           );
		    ejbRefList.append(  " "                  );
		    ejbRefList.append(  "\\\"\\\""           );
		    ejbRefList.append(  " "                  );
		    ejbRefList.append(  webURI               ).append(',').append(webAltDDName);
		    ejbRefList.append(  " "                  );
		    ejbRefList.append(  ejbRef.getEjbRefName()      );
		    ejbRefList.append(  " "                  );
		    ejbRefList.append(  ejbRef.getRemote()      );
		    ejbRefList.append(  " "                  );
		    ejbRefList.append(  ejbRef.getEjbRefName()).append("EJB"   );
		    ejbRefList.append(  CLOSE_BRACE          );
		}
	    }
	}
	// With no references the list stays empty, so no option is emitted and the empty string is
	// returned.
	if (ejbRefList.toString().trim().length() > 0) {
	    ejbRefProperty = new String(MAP_EJB_REF_KEY + OPEN_BRACE + ejbRefList.toString() + CLOSE_BRACE);
	}
	// Logged on every call, whether or not verbose debugging is enabled.
	Debug.debug(this, "Generated EJB Reference Value = \"" + ejbRefProperty + "\"");
	return ejbRefProperty;
    }

    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * Instance cookie that keeps a typed reference to the WebSphere model, so it can read the
     * instance name while pushing Ant properties.
     */
    public static class WebSphereInstanceSupport extends LiteInstanceSupport {
	private final WebSphereInstance webSphereInstance;

	public WebSphereInstanceSupport(WebSphereInstance webSphereInstance, LiteInstanceModel delegate, LiteServerCookie serverCookie) {
	    super(delegate, serverCookie);
	    this.webSphereInstance = webSphereInstance;
	}
	
	public void pushAntProperties(Properties targetProps) throws IllegalAccessException, InvocationTargetException {
	    if (DEBUG) Debug.verboseBegin(this, "pushAntProperties");
	    // The base properties are pushed first; config is then added on top of them.
	    super.pushAntProperties(targetProps);
	    // now add WebSphere specific properties which may be used
	    String name = webSphereInstance.getName();
	    StringBuffer sb = new StringBuffer(name);
	    // Scans every property of the instance node in set order. Only username and password with
	    // non-blank values are appended, for example "server1 -username u -password p".
	    Node.PropertySet [] sets = getInstanceNode().getPropertySets();
	    for (int i = 0; i < sets.length; i++) {
		Node.Property[] props = sets[i].getProperties();
		for (int j = 0; j < props.length; j++) {
		    String propName = props[j].getName();
		    if ((propName.equals("username") || propName.equals("password")) && (props[j].getValue() != null && props[j].getValue().toString().trim().length() != 0) ) {
			sb.append(" -").append(props[j].getName()).append(" ").append(props[j].getValue().toString());
		    }
		}
	    }
	    pushProperty(targetProps, "config", sb.toString());
	    if (DEBUG) Debug.verboseEnd(this, "pushAntProperties");
	}
    }
}
