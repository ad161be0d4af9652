/*
 * Immutable value naming a login on a host, together with a security style and an install
 * directory. All four fields must be non-null (asserted when assertions are enabled). equals() and
 * hashCode() both use all four fields, so instances work as map keys.
 */
package com.sun.tools.swdev.glue;

/**
 * Host information bundle
 */
public final class HostInfo {

    private final String hostName;
    private final String loginName;
    private final SecurityStyle securityStyle;
    private final String installDir;
    
    public HostInfo(String hostName, String loginName, SecurityStyle securityStyle, String installDir) {
	assert hostName != null;
	assert loginName != null;
	assert securityStyle != null;
	assert installDir != null;
	this.hostName = hostName;
	this.loginName = loginName;
	this.securityStyle = securityStyle;
	this.installDir = installDir;
    }
    /**
     * Returns host name
     */
    public String hostName() {
	return hostName;
    }
    /**
     * Returns login name
     */
    public String loginName() {
	return loginName;
    }
    /**
     * Returns install dir
     */
    public String installDir() {
	return installDir;
    }
    /**
     * Returns security style
     */
    public SecurityStyle securityStyle() {
	return securityStyle;
    }
    @Override
    public boolean equals(Object thatObj) {
	if (!(thatObj instanceof HostInfo))
	    return false;
	HostInfo that = (HostInfo) thatObj;
	return this.hostName.equals(that.hostName) && this.loginName.equals(that.loginName)
		&& this.securityStyle.equals(that.securityStyle) && this.installDir.equals(that.installDir);
    }
    @Override
    public int hashCode() {
	// Starts at 31 and folds in each field by multiplying by 7 and adding that field's hash, using
	// the same fields that equals() compares.
	int hashCode = 31;
	hashCode = 7 * hashCode + hostName.hashCode();
	hashCode = 7 * hashCode + this.loginName.hashCode();
	hashCode = 7 * hashCode + this.securityStyle.hashCode();
	hashCode = 7 * hashCode + this.installDir.hashCode();
	return hashCode;
    }
    @Override
    public String toString() {
	// Leaves out installDir, so two unequal instances can print the same.
	return loginName + "@" + hostName + "/" + securityStyle;
    }
}
