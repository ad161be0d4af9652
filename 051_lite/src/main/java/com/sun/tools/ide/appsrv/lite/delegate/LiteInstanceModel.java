package com.sun.tools.ide.appsrv.lite.delegate;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.base.LiteAntProjectProvider;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceSupport;
import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteTaskProvider;
import com.sun.tools.ide.appsrv.lite.editors.PasswordPropertySupport;
import com.sun.tools.ide.appsrv.lite.editors.StringPropertySupport;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;
import com.sun.tools.ide.appsrv.lite.util.Validator;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.module.api.AntProjectCookie;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeConnStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.openide.actions.PropertiesAction;
import org.openide.awt.HtmlBrowser;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * LiteInstanceModel provides the most Base model for this server
 * module.  It supports the Serializable interface and maintains
 * properties which can be delegated to by the most basic Node types
 * although it has no notion of UI types itself.
 *
 */

public class LiteInstanceModel implements LiteAntProjectProvider,
       Serializable, LiteConstants {

    private static final boolean _DEBUG = true;

    /** Does this class emit debugging messages? */
    private static final boolean DEBUG = Debug.isAllowed(LiteInstanceModel.class);

    /** version of this class within this release */
    private static final long serialVersionUID = 1970L;

    /** default display name for this class */
    public static final String DEFAULT_DISPLAY_NAME = BundleUtil.labelValue(LiteInstanceModel.class, "DisplayName", "Lite Instance");

    /** default shortDescription for this class */
    public static final String DEFAULT_SHORT_DESCRIPTION = BundleUtil.labelValue(LiteInstanceModel.class, "ShortDescription", "Lite Instance");

    /** default instance icon */
    public static final String DEFAULT_ICON_BASE = "com/sun/forte4j/j2ee/appsrv/lite/resources/Node";

    /** default instance icon32 */
    public static final String DEFAULT_ICON32_BASE = "com/sun/forte4j/j2ee/appsrv/lite/resources/Node32";

    /** model version */
    public static final String VERSION = "1.0";

    /** The default value used as the default Instance host name */
    public static final String DEFAULT_HOST = "localhost";

    /** The default value used as the default Instance port */
    public static final String DEFAULT_PORT = "8080";

    /**
     * PropertyChangeSupport for this object.  It is not initialized
     * lazily.
     */
    private PropertyChangeSupport propertySupport =
    new PropertyChangeSupport(this);

    /**
     * Transient reference to the InstanceCookie.
     */
    private transient LiteInstanceCookie instanceCookie;

    /** id propertyName */
    public static final String PROP_ID = "id";

    /** id display name */
    public static final String PROP_ID_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "id", "Instance Identifier");

    /** id hint */
    public static final String PROP_ID_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "id", "The server instance identifier within the IDE.");

    /** id / Instance ID */
    private String id;

    /** instance name propertyName */
    public static final String PROP_NAME = "name";

    /** instance name display name */
    public static final String PROP_NAME_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "name", "Name");

    /** instance name hint */
    public static final String PROP_NAME_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "name", "Display only server instance identifier within the IDE.");

    /** instance name / display name */
    private String name;

    /** domain name propertyName */
    public static final String PROP_DOMAIN = "domain";

    /** domain name name display name */
    public static final String PROP_DOMAIN_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "domain", "Instance Domain Name");

    /** domain name name hint */
    public static final String PROP_DOMAIN_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "domain", "The server instance domain or administrative realm name.");

    /** domain name name */
    private String domain;

    /** config propertyName */
    public static final String PROP_CONFIG = "config";

    /** config name display name */
    public static final String PROP_CONFIG_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "config", "Instance Configuration Name");

    /** config name hint */
    public static final String PROP_CONFIG_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "config", "The server instance configuration name or logical instance name.");

    /** config name */
    private String config;

    /** rootdir propertyName */
    public static final String PROP_ROOTDIR = "rootdir";

    /** rootdir display name */
    public static final String PROP_ROOTDIR_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "rootdir", "Instance Root Directory");

    /** rootdir hint */
    public static final String PROP_ROOTDIR_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "rootdir", "The server instance root or base directory.");

    /** rootdir  */
    private String rootdir;

    /** startOptions propertyName */
    public static final String PROP_START_OPTIONS = "startOptions";

    /** start options name display name */
    public static final String PROP_START_OPTIONS_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "startOptions", "Instance Startup Options");

    /** start options  hint */
    public static final String PROP_START_OPTIONS_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "startOptions", "The server instance startup options used by launch script or Java command line.");

    /** startOptions  */
    private String startOptions;

    /** deployOptions propertyName */
    public static final String PROP_DEPLOY_OPTIONS = "deployOptions";

    /** deploy options name display name */
    public static final String PROP_DEPLOY_OPTIONS_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "deployOptions", "Deploy Options");

    /** deploy options  hint */
    public static final String PROP_DEPLOY_OPTIONS_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "deployOptions", "The server instance deploy options used by launch script or Java command line.");

    /** deployOptions  */
    private String deployOptions;

    /** shutdownOptions propertyName */
    public static final String PROP_SHUTDOWN_OPTIONS = "shutdownOptions";

    /** shutdown options name display name */
    public static final String PROP_SHUTDOWN_OPTIONS_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "shutdownOptions", "Shutdown Options");

    /** shutdown options  hint */
    public static final String PROP_SHUTDOWN_OPTIONS_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "shutdownOptions", "The server instance shutdown options used by launch script or Java command line.");

    /** shutdownOptions  */
    private String shutdownOptions;

    /** hostname propertyName */
    public static final String PROP_HOSTNAME = "hostname";

    /** hostname display name */
    public static final String PROP_HOSTNAME_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "hostname", "Hostname");

    /** hostname hint */
    public static final String PROP_HOSTNAME_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "hostname", "The server instance hostname.");

    /** Machine Host Name / Internet Address */
    private String hostname;

    /** adminHostname propertyName */
    public static final String PROP_ADMIN_HOSTNAME = "adminHostname";

    /** admin hostname display name */
    public static final String PROP_ADMIN_HOSTNAME_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "adminHostname", "Admin Server Hostname");

    /** admin hostname hint */
    public static final String PROP_ADMIN_HOSTNAME_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "adminHostname", "The admin server hostname.");

    /** adminHostname */
    private String adminHostname;

    /** HTTP Port propertyName */
    public static final String PROP_PORT = "port";

    /** HTTP Port display name */
    public static final String PROP_PORT_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "port", "Port");

    /** port hint */
    public static final String PROP_PORT_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "port", "The server instance port.");

    /** HTTP Port */
    private String port;

    /** adminPort propertyName */
    public static final String PROP_ADMIN_PORT = "adminPort";

    /** admin port display name */
    public static final String PROP_ADMIN_PORT_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "adminPort", "Admin Server Port");

    /** admin port hint */
    public static final String PROP_ADMIN_PORT_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "adminPort", "The admin server port.");

    /** admin server port */
    private String adminPort;

    /** username propertyName */
    public static final String PROP_USERNAME = "username";

    /** username display name */
    public static final String PROP_USERNAME_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "username", "Username");

    /** username hint */
    public static final String PROP_USERNAME_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "username", "The server instance or admin server username.");

    /** Admin account username */
    private String username;

    /** password propertyName */
    public static final String PROP_PASSWORD = "password";

    /** password name display name */
    public static final String PROP_PASSWORD_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "password", "Password");

    /** password  hint */
    public static final String PROP_PASSWORD_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "password", "The server instance or admin server password.");

    /** password  */
    private String password;

    /** userDefined propertyName */
    public static final String PROP_USERDEFINED = "userDefined";

    /** userDefined name display name */
    public static final String PROP_USERDEFINED_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "userDefined", "User Defined");

    /** userDefined  hint */
    public static final String PROP_USERDEFINED_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "userDefined", "Any arbitrary value which will be passed to Ant Targets.");

    /** userDefined  */
    private String userDefined;

    /** debuggerConnector propertyName */
    public static final String PROP_DEBUGGER_CONNECTOR = "debuggerConnector";

    /** debuggerConnector name display name */
    public static final String PROP_DEBUGGER_CONNECTOR_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "debuggerConnector", "JDPA Debugger Connector");

    /** debuggerConnector  hint */
    public static final String PROP_DEBUGGER_CONNECTOR_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "debuggerConnector", "Choose Instance Support for JDPA Sockets or Shared Memory or none.");

    /** debuggerConnector  */
    private String debuggerConnector;

    /** debuggerAddress propertyName */
    public static final String PROP_DEBUGGER_ADDRESS = "debuggerAddress";

    /** debuggerAddress name display name */
    public static final String PROP_DEBUGGER_ADDRESS_DISPLAY_NAME = BundleUtil.propertyValue(LiteInstanceModel.class, "debuggerAddress", "JDPA Debugger Address");

    /** debuggerAddress  hint */
    public static final String PROP_DEBUGGER_ADDRESS_HINT = BundleUtil.hintValue(LiteInstanceModel.class, "debuggerAddress", "Choose Instance's debugger socket port or shared memory address.");

    /** debuggerAddress  */
    private String debuggerAddress;

    /**
     * Create an InstanceModel with all default values.
     */
    public LiteInstanceModel() {
    }

    /**
     * Create an InstanceModel with the given identifier.
     * @param id the IDE identifier for this instance.
     */
    public LiteInstanceModel(final String id) {
        // name starts as a copy of the id. Both fields are assigned directly, so no validator runs
        // and no property change event is fired.
        this.id = id;
        this.name = id;
    }

    /**
     * @return the InstanceCookie associated with this model.
     */
    public LiteInstanceCookie instanceCookie() {
        // This returns null until instanceCookie(serverCookie) has run, and again after
        // deserialization. valid, the provider factories, antProjectCookie, pushAntProperties and
        // pushProperty all call straight through it, so they need the cookie to exist first.
        return instanceCookie;
    }

    /**
     * This method makes or finds the LiteInstanceCookie corresponding
     * to this server module element.
     *
     * @return the InstanceCookie which manages this instance.
     */
    /* package */ LiteInstanceCookie instanceCookie(final LiteServerCookie serverCookie) {
        // The cookie is created on the first call and reused afterwards. The serverCookie argument
        // is ignored on later calls, even if a different one is passed. Because the field is
        // transient, a deserialized model starts with no cookie and needs this call again before
        // anything that uses instanceCookie().
        if (instanceCookie == null) {
            instanceCookie = createInstanceCookie(serverCookie);
        }
        return instanceCookie;
    }

    /**
     * This method allows subtypes to dictate the kind of instance cookie
     * they prefer.
     * @return the InstanceCookie which manages this instance.
     */
    protected LiteInstanceCookie createInstanceCookie(final LiteServerCookie serverCookie) {
        // This is called only from instanceCookie(serverCookie), and only while no cookie exists.
        // Subclasses override it to supply their own cookie type for this model.
        if (DEBUG) Debug.verboseWithin(this, "createInstanceCookie");
        return new LiteInstanceSupport(this, serverCookie);
    }

    // bean pattern properties

    /**
     * @return the identifier of the instance.
     */
    public String getId() {
        return id;
    }

    /**
     * sets the identifier of the instance.
     * @param id the new identifier of the instance.
     */
    public void setId(final String id) {
        // Every setter follows the same order: validate, keep the old value, assign, then fire.
        // Listeners therefore see the new value already in place. Nothing fires when validate
        // refuses or the value is unchanged.
        if (!validate(this.id, id, PROP_ID)) {
            return;
        }
        String old = this.id;
        this.id = id;
        propertyChangeSupport().firePropertyChange(PROP_ID, old, id);
    }

    /**
     * @return the name of the instance.
     */
    public String getName() {
        return name;
    }

    /**
     * sets the name of the instance.
     * @param name the new name of the instance.
     */
    public void setName(final String name) {
        if (!validate(this.name, name, PROP_NAME)) {
            return;
        }
        String old = this.name;
        this.name = name;
        propertyChangeSupport().firePropertyChange(PROP_NAME, old, name);
    }

    /**
     * @return the domain name of the instance.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * sets the domain name of the instance.
     * @param domain the new domain name of the instance.
     */
    public void setDomain(final String domain) {
        if (!validate(this.domain, domain, PROP_DOMAIN)) {
            return;
        }
        String old = this.domain;
        this.domain = domain;
        propertyChangeSupport().firePropertyChange(PROP_DOMAIN, old, domain);
    }

    /**
     * @return the config name of the instance.
     */
    public String getConfig() {
        return config;
    }

    /**
     * sets the config name of the instance.
     * @param config the new config name of the instance.
     */
    public void setConfig(final String config) {
        if (!validate(this.config, config, PROP_CONFIG)) {
            return;
        }
        String old = this.config;
        this.config = config;
        propertyChangeSupport().firePropertyChange(PROP_CONFIG, old, config);
    }

    /**
     * @return the root directory of the domain of this instance.
     */
    public String getRootdir() {
        return rootdir;
    }

    /**
     * sets the root directory of the domain of this instance.
     * @param rootdir the new root directory of the domain of this instance.
     */
    public void setRootdir(final String rootdir) {
        if (!validate(this.rootdir, rootdir, PROP_ROOTDIR)) {
            return;
        }
        String old = this.rootdir;
        this.rootdir = rootdir;
        propertyChangeSupport().firePropertyChange(PROP_ROOTDIR, old, rootdir);
    }

    /**
     * @return the command line options for starting the instance.
     */
    public String getStartOptions() {
        return startOptions;
    }

    /**
     * sets the command line options for starting the instance.
     * @param startOptions the new command line options for starting the instance.
     */
    public void setStartOptions(final String startOptions) {
        if (!validate(this.startOptions, startOptions, PROP_START_OPTIONS)) {
            return;
        }
        String old = this.startOptions;
        this.startOptions = startOptions;
        propertyChangeSupport().firePropertyChange(PROP_START_OPTIONS, old, startOptions);
    }

    /**
     * @return the command line options for deploying to the instance.
     */
    public String getDeployOptions() {
        return deployOptions;
    }

    /**
     * sets the deployment options for the instance.
     * @param deployOptions the new deployment options for the instance.
     */
    public void setDeployOptions(final String deployOptions) {
        if (!validate(this.deployOptions, deployOptions, PROP_DEPLOY_OPTIONS)) {
            return;
        }
        String old = this.deployOptions;
        this.deployOptions = deployOptions;
        propertyChangeSupport().firePropertyChange(PROP_DEPLOY_OPTIONS, old, deployOptions);
    }

    /**
     * @return the command line options for shutting down the instance.
     */
    public String getShutdownOptions() {
        return shutdownOptions;
    }

    /**
     * sets the command line options for shutting down the instance.
     * @param shutdownOptions the new command line options for shutting down the instance.
     */
    public void setShutdownOptions(final String shutdownOptions) {
        if (!validate(this.shutdownOptions, shutdownOptions, PROP_SHUTDOWN_OPTIONS)) {
            return;
        }
        String old = this.shutdownOptions;
        this.shutdownOptions = shutdownOptions;
        propertyChangeSupport().firePropertyChange(PROP_SHUTDOWN_OPTIONS, old, shutdownOptions);
    }

    /**
     * @return the machine name or ip address of the instance host.
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * sets the machine name or ip address of the instance host.
     * @param hostname the new machine name or ip address of the instance host.
     */
    public void setHostname(final String hostname) {
        if (!validate(this.hostname, hostname, PROP_HOSTNAME)) {
            return;
        }
        String old = this.hostname;
        this.hostname = hostname;
        propertyChangeSupport().firePropertyChange(PROP_HOSTNAME, old, hostname);
    }

    /**
     * @return the machine name or ip address of the admin host.
     */
    public String getAdminHostname() {
        return adminHostname;
    }

    /**
     * sets the machine name or ip address of the admin host.
     * @param adminHostname the new machine name or ip address of the admin host.
     */
    public void setAdminHostname(final String adminHostname) {
        if (!validate(this.adminHostname, adminHostname, PROP_ADMIN_HOSTNAME)) {
            return;
        }
        String old = this.adminHostname;
        this.adminHostname = adminHostname;
        propertyChangeSupport().firePropertyChange(PROP_ADMIN_HOSTNAME, old, adminHostname);
    }

    /**
     * @return the port number used for the server HTTP service.
     */
    public String getPort() {
        return port;
    }

    /**
     * sets the port number used for the server HTTP service.
     * @param port the new port number used for the server HTTP service.
     */
    public void setPort(final String port) {
        if (!validate(this.port, port, PROP_PORT)) {
            return;
        }
        String old = this.port;
        this.port = port;
        propertyChangeSupport().firePropertyChange(PROP_PORT, old, port);
    }

    /**
     * @return the port number used for the admin service.
     */
    public String getAdminPort() {
        return adminPort;
    }

    /**
     * sets the port number used for the admin service.
     * @param adminPort the new port number used for the admin service.
     */
    public void setAdminPort(final String adminPort) {
        if (!validate(this.adminPort, adminPort, PROP_ADMIN_PORT)) {
            return;
        }
        String old = this.adminPort;
        this.adminPort = adminPort;
        propertyChangeSupport().firePropertyChange(PROP_ADMIN_PORT, old, adminPort);
    }

    /**
     * @return the username used for the admin service.
     */
    public String getUsername() {
        return username;
    }

    /**
     * sets the username used for the admin service.
     * @param username the new username used for the admin service.
     */
    public void setUsername(final String username) {
        if (!validate(this.username, username, PROP_USERNAME)) {
            return;
        }
        String old = this.username;
        this.username = username;
        propertyChangeSupport().firePropertyChange(PROP_USERNAME, old, username);
    }

    /**
     * @return the password used for the admin account.
     */
    public String getPassword() {
        return password;
    }

    /**
     * sets the password used for the admin account.
     * @param password the new password used for the admin account.
     */
    public void setPassword(final String password) {
        if (!validate(this.password, password, PROP_PASSWORD)) {
            return;
        }
        String old = this.password;
        this.password = password;
        propertyChangeSupport().firePropertyChange(PROP_PASSWORD, old, password);
    }

    /**
     * @return the userDefined used by tasks as they wish.
     */
    public String getUserDefined() {
        return userDefined;
    }

    /**
     * sets the userDefined used by tasks as they wish.
     * @param userDefined the new userDefined used by tasks as they wish.
     */
    public void setUserDefined(final String userDefined) {
        if (!validate(this.userDefined, userDefined, PROP_USERDEFINED)) {
            return;
        }
        String old = this.userDefined;
        this.userDefined = userDefined;
        propertyChangeSupport().firePropertyChange(PROP_USERDEFINED, old, userDefined);
    }

    /**
     * @return the debuggerConnector used to connect to this instance.
     */
    public String getDebuggerConnector() {
        return debuggerConnector;
    }

    /**
     * sets the debuggerConnector used to connect to this instance.
     * @param debuggerConnector the new debuggerConnector used to connect
     */
    public void setDebuggerConnector(final String debuggerConnector) {
        if (!validate(this.debuggerConnector, debuggerConnector, PROP_DEBUGGER_CONNECTOR)) {
            return;
        }
        String old = this.debuggerConnector;
        this.debuggerConnector = debuggerConnector;
        propertyChangeSupport().firePropertyChange(PROP_DEBUGGER_CONNECTOR, old, debuggerConnector);
    }

    /**
     * @return the debuggerAddress used by the debuggerConnector used to connect to this instance.
     */
    public String getDebuggerAddress() {
        return debuggerAddress;
    }

    /**
     * sets the debuggerAddress used by the debuggerConnector used to connect to this instance.
     * @param debuggerAddress the new debuggerAddress used by the debuggerConnector to connect
     */
    public void setDebuggerAddress(final String debuggerAddress) {
        if (!validate(this.debuggerAddress, debuggerAddress, PROP_DEBUGGER_ADDRESS)) {
            return;
        }
        String old = this.debuggerAddress;
        this.debuggerAddress = debuggerAddress;
        propertyChangeSupport().firePropertyChange(PROP_DEBUGGER_ADDRESS, old, debuggerAddress);
    }

    // end bean pattern properties

    /**
     * Determines if the instance is valid and available.
     * @return true if the instance is available for use, false otherwise.
     */
    public boolean valid() {
        // Validity is taken from the server cookie, so every instance under the same server
        // reports the same answer.
        return instanceCookie().getServerCookie().isValid();
    }

    public LiteTaskProvider createStartInstanceProvider() {
        return new LiteInstanceSupport.StartInstanceProcessor(instanceCookie());
    }

    public LiteTaskProvider createCheckInstanceProvider(final int maxWaitSeconds, final boolean onlineCheck) {
        Properties props = new Properties();
        // The wait is passed as a string property under the short name check.maxwait, so 30
        // seconds becomes "30". onlineCheck goes straight to the processor instead.
        pushProperty(props, "check.maxwait","" + maxWaitSeconds);
        return new LiteInstanceSupport.CheckInstanceProcessor(instanceCookie(), props, onlineCheck);
    }

    public LiteTaskProvider createStopInstanceProvider() {
        return new LiteInstanceSupport.StopInstanceProcessor(instanceCookie());
    }

    public LiteTaskProvider createDeployWebAppProvider(WebAppStandardData.WebMapping mapping) throws LiteInstanceCookie.LiteServerException {
        if (DEBUG) Debug.verboseBegin(this, "createDeployWebAppProvider");
        Properties props = new Properties();

        // The archive resource is resolved against this instance's server cookie; the second
        // argument is passed as null.
        FileArchiveResource fileArchive = mapping.getWebModule().getResource(instanceCookie().getServerCookie(), null);
        java.io.File jarfile = fileArchive.getFile();

        // The WAR goes to Ant as an absolute path, so its meaning does not depend on the directory
        // the Ant run starts in.
        pushProperty(props, "war", jarfile.getAbsolutePath());

        // Only the name of the document base is pushed, not its full path.
        pushProperty(props, "docroot", mapping.getWebModule().getDocumentBase().getName());
        if (DEBUG) Debug.verboseEnd(this, "createDeployWebAppProvider");
        return new LiteInstanceSupport.DeployWebAppProcessor(instanceCookie(), props);
    }

    public LiteTaskProvider createDeployEnterpriseAppProvider(J2eeAppStandardData app) throws LiteInstanceCookie.LiteServerException {
        if (DEBUG) Debug.verboseBegin(this, "createDeployEnterpriseAppProvider");
        Properties props = new Properties();

        ArchiveResource archive = app.getResource(instanceCookie().getServerCookie());

        String archiveName = archive.getArchiveFileName();

        // The enterprise archive name and the application name are the two properties this deploy
        // provider receives.
        pushProperty(props, "ear", archiveName);
        pushProperty(props, "appname", app.getAppName());
        if (DEBUG) Debug.verboseEnd(this, "createDeployEnterpriseAppProvider");
        return new LiteInstanceSupport.DeployEnterpriseAppProcessor(instanceCookie(), props);
    }

    public LiteTaskProvider createDeployResourceAdapterProvider(J2eeConnStandardData connector) throws LiteInstanceCookie.LiteServerException {
        if (DEBUG) Debug.verboseBegin(this, "createDeployResourceAdapterProvider");
        Properties props = new Properties();

        ArchiveResource archive = connector.getArchiveResource(instanceCookie().getServerCookie());
        String archiveName = archive.getArchiveFileName();

        // the connector name comes from the DD display name, else from the RAR file name
        String name[] = connector.getStandardDDBean().getText("display-name");
        String connectorName = null;
        // Only the first display-name entry is used when the descriptor has several; an empty
        // array falls through to the archive name.
        if (null != name && name.length > 0) {
            connectorName = name[0];
        } else if (archiveName.endsWith(".rar")){
            connectorName = archiveName.substring(0,archiveName.lastIndexOf('.'));
        }


        // Blank names are refused along with missing ones. A display name of "  " or an archive
        // named just ".rar" both end here. So does an archive whose name does not end in ".rar"
        // when the descriptor has no display name.
        if (null == connectorName || connectorName.trim().length() == 0) {
          throw new LiteInstanceCookie.LiteServerException("Unable to determine name from DD or RAR file", instanceCookie().getServerStatus()
        );
        }

        // The archive name is pushed as getArchiveFileName returns it, whereas the web module is
        // pushed as an absolute file path.
        pushProperty(props, "rar", archiveName);
        pushProperty(props, "connectorname", connectorName);

        if (DEBUG) Debug.verboseEnd(this, "createDeployResourceAdapterProvider");
        return new LiteInstanceSupport.DeployResourceAdapterProcessor(instanceCookie(), props);
    }

    /**
     * Determines the location of the product specific help.
     * @return the help URL, or null if there is none
     */
    protected java.net.URL helpURL() {return null;}

    /**
     * Determines the location of the instance log.
     * @return the log URL, or null if there is none
     */
    protected java.net.URL log() {return null;}

    /**
     * Determines the location of the admin service.
     * @return the admin URL, or null if there is none
     */
    protected java.net.URL admin() {return null;}

    /**
     * The base model returns null, meaning it offers no child nodes for deployed modules.
     */
    public Children createDeployedModulesChildren() {return null;}

    /**
     * The setters and both listener methods reach the support only through this accessor, so an
     * override changes where every event is registered and delivered.
     */
    protected PropertyChangeSupport propertyChangeSupport() {
        return propertySupport;
    }

    /**
     * Determine the root url of the applications loaded on the instance.
     * @return java.net.URL if the application is properly instantiated,
     *      and null otherwise.
     */
    public java.net.URL URL() {
        // Any exception while building the URL is reported through Debug and turns into a null
        // result, so callers must handle null.
        if (DEBUG) Debug.verboseBegin(this, "URL");
        java.net.URL url = null;
        try {
            String hostString = getHostname();
            if (hostString == null || hostString.trim().length() == 0) {
                hostString = DEFAULT_HOST;
            }
            String portString = getPort();
            if (portString == null || portString.trim().length() == 0) {
                portString = DEFAULT_PORT;
            }
            // The port text is not trimmed before parsing, so " 8080" or "80a" throws
            // NumberFormatException. The catch below swallows it, and URL() then returns null
            // instead of failing.
            int portInt = new Integer(portString).intValue();

            url = new java.net.URL("http", hostString, portInt, "");
        } catch (Exception e) {Debug.debugNotify(e);}
        if (DEBUG) Debug.verboseEnd(this, "URL returning " + url);
        return url;
    }


    // Node support
    //======================

    /**
     * Returns the default display name of this module.
     */
    public final String displayName() {
        // The display name is the name property, not the id. The one-argument constructor sets
        // both to the id, so they start equal and diverge only when one is set.
        return getName();
    }

    /**
     * Returns the default shortDescription of this module.
     */
    public final String shortDescription() {
        // The bundle is looked up for the runtime class, so a subclass can supply its own text.
        // DEFAULT_SHORT_DESCRIPTION is used when it does not.
        return BundleUtil.labelValue(this.getClass(), "ShortDescription", DEFAULT_SHORT_DESCRIPTION);
    }

    /**
     * Context sensitive help; none by default.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Simply delegates to display name.
     */
    public String toString() {return displayName();}

    /**
     * Fills the given sheet set with the properties that are not hidden.
     */
    public void fillInSheetSet(Sheet.Set sheetSet)
        throws NoSuchMethodException, IntrospectionException {

        // The id is never put on the sheet. Every other property appears, in this order, unless a
        // subclass hides it through hideProperty.
        if (!hideProperty(PROP_NAME)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_NAME));
        }
        if (!hideProperty(PROP_DOMAIN)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_DOMAIN));
        }
        if (!hideProperty(PROP_CONFIG)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_CONFIG));
        }
        if (!hideProperty(PROP_ROOTDIR)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_ROOTDIR));
        }
        if (!hideProperty(PROP_START_OPTIONS)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_START_OPTIONS));
        }
        if (!hideProperty(PROP_DEPLOY_OPTIONS)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_DEPLOY_OPTIONS));
        }
        if (!hideProperty(PROP_SHUTDOWN_OPTIONS)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_SHUTDOWN_OPTIONS));
        }
        if (!hideProperty(PROP_HOSTNAME)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_HOSTNAME));
        }
        if (!hideProperty(PROP_ADMIN_HOSTNAME)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_ADMIN_HOSTNAME));
        }
        if (!hideProperty(PROP_PORT)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_PORT));
        }
        if (!hideProperty(PROP_ADMIN_PORT)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_ADMIN_PORT));
        }
        if (!hideProperty(PROP_USERNAME)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_USERNAME));
        }
        // The password is the only property shown with PasswordPropertySupport; all others use the
        // plain string editor.
        if (!hideProperty(PROP_PASSWORD)) {
            sheetSet.put(new PasswordPropertySupport(this, String.class, PROP_PASSWORD));
        }
        if (!hideProperty(PROP_USERDEFINED)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_USERDEFINED));
        }
        if (!hideProperty(PROP_DEBUGGER_CONNECTOR)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_DEBUGGER_CONNECTOR));
        }
        if (!hideProperty(PROP_DEBUGGER_ADDRESS)) {
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_DEBUGGER_ADDRESS));
        }


    }

    /**
     * Simple predicate used to verify properties sets if needed.
     */
    protected boolean validate(Object current, Object proposed, final String prop) {
        // Returning false here means "no change". A setter given the value it already holds, or
        // null over null, returns before assigning and fires no property change event.
        if (null == current && null == proposed) {
            return false;
        }
        // Equality is tested with equals on the current value, so a different String with the same
        // text counts as unchanged. Setting a non-null property back to null is not caught here
        // and reaches the validator with null.
        if ((current != null) && (current.equals(proposed))) {
            return false;
        }
        // findValidator returns null in this class, so only subclasses that override it add
        // checking for a given property name.
        Validator validator = findValidator(prop);
        // A rejecting validator aborts the setter with IllegalArgumentException before any field
        // changes or any event fires. With no validator, every differing value is accepted,
        // including null and blank strings.
        if ((validator != null) && (!validator.validate(proposed))) {
            throw new IllegalArgumentException();
        }
        return true;
    }

    /**
     * Simply a hook used to install a validation predicate for the given property name.
     */
    protected Validator findValidator(final String property) {return null;}

    /**
     * predicate used to hide properties.
     */
    public boolean hideProperty(final String property) {return false;}

    /**
     * Add a list of Actions.
     */
    public void fillInActions(List list) {
        list.add (SystemAction.get(LiteInstanceNode.SetDefaultAppServerAction.class));
        list.add (SystemAction.get(LiteInstanceNode.SetDefaultWebServerAction.class));
        list.add (SystemAction.get(LiteInstanceNode.StartInstanceAction.class));
        list.add (SystemAction.get(LiteInstanceNode.DebugInstanceAction.class));
        list.add (SystemAction.get(LiteInstanceNode.StopInstanceAction.class));
        list.add (SystemAction.get(LiteInstanceNode.CheckInstanceAction.class));
        list.add (SystemAction.get(LiteInstanceNode.DeleteInstanceAction.class));
        // A null entry in a NetBeans action list is shown as a separator. It splits the instance
        // lifecycle actions from help and properties.
        list.add (null);
        list.add (SystemAction.get(LiteInstanceNode.HelpURLAction.class));
        list.add (SystemAction.get(PropertiesAction.class));
    }

    /**
     * Returns the default instance icon basename.
     * @return the default icon name
     */
    public final String getIconBase() {
        // As with shortDescription, the runtime class is used, so a subclass bundle can name its
        // own icon. DEFAULT_ICON_BASE is the fallback.
        return BundleUtil.resourceValue(this.getClass(), "IconBase", DEFAULT_ICON_BASE);
    }

    /**
     * Adds a listener for property changes.
     * @param listener the listener to be added
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // Listeners are kept in the PropertyChangeSupport, which is serialized with the model.
        // Only listeners that are themselves Serializable are written out with it.
        propertyChangeSupport().addPropertyChangeListener(listener);
    }

    /**
     * Removes property changes listener.
     * @param listener the listener to be removed
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport().removePropertyChangeListener(listener);
    }

    /**
     * Returns the <code>AntProjectCookie</code> associated with the instance.
     * @return the project cookie for the instance
     */
    public AntProjectCookie antProjectCookie() {
        return instanceCookie().antProjectCookie();
    }

    /**
     * Pushes the instance's Ant properties into the given properties,
     * delegating to the instance cookie.
     * @param targetProps an intial and expandable set of Ant properties
     */
    public void pushAntProperties(final Properties targetProps)
        throws IllegalAccessException, InvocationTargetException {
        instanceCookie().pushAntProperties(targetProps);
    }

    /**
     * Initializes a property into the Ant Property map.
     * @param targetProps an intial and expandable set of properties
     * @param shortName the short name of the property to push.
     * @param value is the property's value object
     */
    public void pushProperty(final Properties targetProps, final String shortName, final String value) {
        instanceCookie().pushProperty(targetProps, shortName, value);
    }

    // **************************************************************************
    // Instance actions
    // **************************************************************************

    /**
     * Stops the instance through the instance cookie.
     */
    public void doStop() {
        if (DEBUG) Debug.verboseWithin(this, "doStop");
        // This reads the field directly, so like the other do* actions it needs the cookie to have
        // been created beforehand.
        instanceCookie.stopInstance();
    }

    /**
     * Starts the instance through the instance cookie.
     */
    public void doStart() {
        if (DEBUG) Debug.verboseWithin(this, "doStart");
        instanceCookie.startInstance();
    }

    /**
     * Starts the instance in debug mode through the instance cookie.
     */
    public void doStartInDebug() {
        if (DEBUG) Debug.verboseWithin(this, "doStartInDebug");
        instanceCookie.debugInstance();
    }

    /**
     * Checks the instance status through the instance cookie.
     */
    public void doCheckStatus() {
        if (DEBUG) Debug.verboseWithin(this, "doCheckStatus");
        instanceCookie.checkInstance();
    }

    /**
     * Refreshing the deployed modules is not implemented.
     */
    public void doRefreshDeployedModules() {
        if (DEBUG) Debug.verboseWithin(this, "doRefreshDeployedModules NOT IMPLEMENTED");
    }

    /**
     * Shows the instance log in the browser, if there is one.
     */
    public void doShowLog() {
        if (DEBUG) Debug.verboseWithin(this, "doShowLog");
        // log() is called twice, once for the test and once for the display, so an override should
        // return the same URL on both calls.
        if (null != log()) {
            HtmlBrowser.URLDisplayer.getDefault().showURL(log());
        }
    }

    /**
     * Shows the admin service in the browser, if there is one.
     */
    public void doLaunchAdmin() {
        if (DEBUG) Debug.verboseWithin(this, "doLaunchAdmin");
        // admin() is likewise evaluated twice; the browser opens only when it is non-null.
        if (null != admin()) {
            HtmlBrowser.URLDisplayer.getDefault().showURL(admin());
        }
    }

    /**
     * Launches the browser to the help URL.
     */
    public void doLaunchHelp() {
        if (null != helpURL()) {
            HtmlBrowser.URLDisplayer.getDefault().showURL(helpURL());
        }
    }
}
