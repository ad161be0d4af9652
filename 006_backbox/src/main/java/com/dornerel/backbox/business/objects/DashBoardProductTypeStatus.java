/*
 * Carries one row of the dashboard's per product type table: the type's name and id with its
 * success, failure and suspect counts, as a plain bean with no logic.
 */
package com.dornerel.backbox.business.objects;

/**
 * DashBoardProductTypeStatus.java
 *
 *
 * This class holds the per product type status counts shown on the Dashboard:
   [ PRODUCT TYPE NAME ]   [ SUCCESS ]  [ FAILED ]  [ SUSPECT ]
 *
 */
public class DashBoardProductTypeStatus {

    private String typeName;
    /**
     * Held beside typeName so each row carries both; the class does not check that they agree.
     */
    private int productTypeId;
    private int numSuccess;
    /**
     * Counts are stored as given; nothing derives a total or keeps them non-negative.
     */
    private int numFauilre;
    private int numSuspect;

    public DashBoardProductTypeStatus() {
    }

    /**
     * Parameters run name, id, success, failure, suspect; the four trailing ints can be swapped
     * without a compile error, so callers must keep this order.
     */
    public DashBoardProductTypeStatus(String typeName, int productTypeId, int numSuccess, int numFauilre, int numSuspect) {
        this.typeName = typeName;
        this.productTypeId = productTypeId;
        this.numSuccess = numSuccess;
        this.numFauilre = numFauilre;
        this.numSuspect = numSuspect;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getNumSuccess() {
        return numSuccess;
    }

    public void setNumSuccess(int numSuccess) {
        this.numSuccess = numSuccess;
    }

    /**
     * Accessor names follow the field name numFauilre, so binding by accessor name exposes the
     * property as numFauilre.
     */
    public int getNumFauilre() {
        return numFauilre;
    }

    public void setNumFauilre(int numFauilre) {
        this.numFauilre = numFauilre;
    }

    public int getNumSuspect() {
        return numSuspect;
    }

    public void setNumSuspect(int numSuspect) {
        this.numSuspect = numSuspect;
    }

    @Override
    public String toString() {
        return "DashBoardProductTypeStatus{" +
                "typeName='" + typeName + '\'' +
                ", productTypeId=" + productTypeId +
                ", numSuccess=" + numSuccess +
                ", numFauilre=" + numFauilre +
                ", numSuspect=" + numSuspect +
                '}';
    }
}
