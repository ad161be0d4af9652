/*
 * Describes the Options bean to the IDE: five properties with localized display names, plus 16 and
 * 32 pixel icons. The descriptors are built once in the static initializer and labeled by array
 * position, so the array order must match the setDisplayName indexes. If introspection or a bundle
 * lookup fails, the exception is logged and the class still loads. In that case desc stays null or
 * is only partly labeled, and getPropertyDescriptors returns it as it is.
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

public class OptionsBeanInfo extends SimpleBeanInfo {
	static Image icon;
	static Image icon32;
	/**
	 * This initializer runs before the static block below. The cached Class fields are declared
	 * later without initializers, so values assigned here are not reset.
	 */
	static final ResourceBundle bundle = NbBundle.getBundle (OptionsBeanInfo.optionsBeanInfoClass == null ? (optionsBeanInfoClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.OptionsBeanInfo")) : OptionsBeanInfo.optionsBeanInfoClass);
	private static PropertyDescriptor[] desc;
  
	// find localized texts
	static {
	    try {
			// Each descriptor needs a matching get and set method on Options, for example getHome
			// and setHome; if one is missing, an IntrospectionException is thrown before desc is
			// assigned.
			desc = new PropertyDescriptor[] { 
		    new PropertyDescriptor ("home", OptionsBeanInfo.optionsClass == null ? (optionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Options")) :OptionsBeanInfo.optionsClass), 
		    new PropertyDescriptor ("jdkHome", OptionsBeanInfo.optionsClass == null ? (optionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Options")) :OptionsBeanInfo.optionsClass), 
		    new PropertyDescriptor ("extLibPath", OptionsBeanInfo.optionsClass == null ? (optionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Options")) :OptionsBeanInfo.optionsClass), 
		    new PropertyDescriptor ("extClassPath", OptionsBeanInfo.optionsClass == null ? (optionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Options")) :OptionsBeanInfo.optionsClass), 
		    new PropertyDescriptor ("instances", OptionsBeanInfo.optionsClass == null ? (optionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Options")) :OptionsBeanInfo.optionsClass) };
		    desc[0].setDisplayName (bundle.getString ("PROPERTY_HOME"));
		    // Home keeps a descriptor but is hidden from the property sheet.
		    desc[0].setHidden(true);
		    desc[1].setDisplayName (bundle.getString ("PROPERTY_JDKHOME"));
		    desc[2].setDisplayName (bundle.getString ("PROPERTY_EXT_LIBPATH"));
		    desc[3].setDisplayName (bundle.getString ("PROPERTY_EXT_CLASSPATH"));
		    desc[4].setDisplayName (bundle.getString ("PROPERTY_INST"));
		
	    } catch (IntrospectionException ex) {
		    // Reported at INFORMATIONAL level only.
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
	    } catch (MissingResourceException ex) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
	    }
	}

	public Image getIcon(int type) {
		// Both 16x16 types share one image, and any other type gets the 32x32 image; each image is
		// loaded on first request and cached in a static field.
		if ((type == BeanInfo.ICON_COLOR_16x16) || (type == BeanInfo.ICON_MONO_16x16)) {
      		if (icon == null) icon = loadImage ("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode.gif");
      		return icon;
    	} else {
      		if (icon32 == null) icon32 = loadImage ("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode32.gif");
      		return icon32;
    	}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
    	// Returns the shared static array.
    	return desc;
  	}
  

  static Class optionsBeanInfoClass;
  
  static Class optionsClass;
  
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
