/*
 * Extends MobileJob with a schedule, a run-once flag, notifications, a remediation flag and lists
 * of BasicGroup and BasicDevice entries. The long constructor forwards its first nine arguments to
 * the parent and stores the last six here.
 */
package com.dornerel.backbox.business.objects.mobile;

import java.util.List;

public class DetailedJob extends MobileJob {

    /**
     * schedule and notifications are plain strings, and this class does no parsing or format check
     * on them.
     */
    protected String schedule;
    /**
     * The two boolean fields use is-style getters, isRunOnce and isRemediation, while the rest use
     * get.
     */
    protected boolean runOnce;
    protected String notifications;
    protected boolean remediation;
    /**
     * Both lists are stored by reference as passed, and they are null after the no-arg
     * constructor.
     */
    protected List<BasicGroup> groups;
    protected List<BasicDevice> devices;

    public DetailedJob() {
    }

    /**
     * The first nine arguments, id through section, go to MobileJob in the same order; eight of
     * them are String, so misordered strings still compile.
     */
    public DetailedJob(int id, String name, String site, String description, String status, String nextExecution, String task, String compliance, String section, String schedule, boolean runOnce, String notifications, boolean remediation, List<BasicGroup> groups, List<BasicDevice> devices) {
        super(id, name, site, description, status, nextExecution, task, compliance, section);
        this.schedule = schedule;
        this.runOnce = runOnce;
        this.notifications = notifications;
        this.remediation = remediation;
        this.groups = groups;
        this.devices = devices;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public boolean isRunOnce() {
        return runOnce;
    }

    public void setRunOnce(boolean runOnce) {
        this.runOnce = runOnce;
    }

    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public boolean isRemediation() {
        return remediation;
    }

    public void setRemediation(boolean remediation) {
        this.remediation = remediation;
    }

    public List<BasicGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<BasicGroup> groups) {
        this.groups = groups;
    }

    public List<BasicDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<BasicDevice> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Mixes parent and own fields instead of following declaration order; groups and devices
        // print through each list's own toString.
        return "DetailedJob{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", schedule='" + schedule + '\'' +
                ", site='" + site + '\'' +
                ", runOnce=" + runOnce +
                ", description='" + description + '\'' +
                ", notifications='" + notifications + '\'' +
                ", status='" + status + '\'' +
                ", nextExecution='" + nextExecution + '\'' +
                ", remediation=" + remediation +
                ", task='" + task + '\'' +
                ", groups=" + groups +
                ", compliance='" + compliance + '\'' +
                ", devices=" + devices +
                ", section='" + section + '\'' +
                '}';
    }
}
