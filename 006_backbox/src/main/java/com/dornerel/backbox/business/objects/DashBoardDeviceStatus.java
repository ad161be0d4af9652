/*
 * Carries the four device counts of the dashboard's status row as a plain bean, filled by the
 * constructor or setters.
 */
package com.dornerel.backbox.business.objects;

/**
 * DashBoardDeviceStatus.java
 *
 *
 * This class holds the device status counts shown on the Dashboard:
   [ SUCCESSFUL DEVICES ]  [ SUSPECT DEVICES ]  [ FAILED DEVICES ]  [ TOTAL DEVICES ]
 *
 */
public class DashBoardDeviceStatus {

    /**
     * No relation is kept between the counts: totalDevices is stored as given, not summed from the
     * other three, so a caller that changes one count must update the total itself if the two
     * should match.
     */
    private int successfulDevices;
    private int suspectDevices;
    private int failedDevices;
    private int totalDevices;

    public DashBoardDeviceStatus() {
    }

    /**
     * Arguments run successful, suspect, failed, total, unlike DashBoardProductTypeStatus, whose
     * constructor puts failures before suspects.
     */
    public DashBoardDeviceStatus(int successfulDevices, int suspectDevices, int failedDevices, int totalDevices) {
        this.successfulDevices = successfulDevices;
        this.suspectDevices = suspectDevices;
        this.failedDevices = failedDevices;
        this.totalDevices = totalDevices;
    }

    public int getSuccessfulDevices() {
        return successfulDevices;
    }

    public void setSuccessfulDevices(int successfulDevices) {
        this.successfulDevices = successfulDevices;
    }

    public int getSuspectDevices() {
        return suspectDevices;
    }

    public void setSuspectDevices(int suspectDevices) {
        this.suspectDevices = suspectDevices;
    }

    public int getFailedDevices() {
        return failedDevices;
    }

    public void setFailedDevices(int failedDevices) {
        this.failedDevices = failedDevices;
    }

    public int getTotalDevices() {
        return totalDevices;
    }

    public void setTotalDevices(int totalDevices) {
        this.totalDevices = totalDevices;
    }

    /**
     * Prints the counts as stored, e.g. DashBoardDeviceStatus{successfulDevices=3,
     * suspectDevices=1, failedDevices=0, totalDevices=4}.
     */
    @Override
    public String toString() {
        return "DashBoardDeviceStatus{" +
                "successfulDevices=" + successfulDevices +
                ", suspectDevices=" + suspectDevices +
                ", failedDevices=" + failedDevices +
                ", totalDevices=" + totalDevices +
                '}';
    }

}
