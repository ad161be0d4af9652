/*
 * Keeps enabled health-check monitors in per-interval queues and, on each call of
 * collectAndRunMonitors, picks the intervals due at the current hourly tick, skips monitors the
 * database reports as running, groups the rest by device and passes each device's group to
 * deviceInfoManager. refreshQueue reloads every queue from the database, while addMonitorToQueue
 * and removeMonitorFromQueue edit one entry at a time. emptyQueue resets the tick counter, so the
 * schedule restarts from tick 1. It also holds notification settings loaded in init (SNMP and
 * syslog flags from a properties file, HTTP alerts from the database) and a per-device map of
 * finished monitor results used for notifications.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.HttpAlert;
import com.dornerel.backbox.business.objects.MonitorsMapForNotification;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.IDBHttpAlertsManager;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * Monitor Aggregation Manager class handles the aggregation of the monitors queue according to the scheduler's domain 
 *
 */
@Component("monitorAggregationManager")
public class MonitorAggregationManager {

	private static final Logger logger = Logger.getLogger(MonitorAggregationManager.class.getName());

	@Autowired
	protected DBMonitorManager dbMonitorManager;
	@Autowired
	protected DBDeviceManager dbDeviceManager;
	@Autowired
	protected DeviceInfoManager deviceInfoManager;
	@Autowired
    protected MonitorManager monitorManager;
	@Autowired
	protected IDBHttpAlertsManager dbAlertsManager;
	// <interval, lis<monitors>>
	Map<Integer, List<DeviceMonitorHealthCheck>> monitorQueueByInterval;
	/**
	 * Parallel to intervalsInMinutes: the key at index i runs when the elapsed minutes are a
	 * multiple of intervalsInMinutes[i], so each key is a period in hours.
	 */
	private final int[] intervals = {1,2,4,8,12,24};
	private final int[] intervalsInMinutes = {60,120,240,480,720,1440};
	/**
	 * Tick number in the range 1..24, multiplied by 60 to get elapsed minutes.
	 */
	private int intervalCounter;
	// a helpful map's entity for non-duplicate sending alert messages for the same monitor 
	private MonitorsMapForNotification monitorsMapForNotification;
	
	private boolean snmpNotificationsEnabled = false;
    private boolean syslogNotificationsEnabled = false;
    /**
     * Keyed by HTTP alert id and wrapped so it can be shared with other threads.
     */
    private Map<Integer, HttpAlert> httpNotifications = Collections.synchronizedMap(new HashMap<Integer, HttpAlert>());
    
	@PostConstruct
	protected void init() {
		intervalCounter=1;
		monitorQueueByInterval = new HashMap<Integer, List<DeviceMonitorHealthCheck>>();
		monitorsMapForNotification = new MonitorsMapForNotification();
	    // Pre-creates a synchronized list for every key, so refreshQueue keeps only monitors whose
	    // interval is one of these keys or was added later by addMonitorToQueue.
	    for(int key : intervals){
	    	monitorQueueByInterval.put(key, Collections.synchronizedList(new ArrayList<DeviceMonitorHealthCheck>()));
	    }
	    // The queue is filled only when monitoring is enabled; if the administration lookup fails,
	    // the error is logged and the notification settings below still load.
	    try {
			if(AdministrationManager.getAdministration().getMONITOR_ENABLE()) {
				refreshQueue();
			}
		} catch (Exception e) {
			logger.error("Failed to retrieve administration information", e);
		}
	    
		String alertsFileName = "/backbox/default/conf/settings.alerts.properties";
	    
	    Properties alertsConfigurationProperties = FileUtils.LoadPropertiesFile(alertsFileName);
	    
	    // A missing key keeps the default false; Boolean.parseBoolean gives true only for "true",
	    // ignoring case.
	    if(alertsConfigurationProperties.getProperty("alerts.snmpTrapsEnabled") != null)
    		this.snmpNotificationsEnabled = Boolean.parseBoolean(alertsConfigurationProperties.getProperty("alerts.snmpTrapsEnabled"));
    	if(alertsConfigurationProperties.getProperty("alerts.syslogEnabled") != null)
    		this.syslogNotificationsEnabled = Boolean.parseBoolean(alertsConfigurationProperties.getProperty("alerts.syslogEnabled"));
    	
    	try {
			List<HttpAlert> httpAlerts = dbAlertsManager.getHttpAlerts(0);
			for (HttpAlert alert : httpAlerts) {
				// When several alerts share an id, the first one read is kept.
				if(httpNotifications.get(alert.getHttpAlertId()) == null)
					httpNotifications.put(alert.getHttpAlertId(), alert);
			}
		} catch (Exception e) {
			logger.error("Failed to retrieve http alerts information", e);
		}
	}

	public boolean isSyslogNotificationsEnabled() {
		return syslogNotificationsEnabled;
	}

	public boolean isSnmpNotificationsEnabled() {
		return snmpNotificationsEnabled;
	}

	/**
	 * Returns the live synchronized map rather than a copy; a caller iterating it must synchronize
	 * on the map.
	 */
	public Map<Integer, HttpAlert> getHttpNotifications() {
		return httpNotifications;
	}

	public void setSnmpNotificationsEnabled(boolean snmpNotificationsEnabled) {
		this.snmpNotificationsEnabled = snmpNotificationsEnabled;
	}

	public void setSyslogNotificationsEnabled(boolean syslogNotificationsEnabled) {
		this.syslogNotificationsEnabled = syslogNotificationsEnabled;
	}

	/**
	 * Insert Monitor To {@link MonitorsMapForNotification} Map
	 * @param monitor {@link DeviceMonitorToShow} 
	 */
	public void enterFinishedMonitorToNotificationMap(DeviceMonitorToShow monitor) {
		// The first result for a device creates that device's list and registers the monitor id in
		// the set of tracked monitors.
		if (this.monitorsMapForNotification.getMonitorHistoryForNotification().get(monitor.getDeviceId()) == null) {
			this.monitorsMapForNotification.getMonitorHistoryForNotification().put(monitor.getDeviceId(), 
						Collections.synchronizedList(new ArrayList<DeviceMonitorToShow>()));
			this.monitorsMapForNotification.getMonitorHistoryForNotification().get(monitor.getDeviceId()).add(monitor);
			this.monitorsMapForNotification.getInsideMapMonitors().add(monitor.getDeviceMonitorId());
		} else {
			// A tracked monitor id is updated in place on its existing entry instead of being
			// appended again, so each monitor has at most one entry per device list.
			if (this.monitorsMapForNotification.getInsideMapMonitors().contains(monitor.getDeviceMonitorId())) {
				List<DeviceMonitorToShow> relevantMonitorList = monitorsMapForNotification.getMonitorHistoryForNotification().get(monitor.getDeviceId());
				for (DeviceMonitorToShow currentMonitor : relevantMonitorList) {
					if (currentMonitor.getDeviceMonitorId() == monitor.getDeviceMonitorId()) {
						// If neither the status nor the failure reason changed, the stored entry
						// is left untouched.
						if (currentMonitor.getStatus().equals(monitor.getStatus()) && currentMonitor.getFailureReason().equals(monitor.getFailureReason()))
							break;
						currentMonitor.setStatus(monitor.getStatus());
						currentMonitor.setFailureReason(monitor.getFailureReason());
						break;
					}
				}
			} else {
				// The device is known but this monitor is new, so it is appended to the device's
				// list and its id is registered.
				this.monitorsMapForNotification.getMonitorHistoryForNotification().get(monitor.getDeviceId()).add(monitor);
				this.monitorsMapForNotification.getInsideMapMonitors().add(monitor.getDeviceMonitorId());
			}
		}
	}
	
	public void updateMonitorStatusChangeMap(DeviceMonitorToShow monitor, boolean statusChanged) {
		// Overwrites any earlier flag for the same monitor id, so only the latest status change is
		// kept.
		this.monitorsMapForNotification.getMonitorStatusChange().put(monitor.getDeviceMonitorId(), statusChanged);
	}
	
	public void addMonitorToQueue(DeviceMonitorHealthCheck monitorToAdd) {
		// Looks up the list by the monitor's interval; an unknown interval gets a new list, so
		// custom intervals can be queued, but selectIntervalListToRun never selects them.
		List<DeviceMonitorHealthCheck> relevantIntervalList = monitorQueueByInterval.get(monitorToAdd.getINTERVAL_VALUE());
		boolean foundSameMonitor = false;
		if(relevantIntervalList == null) {
			relevantIntervalList = Collections.synchronizedList(new ArrayList<DeviceMonitorHealthCheck>());
			monitorQueueByInterval.put(monitorToAdd.getINTERVAL_VALUE(), relevantIntervalList);
		}
		// Locking the list makes the duplicate check and the add a single step, and it is required
		// when iterating a synchronized list.
		synchronized (relevantIntervalList) {
			for (DeviceMonitorHealthCheck monitor: relevantIntervalList) {
				// Duplicates are found by DEVICE_MONITOR_ID within this interval list only.
				if (monitor.getDEVICE_MONITOR_ID() == monitorToAdd.getDEVICE_MONITOR_ID()){
					foundSameMonitor = true;
					break;
				}
			}
			if(!foundSameMonitor) {
				relevantIntervalList.add(monitorToAdd);
			}
		}
	}

	public void removeMonitorFromQueue(DeviceMonitorHealthCheck monitorToRemove) {
		List<DeviceMonitorHealthCheck> relevantIntervalList = monitorQueueByInterval.get(monitorToRemove.getINTERVAL_VALUE());
		// A monitor whose interval has no list cannot be queued, so there is nothing to remove.
		if(relevantIntervalList == null)
			return;
		synchronized (relevantIntervalList) {
			for (DeviceMonitorHealthCheck monitor: relevantIntervalList) {
				if(monitor != null)
					if (monitor.getDEVICE_MONITOR_ID() == monitorToRemove.getDEVICE_MONITOR_ID()){
						// Stops right after removing, because continuing the for-each loop after a
						// structural change would throw ConcurrentModificationException.
						relevantIntervalList.remove(monitor);
						break;
					}
			}
		}
	}
	
	public void refreshQueue() {
		List<DeviceMonitorHealthCheck> enabledMonitors = null;
		try {
			enabledMonitors = dbMonitorManager.selectAllEnabledMonitors();
		} catch (Exception e) {
			logger.error("Failed to get all enabled monitors from the database", e);
			return;
		}
		// The queue is only emptied after a successful database read, so a failed read keeps the
		// current monitors.
		emptyQueue();
		// Filling up the emptied queues with the new data and preserving the previous list's objects
		if (enabledMonitors != null)
			for (DeviceMonitorHealthCheck monitor : enabledMonitors) {
				// The interval value itself is the map key; a monitor whose interval has no list
				// is silently skipped.
				int monitorIntervalIndex = monitor.getINTERVAL_VALUE();
				if(monitorQueueByInterval.get(monitorIntervalIndex) != null)
					monitorQueueByInterval.get(monitorIntervalIndex).add(monitor);
			}
	}
	
	/**
	 * Uses the same lock as collectAndRunMonitors, so a clear cannot happen in the middle of a
	 * run.
	 */
	public synchronized void emptyQueue() {
		//Empty the lists but do not replace the objects		
		for (int key : monitorQueueByInterval.keySet()) {
			monitorQueueByInterval.get(key).clear();
		}
		this.intervalCounter = 1; //start the intervals from the beginning when the queue empties
	}

	/**
	 * Example: tick 12 gives 720 minutes, which is divisible by 60, 120, 240 and 720 but not by
	 * 480 or 1440, so the result is [1, 2, 4, 12]; tick 3 gives [1]; tick 24 gives all six keys.
	 */
	private List<Integer> selectIntervalListToRun() {
		List<Integer> result = new ArrayList<Integer>();
		int counterMinutes = intervalCounter * 60;
		for(int i = 0; i < intervals.length; i++){
			if(counterMinutes % intervalsInMinutes[i] == 0){
				result.add(intervals[i]);
			}
		}
		return result;
	}
	
	public synchronized void collectAndRunMonitors(){
		List<Integer> intervalsToRun = selectIntervalListToRun();
		Map<Integer, List<AggregatedMonitor>> monitors = new HashMap<Integer, List<AggregatedMonitor>>();
		for(int interval : intervalsToRun){
			List<DeviceMonitorHealthCheck> monitorsToRun = monitorQueueByInterval.get(interval);
			if(monitorsToRun != null && monitorsToRun.size() != 0){
				// Running monitors are read once for each due interval that has monitors, not once
				// per monitor.
				List<DeviceHistory> runningMonitors = dbMonitorManager.selectAllRunningMonitors();
				synchronized (monitorsToRun) {
				for(DeviceMonitorHealthCheck monitor : monitorsToRun){
					// A monitor that the database lists as still running is skipped for this tick
					// and waits for its next due tick.
					if(!isMonitorRunning(monitor.getDEVICE_MONITOR_ID(), runningMonitors)){
						AggregatedMonitor aggregatedMonitor = new AggregatedMonitor();
						aggregatedMonitor.setMonitorId(monitor.getDEVICE_MONITOR_ID());
						aggregatedMonitor.setDeviceId(monitor.getDEVICE_ID());
						aggregatedMonitor.setSessionIdToRun(monitor.getSESSION_ID());
						// Grouping by device id means each device gets a single call covering all
						// its monitors from every due interval.
						if(monitors.get(aggregatedMonitor.getDeviceId()) == null)
							monitors.put(aggregatedMonitor.getDeviceId(), new ArrayList<AggregatedMonitor>());
						monitors.get(aggregatedMonitor.getDeviceId()).add(aggregatedMonitor);
					}
				}
				}
			}
		}
		for(int key : monitors.keySet()){
			deviceInfoManager.monitorAggregatedRunNow(monitors.get(key));
		}
		// The counter advances only after dispatch and wraps from 24 back to 1, which gives a
		// 24-tick cycle whose last tick runs every interval.
		intervalCounter++;
		if(intervalCounter > 24){
			intervalCounter = 1;
		}
	}

	private boolean isMonitorRunning( int deviceMonitorId, List<DeviceHistory> runningMonitors) {
		// A null or empty list means no monitor counts as running.
		if(runningMonitors == null || runningMonitors.size() == 0)
			return false;
		for(DeviceHistory monitor : runningMonitors){
			if(monitor.getDEVICE_MONITOR_ID() == deviceMonitorId){
				return true;
			}
		}
		return false;
	}

	// running all enabled monitors of a specific device instantly
 	public String runMonitorsForDevice(int siteId, int deviceId) throws Exception {
 		
		// Reads enabled monitors straight from the database and ignores the queues, the tick
		// schedule and the running check, so every enabled monitor of the device is sent in one
		// call.
		List<DeviceMonitorHealthCheck> enabledMonitorsForDevice = dbMonitorManager.selectAllEnabledMonitorsForDevice(siteId, deviceId);
		AggregatedMonitor curr = null;
 		if(enabledMonitorsForDevice != null && enabledMonitorsForDevice.size() > 0){
 			List<AggregatedMonitor> aggregatedMonitors = new ArrayList<AggregatedMonitor>();
 			for(DeviceMonitorHealthCheck monitor : enabledMonitorsForDevice){
 				curr = new AggregatedMonitor();
 				curr.setDeviceId(monitor.getDEVICE_ID());
 				curr.setMonitorId(monitor.getDEVICE_MONITOR_ID());
 				curr.setSessionIdToRun(monitor.getSESSION_ID());
 				aggregatedMonitors.add(curr);
 			}
 			if(aggregatedMonitors.size() > 0){
 				deviceInfoManager.monitorAggregatedRunNow(aggregatedMonitors);
 			}
 		}
 		// Returns "ok" whenever no exception is thrown, including when the device has no enabled
 		// monitors; database errors propagate to the caller.
 		return "ok";
	}

}
