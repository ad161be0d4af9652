/*
 * Builds and maintains the application's Quartz scheduler, turning stored schedules into jobs and
 * triggers for backups, compliance jobs, reports, discovery scans, LDAP imports, retention, disk
 * space alerts, cluster sync, cloud uploads, collectors, CPU/RAM sampling and run-once tasks. A
 * lazily created singleton owns one in-memory scheduler, which it starts only when the node is not
 * a passive cluster member. reScheduleJobs reads the database and administration settings and
 * routes each item through addToScheduleQueue, which parses a schedule string into daily, weekly,
 * monthly or minute-interval triggers. Every create method first removes the trigger under the
 * same key, then hands the job and trigger to addToSchedulePool.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.DBComplianceJobsManager;
import com.dornerel.backbox.data.access.DBReportManager;
import com.dornerel.backbox.data.access.IDBCloudVaultManager;
import com.dornerel.backbox.data.access.IDBDiscoveryDetails;
import com.dornerel.backbox.data.access.IDBLdapServersManager;
import com.dornerel.backbox.data.access.IDBReportManager;
import com.dornerel.backbox.data.access.IDBScheduleManager;
import com.dornerel.backbox.discovery.entity.ScanDetails;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * Only one instance exists through getInstance; every job and trigger key is built by
 * getQueueUniqueID, with the schedule id as group for schedule-driven jobs and Quartz's default
 * group for intervals and run-once jobs.
 */
public class ScheduleCreator 	
{
	/**
	 * Replaced in the constructor by a factory built from explicit properties; reactivateScheduler
	 * asks this same factory for a new scheduler.
	 */
	private SchedulerFactory sf = new StdSchedulerFactory();
	private Scheduler sched = null;
	/**
	 * Set once by getInstance; it stays null if the constructor throws, so a later call tries the
	 * construction again.
	 */
	private static  ScheduleCreator scheduleCreatorASsingleton; 
	
	/**
	 * Delay before the first collector and CPU/RAM run, so those jobs fire shortly after being
	 * queued rather than waiting a full hour.
	 */
	private final static int DELAY_INTERVAL_SECONDS = 5;
	
	private static final Logger logger = Logger.getLogger(ScheduleCreator.class);
	/**
	 * Used by reScheduleJobs to read scheduled reports; taken from the Spring context when one
	 * exists, otherwise constructed directly.
	 */
	private IDBReportManager dbReportManager;
	
	private ScheduleCreator()
	{
		//get web service context to db manager
		if (BackBoxSpringController.appContext!=null)
		{
			dbReportManager  =  (DBReportManager)BackBoxSpringController.appContext.getBean("dbReportManager");
			
		}
		else
		{
			dbReportManager = new DBReportManager();
		}
		
		logger.info("pool null - started");
		try 
		{
			// Jobs live only in memory (RAMJobStore) with three worker threads, so everything
			// queued here is lost when the scheduler shuts down and has to be rebuilt by
			// reScheduleJobs and the other reschedule methods.
			Properties props = new Properties();
	        props.put("org.quartz.scheduler.instanceName", "MyScheduler");
	        props.put("org.quartz.threadPool.threadCount", "3");
	        props.put("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
	        props.put("org.quartz.scheduler.jmx.export","true");
	        props.put("org.quartz.scheduler.skipUpdateCheck","true");
	        
			sf = new StdSchedulerFactory(props);
			sched = sf.getScheduler();
			
			ClusterConfiguration cluster = null;
			try {
				// A failure to read cluster data leaves cluster null, which the check below treats
				// as a standalone node and starts the scheduler.
				cluster = AdministrationManager.LoadAdministration().getCLUSTER();
			} catch (Exception e) {
				logger.error("ScheduleCreator - failed to retrieve cluster data",e);
			}
			
			// a passive cluster node does not start the scheduler
			if(cluster == null || !cluster.getCLUSTER_ENABLE() || "active".equals(cluster.getMACHINE_STATE()) )
			{
				sched.start();
			}
		} 
		catch (Exception e) 
		{
			// Any setup failure is rethrown unchecked, so getInstance propagates it and the
			// singleton field stays unset.
			logger.error("",e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two schedulers.
	 */
	public static synchronized ScheduleCreator getInstance()
	{
		if (scheduleCreatorASsingleton == null)
			scheduleCreatorASsingleton = new ScheduleCreator();
		
		return scheduleCreatorASsingleton;
	}
	
	/**
	 * Rebuilds triggers for every category of scheduled item; scheduleID -1 queues every item
	 * under its own schedule, any other value queues only items whose schedule id equals it, all
	 * under that schedule. Retention, disk space alert, cluster and cloud vault jobs are rebuilt
	 * on every call whatever scheduleID is. A failure to load one category is logged and the other
	 * categories are still processed; only a failure to load schedules ends the method early.
	 */
	public void reScheduleJobs(int userSite, int scheduleID)
	{
			
		HashMap<Integer, Schedule> allSchedules = null;
		
		try 
		{
			IDBScheduleManager dbScheduleManager;													
			dbScheduleManager = (IDBScheduleManager)BackBoxSpringController.appContext.getBean("dbScheduleManager");
			// Schedules are keyed by id; each item below looks up its own schedule here, and a
			// missing entry yields null, which addToScheduleQueueImplementation logs and skips.
			allSchedules = dbScheduleManager.SelectAll();
		} 
		catch (SQLException e) 
		{
			logger.error("ScheduleCreator failed to load schedules from DB",e);
			return;
		}
		
		// With no schedules in the database, the method logs and continues, so retention, disk space alert,
		// cluster sync and cloud vault jobs are still rebuilt.
		if ((allSchedules == null)||(allSchedules.size() == 0))
		{
			logger.error("ScheduleCreator no schedules found in DB");
			if (allSchedules == null)
				allSchedules = new HashMap<Integer, Schedule>();
		}
		
		// backup jobs
		List<BackupJob> allScheduledJobs = null;
		List<BackupJob> allScheduledTaskJobs=null;
		try 
		{
			// Regular backup jobs and scheduled task jobs are merged into one list so both are
			// queued as backupJobSchedule; if the task query throws, the already loaded backup
			// list is still used.
			allScheduledJobs = ((DBBackupJobsManager)BackBoxSpringController.appContext.getBean("dbBackupJobsManager")).selectAllJobs(0,true, JobTypeEnum.BACKUP);
			allScheduledTaskJobs =((DBBackupJobsManager)BackBoxSpringController.appContext.getBean("dbBackupJobsManager")).selectAllTaskJobsByScheduleType(true);
			for (BackupJob currentTaskJob:allScheduledTaskJobs)//merge task jobs into all scheduled jobs
				allScheduledJobs.add(currentTaskJob);
		} catch (SQLException e) 
		{
			logger.error("",e);
		}
		if (allScheduledJobs != null)
		{
			for (BackupJob bj : allScheduledJobs)
			{
				Schedule schedule = null;
				
				// -1 means schedule everything
				if (scheduleID == -1)
				{
					//get schedule
					schedule = allSchedules.get(bj.getSCHEDULE_ID());
					// With -1, every backup job is queued under its own schedule; the equality
					// check below only adds a second pass for a job whose schedule id is itself
					// -1.
					addToScheduleQueue(userSite,bj.getBACKUP_JOB_ID(),bj.getSITE_ID(),schedule,ScheduleType.backupJobSchedule);
					
				}
				else
				{
					schedule = allSchedules.get(scheduleID);
				}
				
				// For a specific scheduleID, only jobs bound to that schedule are requeued; others
				// keep their current triggers untouched.
				if (bj.getSCHEDULE_ID()==scheduleID) // we want to reschedule the changed jobs only
					addToScheduleQueue(userSite,bj.getBACKUP_JOB_ID(),bj.getSITE_ID(),schedule,ScheduleType.backupJobSchedule);
				
				
			}
		}
		
		//COMPLIANCE JOBS
		List<ComplianceJob> allComplianceJobs = null;
		try {
			// Unlike the other categories, compliance jobs are filtered by userSite in the query
			// itself.
			allComplianceJobs = ((DBComplianceJobsManager) BackBoxSpringController.appContext.getBean("dbComplianceJobsManager"))
					.getAllComplianceJobsWithoutItems(userSite, true);
		} catch (SQLException sqle) {
			logger.error("",sqle);
		}
		
		if (allComplianceJobs != null) {
			for ( ComplianceJob job : allComplianceJobs) {
				if (job != null)
				{
					// A compliance job is queued when its schedule id equals the argument, or always for -1.
					if (scheduleID == -1 || job.getScheduleId() == scheduleID)
					
					{
							// Picks the job's own schedule when rebuilding everything, otherwise
							// the changed schedule, which for a matching job is the same entry.
							Schedule schedule = (scheduleID == -1 ? allSchedules.get(job.getScheduleId())
										: allSchedules.get(scheduleID));
							addToScheduleQueue(userSite, job.getJobId(), job.getSiteId(), schedule,
									ScheduleType.complianceJobSchedule);
						
					}
				}
			}
		}
		// reports
		List<Report> allScheduledReports = null;
		
		try 
		{
			// Reports follow the same selection rule as backup jobs: all under their own schedule
			// for -1, only matching ones otherwise.
			allScheduledReports = dbReportManager.selectAllScheduledReports();
			
		} catch (SQLException e) 
		{
			logger.error("",e);
		}
		
		if (allScheduledReports != null)
		{
			for (Report report : allScheduledReports)
			{
				Schedule schedule = null;
				
				// -1 means schedule everything
				if (scheduleID == -1)
				{
					//get schedule
					schedule = allSchedules.get(report.getSCHEDULE_ID());
					addToScheduleQueue(userSite,report.getID(),report.getSITE_ID(),schedule,ScheduleType.reportSchedule);
					
				}
				else
				{
					schedule = allSchedules.get(scheduleID);
				}
				
				if (report.getSCHEDULE_ID() == scheduleID) // we want to reschedule the changed jobs only
					addToScheduleQueue(userSite,report.getID(),report.getSITE_ID(),schedule,ScheduleType.reportSchedule);
			}
		} 
		
		List<ScanDetails> allScheduledDiscoveryScans = null;
		
		
		//Discovery Scheduled objects
		
		try
		{
			// Discovery and LDAP managers come from theBeanFactory rather than appContext.
			IDBDiscoveryDetails dbDiscoveryDetails= (IDBDiscoveryDetails)BackBoxSpringController.theBeanFactory.getBean("dbDiscoveryDetailsManager");
			allScheduledDiscoveryScans = dbDiscoveryDetails.selectAllScheduledScans();
		}
		catch (SQLException e) 
		{
			logger.error("Unable to retrieve ScanDetails for scheduling",e);
		}
		
		if (allScheduledDiscoveryScans != null)
		{
			for (ScanDetails scanDetail: allScheduledDiscoveryScans)
			{
				Schedule schedule = null;
				
				// -1 means schedule everything
				if (scheduleID == -1)
				{
					//get schedule
					schedule = allSchedules.get(scanDetail.getScheduleId());
					// Discovery scans go straight to the implementation method so the ScanDetails
					// object can supply IP range, mask, request id and agent id as job data; the
					// item site id is always 0.
					addToScheduleQueueImplementation(userSite,scanDetail.getId(),0,schedule,ScheduleType.discoverySchedule,scanDetail);	
				}
				else
				{
					schedule = allSchedules.get(scheduleID);
				}
				
				if (scanDetail.getScheduleId() == scheduleID) // we want to reschedule the changed jobs only
				{	
					// The same queueing for a specific schedule, limited to scans bound to it.
					addToScheduleQueueImplementation(userSite,scanDetail.getId(),0,schedule,ScheduleType.discoverySchedule,scanDetail);
				}
			}
		}
		
		
		// LDAP
		List<LdapServer> allScheduledLdapServers = null;
		
		try 
		{
			IDBLdapServersManager dbLdapServersManager;													
			dbLdapServersManager = (IDBLdapServersManager)BackBoxSpringController.theBeanFactory.getBean("dbLdapServersManager");
			// An LDAP server whose import schedule id cannot be read keeps -1 and is skipped
			// below.
			allScheduledLdapServers = dbLdapServersManager.getAllScheduledLdapServers();
		} 
		catch (SQLException e) 
		{
			logger.error("Unable to retrieve ScanDetails for scheduling",e);
		}
		
		if (allScheduledLdapServers != null)
		{
			for (LdapServer ldapObject : allScheduledLdapServers)
			{
				// -1 means schedule everything
				if (scheduleID == -1)
				{
					int ldapScheduleID = -1;
					try {
						// Reading the import schedule id may throw; it is caught per server so one
						// bad entry does not stop the loop.
						ldapScheduleID = ldapObject.getImportScheduleId();
					} catch (Exception e) {
						logger.error("ScheduleCreator - failed to reschedule ldap. Configuration file error ",e);
					}
					// When rebuilding everything, only positive schedule ids are queued, so
					// servers without an import schedule get no trigger.
					if(ldapScheduleID > 0){
						Schedule schedule = null;
						//get schedule
						schedule = allSchedules.get(ldapScheduleID);
						addToScheduleQueue(userSite,ldapObject.getId(),ldapObject.getSite_id(),schedule,ScheduleType.ldapSchedule);
					}
				}
				else
				{
					int ldapScheduleID = -1;
					try {
						ldapScheduleID = ldapObject.getImportScheduleId();
					} catch (Exception e) {
						logger.error("ScheduleCreator - failed to reschedule ldap. Configuration file error ",e);
					}
					if (ldapScheduleID == scheduleID) // we want to reschedule the changed jobs only
						addToScheduleQueue(userSite,ldapObject.getId(),ldapObject.getSite_id(),allSchedules.get(scheduleID),ScheduleType.ldapSchedule);
				}
				
			}
		} 
		
		// BACKUP RETENTION
		String backupRetention = null;
		try {
			// Retention settings are read from administration; null or empty skips retention and
			// the disk space alert entirely.
			backupRetention = AdministrationManager.LoadAdministration().getBACKUP_RETENTION();
		} catch (Exception e) {
			logger.error("ScheduleCreator - failed to reschedule retention. Configuration file error ",e);
		}

		if(backupRetention != null && !backupRetention.isEmpty()){
			
			// The retention schedule is forced to daily (D, every 1 day, day field 0) and the text
			// after the last dash supplies hours and minutes. For example "a-b-03:15" gives
			// "D:1:0:03:15" and "a-07:30" gives "D:1:0:07:30"; an "undefined" part or any other
			// number of parts yields "D:1:0:0:0", midnight.
			String retentionTime = "D:1:0:";
			// Splitting on "-" means the time part must not contain a dash itself, or the part
			// count no longer matches.
			String[] splitRetention = backupRetention.split("-");
			if(splitRetention.length == 3){
				if(splitRetention[2].contains("undefined")){
					retentionTime = retentionTime + "0:0";
				}
				else{
					retentionTime = retentionTime + splitRetention[2];
				}
			}
			else if(splitRetention.length == 2){
				if(splitRetention[1].contains("undefined")){
					retentionTime =retentionTime+"0:0";
				}
				else{
					retentionTime =retentionTime+splitRetention[1];
				}
			}
			else{
				retentionTime = retentionTime + "0:0";
			}
			
			// UNSCHEDULE AND RESCHEDULE THE JOB
			
			getInstance().unscheduleJob(userSite, 1, -100,ScheduleType.Retention);
			
			// A synthetic schedule with id -100 provides the group name for the retention trigger;
			// it is not read from the schedules table.
			Schedule fakeSchedule = new Schedule();
			fakeSchedule.setID(-100);
			fakeSchedule.setNAME("fake");
			fakeSchedule.setSCHEDULE(retentionTime);
			fakeSchedule.setCREATE_DATE(new Date());
			
			// Retention always uses item id 1 and site 0, which gives the key "retention_1" in
			// group "-100", matching the unschedule call just above.
			getInstance().addToScheduleQueue(userSite,1,0,fakeSchedule,ScheduleType.Retention);
			
			//Recreate disk space alert job
			getInstance().unscheduleJob(0, 1, -200,ScheduleType.DiskSpaceAlert);
			
			// The same Schedule object is reused for the disk space alert; the id is changed only
			// after the retention job was queued, since the group string is taken from the id at
			// queueing time.
			fakeSchedule.setID(-200);
			getInstance().addToScheduleQueue(0,1,0,fakeSchedule,ScheduleType.DiskSpaceAlert);
			
		}
		
	
		
//CLUSTER
		
		
				ClusterConfiguration cluster = null;
				try {
					// Cluster sync is scheduled only on an enabled, active cluster node that has a
					// non-empty sync time.
					cluster = AdministrationManager.LoadAdministration().getCLUSTER();
				} catch (Exception e) {
					logger.error("ScheduleCreator - failed to retrieve cluster data",e);
				}
				
				if(cluster != null && cluster.getCLUSTER_ENABLE() && "active".equals(cluster.getMACHINE_STATE()) && cluster.getSYNC_SCHEDULE()!=null && !cluster.getSYNC_SCHEDULE().isEmpty())
				{ 	
					
					// The sync time is appended to a fixed daily prefix, so it must be
					// "hours:minutes", for example "02:00" giving "D:1:0:02:00".
					String clusterSyncTime = "D:1:0:"+cluster.getSYNC_SCHEDULE();
					
					// UNSCHEDULE AND RESCHEDULE THE JOB
					getInstance().unscheduleJob(userSite, 1, -300,ScheduleType.Cluster);
					
					Schedule clusterSchedule = new Schedule();
					clusterSchedule.setID(-300);
					clusterSchedule.setNAME("clusterSchedule");
					clusterSchedule.setSCHEDULE(clusterSyncTime);
					clusterSchedule.setCREATE_DATE(new Date());
					
					// Keyed as "cluster_1" in group "-300", matching the unschedule call before
					// it.
					addToScheduleQueue(userSite,1,0,clusterSchedule,ScheduleType.Cluster);
				}
				
			
//Cloud Upload Vaults
		
		IDBCloudVaultManager dbCloudVaultManager = (IDBCloudVaultManager) BackBoxSpringController.appContext.getBean("dbCloudVaultManager");
		List<VaultCredentials> cloudVaults = null;
		
		try {
			// A failure here is logged and leaves no cloud upload jobs rebuilt.
			cloudVaults = dbCloudVaultManager.selectAllVaults();
		} catch (Exception e) {
			logger.error("ScheduleCreator - failed to retrieve cloud vaults",e);
		}
		
		if(cloudVaults != null){
			
			for(VaultCredentials vault : cloudVaults)
			{
				// Vaults without a schedule, or with schedule id 0, get no upload trigger; the
				// others are removed and requeued under their own schedule id as group.
				if(vault.getSchedule() != null && vault.getSchedule().getID() != 0){
					unscheduleJob(0, vault.getId(), vault.getSchedule().getID(), ScheduleType.cloudUpload);
					addToScheduleQueue(0,vault.getId(),0,vault.getSchedule(),ScheduleType.cloudUpload);
				}
			}
				
		}
		
	}
	
	
	
	/**
	 * Replaces the hourly collector job, and only while monitoring is enabled in administration;
	 * when it is disabled, an existing collector trigger is left as it is.
	 */
	public void rescheduleCollector()
	{
		Administration currentAdministration = null;
		try {
			currentAdministration = AdministrationManager.getAdministration();
		} catch (Exception e) {
			logger.error("Failed to get current administration for rescheduleIntervals", e);
		} 
		
		
		// Removing first keeps the later scheduleJob call from hitting an existing job with the
		// same key.
		if(currentAdministration != null && currentAdministration.getMONITOR_ENABLE())
		{
			//remove from queue
			removeCollectorFromQueue(1,ScheduleType.collectorSchedule);
			
			//add to queue
			addCollectorToQueue(1,ScheduleType.collectorSchedule);
		}
	}
	
	/**
	 * Replaces the hourly CPU/RAM job unconditionally, using item id 1 as the key suffix.
	 */
	public void rescheduleNetworkCpuAndRamUsage()
	{
		//remove from queue
		removeNetworkCPUandRAMromQueue(1,ScheduleType.NetworkCpuAndRamJob);
		
		//add to queue
		addNetworkCPUandRAMJobToQueue(1,ScheduleType.NetworkCpuAndRamJob);
	}
	
	/**
	 * Requeues every run-once task (selectAllTaskJobsByScheduleType(false)); a task without a
	 * run-once time is skipped by the addToScheduleQueue overload.
	 */
	public void reScheduleRunOnceJobs() 
	{
		List<BackupJob> allTaskJobs=null;
		try {
			allTaskJobs =((DBBackupJobsManager)BackBoxSpringController.appContext.getBean("dbBackupJobsManager")).selectAllTaskJobsByScheduleType(false);
			for (BackupJob currentTask: allTaskJobs)
			{
				unscheduleRunOnceJob(currentTask.getBACKUP_JOB_ID(),ScheduleType.taskJobRunOnce);
				// Each task is removed first so its one-shot trigger is replaced, not added twice.
				addToScheduleQueue(currentTask.getBACKUP_JOB_ID(), currentTask.getRunOnceDateAndHour(), currentTask.getSITE_ID(),ScheduleType.taskJobRunOnce);     
			}
		} catch (SQLException e) {
			logger.error("Failed in selectAllTaskJobsByScheduleType",e);
		}
	}
	
	/**
	 * Removes every trigger in the group named after scheduleID; trigger keys are built from job
	 * keys because both share name and group in the create methods.
	 */
	public void unscheduleJobsByScheduleID(int scheduleID)
	{
		
		try 
		{
			
			Set<JobKey> keySet = sched.getJobKeys(GroupMatcher.<JobKey>jobGroupEquals(String.valueOf(scheduleID)));
			
			for (JobKey jobKey : keySet) 
			{
				// Removing the only trigger of a non-durable job also removes the job in Quartz,
				// so isInUse reports false afterwards.
				sched.unscheduleJob(TriggerKey.triggerKey(jobKey.getName(), jobKey.getGroup()));
				
			}
		} 
		catch (SchedulerException e) 
		{
			logger.error("",e); 
		}
	}
	
	public void addToScheduleQueueImplementation(int userSite, int itemID, int itemSiteID, Schedule schedule,ScheduleType scheduleType,ScanDetails scanDetails)
	{
		if (schedule == null)
		{
			logger.error("Schedule is null!");  
			return;
		}
		
		// schedule format D:1:65:10:56
		String[] schedule_array = schedule.getSCHEDULE().split(":");
		
		String day_week_month;
		int every;
		int day_if_week_or_hour_if_day;
		int hours;
		int minutes;
		
		// For weekly schedules the third field is a day bitmask; for daily and interval types it
		// is parsed and not passed on.
		day_week_month = schedule_array[0];
		every = Integer.parseInt(schedule_array[1]);
		day_if_week_or_hour_if_day = Integer.parseInt(schedule_array[2]);
		hours = Integer.parseInt(schedule_array[3]);
		minutes = Integer.parseInt(schedule_array[4]);
		Map data = new HashMap();  
		// Bit 0 is Sunday through bit 6 Saturday. For example 65 (binary 1000001) sets bits 0 and
		// 6 and yields "SUN,SAT"; 62 yields "MON,TUE,WED,THU,FRI".
		if (day_week_month.equals("W")) //weekly
		{
			int dayOfWeek;
			int day = day_if_week_or_hour_if_day;
			String daysOfWeek = "";
			for (int i =0; i<7;i++)
			{
	        	// Reading the lowest bit and then shifting walks the mask from Sunday upward; only
	        	// the lowest seven bits are examined.
	        	dayOfWeek = day & 1;       // Mask all but the right-most bit
				day = day >> 1;       // Right shift the bits
				
	        	if(dayOfWeek == 1){ //day from week
	        		switch (i) {
	        	 	case 0:
	        	 		daysOfWeek += "SUN,";
	        	 		break;
	        	 	case 1:
	        	 		daysOfWeek += "MON,";
	        	 		break;
	        	 	case 2:
	        	 		daysOfWeek += "TUE,";
	        	 		break;
	        	 	case 3:
	        	 		daysOfWeek += "WED,";
	        	 		break;
	        	 	case 4:
	        	 		daysOfWeek += "THU,";
	        	 		break;
	        	 	case 5:
	        	 		daysOfWeek += "FRI,";
	        	 		break;		
	        	 	case 6:
	        	 		daysOfWeek += "SAT,";
	        	 		break;
	        	 }
	        	}
	        }
			
			// Drops the trailing comma so the day list is valid in the cron expression; a mask of
			// 0 leaves the list empty.
			if(daysOfWeek.endsWith(",")){
				int indexOfLastComma = daysOfWeek.lastIndexOf(",");
				daysOfWeek = daysOfWeek.substring(0,indexOfLastComma);
			}
			
			
			// Non-discovery jobs carry the item site id; discovery jobs carry the scan parameters
			// instead.
			if(scheduleType != ScheduleType.discoverySchedule){
				 data.put("itemSiteID",itemSiteID);
				 createWeeklyJob(userSite, itemID,schedule.getID(),data,daysOfWeek,every, hours,minutes,scheduleType);
			}
			else
			{
				data.put("fromIP",scanDetails.getStartIP());
				data.put("toIP",scanDetails.getEndIP());
				data.put("mask",scanDetails.getMask());
				data.put("userName",scanDetails.getRequestID());
				data.put("agentId", scanDetails.getAgentId());
				createWeeklyJob(userSite, itemID,schedule.getID(),data,daysOfWeek,every, hours,minutes,scheduleType);
			}
		}
		
		// For monthly schedules "every" is either a day of the month or 101 to 107, which becomes
		// a Quartz weekday number 1 to 7 (1 is Sunday) for the first such weekday of the month.
		if (day_week_month.equals("M")) //monthly
		{
			   
			int firstDay = 0;
			
			
			// For example every 102 gives firstDay 2, Monday; every 15 leaves firstDay 0 and fires
			// on the 15th.
			if(every > 100 ){ //101-107: first given weekday of the month
				switch (every) {
			 	case 101:
			 		firstDay = 1;
			 		break;
			 	case 102:
			 		firstDay = 2;
			 		break;
			 	case 103:
			 		firstDay += 3;
			 		
			 		break;
			 	case 104:
			 		firstDay += 4;
			 		break;
			 	case 105:
			 		firstDay += 5;
			 		break;
			 	case 106:
			 		firstDay += 6;
			 		break;		
			 	case 107:
			 		firstDay += 7;
			 		break;
			 }
			}
		
						
			// firstDay and every are both passed; createMonthlyJob uses every as the day of month
			// only when firstDay is 0.
			if(scheduleType != ScheduleType.discoverySchedule){
				 data.put("itemSiteID",itemSiteID);
				 createMonthlyJob(userSite, itemID,schedule.getID(),data,firstDay,every, hours,minutes,scheduleType);
			}
			else
			{
				data.put("fromIP",scanDetails.getStartIP());
				data.put("toIP",scanDetails.getEndIP());
				data.put("mask",scanDetails.getMask());
				data.put("userName",scanDetails.getRequestID());
				data.put("agentId", scanDetails.getAgentId());
				createMonthlyJob(userSite, itemID,schedule.getID(),data,firstDay,every, hours,minutes,scheduleType);
			}
		}
		// Daily: "every" is the number of days between runs, starting today at the given hours and
		// minutes.
		if (day_week_month.equals("D")) //daily
		{
			if(scheduleType != ScheduleType.discoverySchedule){
				 data.put("itemSiteID",itemSiteID);
				 createDailyJob(userSite, itemID,schedule.getID(),data,every,hours, minutes,scheduleType);
			}
			else
			{
				data.put("fromIP",scanDetails.getStartIP());
				data.put("toIP",scanDetails.getEndIP());
				data.put("mask",scanDetails.getMask());
				data.put("userName",scanDetails.getRequestID());
				data.put("agentId", scanDetails.getAgentId());
				createDailyJob(userSite, itemID,schedule.getID(),data,every,hours, minutes,scheduleType);
			}
		}
		// Interval: "every" is the number of minutes between runs, starting today at the given
		// hours and minutes.
		if (day_week_month.equals("I")) //interval of minutes
		{
			if(scheduleType != ScheduleType.discoverySchedule){
				 data.put("itemSiteID",itemSiteID);
				 createIntervalJob(userSite, itemID,schedule.getID(),data,every,hours, minutes,scheduleType);
			}
			else
			{
				data.put("fromIP",scanDetails.getStartIP());
				data.put("toIP",scanDetails.getEndIP());
				data.put("mask",scanDetails.getMask());
				data.put("userName",scanDetails.getRequestID());
				data.put("agentId", scanDetails.getAgentId());
				createIntervalJob(userSite, itemID,schedule.getID(),data,every,hours, minutes,scheduleType);
			}
		}
		
	}
	
	/**
	 * Convenience entry for every non-discovery item; passing null scan details is fine because
	 * they are read only for discoverySchedule.
	 */
	public void addToScheduleQueue(int userSite, int itemID, int itemSiteID, Schedule schedule,ScheduleType scheduleType)
	{
		addToScheduleQueueImplementation(userSite, itemID, itemSiteID, schedule, scheduleType,null);
	}
	
	/**
	 * Entry for device-monitor intervals, keyed without a schedule group.
	 */
	public void addToScheduleQueue(int itemId, int deviceId , int sessionId, String intervalType, int intervalValue, ScheduleType scheduleType)
	{
		createInterval(itemId,deviceId,sessionId , intervalType, intervalValue, scheduleType);
	}
	
	public void addCollectorToQueue(int itemId,ScheduleType scheduleType)
	{	
		createCollectorIntervals(itemId,scheduleType);
	}
	
	public void addNetworkCPUandRAMJobToQueue(int itemId, ScheduleType scheduleType)
	{
		//every one hour schedule the saving of cpu and ram usage
		createNetworkCPUandRAMintervals(itemId, scheduleType);
		
	}
	
	
	/**
	 * A null start time means the item has no run-once date, so nothing is queued.
	 */
	public void addToScheduleQueue(int itemID, String stringStartTime,int itemSiteId,ScheduleType scheduleType)
	{
		if(stringStartTime == null)
			return;
		
		createRunOnceJob(itemID, stringStartTime,itemSiteId,scheduleType);
	}
	
	/**
	 * Removes the trigger named by item and type in the group of the schedule id; it has to be
	 * given the same schedule id the trigger was created with, or nothing is removed.
	 */
	public void unscheduleJob(int userSite, int itemID, int scheduleID,ScheduleType scheduleType) 
	{
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType);
		
		try 
		{
			logger.debug("job deleted");
			// Quartz returns false rather than throwing when the trigger does not exist, so
			// calling this before creating a job is harmless.
			sched.unscheduleJob(TriggerKey.triggerKey(queueUniqueID,String.valueOf(scheduleID)));
		} 
		catch (SchedulerException e) 
		{
			logger.error("",e); 
		}
	}
	
	/**
	 * Removes a trigger from Quartz's default group, where intervals, collectors, CPU/RAM jobs and
	 * run-once jobs are kept.
	 */
	public void unscheduleInterval(int itemId,ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemId,scheduleType);
		
		try
		{
			logger.debug("Interval scheduler removed from queue");
			// A group-less key refers to the default group, matching the identity given in
			// createInterval, createCollectorIntervals, createNetworkCPUandRAMintervals and
			// createRunOnceJob.
			sched.unscheduleJob(TriggerKey.triggerKey(queueUniqueID));
		}
		catch (SchedulerException e)
		{
			logger.error("Failed to unschedule interval scheduler", e);
		}
	}
	
	/**
	 * Same default-group removal as unscheduleInterval, for the collector key.
	 */
	public void removeCollectorFromQueue(int itemId,ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemId, scheduleType);
		try 
		{
			logger.debug("Removing collector from scheduler queue");
			sched.unscheduleJob(TriggerKey.triggerKey(queueUniqueID));
		}
		catch (SchedulerException e) 
		{
			logger.error("Failed to remove collector from scheduler queue", e);
		}
	}
	
	public void removeNetworkCPUandRAMromQueue(int itemId, ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemId, scheduleType);
		try 
		{
			logger.debug("Removing cpu and ram usages from scheduler queue");
			sched.unscheduleJob(TriggerKey.triggerKey(queueUniqueID));
		}
		catch (SchedulerException e) 
		{
			logger.error("Failed to remove cpu and ram usages from scheduler queue", e);
		}
	}
	
	/**
	 * Run-once triggers live in the default group, so the interval removal applies to them
	 * unchanged.
	 */
	public void unscheduleRunOnceJob(int itemId, ScheduleType scheduleType)
	{
		unscheduleInterval(itemId,scheduleType);
	}

	/**
	 * Returns null when no trigger exists under this item, type and schedule group, for example
	 * after the item was unscheduled.
	 */
	public Date getNextExecutionDate(int itemID, int scheduleID, ScheduleType scheduleType) throws SchedulerException
	{
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType);
		String scheduleIdAsString = String.valueOf(scheduleID);
		
		Trigger trigger = sched.getTrigger(TriggerKey.triggerKey(queueUniqueID, scheduleIdAsString));
		if (trigger == null) return null;
		return trigger.getNextFireTime();

	}

	/**
	 * A schedule counts as in use while any job exists in the group named after its id; scheduler
	 * errors are logged and reported as not in use.
	 */
	public boolean isInUse(int scheduleID)
	{
		try
		{
			// seek if this schedule is in use
			Set<JobKey> keySet = sched.getJobKeys(GroupMatcher.<JobKey>jobGroupEquals(String.valueOf(scheduleID)));
			// Only existence matters, so the first element of the key set is enough.
			return keySet.iterator().hasNext();
		}
		catch(SchedulerException e)
		{
			logger.error("",e); 
		}
		
		return false;
	}
	
	/**
	 * Fires every everyNumberOfMinutes minutes forever, starting today at hours:minutes; that
	 * start may already be in the past when the trigger is built.
	 */
	private void createIntervalJob(int userSite, int itemID,int scheduleID, Map jobData,int everyNumberOfMinutes, int hours, int minutes,ScheduleType scheduleType)
	{
		
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType); 
				
		// Job and trigger share the name and the schedule id group, which unscheduleJob,
		// getNextExecutionDate and unscheduleJobsByScheduleID rely on.
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID, String.valueOf(scheduleID)).build();
		
		Date startTime = new Date(getTime(hours, minutes));
		
		SimpleTrigger trigger = TriggerBuilder.newTrigger()
			    .withIdentity(queueUniqueID, String.valueOf(scheduleID))
			    .startAt(startTime)
			    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
			        .withIntervalInMinutes(everyNumberOfMinutes)
			        .repeatForever())
			    .build();
		
		if(scheduleType != ScheduleType.discoverySchedule){
			
			 job.getJobDataMap().put("itemID", itemID);
			 job.getJobDataMap().put("scheduleID",scheduleID); 
			 job.getJobDataMap().put("itemSiteID",jobData.get("itemSiteID"));
		
		}else
		{	
			job.getJobDataMap().put("fromIP", jobData.get("fromIP"));
			job.getJobDataMap().put("toIP", jobData.get("toIP"));
			job.getJobDataMap().put("mask", jobData.get("mask"));
			job.getJobDataMap().put("userName", jobData.get("userName"));
			job.getJobDataMap().put("agentId", jobData.get("agentId"));
		}
		
		// scheduleIntervalType tells the job which builder produced it: INTERVAL, DAILY, WEEKLY or
		// MONTHLY.
		job.getJobDataMap().put("scheduleIntervalType", "INTERVAL");
		
		// Removing the old trigger under the same key first lets scheduleJob add the job without a
		// duplicate-key error.
		unscheduleJob(userSite, itemID, scheduleID,scheduleType);
		
		addToSchedulePool(job,trigger);
		
	}
	
/**
 * Repeats every 24 times everyNumberOfDays hours; for example every 2 days gives a 48-hour
 * interval starting today at hours:minutes.
 */
private void createDailyJob(int userSite, int itemID,int scheduleID, Map jobData,int everyNumberOfDays, int hours, int minutes,ScheduleType scheduleType)
	{
		
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType); 
				
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID, String.valueOf(scheduleID)).build();
		
		Date startTime = new Date(getTime(hours, minutes));
		
		
				
		// A simple trigger adds a fixed number of hours, so the local fire time can shift across
		// daylight saving changes, unlike the cron triggers below.
		SimpleTrigger trigger = TriggerBuilder.newTrigger()
			    .withIdentity(queueUniqueID, String.valueOf(scheduleID))
			    .startAt(startTime)
			    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
			        .withIntervalInHours(24 * everyNumberOfDays)
			        .repeatForever())
			    .build();
		
		if(scheduleType != ScheduleType.discoverySchedule){
			
			 job.getJobDataMap().put("itemID", itemID);
			 job.getJobDataMap().put("scheduleID",scheduleID); 
			 job.getJobDataMap().put("itemSiteID",jobData.get("itemSiteID"));
		
		}else
		{	
			job.getJobDataMap().put("fromIP", jobData.get("fromIP"));
			job.getJobDataMap().put("toIP", jobData.get("toIP"));
			job.getJobDataMap().put("mask", jobData.get("mask"));
			job.getJobDataMap().put("userName", jobData.get("userName"));
			job.getJobDataMap().put("agentId", jobData.get("agentId"));
		}
		
		job.getJobDataMap().put("scheduleIntervalType", "DAILY");
		
		unscheduleJob(userSite, itemID, scheduleID,scheduleType);
		
		addToSchedulePool(job,trigger);
		
	}
	
	/**
	 * Builds a cron trigger firing at hours:minutes on the listed days; the every argument is
	 * accepted but not used in the expression.
	 */
	private void createWeeklyJob(int userSite, int itemID,int scheduleID, Map jobData,String daysOfWeek,int every, int hours, int minutes,ScheduleType scheduleType)
	{
		Date startTime = new Date(getTime(hours, minutes));
		
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType);		
		
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID, String.valueOf(scheduleID)).build();
	
		
		
		// For example minutes 30, hours 9 and "MON,FRI" give "0 30 9 ? * MON,FRI"; with DoNothing
		// misfire handling, missed fires are skipped and the next regular time is used.
		CronTrigger cronTrigger = TriggerBuilder
				 .newTrigger()
				     .withIdentity(queueUniqueID, String.valueOf(scheduleID))
				     .startAt(startTime)
				     .withSchedule(CronScheduleBuilder.cronSchedule("0 " + minutes+ " " +  hours + " ? " + "* " + daysOfWeek)
				    		 .withMisfireHandlingInstructionDoNothing())
				   .build();
	
		if(scheduleType != ScheduleType.discoverySchedule){
			
			 job.getJobDataMap().put("itemID", itemID);
			 job.getJobDataMap().put("scheduleID",scheduleID); 
			 job.getJobDataMap().put("itemSiteID",jobData.get("itemSiteID"));
		
		}else
		{	
			job.getJobDataMap().put("fromIP", jobData.get("fromIP"));
			job.getJobDataMap().put("toIP", jobData.get("toIP"));
			job.getJobDataMap().put("mask", jobData.get("mask"));
			job.getJobDataMap().put("userName", jobData.get("userName"));
			job.getJobDataMap().put("agentId", jobData.get("agentId"));
		}
	    
	    job.getJobDataMap().put("scheduleIntervalType", "WEEKLY");
	    
	    unscheduleJob(userSite, itemID, scheduleID,scheduleType);
		
		addToSchedulePool(job,cronTrigger);
	}
	
	/**
	 * Builds a monthly cron trigger; firstDay 0 selects a fixed day of month, 1 to 7 the first
	 * occurrence of that weekday.
	 */
	private void createMonthlyJob(int userSite, int itemID,int scheduleID, Map jobData, int firstDay , int dayOfMonth, int hours, int minutes, ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType);
				
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID, String.valueOf(scheduleID)).build();
	 		
		
		CronTrigger cronTrigger;
		// For example dayOfMonth 5 at 10:00 gives "0 0 10 5 * ?".
		if(firstDay == 0) //regular monthly day of month
		{
			 cronTrigger = TriggerBuilder
					 .newTrigger()
					   .withIdentity(queueUniqueID, String.valueOf(scheduleID))
					   .withSchedule(CronScheduleBuilder.cronSchedule( "0 " + minutes+ " " +  hours + " " + dayOfMonth + " * " +"?"))
					   .build();
		}
		else //first given weekday - always first week of month
		{	
		    	  // For example firstDay 2 at 08:15 gives "0 15 8 ? * 2#1", the first Monday of
		    	  // each month.
		    	  cronTrigger = TriggerBuilder
		    			 .newTrigger()
		    			     .withIdentity(queueUniqueID, String.valueOf(scheduleID))
		    			     .withSchedule(CronScheduleBuilder.cronSchedule("0 " + minutes+ " " +  hours + " ? " +  "* " + firstDay + "#1"))
		    			   .build();
		}
	
		if(scheduleType != ScheduleType.discoverySchedule){
			
			 job.getJobDataMap().put("itemID", itemID);
			 job.getJobDataMap().put("scheduleID",scheduleID); 
			 job.getJobDataMap().put("itemSiteID",jobData.get("itemSiteID"));
		
		}else
		{	
			job.getJobDataMap().put("fromIP", jobData.get("fromIP"));
			job.getJobDataMap().put("toIP", jobData.get("toIP"));
			job.getJobDataMap().put("mask", jobData.get("mask"));
			job.getJobDataMap().put("userName", jobData.get("userName"));
			job.getJobDataMap().put("agentId", jobData.get("agentId"));
		}
	    
	    job.getJobDataMap().put("scheduleIntervalType", "MONTHLY");
	    
	    unscheduleJob(userSite, itemID, scheduleID,scheduleType);
		
		addToSchedulePool(job,cronTrigger);
	}
	
	/**
	 * Repeating device-monitor job keyed only by item and type; the first run is one interval from
	 * now, not immediately.
	 */
	private void createInterval(int itemID, int deviceId, int sessionId, String intervalType, int intervalValue,ScheduleType scheduleType)
	{	  
		String queueUniqueID =  getQueueUniqueID(itemID,scheduleType);
				
		// No group is given, so job and trigger go into Quartz's default group, where
		// unscheduleInterval looks for them.
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID).build();
		
		DateTime startTime = new DateTime();
		
		SimpleTrigger trigger = null;
		// A zero minute interval is excluded here; "Hours" and "Days" have no such check.
		if ("Minutes".equals(intervalType) && intervalValue!=0)
		{
			trigger = TriggerBuilder.newTrigger()
				    .withIdentity(queueUniqueID)
				    .startAt(startTime.plusMinutes(intervalValue).toDate())
				    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
				        .withIntervalInMinutes(intervalValue)
				        .repeatForever())
				    .build();
		}
		
		// For example intervalValue 3 first fires three hours from now and then every three hours.
		if ("Hours".equals(intervalType))
		{
				trigger = TriggerBuilder.newTrigger()
					    .withIdentity(queueUniqueID)
					    .startAt(startTime.plusHours(intervalValue).toDate())
					    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
					        .withIntervalInHours(intervalValue)
					        .repeatForever())
					    .build();
		}
		
		// Days are expressed as 24-hour multiples; 2 days means every 48 hours, starting 48 hours
		// from now.
		if ("Days".equals(intervalType))
		{
				trigger = TriggerBuilder.newTrigger()
					    .withIdentity(queueUniqueID)
					    .startAt(startTime.plusDays(intervalValue).toDate())
					    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
					        .withIntervalInHours(24 * intervalValue)
					        .repeatForever())
					    .build();
		}
		
		// The monitor job reads these keys; itemID is stored as deviceMonitorId rather than
		// itemID.
		job.getJobDataMap().put("deviceMonitorId", itemID);
		job.getJobDataMap().put("deviceId",deviceId); 
		job.getJobDataMap().put("monitorSessionIdToRun",sessionId);

		// Removes any previous trigger under the same default-group key before adding the new one.
		unscheduleInterval(itemID, scheduleType);
		
		addToSchedulePool(job,trigger);
	}
	
	/**
	 * Hourly collector run, first firing DELAY_INTERVAL_SECONDS after being queued.
	 */
	private void createCollectorIntervals(int itemId, ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemId,scheduleType);
		
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID).build();
		//Get the time to start from
		DateTime startTime = new DateTime();
		
		// Start is computed from the current moment, so rescheduling restarts the hourly cycle
		// from now.
		SimpleTrigger trigger = TriggerBuilder.newTrigger()
			    .withIdentity(queueUniqueID)
			    .startAt(startTime.plusSeconds(DELAY_INTERVAL_SECONDS).toDate())
			    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
			        .withIntervalInHours(1)
			        .repeatForever())
			    .build();

		unscheduleInterval(itemId, scheduleType);
		
		addToSchedulePool(job,trigger);
	}
	
	/**
	 * Same hourly pattern as the collector, for the CPU and RAM usage job.
	 */
	private void createNetworkCPUandRAMintervals(int itemId, ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemId,scheduleType);
		
		JobDetail job = getClassByScheduleType(scheduleType).withIdentity(queueUniqueID).build();
		//Get the time to start from
		DateTime startTime = new DateTime();
		
		SimpleTrigger trigger = TriggerBuilder.newTrigger()
			    .withIdentity(queueUniqueID)
			    .startAt(startTime.plusSeconds(DELAY_INTERVAL_SECONDS).toDate())
			    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
			        .withIntervalInHours(1)
			        .repeatForever())
			    .build();

		
		unscheduleInterval(itemId, scheduleType);
		
		addToSchedulePool(job,trigger);
	}

	/**
	 * One-shot job firing at the given local date and time; the string has to be "year-month-day
	 * hours:minutes:seconds", or the splits and integer parses throw.
	 */
	private void createRunOnceJob(int itemID, String startTimeInString,int itemSiteId,ScheduleType scheduleType)
	{
		String queueUniqueID = getQueueUniqueID(itemID,scheduleType);
				
		// Kept in the default group, so reScheduleRunOnceJobs can remove it through
		// unscheduleInterval.
		JobDetail jobToSchedule = getClassByScheduleType(scheduleType).
				withIdentity(queueUniqueID).
				build();
		jobToSchedule.getJobDataMap().put("itemID", itemID);
		jobToSchedule.getJobDataMap().put("itemSiteID", itemSiteId);
		
		//startTimeInString is in format year-month-day hours:minutes:seconds -> 2015-07-26 10:34:42		
		String onlyDate = startTimeInString.split(" ")[0];
		String onlyTime = startTimeInString.split(" ")[1];
		
		// Each part is read by splitting again; a missing part throws an index error.
		int year  = Integer.valueOf(onlyDate.split("-")[0]); //year
		int month = Integer.valueOf(onlyDate.split("-")[1]); //month
		int day   = Integer.valueOf(onlyDate.split("-")[2]); //day
		
		int hour    = Integer.valueOf(onlyTime.split(":")[0]); //hour
		int minutes = Integer.valueOf(onlyTime.split(":")[1]); //minutes
		int seconds = Integer.valueOf(onlyTime.split(":")[2]); //seconds
		
		// DateBuilder.dateOf takes hour, minute, second, day, month, year in that order, with
		// month counted from 1 as in the string.
		Date startTimeInDate = DateBuilder.dateOf(hour, minutes, seconds, day, month, year);
		// A trigger without a schedule fires once at its start time.
		Trigger triggerForJob = TriggerBuilder.newTrigger()
			    .withIdentity(queueUniqueID)
			    .startAt(startTimeInDate)
			    .build();
		
		// Replaces any earlier run-once trigger for the same item.
		unscheduleInterval(itemID, scheduleType);
		addToSchedulePool(jobToSchedule,triggerForJob);
		
	}
	
	//builds the queue key from the schedule type prefix and the item id
	private String getQueueUniqueID(int itemID,ScheduleType scheduleType)
	{
		// Stays empty for any type not listed, so such items all share the same key.
		String queueUniqueID = "";
		
		if (scheduleType == ScheduleType.backupJobSchedule)
			queueUniqueID = "backupJob_" +itemID;
		
		else if(scheduleType == ScheduleType.taskJobRunOnce)
			queueUniqueID = "taskJobRunOnce_" + itemID;
		
		else if (scheduleType == ScheduleType.reportSchedule)
			queueUniqueID = "report_" + itemID;
		
		else if (scheduleType == ScheduleType.ldapSchedule)
			queueUniqueID = "ldap_" + itemID;

		else if (scheduleType == ScheduleType.Retention)
			queueUniqueID = "retention_" + itemID;
		else if (scheduleType == ScheduleType.DiskSpaceAlert)
			queueUniqueID = "diskSpaceAlert" + itemID;
		
		else if (scheduleType == ScheduleType.discoverySchedule)
			queueUniqueID = "discoveryScan_" + itemID;
		
		else if (scheduleType == ScheduleType.collectorSchedule)
			queueUniqueID = "monitorCollector_" + itemID;
		
		else if (scheduleType == ScheduleType.Cluster)
			queueUniqueID = "cluster_" + itemID;
		
		else if (scheduleType == ScheduleType.NetworkCpuAndRamJob)
			queueUniqueID = "cpuAndRam" + itemID;
		
		else if (scheduleType == ScheduleType.complianceJobSchedule)
			queueUniqueID = "complianceJob_" + itemID;
		
		else if (scheduleType == ScheduleType.complianceJobRunOnce)
			queueUniqueID = "complianceJobRunOnce_" + itemID;
		
		else if(scheduleType == ScheduleType.cloudUpload)
			queueUniqueID = "cloudVault_" + itemID;
		
		// For example itemID 7 as a backup job gives "backupJob_7"; the disk space alert and
		// CPU/RAM prefixes have no underscore, giving "diskSpaceAlert1" and "cpuAndRam1".
		return queueUniqueID;
	}
	
	/**
	 * Maps each schedule type to the Quartz job class that runs it; the branch order mirrors
	 * getQueueUniqueID.
	 */
	private JobBuilder getClassByScheduleType(ScheduleType scheduleType)
	{
		if (scheduleType == ScheduleType.backupJobSchedule)
			return JobBuilder.newJob(ScheduleBackupJob.class);
		
		else if(scheduleType == ScheduleType.taskJobRunOnce)
			return JobBuilder.newJob(ScheduleRunOnceJob.class);
		
		else if (scheduleType == ScheduleType.reportSchedule)
			return JobBuilder.newJob(ScheduleReportJob.class);
		
		else if (scheduleType == ScheduleType.ldapSchedule)
			return JobBuilder.newJob(ScheduleLDAPJob.class);
		else if (scheduleType == ScheduleType.Retention)
			return JobBuilder.newJob(ScheduleRetentionJob.class);
		else if (scheduleType == ScheduleType.DiskSpaceAlert)
			return JobBuilder.newJob(ScheduleDiskSpaceAlertJob.class);
		
		else if (scheduleType == ScheduleType.discoverySchedule)
			return JobBuilder.newJob(ScheduleDiscoveryScanJob.class);
		
		else if (scheduleType == ScheduleType.collectorSchedule)
			return JobBuilder.newJob(MonitorCollectorJob.class);
		
		else if (scheduleType == ScheduleType.Cluster)
			return JobBuilder.newJob(ScheduleClusterJob.class);
		
		else if (scheduleType == ScheduleType.NetworkCpuAndRamJob)
			return JobBuilder.newJob(SaveNetworkCpuAndRam.class);
		
		else if (scheduleType == ScheduleType.complianceJobSchedule)
			return JobBuilder.newJob(ScheduleComplianceJob.class);
		
		else if (scheduleType == ScheduleType.complianceJobRunOnce)
			return JobBuilder.newJob(ScheduleComplianceJobRunOnce.class);
		
		else if (scheduleType == ScheduleType.cloudUpload)
			return JobBuilder.newJob(CloudVaultUploadJob.class);

		// Reached only for a type not listed above.
		return null;
	}
	
	/**
	 * Final step of every create method; scheduling errors are logged and never reach the caller.
	 */
	private void addToSchedulePool(JobDetail job, Trigger trigger){
		try 
		{
			// Once shut down, this scheduler cannot accept jobs, so the job is dropped and only
			// logged; reactivateScheduler is the way to get a working scheduler back.
			if (sched.isShutdown())
			{
				logger.debug("Scheduler in shutdown, can not be restarted");
				logger.error("ScheduleCreator - Scheduler has been shutdown");
				
			}
			else
			{
				logger.debug("job added");
				sched.scheduleJob(job,trigger);
			}
			
		} 
		catch (SchedulerException e) 
		{
			logger.error("",e); 
		}
	}
	
	/**
	 * Returns today's date at hours:minutes with zero seconds and milliseconds in the default time
	 * zone; for example 10:56 requested at 14:00 gives a moment four hours earlier.
	 */
	private long getTime(int hours, int minutes)
	{
		// Seconds and milliseconds are cleared so repeated rebuilds produce the same start time
		// within one day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, minutes);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTimeInMillis();
	}
	
	/**
	 * After a shutdown, obtains a fresh scheduler and, on a standalone or active node, rebuilds
	 * every category, because the in-memory store kept nothing from the old one.
	 */
	public void reactivateScheduler()
	{
		try
		{
			if(sched.isShutdown())
			{
				// Asks the same factory again; the new scheduler holds no jobs until the
				// reschedule calls below run.
				sched = sf.getScheduler();
				
				ClusterConfiguration cluster = null;
				try {
					cluster = AdministrationManager.LoadAdministration().getCLUSTER();
				} catch (Exception e) {
					logger.error("ScheduleCreator - failed to retrieve cluster data",e);
				}
				
				if(cluster == null || !cluster.getCLUSTER_ENABLE() || "active".equals(cluster.getMACHINE_STATE()) )
				{
					// The start has to come before the rebuild calls, since addToSchedulePool only
					// checks isShutdown, and on a passive node no jobs are restored.
					sched.start();
					
					//schedule queue
					getInstance().reScheduleJobs(0,-1);				//reschedule all jobs
					getInstance().rescheduleCollector();			//reschedule all collectors
					getInstance().rescheduleNetworkCpuAndRamUsage();//reschedule all cpu and ram intervals
					getInstance().reScheduleRunOnceJobs();			//reschedule all RunOnce jobs
				}
			}
		}
		catch (SchedulerException e)
		{
			logger.error("Failed to get new scheduler", e);
		}
	}
	
	/**
	 * Stops the scheduler; later additions are then dropped by addToSchedulePool until
	 * reactivateScheduler replaces it.
	 */
	public void terminateScheduler()
	{
		if(sched != null)
		{
				try 
				{
					sched.shutdown();
				} 
				catch (SchedulerException e) 
				{
					logger.error("Failed to shutdown scheduler", e);
				}
		}
	}
	
	/**
	 * Starts the singleton, queues a monthly backup trigger for item 22 under schedule 22 on day 5
	 * at 10:00, and prints its next fire time.
	 */
	public static void main(String[] args) throws Exception
	{
		ScheduleCreator mytest = ScheduleCreator.getInstance();
	
		
	      DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	      Date date = new Date();
	      System.out.println(" ==== current time "+dateFormat.format(date));
	    
		Map jobData = new HashMap();
		jobData.put("itemSiteID",0);
		
		// createMonthlyJob is private but reachable because main is in the same class; firstDay 0
		// selects the day-of-month form.
		mytest.createMonthlyJob(0, 22, 22, jobData,0, 5,  10,00,ScheduleType.backupJobSchedule);
		
		System.out.println(mytest.getNextExecutionDate(22, 22, ScheduleType.backupJobSchedule).toString());

		try
		{
			// Keeps the process alive for four minutes (240000 ms) so the scheduler's worker
			// threads can run.
			Thread.sleep(240000);
		} catch (Exception e) {}

	}

	/**
	 * Exposes the current scheduler; it is a different object after reactivateScheduler replaces a
	 * shut-down one.
	 */
	public Scheduler getScheduler() {
		return sched;
	}
	
	
}
