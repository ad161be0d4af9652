/*
 * Built empty and filled field by field through setters, with no check tying the values together;
 * every field stays null until its setter runs, so a reader must expect nulls for whatever a
 * source did not report.
 */
package com.dornerel.backbox.business.system.iface;

import java.util.List;

/**
 * One network interface of the appliance as Parser reads it from ifconfig, ethtool and the ifcfg
 * files, with the QoS limits InterfacesManager reads from the tc rules.
 */
public class IFaceEntry {

    private String name;
    private String ip;
    /**
     * setIpv6 keeps the caller's list itself, not a copy, so later changes to that list show
     * through getIpv6.
     */
    private List<String> ipv6;
    /**
     * Plain text; neither this nor ip is checked for address form in this class.
     */
    private String subnetMask;
    private String bootProTo;
    /**
     * Text, not a number; no parsing happens here.
     */
    private String speed;
    private StateLinkDecect linkDetect;
    private String qosStatus;
    /**
     * Both limits are text, so no unit is attached or converted here and comparing them needs
     * parsing first.
     */
    private String downloadLimit;
    private String uploadLimit;

    public IFaceEntry() {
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

    public List<String> getIpv6() {
        return ipv6;
    }

    public void setIpv6(List<String> ipv6) {
        this.ipv6 = ipv6;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getBootProTo() {
        return bootProTo;
    }

    public void setBootProTo(String bootProTo) {
        this.bootProTo = bootProTo;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public StateLinkDecect getLinkDetect() {
        return linkDetect;
    }

    public void setLinkDetect(StateLinkDecect linkDetect) {
        this.linkDetect = linkDetect;
    }

    public String getQosStatus() {
        return qosStatus;
    }

    public void setQosStatus(String qosStatus) {
        this.qosStatus = qosStatus;
    }

    public String getDownloadLimit() {
        return downloadLimit;
    }

    public void setDownloadLimit(String downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public String getUploadLimit() {
        return uploadLimit;
    }

    public void setUploadLimit(String uploadLimit) {
        this.uploadLimit = uploadLimit;
    }
}
