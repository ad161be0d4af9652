/*
 * Changes the host firewall by building iptables or ip6tables command lines, picking the tool from
 * the address through BackBoxUtils.checkIpTablesVersion, and running them through the shared
 * OperatingSystem. Changes are bracketed the same way: the LOGDROP jump is deleted from INPUT,
 * ACCEPT rules are appended, replaced or deleted, and LOGDROP is appended again, since -A adds at
 * the chain's end and this keeps it after the new rules. The entry methods act on the
 * constructor's IpTablesEntry and tag rules SSH_ACCESS, WEB_ACCESS or BOTH_ACCESS as LoadIPtables
 * expects; the device methods tag rules device_<id> or deviceNAT_<id> and leave saving to their
 * caller.
 */
package com.dornerel.backbox.business.system.iptables;

import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;

public class SaveIPTables {
    private IpTablesEntry entry;
    private OperatingSystem os;

    private static final Logger logger = Logger.getLogger(SaveIPTables.class);
    /**
     * Looked up from the static Spring context when the object is constructed, so
     * BackBoxSpringController.appContext must be set before any SaveIPTables is created, even one
     * that never touches devices.
     */
    protected IDBDeviceManager dbDeviceManager = (IDBDeviceManager) BackBoxSpringController.appContext.getBean("dbDeviceManager");

    public SaveIPTables(OperatingSystem os, IpTablesEntry entry) {
        this.os = os;
        this.entry = entry;
    }

    /**
     * Returns "ok" when nothing applies or no error lines were reported, otherwise the error lines
     * each followed by <br>.
     */
    public String addRule() {
        //if no web access or ssh access selected, no need to add rule
        if (!entry.isWebAccess() && !entry.isSshAccess())
            return "ok";

        // An empty tool name, or any name other than iptables or ip6tables, ends the call with
        // "ok" before any command runs.
        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(this.entry.getIpAddress());
        if (iptablesVersion.equals(""))
            return "ok";

        String ipNetwork = "";
        if (iptablesVersion.equals("iptables")) {
            SubnetUtils utils = entry.getSubNetMask().contains(".")
                    ? new SubnetUtils(entry.getIpAddress(), entry.getSubNetMask())
                    : new SubnetUtils(entry.getIpAddress() + "/" + entry.getSubNetMask());
            ipNetwork = utils.getInfo().getCidrSignature();
        } else if (iptablesVersion.equals("ip6tables")) {
            // For IPv6 the source is the single-quoted address alone; the entry's mask is not part
            // of it.
            ipNetwork = shellQuote(this.entry.getIpAddress());
        } else {
            return "ok";
        }

        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");

        // Exactly one of these three commands runs, chosen by the two flags; SSH is fixed to port
        // 22 and the HTTPS port goes into a multiport list, e.g. httpsPort 443 with both flags
        // gives --dports 443,22.
        if (entry.isSshAccess() && !entry.isWebAccess())
            os.runCommand(iptablesVersion + " -A INPUT -s " + ipNetwork + " -p tcp --dport 22 -j ACCEPT -m comment --comment \"SSH_ACCESS\"");

        if (entry.isWebAccess() && !entry.isSshAccess())
            os.runCommand(iptablesVersion + " -A INPUT -s " + ipNetwork + " -p tcp -m multiport --dports " + entry.getHttpsPort() + " -j ACCEPT -m comment --comment \"WEB_ACCESS\"");

        if (entry.isWebAccess() && entry.isSshAccess())
            os.runCommand(iptablesVersion + " -A INPUT -s " + ipNetwork + " -p tcp -m multiport --dports " + entry.getHttpsPort() + ",22 -j ACCEPT -m comment --comment \"BOTH_ACCESS\"");

        String errorResult = "ok";
        // Error lines read from the runner after the rule command become the result; LOGDROP is
        // re-appended and the rules saved whether or not there were errors.
        if (os.getListErr().size() > 0) {
            errorResult = "";

            for (String s : os.getListErr()) {
                errorResult += s + "<br>";
            }
        }

        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
        BackBoxUtils.saveIPTables();

        return errorResult;
    }

    /**
     * Deletes by rowIndex in the table picked from the entry's address, so the index must match
     * that table's current listing. Errors from the delete go to /dev/null and nothing is
     * returned; besides BackBoxUtils.saveIPTables it also runs the service save command.
     */
    public void removeRule() {
        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(this.entry.getIpAddress());
        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");
        os.runCommand(iptablesVersion + " -D INPUT " + entry.getRowIndex() + " 2>/dev/null");
        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
        os.runCommand("service " + iptablesVersion + " save");
        BackBoxUtils.saveIPTables();
    }

    /**
     * Replaces the rule at rowIndex in place with -R, keeping its position in the chain, instead
     * of appending a new one; the result string follows the same rules as addRule.
     */
    public String editExistingRule() {
        //if no web access or ssh access selected, no need to add rule
        if (!entry.isWebAccess() && !entry.isSshAccess())
            return "ok";

        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(this.entry.getIpAddress());
        if (iptablesVersion.equals(""))
            return "ok";

        String ipNetwork;
        // Unlike addRule, any tool name other than iptables takes the quoted-address path here.
        if (iptablesVersion.equals("iptables")) {
            SubnetUtils utils = entry.getSubNetMask().contains(".")
                    ? new SubnetUtils(entry.getIpAddress(), entry.getSubNetMask())
                    : new SubnetUtils(entry.getIpAddress() + "/" + entry.getSubNetMask());
            ipNetwork = utils.getInfo().getCidrSignature();
        } else {
            ipNetwork = shellQuote(this.entry.getIpAddress());
        }

        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");

        String command = "";
        if (entry.isSshAccess() && !entry.isWebAccess())
            command = iptablesVersion + " -R INPUT " + entry.getRowIndex() + " -s " + ipNetwork + " -p tcp --dport 22 -j ACCEPT -m comment --comment \"SSH_ACCESS\"";

        if (entry.isWebAccess() && !entry.isSshAccess())
            command = iptablesVersion + " -R INPUT " + entry.getRowIndex() + " -s " + ipNetwork + " -p tcp -m multiport --dports " + entry.getHttpsPort() + " -j ACCEPT -m comment --comment \"WEB_ACCESS\"";

        if (entry.isWebAccess() && entry.isSshAccess())
            command = iptablesVersion + " -R INPUT " + entry.getRowIndex() + " -s " + ipNetwork + " -p tcp -m multiport --dports " + entry.getHttpsPort() + ",22 -j ACCEPT -m comment --comment \"BOTH_ACCESS\"";

        String errorResult = "ok";
        if (command.isEmpty())
            errorResult = "IPTables configuration error";

        os.runCommand(command);

        // Error lines from the runner replace any earlier message in the result.
        if (os.getListErr().size() > 0) {
            errorResult = "";

            for (String s : os.getListErr()) {
                errorResult += s + "<br>";
            }
        }

        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
        BackBoxUtils.saveIPTables();

        return errorResult;
    }

    /*
    Should add new rule for new device
    */
    public void addDeviceAccessRule(String ip, String iptablesRule, int deviceID, boolean isNAT) {
        // An empty rule, an empty address or the rule "none" adds nothing and leaves LOGDROP
        // untouched.
        if (iptablesRule.isEmpty())
            return;

        if (ip.isEmpty())
            return;

        if (iptablesRule.equals("none"))
            return;

        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(ip);
        if (iptablesVersion.equals(""))
            return;

        // The tag keeps its double quotes in the shell command; for deviceID 42 it is device_42,
        // or deviceNAT_42 for the NAT address, which lets a device's two addresses be removed
        // separately.
        String comment = "\"device_" + deviceID + "\"";
        if (isNAT)
            comment = "\"deviceNAT_" + deviceID + "\"";

        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");

        String source = shellQuote(ip);

        // "any" accepts all traffic from the source with a single rule.
        if ("any".equals(iptablesRule))
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -j ACCEPT -m comment --comment " + comment);
        else if ("tcp_111_2049_udp_111_2049".equals(iptablesRule)) {
            //then it should be tcp_111_2049_udp_111_2049
            String[] parts = iptablesRule.split("_");
            // Example: the split gives tcp, 111, 2049, udp, 111, 2049, so the four rules open tcp
            // 111, tcp 2049, udp 111 and udp 2049.
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[0] + " --dport " + parts[1] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[0] + " --dport " + parts[2] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[3] + " --dport " + parts[4] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[3] + " --dport " + parts[5] + " -j ACCEPT -m comment --comment " + comment);
        } else if ("tcp_139_445_udp_137_138".equals(iptablesRule)) {
            //then it should be tcp_139_445_udp_137_138
            String[] parts = iptablesRule.split("_");
            // Same layout: tcp 139, tcp 445, udp 137 and udp 138.
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[0] + " --dport " + parts[1] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[0] + " --dport " + parts[2] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[3] + " --dport " + parts[4] + " -j ACCEPT -m comment --comment " + comment);
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + parts[3] + " --dport " + parts[5] + " -j ACCEPT -m comment --comment " + comment);
        } else {//then it should be tcp port , try to split
            //just one row - protocol _ port
            String[] portANDprotocol = iptablesRule.split("_");
            // Expects protocol_port, e.g. "tcp_8080" opens tcp port 8080; a rule with no
            // underscore has one part and index 1 throws ArrayIndexOutOfBoundsException, and parts
            // after the second are ignored.
            String protocol = portANDprotocol[0];
            String port = portANDprotocol[1];
            os.runCommand(iptablesVersion + " -A INPUT -s " + source + " -p  " + shellQuote(protocol) + " --dport " + shellQuote(port) + " -j ACCEPT -m comment --comment " + comment);
        }

        // LOGDROP is re-appended here but nothing is saved;
        // updateAllDevicesAccessRulesAfterBackupTypeIsModified saves once after all devices.
        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
    }

    /*
    Should remove the existing rule for old deleted device
    */
    public void removeDeviceAccessRule(int deviceID, boolean isNAT) {
        // Built exactly as in addDeviceAccessRule; the shell strips the quotes, and grep -w then
        // needs a whole-word match, so device_4 does not hit device_42.
        String comment = "\"device_" + deviceID + "\"";
        if (isNAT)
            comment = "\"deviceNAT_" + deviceID + "\"";

        int resultSize = 0;
        //first check in iptables
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep -w " + comment + "|awk '{print $1}'");
        List<String> tmp = os.getListResult();
        List<String> lines = new ArrayList<String>(tmp.size());
        resultSize += tmp.size();

        if (tmp.size() > 0) {
            for (String s : tmp) {
                lines.add(s);
            }
            //delete from the highest line number down, so earlier deletions don't shift the remaining ones
            Collections.reverse(lines);

            for (String lineNumber : lines) {
                // Spaces are stripped and non-numeric lines skipped, so only a parsed integer
                // reaches the delete command.
                lineNumber = lineNumber.replace(" ", "");
                if (!lineNumber.isEmpty()) {
                    //Insure that the line number is replaced by some integer, not a text
                    int lineNumberAsINT = -100;
                    try {
                        lineNumberAsINT = Integer.valueOf(lineNumber);
                    } catch (NumberFormatException ex) {
                        //this is not a number, no need to delete anything
                        continue;
                    }

                    // LOGDROP is removed and re-appended around each single deletion.
                    os.runCommand("iptables -D INPUT -j LOGDROP");
                    os.runCommand("/sbin/iptables -D INPUT " + lineNumberAsINT + " 2>/dev/null");
                    os.runCommand("iptables -A INPUT -j LOGDROP");
                }
            }
        }

        //second check in ip6tables
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep -w " + comment + "|awk '{print $1}'");
        // The same search and deletion run against ip6tables, since the tag alone does not say
        // which table holds the rule.
        tmp = os.getListResult();
        lines = new ArrayList<String>(tmp.size());
        resultSize += tmp.size();

        if (tmp.size() > 0) {
            for (String s : tmp) {
                lines.add(s);
            }
            //delete from the highest line number down, so earlier deletions don't shift the remaining ones
            Collections.reverse(lines);

            for (String lineNumber : lines) {
                lineNumber = lineNumber.replace(" ", "");
                if (!lineNumber.isEmpty()) {
                    //Insure that the line number is replaced by some integer, not a text
                    int lineNumberAsINT = -100;
                    try {
                        lineNumberAsINT = Integer.valueOf(lineNumber);
                    } catch (NumberFormatException ex) {
                        //this is not a number, no need to delete anything
                        continue;
                    }

                    os.runCommand("ip6tables -D INPUT -j LOGDROP");
                    os.runCommand("/sbin/ip6tables -D INPUT " + lineNumberAsINT + " 2>/dev/null");
                    os.runCommand("ip6tables -A INPUT -j LOGDROP");
                }
            }
        }

        if (resultSize == 0)
            return;
    }

    /*
    When the user change the backup type backup policy, all devices related to this backup policy type should be update
    */
    public void updateAllDevicesAccessRulesAfterBackupTypeIsModified(int userSite, int optionID, String ipTablesRule) {
        // Removes the plain and NAT rules of every device linked to the option, then adds them
        // back with the new rule; the device list is queried once per pass. A NAT rule is added
        // only for a non-empty NAT_HOST.
        try {
            //first : run two for loops, the first to delete the rules, then the second to add rule for each device
            for (Device device : dbDeviceManager.selectAllByEntityId(EntityType.OPTION, optionID, userSite)) {
                removeDeviceAccessRule(device.getDEVICE_ID(), false);
                removeDeviceAccessRule(device.getDEVICE_ID(), true);
            }

            //second and follow the first for loop
            for (Device device : dbDeviceManager.selectAllByEntityId(EntityType.OPTION, optionID, userSite)) {
                addDeviceAccessRule(device.getHOST(), ipTablesRule, device.getDEVICE_ID(), false);
                if (device.getNAT_HOST() != null && !device.getNAT_HOST().isEmpty())
                    addDeviceAccessRule(device.getNAT_HOST(), ipTablesRule, device.getDEVICE_ID(), true);
            }

            //at the end, save the iptables
            BackBoxUtils.saveIPTables();

        } catch (SQLException e) {
            // An SQLException is only logged; if it comes from the second query the removals have
            // already run, leaving those devices without rules until the next update.
            logger.error("", e);
        }
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '"'"' (close, double-quoted
     * quote, reopen), e.g. ab'c becomes 'ab'"'"'c'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

}
