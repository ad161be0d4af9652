/*
 * One device row in an inventory report: a device name, an IP address and a map of custom field
 * values keyed by integer id. The stored strings keep their raw text, and the two getters clean
 * them when they are read.
 */
package com.dornerel.backbox.business.objects.reports;

import java.util.HashMap;

public class InventoryDeviceReport {

    private String deviceName;

    private String ipAddress;

    /**
     * Stays null unless it is passed to the three-argument constructor or set later.
     */
    private HashMap<Integer, String> customFields;

    public InventoryDeviceReport() {
    }

    public InventoryDeviceReport(String deviceName, String ipAddress) {
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
    }

    public InventoryDeviceReport(String deviceName, String ipAddress, HashMap<Integer, String> customFields) {
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.customFields = customFields;
    }

    public String getDeviceName() {
        // Each double quote is replaced by a space and the result is trimmed. Example: "\"core\" "
        // becomes " core  " and then "core". A null name throws a NullPointerException.
        return deviceName.replaceAll("\"", " ").trim();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIpAddress() {
        // Cleaned the same way as the device name, so a null address also throws here.
        return ipAddress.replaceAll("\"", " ").trim();
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Returns the stored map itself, so changes made by the caller are seen by this object.
     */
    public HashMap<Integer, String> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(HashMap<Integer, String> customFields) {
        this.customFields = customFields;
    }

    /**
     * Prints the raw stored strings, not the cleaned values the getters return.
     */
    @Override
    public String toString() {
        return "InventoryDeviceReport{" +
                "deviceName='" + deviceName + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", customFields=" + customFields +
                '}';
    }
}
