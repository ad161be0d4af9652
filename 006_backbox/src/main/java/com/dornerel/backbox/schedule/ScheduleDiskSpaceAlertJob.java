/*
 * Checks license expiry and disk usage on each run and raises alerts through several channels.
 * Each run first fetches its collaborators from the Spring context into the fields. It then
 * refreshes license counts and reads the alert settings once. Every alert goes out as a license or
 * available-space mail, as a syslog line and an SNMP trap when the settings enable them, and
 * always as a notification alert. The license check runs before the three disk checks. Any
 * exception thrown after the bean lookups stops the remaining checks and is only logged.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.AlertsManager;
import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.EmailManager;
import com.dornerel.backbox.business.logic.controller.NotificationAlertsManager;
import com.dornerel.backbox.business.logic.controller.SNMPSender;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.BackBoxLicense;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.SystemInfo;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Disk space job
 **/
public class ScheduleDiskSpaceAlertJob implements Job {

	private final static Logger logger = Logger.getLogger(ScheduleDiskSpaceAlertJob.class);
	/**
	 * Writes to the logger named for the system log rather than this class; the syslog
	 * notifications below go here.
	 */
	Logger sysLogger = Logger.getLogger("com.dornerel.backbox.core.logger.SysLogger");

	/**
	 * These collaborator fields keep nothing between runs, because execute overwrites each one
	 * before use.
	 */
	private EmailManager emailManager = null;
	private UsersManager usersManager = null;
	private SNMPSender sNMPSender = null;
	private NotificationAlertsManager notificationAlertsManager = null;

	private AlertsManager alertsManager = null;

	public void execute(JobExecutionContext context) throws JobExecutionException {

		// These lookups sit outside the try below, so a failing lookup propagates out of execute
		// instead of being logged.
		emailManager = (EmailManager)BackBoxSpringController.appContext.getBean("emailManager");
		usersManager = (UsersManager)BackBoxSpringController.appContext.getBean("usersManager");
		sNMPSender = (SNMPSender)BackBoxSpringController.appContext.getBean("SNMPSender");
		notificationAlertsManager = (NotificationAlertsManager)BackBoxSpringController.appContext.getBean("notificationAlertsManager");
		alertsManager = (AlertsManager)BackBoxSpringController.appContext.getBean("alertsManager");

		logger.info("Backbox Disk space alerts - Started");
		try {

			BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
			backBoxLicenseManager.refreshLicenseCounts();
			BackBoxLicense licenseData = backBoxLicenseManager.getOverallLicense();
			BackBoxLicenseStatus licenseStatus = backBoxLicenseManager.getOverallStatus();

			SystemInfo systemInfo = new SystemInfo();
			String expirationDate = licenseData.getBackupsExpirationDate();
			// A missing expiration date becomes an empty string so the equals test below never
			// runs on null.
			if (expirationDate == null) {
				expirationDate = "";
			}
			// Alert settings are read once and decide, for every alert in this run, whether a
			// syslog line and an SNMP trap are also sent.
			AlertEntry alertEntry = alertsManager.getAlerts(); 

			// An expired license alerts with severity FAILURE on every run; the near-expiry
			// warning below is only reached otherwise.
			if (licenseStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.EXPIRED)
			{
				String message = "License Expired";

				emailManager.sendLicenseMail(0, message);
				if (alertEntry.getSyslogEnableSystemNotifications()) {
					sysLogger.info(message);			
				}
				if (alertEntry.getSnmpTrapsEnableSystemNotifications()) {
					sNMPSender.sendSnmp(message);
				}
				notificationAlertsManager.addNotificationAlert(1, 0, "LICENSE", 0, "License expired", "", "FAILURE");			

			}
			else
			{
				// There is no warning when expiration is "Never". Otherwise the day count is only
				// computed when licenseExpressionIsLessThenAMonth on the new SystemInfo returns
				// true.
				if (!expirationDate.equals("Never")) {
					if (systemInfo.licenseExpressionIsLessThenAMonth()) {
						String notifcationDate = "";
						Date date = null;						
						try {
							SimpleDateFormat dateFormat = new SimpleDateFormat ("dd/MM/yyyy");
							// Expects day/month/year. A date that does not parse is logged and
							// leaves date null, so no warning is sent.
							date = dateFormat.parse(expirationDate);
						}
						catch (Exception ee) {
							logger.error("", ee);
						}

						if (date != null) {
							DateTime dateTime = new DateTime (date);
							DateTime now = new DateTime(new Date());
							if (dateTime != null && now != null) {
								// Counts whole days from now until expiry. Expiry 3 days and some
								// hours ahead gives 3, which is under 7 and sends a warning; 10
								// days ahead gives 10 and sends nothing. A past date gives a
								// negative count, which also passes.
								int days = Days.daysBetween(now, dateTime).getDays();
								if(days<7) {
									notifcationDate = "will Expire in "+ days + " days";
									emailManager.sendLicenseMail(0, notifcationDate);									
									if (alertEntry.getSyslogEnableSystemNotifications()) {									
										sysLogger.info(notifcationDate);
									}
									if (alertEntry.getSnmpTrapsEnableSystemNotifications()) {									
										sNMPSender.sendSnmp(notifcationDate);
									}
									// Near-expiry warnings are recorded with severity SUSPECT,
									// unlike the FAILURE used for an expired license.
									notificationAlertsManager.addNotificationAlert(1, 0, "LICENSE", 0, "License will expire in " + days + " days", "", "SUSPECT");			

								}
							}
						}
					}
				}
			}

			String message = "less than 10% of free disk space on ";

			String dataDiskLevelAlert = "/data";

			// A usage of 90 percent or more means at most 10% free, so 90 alerts and 89 does not.
			// The checks for /data, / and /tmp run independently, so one run can raise several
			// alerts.
			if (systemInfo.getDataDiskSpaceInUsePercentage() >= 90) {

				emailManager.sendAvailableSpaceMail(0, dataDiskLevelAlert);
				if (alertEntry.getSyslogEnableSystemNotifications()) {									
					sysLogger.info(message + dataDiskLevelAlert);
				}
				if (alertEntry.getSnmpTrapsEnableSystemNotifications()) {									
					sNMPSender.sendSnmp(message + dataDiskLevelAlert);
				}
				// The notification alert uses the same LICENSE category and SUSPECT severity as
				// the near-expiry warning.
				notificationAlertsManager.addNotificationAlert(1, 0, "LICENSE", 0, "Less than 10% of free disk space on " + dataDiskLevelAlert, "", "SUSPECT");			
			}

			// The same variable is reused for the next mount point, so the mail and messages below
			// name the root filesystem.
			dataDiskLevelAlert = "/";
			if (systemInfo.getRootDiskSpaceInUsePercentage() >= 90) {
				emailManager.sendAvailableSpaceMail(0, dataDiskLevelAlert);				

				if (alertEntry.getSyslogEnableSystemNotifications()) {									
					sysLogger.info(message + dataDiskLevelAlert);
				}
				if (alertEntry.getSnmpTrapsEnableSystemNotifications()) {									
					sNMPSender.sendSnmp(message + dataDiskLevelAlert);
				}
				notificationAlertsManager.addNotificationAlert(1, 0, "LICENSE", 0, "Less than 10% of free disk space on " + dataDiskLevelAlert, "", "SUSPECT");			
			}	

			dataDiskLevelAlert = "/tmp";
			if (systemInfo.getTmpDiskSpaceInUsePercentage() >= 90) {
				emailManager.sendAvailableSpaceMail(0, dataDiskLevelAlert);				
				if (alertEntry.getSyslogEnableSystemNotifications()) {									
					sysLogger.info(message + dataDiskLevelAlert);
				}
				if (alertEntry.getSnmpTrapsEnableSystemNotifications()) {									
					sNMPSender.sendSnmp(message + dataDiskLevelAlert);
				}
				notificationAlertsManager.addNotificationAlert(1, 0, "LICENSE", 0, "Less than 10% of free disk space on " + dataDiskLevelAlert, "", "SUSPECT");			

			}			
		} catch (Throwable e) {
			// Catching Throwable keeps every error inside the job, so execute returns normally to
			// Quartz.
			logger.error("", e);
		}
	}

}
