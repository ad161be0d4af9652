// Stand-in of the IDE host's API: the server descriptor element SchemaGeneratorProperties (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface SchemaGeneratorProperties {
    void setPropertyElement(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement getPropertyElement(int index);

    int sizePropertyElement();

    void setPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] value);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] getPropertyElement();

    int addPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value);

    int removePropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement newPropertyElement();
}
