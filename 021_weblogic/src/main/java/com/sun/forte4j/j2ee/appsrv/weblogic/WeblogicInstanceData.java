/*
 * Holds one server instance's connection and deployment settings as plain fields: an id fixed when
 * the object is built, and strings for host, port, domain, login, root directory, target server,
 * the alternate-DD setting and two sets of Java options. Every string starts null and changes only
 * through its setter. Nothing is parsed or checked, so a port stays text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.Serializable;

/**
 * The stored properties of one server instance, kept in the options' instance array.
 */
public class WeblogicInstanceData implements Serializable {
    /**
     * Serialized instances are read back only while this value matches, so changing it makes
     * instances stored earlier fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor and never changed, since there is no setter to go with getID.
     */
    private int id;
    private String host;
    private String port;
    private String domain;
    private String username;
    private String password;
    private String rootdir;
    private String targetServer;
    private String useAltDD;
    private String startupJavaOptions;
    private String deployerJavaOptions;

    public WeblogicInstanceData(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRootdir() {
        return rootdir;
    }

    public void setRootdir(String rootdir) {
        this.rootdir = rootdir;
    }

    public String getTargetServer() {
        return targetServer;
    }

    public void setTargetServer(String targetServer) {
        this.targetServer = targetServer;
    }

    public String getUseAltDD() {
        return useAltDD;
    }

    public void setUseAltDD(String useAltDD) {
        this.useAltDD = useAltDD;
    }

    public String getStartupJavaOptions() {
        return startupJavaOptions;
    }

    public void setStartupJavaOptions(String startupJavaOptions) {
        this.startupJavaOptions = startupJavaOptions;
    }

    public String getDeployerJavaOptions() {
        return deployerJavaOptions;
    }

    public void setDeployerJavaOptions(String deployerJavaOptions) {
        this.deployerJavaOptions = deployerJavaOptions;
    }
}
