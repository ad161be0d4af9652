/*
 * Holds one notification as plain mutable state with no checks: the seven-argument constructor
 * sets every field, and the empty one leaves both ints at 0 and the strings null until the setters
 * run.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * A system notification (a row of NOTIFICATION_ALERTS) with its fire time as text.
 */
public class MobileNotification {

    private int id;
    private String objectType;
    /**
     * Stored apart from objectType with no link between them checked; after the empty constructor
     * it reads 0, which cannot be told from a real id of 0.
     */
    private int objectId;
    private String digest;
    private String description;
    private String fireTimestamp;
    /**
     * Any string is accepted; no fixed set of severities is enforced here.
     */
    private String severity;

    public MobileNotification() {
    }

    /**
     * id and objectId are both ints, so passing them in each other's slots still compiles.
     */
    public MobileNotification(int id, String objectType, int objectId, String digest, String description, String fireTimestamp, String severity) {
        this.id = id;
        this.objectType = objectType;
        this.objectId = objectId;
        this.digest = digest;
        this.description = description;
        this.fireTimestamp = fireTimestamp;
        this.severity = severity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFireTimestamp() {
        return fireTimestamp;
    }

    public void setFireTimestamp(String fireTimestamp) {
        this.fireTimestamp = fireTimestamp;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }
}
