/*
 * Holds the settings of one lightweight application-server plugin as an IDE service type:
 * server-level string settings, an enabled flag, an array of instance models and a counter used to
 * make instance ids. Each string setter runs validate, which drops changes that leave the value as
 * it was and applies any validator from findValidator, before the property-change event fires. The
 * instance array and a lazily built id-to-model map are kept in step: every replacement of the
 * array rebuilds the map and attaches the server cookie to each model. Ant-related calls go to a
 * server cookie created on first use. Static finders list the registered plugins through the
 * default Lookup.
 */
package com.sun.tools.ide.appsrv.lite.delegate;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.base.LiteAntProjectProvider;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteServerSupport;
import com.sun.tools.ide.appsrv.lite.editors.StringPropertySupport;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;
import com.sun.tools.ide.appsrv.lite.util.Validator;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.tools.ant.module.api.AntProjectCookie;
import org.openide.ServiceType;
import org.openide.awt.HtmlBrowser;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Serialized as a service type; the transient cookie and map are rebuilt lazily on first use, so a
 * deserialized plugin works without an explicit init call.
 */
public class LitePlugin extends ServiceType implements LiteAntProjectProvider, LiteConstants {

    private static final boolean _DEBUG = true;
    /**
     * Gates every verbose trace call in this class; decided once per class through
     * Debug.isAllowed.
     */
    private static final boolean DEBUG = Debug.isAllowed(LitePlugin.class);

    /**
     * InstanceChangeListener declares the same value.
     */
    static final long serialVersionUID = 1970L;

    /**
     * Resolved once at class load from LitePlugin's own bundle, with the literal as fallback;
     * name(), displayName(), shortName() and instancePrefix() look up again against the runtime
     * class, so a subclass bundle can override and these act only as fallbacks.
     */
    public static final String DEFAULT_NAME =
	BundleUtil.resourceValue(LitePlugin.class, "Name", "Lite Plugin");

    public static final String DEFAULT_DISPLAY_NAME =
	BundleUtil.labelValue(LitePlugin.class, "DisplayName", "Lite Plugin");

    public static final String DEFAULT_SHORT_NAME =
	BundleUtil.labelValue(LitePlugin.class, "ShortName", "Lite Plugin");

    public static final String DEFAULT_SHORT_DESCRIPTION =
	BundleUtil.labelValue(LitePlugin.class, "ShortDescription","Lite Plugin");

    /**
     * Joined with the bumped sequence number to form instance ids, e.g. "Lite_" and 3 give
     * "Lite_3".
     */
    public static final String DEFAULT_INSTANCE_PREFIX =
	BundleUtil.labelValue(LitePlugin.class, "InstancePrefix", "Lite_");

    /**
     * Resource path with no extension; getIconBase falls back to it when the runtime class's
     * bundle has no "IconBase" entry.
     */
    public static final String DEFAULT_ICON_BASE =
        "com/sun/forte4j/j2ee/appsrv/lite/resources/Node";

    public static final String DEFAULT_ICON32_BASE =
        "com/sun/forte4j/j2ee/appsrv/lite/resources/Node32";
    public static final String VERSION 
        = "1.0";
    

    /**
     * Transient, so it is null after deserialization until serverCookie() recreates it.
     */
    private transient LiteServerCookie serverCookie;


    //
    // Enabled
    //

    public static final String PROP_ENABLED = "enabled";
    public static final String PROP_ENABLED_DISPLAY_NAME = 
        BundleUtil.labelValue(LitePlugin.class, PROP_ENABLED, "Enabled");
    public static final String PROP_ENABLED_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROP_ENABLED, 
	"Set true to enable the plugin.");

    private boolean enabled = true; 


    //
    // Server Home Directory
    //

    public static final String PROPERTY_HOME = "home";
    public static final String PROP_HOME_DISPLAY_NAME  = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_HOME, "Server Installation Directory");
    public static final String PROP_HOME_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_HOME, 
	"Directory where the server is installed.");

    /**
     * Null until first set; validate treats a null-to-null set as no change, so no event fires for
     * it.
     */
    private String home;

    //
    // jdkHome Directory
    //

    public static final String PROPERTY_JDKHOME = "jdkHome";
    public static final String PROP_JDKHOME_DISPLAY_NAME = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_JDKHOME, "JDK Installation Directory");
    public static final String PROP_JDKHOME_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_JDKHOME, 
        "Directory where the Java Development Kit needed for this server is installed.");

    private String jdkHome;


    //
    // ExtraLibPath
    //

    public static final String PROPERTY_EXT_LIBPATH = "extLibPath";
    public static final String PROP_EXT_LIBPATH_DISPLAY_NAME  = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_EXT_LIBPATH, "Extra Library Path");
    public static final String PROP_EXT_LIBPATH_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_EXT_LIBPATH, 
	"Platform formated path expression for shared libraries needed for starting the server.");

    private String extraLibrary;


    //
    // ExtraClasspath
    //

    public static final String PROPERTY_EXT_CLASSPATH = "extClassPath";
    public static final String PROP_EXT_CLASSPATH_DISPLAY_NAME  = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_EXT_CLASSPATH, "Extra Classpath");
    public static final String PROP_EXT_CLASSPATH_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_EXT_CLASSPATH, 
	"Platform formated path expression for additional Java libraries (e.g. JDBC driver jars) needed for starting the server.");

    private String extraClasspath;


    //
    // User-defined Property
    //

    public static final String PROP_USERDEFINED = "userDefined";
    /**
     * Label and hint come from LiteInstanceModel's bundle, not from this class's bundle.
     */
    public static final String PROP_USERDEFINED_DISPLAY_NAME  = 
        BundleUtil.propertyValue(LiteInstanceModel.class, PROP_USERDEFINED, "User Defined");
    public static final String PROP_USERDEFINED_HINT = 
	BundleUtil.hintValue(LiteInstanceModel.class, PROP_USERDEFINED, 
	"Any arbitrary value which will be passed to Ant Targets.");

    private String userDefined;


    //
    // Registered Instances
    //

    public static final String PROPERTY_INSTANCES = "instances";
    /**
     * Persisted bean property; fillInServerSheetSet never adds it to the sheet, so these strings
     * serve only as labels that should not appear.
     */
    public static final String PROP_INSTANCES_DISPLAY_NAME  = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_INSTANCES, "ERROR Instances ERROR");
    public static final String PROP_INSTANCES_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_INSTANCES, 
	"The Instances property should not be displayed");

    /**
     * Starts empty and setInstances replaces null with an empty array. Code that reads this field
     * directly can therefore rely on it being non-null.
     */
    private LiteInstanceModel instances[] = new LiteInstanceModel[0];
    /**
     * Maps instance id to model. It is transient and null after deserialization until
     * getInstanceMap fills it, and every array replacement swaps in a new map instead of clearing
     * the old one.
     */
    private transient Map instanceMap;


    //
    // NextSeqNum - used for generating instance ids
    //

    public static final String PROPERTY_NEXT_SEQ_NUM = "nextSeqNum";
    public static final String PROP_NEXT_SEQ_NUM_DISPLAY_NAME  = 
        BundleUtil.labelValue(LitePlugin.class, PROPERTY_NEXT_SEQ_NUM, "ERROR Next Sequence Number ERROR");
    public static final String PROP_NEXT_SEQ_NUM_HINT = 
	BundleUtil.hintValue(LitePlugin.class, PROPERTY_NEXT_SEQ_NUM, 
	"The Next Sequence Number - property should not be displayed");

    /**
     * Starts at 0; bumpSeqNum increments before returning, so the first generated id ends in 1.
     */
    private int nextSeqNum = 0;


    static {
        // Reuses the editor class registered for ServiceType, when one exists, so that LitePlugin
        // values are edited the same way; nothing is registered otherwise.
        if (PropertyEditorManager.findEditor(ServiceType.class) != null) {
            PropertyEditorManager.registerEditor(LitePlugin.class, 
            PropertyEditorManager.findEditor(ServiceType.class).getClass()); 
        }
    }

    /**
     * Creates the cookie on the first call and returns the same object afterwards; fillInstanceMap
     * also reaches this, so building the map creates the cookie too.
     */
    public LiteServerCookie serverCookie() {
        if (this.serverCookie == null) {
            this.serverCookie = createServerCookie();
        }

        return this.serverCookie;
    }

    /**
     * Subclass hook for a different cookie type; called through serverCookie() only while the
     * field is null.
     */
    protected LiteServerCookie createServerCookie() {
	if(DEBUG) Debug.verboseWithin(this, "createServerCookie");
        return new LiteServerSupport(this);
    }

    /** Get the name of this type.  This may be a resource bundle lookup to I18N names */
    public final String name() {
	// Looks up "Name" in the runtime class's bundle, with DEFAULT_NAME as fallback;
	// pluginResourcePath builds on this value.
	return BundleUtil.resourceValue(getClass(), "Name", DEFAULT_NAME);
    }

    /** Get the user presentable name of this type.  This may be a resource bundle lookup to I18N names */
    public final String displayName() {
	return BundleUtil.labelValue(getClass(), "DisplayName",	DEFAULT_DISPLAY_NAME);
    }

    /** Get the help context for this service type. Subclassers can override
     * this to provide specific help for this module.
     * @return the help context for this service type, may be <CODE>null</CODE>
     */
    public HelpCtx getHelpCtx() {
	return null;
    }

    /**
     * Collects every LitePlugin, subclasses included, that the default Lookup holds, in the order
     * the lookup yields them; an empty list when none is registered.
     */
    public static List findLitePluginTypes() {
        Iterator temp = 
        Lookup.getDefault().lookup(new Lookup.Template(LitePlugin.class)).allInstances().iterator();
        
        List types = new ArrayList();
        
        while (temp.hasNext()) {
            types.add((LitePlugin)temp.next());
        }
        
        return types;
    }

    /**
     * Only the argument is trimmed, so " Foo " matches a plugin whose getName() is "Foo" but not
     * one named "Foo ". Returns the first match or null, and a null argument throws
     * NullPointerException.
     */
    public static LitePlugin findLitePlugin(String name) {
        
        List found = findLitePluginTypes();
        LitePlugin[] types = (LitePlugin[]) found.toArray(new LitePlugin[found.size()]);
        
        for (int i = 0; i < types.length; i++) {
            if (types[i].getName().equals(name.trim())) {
                return types[i];
            }
        }

        return null;
    }

    /** Getter for property enabled.
     * @return Value of property enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /** Setter for property enabled.
     * @param enabled New value of property enabled.
     */
    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        // Boolean wrappers are needed because the event carries objects; the event fires even when
        // the value is set to what it already was.
        firePropertyChange(PROP_ENABLED, 
                           old ? Boolean.TRUE : Boolean.FALSE, 
                           enabled ? Boolean.TRUE : Boolean.FALSE);
    }
    
    /** Getter for property <code>home</code>.
     * @return Value of property <code>home</code>.
     */
    public String getHome() {
        return home;
    }
    
    /** Setter for property <code>home</code>.
     * @param home The new server home directory.
     */
    public void setHome(String home) {
        // validate returns false for an unchanged value, so nothing fires. It throws
        // IllegalArgumentException when a validator rejects the value, and the field then keeps
        // its old content.
        if (!validate(this.home, home, PROPERTY_HOME)) {
            return;
        }
    
        String oldHome = this.home;
        this.home = home;
        firePropertyChange(PROPERTY_HOME, oldHome, home);
    }

    /** Getter for property jdkHome.
     * @return Value of property jdkHome.
     */
    public String getJdkHome() {
        return this.jdkHome;
    }
    
    /** Setter for property jdkHome.
     * @param jdkHome New value of property jdkHome.
     */
    public void setJdkHome(String jdkHome) {
        // In this class this is the only property for which findValidator returns a validator, so
        // a rejected directory throws here before the field changes.
        if (!validate(this.jdkHome, jdkHome, PROPERTY_JDKHOME)) {
            return;
        }
            
        String oldjdkHome = this.jdkHome;
        this.jdkHome = jdkHome;
        firePropertyChange(PROPERTY_JDKHOME, oldjdkHome, jdkHome);
    }

    /** Getter for property extLibPath.
     * @return Value of property extLibPath.
     */
    public String getExtLibPath() {
        return this.extraLibrary;
    }
    
    /** Setter for property extLibPath.
     * @param extraLibrary New value of property extLibPath.
     */
    public void setExtLibPath(String extraLibrary) {
        if (!validate(this.extraLibrary, extraLibrary, PROPERTY_EXT_LIBPATH)) {
            return;
        }
    
        String oldExtraLibrary = this.extraLibrary;
        this.extraLibrary = extraLibrary;
        firePropertyChange(PROPERTY_EXT_LIBPATH, oldExtraLibrary, extraLibrary);
    }

    /** Getter for property extClassPath.
     * @return Value of property extClassPath.
     */
    public String getExtClassPath() {
        return this.extraClasspath;
    }
    
    /** Setter for property extClassPath.
     * @param extraClasspath New value of property extClassPath.
     */
    public void setExtClassPath(String extraClasspath) {
        if (!validate(this.extraClasspath, extraClasspath, PROPERTY_EXT_CLASSPATH)) {
            return;
        }
            
        String oldExtraClasspath = this.extraClasspath;
        this.extraClasspath = extraClasspath;
        firePropertyChange(PROPERTY_EXT_CLASSPATH, oldExtraClasspath, extraClasspath);
    }

    /** Getter for property userDefined.
     * @return Value of property userDefined.
     */
    public String getUserDefined() {
        return this.userDefined;
    }
    
    /** Setter for property userDefined.
     * @param userDefined New value of property userDefined.
     */
    public void setUserDefined(String userDefined) {
        // Uses the PROP_USERDEFINED key, the same name under which the sheet registers this
        // property.
        if (!validate(this.userDefined, userDefined, PROP_USERDEFINED)) {
            return;
        }
        String old = this.userDefined;
        this.userDefined = userDefined;
        firePropertyChange(PROP_USERDEFINED, old, userDefined);

    }
        
    /** Getter for property instances.
     * @return Value of property instances.
     */
    public LiteInstanceModel[] getInstances() {
        // Building the map first attaches the server cookie to every model, which matters after
        // deserialization. The internal array itself is returned, not a copy.
        getInstanceMap();
        return instances;
    }

    protected int getNextSeqNum() {
        return nextSeqNum;
    }

    /**
     * Goes through setNextSeqNum so the counter change is fired and persisted; e.g. 4 becomes 5
     * and 5 is returned.
     */
    protected int bumpSeqNum() {
        setNextSeqNum(getNextSeqNum() + 1);
        return getNextSeqNum();
    }

    protected void setNextSeqNum(int num) {
        int old = this.nextSeqNum;
        this.nextSeqNum = num;
        firePropertyChange(PROPERTY_NEXT_SEQ_NUM, new Integer(old), new Integer(this.nextSeqNum));
    }
    
    /**
     * Replaces the whole array, rebuilds the id map and attaches the cookie to each model before
     * firing; the old array is passed as the old value.
     */
    public void setInstances(LiteInstanceModel[] instances) {
        if (DEBUG) Debug.verboseWithin(this, "setInstances", ""+(null == instances ? 0 : instances.length)+" instances");
	// Replacing null with an empty array keeps the non-null rule on the instances field.
	if (null == instances) instances = new LiteInstanceModel[0];
        LiteInstanceModel[] oldInstances = this.instances;
        this.instances = instances;
        this.instanceMap = new HashMap();
        fillInstanceMap();
        firePropertyChange(PROPERTY_INSTANCES, oldInstances, instances);
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public LiteInstanceModel getInstances(int index) {
        return getInstances()[index];
    }

    public void setInstances(int index, LiteInstanceModel value) {
        // The clone is taken before the write because the slot is changed inside the current
        // array; without it the event's old and new values would be the same array.
        LiteInstanceModel[] oldInstances = instances.clone();
        instances[index] = value;
        // value must be non-null, because the cookie is attached to it here before the map is
        // rebuilt.
        value.instanceCookie(serverCookie());
        this.instanceMap = new HashMap();
        fillInstanceMap();
        firePropertyChange(PROPERTY_INSTANCES, oldInstances, instances);
    }

    /**
     * Returns null for an unknown id. When two models share an id, the later one in the array is
     * the one found.
     */
    public LiteInstanceModel findInstance(String id) {
        return (LiteInstanceModel)getInstanceMap().get(id);
    }

    /**
     * Callers must put a fresh map into instanceMap first. Because put overwrites, duplicate ids
     * leave the last model in the array, and each model gets the server cookie even if its id is a
     * duplicate.
     */
    private void fillInstanceMap() {
        if(DEBUG) Debug.verboseBegin(this, "fillInstanceMap");
        if (instances != null) {
            for (int i = 0; i < instances.length; i++) {
		instances[i].instanceCookie(serverCookie());
		instanceMap.put(instances[i].getId(), instances[i]);
	    }
        }
    }

    /**
     * Builds the map only on first use or after deserialization; later calls return the same map
     * until setInstances replaces it.
     */
    protected Map getInstanceMap() {
        if (instanceMap == null) {
            instanceMap = new HashMap();
            fillInstanceMap();
        }
        return instanceMap;
    }

    /**
     * Subclass hook for a model subtype; the id is already made by the caller.
     */
    protected LiteInstanceModel createInstanceData(String id) {
        return new LiteInstanceModel(id);
    }

    protected LiteInstanceModel addInstance() {
        // The counter is bumped before the model is built, so ids are not reused after removals;
        // e.g. nextSeqNum 2 and prefix "Lite_" give "Lite_3" and leave the counter at 3.
        LiteInstanceModel result = createInstanceData(instancePrefix() + bumpSeqNum());
	// Only models created here get this listener in this class, so changes inside them are
	// re-fired as a change of the instances property.
	result.addPropertyChangeListener 
	    (new InstanceChangeListener());
	List newInstances;
	// Both branches give a new modifiable list of the current models; Arrays.asList alone could
	// not be added to.
	if (null == getInstances() || 0 == getInstances().length) {
	    newInstances = new ArrayList();
	} else {
	    List oldInstances =
		Arrays.asList(getInstances());
	    newInstances = new ArrayList(oldInstances);
	}
	newInstances.add(result);

        // A fresh array is set instead of changing the old one, so the event's old and new values
        // differ and the map is rebuilt.
        setInstances((LiteInstanceModel[])
	    newInstances.toArray(new LiteInstanceModel[newInstances.size()]));

        return result;
    }


    /** The Instance must be removed from the list of instances.
     *  Also, removal notification must be sent to its cookie. */
    protected void removeInstance(LiteInstanceModel instance) {
        // The model must already have a cookie, which fillInstanceMap attaches. Removal is
        // notified before the array changes.
        instance.instanceCookie().notifyRemoval();
        List newInstances = new ArrayList(instances.length - 1);
        for (int i = 0; i < instances.length; i++) {
            // Compares by identity, so only that exact object is dropped; an equal but different
            // model or one not in the array leaves the list unchanged.
            if (instances[i] != instance) {
                newInstances.add(instances[i]);
            }
        }
        setInstances((LiteInstanceModel[])
        newInstances.toArray(
            new LiteInstanceModel[newInstances.size()]));
    }

    /**
     * Looked up per runtime class, so a subclass bundle can give its own prefix.
     */
    protected String instancePrefix() {
        return BundleUtil.labelValue(getClass(), "InstancePrefix",
            DEFAULT_INSTANCE_PREFIX);
    }

    /**
     * Subclass hook; doShowLog does nothing while it returns null.
     */
    protected URL log() {
        return null;
    }

    /**
     * Subclass hook; doLaunchAdmin does nothing while it returns null.
     */
    protected URL admin() {
        return null;
    }

    public Children createDeployedModulesChildren() {
        return null;
    }

    /** Return the path to the build.xml file associated with this plugin. */
    public final String buildXmlResource() {
        // e.g. a plugin named "Foo" gives "Services/LitePlugins/Foo/build.xml".
        return pluginResourcePath() + "/" + "build.xml";
    }

    /** Return the path to this plugin's resources. */
    public final String pluginResourcePath() {
        return "Services/LitePlugins/" + name();
    }

    /**
     * Adds one string property for each server setting that hideProperty does not hide; the
     * instances and sequence-number properties are never added.
     */
    public void fillInServerSheetSet(Sheet.Set sheetSet) 
	throws NoSuchMethodException, IntrospectionException {
        if (!hideProperty(PROPERTY_HOME))
            sheetSet.put(new StringPropertySupport(this, String.class, PROPERTY_HOME));
        if (!hideProperty(PROPERTY_JDKHOME))
            sheetSet.put(new StringPropertySupport(this, String.class, PROPERTY_JDKHOME));
        if (!hideProperty(PROPERTY_EXT_LIBPATH))
            sheetSet.put(new StringPropertySupport(this, String.class, PROPERTY_EXT_LIBPATH));
        if (!hideProperty(PROPERTY_EXT_CLASSPATH))
            sheetSet.put(new StringPropertySupport(this, String.class, PROPERTY_EXT_CLASSPATH));
        if (!hideProperty(PROP_USERDEFINED))
            sheetSet.put(new StringPropertySupport(this, String.class, PROP_USERDEFINED));
    }

    /**
     * Returns false when both values are null or equal, which tells the setters to skip the
     * change. For example "a" to "a" gives false, and null to "" goes on to the validator. A
     * non-null value set to null also reaches the validator, with null as input.
     */
    protected boolean validate(Object current, Object proposed, String prop) {
	if (null == current && null == proposed) {
            return false;
	}

	if (null != current && current.equals(proposed)) {
	    return false;
	}

        // Do Validation
        Validator validator = findValidator(prop);
        if (null != validator) {
	    if (!validator.validate(proposed)) {
		// The exception carries no message; the setter stops before changing its field or firing.
		throw new IllegalArgumentException();
	    }
	}
	return true;
    }

    protected Validator findValidator(String property) {
        
        // Only the JDK home is checked, for the relative file lib/tools.jar built with the
        // platform separator; every other property gets null and is accepted.
        if (property.equals(PROPERTY_JDKHOME))  {
        return new Validator.DirectoryValidator(
            "lib" + File.separator + "tools.jar");
        }
        return null;
    }

    /**
     * Subclass hook; returning true drops that property from fillInServerSheetSet.
     */
    public boolean hideProperty(String property) {
        return false;
    }

    public final String shortName() {
    return BundleUtil.labelValue(getClass(), "ShortName", 
                        DEFAULT_SHORT_NAME);
    }

    /** Add actions associated with the server node. */
    public void fillInServerActions(List list) {
    }

    /** Add actions associated with the instances node. */
    public void fillInInstancesActions(List list) {
    }

    /** Add actions associated with the deployed modules node. */
    public void fillInDeployedModulesActions(List list) {
    }

    /** Return the icon base associated with this <code>LitePlugin</code>. */
    public final String getIconBase() {
        return BundleUtil.resourceValue(getClass(), "IconBase",
           DEFAULT_ICON_BASE);
    }

    /** Return the AntProjectCookie assocated with this LitePlugin
     *  instance */
    public AntProjectCookie antProjectCookie() {
	// Delegates to the server cookie, creating it first if needed; the two push methods below do
	// the same.
	return serverCookie().antProjectCookie();
    }

    public void pushAntProperties(Properties targetProps) 
        throws IllegalAccessException, InvocationTargetException {
        serverCookie().pushAntProperties(targetProps);
    }

    public void pushProperty(Properties targetProps, String shortName, String value) {
	serverCookie().pushProperty(targetProps, shortName, value);
    }

    public void online() {
    }

    public void offline() {
    }

    public boolean valid() {
        return true;
    }

    /** Perform whatever is needed to register an existing server instance into the IDE. */
    public void doRegisterExistingServerInstance() {
        if (DEBUG) Debug.verboseWithin(this, "doRegisterExistingServerInstance");
        // Only adds a new instance model with a fresh id; nothing else is registered here.
        addInstance();
    }
 
    public void doCreateNewServerInstance() {
        if (DEBUG) Debug.verboseWithin(this, "doCreateNewServerInstance");
        // In this class creating a new instance does the same as registering an existing one.
        doRegisterExistingServerInstance();
    }

    public void doRefreshInstances() {
        if (DEBUG) Debug.verboseWithin(this, "doRefreshInstances");
    }

    public void doRemoveInstance(LiteInstanceCookie instance) {
        if (DEBUG) Debug.verboseWithin(this, "doRemoveInstance", " instance="+instance.getDisplayName());
        // getDelegate supplies the model, which removeInstance then matches by identity.
        removeInstance(instance.getDelegate());
    }

    public void doRefreshDeployedModules() {
        if (DEBUG) Debug.verboseWithin(this, "doRefreshDeployedModules", "NOT IMPLEMENTED");
    }

    public void doShowLog() {
        if (DEBUG) Debug.verboseWithin(this, "doShowLog");
        if (null != log()) {
            // log() is called twice, so an override should return the same URL on each call.
            HtmlBrowser.URLDisplayer.getDefault().showURL(log());
        }
    }

    public void doLaunchAdmin() {
        if (DEBUG) Debug.verboseWithin(this, "doLaunchAdmin");
        if (null != admin()) {
            HtmlBrowser.URLDisplayer.getDefault().showURL(admin());
        }
    }

    /**
     * Serializable so it can be stored along with the models it listens to. It reaches the outer
     * plugin's instances field and event support.
     */
    private class InstanceChangeListener 
	implements PropertyChangeListener, Serializable {
	static final long serialVersionUID = 1970L;
	public void propertyChange(PropertyChangeEvent evt) {
	    if (DEBUG) Debug.verboseWithin(this, "propertyChange");
	    if (DEBUG) Debug.debugPropertyChange(this, this, evt);
	    // Fires on the plugin, not the model, with null as the old value and the current array as
	    // the new one, so plugin listeners see any model change as a change of instances.
	    firePropertyChange(PROPERTY_INSTANCES, null, instances);
	}
    }

}
