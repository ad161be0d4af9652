/*
 * Carries one SNMP credential set between layers: version, port, timeout, community, user name and
 * password, and the names of the authentication and privacy protocols with their passwords. Four
 * fields hold secrets; each carries @HidePassword, and toString prints a fixed placeholder in
 * place of each. equals and hashCode agree on a set of thirteen fields that leaves out the two
 * protocol passwords.
 */
package com.dornerel.backbox.discovery.entity;

import com.dornerel.backbox.server.sanitization.HidePassword;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape,
 * and adding or removing a field changes it.
 */
public class SnmpDetails implements Serializable {
    private int id;
    private String loggedInUser;
    private int authenticationTemplateId;
    private String credentialName;
    private String description;
    /**
     * SNMPFactory.SnmpVersionConverter accepts 1, 2 (v2c) and 3 and returns null for any other
     * value.
     */
    private int snmpVersion;
    @HidePassword
    private String snmpCommunity;
    private String userName;
    @HidePassword
    private String password;
    private int port;
    private int timeout;
    /**
     * A protocol name kept as a String, not an enum. SNMPFactory.buildAuthenticationProtocolSNMP
     * maps only "MD5" and "SHA", case-sensitively, and yields null otherwise.
     */
    private String snmpAuthenticationProtocolEnum;
    @HidePassword
    private String authenticationProtocolPassword;
    /**
     * Also a plain String. SNMPFactory.buildPrivacyProtocolSNMP maps "AES128", "3DES", "AES192",
     * "AES256" and "DES" and yields null for anything else, including null.
     */
    private String snmpPrivacyProtocolEnum;
    @HidePassword
    private String privacyProtocolPassword;

    public SnmpDetails() {
    }

    /**
     * Short form: id, authenticationTemplateId, credentialName, description, snmpCommunity and
     * both protocol passwords stay at their defaults, 0 for the ints and null for the strings.
     */
    public SnmpDetails(int timeout, int port, String userName, String password, int snmpVersion, String snmpAuthenticationProtocolEnum, String snmpPrivacyProtocolEnum, String loggedInUser) {
        this.timeout = timeout;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.snmpVersion = snmpVersion;
        this.snmpAuthenticationProtocolEnum = snmpAuthenticationProtocolEnum;
        this.snmpPrivacyProtocolEnum = snmpPrivacyProtocolEnum;
        this.loggedInUser = loggedInUser;
    }

    public SnmpDetails(int id, int timeout, int port, String userName, String password, int snmpVersion, String snmpAuthenticationProtocolEnum, String snmpPrivacyProtocolEnum,
                       int authenticationTemplateId, String credentialName, String description, String loggedInUser, String snmpCommunity) {
        // Delegates to the full constructor and fills both protocol passwords with empty strings
        // rather than null.
        this(id, timeout, port, userName, password, snmpVersion, snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationTemplateId, credentialName, description,
                loggedInUser, snmpCommunity, "", "");
    }

    /**
     * The parameter order differs from the field order: timeout comes before port, and
     * loggedInUser and snmpCommunity come just before the two protocol passwords. Positional calls
     * must follow this signature.
     */
    public SnmpDetails(int id, int timeout, int port, String userName, String password, int snmpVersion, String snmpAuthenticationProtocolEnum, String snmpPrivacyProtocolEnum,
                       int authenticationTemplateId, String credentialName, String description, String loggedInUser, String snmpCommunity,
                       String authenticationProtocolPassword, String privacyProtocolPassword) {
        this.id = id;
        this.timeout = timeout;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.snmpVersion = snmpVersion;
        this.snmpAuthenticationProtocolEnum = snmpAuthenticationProtocolEnum;
        this.snmpPrivacyProtocolEnum = snmpPrivacyProtocolEnum;
        this.authenticationTemplateId = authenticationTemplateId;
        this.credentialName = credentialName;
        this.description = description;
        this.loggedInUser = loggedInUser;
        this.snmpCommunity = snmpCommunity;
        this.authenticationProtocolPassword = authenticationProtocolPassword;
        this.privacyProtocolPassword = privacyProtocolPassword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSnmpVersion() {
        return snmpVersion;
    }

    public void setSnmpVersion(int snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    public String getSnmpAuthenticationProtocolEnum() {
        return snmpAuthenticationProtocolEnum;
    }

    public void setSnmpAuthenticationProtocolEnum(String snmpAuthenticationProtocolEnum) {
        this.snmpAuthenticationProtocolEnum = snmpAuthenticationProtocolEnum;
    }

    public String getSnmpPrivacyProtocolEnum() {
        return snmpPrivacyProtocolEnum;
    }

    public void setSnmpPrivacyProtocolEnum(String snmpPrivacyProtocolEnum) {
        this.snmpPrivacyProtocolEnum = snmpPrivacyProtocolEnum;
    }

    public int getAuthenticationTemplateId() {
        return authenticationTemplateId;
    }

    public void setAuthenticationTemplateId(int authenticationTemplateId) {
        this.authenticationTemplateId = authenticationTemplateId;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLoggedInUser() {
        return loggedInUser;
    }

    public void setLoggedInUser(String loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public String getSnmpCommunity() {
        return snmpCommunity;
    }

    public void setSnmpCommunity(String snmpCommunity) {
        this.snmpCommunity = snmpCommunity;
    }

    /**
     * Getters return the secret fields as stored; only toString masks them.
     */
    public String getAuthenticationProtocolPassword() {
        return authenticationProtocolPassword;
    }

    public void setAuthenticationProtocolPassword(String authenticationProtocolPassword) {
        this.authenticationProtocolPassword = authenticationProtocolPassword;
    }

    public String getPrivacyProtocolPassword() {
        return privacyProtocolPassword;
    }

    public void setPrivacyProtocolPassword(String privacyProtocolPassword) {
        this.privacyProtocolPassword = privacyProtocolPassword;
    }

    /**
     * Compares thirteen fields. authenticationProtocolPassword and privacyProtocolPassword are not
     * compared, so two instances that differ only in those passwords are equal, for example as
     * HashSet members or map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a SnmpDetails with the same values.
        if (!(o instanceof SnmpDetails)) return false;

        SnmpDetails that = (SnmpDetails) o;

        // Ints are checked first with !=, then strings with Objects.equals, which handles nulls.
        if (authenticationTemplateId != that.authenticationTemplateId) return false;
        if (id != that.id) return false;
        if (port != that.port) return false;
        if (snmpVersion != that.snmpVersion) return false;
        if (timeout != that.timeout) return false;
        if (!Objects.equals(credentialName, that.credentialName)) return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(loggedInUser, that.loggedInUser)) return false;
        if (!Objects.equals(password, that.password)) return false;
        if (!Objects.equals(snmpAuthenticationProtocolEnum, that.snmpAuthenticationProtocolEnum)) return false;
        if (!Objects.equals(snmpCommunity, that.snmpCommunity)) return false;
        if (!Objects.equals(snmpPrivacyProtocolEnum, that.snmpPrivacyProtocolEnum)) return false;
        return Objects.equals(userName, that.userName);

    }

    /**
     * Folds the same thirteen fields as equals, so equal instances always hash equally. A null
     * string is skipped rather than folded in as 0, which shifts the later multipliers. Example:
     * id 1, every string null, authenticationTemplateId 0, snmpVersion 2, port 161 and timeout 0
     * give 1, 31, 963, 30014, then 930434.
     */
    @Override
    public int hashCode() {
        int result = id;
        if(loggedInUser != null){
            result = 31 * result + loggedInUser.hashCode();
        }
        result = 31 * result + authenticationTemplateId;
        if(credentialName != null){
            result = 31 * result + credentialName.hashCode();
        }
        if(description != null){
            result = 31 * result + description.hashCode();
        }
        result = 31 * result + snmpVersion;
        if(snmpCommunity != null){
            result = 31 * result + snmpCommunity.hashCode();
        }
        if(userName != null){
            result = 31 * result + userName.hashCode();
        }
        if(password != null){
            result = 31 * result + password.hashCode();
        }
        result = 31 * result + port;
        result = 31 * result + timeout;
        if(snmpAuthenticationProtocolEnum != null){
            result = 31 * result + snmpAuthenticationProtocolEnum.hashCode();
        }
        if(snmpPrivacyProtocolEnum != null){
            result = 31 * result + snmpPrivacyProtocolEnum.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints a fixed placeholder in place of snmpCommunity, password and both protocol
        // passwords, whatever they hold, so logging an instance does not show them; the other
        // fields appear as stored.
        return "SnmpDetails{" +
                "id=" + id +
                ", loggedInUser='" + loggedInUser + '\'' +
                ", authenticationTemplateId=" + authenticationTemplateId +
                ", credentialName='" + credentialName + '\'' +
                ", description='" + description + '\'' +
                ", snmpVersion=" + snmpVersion +
                ", snmpCommunity='" + "safeway_blank" + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + "safeway_blank" + '\'' +
                ", port=" + port +
                ", timeout=" + timeout +
                ", snmpAuthenticationProtocolEnum='" + snmpAuthenticationProtocolEnum + '\'' +
                ", authenticationProtocolPassword='" + "safeway_blank" + '\'' +
                ", snmpPrivacyProtocolEnum='" + snmpPrivacyProtocolEnum + '\'' +
                ", privacyProtocolPassword='" + "safeway_blank" + '\'' +
                '}';
    }
}
