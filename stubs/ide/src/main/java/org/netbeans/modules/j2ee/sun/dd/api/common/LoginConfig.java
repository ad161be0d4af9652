// Stand-in of the IDE host's API: the server descriptor element LoginConfig (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface LoginConfig {
    void setAuthMethod(String value);

    String getAuthMethod();

    void setRealm(String value);

    String getRealm();
}
