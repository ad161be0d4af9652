/*
 * Wraps a single expiry date held as a String; no parsing or format check happens here, so
 * toString prints the value exactly as it was set.
 */
package com.dornerel.backbox.business.objects;

public class LicenseExpierdMail {
    private String expierdDate;

    public LicenseExpierdMail() {
    }


    public LicenseExpierdMail(String expierdDate) {
        this.expierdDate = expierdDate;
    }


    public String getExpierdDate() {
        return expierdDate;
    }

    public void setExpierdDate(String expierdDate) {
        this.expierdDate = expierdDate;
    }

    @Override
    public String toString() {
        return "LicenseExpierdMail{" +
                "expierdDate='" + expierdDate + '\'' +
                '}';
    }
}
