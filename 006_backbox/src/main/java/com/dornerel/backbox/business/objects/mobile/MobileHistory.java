/*
 * Holds the values of one history row with no checks or conversion: the seven-argument constructor
 * sets them all at once, while the empty one leaves id at 0 and every string null until the
 * setters fill them in.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * One run in a mobile history list: its type, device, start time as text, status, and the monitor
 * (session) name for health checks.
 */
public class MobileHistory {

    private int id;
    private String type;
    private String deviceName;
    private String deviceHost;
    /**
     * Kept as ready text, so no date parsing or time zone applies here; readers get exactly the
     * format the producer wrote.
     */
    private String start;
    private String status;
    private String monitor;

    public MobileHistory() {
    }

    /**
     * All arguments after id are Strings, so swapping deviceName and deviceHost, or start and
     * status, still compiles; callers must keep this order.
     */
    public MobileHistory(int id, String type, String deviceName, String deviceHost, String start, String status, String monitor) {
        this.id = id;
        this.type = type;
        this.deviceName = deviceName;
        this.deviceHost = deviceHost;
        this.start = start;
        this.status = status;
        this.monitor = monitor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceHost() {
        return deviceHost;
    }

    public void setDeviceHost(String deviceHost) {
        this.deviceHost = deviceHost;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }
}
