/*
 * Acts as the server-type entry point that the IDE's J2EE framework talks to: it lazily creates
 * and caches one configuration-support object per module kind, creates and reads server-specific
 * deployment descriptor graphs, and builds command-line fragments (java executable, class path,
 * native library path, security policy, home option) for launching server tools. Server instances
 * are loaded once from the persisted options into the instances Vector, mirrored as child nodes of
 * a single WeblogicNode, and written back as a whole array after every add or remove. getNode() is
 * the gate that guarantees both the list and the node exist, so most instance and home methods
 * call it first. Whether the home uses the version 7 layout is probed once and cached until
 * reset().
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.WeblogicAppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.web.WeblogicWebItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.web.WeblogicWebSupport;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.ErrorManager;
import org.openide.nodes.Node;
import org.openide.options.SystemOption;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

public class WeblogicServer implements AppServer, Node.Cookie, WeblogicConstants {
  // Class init.
  //..............................................................................
  static final private ResourceBundle bundle =
      NbBundle.getBundle(Installer.class);

  /**
   * The spaces on both sides let buildClientDeployCommand join the class path, this class name and
   * the quoted ear file with no separators of its own.
   */
  static private String CLIENT_DEPLOYER = " weblogic.ClientDeployer ";

  // Instance vars.
  //..............................................................................
  private Vector /* WeblogicAppServerInstance */ instances = null;
  /**
   * After loading, this holds the largest stored instance ID, and getNextSeqNum pre-increments it,
   * so with stored IDs 2 and 5 the next new instance gets 6.
   */
  private int instanceSeq = 0;                // counter - sequence for instance numbers
  /**
   * The support objects below start as null and are created on first request by their getters,
   * which then hand back the same object on every later call.
   */
  protected EjbConfigSupport ejbSupport;
  protected WebConfigSupport webSupport;
  protected EjbModuleConfigSupport ejbModuleSupport;
  protected AppClientConfigSupport appClientSupport;
  protected ServerImport serverImport;

  static private String JAVA = "java";

  static private String NETBEANS_DEPLOYMENT_FILENAME =
      "com/sun/forte4j/j2ee/appsrv/weblogic/resources/netbeans.xml";  // NOI18N


  /**
   * Created once by getNode, which also attaches a child node for each loaded instance.
   */
  private WeblogicNode myNode;
  /**
   * Static, so a failure to read the embedded database settings is logged at most once per JVM,
   * however many server objects exist.
   */
  private static boolean warned = false;
  /**
   * Three states: null means the home has not been probed yet, otherwise the cached probe result
   * that reset() clears.
   */
  private Boolean isWlHomeVersion7;
    
    public AppClientConfigSupport getAppClientConfigSupport() {
        if (appClientSupport == null) {
            appClientSupport = new WeblogicAppClientSupport(this);
        }
        return appClientSupport;
    }
    
    // For AppAsm support.
    public AppAssemblyConfigSupport getApplicationConfigSupport() {
        // Unlike the other support getters, this builds a new object on every call instead of
        // caching one.
        return new WeblogicAppAsmSupport(this);
    }
    
    // For Ejb support.
    public EjbConfigSupport getEjbConfigSupport() {
        if (ejbSupport == null) {
            ejbSupport = new WeblogicEjbSupport(this);
        }
        return ejbSupport;
    }
    
    public EjbModuleConfigSupport getEjbModuleConfigSupport() {
        if (ejbModuleSupport == null)
            ejbModuleSupport = new WeblogicEjbModuleSupport(this);
        return ejbModuleSupport;
    }
    
    // Import support.
    public ServerImport getServerImport() {
        if (serverImport == null) {
            serverImport = new WeblogicImport();
        }
        return serverImport;
    }
    
    // For Web support.
    public WebConfigSupport getWebConfigSupport() {
        if (webSupport == null) {
            webSupport = new WeblogicWebSupport(this);
        }
        return webSupport;
    }
    
    public ConnectorConfigSupport getConnectorConfigSupport() {
        return null;
    }
    
    
    // Server support (AppServer).
    
    public WebServerInstance[] getWebServerInstances() {
        return null;
    }
    
    public ServerInstance[] getServerInstances() {
        return getWeblogicAppServerInstances();
    }
    
    /**
     * getInstances runs first so the Vector is non-null; toArray then fills the exact-sized typed
     * array, which is why the cast is valid.
     */
    public WeblogicAppServerInstance[] getWeblogicAppServerInstances() {
        getInstances();
        WeblogicAppServerInstance[] rval = new WeblogicAppServerInstance[instances.size()];
        return (WeblogicAppServerInstance[])instances.toArray(rval);
    }
    
    // File types supported.
    public boolean supportsWarFiles() {
        return false;
    }
    public boolean supportsEjbJarFiles() {
        return true;
    }
    public boolean supportsEarFiles() {
        return true;
    }
    public boolean supportsRarFiles() {
        return true;
    }
    /**
     * Only the value 13 is accepted; any other version number yields false.
     */
    public boolean supportsJ2eeVersion(int vers) {
        return (vers == 13);
    }
    public String getNetbeansDeploymentXml() {
        return NETBEANS_DEPLOYMENT_FILENAME;
    }
    
    // Misc set/get.
    public ServerInstanceNode getInstanceNode() {
        return null;
    }
    
    
    public String getDisplayName() {
        return NbBundle.getMessage(getClass(),"LBL_ServerRegistryNode");
    }
    public String getShortName() {
        return NbBundle.getMessage(getClass(),"TTL_TabName");
    }
    public String getID() {
        return getDisplayName();
    }
    public ServerInstance getInstance(String id) {
        return null;
    }
    
    
    // Private methods.
    private void getInstances() {
        // No lock on the instances array...
        if (instances != null) return;
        // The Vector is assigned before the loop, so a second call returns at once even if this
        // one is still filling it.
        instances = new Vector();
        ServerData opt = getServerData();
        WeblogicInstanceData[] arr = opt.getInstances();
        
        for (int i = 0; i < arr.length; i++) {
            WeblogicAppServerInstance si = new WeblogicAppServerInstance(this, arr[i]);
            instances.add(si);
            // Tracks the maximum ID, not the last one, because stored IDs need not be in order.
            if (arr[i].getID() > instanceSeq) {
                instanceSeq = arr[i].getID();
            }
        }
    }
    
    /**
     * Builds the node on first call and adds the instance nodes in list order; later calls return
     * the same node, and additions after that reach it only through addInstance and
     * removeInstance.
     */
    public Node getNode() {
        if (myNode == null) {
            myNode = new WeblogicNode(this);
            getInstances();
            for (Enumeration e = instances.elements(); e.hasMoreElements(); ) {
                ServerInstance si = (ServerInstance)e.nextElement();
                myNode.addInstance(si.getInstanceNode());
            }
        }
        return myNode;
    }
    
    
    public ServerData getServerData() {
        // With true, SystemOption.findObject creates the Options singleton if it does not exist
        // yet, so this does not return null for a missing option; the cast requires Options to be
        // a ServerData.
        return (ServerData) SystemOption.findObject(com.sun.forte4j.j2ee.appsrv.weblogic.Options.class, true);
    }
    
    public void addInstance(ServerInstance inst) {
        // Besides the node, this loads the stored instances, so the add below goes into a list
        // that already holds them and is not lost by a later lazy load.
        getNode(); // in case not there yet
        instances.add(inst);
        setInstances();
        myNode.addInstance(inst.getInstanceNode());
    }
    
    /**
     * Persists the whole list, not a delta; every element must be a WeblogicAppServerInstance
     * because of the cast, and an empty list stores an empty array.
     */
    private void setInstances() {
        ServerData opt = getServerData();
        int size = instances.size();
        WeblogicInstanceData[] data = new WeblogicInstanceData[size];
        for (int i = 0; i < size; i++) {
            data[i] = ((WeblogicAppServerInstance)instances.get(i)).getData();
        }
        opt.setInstances(data);
    }
    
    public void removeInstance(WeblogicAppServerInstance inst) {
        getNode();
        // The instance is dropped from the list and the options are rewritten before it is
        // notified and its node is removed.
        instances.remove(inst);
        setInstances();
        inst.notifyRemoval();
        myNode.removeInstance(inst.getInstanceNode());
    }
    
    public int getNextSeqNum() {
        // getNode forces the stored IDs to be loaded, so the increment starts from the highest
        // stored ID rather than from zero.
        getNode();
        return ++instanceSeq;
    }
    
    
    // Weblogic specific stuff.
    
    public String getHome() {
        // The home is held by the node, so asking for it may create the node and load all
        // instances.
        return ((WeblogicNode)getNode()).getHome();
    }
    
    /** Returns the home directory, reporting an error if it is not set. */
    public String getValidatedHome() {
        // A null or blank home is reported but still returned, so callers go on and build paths
        // from it.
        String home = getHome();
        if (home == null || home.trim().equals("")) {
            WeblogicUtil.reportError(bundle.getString("WLASI_NoWeblogicHome"));  // NOI18N
        }
        return home;
    }
    
    public String getJdkHome() {
        return getServerData().getJdkHome();
    }
    
    /**
     * Resolution order: the configured JDK home if it is not blank, then a directory under the
     * parent of the home whose name contains "jdk" in any letter case, then the java.home system
     * property; null only if all three fail. getHome must be non-null here, because new File with
     * a null String throws NullPointerException.
     */
    private String getJavaHome() {
        String javaHome = getJdkHome();
        if (javaHome != null && javaHome.trim().length() != 0) {
            return javaHome;
        }
        File beahome = (new File(getHome())).getParentFile();
        if (beahome != null) {
            File[] jdkdirs = beahome.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    if (f.getName().toLowerCase().indexOf("jdk") > -1) {
                        return true;
                    }
                    return false;
                }
            });
            if (jdkdirs != null && jdkdirs.length > 0) {
                // Takes the last match of listFiles, whose order the File API does not specify, so
                // with several JDK directories the choice depends on the file system.
                javaHome = jdkdirs[jdkdirs.length - 1].getPath();
                return javaHome;
            }
        }
        javaHome = System.getProperty("java.home");
        if (javaHome == null) return null;
        javaHome = javaHome.trim();
        if (javaHome.length() == 0) return null;
        return javaHome;
    }
    
    /**
     * Builds javaHome + separator + bin + separator + java, so "C:\jdk" becomes "C:\jdk\bin\java";
     * with no home at all the bare "java" is returned and left to the PATH lookup.
     */
    public String getJava() {
        String javaHome = getJavaHome();
        if (javaHome == null) {
            return JAVA;
        }
        // Surrounding double quotes are stripped first so they cannot end up in the middle of the
        // composed path.
        javaHome = WeblogicUtil.trimDoubleQuotes(javaHome);
        StringBuffer sb = new StringBuffer(100);
        sb.append(javaHome);
        // A home that already ends with a separator, such as "/usr/jdk/", does not get a doubled
        // one.
        if (!javaHome.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append("bin");
        sb.append(File.separator);
        sb.append(JAVA);
        return sb.toString();
    }
    
    public String getExtLibPath() {
        return WeblogicUtil.trimDoubleQuotes(getServerData().getExtLibPath());
    }
    
    
    private String getDefaultWeblogicLibraryPath() {
        StringBuffer sb = new StringBuffer(100);
        // Starts from the validated home, so a missing home is reported before the path is built.
        sb.append(getValidatedHome());
        sb.append(File.separator);
        // If we are running Weblogic 7, we need the server suffix
        if (isWlHomeVersion7()) {
            sb.append("server" + File.separator);
        }
        int platform = Utilities.getOperatingSystem();
        // Values of Utilities.getOperatingSystem(): 64 AIX, 32 HP-UX, 8 Solaris, 16 Linux
        switch(platform) {
        case 64:
            // These subpaths use '/' on every platform; only the non-Unix default branch appends a
            // bare "bin".
            sb.append("lib/aix");
            break;
        case 32:
            sb.append("lib/hpux11");
            break;
        case 8:
            sb.append("lib/solaris");
            break;
        case 16:
            sb.append("lib/linux");
            break;
        default:
            sb.append("bin");
            break;
        }
        return sb.toString();
    }
    
    /**
     * The extra library path comes first so its entries are searched before the server's default
     * native directory; with extra path /opt/ext on Linux and a version 7 home at /wl the value is
     * /opt/ext:/wl/server/lib/linux, passed through doubleQuotePathNames.
     */
    public String getLibPathOption() {
        StringBuffer sb = new StringBuffer(100);
        String libpath = getExtLibPath();
        if (libpath != null) {
            sb.append(libpath);
            sb.append(File.pathSeparator);
        }
        sb.append(getDefaultWeblogicLibraryPath());
        return " -Djava.library.path=" +
                WeblogicUtil.doubleQuotePathNames(sb.toString());
    }
    
    public String getExtClassPath() {
        return getServerData().getExtClassPath();
    }
    
    
    /**
     * Returns the web services jars under the netbeans.home property, or an empty string when that
     * property is unset; a version 7 home gets only jwsdp-common.jar, any other home also gets
     * servlet.jar after a path separator.
     */
    public String classPathForWebServices() {
        String nbhome = System.getProperty("netbeans.home"); // NOI18N
        if (nbhome == null) return "";
        StringBuffer sb = new StringBuffer(100);
        sb.append(nbhome);
        sb.append(File.separator);
        sb.append("jwsdp");
        sb.append(File.separator);
        sb.append("jwsdp-common-lib");
        sb.append(File.separator);
        sb.append("jwsdp-common.jar");
        if (isWlHomeVersion7() ) return sb.toString();
        sb.append(File.pathSeparator);
        
        sb.append(nbhome);
        sb.append(File.separator);
        sb.append("jwsdp");
        sb.append(File.separator);
        sb.append("common");
        sb.append(File.separator);
        sb.append("lib");
        sb.append(File.separator);
        sb.append("servlet.jar");
        return sb.toString();
    }
    
    /**
     * Appends the client and server jars of the embedded database to sb, each preceded by a path
     * separator. For a version 7 home they are looked up in wlHome; otherwise the directory is
     * read from the s1studio.pointbase.home key of pointbase.ini in the pointbase folder of the
     * netbeans.user directory.
     */
    void appendPointBaseClassPath(StringBuffer sb, String wlHome) {
        String pointbaseDir = wlHome;
        if (!isWlHomeVersion7()) {
            String userdir = System.getProperty("netbeans.user"); // NOI18N
            Properties p = new Properties();
            try {
                File pointbasedir = new File(userdir, "pointbase");
                File pointbaseIni = new File(pointbasedir, "pointbase.ini");
                FileInputStream in = new FileInputStream(pointbaseIni);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                pointbaseDir = p.getProperty("s1studio.pointbase.home");
            } catch (Throwable ioe) {
                if( !warned ) {
                    ErrorManager.getDefault().log(ioe.toString());
                    warned = true;
                }
                return;
            }
        }
        // Reached when the ini file lacks the key, in which case nothing is appended.
        if (pointbaseDir == null) return;
        File pbclient = WeblogicUtil.getLatestJar(new File(pointbaseDir), "pbclient");
        File pbserver = WeblogicUtil.getLatestJar(new File(pointbaseDir), "pbserver");
        
        // getLatestJar may find nothing, and a jar that does not exist on disk is skipped, so sb
        // gains zero, one or two entries.
        if (pbclient != null && pbclient.exists()) {
            sb.append(File.pathSeparator);
            sb.append(pbclient);
        }
        if (pbserver != null && pbserver.exists()) {
            sb.append(File.pathSeparator);
            sb.append(pbserver);
        }
    }
    
    /**
     * Client-side form: no web services jars and no database jars are added.
     */
    public String getWeblogicJarClassPath(String additionalClassPath) {
        return getWeblogicJarClassPath(additionalClassPath, false);
    }
    
    /**
     * Result layout: " -cp " then an optional quote, then [web services jars :] extra class path :
     * weblogic_sp.jar : weblogic.jar [database jars] [: additionalClassPath], then the closing
     * quote; on non-Unix systems the quotes keep paths with spaces as one argument.
     */
    public String getWeblogicJarClassPath(String additionalClassPath,
    boolean serverSide) {
        String home = getValidatedHome();
        String libdir = home + File.separator;
        // A version 7 home keeps its jars under server/lib, any other home under lib directly.
        if (isWlHomeVersion7() ) {
            libdir = home + File.separator + "server" + File.separator + "lib";
        }else {
            libdir = libdir + "lib";
        }
        File spFile = new File(libdir, "weblogic_sp.jar");
        File file = new File(libdir, "weblogic.jar"); // NOI18N
        StringBuffer sb = new StringBuffer(100);
        sb.append(" -cp ");
        if (!Utilities.isUnix())
            sb.append("\"");
        // On the server side the web services jars go first, ahead of the extra class path and the
        // server jars.
        if (serverSide) {
            sb.append(classPathForWebServices());
            sb.append(File.pathSeparator);
        }
        sb.append(getExtClassPath());
        sb.append(File.pathSeparator);
        // weblogic_sp.jar is listed before weblogic.jar, so its classes are found first when both
        // define the same class.
        sb.append(spFile.getPath());
        sb.append(File.pathSeparator);
        sb.append(file.getPath());
        if (serverSide) {
            appendPointBaseClassPath(sb, home);
        }
        
        if (additionalClassPath != null) {
            sb.append(File.pathSeparator);
            sb.append(additionalClassPath);
        }
        if (!Utilities.isUnix())
            sb.append("\"");
            return sb.toString();
    }
    
    
    /** Retrieving the version of the Weblogic home dir */
    public boolean isWlHomeVersion7() {
        if (isWlHomeVersion7 != null )
            return isWlHomeVersion7.booleanValue();
            
            File serverDir = new File(getHome(), "server");
            if (serverDir.exists() && serverDir.isDirectory() ) {
                isWlHomeVersion7 = Boolean.TRUE;
            } else {
                isWlHomeVersion7 = Boolean.FALSE;
            }
            
            return isWlHomeVersion7.booleanValue();
    }
    
    public EjbCustomData.Ejb getEjbItem(EjbStandardData.Ejb dataobj,
    ConfigInputStream[] files) throws IOException {
        return new WeblogicEjbItem(dataobj, this, files);
    }
    
    /**
     * Builds a descriptor graph holding one bean entry named name; with table information it also
     * adds a mapping of that bean to the table and schema with one field map per column. Only
     * files[0] is written, so the array must have at least one element.
     */
    public void createEjbCustomData(String name, ConfigOutputStream[] files,
    EjbTableInformation tableInfo) throws IOException {
        WeblogicEjbJar dd = WeblogicEjbJar.createGraph();
        WeblogicEnterpriseBean ejbDD = new WeblogicEnterpriseBean();
        dd.addWeblogicEnterpriseBean(ejbDD);
        ejbDD.setEjbName(name);
        
        if (tableInfo != null) {
            WeblogicRdbmsJar rdbmsDD = new WeblogicRdbmsJar();
            dd.setWeblogicRdbmsJar(rdbmsDD);
            WeblogicRdbmsBean cmpDD = new WeblogicRdbmsBean();
            cmpDD.setEjbName(name);
            // Database inserts for new beans are deferred until ejbPostCreate rather than done at
            // create time.
            cmpDD.setDelayDatabaseInsertUntil("ejbPostCreate");
            cmpDD.setTableName(tableInfo.getTableName());
            cmpDD.setDbSchema(tableInfo.getSchemaName());
            rdbmsDD.addWeblogicRdbmsBean(cmpDD);
            EjbColumnInformation[] columns = tableInfo.getColumnInfoList();
            // Column order in the table information is kept as the order of the field maps.
            for (int i = 0; i < columns.length; i++) {
                EjbColumnInformation column = columns[i];
                FieldMap fieldMap = new FieldMap();
                fieldMap.setCmpField(column.getFieldName());
                fieldMap.setDbmsColumn(column.getColumnName());
                cmpDD.addFieldMap(fieldMap);
            }
        }
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    /**
     * The written module descriptor has no beans, only an empty mapping section, so later bean
     * entries can be added to both.
     */
    public void createEjbModuleCustomData(String name, ConfigOutputStream[] files) throws IOException {
        WeblogicEjbJar dd = WeblogicEjbJar.createGraph();
        dd.setWeblogicRdbmsJar(new WeblogicRdbmsJar());
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    public CustomDataRoot getEjbModuleCustomData(EjbModuleStandardData.Module data, ConfigInputStream[] files)
    throws IOException {
        return new WeblogicEjbModuleItem(this, data, files);
    }
    
    /**
     * Writes a web descriptor whose four sub-descriptors are present but empty, so editors can
     * fill them without creating them first.
     */
    public void createWebModuleCustomData(String name, ConfigOutputStream[] files) throws IOException {
        WeblogicWebApp dd = WeblogicWebApp.createGraph();
        dd.setReferenceDescriptor(new ReferenceDescriptor());
        dd.setSessionDescriptor(new SessionDescriptor());
        dd.setJspDescriptor(new JspDescriptor());
        dd.setCharsetParams(new CharsetParams());
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    public WebCustomData.WebConfigurator getWebModuleCustomData(WebStandardData.WebModule webObj, ConfigInputStream[] files)
    throws IOException {
        return new WeblogicWebItem(webObj, this, files);
    }
    
    /**
     * Writes nothing to the given streams; the assembly item reads whatever they hold.
     */
    public void createAsmCustomData(String name, ConfigOutputStream[] files) throws IOException {
    }
    
    public CustomDataRoot getAsmCustomData(StandardData data, ConfigInputStream[] files) throws IOException {
        return new WeblogicAppAsmItem(this, data, files);
    }
    
    /** Return a prefix that can identify server instances as deployed by this type
     * of server.
     * @return <strong>non-null</strong> prefix
     */
    public String getInstancePrefix() {
        return NbBundle.getMessage(Installer.class, "WLASI_WLInstance"); // NOI18N
    }
    
    /**
     * Points at weblogic.policy under home/lib, or home/server/lib for a version 7 home; it uses
     * getHome, so a missing home is not reported here.
     */
    public String getSecurityPolicyOption() {
        StringBuffer sb = new StringBuffer(100);
        sb.append(getHome());
        sb.append(File.separator);
        if (isWlHomeVersion7() ) {
            sb.append("server");
            sb.append(File.separator);
        }
        sb.append("lib");
        sb.append(File.separator);
        sb.append("weblogic.policy");
        return " -Djava.security.policy="
                + WeblogicUtil.doubleQuotePathNames(sb.toString());
    }
    
    /**
     * Returns the -Dbea.home= option pointing to the parent folder
     * of the Weblogic home.
     */
    public String getBeaHomeOption() {
        // The parent is written as home + separator + "..", for example /wl/.. for home /wl,
        // rather than being resolved to a directory name.
        StringBuffer sb = new StringBuffer(100);
        sb.append(getHome());
        sb.append(File.separator);
        sb.append("..");
        return " -Dbea.home="
                + WeblogicUtil.doubleQuotePathNames(sb.toString());
    }
    
    /**
     * Call after the home changes, so the next isWlHomeVersion7 call probes the directory layout
     * again.
     */
    public void reset() {
        isWlHomeVersion7 = null;
    }
    
    /**
     *
     * @param earFileName java.lang.String
     * @param appName java.lang.String
     * @return java.lang.String
     */
    public String buildClientDeployCommand(String earFileName, String appName) {
        // Proxy settings are copied from this JVM's system properties into the deployer's command
        // line.
        String proxyHost = System.getProperty("http.proxyHost"); // NOI18N
        String proxyPort = System.getProperty("http.proxyPort"); // NOI18N
        String proxyHostProperty = "";
        String proxyPortProperty = "";
        // If proxyHost is null or blank then there is no validity in having a port
        // If proxyPort is null or blank then only the proxyHost will be passed in
        if (proxyHost != null && !proxyHost.trim().equals("")) {
            proxyHostProperty = " -Dhttp.proxyHost=" + proxyHost;
            if (proxyPort != null && !proxyPort.trim().equals("")) {
                proxyPortProperty = " -Dhttp.proxyPort=" + proxyPort;
            }
        }
        // Joins, in order: java executable, proxy options, " -cp ..." class path, deployer class,
        // quoted ear file, a space and the application name; each fragment brings its own leading
        // space, for example java -Dhttp.proxyHost=h -cp ... weblogic.ClientDeployer app.ear
        // myApp.
        return getJava() + proxyHostProperty + proxyPortProperty + getWeblogicJarClassPath(null) + CLIENT_DEPLOYER + WeblogicUtil.doubleQuotePathNames(earFileName) + " " + appName;
    }
    
}
