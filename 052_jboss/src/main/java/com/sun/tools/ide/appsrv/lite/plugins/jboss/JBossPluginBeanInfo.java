package com.sun.tools.ide.appsrv.lite.plugins.jboss;

import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** for the JBossPlugin Plugin Bean
 */
public class JBossPluginBeanInfo extends SimpleBeanInfo {

    /** Return an icon to be used for this object.
     * @param iconKind The kind of icon requested.  This should be
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return An image object representing the requested icon,
     *    or null if no suitable icon is available.
     */
    public Image getIcon(int iconKind) {
	// Both 16x16 kinds use the base icon. All other kinds get the 32x32 variant.
	switch (iconKind) {
	  case BeanInfo.ICON_COLOR_16x16:
	  case BeanInfo.ICON_MONO_16x16:
	    return BadgedIconCache.getIcon(JBossPlugin.ICON_BASE);
	  default:
	    return BadgedIconCache.getIcon(JBossPlugin.ICON32_BASE);
	}
    }

    public BeanInfo[] getAdditionalBeanInfo()  {
	try {
	    // The properties of LitePlugin are supplied here. An introspection failure is reported and
	    // null is returned.
	    return new BeanInfo[] { Introspector.getBeanInfo (LitePlugin.class) };
	} catch (IntrospectionException ie) {
	    Debug.debugNotify(ie);
	    return null;
	}
    }

    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bdesc = new BeanDescriptor ( JBossPlugin.class );
	bdesc.setDisplayName  (JBossPlugin.DEFAULT_DISPLAY_NAME);
	bdesc.setValue        ("version", "1.0");
	return bdesc;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] desc = null;
	// An empty array rather than null, so this class declares no properties of its own. Everything
	// shown comes from LitePlugin's BeanInfo.
	desc = new PropertyDescriptor[] {
	};

	return desc;
    }
}
