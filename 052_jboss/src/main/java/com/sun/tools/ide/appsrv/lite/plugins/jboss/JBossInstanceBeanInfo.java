package com.sun.tools.ide.appsrv.lite.plugins.jboss;

import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** for the JBossInstance Bean
 */
public class JBossInstanceBeanInfo extends SimpleBeanInfo {

    /** Return an icon to be used for this object.
     * @param iconKind The kind of icon requested.  This should be
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return An image object representing the requested icon,
     *    or null if no suitable icon is available.
     */
    public Image getIcon(int iconKind) {
	// Both 16x16 kinds share one icon. Every other kind, including values outside the four
	// constants, gets the 32x32 icon.
	switch (iconKind) {
	  case BeanInfo.ICON_COLOR_16x16:
	  case BeanInfo.ICON_MONO_16x16:
	    return BadgedIconCache.getIcon(JBossInstance.ICON_BASE);
	  default:
	    return BadgedIconCache.getIcon(JBossInstance.ICON32_BASE);
	}
    }

    public BeanInfo[] getAdditionalBeanInfo()  {
	try {
	    // The superclass's properties are exposed through this additional BeanInfo. If
	    // introspection fails, null is returned and no extra info is contributed.
	    return new BeanInfo[] { Introspector.getBeanInfo (LiteInstanceModel.class) };
	} catch (IntrospectionException ie) {
	    Debug.debugNotify(ie);
	    return null;
	}
    }

    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bdesc = new BeanDescriptor ( JBossInstance.class );
	bdesc.setDisplayName  (JBossInstance.DEFAULT_DISPLAY_NAME);
	bdesc.setValue        ("version", "1.0");
	return bdesc;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] desc = null;
	// An empty array rather than null, so no properties are introspected from this class itself.
	// The visible ones come from the additional BeanInfo.
	desc = new PropertyDescriptor[] {
	};

	return desc;
    }
}
