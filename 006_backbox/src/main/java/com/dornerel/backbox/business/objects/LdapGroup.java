package com.dornerel.backbox.business.objects;

/**
 * Class/object that represents information about LDAP group.
 */
public class LdapGroup {

    /** LDAP group id.*/
    private int ID;

    /** LDAP group name.*/
    private String GROUP_NAME;

    /** LDAP group domain.*/
    private String DOMAIN;


    /** Empty constructor. */
    public LdapGroup() {
    }


    /**
     * Constructor for initializing all properties.
     * @param id            LDAP group id.
     * @param groupName     LDAP group name.
     * @param domain        LDAP group domain.
     */
    public LdapGroup(int id, String groupName, String domain) {
        // Values are stored as given, with no checks on name or domain.
        ID = id;
        GROUP_NAME = groupName;
        DOMAIN = domain;
    }

    /**
     * Accessor names follow the upper-case fields, so JavaBeans tools see properties ID,
     * GROUP_NAME and DOMAIN. Renaming these methods changes those names.
     */
    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String groupName) {
        GROUP_NAME = groupName;
    }

    public String getDOMAIN() {
        return DOMAIN;
    }

    public void setDOMAIN(String domain) {
        DOMAIN = domain;
    }

    @Override
    public String toString() {
        return "LdapGroup{" +
                "ID=" + ID +
                ", GROUP_NAME='" + GROUP_NAME + '\'' +
                ", DOMAIN='" + DOMAIN + '\'' +
                '}';
    }
}
