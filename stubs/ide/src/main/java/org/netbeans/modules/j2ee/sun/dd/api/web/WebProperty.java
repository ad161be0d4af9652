// Stand-in of the IDE host's API: the server descriptor element WebProperty (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface WebProperty {
    void setName(String value);

    String getName();

    void setValue(String value);

    String getValue();

    void setDescription(String value);

    String getDescription();
}
