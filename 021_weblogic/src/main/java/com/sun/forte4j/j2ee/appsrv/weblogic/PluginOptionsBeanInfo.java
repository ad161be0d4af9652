/*
 * Describes PluginOptions to the IDE with one descriptor, wl7Support, so wl6Support is not among
 * the properties it returns. Its icon handling and its static setup of the bundle and descriptors
 * follow the same pattern as OptionsBeanInfo. Failures are logged, and the class still loads.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/** BeanInfo for PluginOptions.
 *
 */
public class PluginOptionsBeanInfo extends SimpleBeanInfo {
    static Image icon;
    static Image icon32;
    /**
     * Runs before the static block, which needs bundle. The Class fields declared below have no
     * initializers, so their values here survive.
     */
    static final ResourceBundle bundle = NbBundle.getBundle (PluginOptionsBeanInfo.pluginOptionsBeanInfoClass == null ? (pluginOptionsBeanInfoClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.PluginOptionsBeanInfo")) : PluginOptionsBeanInfo.pluginOptionsBeanInfoClass);
    private static PropertyDescriptor[] desc;

    // find localized texts
    static {
        try {
            // Requires getWl7Support and setWl7Support on PluginOptions; otherwise an
            // IntrospectionException leaves desc null.
            desc = new PropertyDescriptor[] { 
                new PropertyDescriptor (PluginOptions.PROPERTY_WL7_SUPPORT, PluginOptionsBeanInfo.pluginOptionsClass == null ? (pluginOptionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.PluginOptions")) :PluginOptionsBeanInfo.pluginOptionsClass), 
            };
            desc[0].setDisplayName (bundle.getString ("PROPERTY_WL7_SUPPORT"));
        } 
        catch (IntrospectionException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        } catch (MissingResourceException ex) {
            // A missing display-name key leaves the descriptor unlabeled, and the problem is only
            // logged.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
    }

    @Override
    public Image getIcon(int type) {
        // The 16x16 types share one cached image, and every other type gets the 32x32 one.
        if ((type == BeanInfo.ICON_COLOR_16x16) || (type == BeanInfo.ICON_MONO_16x16)) {
            if (icon == null) icon = loadImage ("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode.gif");
            return icon;
        } else {
            if (icon32 == null) icon32 = loadImage ("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode32.gif");
            return icon32;
        }
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // A null result here means the static block failed before desc was assigned.
        return desc;
    }
    

  static Class pluginOptionsBeanInfoClass;
  
  static Class pluginOptionsClass;
  
  /**
   * A ClassNotFoundException is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
