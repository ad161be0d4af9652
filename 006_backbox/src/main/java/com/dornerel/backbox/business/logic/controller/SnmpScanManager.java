/*
 * Runs SNMP discovery scans per logged-in user and tracks their progress. scanIPs validates the
 * address range, reserves a progress entry keyed by user name, loads the site's known device IPs,
 * clears the user's previous results and asks the chosen agent to start the scan. The agent
 * reports back through handleEvent. Each finished trap advances the user's ended count, a
 * terminate event jumps it to the total, and each trap with device info is stored as a last-scan
 * row marked by whether its IP is already known. getPercentagePerUser turns the counts into a
 * percentage, and stopScan ends a scan early. The progress map is guarded by this object's
 * monitor, and the known-hosts map by its own monitor.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.DiscoveryStatus;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBDiscoveryManager;
import com.dornerel.backbox.discovery.entity.LastScanDevices;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.discovery.exception.ExceptionEnum;
import com.dornerel.backbox.discovery.threading.IPAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("SnmpScanManager")
@Scope("singleton")
public class SnmpScanManager {

	/**
	 * Progress per user name; an entry whose ended count is below its total means a scan is still
	 * running for that user.
	 */
	protected Map<String, DiscoveryUserPercentage> discoveryProgressBarPercentage;
	/**
	 * IP addresses already stored as devices for the site of the latest scan; only the keys are
	 * looked up.
	 */
	protected Map<String, Integer> existingHosts;
	private final Logger logger = Logger.getLogger(SnmpScanManager.class);

	/**
	 * Counts are in traps, one per host per SNMP detail entry, for the user's current scan.
	 */
	private class DiscoveryUserPercentage {
		private long totalTraps;
		private long endedTraps;
		private int snmpDetailsLength;

		public DiscoveryUserPercentage(long totalTraps, long endedTraps) {
			this.totalTraps = totalTraps;
			this.endedTraps = endedTraps;
		}

		public long getTotalTraps() {
			return totalTraps;
		}

		public void setTotalTraps(long totalTraps) {
			this.totalTraps = totalTraps;
		}

		public long getEndedTraps() {
			return endedTraps;
		}

		public void setEndedTraps(long endedTraps) {
			this.endedTraps = endedTraps;
		}

		public int getSnmpDetailsLength() {
			return snmpDetailsLength;
		}

		public void setSnmpDetailsLength(int snmpDetailsLength) {
			this.snmpDetailsLength = snmpDetailsLength;
		}
	}

	@Autowired
	protected IDBDiscoveryManager dbDiscoveryManager;
	@Autowired
	protected DBDeviceManager dBDeviceManager;

	public SnmpScanManager() {
		super();
		discoveryProgressBarPercentage = new HashMap<>();
		this.existingHosts = new HashMap<>();

	}

	public void handleEvent(AgentInfoEvent e) throws Exception {
		logger.debug("Starting discovery handle event method");
		DiscoveryStatus discoveryStatus = e.getStatus();
		String loggedUserName = e.getLoggedInUserName();
		boolean terminateTrap = e.isTerminate();
		// A terminate event closes the scan whatever its status.
		if (terminateTrap) {
			updateDiscoveryEndedTrapsPerUser(loggedUserName, true);
			return;
		}
		switch (discoveryStatus) {
		case TRAP_DONE:
			updateDiscoveryEndedTrapsPerUser(loggedUserName, false);
			break;
		case TRAP_WITH_INFO:
			String deviceName = e.getDeviceName();
			String deviceDescription = e.getDeviceDescription();
			String ip = e.getIp();
			boolean dnsRespond = false;
			boolean snmpRespond = true;
			// no name from SNMP, fall back to a DNS lookup of the address
			if (StringUtils.isNullOrEmpty(deviceName)) {
				// The flags record which source supplied the name: SNMP by default, DNS when the
				// fallback was used.
				dnsRespond = true;
				snmpRespond = false;
				deviceName = resolveIp(ip);
			}
			// resolveIp returns null when the address cannot be resolved, and that is stored as an
			// empty name.
			if (deviceName == null) {
				deviceName = "";
			}
			addLastScannedTrap(loggedUserName, ip, deviceName, deviceDescription, snmpRespond, dnsRespond);
			break;
		// Other statuses are ignored.
		default:
		}
	}

	public String resolveIp(String ip) {
		String name = null;
		try {
			InetAddress addr = InetAddress.getByName(ip);
			// getHostName returns the address text itself when no reverse name is found, so a
			// non-null result is not always a real host name.
			name = addr.getHostName();
		} catch (UnknownHostException e) {
			logger.error("Failed to resolve IP", e);
		}
		return name;
	}

	public ExceptionEnum stopScan(String loggedUserName, int agentId) throws Exception {
		// An empty user name is rejected before any agent is contacted.
		if (loggedUserName == null || loggedUserName.equals(""))
			return ExceptionEnum.ERROR;
		Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentId);
		if (agent == null) {
			throw new Exception("no such agent exists");
		}
		// The agent is told to stop first. The local counters are then set to complete, so the bar
		// shows 100 and a new scan is no longer blocked.
		agent.getBackupRMIclient().stopScan(loggedUserName);
		synchronized (this) {
			DiscoveryUserPercentage userPercentage = discoveryProgressBarPercentage.get(loggedUserName);
			if (userPercentage != null)
				userPercentage.setEndedTraps(userPercentage.getTotalTraps());
		}
		return ExceptionEnum.DONE;
	}

	public ExceptionEnum scanIPs(String startIP, String endIP, String mask, String loggedUserName, int agentId,
			int userSite) throws Exception {

		// Details are loaded before the input checks but tested only after them, so an empty list
		// is reported last.
		List<SnmpDetails> tmpSnmpDetailsList = dbDiscoveryManager.selectSnmpDetailsByUserName(loggedUserName);
		if (StringUtils.isNullOrEmpty(startIP) || StringUtils.isNullOrEmpty(endIP) || StringUtils.isNullOrEmpty(mask))
			return ExceptionEnum.IP_RANGE_EMPTY;
		if (!Validation.IpValidator(startIP) || !Validation.IpValidator(endIP) || !Validation.IpValidator(mask))
			return ExceptionEnum.INCORRECT_IP;

		SubnetUtils.SubnetInfo subnetInfoStart = new SubnetUtils(startIP, mask).getInfo();
		SubnetUtils.SubnetInfo subnetInfoEnd = new SubnetUtils(endIP, mask).getInfo();
		if (!subnetInfoStart.getNetworkAddress().equals(subnetInfoEnd.getNetworkAddress()))
			return ExceptionEnum.ADDRESSES_NOT_ON_SAME_NETWORK;
		IPAddress ip1 = new IPAddress(startIP);
		IPAddress ip2 = new IPAddress(endIP);
		if (ip1.greaterThan(ip2))
			return ExceptionEnum.START_IP_GREATER_THAN_END_IP;
		if ((tmpSnmpDetailsList == null) || (tmpSnmpDetailsList.isEmpty()))
			return ExceptionEnum.DETAILS_EMPTY;

		synchronized (this) {
			DiscoveryUserPercentage userPercentage = discoveryProgressBarPercentage.get(loggedUserName);
			// One trap per host per SNMP detail entry: a range of 5 hosts with 2 detail entries
			// gives 10.
			long totalPercent = totalTraps(startIP, endIP) * tmpSnmpDetailsList.size();
			if (userPercentage == null) {
				userPercentage = new DiscoveryUserPercentage(totalPercent, 0);
			} else {
				// A scan whose ended traps have not reached its total blocks a new scan. Otherwise
				// the counters are reset and reused.
				if (userPercentage.getEndedTraps() < userPercentage.getTotalTraps())
					return ExceptionEnum.SCAN_IN_PROGRESS;
				userPercentage.setEndedTraps(0);
				userPercentage.setTotalTraps(totalPercent);
			}
			discoveryProgressBarPercentage.put(loggedUserName, userPercentage);
		}

		// Refilled on every scan with the IPs of the given site; this one map is shared by all
		// users.
		synchronized (existingHosts) {
			if (!existingHosts.isEmpty()) {
				existingHosts.clear();
			}
			existingHosts.putAll(dBDeviceManager.selectAllExistingIPs(userSite));
		}

		// This user's earlier results are removed before the agent starts, so rows from the new
		// scan are not mixed with old ones.
		dbDiscoveryManager.deleteLastScanDevice(loggedUserName);
		Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentId);
		if (agent == null) {
			throw new Exception("no such agent exists");
		}
		agent.getBackupRMIclient().startDiscoveryScan(startIP, endIP, tmpSnmpDetailsList, loggedUserName);
		return ExceptionEnum.DONE;
	}

	private long totalTraps(String startIP, String endIP) {
		long totalHosts = 0;
		IPAddress ip1 = new IPAddress(startIP);
		IPAddress ip2 = new IPAddress(endIP);
		totalHosts++;
		while (ip1.smallerThan(ip2)) {
			ip1 = ip1.next();
			totalHosts++;
		}
		return totalHosts;
	}

	private void addLastScannedTrap(String loggedUserName, String ip, String deviceName, String deviceDescription,
			boolean isSnmp, boolean dnsRespond) throws Exception {
		LastScanDevices lastScanDevice = new LastScanDevices();
		lastScanDevice.setDeviceIp(ip);
		lastScanDevice.setDeviceName(deviceName);
		lastScanDevice.setDescription(deviceDescription);
		lastScanDevice.setDnsResponse(dnsRespond);
		lastScanDevice.setSnmpResponse(isSnmp);
		lastScanDevice.setUserName(loggedUserName);
		// The lookup runs under the map's lock because scanIPs may be refilling the map.
		synchronized (existingHosts) {
			if (existingHosts.get(ip) != null) {
				lastScanDevice.setExists(true);
			} else {
				lastScanDevice.setExists(false);
			}
		}

		dbDiscoveryManager.addLastScanDevice(lastScanDevice);
	}

	/**
	 * Expects scanIPs to have created the user's entry. The ended count goes up by one per
	 * finished trap, or is set to the total on terminate. It is capped at the total so late events
	 * cannot push past 100 percent.
	 */
	private synchronized void updateDiscoveryEndedTrapsPerUser(String loggedUserName, boolean isTerminated) {
		DiscoveryUserPercentage userPercentage = discoveryProgressBarPercentage.get(loggedUserName);
		long totalTraps = userPercentage.getTotalTraps();
		long endedTraps = 0;
		if (isTerminated)
			endedTraps = userPercentage.getTotalTraps();
		else {
			endedTraps = userPercentage.getEndedTraps();
			endedTraps++;
		}
		userPercentage.setEndedTraps(endedTraps);
		if ((endedTraps >= totalTraps)) {
			userPercentage.setEndedTraps(totalTraps);
		}
		discoveryProgressBarPercentage.put(loggedUserName, userPercentage);
	}

	public synchronized int getPercentagePerUser(String loggedUserName) {
		DiscoveryUserPercentage userPercentage = discoveryProgressBarPercentage.get(loggedUserName);
		if (userPercentage == null)
			return 0;
		long totalTraps = userPercentage.getTotalTraps();
		long endedTraps = userPercentage.getEndedTraps();
		// For example, 3 ended of 8 total gives 37.5, which rounds to 38.
		int percentage = (int) Math.round(((endedTraps * 1.0) / ((totalTraps * 1.0)) * 100));
		return percentage;
	}

}
