/*
 * Describes CLIMBeanWrapper to the JavaBeans introspector so that a property sheet shows six
 * properties with localized names and tooltips. Labels and descriptions come from this BeanInfo
 * class's resource bundle. Only the refresh rate and the watch state have setters, so the other
 * four are read-only. Both classes are looked up by name through loadClass and cached in two
 * static fields on first use.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

public class CLIMBeanWrapperBeanInfo extends SimpleBeanInfo {
    /**
     * Resolves the wrapper class once and reuses the static cache after that; if the class is
     * missing, creating this BeanInfo raises NoClassDefFoundError.
     */
    private final Class beanClass = climBeanWrapperClass == null ? climBeanWrapperClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapper"): climBeanWrapperClass;
    public BeanDescriptor getBeanDescriptor () {
	return new BeanDescriptor (beanClass);
    }

    public PropertyDescriptor[] getPropertyDescriptors () {
        try {
        // Each descriptor binds a localized display name to explicit getter and setter method
        // names, and a null setter makes the property read-only. The name row reads getDottedName,
        // and the last-modified row reads the formatted HH:mm:ss string rather than the raw long.
        PropertyDescriptor
            name 	     = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass ,"STATS_FOR"),   beanClass, "getDottedName", null),
            refresh       = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "REFRESH_RATE"), beanClass, "getRefreshRate", "setRefreshRate"),
            watchActive   = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "WATCH_ACTIVE"),  beanClass, "isWatchActive",  "setWatchActive"),
            props         = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "PROPERTIES"),   beanClass, "getProperties", null),
            attributes    = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "DATA"), beanClass, "getAttributes", null),
            lastModified  = new PropertyDescriptor(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "DATA_MODIFIED"), beanClass, "getLastModifiedFormatted", null);
        name.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "NAME_DESC"));
        refresh.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "REFRESH_DESC"));
        watchActive.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "WATCH_DESC"));
        props.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "PROPERTIES_DESC"));
        attributes.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "DATA_DESC"));
        lastModified.setShortDescription(NbBundle.getMessage(climBeanWrapperBeanInfoClass == null ? climBeanWrapperBeanInfoClass = loadClass("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo") : climBeanWrapperBeanInfoClass , "LAST_MOD_DESC"));
        // The order of this array sets the row order on the sheet: name, last modified, watch
        // active, refresh rate, properties, data, which differs from the declaration order.
        PropertyDescriptor[] rv = {name, lastModified, watchActive, refresh, props, attributes};
	return rv;
     
    } catch (Exception e) {
            // Any failure, such as an IntrospectionException when a named method does not exist on
            // the wrapper, becomes an Error that keeps only the original exception's text.
            throw new Error (e.toString());
        }
    }

    private void status(String s) {
    }

    /**
     * Uses Class.forName, which loads and initializes the class through this class's loader;
     * ClassNotFoundException becomes NoClassDefFoundError carrying only its message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
 
    }
    /**
     * Both caches are filled lazily by the conditional expressions above without locking, so a
     * race can only repeat the lookup and store the same Class again.
     */
    static Class climBeanWrapperClass;
    static Class climBeanWrapperBeanInfoClass;

}
