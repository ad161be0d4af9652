/*
 * Builds one IFaceEntry per network interface from ifconfig, ethtool and the ifcfg files. parse
 * clears the list, counts the interfaces, creates that many empty entries, fills their names in
 * listing order and then runs the per-field readers on each entry by index. Each reader calls
 * runCommand and then reads getListResult, and most store every output line in turn, so the last
 * line wins.
 */
package com.dornerel.backbox.business.system.iface;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.util.ArrayList;
import java.util.List;

public class Parser {
    private OperatingSystem os;
    private List<IFaceEntry> listEntries;

    public Parser(OperatingSystem os) throws Exception {
        if (os != null) {
            this.os = os;
            this.listEntries = new ArrayList<IFaceEntry>();
        } else {
            throw new Exception("Need to create object Operating System");
        }
    }

    /**
     * The count and the names come from two runs of the same pipeline; the name loop indexes the
     * entries by position, so it needs no more name lines than the count, or get(i) throws.
     */
    public void parse() {
        this.listEntries.clear();
        int quantity = this.getQuantityInterface();
        for (int i = 0; i < quantity; i++) {
            this.listEntries.add(new IFaceEntry());
        }
        this.getNameInterface();
        for (int i = 0; i < quantity; i++) {
            this.getIpInterface(this.listEntries.get(i).getName(), i);
            this.getIp6Interface(this.listEntries.get(i).getName(), i);
            this.setBootproTo(this.listEntries.get(i).getName(), i);
            this.setSpeedInterface(this.listEntries.get(i).getName(), i);
            this.setLinkDetect(this.listEntries.get(i).getName(), i);
            this.setSubnetMask(this.listEntries.get(i).getName(), i);
        }
    }

    public int getEntriesQuantity() {
        return this.listEntries.size();
    }

    public List<IFaceEntry> getListEntries() {
        return this.listEntries;
    }

    public IFaceEntry getEntry(int index) {
        return this.listEntries.get(index);
    }

    /**
     * A "yes" line gives UP and any other line DOWN; no output leaves the state unset.
     */
    private void setLinkDetect(String device, int index) {
        if (this.os.runCommand("/sbin/ethtool " + device + "| grep 'Link detected'| /bin/awk '{ print $3 }'")) {
            for (String line : this.os.getListResult()) {
                this.listEntries.get(index).setLinkDetect(line.equals("yes") ? StateLinkDecect.UP : StateLinkDecect.DOWN);
            }
        }
    }

    private void setSpeedInterface(String device, int index) {
        // The first command yields the second field of each Speed line.
        if (this.os.runCommand("/sbin/ethtool " + device + " | grep Speed| /bin/awk '{ print $2 }'")) {
            for (String line : this.os.getListResult()) {
                if (!line.contains("Unknown!")) {
                    // Prints the Speed line and the line after it, takes the second field of each
                    // and joins them with spaces into one value, which is stored as the speed.
                    if (this.os.runCommand("/sbin/ethtool " + device + " | grep 'Speed' -A 1 | /bin/awk '{ print $2 }' | tr '\n' ' '")) {
                        for (String line1 : this.os.getListResult()) {
                            this.listEntries.get(index).setSpeed(line1);
                            // An empty Speed field is set to "auto" here, so the check below
                            // stores "auto" only when the joined command gave no lines.
                            if (line.isEmpty()) {
                                line = "auto";
                            }
                        }
                    }
                    if (line.isEmpty()) {
                        this.listEntries.get(index).setSpeed("auto");
                    }
                } else {
                    // A field containing Unknown! is stored as it is.
                    this.listEntries.get(index).setSpeed(line);
                    if (line.isEmpty()) {
                        line = "auto";
                    }
                }
            }
        }
    }

    private void setBootproTo(String device, int index) {
        // cut keeps the text after the first '=', so BOOTPROTO=dhcp gives dhcp.
        if (this.os.runCommand("/bin/cat /etc/sysconfig/network-scripts/ifcfg-" + device + "|grep BOOTPROTO|cut -d= -f2")) {
            for (String line : this.os.getListResult()) {
                this.listEntries.get(index).setBootProTo(line);
            }
        }
    }

    private void setSubnetMask(String device, int index) {
        if (this.os.runCommand("/sbin/ifconfig " + device + " | grep 'inet addr:'| awk '{print $4}'| awk -F\":\" '{print $2}'")) {
            for (String line : this.os.getListResult()) {
                this.listEntries.get(index).setSubnetMask(line);
            }
        }
    }

    private void getIpInterface(String device, int index) {
        // cut takes the text between the first and second colons, and awk keeps its first word,
        // the IPv4 address.
        if (this.os.runCommand("/sbin/ifconfig " + device + " | grep 'inet addr:' | cut -d: -f2 | awk '{ print $1}'")) {
            for (String line : this.os.getListResult()) {
                this.listEntries.get(index).setIp(line);
            }
        }
    }

    private void getIp6Interface(String device, int index) {
        // sed with { as its delimiter strips "inet6 addr: ", awk keeps the address with its prefix
        // length, and grep drops ::1/128; a fresh list replaces the entry's list each time the
        // command succeeds.
        if (this.os.runCommand("/sbin/ifconfig " + device + " | grep 'inet6 addr:' | sed 's{inet6 addr: {{g' | awk '{print $1}' | grep -v '::1/128'")) {
            List<String> ipAddresses = new ArrayList<String>();
            for (String line : this.os.getListResult()) {
                ipAddresses.add(line);
            }
            this.listEntries.get(index).setIpv6(ipAddresses);
        }
    }

    private void getNameInterface() {
        // sed cuts each line at its first space or tab and empty lines are removed, leaving the
        // names that start a line; grep -v then drops every name containing lo, docker or veth.
        if (this.os.runCommand("/sbin/ifconfig | sed 's/[ \t].*//;/^$$/d'| sed '/^$/d'|grep -v lo | grep -v docker | grep -v veth")) {
            int i = 0;
            for (String line : this.os.getListResult()) {
                this.listEntries.get(i).setName(line);
                i++;
            }
        }
    }

    private int getQuantityInterface() {
        int quantity = 0;
        // awk's END prints the number of remaining lines, which parseInt reads from the first
        // result line; a failed command gives 0 interfaces.
        if (this.os.runCommand("/sbin/ifconfig | sed 's/[ \t].*//;/^$$/d'| sed '/^$/d'|grep -v lo| grep -v docker | grep -v veth | awk 'END {print NR}'")) {
            quantity = Integer.parseInt(this.os.getListResult().get(0));
        }
        return quantity;
    }
}
