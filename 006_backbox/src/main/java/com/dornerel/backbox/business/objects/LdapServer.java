/*
 * Carries the connection and import settings of one LDAP server as a mutable bean: hosts, SSL
 * flag, bind credentials, base DN, port, import schedule, site and domain. The full constructor
 * fills most fields in one call. secondaryHostName and importScheduleName can only be set through
 * their setters. toString prints every field except the password, which it replaces with a fixed
 * literal, so the object can be written to logs without exposing the stored credential.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.server.sanitization.HidePassword;

public class LdapServer {
    private int id;
    private boolean useLdapAuthentication;
    private String hostName;
    private String secondaryHostName;
    private boolean enableLdapOverSSl;
    private String userName;
    /**
     * Carries the HidePassword annotation. getPassword still returns the stored value unchanged,
     * and only toString leaves it out of its output.
     */
    @HidePassword
    private String password;
    private String base_DN;
    private int port;
    /**
     * importScheduleId and importScheduleName are independent fields, and nothing in this class
     * keeps the two in agreement.
     */
    private int importScheduleId;
    private String importScheduleName;
    private int site_id;
    private String site_name;
    private String domain;

    /**
     * Leaves every field at its Java default: 0 for the ints, false for the booleans and null for
     * the Strings.
     */
    public LdapServer() {
    }


    /**
     * Sets twelve of the fourteen fields. secondaryHostName and importScheduleName stay null until
     * their setters are called, so an object built here prints both as null.
     */
    public LdapServer(int id, boolean useLdapAuthentication, String hostName, boolean enableLdapOverSSl, String userName, String password, String base_DN, int port, int importScheduleId, int site_id, String site_name, String domain) {
        this.id = id;
        this.useLdapAuthentication = useLdapAuthentication;
        this.hostName = hostName;
        this.enableLdapOverSSl = enableLdapOverSSl;
        this.userName = userName;
        this.password = password;
        this.base_DN = base_DN;
        this.port = port;
        this.importScheduleId = importScheduleId;
        this.site_id = site_id;
        this.site_name = site_name;
        this.domain = domain;
    }


    public boolean isUseLdapAuthentication() {
        return useLdapAuthentication;
    }

    public void setUseLdapAuthentication(boolean useLdapAuthentication) {
        this.useLdapAuthentication = useLdapAuthentication;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Callers reach the SSL flag only through these exact lowercase-prefixed names. Renaming them
     * changes the bean property name that introspection derives from the accessors.
     */
    public boolean isenableLdapOverSSl() {
        return enableLdapOverSSl;
    }

    public void setenableLdapOverSSl(boolean enableLdapOverSSl) {
        this.enableLdapOverSSl = enableLdapOverSSl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the plain stored value. The masking applies only to toString, not to this getter.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBase_DN() {
        return base_DN;
    }

    public void setBase_DN(String base_DN) {
        this.base_DN = base_DN;
    }

    public int getImportScheduleId() {
        return importScheduleId;
    }

    public void setImportScheduleId(int importScheduleId) {
        this.importScheduleId = importScheduleId;
    }

    public String getImportScheduleName() {
        return importScheduleName;
    }

    public void setImportScheduleName(String importScheduleName) {
        this.importScheduleName = importScheduleName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSecondaryHostName() {
        return secondaryHostName;
    }

    public void setSecondaryHostName(String secondaryHostName) {
        this.secondaryHostName = secondaryHostName;
    }

    @Override
    public String toString() {
        // The password slot always shows the same literal, whatever the field holds, even when it
        // is null. Every other String field prints as null when unset.
        return "LdapServer{" +
                "id=" + id +
                ", useLdapAuthentication=" + useLdapAuthentication +
                ", hostName='" + hostName + '\'' +
                ", secondaryHostName='" + secondaryHostName + '\'' +
                ", enableLdapOverSSl=" + enableLdapOverSSl +
                ", userName='" + userName + '\'' +
                ", password='" + "safeway_blank" + '\'' +
                ", base_DN='" + base_DN + '\'' +
                ", port=" + port +
                ", importScheduleId=" + importScheduleId +
                ", importScheduleName='" + importScheduleName + '\'' +
                ", site_id=" + site_id +
                ", site_name='" + site_name + '\'' +
                ", domain='" + domain + '\'' +
                '}';
    }
}
