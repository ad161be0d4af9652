package com.dornerel.backbox.business.system.route;

import com.dornerel.backbox.business.security.Validation;

/**
 * One gateway route of the appliance as Parser reads it from route -n, in its columns.
 */
public class RoutingEntry {

    private String destination;
    private String gateway;
    private String genmask;
    private String flags;
    private String metric;
    private String ref;
    private String use;
    private String iface;

    public RoutingEntry() {
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGenmask() {
        return genmask;
    }

    public void setGenmask(String genmask) {
        this.genmask = genmask;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getIface() {
        return iface;
    }

    public void setIface(String iface) {
        this.iface = iface;
    }

    /**
     * Checks the fields a new route is made of. Like the other Validate methods it changes the
     * entry in place and stops at the first bad field: use becomes "ERROR" and destination holds
     * the message. An address with ':' is IPv6, whose genmask is the bare prefix length, from 0 to
     * 128, that the route is added with.
     */
    public RoutingEntry Validate() {
        boolean ipv6 = destination != null && destination.contains(":");
        if (ipv6 ? !Validation.Ip6Validator(destination) : !Validation.IpValidator(destination)) {
            return error("Destination contains illegal characters");
        }
        if (ipv6 ? !Validation.Ip6Validator(gateway) : !Validation.IpValidator(gateway)) {
            return error("Gateway contains illegal characters");
        }
        if (ipv6 ? genmask == null || !genmask.matches("(12[0-8]|1[01]\\d|[1-9]?\\d)") : !Validation.IpValidator(genmask)) {
            return error("Genmask contains illegal characters");
        }
        if (!Validation.TextValidator(iface)) {
            return error("Interface contains illegal characters");
        }
        return this;
    }

    private RoutingEntry error(String message) {
        this.use = "ERROR";
        this.destination = message;
        return this;
    }
}
