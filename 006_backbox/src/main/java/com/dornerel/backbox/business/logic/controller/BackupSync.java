/*
 * Holds the site ID given at construction together with a terminating flag that starts false; both
 * change only through their setters.
 */
package com.dornerel.backbox.business.logic.controller;

public class BackupSync {
    private int siteId;

    public BackupSync(int siteID){
        siteId = siteID;
    }
    private boolean isTerminating = false;

    public boolean isTerminating() {
        return isTerminating;
    }

    public void setTerminating(boolean terminating) {
        isTerminating = terminating;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
