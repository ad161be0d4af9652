/*
 * Holds one device's disk-space figures for a site as a plain mutable bean: a display string, a
 * raw Long value, a percentage string, a Retention object and a flag saying whether that retention
 * came from the device. No field is derived from another, so the string and raw forms stay in step
 * only if callers set both.
 */
package com.dornerel.backbox.business.objects;

public class DeviceDiskSpace {


    private int id;
    private String deviceName;
    private String diskSpace;
    /**
     * This is a boxed Long, so unlike the int fields it starts as null and may stay null;
     * auto-unboxing it into a long while it is null throws a NullPointerException.
     */
    private Long diskSpaceUnformatted;
    private String diskSpacePercentage;
    private int siteId;
    private Retention retention;
    /**
     * This flag is stored independently of retention. Nothing here ties it to whether retention is
     * null, and it stays false until its setter is called.
     */
    private boolean retentionFromDevice;

    public Long getDiskSpaceUnformatted() {
        return diskSpaceUnformatted;
    }

    public void setDiskSpaceUnformatted(Long diskSpaceFormatted) {
        this.diskSpaceUnformatted = diskSpaceFormatted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDiskSpace() {
        return diskSpace;
    }

    public void setDiskSpace(String diskSpace) {
        this.diskSpace = diskSpace;
    }

    public String getDiskSpacePercentage() {
        return diskSpacePercentage;
    }

    public void setDiskSpacePercentage(String diskSpacePercentage) {
        this.diskSpacePercentage = diskSpacePercentage;
    }

    public Retention getRetention() {
        return retention;
    }

    public void setRetention(Retention retention) {
        this.retention = retention;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public boolean isRetentionFromDevice() {
        return retentionFromDevice;
    }

    public void setRetentionFromDevice(boolean retentionFromDevice) {
        this.retentionFromDevice = retentionFromDevice;
    }

    @Override
    public String toString() {
        // Null references, including retention and diskSpaceUnformatted, print as the text null
        // through string concatenation. A non-null retention contributes its own toString output.
        return "DeviceDiskSpace{" +
                "id=" + id +
                ", deviceName='" + deviceName + '\'' +
                ", diskSpace='" + diskSpace + '\'' +
                ", diskSpaceUnformatted=" + diskSpaceUnformatted +
                ", diskSpacePercentage='" + diskSpacePercentage + '\'' +
                ", siteId=" + siteId +
                ", retention=" + retention +
                ", retentionFromDevice=" + retentionFromDevice +
                '}';
    }

}
