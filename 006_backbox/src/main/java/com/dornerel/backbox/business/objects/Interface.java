/*
 * Stores the settings of one network interface as plain text fields plus a boolean flag, filled
 * through the constructor or setters.
 */
package com.dornerel.backbox.business.objects;

public class Interface {
    private String name;
    private String ip;
    private String mask;
    private String dhcp;
    private String speed;
    /**
     * The accessor pair isQocEnabled/setQocEnabled exposes this field as a JavaBeans property
     * named qocEnabled, not isQocEnabled. Any tool that uses bean introspection sees that shorter
     * name.
     */
    private boolean isQocEnabled;

    public Interface() {
    }

    /**
     * Nothing is parsed or checked. The ip, mask, dhcp and speed values are kept exactly as the
     * text given, including null.
     */
    public Interface(String name, String ip, String mask, String dhcp, String speed, boolean isQocEnabled) {
        this.name = name;
        this.ip = ip;
        this.mask = mask;
        this.dhcp = dhcp;
        this.speed = speed;
        this.isQocEnabled = isQocEnabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getDhcp() {
        return dhcp;
    }

    public void setDhcp(String dhcp) {
        this.dhcp = dhcp;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isQocEnabled() {
        return isQocEnabled;
    }

    public void setQocEnabled(boolean qocEnabled) {
        isQocEnabled = qocEnabled;
    }

    @Override
    public String toString() {
        // Text fields print quoted and the flag prints as true or false, so an unset interface
        // shows 'null' values and false.
        return "Interface{" +
                "name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", dhcp='" + dhcp + '\'' +
                ", speed='" + speed + '\'' +
                ", isQocEnabled=" + isQocEnabled +
                '}';
    }
}
