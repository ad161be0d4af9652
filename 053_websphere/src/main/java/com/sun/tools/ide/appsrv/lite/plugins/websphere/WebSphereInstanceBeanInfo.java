/*
 * Provides bean metadata for WebSphere instances: small or large badged icons from the instance's
 * icon bases, the inherited LiteInstanceModel bean info as additional info, and a descriptor with
 * the default display name and a version value. Class objects are loaded through loadClass on
 * first use and cached in static fields.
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

public class WebSphereInstanceBeanInfo extends SimpleBeanInfo {

    public Image getIcon(int type) {
        // Both 16x16 types use the small icon; every other type gets the 32-pixel icon.
        if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            return BadgedIconCache.getIcon(WebSphereInstance.ICON_BASE);
	} else {
            return BadgedIconCache.getIcon(WebSphereInstance.ICON32_BASE);
	}
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
	    return new BeanInfo[] {
		Introspector.getBeanInfo(liteInstanceModelClass == null ? (liteInstanceModelClass = loadClass("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass)
		};
        } catch (IntrospectionException ie) {
            Debug.debugNotify(ie);
        }
        // Reached only after an introspection failure has been reported, in which case no
        // additional bean info is supplied.
        return null;
    }

    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bdesc =new BeanDescriptor(webSphereInstanceClass == null ? (webSphereInstanceClass = loadClass("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSphereInstance")) : webSphereInstanceClass);
	// Every descriptor shows "server1", the instance's default display name.
	bdesc.setDisplayName(WebSphereInstance.DEFAULT_DISPLAY_NAME);
	bdesc.setValue("version", "1.0");
	return bdesc;
    }

    static Class liteInstanceModelClass; // cache variable
    static Class webSphereInstanceClass; // cache variable
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}
