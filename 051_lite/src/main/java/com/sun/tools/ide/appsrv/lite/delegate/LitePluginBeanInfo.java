/*
 * Describes the LitePlugin bean to java.beans introspection: icons, a bean descriptor, seven
 * property descriptors, and the BeanInfo of org.openide.ServiceType as additional information so
 * its features merge with LitePlugin's own. Classes are resolved by name through classForName and
 * cached in the static fields on first use. getPropertyDescriptors builds the array and then sets
 * display names, hints, directory editors and a hidden flag by fixed index, so array order and
 * indices must match.
 */
package com.sun.tools.ide.appsrv.lite.delegate;

import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LitePluginBeanInfo extends SimpleBeanInfo {
 
    /**
     * Cached org.openide.ServiceType class, used only by getAdditionalBeanInfo.
     */
    static Class serviceTypeClass;
    static Class litePluginClass;
    /**
     * Cached editor class shared by home (index 1) and jdkHome (index 2).
     */
    static Class dirChooserEditorClass;
    
    public LitePluginBeanInfo() {
    }
    
    // Bean descriptor ---------------------------------------------------------
    
    public java.awt.Image getIcon (int type) {
        // The two 16x16 kinds get the Node resource; any other type, such as a 32x32 request, gets
        // Node32.
        if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            return BadgedIconCache.getIcon("com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
        }
        else {
            return BadgedIconCache.getIcon("com/sun/forte4j/j2ee/appsrv/lite/resources/Node32");
        }
        
    }    
    
  /**
   * The Introspector merges the returned BeanInfo with this one, with descriptors given here
   * taking precedence; on IntrospectionException null is returned and only this class's own
   * information is used.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo ( serviceTypeClass == null ? (serviceTypeClass = classForName("org.openide.ServiceType")) : serviceTypeClass) };
        } catch ( IntrospectionException ie ) {
            Debug.debugNotify(ie);
            return null;
        }
    }    

    public BeanDescriptor getBeanDescriptor () {
        // Loads LitePlugin only while litePluginClass is null, so this descriptor and every
        // property descriptor share the same cached Class.
        BeanDescriptor bdesc = new BeanDescriptor(litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass);
        bdesc.setDisplayName(LitePlugin.DEFAULT_DISPLAY_NAME);
        bdesc.setShortDescription(LitePlugin.DEFAULT_SHORT_DESCRIPTION);
	// this is often not needed, but it could be helpful for some
	// clients to know the bean version number:
	bdesc.setValue("version", "1.0");
        return bdesc;
    }

    // Property descriptor -----------------------------------------------------
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Remains null if any descriptor constructor throws, since the array is assigned only
        // after all seven are built; null then lets the Introspector analyse the class
        // automatically.
        PropertyDescriptor[] desc = null;
        try {
            // Each name needs a matching getter and setter on LitePlugin or the constructor throws
            // IntrospectionException. Positions run from "enabled" at 0 to "userDefined" at 6, and
            // the index calls below depend on that order.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor("enabled", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass ),
                new PropertyDescriptor("home", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass  ),
                new PropertyDescriptor("jdkHome", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass  ),
                new PropertyDescriptor("extLibPath", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass ),
                new PropertyDescriptor("extClassPath", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass ),
                new PropertyDescriptor("instances", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass ),
                new PropertyDescriptor("userDefined", litePluginClass == null ? (litePluginClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LitePlugin")) : litePluginClass  ),
                
            };
            desc[0].setDisplayName(LitePlugin.PROP_ENABLED_DISPLAY_NAME);
            desc[0].setShortDescription(LitePlugin.PROP_ENABLED_HINT);
            desc[1].setDisplayName(LitePlugin.PROP_HOME_DISPLAY_NAME);
            desc[1].setShortDescription(LitePlugin.PROP_HOME_HINT);
            // Both home and jdkHome use DirChooserEditor; whichever of these two lines runs first
            // loads it, and the second finds dirChooserEditorClass already set and reuses it.
            desc[1].setPropertyEditorClass(dirChooserEditorClass == null ? (dirChooserEditorClass = classForName("com.sun.tools.ide.appsrv.lite.editors.DirChooserEditor")  ) : dirChooserEditorClass);    //NOI18N
            desc[2].setDisplayName(LitePlugin.PROP_JDKHOME_DISPLAY_NAME);
            desc[2].setShortDescription(LitePlugin.PROP_JDKHOME_HINT);  
            desc[2].setPropertyEditorClass(dirChooserEditorClass == null ? (dirChooserEditorClass = classForName("com.sun.tools.ide.appsrv.lite.editors.DirChooserEditor")) : dirChooserEditorClass );    //NOI18N
            desc[3].setDisplayName(LitePlugin.PROP_EXT_LIBPATH_DISPLAY_NAME);
            desc[3].setShortDescription(LitePlugin.PROP_EXT_LIBPATH_HINT);
            desc[4].setDisplayName(LitePlugin.PROP_EXT_CLASSPATH_DISPLAY_NAME);
            desc[4].setShortDescription(LitePlugin.PROP_EXT_CLASSPATH_HINT);
            desc[5].setDisplayName(LitePlugin.PROP_INSTANCES_DISPLAY_NAME);
            desc[5].setShortDescription(LitePlugin.PROP_INSTANCES_HINT);
            // Hides instances from property sheets that honour the flag while keeping it available
            // to introspection.
            desc[5].setHidden(true);
            desc[6].setDisplayName(LitePlugin.PROP_USERDEFINED_DISPLAY_NAME);
            desc[6].setShortDescription(LitePlugin.PROP_USERDEFINED_HINT);
        }
        catch (IntrospectionException ex) {
            Debug.debugNotify(ex);
        }        
        return desc;
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, which escapes the IntrospectionException
     * handlers because it is an Error rather than a checked exception.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
    
}
