/*
 * Serializable connection details for a host: address, port, user name, password and an extra
 * password. The fields are protected and set only by the full constructor. The no-arg constructor
 * leaves the strings null and the port 0.
 */
package com.dornerel.backbox.core.backup.commons;

import java.io.Serializable;

public class HostCredentials implements Serializable {

    private static final long serialVersionUID = 7244350888035540727L;
    protected String host;
    protected String userName;
    protected String password;
    protected String extraPassword;
    protected int port;


    public HostCredentials(String host, int port, String userName, String password, String extraPassword) {
        super();
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.extraPassword = extraPassword;
    }

    public HostCredentials()
    {

    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getExtraPassword() {
        return extraPassword;
    }


    /**
     * Prints only host and port, so the user name and both passwords stay out of the text.
     */
    @Override
    public String toString() {
        return "Host:" + this.host + ", Port:" + this.port;
    }
}
