// Stand-in of the IDE host's API: the server descriptor element AsContext (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface AsContext {
    void setAuthMethod(String value);

    String getAuthMethod();

    void setRealm(String value);

    String getRealm();

    void setRequired(String value);

    String getRequired();
}
