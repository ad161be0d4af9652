/*
 * Wraps one availableSpace string for a report mail. The value is kept as text, so any formatting
 * or units come from whoever sets it.
 */
package com.dornerel.backbox.business.objects;

public class AvailableSpaceReportMail {

    private String availableSpace;

    public AvailableSpaceReportMail() {}

    public AvailableSpaceReportMail(String availableSpace) {
        this.availableSpace = availableSpace;
    }

    public String getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(String availableSpace) {
        this.availableSpace = availableSpace;
    }

    @Override
    public String toString() {
        return "AvailableSpaceReportMail{" +
                "availableSpace='" + availableSpace + '\'' +
                '}';
    }
}
