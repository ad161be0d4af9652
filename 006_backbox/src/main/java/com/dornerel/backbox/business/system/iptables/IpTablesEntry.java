/*
 * Carries one firewall access rule (source address and mask, whether it grants SSH and/or web
 * access, the two ports, and its line number in the listing) and checks itself in place. Validate
 * returns the same instance whether or not it passes, so callers must look at rowIndex afterwards
 * to tell success from failure; on failure the message sits in ipAddress instead of the address.
 */
package com.dornerel.backbox.business.system.iptables;

import com.dornerel.backbox.business.security.Validation;

public class IpTablesEntry {
    private String ipAddress;
    private String subNetMask;
    private boolean sshAccess;
    private boolean webAccess;
    private int httpsPort;
    private int sshPort;
    /**
     * Line number of the rule within its own iptables or ip6tables listing; SaveIPTables uses it
     * for -R and -D, and Validate sets it to -100 on failure.
     */
    private int rowIndex;

    /**
     * Leaves both strings null, so ipAddress must be set before Validate, which calls contains on
     * it.
     */
    public IpTablesEntry() {

    }

    public IpTablesEntry(String ipAddress, String subNetMask, boolean sshAccess, boolean webAccess, int httpsPort, int sshPort, int rowIndex) {
        this.ipAddress = ipAddress;
        this.subNetMask = subNetMask;
        this.sshAccess = sshAccess;
        this.webAccess = webAccess;
        this.httpsPort = httpsPort;
        this.sshPort = sshPort;
        this.rowIndex = rowIndex;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubNetMask() {
        return subNetMask;
    }

    public void setSubNetMask(String subNetMask) {
        this.subNetMask = subNetMask;
    }

    public boolean isSshAccess() {
        return sshAccess;
    }

    public void setSshAccess(boolean sshAccess) {
        this.sshAccess = sshAccess;
    }

    public boolean isWebAccess() {
        return webAccess;
    }

    public void setWebAccess(boolean webAccess) {
        this.webAccess = webAccess;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /*
    On failure, rowIndex is set to -100 and ipAddress holds the error message
    */
    public IpTablesEntry Validate() {
        // An address containing ':' is treated as IPv6 and its mask is checked as a prefix length
        // from 0 to 128. Any other address goes to the IPv4 validator, and its mask is not
        // range-checked here. On the IPv6 path a subNetMask that is not a decimal string fails
        // the range check.
        if (ipAddress.contains(":")) {
            if (!Validation.Ip6Validator(ipAddress)) {
                this.rowIndex = -100;
                this.ipAddress = "IPAddress contains illegal characters";
                return this;
            } else if (parseMask(this.subNetMask) < 0 || parseMask(this.subNetMask) > 128) {
                this.rowIndex = -100;
                this.ipAddress = "Subnet Mask should be a number between 0 and 128";
                return this;
            }
        } else {
            if (!Validation.IpValidator(ipAddress)) {
                this.rowIndex = -100;
                this.ipAddress = "IPAddress contains illegal characters";
                return this;
            }
        }

        // Checks run in this order and stop at the first failure, so one call reports only one
        // message and later fields are not examined.
        if (!Validation.NumbersOnlyValidator(httpsPort)) {
            this.rowIndex = -100;
            this.ipAddress = "httpsPort contains illegal characters";
            return this;
        }
        if (!Validation.NumbersOnlyValidator(sshPort)) {
            this.rowIndex = -100;
            this.ipAddress = "sshPort contains illegal characters";
            return this;
        }
        if (!Validation.NumbersOnlyValidator(rowIndex)) {
            this.rowIndex = -100;
            this.ipAddress = "rowIndex contains illegal characters";
            return this;
        }

        // Success changes no field, so rowIndex keeps its parsed value.
        return this;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text, so both map to
     * -1.
     */
    private static int parseMask(String mask) {
        try {
            return Integer.parseInt(mask);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "IpTablesEntry{" +
                "ipAddress='" + ipAddress + '\'' +
                ", subNetMask='" + subNetMask + '\'' +
                ", sshAccess=" + sshAccess +
                ", webAccess=" + webAccess +
                ", httpsPort=" + httpsPort +
                ", sshPort=" + sshPort +
                ", rowIndex=" + rowIndex +
                '}';
    }
}
