package com.sun.tools.profiler.monitor.client.mbeantool;

import java.util.Properties;
import java.util.Vector;

/** Reads MBeans and their attributes from an application server for the MBean tool. */
public interface MBeanGatherer {

    boolean setupConnector();

    boolean connectionEstablished();

    void close();

    MBeanWrapper createMBean(String name);

    MBeanWrapper[] createMBeans(String pattern);

    MBeanWrapper createShallowMBean(String name);

    /** The children of the MBean in the server's tree, as MBeanWrappers. */
    Vector gatherChildren(MBeanWrapper mbean);

    Properties getAttributes(MBeanWrapper mbean);

    void fullyDefineMBean(MBeanWrapper mbean);

    String getConnectionName();

    long getUpdateDelay();

    Object invoke(MBeanWrapper mbean, String command) throws Exception;
}
