package com.sun.tools.swdev.glue;

/**
 * Simple keyring storage
 * @invariant isRememberPassword() => getPassword(..) != null
 */
public interface Keyring {
    
    /**
     * Remembers password and remember flag under key KeyringCredential(hostname,loginname,securitystyle)
     * @param hostname
     * @param loginname
     * @param securitystyle
     * @param password
     * @param rememberFlag
     */
    public void setPassword(String hostname, String loginname, 
	    SecurityStyle securitystyle, String password, boolean rememberFlag);
    
    /**
     * Get password for KeyringCredential
     * @param hostname
     * @param loginname
     * @param securitystyle
     * @return password or null
     */
    public String getPassword(String hostname, String loginname, 
	    SecurityStyle securitystyle);    

    /**
     * Return true if the password should be remembered
     * @param hostname
     * @param loginname
     * @param securitystyle
     */
    public boolean isRememberPassword(String hostname, String loginname, 
	    SecurityStyle securitystyle);
    
}
