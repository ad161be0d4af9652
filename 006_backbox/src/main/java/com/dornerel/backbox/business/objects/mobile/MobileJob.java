/*
 * Carries one job row for the mobile lists as plain mutable state: the nine-argument constructor
 * fills every field in declaration order, and the empty one leaves id at 0 and all strings null
 * for the setters.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * A job as the mobile job lists show it: backup, task or compliance job with its last status and
 * next execution. The fields are protected, so subclasses read them directly.
 */
public class MobileJob {

    /**
     * Protected access also opens these fields to every class in this package, so the setters are
     * not the only way a value can change.
     */
    protected int id;
    protected String name;
    protected String site;
    protected String description;
    protected String status;
    /**
     * Kept as text; nothing here computes or checks a schedule.
     */
    protected String nextExecution;
    /**
     * Nothing forces one job kind: task, compliance and section are independent strings that may
     * all be set, or all null.
     */
    protected String task;
    protected String compliance;
    protected String section;

    public MobileJob() {
    }

    /**
     * Eight String parameters follow id; a swapped pair such as status and nextExecution still
     * compiles, so the order must match the fields.
     */
    public MobileJob(int id, String name, String site, String description, String status, String nextExecution, String task, String compliance, String section) {
        this.id = id;
        this.name = name;
        this.site = site;
        this.description = description;
        this.status = status;
        this.nextExecution = nextExecution;
        this.task = task;
        this.compliance = compliance;
        this.section = section;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNextExecution() {
        return nextExecution;
    }

    public void setNextExecution(String nextExecution) {
        this.nextExecution = nextExecution;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getCompliance() {
        return compliance;
    }

    public void setCompliance(String compliance) {
        this.compliance = compliance;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
