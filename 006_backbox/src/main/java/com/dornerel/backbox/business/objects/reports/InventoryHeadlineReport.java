/*
 * Heads one section of an inventory report for a single vendor, product and version combination.
 * It holds their ids and names, a product option id, a map of custom field names keyed by integer,
 * and the list of InventoryDeviceReport rows in the section. The constructor sets only the ids and
 * names, so the map and the list stay null until their setters are called. Vendor and product
 * names are trimmed when read and pass null through, while the version name is returned as stored.
 */
package com.dornerel.backbox.business.objects.reports;

import java.util.HashMap;
import java.util.List;

public class InventoryHeadlineReport {

    private String vendorName;

    private String productName;

    private String versionName;

    private int vendorId;

    private int productId;

    private int versionId;

    private int productOptionId;

    private HashMap<Integer, String> customFieldNames;

    private List<InventoryDeviceReport> deviceList;

    /**
     * The ids come in vendor, product, version order, but the names come in the reverse order:
     * version, product, vendor. Swapping them compiles without error because the types match.
     */
    public InventoryHeadlineReport(int vendorId, int productId, int versionId, String versionName, String productName, String vendorName, int productOptionId) {
        this.versionId = versionId;
        this.productId = productId;
        this.vendorId = vendorId;
        this.versionName = versionName;
        this.productName = productName;
        this.vendorName = vendorName;
        this.productOptionId = productOptionId;
    }

    public List<InventoryDeviceReport> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<InventoryDeviceReport> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * A null name is returned as null instead of throwing. Otherwise leading and trailing
     * whitespace is removed on every read, and the stored value is left untouched.
     */
    public String getVendorName() {
        if (vendorName == null) {
            return null;

        }
        return vendorName.trim();
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Applies the same null-passing trim as getVendorName.
     */
    public String getProductName() {
        if (productName == null) {
            return null;
        }
        return productName.trim();
    }

    public HashMap<Integer, String> getCustomFieldNames() {
        return customFieldNames;
    }

    public void setCustomFieldNames(HashMap<Integer, String> customFieldNames) {
        this.customFieldNames = customFieldNames;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Unlike the vendor and product names, this value is not trimmed.
     */
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getProductOptionId() {
        return productOptionId;
    }

    public void setProductOptionId(int productOptionId) {
        this.productOptionId = productOptionId;
    }

    /**
     * Prints the untrimmed stored names. The device list is rendered through each
     * InventoryDeviceReport's own toString.
     */
    @Override
    public String toString() {
        return "InventoryHeadlineReport{" +
                "vendorName='" + vendorName + '\'' +
                ", productName='" + productName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", vendorId=" + vendorId +
                ", productId=" + productId +
                ", versionId=" + versionId +
                ", productOptionId=" + productOptionId +
                ", customFieldNames=" + customFieldNames +
                ", deviceList=" + deviceList +
                '}';
    }
}
