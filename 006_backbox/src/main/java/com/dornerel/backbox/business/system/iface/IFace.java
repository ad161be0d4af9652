/*
 * Applies interface settings from an IFaceEntry by editing network-scripts files,
 * /etc/sysconfig/network, /etc/resolv.conf and two property files through shell commands, and
 * reads interfaces through the iface Parser. updateIFaceSettings parses first so the interface
 * count is current, then switches the boot protocol with changeBootproto. It then writes IPv6
 * addresses, sets link speed, updates the backup server IP and schedules a backup restart,
 * restarting the network only on request. Shell values pass through shellQuote, and values placed
 * in sed replacement text through sedReplacement.
 */
package com.dornerel.backbox.business.system.iface;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.fileUtls.FileUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class IFace {

    /**
     * The logger is named after DBDeviceManager, so this class's errors appear under that name.
     */
    private static final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    private OperatingSystem os;
    private Parser parser;

    /**
     * A null os makes the Parser constructor throw; the error is logged and both fields stay null.
     */
    public IFace(OperatingSystem os) {
        try {
            this.parser = new Parser(os);
            this.os = os;
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Re-parses on each call and returns the parser's own list, which the next parse clears and
     * refills.
     */
    public List<IFaceEntry> getListNamesAllInterface() {
        this.parser.parse();
        return parser.getListEntries();
    }

    public void updateIFaceSettings(IFaceEntry ifaceDetails, int hasInterfaceChanged) {
        // Parsing here refreshes the interface count that the single-interface checks below use.
        parser.parse();

        // A boot protocol other than "static" or "dhcp" skips both branches but still gets the
        // IPv6, speed and backup steps below.
        if (ifaceDetails.getBootProTo().equals("static")) {
            this.changeBootproto(ifaceDetails, "static");
            this.os.runCommand("rm -f /etc/sysconfig/network-scripts/route-" + shellQuote(ifaceDetails.getName()));
            // With only one interface the resolver file is blanked as well.
            if (this.parser.getEntriesQuantity() == 1) {
                this.os.runCommand("echo >/etc/resolv.conf");
            }

            //changing IP of the Server (BackBox) in Config file
            this.os.runCommand("sed -i 's/administration.SERVER_IP=.*/administration.SERVER_IP='" + sedReplacement(ifaceDetails.getIp()) + "'/' /backbox/backbox-3.0/conf/settings.administration.properties");

        }

        if (ifaceDetails.getBootProTo().equals("dhcp")) {
            //set dhcp
            this.changeBootproto(ifaceDetails, "dhcp");

            // With one interface the route file, the GATEWAY lines and the resolver contents are
            // always dropped; with more, they are dropped only when the routing table shows a
            // default route through this interface.
            if (this.parser.getEntriesQuantity() == 1) {
                                /*
                                rm file route
								delete line gateway
								delete file resolv.conf
								delete DNS adding any initialization interfase with DHCP
                                 */
                this.os.runCommand("rm -f /etc/sysconfig/network-scripts/route-" + shellQuote(ifaceDetails.getName()));
                this.os.runCommand("sed -i '/GATEWAY/D' /etc/sysconfig/network");
                this.os.runCommand("echo >/etc/resolv.conf");
            } else {
                /*
                                check default gateway
                                if default gateway in route~
                                delete gatway
                                delele file resolv.conf
                                then DNS adding previous interfase
                                if default gateway in table route no any kinds of action
                                 */
                this.os.runCommand("route|grep " + shellQuote(ifaceDetails.getName()) + "|grep default");
                // Any output line from the grep counts as a default route on this interface.
                List<String> res = this.os.getListResult();
                if (res.size() > 0) {
                    this.os.runCommand("sed -i '/GATEWAY/D' /etc/sysconfig/network");
                    this.os.runCommand("echo >/etc/resolv.conf");
                }
            }
        }

        // These steps run for every boot protocol; an empty IPv6 list only removes the old
        // IPV6ADDR lines.
        this.setIPv6Addresses(ifaceDetails.getName(), ifaceDetails.getIpv6());

        this.setSpeed(ifaceDetails.getSpeed(), ifaceDetails.getName());

        //update line backup host
        new FileUtils().updateServerIP("/backbox/default/conf/backup.engine.properties", "/backbox/default/conf/backup.engine.properties", ifaceDetails.getIp());

        //restart service backup to apply new server ip
        this.os.runCommand("at -f /backbox/default/app-server/default/webapps/ROOT/scripts/backupServerRestart.sh now");


        // Only the value 2 restarts the network service; any other value leaves it running as it
        // is.
        if (hasInterfaceChanged == 2) {
            //restart network
            this.os.runCommand("service network restart");
        }
    }

    /**
     * Returns true when any route line for the device has "default" as its first column.
     */
    private boolean findDefaultGateway(String device) {
        boolean res = false;
        this.os.runCommand("route|grep  " + shellQuote(device) + "  |grep default|awk '{print $1}'");
        for (String line : this.os.getListResult()) {
            if (line.equals("default")) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Old IPV6ADDR= lines are deleted before one line per address is appended; a null list throws
     * at size(), which the catch turns into false after the deletion has already run.
     */
    private boolean setIPv6Addresses(String device, List<String> ipv6) {
        try {
            this.os.runCommand("sed -i '/^IPV6ADDR=/ d' /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(device));
            for (int i = 0; i < ipv6.size(); i++) {
                this.os.runCommand("echo 'IPV6ADDR='" + shellQuote(ipv6.get(i)) + ">> /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(device));
            }
            return true;
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    /**
     * Maps five speed tokens to ethtool arguments and returns runCommand's result; null or any
     * other token returns false without running a command. "100full", for example, sets speed 100,
     * full duplex and autonegotiation off.
     */
    private boolean setSpeed(String speed, String device) {

        if (speed == null) {
            return false;
        }

        if (speed.equals("10half")) {
            return os.runCommand("/sbin/ethtool -s " + shellQuote(device) + " speed 10 duplex half autoneg off");
        }

        if (speed.equals("10full")) {
            return os.runCommand("/sbin/ethtool -s " + shellQuote(device) + " speed 10 duplex full autoneg off");
        }

        if (speed.equals("100half")) {
            return os.runCommand("/sbin/ethtool -s " + shellQuote(device) + " speed 100 duplex half autoneg off");
        }

        if (speed.equals("100full")) {
            return os.runCommand("/sbin/ethtool -s " + shellQuote(device) + " speed 100 duplex full autoneg off");
        }
        if (speed.equals("auto")) {
            return os.runCommand("/sbin/ethtool -s " + shellQuote(device) + " autoneg on");
        }
        return false;
    }

    /**
     * BOOTPROTO is inserted into the sed script unquoted and replaces the whole of any line
     * containing BOOTPROTO=. For static, IPADDR and NETMASK lines are appended when absent or
     * rewritten when present; for any other value every line containing IPADDR, NETMASK or NETWORK
     * is deleted. Always returns true.
     */
    private boolean changeBootproto(IFaceEntry ifaceDetails, String BOOTPROTO) {

        //v4
        this.os.runCommand("sed -i 's/.*BOOTPROTO=.*/BOOTPROTO=" + BOOTPROTO + "/g' /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));

        if (BOOTPROTO.equals("static")) {
            //check SET or NOT the field IPADDR , NETMASK in inputed file
            boolean IPADDR_isContained = false, NETMASK_isContained = false;
            // The grep pattern IPADDR\|NETMASK is a basic-regex alternation, so one command lists
            // both kinds of line.
            this.os.runCommand("cat /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()) + " |grep 'IPADDR\\|NETMASK'");

            //set or not set IPADDR and NETMASK
            for (String s : this.os.getListResult()) {
                if (s.contains("IPADDR=")) {
                    IPADDR_isContained = true;
                }
                if (s.contains("NETMASK=")) {
                    NETMASK_isContained = true;
                }
            }

            //---------------------------------------------------------
            if (IPADDR_isContained == false) {
                this.os.runCommand("echo IPADDR=" + shellQuote(ifaceDetails.getIp()) + " >>/etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            } else {
                // The pattern .*IPADDR.* matches any line containing IPADDR, and the value sits
                // between two single-quoted parts of the sed script that the shell joins into one
                // word.
                this.os.runCommand("sed -i 's/.*IPADDR.*/IPADDR='" + sedReplacement(ifaceDetails.getIp()) + "'/g' /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            }

            if (NETMASK_isContained == false) {
                this.os.runCommand("echo NETMASK=" + shellQuote(ifaceDetails.getSubnetMask()) + " >>/etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            } else {
                this.os.runCommand("sed -i 's/.*NETMASK.*/NETMASK='" + sedReplacement(ifaceDetails.getSubnetMask()) + "'/g' /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            }

        } else {
            // remove string IPADDR=,NETMASK=,NETWORK=  from ifcfg-XX accordingly
            this.os.runCommand("sed -i '/IPADDR/D'  /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            this.os.runCommand("sed -i '/NETMASK/D'  /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));
            this.os.runCommand("sed -i '/NETWORK/D'  /etc/sysconfig/network-scripts/ifcfg-" + shellQuote(ifaceDetails.getName()));

        }
        return true;
    }

    /**
     * Single-quotes the value and turns each ' into '\''; null becomes 'null'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Escapes backslash first, then slash, ampersand and newline, so sed takes the value literally
     * as replacement text: a/b&c becomes a\/b\&c, which is then shell-quoted.
     */
    private static String sedReplacement(String value) {
        return shellQuote(String.valueOf(value).replace("\\", "\\\\").replace("/", "\\/")
                .replace("&", "\\&").replace("\n", "\\\n"));
    }
}
