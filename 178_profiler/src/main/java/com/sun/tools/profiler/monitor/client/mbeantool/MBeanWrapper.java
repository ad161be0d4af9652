/*
 * Describes one MBean as the tool sees it: its object name, key properties, attributes, operation
 * names and printable forms. It also covers lazy full definition, refreshing, and watch settings
 * such as last-modified time and refresh rate.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.util.Properties;

public interface MBeanWrapper {
    MyObjectName    getObjectName();
    /**
     * MBeanWarehouse stores and looks up wrappers under this string, so it must be stable for one
     * MBean.
     */
    String          getObjectNameString();
    /**
     * The tree renderer looks up icons by this value; null selects the "null_icon" entry.
     */
    String          getIdentifier();
    String          getName();
    String          toString();
    void            setDescription(String d);
    String          getDescription();

    Properties      getProperties ();
    void            setProperties(Properties p);
    /**
     * addOverViewTab calls equals on the result for "type", so there a null result would throw.
     */
    String          getProperty(String p);

    Properties      getAttributes();
    String          getAttribute(String p);
    void            setAttributes(Properties mattr);

    String[]        getOperationNames();

    String          getDomain();

    String          formattedDisplay();         // returns string; user can choose where to write it
    String          getFormattedPropertiesString();
    String          getFormattedAttributesString();
    String          getFormattedOperationsString();

    /**
     * Tree selection reaches this through the builder's fullyDefineMBean.
     */
    void            fullyDefine();
    void            setFullyDefined(boolean fullyDefined);
    boolean         isFullyDefined();

    /**
     * RefreshMBeanDataThread calls this on a node and on every node below it.
     */
    void	    refresh();

    void            setLastModified(long MSecs);
    long            getLastModified();
    void            setWatchActive(boolean b);
    boolean         isWatchActive();
    void            setRefreshRate(long n);
    long            getRefreshRate();
}
