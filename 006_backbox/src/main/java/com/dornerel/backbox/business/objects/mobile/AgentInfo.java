/*
 * Plain bean built with the eight-argument constructor in field order or through setters. Status,
 * version and disk are all held as text, so this class does no parsing or unit conversion of them.
 * Only id and fileReplication are not strings.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * An agent as the mobile settings list it: its row in AGENTS, with status, version and disk
 * space taken from the live agent pool.
 */
public class AgentInfo {

    private int id;
    private String name;
    /**
     * site is text, not an int id like the agent's own id.
     */
    private String site;
    private String host;
    private String status;
    private String version;
    private String disk;
    /**
     * False by default, so an agent built with the no-argument constructor reports no file
     * replication until setFileReplication(true) is called.
     */
    private boolean fileReplication;

    public AgentInfo() {
    }

    /**
     * Six String parameters run in a row, so the compiler cannot catch two swapped ones. Keep the
     * order name, site, host, status, version, disk.
     */
    public AgentInfo(int id, String name, String site, String host, String status, String version, String disk, boolean fileReplication) {
        this.id = id;
        this.name = name;
        this.site = site;
        this.host = host;
        this.status = status;
        this.version = version;
        this.disk = disk;
        this.fileReplication = fileReplication;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public boolean isFileReplication() {
        return fileReplication;
    }

    public void setFileReplication(boolean fileReplication) {
        this.fileReplication = fileReplication;
    }
}
