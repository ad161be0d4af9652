/*
 * Carries a reduced, JAXB-annotated view of a device history entry: device id, name, host, status,
 * reason, view and download strings, a second id dbh_Id and an isDiffer flag. Its three full
 * constructors fill different subsets, and JAXB uses the public no-arg constructor to create
 * instances before filling them through setters.
 */
package com.dornerel.backbox.business.objects;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class DeviceHistoryForJason {
    private int DeviceID;
    private int dbh_Id;
    private String deviceName;
    private String reason;
    private String status;
    private String view;
    private String download;
    private String host;
    private int isDiffer;

    public DeviceHistoryForJason() {
    }

    /**
     * This sets view and download. host stays null, and dbh_Id and isDiffer stay 0.
     */
    public DeviceHistoryForJason(int deviceID, String deviceName, String reason, String status, String view, String download) {
        this.DeviceID = deviceID;
        this.deviceName = deviceName;
        this.reason = reason;
        this.status = status;
        this.view = view;
        this.download = download;
    }

    /**
     * This sets host and dbh_Id instead of view and download, which stay null; isDiffer stays 0.
     */
    public DeviceHistoryForJason(int deviceID, String host, String deviceName, String reason, String status, int dbh_Id) {
        this.DeviceID = deviceID;
        this.deviceName = deviceName;
        this.reason = reason;
        this.status = status;
        this.host=host;
        this.dbh_Id = dbh_Id;
    }

    /**
     * This matches the previous constructor but also fills isDiffer. view and download are still
     * left null.
     */
    public DeviceHistoryForJason(int deviceID, String host, String deviceName, String reason, String status, int dbh_Id, int isDiffer) {
        this.DeviceID = deviceID;
        this.deviceName = deviceName;
        this.reason = reason;
        this.status = status;
        this.host=host;
        this.dbh_Id = dbh_Id;
        this.isDiffer = isDiffer;
    }

    public int getDeviceID() {
        return DeviceID;
    }


    public void setDeviceID(int deviceID) {
        this.DeviceID = deviceID;
    }

    public int getDbh_Id() {
        return dbh_Id;
    }

    public void setDbh_Id(int dbh_Id) {
        this.dbh_Id = dbh_Id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getIsDiffer() {
        return isDiffer;
    }

    public void setIsDiffer(int isDiffer) {
        this.isDiffer = isDiffer;
    }

    @Override
    public String toString() {
        // Null strings such as view, download or host print as the text null through
        // concatenation.
        return "DeviceHistoryForJason{" +
                "DeviceID=" + DeviceID +
                ", dbh_Id=" + dbh_Id +
                ", deviceName='" + deviceName + '\'' +
                ", reason='" + reason + '\'' +
                ", status='" + status + '\'' +
                ", view='" + view + '\'' +
                ", download='" + download + '\'' +
                ", host='" + host + '\'' +
                ", isDiffer=" + isDiffer +
                '}';
    }
}
