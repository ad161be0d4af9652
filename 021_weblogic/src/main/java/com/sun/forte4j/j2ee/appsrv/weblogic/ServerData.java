package com.sun.forte4j.j2ee.appsrv.weblogic;

/**
 * The stored settings of one server (6.1: Options, 7.0: Wl70Options): its home, JDK home,
 * extra library and class paths, and its instances.
 */
public interface ServerData {

    String getHome();

    void setHome(String home);

    String getJdkHome();

    void setJdkHome(String jdkHome);

    String getExtLibPath();

    void setExtLibPath(String extLibPath);

    String getExtClassPath();

    void setExtClassPath(String extClassPath);

    WeblogicInstanceData[] getInstances();

    void setInstances(WeblogicInstanceData[] inst);

    /** Tells listeners that a stored instance was changed in place. */
    void instanceDataChanged();
}
