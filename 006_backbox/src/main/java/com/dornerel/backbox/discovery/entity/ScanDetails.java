/*
 * Plain mutable record of one scan over an IP interval: start and end IP, mask, schedule id,
 * request id and agent id, plus its own id. It defines no equals or hashCode, so two records
 * holding the same values are still distinct in collections.
 */
package com.dornerel.backbox.discovery.entity;

/**
 * This class represents record of he scan, performed for the given IP interval
 */
public class ScanDetails {

    private int id;
    /**
     * These six fields have package access, so other classes in this package can read and write
     * them without the setters.
     */
    String startIP;
    String endIP;
    String mask;
    int scheduleId;
    String requestID;
    int agentId;

    public ScanDetails() {
    }

    /**
     * Arguments are stored as given, with no check that startIP precedes endIP or that the strings
     * are valid addresses.
     */
    public ScanDetails(int id, String startIP, String endIP, String mask, int scheduleId, String requestID, int agentId) {
        this.id = id;
        this.startIP = startIP;
        this.endIP = endIP;
        this.mask = mask;
        this.scheduleId = scheduleId;
        this.requestID = requestID;
        this.agentId = agentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartIP() {
        return startIP;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    public String getEndIP() {
        return endIP;
    }

    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "ScanDetails{" +
                "id=" + id +
                ", startIP='" + startIP + '\'' +
                ", endIP='" + endIP + '\'' +
                ", mask='" + mask + '\'' +
                ", scheduleId=" + scheduleId +
                ", requestID='" + requestID + '\'' +
                ", agentId=" + agentId +
                '}';
    }
}
