// Stand-in of the IDE host's API: the server descriptor element PropertyElement (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface PropertyElement {
    void setName(String value);

    String getName();

    void setValue(String value);

    String getValue();
}
