// Stand-in of the IDE host's API: the server descriptor element Principal (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface Principal {
    void setName(String value);

    String getName();
}
