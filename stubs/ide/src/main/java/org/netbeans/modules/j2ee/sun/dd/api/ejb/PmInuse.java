// Stand-in of the IDE host's API: the server descriptor element PmInuse (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface PmInuse {
    void setPmIdentifier(String value);

    String getPmIdentifier();

    void setPmVersion(String value);

    String getPmVersion();
}
