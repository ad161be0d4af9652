// Stand-in of the IDE host's API: the server descriptor element TransportConfig (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface TransportConfig {
    void setIntegrity(String value);

    String getIntegrity();

    void setConfidentiality(String value);

    String getConfidentiality();

    void setEstablishTrustInTarget(String value);

    String getEstablishTrustInTarget();

    void setEstablishTrustInClient(String value);

    String getEstablishTrustInClient();
}
