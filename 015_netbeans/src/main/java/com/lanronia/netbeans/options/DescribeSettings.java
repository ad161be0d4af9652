package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.actions.ActionManager;
import com.lanronia.netbeans.actions.GDAddinMenus;

import java.awt.Frame;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Manages all Describe-global specific settings.
 */
public class DescribeSettings extends SystemOption {
  /**
   * Part of the persisted form; keep it fixed while readExternal and writeExternal keep the same
   * two-flag layout after the parent's data.
   */
  static final long serialVersionUID = -7336269830579739115L;
  /**
   * Keys for getProperty and putProperty. The trailing note gives the stored type, and the getters
   * cast to it.
   */
  public static final String PROP_DEFAULT_BASEDIR = "DefaultBaseDirectory"; // String
  public static final String PROP_CREATE_SUBDIR = "CreateSubDirectory"; // Boolean
  public static final String PROP_DESCRIBE_CONNECTED = "ConnectToDescribe"; // Boolean
  public static final String PROP_SHAPES_TOOLBAR = "ShapesToolbarVisible"; // Boolean
  
  /**
   * Each holder is filled by classForName on first use and reused on later calls.
   */
  static Class describeSettingsClass; // Begin holders
  static Class globalConnectActionClass;
  static Class globalDisconnectActionClass;
  static Class describePreferencesActionClass; // End holders
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="initialize">>
  /** 
   * Sets the default values.
  */
  protected void initialize () {
    // The parent sets up first, then the connect flag defaults to true. The false argument stores
    // it without firing a property change.
    super.initialize();
    
    putProperty (PROP_DESCRIBE_CONNECTED, 
                 new Boolean(true), 
                 false);
  }
  // </snippet>
  
  /**
   * Gets the help context for the settings.
   * Always returns <code>HelpCtx.DEFAULT_HELP</code>.
   *
   * @return the help context for the settings
   */
  public HelpCtx getHelpCtx() {
    Log.entry ("Entering function DescribeSettings::getHelpCtx");        
    return HelpCtx.DEFAULT_HELP;
  }
  
  /**
   * Gets the human presentable name of the settings.
   *
   * @return the human presentable name of the settings
   */
  public String displayName(){
    Log.entry ("Entering function DescribeSettings::displayName");  
    return NbBundle.getMessage(describeSettingsClass == null ? (describeSettingsClass = classForName("com.lanronia.netbeans.options.DescribeSettings")) : describeSettingsClass, "LBL_DescribeGlobalSettings");
  }

  /** 
   * Returns the default value. 
   */ 
  public static DescribeSettings getDefault() { 
    Log.entry ("Entering function DescribeSettings::getDefault");         
    // Passing true makes findObject create the shared instance if none exists yet.
    return (DescribeSettings)findObject (describeSettingsClass == null ? 
      (describeSettingsClass = classForName("com.lanronia.netbeans.options.DescribeSettings")) : describeSettingsClass, true); 
  }
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="getDefaultBaseDirectory">>
  /** 
   * Getter for default base directory.
   *
   * @return the default base directory for generated project files
  */ 
  public String getDefaultBaseDirectory() {
    Log.entry ("Entering function DescribeSettings::getDefaultBaseDirectory");
    
    String retVal = (String)getProperty (PROP_DEFAULT_BASEDIR);
    
    // An unset directory comes back as an empty string, so callers never get null from here.
    if (retVal == null) {
      retVal = "";
    }
    
    Log.out("GETTING the default base directory to: " + retVal);
    
    return retVal;
  }
  // </snippet>
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="setDefaultBaseDirectory">>
  /**
   * Setter for default base directory.
   *
   * @param value The default base directory setting.
  */
  public void setDefaultBaseDirectory(final String value) {
    Log.entry ("Entering function DescribeSettings::setDefaultBaseDirectory");
    Log.out("Setting the default base directory to: " + value);
    // Passing true fires a property change, so listeners see the new directory.
    putProperty (PROP_DEFAULT_BASEDIR, value, true);
  }
  // </snippet>
  
  /**
   * Getter for create sub directory.
   *
   * @return true if Describe should create a subdirectory based on the project name.
   */ 
  public boolean isCreateSubDirectory() {
    Log.entry ("Entering function DescribeSettings::isCreateSubDirectory");    
    
    // A Boolean is stored under this key by setCreateSubDirectory or by restored state; an unset
    // key reads as false.
    Boolean value = (Boolean)getProperty (PROP_CREATE_SUBDIR);
    return value != null && value.booleanValue();
  }

  /**
   * Setter for create sub directory.
   *
   * @param describeConnect The create sub directory setting.
   */
  public void setCreateSubDirectory(final boolean describeConnect) {
    Log.entry ("Entering function DescribeSettings::setCreateSubDirectory");
    putProperty (PROP_CREATE_SUBDIR, new Boolean(describeConnect), true);
  }
  
  /**
   * Gets whether the Connect to Describe menu item is checked.
   *
   * @return whether Describe will connect when GD is installed
   */
  public boolean isConnectToDescribe() {
    Log.entry ("Entering function DescribeSettings::isConnectToDescribe");   
    
    return ((Boolean)getProperty (PROP_DESCRIBE_CONNECTED)).booleanValue();
  }
  
  /**
   * Returns whether the combine draw toolbar is visible.
   * Always returns false.
   *
   * @return whether the combine draw toolbar is visible
   */
  public boolean isShapesToolbarVisible() {
    // The stored toolbar flag is never read back, so writeExternal always writes false for it.
    return false;
  }
  
  /**
   * Sets the visible state of the combine draw toolbar to v. 
   *
   * @param v whether the combine draw toolbar is visible
   */
  public void setShapesToolbarVisible(boolean v) {
    putProperty (PROP_SHAPES_TOOLBAR, new Boolean(v), false);
  }
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="readExternal">>
  /** 
   * Restores the internal Describe flags when reading this option.
   *
   * @param in The ObjectInput stream to read from.
   * @exception IOException   Error occurred during read.
   * @exception ClassNotFoundException  Error getting class for externalization.
   */
  public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException {
    try {
      // A failure in the parent's read is only logged, so the two flags below are still read from
      // the stream.
      super.readExternal(in);
    }
    catch(Exception e) {
      Log.stackTrace (e);
    }
    
    try {      
      // Reads must follow writeExternal's order: connect flag first, then toolbar flag. Both are
      // stored without change events, and setConnectToDescribe is not called, so loading never
      // connects or disconnects.
      putProperty(PROP_DESCRIBE_CONNECTED, new Boolean(in.readBoolean()), false);
      putProperty(PROP_SHAPES_TOOLBAR, new Boolean(in.readBoolean()), false);
    } 
    catch(Exception e) {
      Log.stackTrace (e);
    }
  }
  // </snippet>
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="writeExternal">>
  /** 
   * Stores the internal Describe flags when writing this option.
   *
   * @param out The ObjectOutput stream to write to.
   * @exception IOException   Error occurred during write.
   */
  public void writeExternal (ObjectOutput out) throws IOException {
    // The parent's data goes first, matching readExternal, which reads it before the two flags.
    super.writeExternal(out);

    Log.out ("DescribeSettings: Saving global connect state " + isConnectToDescribe());
    // This order fixes the layout that readExternal expects.
    out.writeBoolean(isConnectToDescribe());
    out.writeBoolean(isShapesToolbarVisible());
  }
  // </snippet>

  // <snippet clickHere="true" defaultFolding="collapsed" desc="setConnectToDescribe (primary)">>
  /** 
   * Primary entry point for connect and disconnect.
   * 
   */
  public void setConnectToDescribe(final boolean connect) {
    try {
      // Any exception from connecting or disconnecting is printed and not passed on to the caller.
      doSetConnectToDescribe(connect);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  } // End setConnectToDescribe
  // </snippet>
  
  // <snippet clickHere="true" defaultFolding="collapsed" desc="enableStaticActions">>
  public static void enableStaticActions() {
    // Connect and Disconnect are always enabled opposite each other, and Preferences is enabled
    // only while connected.
    if (ProjectController.isConnected()) {
      ActionManager.getAction(globalConnectActionClass == null ? (globalConnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalConnectAction")) : globalConnectActionClass).setEnabled(false);
      ActionManager.getAction(globalDisconnectActionClass == null ? (globalDisconnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalDisconnectAction")) : globalDisconnectActionClass).setEnabled(true);
      ActionManager.getAction(describePreferencesActionClass == null ? (describePreferencesActionClass = classForName("com.lanronia.netbeans.actions.DescribePreferencesAction")) : describePreferencesActionClass).setEnabled(true);
    } else {
      ActionManager.getAction(globalDisconnectActionClass == null ? (globalDisconnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalDisconnectAction")) : globalDisconnectActionClass).setEnabled(false);
      ActionManager.getAction(globalConnectActionClass == null ? (globalConnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalConnectAction")) : globalConnectActionClass).setEnabled(true);   
      ActionManager.getAction(describePreferencesActionClass == null ? (describePreferencesActionClass = classForName("com.lanronia.netbeans.actions.DescribePreferencesAction")) : describePreferencesActionClass).setEnabled(false);
    }     
  } // End enableStaticActions
  // </snippet>
  
    // <snippet clickHere="true" defaultFolding="collapsed" desc="setConnectToDescribe">>
  public void doSetConnectToDescribe(final boolean describeConnect) {
    Log.entry ("Entering function DescribeSettings::setConnectToDescribe");
    
    final Frame frame = NBUtils.getMainFrame();    
    
    // Without a displayable main frame the flag is only stored. No connection, action toggling or
    // menu refresh happens.
    if (frame == null || frame.isDisplayable() == false) {        
      // No displayable main frame: only store the setting
      putProperty (PROP_DESCRIBE_CONNECTED, new Boolean(describeConnect), true);
      return;
    } // End if
    
    if (describeConnect) {        
      // The flag is stored as true before connecting. A failed connection below therefore leaves
      // it true while the actions keep their previous states.
      putProperty (PROP_DESCRIBE_CONNECTED, new Boolean(describeConnect), true);    
      
      ProjectController controller = new ProjectController();        
      // On failure the module is not installed and the menus are not marked dirty.
      if (controller.connectToDescribe() == false) {
        return;
      }
      
      DescribeModule.getInstance().installed(); 
      
      ActionManager.getAction(globalConnectActionClass == null ? (globalConnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalConnectAction")) : globalConnectActionClass).setEnabled(false);
      ActionManager.getAction(globalDisconnectActionClass == null ? (globalDisconnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalDisconnectAction")) : globalDisconnectActionClass).setEnabled(true);
      ActionManager.getAction(describePreferencesActionClass == null ? (describePreferencesActionClass = classForName("com.lanronia.netbeans.actions.DescribePreferencesAction")) : describePreferencesActionClass).setEnabled(true);             
    } // End if DescribeConnect
    else {        
      // On disconnect the module is uninstalled and the actions are switched before the flag is
      // stored as false.
      DescribeModule.getInstance().uninstalled(1);
      
      ActionManager.getAction(globalDisconnectActionClass == null ? (globalDisconnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalDisconnectAction")) : globalDisconnectActionClass).setEnabled(false);
      ActionManager.getAction(globalConnectActionClass == null ? (globalConnectActionClass = classForName("com.lanronia.netbeans.actions.GlobalConnectAction")) : globalConnectActionClass).setEnabled(true);   
      ActionManager.getAction(describePreferencesActionClass == null ? (describePreferencesActionClass = classForName("com.lanronia.netbeans.actions.DescribePreferencesAction")) : describePreferencesActionClass).setEnabled(false);        
      
      putProperty (PROP_DESCRIBE_CONNECTED, new Boolean(describeConnect), true);    
    } // End else

    // Reached only after a successful connect or after any disconnect.
    GDAddinMenus.setDirty(true);
  } // End setConnectToDescribe
  // </snippet>
  
  static Class classForName(String className) {
        // Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, with the original as
        // its cause, so these lookups can sit inside expressions and static initializers.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
