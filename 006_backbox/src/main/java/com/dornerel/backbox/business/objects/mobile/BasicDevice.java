package com.dornerel.backbox.business.objects.mobile;

/**
 * A device as the mobile API lists it: id, name, host and vendor name. The fields are protected,
 * so subclasses read them directly.
 */
public class BasicDevice {

    protected int id;
    protected String name;
    protected String host;
    protected String vendor;

    public BasicDevice() {
    }

    public BasicDevice(int id, String name, String host, String vendor) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.vendor = vendor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
