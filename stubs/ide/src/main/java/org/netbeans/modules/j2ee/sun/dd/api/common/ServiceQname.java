// Stand-in of the IDE host's API: the server descriptor element ServiceQname (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface ServiceQname {
    void setNamespaceURI(String value);

    String getNamespaceURI();

    void setLocalpart(String value);

    String getLocalpart();
}
