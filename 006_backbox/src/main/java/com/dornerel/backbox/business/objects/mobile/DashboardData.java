/*
 * Holds two int counts, devices and running, with getters, setters and a toString; both are 0
 * after the no-arg constructor.
 */
package com.dornerel.backbox.business.objects.mobile;

public class DashboardData {
    private int devices;
    private int running;

    public DashboardData() {
    }

    /**
     * The argument order is devices, then running; both are int, so swapping them still compiles.
     */
    public DashboardData(int devices, int running) {
        this.devices = devices;
        this.running = running;
    }

    public int getDevices() {
        return devices;
    }

    public void setDevices(int devices) {
        this.devices = devices;
    }

    public int getRunning() {
        return running;
    }

    public void setRunning(int running) {
        this.running = running;
    }

    @Override
    public String toString() {
        return "DashboardData{" +
                "devices=" + devices +
                ", running=" + running +
                '}';
    }
}
