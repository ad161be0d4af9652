/*
 * Emails one scheduled report. The job data gives the report and site IDs. The report record
 * supplies its type and its notification, and the type selects which EmailManager method builds
 * and sends the mail. Missing job data, beans, report, type or notification end the run silently.
 * Exceptions from the lookups or sending are logged, never rethrown.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.EmailManager;
import com.dornerel.backbox.business.logic.controller.NotificationManager;
import com.dornerel.backbox.business.logic.controller.ReportManager;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Send report mail job
 **/

public class ScheduleReportJob implements Job {

	private static final Logger logger = Logger.getLogger(ScheduleReportJob.class);

	public void execute(JobExecutionContext context) throws JobExecutionException {
		JobDataMap dataMap = context.getJobDetail().getJobDataMap();
		if (dataMap == null) {
			return;
		}

		int reportId = dataMap.getInt("itemID");
		int siteId = dataMap.getInt("itemSiteID");

		// Each missing manager ends the run without logging anything.
		ReportManager reportManager = (ReportManager) BackBoxSpringController.appContext.getBean("reportManager");
		if (reportManager == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
		if (notificationManager == null) {
			return;
		}
		EmailManager emailManager = (EmailManager) BackBoxSpringController.appContext.getBean("emailManager");
		if (emailManager == null) {
			return;
		}
		try
		{
			// Looked up with 0 as the first argument, not with the site ID from the job data.
			Report report = reportManager.selectReportByID(0, reportId);
			// A null type must be rejected here, because a switch on a null String throws. An
			// empty type is treated the same way.
			if (report == null || report.getTYPE() == null || report.getTYPE().equals("")) {
				return;
			}

			// The notification is found by the report's own site and notification IDs. The mail
			// calls below use siteId from the job data instead.
			Notification notification = notificationManager.getNotificationById(report.getSITE_ID(), report.getNOTIFICATION_ID());
			if (notification == null) {
				return;
			}
			// The send methods take a list, so the single notification is wrapped in a one-element
			// list.
			List<Notification> notificationListWrapper=new ArrayList<Notification>();
			notificationListWrapper.add(notification);
			// Matching is exact and case-sensitive: "Status", for example, matches no case and
			// falls to the default attached-file mail. The status and failedstatus cases differ in
			// the report name and in the last argument, "Full" versus "failedOnly".
			switch(report.getTYPE()) {
			case "status":
				emailManager.sendCustomReportInMail(0, reportId, "Full", notificationListWrapper, siteId, "Full");
				break;
			case "failedstatus":
				emailManager.sendCustomReportInMail(0,reportId,"failedstatus",notificationListWrapper,siteId,"failedOnly");
				break;
			case "hiddenipstatus":
				emailManager.sendCustomReportInMail(0,reportId,"hiddenipstatus",notificationListWrapper,siteId,"Full");
				break;
			case "group":
				emailManager.sendCustomReportInMail(0,reportId,"Group",notificationListWrapper,siteId,"");
				break;
			case "type":
				emailManager.sendCustomReportInMail(0,reportId,"Type",notificationListWrapper,siteId,"");

				break;
			case "health":
				// The health and compliance reports pass "failedOnly" for the detailed type and
				// "full" for the summary type.
				emailManager.sendHealthReportMail(0,"failedOnly",notificationListWrapper,siteId,reportId);

				break;
			case "healthSummary":
				emailManager.sendHealthReportMail(0,"full",notificationListWrapper,siteId,reportId);

				break;
			case "compliancefailed":
				emailManager.sendComplianceReportMail(0,"failedOnly",notificationListWrapper,siteId,reportId);

				break;
			case "compliancesummary":
				emailManager.sendComplianceReportMail(0,"full",notificationListWrapper,siteId,reportId);

				break;
			case "device":
				emailManager.sendDeviceDetailsMail(0,notificationListWrapper,siteId,reportId);

				break;
			case "inventory":
				emailManager.sendInventoryMail(0,notificationListWrapper,siteId,reportId);

				break;

			case "checkpoint":
				emailManager.sendCheckpointReportMail(0,notificationListWrapper,siteId,reportId);

				break;
			case "users":
				// The users and license reports are sent without the report ID, and the age report
				// is sent without the leading 0 argument.
				emailManager.sendUsersReportMail(0,notificationListWrapper,siteId);

				break;
			case "awsArchivesIds":
				emailManager.sendAWSArchivesReportMail(0,notificationListWrapper,siteId,reportId);

				break;
			case "license":
				emailManager.sendLicenseReportMail(0,notificationListWrapper,siteId);

				break;	
			case "age":
				emailManager.sendBackupAgeMail(notificationListWrapper,siteId);

				break;				
			default:
				// Any type not listed above is sent as a report with an attached file.
				emailManager.sendCustomReportWithAttachedFile(0, notificationListWrapper, siteId, reportId);
				break;
			}
		}
		catch (Exception e) {
			logger.error(e);
		}
	}
}
