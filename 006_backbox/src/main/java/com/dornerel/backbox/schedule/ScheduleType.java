/*
 * Names the kinds of scheduled work, from backup and compliance runs to reports, retention and
 * uploads.
 */
package com.dornerel.backbox.schedule;

public enum ScheduleType {
	backupJobSchedule,
	taskJobRunOnce,
	complianceJobSchedule,
	complianceJobRunOnce,
	reportSchedule,
	ldapSchedule,
	Retention,
	DiskSpaceAlert, 
	discoverySchedule, 
	collectorSchedule,
	Cluster,
	NetworkCpuAndRamJob, 
	cloudUpload
}
