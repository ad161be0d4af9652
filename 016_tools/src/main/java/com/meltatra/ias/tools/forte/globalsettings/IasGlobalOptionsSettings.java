/*
 * Keeps the plugin's global IDE options as a NetBeans SystemOption singleton. Simple settings are
 * stored as option properties: temp directory, reporter level, log interval, security role users
 * and groups, register flags, install directory and deploy latency. Admin instances, server
 * instances and resource definitions live in static lists shared by all callers. The static
 * initializer fills those lists through a reader class loaded from the plugin class loader, and
 * writeExternal saves them back in the same order. List mutators fire property changes, and a
 * server instance belongs to the admin instance whose host and port equal its admin host and admin
 * port.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import com.meltatra.ias.tools.common.datasource.IDSBean;
import com.meltatra.ias.tools.common.deploy.IAdminInstanceBean;
import com.meltatra.ias.tools.common.deploy.IJdbcConnectionPool;
import com.meltatra.ias.tools.common.deploy.IJmsResource;
import com.meltatra.ias.tools.common.deploy.IMailResource;
import com.meltatra.ias.tools.common.deploy.IPMFactory;
import com.meltatra.ias.tools.common.deploy.IServerInstanceBean;
import com.meltatra.ias.tools.common.util.ViewLogInterval;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class IasGlobalOptionsSettings extends SystemOption {


    /** Generated Serial Version UID */
    static final long serialVersionUID = 6075618933219905520L;

    /**
     * Cached singleton, filled lazily by getSingleton; stays null until the first call.
     */
    private static IasGlobalOptionsSettings DEFAULT;
    /**
     * Fallback deploy latency, used when nothing was read or stored, or when a given value does
     * not parse as an integer.
     */
    private static String DEFAULT_LATENCY_PERIOD="0";

    private boolean initialized = false;

    // false if the jdk version is 1.3 or older
    private boolean correctVersion=true;


    /**
     * Key under which the install directory is stored with putProperty and read back with
     * getProperty.
     */
    public static final String PROP_IASInstallDirectory = "IASInstallDirectory";

    // Admin Instance
    private static List AdminInstances;

    // Server Instance
    private static List ServerInstances = new ArrayList();

    // DataSource Instance.
    private static List DataSourcesList;

    // PersistenceManagerFactory Instances
    private static List PMFactoryList;

    // Jms Instances
    private static List JmsResourceList;

    //Mail Resources Instances
    private static List MailResourceList;

    //Jdbc ConnectionPool Instances
    private static List JdbcConnectionPoolList;


    //List to store server instances on local machine
    private static List InstancesList;

    //Latency Time for Deployment on multiple systems
    private static String deployLatencyTime = DEFAULT_LATENCY_PERIOD;

    static {
	/** List to store list of configured administrative instances */
	AdminInstances = new ArrayList();

	/** List to store list of configured server instances from admin instances */
	ServerInstances = new ArrayList();

	/** List to store list of datasources from admin instances */
	DataSourcesList = new ArrayList();

	/** List to store list of persistenceManagerFactories from admin instances */
	PMFactoryList = new ArrayList();


	/** List to store list of Jms from admin instances */
	JmsResourceList = new ArrayList();

	/** List to store list of mail resources from admin instances */
	MailResourceList = new ArrayList();

	/** List to store list of jdbc connection pools */
	JdbcConnectionPoolList = new ArrayList();

	/** List to store list of Instances from Admin instance */
	InstancesList = new ArrayList();

	//Read admin and server instances configuration
	readIasSettings();



    }


    /**
     * getReporterLevel and getLogInterval are called for their side effects, pushing the stored
     * levels into Reporter and ViewLogInterval. The null checks matter because readIasSettings,
     * run from the static initializer, replaces each list with the reader's result, which is not
     * checked there. Empty lists are swapped in so later add and remove calls work on a real list.
     */
    protected void initialize () {
	super.initialize ();

	getReporterLevel();
	getLogInterval();
	Reporter.verbose("in IasGlobalOptionsSettings initialize ServerInstances="+ServerInstances);

	if(AdminInstances == null)
	    AdminInstances = new ArrayList();
	if(ServerInstances == null)
	    ServerInstances = new ArrayList();
	if(DataSourcesList == null)
	    DataSourcesList = new ArrayList();
	if(PMFactoryList == null)
	    PMFactoryList = new ArrayList();
	if(JmsResourceList == null)
	    JmsResourceList = new ArrayList();
	if(MailResourceList == null)
	    MailResourceList = new ArrayList();

	if(JdbcConnectionPoolList == null)
	    JdbcConnectionPoolList = new ArrayList();


	Reporter.verbose("in IasGlobalOptionsSettings initialize this="+this);
    }

    /**
     * Calls getSingleton first so the shared option object exists before the label is looked up in
     * the bundle under LBL_settings.
     */
    public String displayName () {
	getSingleton(); // to initialize the list if necessary
	return NbBundle.getMessage (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, "LBL_settings"); // NOI18N
    }

    /**
     * findObject with true creates the option instance if none exists yet. The result is cached in
     * DEFAULT, so later calls skip the lookup.
     */
    public static IasGlobalOptionsSettings getSingleton () {
	if (DEFAULT == null) {
	    DEFAULT = (IasGlobalOptionsSettings)findObject (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, true);
	}

	return DEFAULT;
    }

    public HelpCtx getHelpCtx () {
	return new HelpCtx("S1_options.html"); // NOI18N
    }

    /**
     * A stored TempDir is returned only when it is a File that still exists. Otherwise a tmpas
     * folder under the netbeans.user directory is built and passed to setTempDir, which creates
     * and stores it. For example, /home/u/.ide becomes /home/u/.ide/tmpas on Unix.
     */
    public File getTempDir() {
	Object o = getProperty("TempDir");    // NOI18N
	if ( (o != null) && (o instanceof File) && (((File)o).exists()) ) {
	    return (File)o;
	} else {
	    String forteUserDir = System.getProperty("netbeans.user");    // NOI18N
	    File dir;
	    if( isUNIX() ) {
		dir = new File(forteUserDir + "/tmpas");    // NOI18N
	    } else {
		dir = new File(forteUserDir + "\\tmpas");    // NOI18N
	    }
	    setTempDir(dir);
	    return dir;
	}
    }

    /**
     * Null or empty paths are ignored without any message. A missing directory is first created
     * with mkdirs. The property is stored only if the path then exists and is a directory;
     * otherwise an error dialog is shown and the old value stays.
     */
    public void setTempDir(File d) {
	// setting a temp dir
	if ( (d != null) && (d.getPath().length() > 0) ) {
	    if (!d.exists()) {
		d.mkdirs();
	    }
	    // This branch covers a path naming an existing plain file; the next one covers mkdirs
	    // having failed to create the directory.
	    if ( (d.exists()) && (!d.isDirectory())) {
		NotifyUtil.showError(NbBundle.getMessage (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, "Msg_ChosenDirFile"),NbBundle.getMessage (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, "Err_TempDir"));
		return;
	    } else if (!d.exists()) {
		NotifyUtil.showError(NbBundle.getMessage (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, "Msg_ChosenDirNoExist"), NbBundle.getMessage (iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = classForName("com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings")) : iasGlobalOptionsSettingsClass, "Err_TempDir"));
		return;
	    } else {
		putProperty("TempDir",d, true);    // NOI18N
	    }
	}
    }

    /**
     * Returns reporter level.
     */

    public String getReporterLevel() {
	// Lookup order is the stored option first, then five system properties in turn, and finally
	// 1000. Whichever wins is also pushed into Reporter, so this getter changes global logging as
	// a side effect.
	String lev = (String)getProperty ("ForteReporterDebugLevel"); // NOI18N
	if(lev == null)
	    lev = System.getProperty("ForteReporterDebugLevel");
	if(lev == null)
	    lev = System.getProperty("ReporterDebugLevel");
	if(lev == null)
	    lev = System.getProperty("ReporterSeverityLevel");
	if(lev == null)
	    lev = System.getProperty("ReporterLevel");
	if(lev == null)
	    lev = System.getProperty("Reporter");

	if(lev == null)
	    lev = "1000";

	Reporter.setSeverityLevel(lev);
	return lev;

    }

    /**
     * Stores the level and applies it to Reporter. It mirrors Reporter's resulting level into a
     * system property that getReporterLevel's fallback chain checks first. Then it pushes debug
     * settings to each configured admin instance through reflection on a class from the plugin
     * class loader.
     */
    public void setReporterLevel (String level) {
	InetAddress IP = null;
	putProperty ("ForteReporterDebugLevel", level, true); // NOI18N
	Reporter.setSeverityLevel(level);
	String msg = null;
	List ads = new ArrayList();
	System.setProperty("ForteReporterDebugLevel", ""+Reporter.getSeverityLevel());

	// The level must parse as an integer after trimming. Levels 0 to 6 turn admin debugging on;
	// anything else, for example 7 or -1, turns it off. The debug level passed is always 1.
	int severitylevel = Integer.parseInt(level.trim());
	Class [] argsEnab = new Class[1];
	argsEnab[0] = boolean.class;
	Class [] args = new Class[1];
	args[0] = int.class;
	Object [] objEnab  = new Object[1];
	//Debug level is always set to 1
	Object [] obj = new Object[1];
	obj[0] = new Integer(1);
	//If severity level is between 0 and 6 enable the Admin Debug else disable the same
	if(severitylevel >= 0 && severitylevel < 7 ) {
	    objEnab[0] = Boolean.TRUE;
	}
	else
	    objEnab[0] = Boolean.FALSE;
	try{
	    // Get debug class from the plugin's ClassLoader
	    Class cc = Installer.getIASPluginClassLoader().loadClass("com.meltatra.ias.admin.util.Debug");

	    // Reflection needs the exact parameter types, setEnabled(boolean) and setDebugLevel(int),
	    // hence the primitive class objects in argsEnab and args.
	    Method setEnabled = cc.getMethod("setEnabled", argsEnab);
	    Method setDebugLevel = cc.getMethod("setDebugLevel", args);

	    for(int i=0;i<AdminInstances.size();++i) {
		IAdminInstanceBean instance = getAdminInstance(i);
		try {
		    IP = InetAddress.getByName(instance.getHost());
		    // A throwaway socket to the admin host and port checks reachability first. If the
		    // connect fails, the IOException branch records the instance and no reflective call is
		    // made.
		    Socket s1 = new Socket(IP,instance.getPort());
		    s1.close();
		    //Enable or Disable Debuggig
		    setEnabled.invoke(instance, objEnab);
		    //Set Debug
		    setDebugLevel.invoke(instance, obj);
		}
		catch(UnknownHostException e)  {
		    // Each failure adds the instance's display name, but msg keeps only the latest
		    // exception's text.
		    msg = e.getLocalizedMessage();
		    ads.add(instance.getDisplayName());
		}
		catch (java.io.IOException con) {
		    msg = con.getLocalizedMessage();
		    ads.add(instance.getDisplayName());
		}
		catch(IllegalAccessException iae) {
		    msg = iae.getLocalizedMessage();
		    ads.add(instance.getDisplayName());
		}
		catch(IllegalArgumentException iat) {
		    msg = iat.getLocalizedMessage();
		    ads.add(instance.getDisplayName());
		}
		catch(InvocationTargetException it) {
		    msg = it.getLocalizedMessage();
		    ads.add(instance.getDisplayName());
		}
	    }
	    // One summary line after the loop: for example, two unreachable admins produce a single
	    // info message listing both names.
	    if(!ads.isEmpty()) {
		Reporter.info("Could not set debug level on admin instances "+ads+": "+msg);
	    }
	}
	catch(Exception e) {
	}
    }


    /**
     * Returns log intervel.
     */

    public String getLogInterval() {
	// The stored value, possibly null, goes through ViewLogInterval. The returned string is
	// ViewLogInterval's resulting interval rather than the raw stored text.
	String ms = null;
	ms = (String)getProperty ("ViewLogInterval"); // NOI18N
	ViewLogInterval.setLogInterval(ms);
	ms = ""+ViewLogInterval.getLogInterval();
	return ms;
    }

    /**
     * Persists the raw text but publishes ViewLogInterval's resulting value in the ViewLogInterval
     * system property.
     */
    public void setLogInterval (String ms) {
	putProperty ("ViewLogInterval", ms, true); // NOI18N
	ViewLogInterval.setLogInterval(ms);
	System.setProperty("ViewLogInterval",""+ViewLogInterval.getLogInterval());
    }

    public String [] getGroups() {
	String [] groups = null;
	// Returns the stored array itself, or null if none was ever set; getUsers works the same way.
	groups = (String [])getProperty ("SecurityRoleGroups"); // NOI18N
	return groups;
    }

    public void setGroups(String [] groups) {
	putProperty ("SecurityRoleGroups", groups, true); // NOI18N
    }

    public String [] getUsers() {
	String [] users = null;
	users = (String [])getProperty ("SecurityRoleUsers"); // NOI18N
	return users;
    }

    public void setUsers(String [] users) {
	putProperty ("SecurityRoleUsers", users, true); // NOI18N
    }

    /**
     * These flags are kept as the strings true or false; an unset RegisterRes reads as false.
     */
    public String getRegisterResource() {
	String register = null;
	register = (String )getProperty ("RegisterRes"); // NOI18N
	if ( register == null ) {
	    Reporter.info("RegisterRes returns null");
	    return "false";
	} else {
	    return register;
	}
    }

    public void setRegisterResource(String register) {
	Reporter.info(register);
	putProperty ("RegisterRes", register, true); // NOI18N
    }

    /**
     * An unset PromptUserForRegister reads as true.
     */
    public String getPromptForRegister() {
	String prompt = null;
	prompt = (String )getProperty ("PromptUserForRegister"); // NOI18N
	if ( prompt == null ) {
	    Reporter.info("PromptUserForRegister returns null");
	    return "true";
	} else {
	    return prompt;
	}
    }

    public void setPromptForRegister(String prompt) {
	Reporter.info(prompt);
	putProperty ("PromptUserForRegister", prompt, true); // NOI18N
    }


    /** Getter for property IASInstallDirectory.
     */
    public File getIASInstallDirectory() {
	// On first use the directory is seeded from Installer and then read back from the property, so
	// the returned value is whatever putProperty stored.
	File f = (File) getProperty (PROP_IASInstallDirectory);
	if ( f == null ) {
	    setIASInstallDirectory(Installer.getIASInstallDirectory());
	}
	return (File) getProperty (PROP_IASInstallDirectory);
    }


    /** Setter for property IASInstallDirectory.
     */
    public void setIASInstallDirectory (File IASInstallDirectory) {
	putProperty (PROP_IASInstallDirectory, IASInstallDirectory, true);
    }

    /**
     * Returns the live shared list, not a copy; changes made directly on it fire no property
     * change.
     */
    public List getAdminInstances() {
	return AdminInstances;
    }
    /**
     * No duplicate check. Listeners get a null old value and the whole list as the new value.
     */
    public void insertIntoAdminInstances(IAdminInstanceBean m) {
	AdminInstances.add(m);
	firePropertyChange("AdminInstances", null, AdminInstances);
    }

    /**
     * Server instances whose admin host and port equal the admin's are collected first and removed
     * afterwards. Removing by index inside the forward loop would shift the list and skip the
     * element after each removal. Then the admin itself is removed and AdminInstances listeners
     * are notified.
     */
    public void removeAdminInstance(IAdminInstanceBean m) {
	List temp = new ArrayList();
	IServerInstanceBean instance;
	for(int i=0;i<ServerInstances.size();++i) {
	    instance = getServerInstance(i);
	    Reporter.info("Incoming Admin Host Name : "+m.getHost()+" And Port: "+m.getPort());
	    Reporter.info("SI Admin Host Name : "+instance.getAdminHost()+" And Admin Port: "+instance.getAdminPort());
	    if(instance.getAdminHost().equals(m.getHost()) && instance.getAdminPort() == m.getPort()) {
		temp.add(instance);
	    }
	}
	for(int j=0;j<temp.size();++j) {
	    ServerInstances.remove((IServerInstanceBean)temp.get(j));
	}
	AdminInstances.remove(m);
	// node and environment class should subscribe to this property
	firePropertyChange("AdminInstances", null, AdminInstances);// NOI18N
    }

    /**
     * Clears server instances first, which fires its own ServerInstances event, then clears the
     * admins; both lists end empty.
     */
    public synchronized void removeAllAdminInstances() {
	removeAllServerInstances();
	AdminInstances.clear();
	// node and environment class should subscribe to this property
	firePropertyChange("AdminInstances", null, AdminInstances);// NOI18N
    }

    /**
     * Exact, case-sensitive name match; the first match is returned, or null if none matches.
     */
    public IServerInstanceBean getServerInstanceBean(String name) {
	IServerInstanceBean instance;
	String serv_inst;
	for(int i=0;i<ServerInstances.size();++i) {
	    instance = getServerInstance(i);
	    serv_inst = instance.getName();
	    if(serv_inst.equals(name)) {
		return instance;
	    }
	}
	return null;
    }

    /**
     * Unlike getServerInstanceBean, the loop does not stop early, so with duplicate names the last
     * match is returned; null when none matches.
     */
    public IAdminInstanceBean getAdminInstanceBean(String aname) {
	IAdminInstanceBean instance,admin_bean = null;
	String a_inst;
	for(int i=0;i<AdminInstances.size();++i) {
	    instance = getAdminInstance(i);
	    a_inst = instance.getName();
	    Reporter.info("Incoming AdminInstanceBean Name: "+aname+" Name From List "+a_inst);
	    if(a_inst.equals(aname))
		admin_bean = instance;
	}
	return admin_bean;
    }

    public IAdminInstanceBean getAdminInstance(int where) {return (IAdminInstanceBean)AdminInstances.get(where);}

    public List getServerInstances() {return ServerInstances;}

    /**
     * A fresh list is assigned to the static InstancesList on every call, so a list returned
     * earlier is not changed by later calls. As an example, an instance with admin host h1 and
     * admin port 4848 belongs to the admin at h1:4848.
     */
    public List getAServerInstances(IAdminInstanceBean m) {
	InstancesList = new ArrayList();
	IServerInstanceBean inst;
	String instAHost;
	int instAPort;
	for(int i=0;i<ServerInstances.size();++i) {
	    inst = getServerInstance(i);
	    instAHost = inst.getAdminHost();
	    instAPort = inst.getAdminPort();
	    Reporter.info(" Instance admin name = "+instAHost+" Instance admin port = "+instAPort);
	    Reporter.info(" Admin name = "+m.getHost()+" Admin port = "+m.getPort());
	    if(instAHost.equals(m.getHost()) && instAPort == m.getPort())
		InstancesList.add(inst);
	}
	return InstancesList;
    }

    public List getDataSources() {return DataSourcesList;}

    /**
     * Same pattern as the other resource lists: append without a duplicate check, then fire an
     * event named after the list.
     */
    public void insertIntoDSInstance(IDSBean m) {
	DataSourcesList.add(m);
	firePropertyChange("DataSourcesList", null, DataSourcesList);// NOI18N
    }

    public void removeDSInstance(IDSBean m) {
	DataSourcesList.remove(m);
	firePropertyChange("DataSourcesList", null, DataSourcesList);// NOI18N
    }

    public IDSBean getDSInstance(int loc) {return (IDSBean)DataSourcesList.get(loc);}


    /**
     * Returns the index of the last data source with the given name, or -1 when none matches.
     */
    public int getDataSourceLoc(String dname) {
	int loc = -1;
	for(int i=0;i<DataSourcesList.size();++i) {
	    IDSBean instance = getDSInstance(i);
	    String ds_inst   = instance.getName();

	    if(ds_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }

    public IServerInstanceBean getServerInstance(int where) {return (IServerInstanceBean)ServerInstances.get(where);}

    /**
     * Host names are compared exactly with the local host name; if resolving it throws, the
     * literal localhost is used instead. The last matching instance wins, or null if none matches.
     */
    public IServerInstanceBean getLocalServerInstance() {
	String localhost = "localhost";
	String serv_inst;
	try {
	    localhost = InetAddress.getLocalHost().getHostName();
	}
	catch(Exception e) {
	}

	IServerInstanceBean instance;
	IServerInstanceBean local_instance = null;
	for(int i=0;i<ServerInstances.size();++i) {
	    instance = getServerInstance(i);
	    serv_inst = instance.getHost();
	    if(serv_inst.equals(localhost)) {
		local_instance = instance;
	    }
	}
	return local_instance;

    }
    /**
     * A name match yields the index of the last server instance named dname.
     */
    public int getServerInstanceLoc(String dname) {
	int loc = 0;
	String localhost = "localhost";
	for(int i=0;i<ServerInstances.size();++i) {
	    IServerInstanceBean instance = getServerInstance(i);
	    try {
		localhost = InetAddress.getLocalHost().getHostName();
	    }
	    catch(Exception e) {
	    }

	    String serv_inst = instance.getName();

	    if(serv_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }

    /**
     * An entry counts as a duplicate when admin host, admin port and name all match. Duplicates
     * are dropped without an event, so listeners hear only of real additions.
     */
    public void insertIntoServerInstances(IServerInstanceBean m) {
	boolean exists = false;
	for(int i=0;i<ServerInstances.size();++i) {
	    IServerInstanceBean instance = getServerInstance(i);
	    if(instance.getAdminHost().equals(m.getAdminHost()) && instance.getAdminPort() == m.getAdminPort()) {
		String in_name = m.getName();
		String serv_inst = instance.getName();
		if(serv_inst.equals(in_name)) {
		    exists = true;
		}
	    }
	}
	if(!exists) {
	    ServerInstances.add(m);
	    firePropertyChange("ServerInstances", null, ServerInstances);// NOI18N
	}

    }

    /**
     * Walks backwards so each removal only shifts entries already visited. No property change is
     * fired here.
     */
    public void removeServerInstancesofAdmin(IAdminInstanceBean bn) {
	for(int i=ServerInstances.size()-1;i>=0;--i) {
	    IServerInstanceBean instance = getServerInstance(i);
	    Reporter.info("Incoming Admin Host Name : "+bn.getHost()+" And Port "+bn.getPort());
	    Reporter.info("SI Admin Host Name : "+instance.getAdminHost()+" And Port "+instance.getAdminPort());
	    if(instance.getAdminHost().equals(bn.getHost()) && instance.getAdminPort() == bn.getPort() ) {
		ServerInstances.remove(instance);
	    }
	}
    }

    public void removeFromServerInstances(IServerInstanceBean m) {
	ServerInstances.remove(m);
	// node and environment class should subscribe to this property
	firePropertyChange("ServerInstances", null, ServerInstances);// NOI18N
    }
    public synchronized void removeAllServerInstances() {
	ServerInstances.clear();
	// node and environment class should subscribe to this property
	firePropertyChange("ServerInstances", null, ServerInstances);// NOI18N
    }

    /**
     * The index must lie in 0 to size-1, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public void setServerInstances(int where, IServerInstanceBean n) {
	ServerInstances.set(where, n);
	firePropertyChange("ServerInstances", null, ServerInstances);// NOI18N
    }
    /**
     * Option properties go to the stream through super. The static lists are saved separately by
     * writeIasSettings, not into out.
     */
    public void writeExternal (ObjectOutput out) throws IOException {
	super.writeExternal (out); // writes out all properties
	writeIasSettings(); // NOI18N
    }

    /**
     * The reader class is loaded through the plugin class loader and used through
     * ReadExtraOptionsInterface. The save order, seven lists then the latency string, must match
     * readIasSettings, which assigns results in the same sequence. Any failure is printed and
     * logged, and the method returns normally.
     */
    public static void writeIasSettings(){
	try {
	    ClassLoader cl = Installer.getIASPluginClassLoader();
	    Class c = cl.loadClass("com.meltatra.ias.tools.forte.globalsettings.ReadExtraOptions");
	    ReadExtraOptionsInterface reader = (ReadExtraOptionsInterface)c.newInstance();
	    reader.saveList(AdminInstances);
	    reader.saveList(ServerInstances);
	    reader.saveList(DataSourcesList);
	    reader.saveList(PMFactoryList);
	    reader.saveList(JmsResourceList);
	    reader.saveList(JdbcConnectionPoolList);
	    reader.saveList(MailResourceList);
	    reader.saveString(deployLatencyTime);
	    reader.close();
	    Reporter.verbose("writeExternal "+ServerInstances);
	}
	catch(Exception e) {
	    e.printStackTrace();
	    Reporter.verbose("exception in writing options"+e);
	}
    }

    /**
     * Only option properties are read here; the lists come from readIasSettings in the static
     * initializer.
     */
    public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException {
	super.readExternal (in); // reads in all properties
    }

    /**
     * Runs from the static initializer before any instance exists. If the reader throws partway,
     * lists already assigned keep the read values. The rest keep the empty lists created just
     * before the call.
     */
    public static void readIasSettings(){

	try {
	    ClassLoader cl = Installer.getIASPluginClassLoader();
	    Class c = cl.loadClass("com.meltatra.ias.tools.forte.globalsettings.ReadExtraOptions");
	    ReadExtraOptionsInterface reader = (ReadExtraOptionsInterface)c.newInstance();
	    AdminInstances = reader.readList();
	    ServerInstances = reader.readList();
	    DataSourcesList = reader.readList();
	    PMFactoryList = reader.readList();
	    JmsResourceList = reader.readList();
	    JdbcConnectionPoolList = reader.readList();
	    MailResourceList = reader.readList();
	    deployLatencyTime = reader.readString();
	    reader.close();
	}
	catch(Exception e) {
	    Reporter.verbose("exception in reading options"+e);
	}
    }

    /**
     * The path separator is ':' on Unix-like systems and ';' on Windows.
     */
    private boolean isUNIX() {
	return File.pathSeparatorChar == ':';
    }


    public List getPMFactoryInsts() {
	return PMFactoryList;
    }

    public void insertIntoPMFactoryInstance(IPMFactory m) {
	PMFactoryList.add(m);
	firePropertyChange("PMFactoryList", null, PMFactoryList);// NOI18N
    }

    public void removePMFactoryInstance(IPMFactory m) {
	PMFactoryList.remove(m);
	firePropertyChange("PMFactoryList", null, PMFactoryList);// NOI18N
    }

    public IPMFactory getPMFactoryInstance(int loc) {return (IPMFactory)PMFactoryList.get(loc);}


    /**
     * Scans the whole list, so the index of the last factory with that name is returned.
     */
    public int getPMFactoryLoc(String dname) {
	int loc = 0;
	for(int i=0;i<PMFactoryList.size();++i) {
	    IPMFactory instance = getPMFactoryInstance(i);
	    String ds_inst   = instance.getName();

	    if(ds_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }


    /**
     * Recreates the list if a read left it null, so this getter never returns null.
     */
    public List getJmsResources() {
	if(JmsResourceList == null)
	    JmsResourceList = new ArrayList();
	return JmsResourceList;
    }

    public void insertIntoJmsResourceInstance(IJmsResource m) {
	JmsResourceList.add(m);
	firePropertyChange("JmsResourceList", null, JmsResourceList);// NOI18N
    }

    public void removeJmsResourceInstance(IJmsResource m) {
	JmsResourceList.remove(m);
	firePropertyChange("JmsResourceList", null, JmsResourceList);// NOI18N
    }

    public IJmsResource getJmsResourceInstance(int loc) {return (IJmsResource)JmsResourceList.get(loc);}


    /**
     * As with the other lookups, the last matching name's index is returned.
     */
    public int getJmsResourceLoc(String dname) {
	int loc = 0;
	for(int i=0;i<JmsResourceList.size();++i) {
	    IJmsResource instance = getJmsResourceInstance(i);
	    String jmsres_inst   = instance.getName();

	    if(jmsres_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }

    /**
     * Same null guard as getJmsResources.
     */
    public List getMailResources() {
	if(MailResourceList == null)
	    MailResourceList = new ArrayList();
	return MailResourceList;
    }

    public void insertIntoMailResourceInstance(IMailResource m) {
	MailResourceList.add(m);
	firePropertyChange("MailResourceList", null, MailResourceList);// NOI18N
    }

    public void removeMailResourceInstance(IMailResource m) {
	MailResourceList.remove(m);
	firePropertyChange("MailResourceList", null, MailResourceList);// NOI18N
    }

    public IMailResource getMailResourceInstance(int loc) {return (IMailResource)MailResourceList.get(loc);}


    /**
     * Index of the last mail resource named dname.
     */
    public int getMailResourceLoc(String dname) {
	int loc = 0;
	for(int i=0;i<MailResourceList.size();++i) {
	    IMailResource instance = getMailResourceInstance(i);
	    String mailres_inst   = instance.getName();

	    if(mailres_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }


    /**
     * Same null guard as the other resource getters.
     */
    public List getJdbcConnectionPoolList() {
	if(JdbcConnectionPoolList == null)
	    JdbcConnectionPoolList = new ArrayList();
	return JdbcConnectionPoolList;
    }

    public void insertIntoJdbcConnectionPoolInstance(IJdbcConnectionPool m) {
	JdbcConnectionPoolList.add(m);
	firePropertyChange("JdbcConnectionPoolList", null, JdbcConnectionPoolList);// NOI18N
    }

    public void removeJdbcConnectionPoolInstance(IJdbcConnectionPool m) {
	JdbcConnectionPoolList.remove(m);
	firePropertyChange("JdbcConnectionPoolList", null, JdbcConnectionPoolList);// NOI18N
    }

    public IJdbcConnectionPool getJdbcConnectionPoolInstance(int loc) {return (IJdbcConnectionPool)JdbcConnectionPoolList.get(loc);}


    /**
     * Returns -1 when no pool has that name; otherwise the last match's index.
     */
    public int getJdbcConnectionPoolLoc(String dname) {
	int loc   = -1;
	for(int i=0;i<JdbcConnectionPoolList.size();++i) {
	    IJdbcConnectionPool instance = getJdbcConnectionPoolInstance(i);
	    String   cp_inst             = instance.getName();

	    if(cp_inst.equals(dname)) {
		loc = i;
	    }
	}
	return loc;
    }


    /*Returns whether the IDE is running on the correct JDK*/
    public boolean getIsCorrectJDK() {
	// Any version string containing 1.1, 1.2 or 1.3 marks the JDK as unsupported. Once set to
	// false, correctVersion stays false for this object.
	String jdkVersion = System.getProperty("java.version");
	if(jdkVersion.indexOf("1.3") !=-1 || jdkVersion.indexOf("1.2")!=-1 || jdkVersion.indexOf("1.1")!=-1)
	    correctVersion=false;
	return correctVersion;
    }

    /**
     * When no DeployLatencyWait is stored, the value read by readIasSettings is stored first, or 0
     * if that is null; the property is then read back.
     */
    public String getDeployLatency() {
	String depLat = null;
	depLat = (String)getProperty("DeployLatencyWait");
	if(depLat == null){
	    if(deployLatencyTime == null)
		setDeployLatency(DEFAULT_LATENCY_PERIOD);
	    else
		setDeployLatency(deployLatencyTime);
	}

	return (String)getProperty("DeployLatencyWait");
    }

    /**
     * The value is stored only if it parses as an integer: 15 stays 15, while abc or null becomes
     * 0. The stored result is copied to deployLatencyTime so the next writeIasSettings saves it.
     */
    public void setDeployLatency (String ins) {
	try {
	    int testConv = new Integer(ins).intValue();
	    putProperty ("DeployLatencyWait", ins, true);
	} catch ( Exception ex ) {
	    putProperty ("DeployLatencyWait", DEFAULT_LATENCY_PERIOD, true);
	}
	deployLatencyTime = (String)getProperty("DeployLatencyWait");
    }


    /**
     * Lazily cached Class of this type, shared by the bundle lookups and findObject.
     */
    static Class iasGlobalOptionsSettingsClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline lookups in
     * expressions need no try block.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName (className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
}
