/*
 * Filled only through setters, since the sole constructor takes no values; every string stays null
 * until set.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * The appliance as the mobile dashboard shows it: version, CPUs, memory, free disk and address.
 */
public class SystemInfo {

    private String version;
    /**
     * Stays 0 until setCpu runs, so an unset count reads the same as zero CPUs.
     */
    private int cpu;
    private String memory;
    /**
     * Kept as preformatted text, so no unit is implied or converted here.
     */
    private String disk;
    private String host;

    public SystemInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCpu() {
        return cpu;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
