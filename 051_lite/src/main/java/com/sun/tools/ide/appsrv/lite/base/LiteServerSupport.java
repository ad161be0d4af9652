/*
 * Adapts a LitePlugin delegate to the server-cookie interface: capability queries get fixed
 * answers, while names, validity, online state and instances come from the plugin. The constructor
 * makes sure a per-plugin folder exists under .liteplugins in the user home, and that a build.xml
 * copied from a resource in the default filesystem exists inside it. antProjectCookie later looks
 * up name/build.xml in the installer's support filesystem and caches the AntProjectCookie it
 * finds. pushAntProperties copies the server node's property values into Properties under keys
 * prefixed with the lowercased plugin name. Configuration and import requests go either to one
 * shared dummy object or to inner classes that only log and return null, false or nothing.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.LiteInstaller;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import com.sun.tools.ide.appsrv.lite.util.Debug;
import com.sun.tools.ide.appsrv.lite.util.LiteUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.tools.ant.module.api.AntProjectCookie;
import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;

public class LiteServerSupport implements LiteServerCookie, LiteConstants {

    private static final boolean _DEBUG = true;
    /**
     * DEBUG needs both the compile-time switch and Debug allowing LiteServerCookie; NO_CACHE also
     * needs the "noCacheAntProjectCookie" key, and when true antProjectCookie drops its cached
     * cookie on every call.
     */
    private static final boolean DEBUG = _DEBUG && Debug.isAllowed(LiteServerCookie.class);
    private static final boolean NO_CACHE = DEBUG && Debug.isAllowed("noCacheAntProjectCookie");

    /**
     * Built lazily by getNode and reused from then on.
     */
    private LiteServerNode node;
    private LitePlugin delegate;
    /**
     * Cookie cached by antProjectCookie; it stays null while lookups fail, so each call retries
     * until one succeeds.
     */
    private AntProjectCookie antProject;
    /**
     * Changed only through online(boolean) and starts false, so a new support reports offline
     * until told otherwise.
     */
    private boolean online = false;
    /**
     * Kept in registration order; adding the same listener twice registers it twice, and remove
     * takes away one occurrence.
     */
    private List changeListeners = new ArrayList();
    /**
     * One instance is created per support and handed this support; the application, EJB,
     * EJB-module and web getters all return it.
     */
    private DummyAppSrvCustomData dummyData = new DummyImpl(this);
    private LiteAppClientConfigSupport appClientConfigSupport = new LiteAppClientConfigSupport();
    private LiteServerImport serverImport = new LiteServerImport();
    private LiteConnectorConfigSupport connectorConfigSupport = new LiteConnectorConfigSupport();

    public LiteServerSupport(LitePlugin delegate) {
	// The delegate must be assigned before ensurePluginAntFile, which reads getDelegate().name()
	// and buildXmlResource().
	this.delegate = delegate;
	try {
	    ensurePluginAntFile();
	}
	catch (Exception e) { Debug.debugNotify(e); }
    }

    // LISTENERS

    public void addChangeListener(ChangeListener listener) {
	// Null listeners are ignored rather than stored, so fireStateChange never meets a null entry.
	if (listener != null) {
	    changeListeners.add(listener);
	}
    }

    public void removeChangeListener(ChangeListener listener) {
	if (listener != null) {
	    changeListeners.remove(listener);
	}
    }

    protected void fireStateChange(ChangeEvent event) {
	// Listeners are called on a snapshot array, so one may add or remove listeners during
	// stateChanged without disturbing this loop.
	ChangeListener[] targets = (ChangeListener[])changeListeners.toArray(new ChangeListener[changeListeners.size()]);
	for (int i=0; i<targets.length; i++) {
	    targets[i].stateChanged(event);
	}
    }

    protected void fireDeploymentStateChange() {
	fireStateChange(new DeploymentChange(this));
    }

    // GETTERS

    public AppClientConfigSupport getAppClientConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getAppClientConfigSupport", "return LiteAppClientConfigSupport");
	return appClientConfigSupport;
    }

    public AppAssemblyConfigSupport getApplicationConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getApplicationConfigSupport", "return DUMMY");
	// The shared dummyData object is cast to whichever config-support interface is asked for.
	return (AppAssemblyConfigSupport)getDummyData();
    }

    public EjbConfigSupport getEjbConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getEjbConfigSupport", "return DUMMY");
	return (EjbConfigSupport)getDummyData();
    }
    
    public EjbModuleConfigSupport getEjbModuleConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getEjbModuleConfigSupport", "return DUMMY");
	return (EjbModuleConfigSupport)getDummyData();
    }
    
    public ServerImport getServerImport() {
	if (DEBUG) Debug.verboseWithin(this, "getServerImport", "return LiteServerImport");
	return serverImport;
    }

    public ConnectorConfigSupport getConnectorConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getConnectorConfigSupport", "return LiteConnectorConfigSupport");
	return connectorConfigSupport;
    }

    public WebConfigSupport getWebConfigSupport() {
	if (DEBUG) Debug.verboseWithin(this, "getWebConfigSupport", "return DUMMY");
	return (WebConfigSupport)getDummyData();
    }

    public WebServerInstance[] getWebServerInstances() {
	// Returns the array built by getInstanceCookies, viewed under the requested element type; no
	// new array is made.
	return (WebServerInstance[])getServerInstances();
    }

    public ServerInstance[] getServerInstances() {
	return (ServerInstance[])getInstanceCookies();
    }

    public boolean supportsWarFiles() {
	return true;
    }

    public boolean supportsEjbJarFiles() {
	return false;
    }

    /**
     * WAR, EAR and RAR archives are reported as supported; EJB jars are not.
     */
    public boolean supportsEarFiles() {
	return true;
    }

    public boolean supportsRarFiles() {
	return true;
    }

    public boolean supportsJ2eeVersion(int vers) {
	// Only the value 13 matches; 12 or 14, for example, give false.
	return vers == 13;
    }

    public String getNetbeansDeploymentXml() {
	return null;
    }

    public String getDisplayName() {
	return delegate.displayName();
    }

    public String getShortName() {
        return getDelegate().shortName();
    }

    public String getID() {
	// The server ID is simply the delegate's display name.
	return getDisplayName();
    }

    public ServerInstance getInstance(String id) {
	ServerInstance[] serverInstances = getServerInstances();
	// Linear search in the order getInstanceCookies returns; the first instance whose getID equals
	// id wins, and null comes back when none match, including when id is null.
	for (int i = 0 ; i < serverInstances.length ; i++) {
	    if (serverInstances[i].getID().equals(id)) {
		return serverInstances[i];
	    }
	}
	return null;
    }

    public final Node getNode() {
	// The node is made through the overridable createServerNode the first time, then reused.
	if (node == null) {
	    node = createServerNode();
	}
	return node;
    }

    public static File ensureSupportRootDir() throws IOException {
	// The root is the .liteplugins folder under LiteUtil's user home; it is returned whether or
	// not mkdir succeeds, and an existing plain file of that name is returned too.
	File root = new File(LiteUtil.getUserHome(), ".liteplugins");
	if (DEBUG) Debug.verboseWithin(LiteServerCookie.class, "ensureSupportRootDir", "support root dir is "+root.getAbsolutePath());
	if (!root.exists()) {
	    if (DEBUG) Debug.verboseWithin(LiteServerCookie.class, "ensureSupportRootDir", "support root dir does not exist");
	    if (DEBUG) Debug.verboseCalling(LiteServerCookie.class, "ensureSupportRootDir", "mkdir");
	    if (root.mkdir()) {
		if (DEBUG) Debug.verboseWithin(LiteServerCookie.class, "ensureSupportRootDir", "support root dir created");
	    }
	}
	return root;
    }

    // INTERNALS

    protected LiteServerNode createServerNode() {
	return new LiteServerNode(this);
    }

    protected File ensurePluginSupportDir() throws IOException {
	// The subfolder is named after the delegate's name(), so each plugin gets its own folder below
	// the shared root.
	File dir = new File(ensureSupportRootDir(), getDelegate().name());
	if (DEBUG) Debug.verboseWithin(this, "ensurePluginSupportDir", "plugin support dir is "+dir.getAbsolutePath());
	if (!dir.exists()) {
	    if (DEBUG) Debug.verboseWithin(this, "ensurePluginSupportDir", "plugin support dir does not exist");
	    if (DEBUG) Debug.verboseCalling(this, "ensurePluginSupportDir", "mkdir");
	    if (dir.mkdir()) {
		if (DEBUG) Debug.verboseWithin(this, "ensurePluginSupportDir", "plugin support dir created");
	    }
	}
	else {
	    // A non-directory already at that path makes the method return null.
	    if (!dir.isDirectory()) {
		return null;
	    }
	}
	return dir;
    }

    protected File ensurePluginAntFile() {
	try {
	    File ant = new File(ensurePluginSupportDir(), "build.xml");
	    if (DEBUG) Debug.verboseWithin(this, "ensurePluginAntFile", "ANT file is "+ant.getAbsolutePath());
	    // An existing build.xml is left as it is and never refreshed from the resource.
	    if (!ant.exists()) {
		if (DEBUG) Debug.verboseWithin(this, "ensurePluginAntFile", "ANT file does not exist");
		if (DEBUG) Debug.verboseCalling(this, "ensurePluginAntFile", "createNewFile");
		if (ant.createNewFile()) {
		    if (DEBUG) Debug.verboseWithin(this, "ensurePluginAntFile", "ANT file created");
		    // When the layer resource is missing or spooling fails, the new file is deleted so the
		    // next call tries again instead of keeping an empty or partial build file.
		    boolean spooled = false;
		    try {
			// An IOException thrown while spooling still runs the finally block, which deletes the
			// half-made file, and is then handled by the catch below.
			spooled = spoolFromLayer(ant, getDelegate().buildXmlResource());
		    }
		    finally {
			if (!spooled) {
			    ant.delete();
			    Debug.verboseCalling(this, "ensurePluginAntFile", "delete");
			}
		    }
		}
	    }
	    // The File is returned even after a failed spool deleted it, so it may not exist on disk.
	    return ant;
	}
	catch (IOException ioe) {
	    // Problems creating the folder or file are reported and turn into a null return.
	    Debug.debugNotify(ioe);
	    return null;
	}
    }

    /**
     * Copies a text resource from the IDE's default filesystem into targetFile, returning false
     * when the resource is not found and true once every line has been written.
     */
    protected static boolean spoolFromLayer(File targetFile, String resource) throws IOException {
	if (DEBUG) Debug.verboseBegin(LiteServerCookie.class, "spoolFromLayer");
	if (DEBUG) Debug.verboseWithin(LiteServerCookie.class, "spoolFromLayer", "file="+targetFile.getAbsolutePath()+" resource="+resource);
	try {
	    FileSystem defaultFileSystem = Repository.getDefault().getDefaultFileSystem();
	    FileObject layerFileObject = defaultFileSystem.findResource(resource);
	    if (layerFileObject == null) {
		if (DEBUG) Debug.verboseEnd(LiteServerCookie.class, "spoolFromLayer", "unable to find layer file ["+resource+"]");
		return false;
	    }
	    InputStream is = layerFileObject.getInputStream();
	    // FileWriter truncates any existing content of the target and uses the platform default
	    // charset, as the reader does.
	    FileWriter fw = new FileWriter(targetFile);
	    InputStreamReader isr = new InputStreamReader(is);
	    BufferedReader reader = new BufferedReader(isr);
	    BufferedWriter writer = new BufferedWriter(fw);
	    try {
		String currentLine = null;
		// Each line is rewritten followed by newLine, so line endings become the platform
		// separator and a last line with no terminator gains one.
		while ((currentLine = reader.readLine()) != null) {
		    writer.write(currentLine);
		    writer.newLine();
		}
	    }
	    finally {
		// The buffered writer is closed first so its pending output is flushed to the file.
		writer.close();
		reader.close();
		is.close();
		fw.close();
		isr.close();
	    }
	}
	catch (DataObjectNotFoundException donfe) {
	    // Reported and treated like an unfound resource, returning false.
	    Debug.debugNotify(donfe);
	    return false;
	}
	if (DEBUG) Debug.verboseEnd(LiteServerCookie.class, "spoolFromLayer", "file spooled successfully");
	return true;
    }

    // LiteServer INTERFACE

    public boolean online() {
	return online;
    }

    public void online(boolean flag) {
	if (DEBUG) Debug.verboseWithin(this, "online", "online="+flag);
	// The flag is stored before the delegate is told, and the delegate's online or offline is
	// called on every call, even when the state does not change.
	online = flag;
	if (online) {
	    getDelegate().online();
	}
	else {
	    getDelegate().offline();
	}
    }

    public boolean isValid() {
	return getDelegate().valid();
    }

    public AntProjectCookie antProjectCookie() {
	// A cached cookie is returned directly unless NO_CACHE forces a fresh lookup.
	if (null != antProject) {
	    if (! NO_CACHE) {
		if (DEBUG) Debug.verboseBegin(this, "antProjectCookie", "returning cached cookie");
		return antProject;
	    }
	    else {
		antProject = null;
	    }
	}
	if (DEBUG) Debug.verboseBegin(this, "antProjectCookie");
	// Path relative to the installer's support filesystem, for example "myplugin/build.xml" for a
	// delegate named myplugin.
	String resource = getDelegate().name()+"/"+"build.xml";
	if (DEBUG) Debug.verboseWithin(this, "antProjectCookie", "resource="+resource);
	try {
	    FileObject fo = LiteInstaller.supportFileSystem().findResource(resource);
	    if (fo != null) {
		DataObject dobj = DataObject.find(fo);
		if (null != dobj) {
		    // getCookie may yield null when the file is not recognised as an Ant project;
		    // antProject then stays null and nothing is cached.
		    antProject = dobj.getCookie(AntProjectCookie.class);
		}
		else {
		    if (DEBUG) Debug.verboseWithin(this, "antProjectCookie", "unable to find DataObject for FileObject ["+fo.getNameExt()+"]");
		}
	    }
	    else {
		if (DEBUG) Debug.verboseWithin(this, "antProjectCookie", "unable to find File ["+resource+"]");
	    }
	}
	catch (DataObjectNotFoundException donfe) {
	    // Lookup failures are reported, and the method falls through to return whatever antProject
	    // holds, usually null.
	    Debug.debugNotify(donfe); 
	}
	catch (IOException ioe) {
	    Debug.debugNotify(ioe);
	}
	if (DEBUG && null != antProject) {
	    Debug.verboseWithin(this, "antProjectCookie", "Successful found AntProjectCookie");
	}
	return antProject;
    }

    public void pushAntProperties(Properties targetProps) throws IllegalAccessException, InvocationTargetException {
	if (DEBUG) Debug.verboseBegin(this, "pushProperties");
	// getNode builds the node if needed, so calling this creates the server node as a side effect.
	Node.PropertySet[] sets = getNode().getPropertySets();
	for (int i = 0 ; i < sets.length ; i++) {
	    Node.Property[] props = sets[i].getProperties();
	    for (int j = 0 ; j < props.length ; j++) {
		// Property getters may throw IllegalAccessException or InvocationTargetException, which
		// propagate to the caller; a null property value leads to NullPointerException at
		// toString.
		pushProperty(targetProps, props[j].getName(), props[j].getValue().toString());
	    }
	}
	if (DEBUG) Debug.verboseEnd(this, "pushProperties");
    }

    public void pushProperty(Properties targetProps, String shortName, String value) {
	// The key is the lowercased delegate name, a dot, then the short name: a delegate named
	// "Tomcat" with shortName "port" gives "tomcat.port"; an existing key is overwritten.
	String name = getDelegate().name().toLowerCase()+"."+shortName;
	if (DEBUG) Debug.verboseWithin(this, "pushProperty", "name="+name+" value="+value);
	targetProps.setProperty(name, value);
    }

    public LiteInstanceCookie[] getInstanceCookies() {
	// One cookie is collected per instance model, in the order the delegate returns them.
	LiteInstanceModel[] data = getDelegate().getInstances();
	List instances = new ArrayList(data.length);
	for (int i = 0 ; i < data.length ; i++) {
	    instances.add(data[i].instanceCookie()); 
	}
	return (LiteInstanceCookie[])instances.toArray(new LiteInstanceCookie[instances.size()]);
    }

    // INTERNAL

    public LitePlugin getDelegate() {
	return delegate;
    }

    protected DummyAppSrvCustomData getDummyData() {
	return dummyData;
    }

    /**
     * Uses DummyAppSrvCustomData's behaviour bound to one support, and reports an empty list of
     * file extensions.
     */
    public static class DummyImpl extends DummyAppSrvCustomData {
        public DummyImpl(LiteServerSupport support) {
            super(support);
        }

        public String[] getFileExtensions() {
            return new String[0];
        }
    }

    /**
     * Client configuration support in which every method only logs when DEBUG is on; exportClient
     * writes nothing to out, and both bean lookups return null.
     */
    public class LiteAppClientConfigSupport implements AppClientConfigSupport {
	
	public LiteAppClientConfigSupport() {}

	// AppClientConfigSupport INTERFACE

	public void exportClient(FileArchiveResource clientJar, InputStream serverConfiguration, AppAssemblyCustomData.ClientSupport data, File out) {
	    if (DEBUG) Debug.verboseWithin(this, "exportClient", "cleintJar="+clientJar.getArchiveFileName());
	}
	
	public ConfigBean getClientConfigBean(StandardDDBean bean) throws ConfigurationException {
	    if (DEBUG) Debug.verboseWithin(this, "getClientConfigBean", "xpath="+bean.getXpath()+" returning null");
	    return null;
	}

	public ConfigBean restoreClientConfigBean(StandardDDBean bean, InputStream inputStream) throws ConfigurationException {
	    if (DEBUG) Debug.verboseWithin(this, "restoreClientConfigBean", "xpath="+bean.getXpath()+" returning null");
	    return null;
	}

	public void saveClientConfigBean(ConfigBean configBean, OutputStream outputStream) throws IOException {
	    if (DEBUG) Debug.verboseWithin(this, "saveClientConfigBean", "number of xpaths="+configBean.getXpaths().length);
	}
    }

    /**
     * Connector support with the same pattern: createRar produces no output file, both bean
     * lookups return null, and saving writes nothing to the stream.
     */
    public class LiteConnectorConfigSupport implements ConnectorConfigSupport {
	
	public LiteConnectorConfigSupport() {}

	// ConnectorConfigSupport INTERFACE

	public void createRar(FileArchiveResource clientJar, InputStream serverConfiguration, File out) {
	    if (DEBUG) Debug.verboseWithin(this, "createRar", "cleintJar="+clientJar.getArchiveFileName());
	}
 
	public ConfigBean getConnectorConfigBean(StandardDDBean bean) throws ConfigurationException {
	    if (DEBUG) Debug.verboseWithin(this, "getConnectorConfigBean", "xpath="+bean.getXpath()+" returning null");
	    return null;
	}

	public ConfigBean restoreConnectorConfigBean(StandardDDBean bean, InputStream inputStream) throws ConfigurationException {
	    if (DEBUG) Debug.verboseWithin(this, "restoreConnectorConfigBean", "xpath="+bean.getXpath()+" returning null");
	    return null;
	}

	public void saveConnectorConfigBean(ConfigBean configBean, OutputStream outputStream) throws IOException {
	    if (DEBUG) Debug.verboseWithin(this, "saveConnectorConfigBean", "number of xpaths="+configBean.getXpaths().length);
	}
    } 

    /**
     * Import support that turns every XML file away, treats each import call as a logging-only
     * no-op and wraps no streams.
     */
    public class LiteServerImport implements ServerImport {
	
	public LiteServerImport() {}
	
	// ServerImport INTERFACE

	public boolean acceptsXmlFile(String filepath) {
	    if (DEBUG) Debug.verboseWithin(this, "acceptsXmlFile", "filepath="+filepath+" ... returning true");
	    // Always false, whatever the path.
	    return false;
	}
	
	public void importEar(J2eeAppStandardData data, ImportDescription xmlFiles, ConfigOutputStream[] out)
	{
	    if (DEBUG) Debug.verboseWithin(this, "importEar", "AppName="+data.getAppName());
	}

	public void importEjb(StandardData data, ImportDescription appXmlFiles, ImportDescription moduleXmlFiles, ConfigOutputStream[] out) {
	    if (DEBUG) Debug.verboseWithin(this, "importEjb", "data="+data);
	}

	public void importModule(StandardData data, ImportDescription appXmlFiles, ImportDescription moduleXmlFiles, ConfigOutputStream[] out) {
	    if (DEBUG) Debug.verboseWithin(this, "importModule", "data="+data);
	}
	
	public ImportDescription wrapStreams(ConfigInputStream[] xmlFiles) {
	    if (DEBUG) Debug.verboseWithin(this, "wrapStreams", "returning null");
	    return null;
	}
    }
}
