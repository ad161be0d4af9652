/*
 * Describes WebSpherePlugin to the JavaBeans introspector: its icons, display name and a version
 * attribute. It also merges in LitePlugin's bean info as additional info. Class objects are loaded
 * by name through class$ and cached in static fields on first use.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class WebSpherePluginBeanInfo extends SimpleBeanInfo
{
  public Image getIcon(int type) {
    // Both 16x16 types, colour and mono, get the base icon; any other type gets the 32 variant.
    if (type == BeanInfo.ICON_COLOR_16x16 || type ==  BeanInfo.ICON_MONO_16x16)
      return BadgedIconCache.getIcon(WebSpherePlugin.ICON_BASE);
    
    return BadgedIconCache.getIcon(WebSpherePlugin.ICON32_BASE);
  }

  //Defines parent LitePlugin 
  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      // Adds the parent class's bean info; if introspection fails, the error is reported and null
      // is returned instead.
      return new BeanInfo[]{
        Introspector.getBeanInfo(class$com$sun$tools$ide$appsrv$lite$delegate$LitePlugin == null ? (class$com$sun$tools$ide$appsrv$lite$delegate$LitePlugin = class$("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : class$com$sun$tools$ide$appsrv$lite$delegate$LitePlugin)
      };
    } catch (IntrospectionException ie) {
      Debug.debugNotify(ie);
      return null;
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    // Loads the plugin class only when its cached field is still null, then reuses the stored
    // Class on later calls.
    BeanDescriptor bdesc = new BeanDescriptor(class$com$sun$tools$ide$appsrv$lite$plugins$websphere$WebSpherePlugin == null ? (class$com$sun$tools$ide$appsrv$lite$plugins$websphere$WebSpherePlugin = class$("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSpherePlugin")) : class$com$sun$tools$ide$appsrv$lite$plugins$websphere$WebSpherePlugin);
    bdesc.setDisplayName(WebSpherePlugin.DEFAULT_DISPLAY_NAME);
    bdesc.setValue("version","1.0");
    return bdesc;
  }

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so the lookup expressions need no try block.
   */
  static Class class$(String action) {
	 try {
		return Class.forName(action);
	 } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	 }
  }
  
  static Class class$com$sun$tools$ide$appsrv$lite$delegate$LitePlugin;
  static Class class$com$sun$tools$ide$appsrv$lite$plugins$websphere$WebSpherePlugin;

}
