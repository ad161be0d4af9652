/*
 * Holds one resolver configuration: a search domain, up to three nameservers, an internal-resolve
 * flag with an IP, and a list of user email addresses. The dns Parser fills it from
 * /etc/resolv.conf and /etc/hosts, and DNS.update writes its domain and nameservers back. Validate
 * checks the domain name.
 */
package com.dornerel.backbox.business.system.dns;

import com.dornerel.backbox.business.security.Validation;

import java.util.ArrayList;
import java.util.List;

public class DNSEntry {
    private String primary;
    private String secondary;
    private String tertiary;
    private String domainName;
    private boolean dnsResolve;
    private String internalResolveIP;
    /**
     * Starts as an empty list; the getter returns this same list and the setter stores the passed
     * list itself, so changes made through either reference are shared.
     */
    private List<String> usersEmailAddresses = new ArrayList<String>();


    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public String getTertiary() {
        return tertiary;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isDnsResolve() {
        return dnsResolve;
    }

    public void setDnsResolve(boolean dnsResolve) {
        this.dnsResolve = dnsResolve;
    }

    public String getInternalResolveIP() {
        return internalResolveIP;
    }

    public void setInternalResolveIP(String internalResolveIP) {
        this.internalResolveIP = internalResolveIP;
    }

    public List<String> getUsersEmailAddresses() {
        return usersEmailAddresses;
    }

    public void setUsersEmailAddresses(List<String> usersEmailAddresses) {
        this.usersEmailAddresses = usersEmailAddresses;
    }

    /**
     * Only domainName is checked: a false result from Validation.TextValidatorWithoutApos becomes
     * an Exception with a fixed message, and the nameserver fields are not checked here.
     */
    public void Validate() throws Exception {

        if (!Validation.TextValidatorWithoutApos(this.domainName)) {
            throw new Exception("Domain name contains illegal characters");
        }
    }

    /**
     * Lists every field, with the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "DNSEntry{" +
                "primary='" + primary + '\'' +
                ", secondary='" + secondary + '\'' +
                ", tertiary='" + tertiary + '\'' +
                ", domainName='" + domainName + '\'' +
                ", dnsResolve=" + dnsResolve +
                ", internalResolveIP='" + internalResolveIP + '\'' +
                ", usersEmailAddresses=" + usersEmailAddresses +
                '}';
    }
}
