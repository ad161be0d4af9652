/*
 * Holds four license counters, an allowed total and a used total for each of a simple and a
 * complex category, as a mutable bean with a matching toString.
 */
package com.dornerel.backbox.business.objects;

public class LicenseDataObject {
    private int simpleAllowed;
    private int simpleUsed;
    private int complexAllowed;
    private int complexUsed;

    /**
     * All four counters start at 0.
     */
    public LicenseDataObject() {

    }


    /**
     * Stores the arguments exactly as given. Nothing here checks that used stays within allowed or
     * that any value is non-negative, so complexAllowed 10 with complexUsed 12 is kept as it is,
     * and callers must compare the counters themselves.
     */
    public LicenseDataObject(int simpleAllowed, int simpleUsed, int complexAllowed, int complexUsed) {
        this.simpleAllowed = simpleAllowed;
        this.simpleUsed = simpleUsed;
        this.complexAllowed = complexAllowed;
        this.complexUsed = complexUsed;
    }


    public int getSimpleAllowed() {
        return simpleAllowed;
    }

    public void setSimpleAllowed(int simpleAllowed) {
        this.simpleAllowed = simpleAllowed;
    }

    public int getSimpleUsed() {
        return simpleUsed;
    }

    public void setSimpleUsed(int simpleUsed) {
        this.simpleUsed = simpleUsed;
    }

    public int getComplexAllowed() {
        return complexAllowed;
    }

    public void setComplexAllowed(int complexAllowed) {
        this.complexAllowed = complexAllowed;
    }

    public int getComplexUsed() {
        return complexUsed;
    }

    public void setComplexUsed(int complexUsed) {
        this.complexUsed = complexUsed;
    }

    @Override
    public String toString() {
        return "LicenseDataObject{" +
                "simpleAllowed=" + simpleAllowed +
                ", simpleUsed=" + simpleUsed +
                ", complexAllowed=" + complexAllowed +
                ", complexUsed=" + complexUsed +
                '}';
    }


}
