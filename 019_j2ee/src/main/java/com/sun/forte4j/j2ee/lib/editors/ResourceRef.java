/*
 * Bean view of a resource reference, with string get/set pairs for name, description, type,
 * authorization and sharing scope.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface ResourceRef extends BaseBeanDelegate {

    String getResRefName();
    void setResRefName(String name);

    String getDescription();
    void setDescription(String val);

    String getResType();
    void setResType(String val);

    String getResAuth();
    void setResAuth(String val);

    String getResSharingScope();
    void setResSharingScope(String val);

}
