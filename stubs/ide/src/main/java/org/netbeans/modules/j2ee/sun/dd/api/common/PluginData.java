// Stand-in of the IDE host's API: the server descriptor element PluginData (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface PluginData {
    void setAutoGenerateSql(String value);

    String getAutoGenerateSql();

    void setClientJarPath(String value);

    String getClientJarPath();

    void setClientArgs(String value);

    String getClientArgs();
}
