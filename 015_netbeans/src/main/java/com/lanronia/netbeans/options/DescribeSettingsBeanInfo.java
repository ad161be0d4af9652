/*
 * Describes DescribeSettings to JavaBeans introspection by exposing one editable property, the
 * connect-to-Describe flag, together with icons and a two-label editor for Boolean values. The
 * descriptor is built once in the static initializer, which takes its name and hint from the
 * resource bundle and sets ConnectedPropertyEditor as its editor. Icons load on first request and
 * are kept in static fields that every instance shares.
 */
package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * Manages the property editing functionality
 */
public class DescribeSettingsBeanInfo extends SimpleBeanInfo {
  /**
   * Holds exactly one descriptor, and getPropertyDescriptors returns this same array, so the
   * connect flag is the only property offered for editing.
   */
  private static PropertyDescriptor[] mPropDesc = new PropertyDescriptor[1];
  private static Image mIcon = null;
  private static Image mIcon32 = null;
  
  /**
   * These holders start null and are filled the first time a ternary needs them, so each class
   * name is resolved only once.
   */
  static Class describeSettingsClass; // Begin holders
  static Class describeSettingsBeanInfoClass;
  static Class connectedPropertyEditorClass; // End holders
  
  /** 
   * Creates new DescribeSettingsBeanInfo 
   */
  public DescribeSettingsBeanInfo() {
    // No constructor code required.
  }
  
  static {
    try {      
      // The two-argument constructor derives accessor names from the property name, so
      // ConnectToDescribe resolves to isConnectToDescribe and setConnectToDescribe on
      // DescribeSettings. If either accessor is absent, it throws IntrospectionException.
      mPropDesc[0] = new PropertyDescriptor(DescribeSettings.PROP_DESCRIBE_CONNECTED, (describeSettingsClass == null ? (describeSettingsClass = classForName("com.lanronia.netbeans.options.DescribeSettings")) : describeSettingsClass));      
      mPropDesc[0].setDisplayName(NbBundle.getMessage((describeSettingsBeanInfoClass == null ? (describeSettingsBeanInfoClass = classForName("com.lanronia.netbeans.options.DescribeSettingsBeanInfo")) : describeSettingsBeanInfoClass), "PROP_DESCRIBE_CONNECTED"));
      mPropDesc[0].setShortDescription(NbBundle.getMessage((describeSettingsBeanInfoClass == null ? (describeSettingsBeanInfoClass = classForName("com.lanronia.netbeans.options.DescribeSettingsBeanInfo")) : describeSettingsBeanInfoClass), "HINT_DESCRIBE_CONNECTED"));      
      mPropDesc[0].setPropertyEditorClass((connectedPropertyEditorClass == null ? (connectedPropertyEditorClass = classForName("com.lanronia.netbeans.options.ConnectedPropertyEditor")) : connectedPropertyEditorClass));
    }
    catch (IntrospectionException ie){
      Log.stackTrace (ie);
      // Rethrowing as an Error makes class initialization fail instead of leaving the descriptor
      // slot empty.
      throw new InternalError();
    }
  }
  
  /**
   * Gets the property descriptors for this bean.
   *
   * @return array of the property descriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    return mPropDesc;
  }
  
  /**
   * Gets the icon for this bean.
   *
   * @param iconKind The style of icon to get back.
   * @return The requested icon.
   */
  public Image getIcon(final int iconKind) {
    Log.entry ("Entering function DescribeSettingsBeanInfo::getIcon");
    
    // Only the two 16x16 kinds get the small image, and every other kind, including both 32x32
    // kinds, gets the large one.
    if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
      if (mIcon == null) {
        // A null result from loadImage is not cached, so an image that cannot be found is looked
        // up again on every call.
        mIcon = loadImage("Describe.jpg");
      }
      
      return mIcon;
    } // End if
    else {
      if (mIcon32 == null){
        mIcon32 = loadImage("Describe2SettingsIcon32.gif");
      }
      
      return mIcon32;
    }
  }
  
  public static class CreateDirectoryEditor extends PropertyEditorSupport {
    /**
     * Index 0 is the label for true and index 1 the label for false, and both getAsText and
     * setAsText depend on this order.
     */
    private static final String [] tags = { NbBundle.getMessage((describeSettingsBeanInfoClass == null ? (describeSettingsBeanInfoClass = classForName("com.lanronia.netbeans.options.DescribeSettingsBeanInfo")) : describeSettingsBeanInfoClass), "LBL_CREATE"),
                                            NbBundle.getMessage((describeSettingsBeanInfoClass == null ? (describeSettingsBeanInfoClass = classForName("com.lanronia.netbeans.options.DescribeSettingsBeanInfo")) : describeSettingsBeanInfoClass), "LBL_DONT_CREATE")
                                          };
    
    public CreateDirectoryEditor() {
      super();
    }
    
    public String [] getTags(){
      return tags;
    }
    
    public String getAsText(){
      Log.entry ("Entering function DescribeSettingsBeanInfo::getAsText");      
      String retVal = "";
      
      try {
        // For example, Boolean.TRUE yields tags[0], while a null or non-Boolean value throws, is
        // logged, and leaves the empty string as the result.
        retVal = tags[((Boolean)getValue()).booleanValue() ? 0 : 1];
      }
      catch (Exception e) {
        Log.stackTrace (e);
      }
      return retVal;
    }
    
    public void setAsText(String text) throws java.lang.IllegalArgumentException {
      try {
        if(tags[0].equals(text)) {
          setValue(Boolean.TRUE);
        } else if(tags[1].equals(text)) {
          setValue(Boolean.FALSE);
        } else throw new java.lang.IllegalArgumentException();
      }
      catch (Exception e) {
        Log.stackTrace (e);
      }
    }
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError with the cause attached, so
   * the holder ternaries can call this inside expressions and the static initializer.
   */
  static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
