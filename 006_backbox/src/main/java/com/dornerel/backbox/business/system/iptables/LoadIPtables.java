/*
 * Reads the firewall's current admin-access rules, those tagged WEB_ACCESS, SSH_ACCESS or
 * BOTH_ACCESS, from both the iptables and ip6tables listings and turns each output line into an
 * IpTablesEntry. Each private reader runs a list, grep and awk shell pipeline through the shared
 * OperatingSystem and then reads that command's lines back with getListResult, IPv4 first, then
 * IPv6. getAccessList just concatenates the three readers' results. The rowIndex stored on each
 * entry is what SaveIPTables later uses to replace or delete that rule.
 */
package com.dornerel.backbox.business.system.iptables;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LoadIPtables {
    /**
     * Runner shared by all readers; each reader calls runCommand and then reads getListResult for
     * that command's output lines.
     */
    OperatingSystem os;
    private static Logger LOGGER = Logger.getLogger(LoadIPtables.class);

    public LoadIPtables(OperatingSystem os) {
        this.os = os;
    }

    /**
     * Concatenates web, SSH and both-access rows in that order, each group with IPv4 rows ahead of
     * IPv6 rows. Row indexes are per listing, so an IPv4 and an IPv6 entry can carry the same
     * index; the address tells which table it belongs to.
     */
    public List<IpTablesEntry> getAccessList() {
        LOGGER.debug("=========Enter access =====");
        ArrayList<IpTablesEntry> tmpList = new ArrayList<IpTablesEntry>();
        for (IpTablesEntry tmpEntry : getWebAccessRows()) {
            tmpList.add(tmpEntry);
        }
        for (IpTablesEntry tmpEntry : getSSHAccessRows()) {
            tmpList.add(tmpEntry);
        }
        for (IpTablesEntry tmpEntry : getBoth_AccessAccessRows()) {
            tmpList.add(tmpEntry);
        }

        return tmpList;
    }

    private List<IpTablesEntry> getWebAccessRows() {
        ArrayList<IpTablesEntry> tmpList = new ArrayList<IpTablesEntry>();

        //find out rules for iptables
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep WEB_ACCESS| awk '{print $1 \"___\" $5 \"___\" $11}'");
        // awk joins three columns with "___": the line number, column 5 as source (address or
        // address/mask), and column 11; the parsing below reads parts 0 and 1.
        for (String s : os.getListResult()) {
            // Blank output lines are skipped.
            if (!s.isEmpty()) {
                // Ports stay -1 and the other access flag stays false; only row, address, mask and
                // this reader's flag are filled from the listing.
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========web access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                // Integer.valueOf throws NumberFormatException if column 1 is not a number, and
                // nothing here catches it, so one such line ends the whole getAccessList call.
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    // A source without a mask is stored with mask "32", in the IPv6 loops as well
                    // as the IPv4 ones.
                    entry.setSubNetMask("32");
                }

                entry.setWebAccess(true);

                tmpList.add(entry);
            }
        }

        //find out rules for ip6tables
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep WEB_ACCESS| awk '{print $1 \"___\" $4 \"___\" $10}'");
        // The ip6tables listing is read with column 4 as the source, not column 5; the rest of the
        // loop matches the IPv4 one.
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========web access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    entry.setSubNetMask("32");
                }

                entry.setWebAccess(true);

                tmpList.add(entry);
            }
        }
        return tmpList;
    }

    private List<IpTablesEntry> getSSHAccessRows() {
        ArrayList<IpTablesEntry> tmpList = new ArrayList<IpTablesEntry>();
        // Same parsing as getWebAccessRows, but the third awk column is 10 and the entries get
        // sshAccess instead of webAccess.
        os.runCommand(" /sbin/iptables -L -n --line-numbers|grep SSH_ACCESS| awk '{print $1 \"___\" $5 \"___\" $10}'");
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========ssh access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    entry.setSubNetMask("32");
                }
                entry.setSshAccess(true);

                tmpList.add(entry);
            }

        }

        // IPv6 SSH rules, with the source taken from column 4.
        os.runCommand(" /sbin/ip6tables -L -n --line-numbers|grep SSH_ACCESS| awk '{print $1 \"___\" $4 \"___\" $10}'");
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========ssh access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    entry.setSubNetMask("32");
                }
                entry.setSshAccess(true);

                tmpList.add(entry);
            }

        }
        return tmpList;
    }

    private List<IpTablesEntry> getBoth_AccessAccessRows() {
        ArrayList<IpTablesEntry> tmpList = new ArrayList<IpTablesEntry>();

        //iptables
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep BOTH_ACCESS| awk '{print $1 \"___\" $5 \"___\" $11}'");
        // Rows tagged BOTH_ACCESS get both flags set, matching the combined rule SaveIPTables
        // writes with the HTTPS port and 22.
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========both access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    entry.setSubNetMask("32");
                }

                entry.setSshAccess(true);
                entry.setWebAccess(true);

                tmpList.add(entry);
            }

        }

        //ip6tables
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep BOTH_ACCESS| awk '{print $1 \"___\" $4 \"___\" $10}'");
        // IPv6 rows for both access, parsed as in the other IPv6 loops.
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                IpTablesEntry entry = new IpTablesEntry("", "", false, false, -1, -1, -1);
                LOGGER.debug("=========both access =====" + s.split("___")[0] + "  " + s.split("___")[1]);
                entry.setRowIndex(Integer.valueOf(s.split("___")[0]));
                String[] addressAndMaskSpliter = s.split("___")[1].split("/");
                if (addressAndMaskSpliter != null && addressAndMaskSpliter.length == 2) {//the address and the mask is defined
                    entry.setIpAddress(addressAndMaskSpliter[0]);
                    entry.setSubNetMask(addressAndMaskSpliter[1]);
                } else {//the mask is not defined
                    entry.setIpAddress(s.split("___")[1]);
                    entry.setSubNetMask("32");
                }

                entry.setSshAccess(true);
                entry.setWebAccess(true);

                tmpList.add(entry);
            }

        }
        return tmpList;
    }
}
