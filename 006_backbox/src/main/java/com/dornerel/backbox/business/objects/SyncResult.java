/*
 * Carries the outcome of one sync as mutable state: an id, a progress percentage and two text
 * messages. Build it empty and fill it through setters, or pass all four values to the
 * constructor.
 */
package com.dornerel.backbox.business.objects;

public class SyncResult {

    private int syncID;
    /**
     * Stored as float, although the four-argument constructor accepts only whole numbers.
     */
    private float percentage;
    private String errorMassage;
    private String massage;

    public SyncResult() {
    }

    /**
     * The int percentage widens to float on assignment, so 50 becomes 50.0f; a fractional value
     * such as 42.5 can only be set through setPercentage.
     */
    public SyncResult(int syncID, int percentage, String errorMassage, String massage) {
        this.syncID = syncID;
        this.percentage = percentage;
        this.errorMassage = errorMassage;
        this.massage = massage;
    }

    public int getSyncID() {
        return syncID;
    }

    public float getPercentage() {
        return percentage;
    }

    public String getErrorMassage() {
        return errorMassage;
    }

    public String getMassage() {
        return massage;
    }

    public void setSyncID(int syncID) {
        this.syncID = syncID;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setErrorMassage(String errorMassage) {
        this.errorMassage = errorMassage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    /**
     * Both message fields are wrapped in single quotes, and a null message prints as null.
     */
    @Override
    public String toString() {
        return "SyncResult{" +
                "syncID=" + syncID +
                ", percentage=" + percentage +
                ", errorMassage='" + errorMassage + '\'' +
                ", massage='" + massage + '\'' +
                '}';
    }
}
