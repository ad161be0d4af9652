/*
 * Tracks the progress of one import run, identified by importId. It holds the number of devices to
 * import, the number handled so far, and an optional error message, and these are updated through
 * the setters as the import proceeds.
 */
package com.dornerel.backbox.business.objects;

/** DTO for estimate import process.*/
public class ImportStatus {

    /** Total number of devices for import*/
    private int numOftotalDevices;

    /** Number of imported devices*/
    private int numOfCurrentDevices;

    /** Import Id*/
    private String importId;

    /** Message about error in import process*/
    private String errorMessage;

    public ImportStatus() {
    }

    /**
     * This constructor leaves errorMessage null. Nothing checks that the current count stays
     * within the total or that either count is non-negative, so a total of 0 is accepted.
     */
    public ImportStatus(int numOftotalDevices, int numOfCurrentDevices,
                        String importId) {
        this.numOftotalDevices = numOftotalDevices;
        this.numOfCurrentDevices = numOfCurrentDevices;
        this.importId = importId;
    }

    public int getNumOftotalDevices() {
        return numOftotalDevices;
    }

    public void setNumOftotalDevices(int numOftotalDevices) {
        this.numOftotalDevices = numOftotalDevices;
    }

    public int getNumOfCurrentDevices() {
        return numOfCurrentDevices;
    }

    public void setNumOfCurrentDevices(int numOfCurrentDevices) {
        this.numOfCurrentDevices = numOfCurrentDevices;
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // An unset error message prints as 'null' inside quotes, so it reads the same as the
        // literal text "null".
        return "ImportStatus{" +
                "numOftotalDevices=" + numOftotalDevices +
                ", numOfCurrentDevices=" + numOfCurrentDevices +
                ", importId='" + importId + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
