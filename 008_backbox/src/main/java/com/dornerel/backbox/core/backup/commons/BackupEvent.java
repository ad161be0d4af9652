/*
 * Backup event that carries an event type, a backup id, an optional result and a site id, with the
 * EventObject source as an extra payload. Constructors without an event object pass an empty
 * string as the source, because EventObject rejects a null source. toString prints all four parts.
 */
package com.dornerel.backbox.core.backup.commons;

import java.util.EventObject;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public class BackupEvent extends EventObject {

    /**
     * Read from JSON through EventTypeDeserializer, which maps the text to a constant by exact
     * name; it is NONE when not given.
     */
    @JsonDeserialize(using = EventTypeDeserializer.class)
    protected BackupEventType backupEventType = BackupEventType.NONE;

    protected long backupID;

    protected BackupResult backupResult = null;

    /**
     * No constructor assigns this, so it stays 0 until setSiteId is called.
     */
    protected int siteId;

    public BackupEvent() {
        super("");
    }

    public BackupEvent(BackupEventType backupEventType, long backupID) {
        super("");
        this.backupEventType = backupEventType;
        this.backupID = backupID;
    }

    public BackupEvent(BackupEventType backupEventType, long backupID, BackupResult backupResult) {
        this(backupEventType, backupID);
        this.backupResult = backupResult;
    }


    /**
     * Only this constructor uses eventObject as the source, so getSource returns it.
     */
    public BackupEvent(BackupEventType backupEventType, long backupID, BackupResult backupResult, Object eventObject) {
        super(eventObject);

        this.backupID = backupID;
        this.backupEventType = backupEventType;
        this.backupResult = backupResult;
    }


    @JsonDeserialize(using = EventTypeDeserializer.class)
    public BackupEventType getBackupEventType() {
        return backupEventType;
    }

    public BackupResult getBackupResult() {
        return backupResult;
    }

    public long getBackupID() {
        return backupID;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    @Override
    public String toString() {
        return "EventType:" + backupEventType + ", BackupID:" + backupID + ", BackupResult:" + backupResult + ", EventObject:" + getSource();
    }
}
