// Stand-in of the IDE host's API: the server descriptor element SecurityRoleMapping (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface SecurityRoleMapping {
    void setRoleName(String value);

    String getRoleName();

    void setPrincipalName(int index, String value);

    String getPrincipalName(int index);

    int sizePrincipalName();

    void setPrincipalName(String[] value);

    String[] getPrincipalName();

    int addPrincipalName(String value);

    int removePrincipalName(String value);

    void setPrincipalNameClassName(int index, String value);

    String getPrincipalNameClassName(int index);

    int sizePrincipalNameClassName();

    void setGroupName(int index, String value);

    String getGroupName(int index);

    int sizeGroupName();

    void setGroupName(String[] value);

    String[] getGroupName();

    int addGroupName(String value);

    int removeGroupName(String value);
}
