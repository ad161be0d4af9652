/*
 * Bean description of the connection pool loader: its properties come from the superclass's
 * BeanInfo, and it supplies two icons.
 */
package com.meltatra.ias.tools.forte.resreg.pool;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import org.openide.ErrorManager;
import org.openide.util.Utilities;

public class ConnectionPoolDataLoaderBeanInfo extends SimpleBeanInfo {
static Class connectionPoolDataLoaderClass;
/** Properties */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Introspecting the superclass rather than the loader makes the inherited loader
			// properties appear for this loader.
			BeanInfo superBeanInfo = Introspector.getBeanInfo((connectionPoolDataLoaderClass == null ? (connectionPoolDataLoaderClass = loadClass( "com.meltatra.ias.tools.forte.resreg.pool.ConnectionPoolDataLoader" ) ) : connectionPoolDataLoaderClass ).getSuperclass ());
			return new BeanInfo[] { superBeanInfo };
		}
		catch(IntrospectionException ie) {
			// The failure is reported through the IDE's ErrorManager, and null, meaning no extra
			// BeanInfo, is returned.
			ErrorManager.getDefault().notify(ie);
		}
		return null;
	}
	
	
	/** Icons */
	public java.awt.Image getIcon(int type) {
		// Icons are not cached, so each call loads the image again.
		if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
			return Utilities.loadImage ("__PACKAGE_NAME_SLASHES$DataLoaderBeanInfo$DataIcon$MyIcon__.gif");
		} else {
			return Utilities.loadImage ("__PACKAGE_NAME_SLASHES$DataLoaderBeanInfo$DataIcon32$MyIcon32__.gif");
		}
	}

	static Class loadClass (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}
