/*
 * Models a monitor notification rule. It holds an id and name, four int channel fields (email,
 * syslog, snmp, alerts), creation and modification dates, a site, and lists of recipient users and
 * covered items. Several constructors fill different subsets of these, and a copy constructor
 * duplicates both lists so the copy's list structure can change independently. Validate checks
 * selected fields through the Validation helpers. It reports the first failure by rewriting id to
 * -100 and name to a message, so callers test for id -100 instead of catching an exception.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonitorNotification {

    private int id;
    private String name;
    private int email;
    private int syslog;
    private int snmp;
    private int alerts;
    private Date creationDate;
    private Date modificationDate;
    private int siteId;
    private String siteName;
    /**
     * Package-private, unlike the other fields. Both lists stay null unless a constructor that
     * takes lists, the copy constructor or a setter assigns them.
     */
    List<User>monitorNotificationUserList;
    List<ItemsInMonitorNotification>itemsInMonitorNotificationList;



    public MonitorNotification() {
    }

    /**
     * Builds new ArrayLists from both source lists, so adding or removing entries on the copy
     * leaves the source's lists untouched, although the User and ItemsInMonitorNotification
     * objects themselves are shared. Both source lists must be non-null, because new
     * ArrayList<>(null) throws NullPointerException. The list-taking constructor leaves the items
     * list null, so an object built that way must have the items list set before it is copied.
     */
    public MonitorNotification(MonitorNotification monitorNotificationTemp) {
        this.id=monitorNotificationTemp.getId();
        this.name=monitorNotificationTemp.getName();
        this.email=monitorNotificationTemp.getEmail();
        this.syslog=monitorNotificationTemp.getSyslog();
        this.snmp=monitorNotificationTemp.getSnmp();
        this.alerts=monitorNotificationTemp.getAlerts();
        this.creationDate=monitorNotificationTemp.getCreationDate();
        this.modificationDate=monitorNotificationTemp.getModificationDate();
        this.siteId=monitorNotificationTemp.getSiteId();
        this.siteName=monitorNotificationTemp.getSiteName();
        this.monitorNotificationUserList=new ArrayList<>(monitorNotificationTemp.getMonitorNotificationUserList());
        this.itemsInMonitorNotificationList=new ArrayList<>(monitorNotificationTemp.getItemsInMonitorNotificationList());
    }

    /**
     * Leaves both lists null. Of the field-wise constructors, only this one sets siteName.
     */
    public MonitorNotification(int id, String name, int email, int syslog, int snmp, int alerts, Date creationDate, Date modificationDate, int siteId, String siteName) {
        this.id = id;
        this.siteId = siteId;
        this.name = name;
        this.email = email;
        this.syslog = syslog;
        this.snmp = snmp;
        this.alerts = alerts;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.siteName = siteName;
    }

    /**
     * Same as the constructor above but without siteName, which stays null along with both lists.
     */
    public MonitorNotification(int id, String name, int email, int syslog, int snmp, int alerts, Date creationDate, Date modificationDate, int siteId) {
        this.id = id;
        this.siteId = siteId;
        this.name = name;
        this.email = email;
        this.syslog = syslog;
        this.snmp = snmp;
        this.alerts = alerts;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
    }

    /**
     * Copies the given user list into a new ArrayList, so the argument must not be null, and later
     * changes to the caller's list do not reach this object. siteName and the items list stay
     * null.
     */
    public MonitorNotification(int id, String name, int email, int syslog, int snmp, int alerts, Date creationDate, Date modificationDate, int siteId, List<User> monitorNotificationUserList) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.syslog = syslog;
        this.snmp = snmp;
        this.alerts = alerts;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.siteId = siteId;
        this.monitorNotificationUserList = new ArrayList<>(monitorNotificationUserList);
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

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getSyslog() {
        return syslog;
    }

    public void setSyslog(int syslog) {
        this.syslog = syslog;
    }

    public int getSnmp() {
        return snmp;
    }

    public void setSnmp(int snmp) {
        this.snmp = snmp;
    }

    public int getAlerts() {
        return alerts;
    }

    public void setAlerts(int alerts) {
        this.alerts = alerts;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<User> getMonitorNotificationUserList() {
        return monitorNotificationUserList;
    }

    public void setMonitorNotificationUserList(List<User> monitorNotificationUserList) {
        this.monitorNotificationUserList = monitorNotificationUserList;
    }

    public List<ItemsInMonitorNotification> getItemsInMonitorNotificationList() {
        return itemsInMonitorNotificationList;
    }

    public void setItemsInMonitorNotificationList(List<ItemsInMonitorNotification> itemsInMonitorNotificationList) {
        this.itemsInMonitorNotificationList = itemsInMonitorNotificationList;
    }

    /**
     * Static, and mutates the argument in place; the same reference is returned in every case and
     * nothing changes when all checks pass. Checks run in the order id, siteId, name, email,
     * syslog, and the first one that fails ends validation. For example, a bean with both a bad
     * siteId and a bad name comes back with id -100 and name "Site ID not valid" only. snmp,
     * alerts, the dates and the lists are not examined.
     */
    public static MonitorNotification Validate(MonitorNotification monitorNotification){
        if (!Validation.NumbersOnlyValidator(monitorNotification.getId())){
            // Overwrites the original id and name, so the caller can no longer see which record
            // failed; -100 is the marker to test for.
            monitorNotification.id=-100;
            monitorNotification.name="ID not valid";
            return monitorNotification;
        }

        if (!Validation.NumbersOnlyValidator(monitorNotification.getSiteId())){
            monitorNotification.id=-100;
            monitorNotification.name="Site ID not valid";
            return monitorNotification;
        }

        if (!Validation.TextValidatorWithoutApos(monitorNotification.getName())) {
            monitorNotification.id=-100;
            monitorNotification.name="Name contains illegal characters";
            return monitorNotification;
        }

        if (!Validation.NumbersOnlyValidator(monitorNotification.getEmail())) {
            monitorNotification.id=-100;
            monitorNotification.name="Email not valid";
            return monitorNotification;
        }

        if (!Validation.NumbersOnlyValidator(monitorNotification.getSyslog())){
            monitorNotification.id=-100;
            monitorNotification.name="syslog not valid";
            return monitorNotification;
        }
        return monitorNotification;
    }

    @Override
    public String toString() {
        // Prints the lists through their own toString, and a null list appears as "null".
        return "MonitorNotification{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", email=" + email +
                ", syslog=" + syslog +
                ", snmp=" + snmp +
                ", alerts=" + alerts +
                ", creationDate=" + creationDate +
                ", modificationDate=" + modificationDate +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", monitorNotificationUserList=" + monitorNotificationUserList +
                ", itemsInMonitorNotificationList=" + itemsInMonitorNotificationList +
                '}';
    }
}
