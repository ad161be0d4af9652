package com.dornerel.backbox.business.objects;

/**
 * Class/object that represents information about IP segment.
 */
public class IpSegment {

    /** IP segment id.*/
    private int id;

    /** IP segment name.*/
    private String segmentName;

    /** IP segment description.*/
    private String segmentDescription;

    /** IP segment IP address.*/
    private String segmentIp;

    /** IP segment subnet mask.*/
    private String subnetMask;

    /** IP segment subnet mask CIDR.*/
    private int subnetMaskCidr;

    /** IP segment site id.*/
    private int siteId;

    /** IP segment site name.*/
    private String siteName;

    /** Name of IP address of IP segment.*/
    private String segmentAddressName;

    /** Description of IP address of IP segment.*/
    private String segmentAddressDescription;

    /** IP address of IP segment.*/
    private String segmentAddressIp;

    /** IP address device id.*/
    private int deviceId;

    /** IP address device name.*/
    private String deviceName;

    /** IP address device DNS.*/
    private String dnsName;


    /** Empty constructor. */
    public IpSegment() {
    }


    /**
     * Constructor for initializing all IP segment properties.
     * @param id                        IP segment id.
     * @param segmentName               IP segment name.
     * @param segmentDescription        IP segment description.
     * @param segmentIp                 IP segment IP address.
     * @param subnetMask                IP segment subnet mask.
     * @param subnetMaskCidr            IP segment subnet mask CIDR.
     * @param siteId                    IP segment site id.
     * @param siteName                  IP segment site name.
     * @param segmentAddressName        Name of IP address of IP segment.
     * @param segmentAddressDescription Description of IP address of IP segment.
     * @param segmentAddressIp          IP address of IP segment.
     * @param deviceId                  IP address device id.
     * @param deviceName                IP address device name.
     * @param dnsName                   IP address device DNS.
     */
    public IpSegment(int id, String segmentName,String segmentDescription,
                     String segmentIp,String subnetMask, int subnetMaskCidr,
                     int siteId, String siteName, String segmentAddressName,
                     String segmentAddressDescription, String segmentAddressIp,
                     int deviceId, String deviceName, String dnsName) {

        // Every value is stored as given, with no checks on addresses, masks or ids.
        this.id = id;
        this.segmentName = segmentName;
        this.segmentDescription = segmentDescription;
        this.segmentIp = segmentIp;
        this.subnetMask = subnetMask;
        this.subnetMaskCidr = subnetMaskCidr;
        this.siteId = siteId;
        this.siteName = siteName;
        // From here on the fields describe a single address inside the segment and the device on
        // it. One instance therefore holds at most one address, so a segment with several
        // addresses needs several instances that repeat the segment fields.
        this.segmentAddressName = segmentAddressName;
        this.segmentAddressDescription = segmentAddressDescription;
        this.segmentAddressIp = segmentAddressIp;
        // deviceId is a plain int, so it cannot be null. It stays 0 when the empty constructor is
        // used and setDeviceId is never called.
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.dnsName = dnsName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getSegmentDescription() {
        return segmentDescription;
    }

    public void setSegmentDescription(String segmentDescription) {
        this.segmentDescription = segmentDescription;
    }

    public String getSegmentIp() {
        return segmentIp;
    }

    public void setSegmentIp(String segmentIp) {
        this.segmentIp = segmentIp;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    /**
     * The CIDR prefix is returned as stored. Nothing limits it to the 0 to 32 range.
     */
    public int getSubnetMaskCidr() {
        return subnetMaskCidr;
    }

    public void setSubnetMaskCidr(int subnetMaskCidr) {
        this.subnetMaskCidr = subnetMaskCidr;
    }

    public String getSegmentAddressName() {
        return segmentAddressName;
    }

    public void setSegmentAddressName(String segmentAddressName) {
        this.segmentAddressName = segmentAddressName;
    }

    public String getSegmentAddressDescription() {
        return segmentAddressDescription;
    }

    public void setSegmentAddressDescription(String segmentAddressDescription) {
        this.segmentAddressDescription = segmentAddressDescription;
    }

    public String getSegmentAddressIp() {
        return segmentAddressIp;
    }

    public void setSegmentAddressIp(String segmentAddressIp) {
        this.segmentAddressIp = segmentAddressIp;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDnsName() {
        return dnsName;
    }

    public void setDnsName(String dnsName) {
        this.dnsName = dnsName;
    }

    @Override
    public String toString() {
        // Prints segment, address and device fields together in constructor order, which helps
        // tell apart instances that share one segment.
        return "IpSegment{" +
                "id=" + id +
                ", segmentName='" + segmentName + '\'' +
                ", segmentDescription='" + segmentDescription + '\'' +
                ", segmentIp='" + segmentIp + '\'' +
                ", subnetMask='" + subnetMask + '\'' +
                ", subnetMaskCidr=" + subnetMaskCidr +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", segmentAddressName='" + segmentAddressName + '\'' +
                ", segmentAddressDescription='" + segmentAddressDescription + '\'' +
                ", segmentAddressIp='" + segmentAddressIp + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", dnsName='" + dnsName + '\'' +
                '}';
    }
}
