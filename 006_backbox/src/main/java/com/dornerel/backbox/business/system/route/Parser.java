/*
 * Runs the system route command for gateway routes, IPv4 first and then IPv6, with awk printing
 * each column on its own line and a single-space line after each row, and rebuilds the entry list
 * from that stream. A column's position within its row decides which RoutingEntry setter receives
 * it. The same list object is cleared and refilled on each parse, so a list handed out earlier
 * changes with it.
 */
package com.dornerel.backbox.business.system.route;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.util.ArrayList;
import java.util.List;

public class Parser {
    private List<RoutingEntry> listEntry;
    private RoutingEntry entry;
    private OperatingSystem os;
    
    /**
     * A null system object is rejected here, so parse never runs without one.
     */
    public Parser(OperatingSystem os) throws Exception {
        if (os != null) {
            this.os = os;
            listEntry = new ArrayList<RoutingEntry>();
        } else {
            throw new Exception("Need to create object Operating System");
        }
    }
    
    public void parse() {
        this.entry = new RoutingEntry();
        // If the command fails, the list stays empty after this clear.
        listEntry.clear();
        String cmdToRun = "/sbin/route -n|grep UG|awk '{for(k = 1; k <= NF; k++) {print $k} print FS}';/sbin/route -n -A inet6|grep UG| grep -v UGDA|awk '{for(k = 1; k <= NF; k++) {print $k} print FS}'";
        if (os.runCommand(cmdToRun)) {
            int i = 1;
            boolean ipv6flag = false;

            for (String line : os.getListResult()) {
                // Only IPv6 destinations carry a prefix, such as 2001:db8::/64, and the flag then
                // holds until the row ends. That example gives destination "2001:db8::" and
                // genmask "/64".
                if (line.indexOf("/") > -1) {
                    ipv6flag = true;
                }
                if (i == 1) {
                    entry.setDestination(line.split("/")[0]);
                    if (ipv6flag) {
                        entry.setGenmask("/" + line.split("/")[1]);
                    }
                }
                if (i == 2) {
                    entry.setGateway(line);
                }
                // IPv4 rows have eight columns and IPv6 rows have seven, so skipping index 3 lines
                // up flags, metric, ref, use and iface for both.
                if (i == 3) {
                    if (!ipv6flag) {
                        entry.setGenmask(line);
                    } else {
                        i++; // IPv6 rows have no genmask column, this field is already the flags
                    }
                }
                if (i == 4) {
                    entry.setFlags(line);
                }
                if (i == 5) {
                    entry.setMetric(line);
                }
                if (i == 6) {
                    entry.setRef(line);
                }
                if (i == 7) {
                    entry.setUse(line);
                }
                if (i == 8) {
                    entry.setIface(line);
                }
                // The awk print FS prints the default separator, a single space, and that closes
                // the row.
                if (line.equals(" ")) { // end of record
                    ipv6flag = false;
                    i = 1;
                    listEntry.add(entry);
                    entry = new RoutingEntry();
                } else {
                    i++;
                }
            }
        }
    }
    
    public int getEntryQuantity() {
        return listEntry.size();
    }
    
    public List<RoutingEntry> getListEntry() {
        return listEntry;
    }
    
    public RoutingEntry getEntry(int index) {
        return listEntry.get(index);
    }
}
