// Stand-in of the IDE host's API: the server descriptor element MessageDestinationRef (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface MessageDestinationRef {
    void setMessageDestinationRefName(String value);

    String getMessageDestinationRefName();

    void setJndiName(String value);

    String getJndiName();
}
