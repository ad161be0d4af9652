package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.ServerData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicInstanceData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/**
 * Weblogic (Plugin Options object).
 *
 */
public class Wl70Options extends SystemOption implements ServerData {

    /** Serial Version UID */
    private static final long serialVersionUID = 54321L;

    /** Weblogic home property. */
    public static final String PROPERTY_HOME = "home";
    /** JDK home property. */
    public static final String PROPERTY_JDKHOME = "jdkHome";
    /** Extended libpath property. */
    public static final String PROPERTY_EXT_LIBPATH = "extLibPath";
    /** Extended classpath property. */
    public static final String PROPERTY_EXT_CLASSPATH = "extClassPath";
    /** Array of Weblogic instances. */
    public static final String PROPERTY_INST = "instances";
    
    /** Return the home directory.
     * @return home directory
     */
    public String getHome() {
        // Values are stored as null when empty, and the getters turn null back into "", so callers
        // never see null.
        return WeblogicUtil.nullAsEmptyString(
            getProperty(PROPERTY_HOME));
    }

    /** Sets the home directory.
     * @param home home directory
     */
    public void setHome(String home) {
        // Storing empty as null makes a cleared value the same as one never set; true asks for
        // listeners to be notified.
        putProperty(PROPERTY_HOME, WeblogicUtil.emptyStringAsNull(home), true);
    }


    /** Return the JDK home directory.
     * @return JDK home directory
     */
    public String getJdkHome() {
        return WeblogicUtil.nullAsEmptyString(
            getProperty(PROPERTY_JDKHOME));
    }

    /** Sets the JDK home directory.
     * @param jdkHome JDK home directory
     */
    public void setJdkHome(String jdkHome) {
        putProperty(PROPERTY_JDKHOME, WeblogicUtil.emptyStringAsNull(jdkHome), true);
    }

    public String getExtLibPath() {
        return WeblogicUtil.nullAsEmptyString(
            getProperty(PROPERTY_EXT_LIBPATH));
    }

    public void setExtLibPath(String extLibPath) {
        putProperty(PROPERTY_EXT_LIBPATH, WeblogicUtil.emptyStringAsNull(extLibPath), true);
    }

    public String getExtClassPath() {
        return WeblogicUtil.nullAsEmptyString(
            getProperty(PROPERTY_EXT_CLASSPATH));
    }

    public void setExtClassPath(String extClassPath) {
        putProperty(PROPERTY_EXT_CLASSPATH, WeblogicUtil.emptyStringAsNull(extClassPath), true);
    }
    
    /** Returns an array of instances. */
    public WeblogicInstanceData[] getInstances() {
        // This can be null when the option was never set.
        WeblogicInstanceData[] instances;
        instances = (WeblogicInstanceData[])getProperty(PROPERTY_INST);
        // An empty array stands in for null, so callers can iterate without a check.
        if (instances == null) {
            instances = new WeblogicInstanceData[0];
        }
        return instances;
    }

    /** Sets array of instances. */
    public void setInstances(WeblogicInstanceData[] instances) {
        // Null is stored as an empty array, keeping the getter's never-null rule.
        if (instances == null) {
            instances = new WeblogicInstanceData[0];
        }
        putProperty( PROPERTY_INST, instances, true);
    }

    /** Notify listeners that instance data has changed.
     */
    public void instanceDataChanged() {
        // A null old value makes java.beans fire the event even when the array is the same object,
        // so in-place changes still reach listeners.
        firePropertyChange(PROPERTY_INST, null, getInstances());
    }
    
    /** Return human presentable name of the class. 
     * @return the name of this option
     */
    public String displayName () {
        return NbBundle.getMessage(Installer.class, "Weblogic7PluginOptions");
    }
    
}
