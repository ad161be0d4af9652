/*
 * Holds one time-stamped usage sample: a Date with cpu and ram values and tx and rx values, plus
 * rxTimeStamp and rxCurrentValue. Three constructors fill either all five main values, only the
 * date with cpu and ram, or only the date with tx and rx, leaving the rest at 0. The two extra
 * values are set only through their setters.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;

/**
 * DateCpuRamUsage.java
 *
 * It is a data structure containing Date, CPU usage, RAM usage, TX and RX.
 *
 */
public class DateCpuRamUsage {

    private Date date;
    private int cpu;
    private int ram;
    private long tx;
    private long rx;

    /**
     * No constructor sets these, so they stay 0 until setRxTimeStamp and setRxCurrentValue are
     * called; apart from getters and toString, nothing in the class reads them.
     */
    private long rxTimeStamp;
    private long rxCurrentValue;

    public DateCpuRamUsage() {}

    public DateCpuRamUsage(Date date, int cpu, int ram, long tx, long rx) {
        this.date = date;
        this.cpu = cpu;
        this.ram = ram;
        this.tx = tx;
        this.rx = rx;
    }

    /**
     * Leaves tx and rx at 0, so a reader cannot tell from the object alone whether those were
     * measured as 0 or never supplied.
     */
    public DateCpuRamUsage(Date date, int cpu, int ram) {
        this.date = date;
        this.cpu = cpu;
        this.ram = ram;
    }

    /**
     * Leaves cpu and ram at 0; the date is the only field both partial constructors set.
     */
    public DateCpuRamUsage(Date date, long tx, long rx) {
        this.date = date;
        this.tx = tx;
        this.rx = rx;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getCpu() {
        return cpu;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public int getRam() {
        return ram;
    }

    public void setRam(int ram) {
        this.ram = ram;
    }

    public long getTx() {
        return tx;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

    public long getRx() {
        return rx;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public long getRxTimeStamp() {
        return rxTimeStamp;
    }

    public void setRxTimeStamp(long rxTimeStamp) {
        this.rxTimeStamp = rxTimeStamp;
    }

    public long getRxCurrentValue() {
        return rxCurrentValue;
    }

    public void setRxCurrentValue(long rxCurrentValue) {
        this.rxCurrentValue = rxCurrentValue;
    }

    @Override
    public String toString() {
        return "DateCpuRamUsage{" +
                "date=" + date +
                ", cpu=" + cpu +
                ", ram=" + ram +
                ", tx=" + tx +
                ", rx=" + rx +
                ", rxTimeStamp=" + rxTimeStamp +
                ", rxCurrentValue=" + rxCurrentValue +
                '}';
    }
}
