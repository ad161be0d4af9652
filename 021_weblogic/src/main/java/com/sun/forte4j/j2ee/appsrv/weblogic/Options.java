/*
 * Keeps the WebLogic plugin settings as persisted SystemOption properties: four path strings and
 * an array of instance data. String reads go through nullAsEmptyString and writes through
 * emptyStringAsNull, the same pairing for every string property. The instances property is read
 * and written as a non-null array. Each setter passes true to putProperty so listeners are
 * notified.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

public class Options extends SystemOption implements ServerData {
    /** Serialized Version UID */
    private static final long serialVersionUID = 4321L;
    // constants
    public static final String PROPERTY_HOME = "home"; // NOI18N
    public static final String PROPERTY_JDKHOME = "jdkHome"; // NOI18N
    public static final String PROPERTY_EXT_LIBPATH = "extLibPath"; // NOI18N
    public static final String PROPERTY_EXT_CLASSPATH = "extClassPath"; // NOI18N
    /**
     * Key for a WeblogicInstanceData[] value, not a string like the other keys.
     */
    public static final String PROPERTY_INST = "instances"; // NOI18N
    
  /**
   * Get Weblogic's home.
   * @return Weblogic's home directory.
   */
  public String getHome () {
    return WeblogicUtil.nullAsEmptyString((String)getProperty (PROPERTY_HOME));
  }
  
  /**
   * Set Weblogic's home.
   * @param home Weblogic's home directory.
   */
  public void setHome (String home) {
    putProperty (PROPERTY_HOME, WeblogicUtil.emptyStringAsNull(home), true);
  }
  
  /**
   * Get JDK's home.
   * @return JDK's home directory.
   */
  public String getJdkHome () {
    return WeblogicUtil.nullAsEmptyString((String)getProperty (PROPERTY_JDKHOME));
  }
  
  /**
   * Set JDK's home.
   * @param jdkHome JDK's home directory.
   */
  public void setJdkHome (String jdkHome) {
    putProperty (PROPERTY_JDKHOME, WeblogicUtil.emptyStringAsNull(jdkHome), true);
  }
  
  public String getExtLibPath () {
    return WeblogicUtil.nullAsEmptyString((String)getProperty (PROPERTY_EXT_LIBPATH));
  }
  
public void setExtLibPath (String extLibPath) {
    putProperty (PROPERTY_EXT_LIBPATH, WeblogicUtil.emptyStringAsNull(extLibPath), true);
  }
  
  public String getExtClassPath () {
    return WeblogicUtil.nullAsEmptyString ((String)getProperty (PROPERTY_EXT_CLASSPATH));
  }
  
  public void setExtClassPath (String extClassPath) {
    putProperty (PROPERTY_EXT_CLASSPATH, WeblogicUtil.emptyStringAsNull(extClassPath), true);
  }
  
  public WeblogicInstanceData [] getInstances () {
      // The cast holds because setInstances stores only WeblogicInstanceData arrays under this
      // key.
      WeblogicInstanceData[] instances = (WeblogicInstanceData[]) getProperty(PROPERTY_INST);
      // An empty array stands for an unset property, so callers can loop without a null check.
      if (instances == null)
          instances = new WeblogicInstanceData[0];
      return instances;
  }
  
  public void setInstances (WeblogicInstanceData[] inst) {
      // A null argument is stored as an empty array.
      if (inst == null)
          inst = new WeblogicInstanceData[0];
      putProperty(PROPERTY_INST, inst, true);
  }
  
  public void instanceDataChanged () {
      // Fires a change for the instances property without storing anything, for entries changed in
      // place; the old value is passed as null.
      firePropertyChange(PROPERTY_INST, null, getInstances());
  }
  
  public String displayName() {
      // PluginOptions uses the same bundle key, so both option sets show the same name.
      return NbBundle.getMessage(Options.class, "WeblogicPluginOptions");
  }
}
