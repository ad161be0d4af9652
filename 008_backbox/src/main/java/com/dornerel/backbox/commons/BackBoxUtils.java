/*
 * Static helpers that read the OS version and choose iptables or ip6tables from an address's
 * family. They also add or remove firewall rules for a device, tagging each rule with a comment
 * that holds the device id, and turn bit flags into a status code. Shell commands run through
 * OperatingSystem.
 */
package com.dornerel.backbox.commons;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.routines.InetAddressValidator;

public class BackBoxUtils {

	// marker value that stands for a blank password
	public static final String BLANK_PASSWORD = "safeway_blank";
	/**
	 * One instance shared by every static helper that uses it; each shell command it runs clears
	 * and refills its result and error lists.
	 */
	static OperatingSystem os = new OperatingSystem();

	static public Map<String, String> inventoryMap = new HashMap<String, String>();

	public static int globalExecutionTimeOut;

	/*** 
	 * get the os version (third word of /etc/redhat-release)
	 */
	public static String getVersion() {
		// Fallback when the file can't be read: split(" ") on "  5.0" gives ["", "", "5.0"], so
		// arr[2] is "5.0". A file line "Name release 7.9 (Core)" gives "7.9".
		String versionString = "  5.0";
		try {
			versionString = FileUtils.ReadFileAsString("/etc/redhat-release").replace("\n", "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		String arr[] = versionString.split(" ");
		return arr[2];
	}

	public static String checkIpTablesVersion(String ip){
		InetAddressValidator validator = InetAddressValidator.getInstance();
		if (validator.isValidInet4Address(ip)) { 
			return "iptables";
		} else if (validator.isValidInet6Address(ip)) { 
			return "ip6tables";
		}
		// Empty string means neither IPv4 nor IPv6; addDeviceAccessRule returns without running
		// anything in that case.
		return "";
	}

	/*** 
	 * Lets a device configured in access control connect to BackBox.
	 * All commands needed to open that access are concentrated in this method.
	 */
	public static void addDeviceAccessRule(String ip, String iptablesRule, int deviceID, boolean isNAT) {

		// An empty rule, an empty address or the rule "none" all return before any command runs; a
		// null argument throws instead.
		if (iptablesRule.isEmpty()) {
			return;
		}
		if(ip.isEmpty()) {
			return;
		}
		if (iptablesRule.equals("none")) {
			return;
		}

		// The tag is "device_<id>", or "deviceNAT_<id>" for NAT, so removeDeviceAccessRule can
		// find it later by grepping the listing.
		String comment = "\"device_"+deviceID+"\"";
		if (isNAT) {
			comment = "\"deviceNAT_"+deviceID+"\"";
		}
		String iptablesVersion = checkIpTablesVersion(ip);
		if (iptablesVersion.equals("")) {
			return;
		}

		os.runCommand("service "+iptablesVersion+" restart");//Restart iptables
		// The LOGDROP jump is deleted before the append and added back afterwards, because -A
		// appends at the end and an ACCEPT placed after the drop rule would not be reached.
		os.runCommand(iptablesVersion+" -D INPUT -j LOGDROP");

		if (iptablesRule.equals("any")) {
			//accept any protocol and any port
			os.runCommand(iptablesVersion+" -A INPUT -s "+ip+" -j ACCEPT -m comment --comment "+ comment);
		} else {
			// The rule has the form "<protocol>_<port>": "tcp_22" gives protocol "tcp" and port
			// "22"; a rule with no underscore throws at index 1.
			String portANDprotocol[] = iptablesRule.split("_");//[0]-protocol const(tcp, udp) [1] - port
			String protocol = portANDprotocol[0];
			String port = portANDprotocol[1];

			os.runCommand(iptablesVersion+" -A INPUT -s "+ip+" -p  "+shellQuote(protocol)+" --dport "+ shellQuote(port)+" -j ACCEPT -m comment --comment "+ comment);
		}

		os.runCommand(iptablesVersion+" -A INPUT -j LOGDROP");
		os.runCommand("service "+iptablesVersion+" save");
	}

	// wraps a value in single quotes so the shell passes it as one literal argument
	private static String shellQuote(String value) {
		// Example: a'b becomes 'a'\''b', which closes the quote, adds an escaped quote and
		// reopens.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Synchronized so two removals don't interleave: each one reads rule numbers and then deletes
	 * by number, and another deletion in between would shift those numbers.
	 */
	public static synchronized void removeDeviceAccessRule(int deviceID, boolean isNAT) {
		String comment = "\"\\* device_"+deviceID+" \\*\"";
		if (isNAT) {
			comment = "\"\\* deviceNAT_"+deviceID+" \\*\"";
		}
		int resultSize = 0;
		//check for ipv4 and remove the rule
		OperatingSystem ip4Listing = new OperatingSystem();
		ip4Listing.runCommand("/sbin/iptables -L -n --line-numbers|grep " + comment+ "|awk '{print $1}'");
		List<String> ip4results = ip4Listing.getListResult();
		// Counts address families whose listing gave any output, not rules deleted.
		if((ip4results != null) && (ip4results.size() > 0)){
			resultSize++;
			// Walks from the last match back, so deleting rule 7 before rule 3 leaves 3 valid,
			// whereas deleting 3 first would turn 7 into 6.
			for (int i = ip4results.size() - 1; i >= 0; i--) {
				String lineNumber = ip4results.get(i);
				lineNumber = lineNumber.replace(" ", "");
				if(lineNumber.isEmpty()) {
					continue;
				}
				int lineNumberAsINT = -100;
				try {
					lineNumberAsINT = Integer.valueOf(lineNumber);
				} catch (NumberFormatException ex) {
					continue;
				}
				new OperatingSystem().runCommand("iptables -D INPUT -j LOGDROP");
				new OperatingSystem().runCommand("/sbin/iptables -D INPUT " + lineNumberAsINT+ " 2>/dev/null");// remove the rule
				new OperatingSystem().runCommand("iptables -A INPUT -j LOGDROP");
			} 
		}
		//check for ipv6 and remove the rule
		OperatingSystem ip6Listing = new OperatingSystem();
		ip6Listing.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + comment+ "|awk '{print $1}'");
		List<String> ip6results = ip6Listing.getListResult();
		if((ip6results != null) && (ip6results.size() > 0)){
			resultSize++;
			for (int i = ip6results.size() - 1; i >= 0; i--) {
				String lineNumber = ip6results.get(i);
				lineNumber = lineNumber.replace(" ", "");
				if(lineNumber.isEmpty()) {
					continue;
				}
				int lineNumberAsINT = -100;
				try {
					lineNumberAsINT = Integer.valueOf(lineNumber);
				} catch (NumberFormatException ex) {
					continue;
				}
				new OperatingSystem().runCommand("ip6tables -D INPUT -j LOGDROP");
				new OperatingSystem().runCommand("/sbin/ip6tables -D INPUT " + lineNumberAsINT+ " 2>/dev/null");// remove the rule
				new OperatingSystem().runCommand("ip6tables -A INPUT -j LOGDROP");
			} 
		}
		if (resultSize == 0 ) {
			return;
		}
		// NO need restart iptables, just save them
		saveIPTables();
	}
	
	/***
	 * prepareIpTables()
	 * 
	 * run the script that prepares the default tables
	 * 
	 */
	public static void prepareIpTablesDefaults () {
		// execute prepareIpTable script
		os.runCommand("sh /backbox/default/app-server/default/webapps/ROOT/scripts/prepareIpTable.sh");
	}
	
	public static void restartIPTables() {
		os.runCommand("service iptables restart");
		os.runCommand("service ip6tables restart");
	}
	public static void saveIPTables() {
		os.runCommand("service iptables save");
		os.runCommand("service ip6tables save");
	}
	
	/**
	 * Returns 0 when comparable; otherwise the bit worth 2 wins, then the bit worth 1, then the
	 * bit worth 4, else 4. For example isDiffer 3 gives 2, 5 gives 1, 4 gives 3, and 0 or 8 gives
	 * 4.
	 */
	public static int analyseIsDifferStatus(int isDiffer, boolean comparable){
		int maskA = 1;
		int maskB = 2;
		int maskC = 4;
		if (comparable) {
			return 0;
		}

		int valueReturnIsDiffer = ((isDiffer & maskB)>>1);
		if(valueReturnIsDiffer == 1){
			return 2;
		}

		valueReturnIsDiffer = isDiffer & maskA; 
		if(valueReturnIsDiffer == 1){
			return 1;
		}

		valueReturnIsDiffer  = ((isDiffer & maskC)>>2);
		if(valueReturnIsDiffer == 1){
			return 3;
		}

		return 4;
	}

}
