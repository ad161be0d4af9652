/*
 * Carries one page of DeviceToShow entries together with a total count, through plain getters,
 * setters and a toString that prints both fields.
 */
package com.dornerel.backbox.business.objects.json;

import com.dornerel.backbox.business.objects.DeviceToShow;

import java.util.List;

public class Devices {

    private List<DeviceToShow> devices;
    /**
     * This is set apart from the list, so it can differ from devices.size(), for example a total
     * of 250 beside a list of 10 entries; it is package-private, not private.
     */
    long totalCount;

    public Devices() {
    }

    public Devices(List<DeviceToShow> devices, long totalCount) {
        this.devices = devices;
        this.totalCount = totalCount;
    }

    public List<DeviceToShow> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceToShow> devices) {
        this.devices = devices;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "Devices{" +
                "devices=" + devices +
                ", totalCount=" + totalCount +
                '}';
    }
}
