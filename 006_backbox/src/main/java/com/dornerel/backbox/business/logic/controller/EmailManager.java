/*
 * Builds report and job-notification e-mails and sends them over SMTP on background threads.
 * Report methods fetch data through ReportManager, ExcelManager or ComplianceJobManager. They
 * render it with a Velocity template from templatePath, where the object is exposed as "data", and
 * resolve recipients from notification users. They then hand the result to an AsyncSendmail
 * runnable on a new thread. AsyncSendmail opens one JavaMail session per recipient from the
 * AlertEntry SMTP settings and picks the subject and body form from its fields: inline HTML, an
 * attached file, or the HTML rendered to a PDF attachment. Most send methods return once that
 * thread is started, so a true result does not mean delivery; testNotification joins its thread
 * and sendCustomMail sends on the caller's thread.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.AWSArchiveReportToMailObjList;
import com.dornerel.backbox.business.objects.AvailableSpaceReportMail;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceReportData;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceCustomReportInMail;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorReportData;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.GroupOrTypeWrapperForCustomReportInMail;
import com.dornerel.backbox.business.objects.InventoryHeadlineReportObjList;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.LicenseExpierdMail;
import com.dornerel.backbox.business.objects.LicenseReportToMailObjList;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationConfiguration;
import com.dornerel.backbox.business.objects.NotificationData;
import com.dornerel.backbox.business.objects.NotificationDataForTaskJob;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.TaskInTaskJob;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.UserReportToMailObjList;
import com.dornerel.backbox.business.objects.reports.CustomReport;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.business.objects.reports.MonitorReport;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.licensing.LicenseManager;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBGroupManager;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.data.access.IDBSiteManager;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.server.BackupServer;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * this class is responsible for sending mails to users <br>
 * it handles different types of mails here
 *
 *
 */
@Component("emailManager")
public class EmailManager {

    /**
     * The logger is registered under the BackupServer class name, so messages from this class
     * appear in that category rather than one of their own.
     */
    private final Logger logger = Logger.getLogger(BackupServer.class.getName());

    /**
     * Directory that Velocity's file loader reads templates from; every template name given to
     * generateMail or generateMailMessage is resolved relative to it.
     */
    private String templatePath = "/backbox/default/app-server/default/webapps/ROOT/web-app/reports";

    private int staticFailedDevices = 0;

    @Autowired
    private AlertsManager alertsManager;

    @Autowired
    protected IDBDeviceManager dbDeviceManager;

    @Autowired
    protected IDBBackupHistory dbBackupHistory;

    @Autowired
    protected ExcelManager excelManager;

    @Autowired
    protected IDBMonitorManager dbMonitorManager;

    @Autowired
    private ComplianceJobManager complianceJobManager;

    @Autowired
    private ReportManager reportManager;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private IDBGroupManager dbGroupManager;

    @Autowired
    private IDBUsersManager dbUsersManager;

    @Autowired
    private IDBSiteManager dbSiteManager;

    @Autowired
    private TaskManager taskManager;

    @Autowired
    private DBBackupJobsManager dbBackupJobsManager;

    /**
     * Runnable that mails one prepared message to each address in toAddres in turn, then deletes
     * fileToSend if allowed. The constructor used decides the body: the five-argument form leaves
     * setHtmlBoyd false and fileToSend null, so the HTML is rendered to a PDF attachment; the
     * six-argument form with true sends the HTML inline; the file forms attach the file. A failure
     * for one recipient does not stop the loop over later ones.
     */
    private class AsyncSendmail implements Runnable // sendmail
    {
        private AlertEntry alerts;
        private InternetAddress fromAddress;
        private List<InternetAddress> toAddres;
        private String htmlMessage;
        private String siteName;
        private String subject;
        /**
         * errorMessage and success are read by testNotification after it joins the thread. success
         * starts true and is set false by any failed recipient and never reset, so one bad address
         * marks the whole run as failed and errorMessage holds the last failure's text.
         */
        protected String errorMessage;
        protected boolean success = true;

        /**
         * When true and no file is set, the HTML goes out as the message body; when false it is
         * converted to a PDF and attached instead.
         */
        protected boolean setHtmlBoyd = false;

        /**
         * File attached to every recipient's copy; its name also selects the body layout in
         * sendMail and the cleanup rule in run.
         */
        protected File fileToSend = null;

        /**
         * send() clears this on the details mail so the shared diff zip survives until the summary
         * mail, which runs after it, has been sent and removes it.
         */
        protected boolean deleteFileAfterSend = true;

        /**
         * When above zero it is appended to the subject, e.g. 3 gives " (3 failed devices)".
         */
        protected int failedDevicesCount = 0;

        /**
         * When non-empty, the subject is built as a job update for siteName instead of from
         * subject.
         */
        private String jobType;

        /**
         * Used for report and monitor mails: no site, job type or file, and setHtmlBoyd stays
         * false, so the text is mailed as a PDF attachment. testNotification passes a null subject
         * here, which together with the unset siteName makes isTestMessage true.
         */
        public AsyncSendmail(AlertEntry alerts_, InternetAddress fromAddress_, List<InternetAddress> toAddres_, String htmlMessage_, String subject_) {
            alerts = alerts_;
            fromAddress = fromAddress_;
            toAddres = toAddres_;
            htmlMessage = htmlMessage_;
            subject = subject_;
        }

        /**
         * Used for cluster, disk space and license alerts, which pass true so the rendered HTML is
         * the body.
         */
        public AsyncSendmail(AlertEntry alerts_, InternetAddress fromAddress_, List<InternetAddress> toAddres_, String htmlMessage_, String subject_, boolean setHtmlBoyd_) {
            alerts = alerts_;
            fromAddress = fromAddress_;
            toAddres = toAddres_;
            htmlMessage = htmlMessage_;
            subject = subject_;
            setHtmlBoyd = setHtmlBoyd_;
        }

        /**
         * Used for backup and harmonization job notifications; subject stays null because the
         * subject is built from siteName and jobType.
         */
        public AsyncSendmail(AlertEntry alerts_, InternetAddress fromAddress_, List<InternetAddress> toAddres_, String htmlMessage_, String siteName_, String jobType_, boolean setHtmlBoyd_, File fileToSend_) {
            alerts = alerts_;
            fromAddress = fromAddress_;
            toAddres = toAddres_;
            htmlMessage = htmlMessage_;
            siteName = siteName_;
            jobType = jobType_;
            setHtmlBoyd = setHtmlBoyd_;
            fileToSend = fileToSend_;
        }

        /**
         * Used by openThreadAndSendReportWithFile with an empty site name and the report title as
         * subject, so the subject comes from subject and the file is attached.
         */
        public AsyncSendmail(AlertEntry alerts_, InternetAddress fromAddress_, List<InternetAddress> toAddres_, String htmlMessage_, String siteName_, String subject_, File file) {
            alerts = alerts_;
            fromAddress = fromAddress_;
            toAddres = toAddres_;
            htmlMessage = htmlMessage_;
            siteName = siteName_;
            fileToSend = file;
            subject = subject_;
        }

        @Override
        public void run() {

            // Recipients are mailed one after another on this thread, and each sendMail call opens
            // its own session, so a slow server delays every later address.
            for (InternetAddress ia : toAddres) {
                sendMail(ia, siteName, jobType);
                logger.info("Email manager - Async send mail - mail sent to - " + ia.getAddress());
            }

            // Cleanup runs once after all recipients, so each of them gets the same file. A name
            // containing "backup_job" marks the diff zip from
            // getBackupDiffFilesZipOrDeleteIfNotNeeded, and its whole temporary folder is removed;
            // a file named "noDevices" is kept; any other file is deleted alone. Deletion errors
            // are logged only.
            if (deleteFileAfterSend && fileToSend != null && fileToSend.exists()) {
                try {
                    if (fileToSend.getName().contains("backup_job")) {
                        FileUtils.deleteNotEmptyFolder(fileToSend.getParentFile().getAbsolutePath());
                    } else if (!fileToSend.getName().equalsIgnoreCase("noDevices")) {
                        fileToSend.delete();
                    }
                } catch (Exception e) {
                    logger.error("Failed to delete the sent file", e);
                }
            }

        }

        private class SMTPAuthenticator extends javax.mail.Authenticator {

            public PasswordAuthentication getPasswordAuthentication() {
                String username = alerts.getSmtpUsername();
                String password = alerts.getSmtpPassword();
                return new PasswordAuthentication(username, password);
            }
        }

        /**
         * Builds a fresh Session and MimeMessage for one recipient from the current SMTP settings
         * in alerts, chooses subject and body, and sends synchronously through Transport.send. Any
         * exception is caught, logged and stored in errorMessage with success set false, and false
         * is returned instead of throwing, so the loop in run carries on.
         */
        private boolean sendMail(InternetAddress toAddress, String siteName, String jobType) {
            logger.debug("Sending mail to: " + toAddress + " mail:\n" + htmlMessage);
            
            Properties props = new Properties();
            props.put("mail.smtp.host", alerts.getSmtpHost());
            props.setProperty("mail.host", alerts.getSmtpHost());
            props.setProperty("mail.transport.protocol", "smtp");
            props.put("mail.smtp.port", alerts.getSmtpPort());
            // JavaMail timeouts are in milliseconds: 10 seconds to connect and 10 seconds per
            // socket read, so an unreachable server fails this recipient instead of holding the
            // thread.
            props.put("mail.smtp.connectiontimeout", "10000");
            props.put("mail.smtp.timeout", "10000");

            Session mailSession;
            String username = alerts.getSmtpUsername();
            String password = alerts.getSmtpPassword();
            
            // With authentication on, the session gets an Authenticator that returns the stored
            // username and password. The authentication type, compared without regard to case,
            // then adds properties: "tls" turns on STARTTLS, "ssl" switches to the smtps protocol
            // with SSL on the configured port, and "none" sets mail.smtp.auth alone. Any other
            // value adds nothing.
            if (alerts.getUseSmtpAuthentication()) {
                mailSession = Session.getInstance(props, new Authenticator() {
                        protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication(username, password);
                        }
                });
                if (alerts.getSmtpAuthenticationType().equalsIgnoreCase("tls")) {
                        props.put("mail.smtp.auth", "true");
                        props.put("mail.smtp.starttls.enable", "true");
                } else if (alerts.getSmtpAuthenticationType().equalsIgnoreCase("ssl")) {
                        props.put("mail.smtp.auth", "true");
                        props.setProperty("mail.transport.protocol", "smtps");
                        props.put("mail.smtp.socketFactory.port", alerts.getSmtpPort());
                        props.put("mail.smtp.socketFactory.fallback", "false");
                        props.put("mail.smtp.ssl.enable", "true");
                } else if (alerts.getSmtpAuthenticationType().equalsIgnoreCase("none")) {
                        props.put("mail.smtp.auth", "true");
                }
            } else {
                // Without authentication the session is created with no Authenticator.
                mailSession = Session.getInstance(props, null);
            }


            MimeMessage simpleMessage = new MimeMessage(mailSession);
            try {
                simpleMessage.setFrom(fromAddress);

                simpleMessage.setRecipient(Message.RecipientType.TO, toAddress);
                //check if the message is test and act from there
                if (EmailManager.this.isTestMessage(siteName,subject)) {
                    simpleMessage.setSubject("BackBox - This is a Test from BackBox ");

                } else {
                    // Suffix for job mails, e.g. failedDevicesCount 2 gives " (2 failed devices)";
                    // zero leaves it empty.
                    String failedStr = "";
                    if (failedDevicesCount > 0)
                    {
                        failedStr = " (" + failedDevicesCount + " failed devices)";
                    }

                    // Job notifications carry jobType, so the subject names the site; "Compliance"
                    // in the job type is shown as "Harmonization", e.g. jobType "Nightly -
                    // Compliance" becomes "Nightly - Harmonization".
                    if (!StringUtils.isEmpty(jobType)) {
                        simpleMessage.setSubject("Backbox - " + jobType.replace("Compliance", "Harmonization") + " Job Update for Site: " + siteName + failedStr);

                    } else {
                        //we use subject
                        simpleMessage.setSubject("Backbox - " + subject+failedStr);
                    }
                }

                // Non-test mails choose among four layouts by fileToSend and setHtmlBoyd; each
                // branch sends on its own.
                if (!EmailManager.this.isTestMessage(siteName,subject)) {

                    MimeMultipart multipart = new MimeMultipart();
                    MimeBodyPart attachmentPart = new MimeBodyPart();
                    if (fileToSend != null) {
                        // "noDevices" is a marker name: the recipient gets a fixed plain-text line
                        // and no attachment.
                        if (fileToSend.getName().equalsIgnoreCase("noDevices")) {
                            simpleMessage.setText("there is no checkpoint devices");
                            Transport.send(simpleMessage);

                        } else if (fileToSend.getName().contains("backup_job")) {
                            MimeBodyPart fileAttachmentBodyPart = new MimeBodyPart();
                            fileAttachmentBodyPart.setDataHandler(new DataHandler(new FileDataSource(fileToSend)));
                            fileAttachmentBodyPart.setFileName(fileToSend.getName());
                            multipart.addBodyPart(fileAttachmentBodyPart);

                            MimeBodyPart htmlMessageBodyPart = new MimeBodyPart();
                            htmlMessageBodyPart.setContent(htmlMessage, "text/html; charset=utf-8");
                            multipart.addBodyPart(htmlMessageBodyPart);

                            simpleMessage.setContent(multipart);
                            Transport.send(simpleMessage);

                        } else {
                            // Any other file, such as an Excel or PDF report, is attached on its
                            // own with no text part.
                            attachmentPart.attachFile(fileToSend);
                            multipart.addBodyPart(attachmentPart);
                            simpleMessage.setContent(multipart);
                            Transport.send(simpleMessage);
                        }
                    } else {
                        if (setHtmlBoyd) {
                            simpleMessage.setContent(htmlMessage, "text/html; charset=utf-8");
                            Transport.send(simpleMessage);
                        } else {
                            // With no file and no HTML flag, generatePDF renders the HTML into a
                            // temporary PDF that is attached and deleted after this recipient's
                            // send; the next recipient renders a new copy.
                            File pdf = com.dornerel.backbox.fileUtls.FileUtils.generatePDF("email", htmlMessage, "report", 0);

                            attachmentPart.attachFile(pdf);
                            multipart.addBodyPart(attachmentPart);
                            simpleMessage.setContent(multipart);
                            Transport.send(simpleMessage);
                            if (pdf.exists()) {
                                pdf.delete();
                            }
                        }

                    }
                } else {
                    // Test messages carry htmlMessage as plain text, with no HTML part or
                    // attachment.
                    simpleMessage.setText(htmlMessage);
                    Transport.send(simpleMessage);
                }

                logger.debug("Sent mail to: " + toAddress + " mail:\n" + htmlMessage);
                return true;
            } catch (Exception e) {
                logger.error("Failed to send mail", e);
                success = false;
                errorMessage = e.getMessage();
                return false;
            }
        }
    }
    
    
    /**
     * True only when siteName is null or empty and subject is null: (null, null) and ("", null)
     * are tests, ("", "Users Report") is not.
     */
    private boolean isTestMessage(String siteName,String subject){
        return ("".equals(siteName) || siteName == null) && subject == null ;
    }

    private class AsyncSendmailOfBackupAgeReport implements Runnable // sendmail
    {
        private AlertEntry alerts;
        private InternetAddress fromAddress;
        private List<InternetAddress> toAddres;
        private String htmlMessage;

        public AsyncSendmailOfBackupAgeReport(AlertEntry alerts_, InternetAddress fromAddress_, ArrayList<InternetAddress> toAddres_, String htmlMessage_) {
            alerts = alerts_;
            fromAddress = fromAddress_;
            toAddres = toAddres_;
            htmlMessage = htmlMessage_;
        }

        @Override
        public void run() {
            for (InternetAddress ia : toAddres) {
                sendMail(ia);
            }
        }

        private boolean sendMail(InternetAddress toAddress) {
            Properties props = new Properties();
            props.put("mail.smtp.host", alerts.getSmtpHost());
            props.put("mail.smtp.port", alerts.getSmtpPort());
            Session mailSession = Session.getDefaultInstance(props);
            MimeMessage simpleMessage = new MimeMessage(mailSession);
            try {
                simpleMessage.setFrom(fromAddress);

                simpleMessage.setRecipient(Message.RecipientType.TO, toAddress);
                simpleMessage.setSubject("BackBox Backup Age Report");

                simpleMessage.setContent(htmlMessage, "text/html");

                Transport.send(simpleMessage);

                return true;
            } catch (MessagingException e) {
                logger.error("Failed to send mail", e);
                return false;
            }
        }
    }

    // CUSTOM REPORT
    public synchronized boolean sendCustomReportInMail(int userSite, int reportId, String fullStatusOrGroupOrType, List<Notification> notificationListToSend, int siteId, String failedOnlyOrFullReport) throws Exception {
        // select report data
        String mailToSend = getCustomReport(userSite, reportId, fullStatusOrGroupOrType, siteId, failedOnlyOrFullReport);
        // Title suffix by report mode. "Group", "Type" and "hiddenipstatus" are checked first, so
        // "failedOnly" adds " - Failed" only for other modes: ("status", "failedOnly") gives
        // "Device Backup Status Report - Failed", while ("Group", "failedOnly") gives the By Group
        // title. The method is synchronized on this bean, so concurrent report builds run one at a
        // time.
        String reportTitle = "Device Backup Status Report";
        if (fullStatusOrGroupOrType.equalsIgnoreCase("Group")) {
            reportTitle = reportTitle + " - By Group";
        } else if (fullStatusOrGroupOrType.equalsIgnoreCase("Type")) {
            reportTitle = reportTitle + " - By Type";
        } else if (fullStatusOrGroupOrType.equalsIgnoreCase("hiddenipstatus")) {
            reportTitle = reportTitle + " - Hidden IP Addresses";
        } else if (failedOnlyOrFullReport.equalsIgnoreCase("failedOnly")) {
            reportTitle = reportTitle + " - Failed";
        }

        // open threads and send mails
        openThreadAndSendMailAndNotifications(reportTitle, notificationListToSend, mailToSend);

        // true only means the sending thread was started; that thread mails the HTML as a PDF
        // attachment and only logs delivery failures.
        return true;
    }

    /**
     * Renders a device backup status report as HTML. A user bound to a site (userSite above 0) can
     * only get that site: userSite 2 with siteId 4 yields an empty string before any query. The
     * data is fetched first, then the mode picks the template: "Group" and "Type" wrap the rows
     * per group or product type, while "Full", "status", "failedstatus" and "hiddenipstatus" list
     * them flat. A null or unrecognised mode returns null.
     */
    public String getCustomReport(int userSite, int reportId, String fullStatusOrGroupOrType, int siteId, String failedOnlyOrFullReport) throws Exception {
        if (userSite > 0 && userSite != siteId) {
            return "";
        }

        List<CustomReport> dataList = reportManager.selectCustomReportBySiteId(userSite, siteId, reportId, failedOnlyOrFullReport);

        if (null == fullStatusOrGroupOrType) {
            return null;
        } else {
            String nameOfHtmlFile;
            Object dataObjectForMail;
            if ("Group".equalsIgnoreCase(fullStatusOrGroupOrType) || "Type".equalsIgnoreCase(fullStatusOrGroupOrType)) {
                // create the wrapper of the report in group / type scenario
                GroupOrTypeWrapperForCustomReportInMail customReportObjInMail = new GroupOrTypeWrapperForCustomReportInMail(fullStatusOrGroupOrType);

                // build the wrapper contain all the group / type element and their elements inside of it.
                dataObjectForMail = buildGroupOrTypeReportWrapper(fullStatusOrGroupOrType, customReportObjInMail, dataList);

                // specify the correct html file name to base the HTML on.
                nameOfHtmlFile = "device_group_or_type_report.html";
            } else if ("Full".equalsIgnoreCase(fullStatusOrGroupOrType) || "status".equalsIgnoreCase(fullStatusOrGroupOrType) || "failedstatus".equalsIgnoreCase(fullStatusOrGroupOrType) || "hiddenipstatus".equalsIgnoreCase(fullStatusOrGroupOrType)) {
                // create status element from the devicesList
                dataObjectForMail = buildStatusReport(dataList, fullStatusOrGroupOrType);

                // specify the correct html file name to base the HTML on.
                if ("hiddenipstatus".equalsIgnoreCase(fullStatusOrGroupOrType)) {
                    // The hidden IP mode shares the flat status wrapper but uses its own template.
                    nameOfHtmlFile = "device_hidden_ip_status_report.html";
                } else {
                    nameOfHtmlFile = "device_full_status_report.html";
                }
            } else {
                return null;
            }

            return generateMail(nameOfHtmlFile, dataObjectForMail);
        }
    }

    /**
     * Only the exact, case-sensitive values "full" and "failedOnly" send anything, each with its
     * own title used in both the subject and the report. Any other value sends nothing and still
     * returns true.
     */
    public synchronized boolean sendHealthReportMail(int userSite, String failedOnlyOrFullReport, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        if ("full".equals(failedOnlyOrFullReport)) {
            openThreadAndSendMailAndNotifications("Device Health Report", notificationListToSend, getHealthReport(userSite, siteId, reportId, failedOnlyOrFullReport, "Device Health Report"));
        } else if ("failedOnly".equals(failedOnlyOrFullReport)) {
            openThreadAndSendMailAndNotifications("Device Health - Failed Checks Report", notificationListToSend, getHealthReport(userSite, siteId, reportId, failedOnlyOrFullReport, "Device Health - Failed Checks Report"));
        }
        return true;
    }

    /**
     * Renders the monitor results for the site, filtered in ReportManager by
     * failedOnlyOrFullReport, with reportTitle carried inside the template data.
     */
    public String getHealthReport(int userSite, int siteId, int reportId, String failedOnlyOrFullReport, String reportTitle) throws Exception {
        return generateMail("device_health_report.html", new DeviceMonitorReportData(reportTitle, reportManager.selectMonitorReportBySiteId(userSite, siteId, reportId, failedOnlyOrFullReport)));
    }

    /**
     * The HTML from getDeviceDetailsReport goes through openThreadAndSendMailAndNotifications and
     * so reaches recipients as a PDF attachment.
     */
    public boolean sendDeviceDetailsMail(int userSite, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        openThreadAndSendMailAndNotifications("Device Details Report", notificationListToSend, getDeviceDetailsReport(userSite, siteId, reportId));
        return true;
    }

    public String getDeviceDetailsReport(int userSite, int siteId, int reportId) throws Exception {
        return generateMail("device_details.html", reportManager.selectDeviceDetailsReportToEmail(userSite, siteId, reportId));
    }

    /**
     * Mails the inventory as an Excel workbook rather than the HTML from getInventoryReport.
     * AsyncSendmail attaches it and deletes it after the last recipient unless its name matches
     * one of the markers in run.
     */
    public boolean sendInventoryMail(int userSite, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        File file = excelManager.getInventoryExcelReport(userSite, siteId, reportId, "Inventory Report");
        // open threads and send mails
        openThreadAndSendReportWithFile("Inventory Report", notificationListToSend, file);
        return true;
    }

    /**
     * Returns the product-level headline rows without rendering, for callers that need the data
     * itself.
     */
    public List<InventoryHeadlineReport> getInventoryData(int userSite, int siteId, int reportId) throws Exception {
        return reportManager.selectInventoryReportFirstHeadlineProductLevel(userSite, siteId, reportId);
    }

    /**
     * Same query as getInventoryData, wrapped in a list object and rendered with
     * inventory_report.html.
     */
    public String getInventoryReport(int userSite, int siteId, int reportId) throws Exception {
        return generateMail("inventory_report.html", new InventoryHeadlineReportObjList(reportManager.selectInventoryReportFirstHeadlineProductLevel(userSite, siteId, reportId)));
    }

    /**
     * The users list is rendered with users_report.html and mailed as a PDF; getUsersReport
     * renders the same template for callers that want the HTML.
     */
    public boolean sendUsersReportMail(int userSite, List<Notification> notificationListToSend, int siteId) throws Exception {
        openThreadAndSendMailAndNotifications("Users Report", notificationListToSend, generateMail("users_report.html", new UserReportToMailObjList(reportManager.selectAllUsers4mailReport(userSite, siteId))));
        return true;
    }

    /**
     * Archive ids for the site and report are rendered and mailed as a PDF; getAWSArchivesReport
     * returns the same HTML without sending.
     */
    public boolean sendAWSArchivesReportMail(int userSite, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        openThreadAndSendMailAndNotifications("AWS Archives", notificationListToSend, generateMail("aws_archives_report.html", new AWSArchiveReportToMailObjList(reportManager.selectAllAWSArchivesIds4mailReport(userSite, siteId, reportId))));
        return true;
    }

    public String getUsersReport(int userSite, int siteId) throws Exception {
        return generateMail("users_report.html", new UserReportToMailObjList(reportManager.selectAllUsers4mailReport(userSite, siteId)));
    }

    public String getAWSArchivesReport(int userSite, int siteId, int reportId) throws Exception {
        return generateMail("aws_archives_report.html", new AWSArchiveReportToMailObjList(reportManager.selectAllAWSArchivesIds4mailReport(userSite, siteId, reportId)));
    }

    /**
     * License rows for the site are rendered with license_report.html and mailed as a PDF;
     * getLicenseReport returns the same HTML.
     */
    public boolean sendLicenseReportMail(int userSite, List<Notification> notificationListToSend, int siteId) throws Exception {
        openThreadAndSendMailAndNotifications("License Report", notificationListToSend, generateMail("license_report.html", new LicenseReportToMailObjList(reportManager.selectAllLicense4mailReport(userSite, siteId))));
        return true;
    }

    public String getLicenseReport(int userSite, int siteId) throws Exception {
        return generateMail("license_report.html", new LicenseReportToMailObjList(reportManager.selectAllLicense4mailReport(userSite, siteId)));
    }

    /**
     * Builds the licenses and contracts workbook through a locally created ExcelManager and mails
     * it as an attachment under that title.
     */
    public boolean sendCheckpointReportMail(int userSite, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        ExcelManager em = new ExcelManager();
        File file = em.createExcelCheckpointReportFile(userSite, siteId, reportId);
        openThreadAndSendReportWithFile("Checkpoint Licenses / Contracts Report", notificationListToSend, file);
        return true;
    }

    /**
     * Like sendHealthReportMail: only "full" and "failedOnly" send, each with its own title, and
     * any other value returns true without sending.
     */
    public synchronized boolean sendComplianceReportMail(int userSite, String failedOnlyOrFullReport, List<Notification> notificationListToSend, int siteId, int reportId) throws Exception {
        if ("full".equals(failedOnlyOrFullReport)) {
            openThreadAndSendMailAndNotifications("Device Harmonization Report", notificationListToSend, getComplianceReport(userSite, siteId, reportId, failedOnlyOrFullReport, "Device Harmonization Report"));
        } else if ("failedOnly".equals(failedOnlyOrFullReport)) {
            openThreadAndSendMailAndNotifications("Device Harmonization - Failed Devices Report", notificationListToSend, getComplianceReport(userSite, siteId, reportId, failedOnlyOrFullReport, "Device Harmonization - Failed Devices Report"));
        }
        return true;
    }

    public String getComplianceReport(int userSite, int siteId, int reportId, String failedOnlyOrFullReport, String reportTitle) throws Exception {
        // Rolls per-device results up three levels. reportData maps harmonization name to category
        // to signature to device id to its history. For each signature, device statuses give
        // SUCCESS, SUSPECT and FAILURE percentages, and the signature counts as failed if any
        // device failed, else suspect if any was suspect, else successful. Categories get
        // percentages over their signatures and each harmonization over its categories, by the
        // same worst-status rule. Data is queried for userSite when it is above 0, otherwise for
        // siteId.
        Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> reportData = complianceJobManager.getComplianceDataForReport((userSite > 0 ? userSite : siteId), reportId, "failedOnly".equals(failedOnlyOrFullReport));

        // The output maps mirror reportData's nesting: by harmonization, by harmonization and
        // category, and by harmonization, category and signature. Each leaf maps a status name to
        // a whole percentage.
        Map<String, Map<String, Integer>> complianceSuccessPercentages = new HashMap<>();
        Map<String, Map<String, Map<String, Integer>>> categorySuccessPercentages = new HashMap<>();
        Map<String, Map<String, Map<String, Map<String, Integer>>>> signatureSuccessPercentages = new HashMap<>();

        for (String compliance : reportData.keySet()) {
            Map<String, Integer> complianceStatistics = complianceSuccessPercentages.get(compliance);
            if (null == complianceStatistics) {
                complianceStatistics = new HashMap<>();
            }
            Map<String, Map<String, Integer>> complianceCategoryStatistics = categorySuccessPercentages.get(compliance);
            if (null == complianceCategoryStatistics) {
                complianceCategoryStatistics = new HashMap<>();
            }
            Map<String, Map<String, Map<String, Integer>>> complianceSignatureStatistics = signatureSuccessPercentages.get(compliance);
            if (null == complianceSignatureStatistics) {
                complianceSignatureStatistics = new HashMap<>();
            }
            int complianceSuccess = 0, complianceSuspect = 0, complianceFailure = 0;
            Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> categoryMap = reportData.get(compliance);
            for (String category : categoryMap.keySet()) {
                Map<String, Integer> categoryStatistics = complianceCategoryStatistics.get(category);
                if (null == categoryStatistics) {
                    categoryStatistics = new HashMap<>();
                }
                Map<String, Map<String, Integer>> categorySignaturesStatistics = complianceSignatureStatistics.get(category);
                if (null == categorySignaturesStatistics) {
                    categorySignaturesStatistics = new HashMap<>();
                }
                int categorySuccess = 0, categorySuspect = 0, categoryFailure = 0;
                Map<String, Map<Integer, ComplianceHistoryForReport>> signatureMap = categoryMap.get(category);
                for (String signature : signatureMap.keySet()) {
                    Map<String, Integer> signatureStatistics = categorySignaturesStatistics.get(signature);
                    if (null == signatureStatistics) {
                        signatureStatistics = new HashMap<>();
                    }
                    int signatureSuccess = 0, signatureSuspect = 0, signatureFailure = 0;
                    Map<Integer, ComplianceHistoryForReport> deviceMap = signatureMap.get(signature);
                    // Statuses other than the three named ones are not counted at any level.
                    for (Integer device : deviceMap.keySet()) {
                        ComplianceHistoryForReport currHistory = deviceMap.get(device);
                        if ("SUCCESS".equals(currHistory.getStatus())) {
                            signatureSuccess++;
                        } else if ("SUSPECT".equals(currHistory.getStatus())) {
                            signatureSuspect++;
                        } else if ("FAILURE".equals(currHistory.getStatus())) {
                            signatureFailure++;
                        }
                    }
                    // A signature with no counted device is skipped, so the division below never
                    // sees zero, and it does not count toward its category.
                    if (((signatureSuccess + signatureSuspect + signatureFailure) == 0)) {
                        continue;
                    }
                    // Integer division truncates, so the three values need not sum to 100: 2
                    // SUCCESS, 1 SUSPECT and 0 FAILURE give 66, 33 and 0.
                    signatureStatistics.put("SUCCESS", (signatureSuccess * 100) / (signatureSuccess + signatureSuspect + signatureFailure));
                    signatureStatistics.put("SUSPECT", (signatureSuspect * 100) / (signatureSuccess + signatureSuspect + signatureFailure));
                    signatureStatistics.put("FAILURE", (signatureFailure * 100) / (signatureSuccess + signatureSuspect + signatureFailure));

                    categorySignaturesStatistics.put(signature, signatureStatistics);

                    // Worst status wins: a signature with 5 SUCCESS devices and 1 FAILURE device
                    // counts as one failed signature for its category.
                    if (signatureFailure > 0) {
                        categoryFailure++;
                    } else if (signatureSuspect > 0) {
                        categorySuspect++;
                    } else if (signatureSuccess > 0) {
                        categorySuccess++;
                    }
                }
                // A category with no counted signature gets no entry in either category map and
                // adds nothing at the harmonization level.
                if (((categorySuccess + categorySuspect + categoryFailure) == 0)) {
                    continue;
                }
                categoryStatistics.put("SUCCESS", (categorySuccess * 100) / (categorySuccess + categorySuspect + categoryFailure));
                categoryStatistics.put("SUSPECT", (categorySuspect * 100) / (categorySuccess + categorySuspect + categoryFailure));
                categoryStatistics.put("FAILURE", (categoryFailure * 100) / (categorySuccess + categorySuspect + categoryFailure));

                complianceCategoryStatistics.put(category, categoryStatistics);
                complianceSignatureStatistics.put(category, categorySignaturesStatistics);

                // The same worst-status rule lifts each category into the harmonization's counts,
                // e.g. categories failed, suspect and successful give 33, 33 and 33.
                if (categoryFailure > 0) {
                    complianceFailure++;
                } else if (categorySuspect > 0) {
                    complianceSuspect++;
                } else if (categorySuccess > 0) {
                    complianceSuccess++;
                }
            }
            // A harmonization with no counted category is left out of all three output maps,
            // though it stays in reportData.
            if (((complianceSuccess + complianceSuspect + complianceFailure) == 0)) {
                continue;
            }
            complianceStatistics.put("SUCCESS", (complianceSuccess * 100) / (complianceSuccess + complianceSuspect + complianceFailure));
            complianceStatistics.put("SUSPECT", (complianceSuspect * 100) / (complianceSuccess + complianceSuspect + complianceFailure));
            complianceStatistics.put("FAILURE", (complianceFailure * 100) / (complianceSuccess + complianceSuspect + complianceFailure));

            complianceSuccessPercentages.put(compliance, complianceStatistics);
            categorySuccessPercentages.put(compliance, complianceCategoryStatistics);
            signatureSuccessPercentages.put(compliance, complianceSignatureStatistics);
        }

        // The title, the raw nested data and the three percentage maps go to
        // device_compliance_report.html as one ComplianceReportData.
        return generateMail("device_compliance_report.html", new ComplianceReportData(reportTitle, reportData, complianceSuccessPercentages, categorySuccessPercentages, signatureSuccessPercentages));
    }

    /**
     * "FULL", "status" and "hiddenIpStatus" (any case) are all labelled "Full"; anything else,
     * which from getCustomReport means "failedstatus", is labelled "failedstatus". Each row then
     * has its percentage filled and its dates formatted as text, in place, before rendering.
     */
    protected DeviceCustomReportInMail buildStatusReport(List<CustomReport> dataList, String fullStatusOrGroupOrType) {
        DeviceCustomReportInMail newStatusReport;
        if ("FULL".equalsIgnoreCase(fullStatusOrGroupOrType) || "status".equalsIgnoreCase(fullStatusOrGroupOrType) || "hiddenIpStatus".equalsIgnoreCase(fullStatusOrGroupOrType)) {
            newStatusReport = new DeviceCustomReportInMail("Full", dataList);
        } else // if failed status
        {
            newStatusReport = new DeviceCustomReportInMail("failedstatus", dataList);
        }

        for (CustomReport currentReport : newStatusReport.getListDevices()) {
            currentReport.enterAndUpdatePercentage();
            convertDateFieldsIntoString(currentReport);
        }

        return newStatusReport;
    }

    /**
     * This method adds, for each group / type name found in the data, a report holding the devices of that group / type.
     *
     * @param groupOrType to know if it is a type report scenario or group report scenario
     * @param customReportObjInMail the wrapper the group / type reports are added to
     * @param dataList the devices of the report
     */
    protected GroupOrTypeWrapperForCustomReportInMail buildGroupOrTypeReportWrapper(String groupOrType, GroupOrTypeWrapperForCustomReportInMail customReportObjInMail, List<CustomReport> dataList) {
        List<String> groupOrTypeNamesList = null;

        // The name list is keyed on the wrapper's own type, while the matching below uses
        // groupOrType; getCustomReport builds the wrapper from the same string, so the two agree
        // there.
        String theTypeOfTheReport = customReportObjInMail.getTypeOfReport();

        // build the list of all group/type names (names depend on the report type and of course not all of them if it is a status report)
        groupOrTypeNamesList = getGroupOrTypeNamesList(theTypeOfTheReport, dataList);

        // add a DeviceCustomReportInMail object for each ended up element of this group / type
        for (String currentGroupOrTypeName : groupOrTypeNamesList) {
            // Null, empty and single-space names get no section, so devices carrying such names
            // appear in no section of the report.
            if (currentGroupOrTypeName == null || "".equals(currentGroupOrTypeName) || " ".equals(currentGroupOrTypeName)) {
                continue;
            }

            DeviceCustomReportInMail newGroupOrTypeReport = new DeviceCustomReportInMail(currentGroupOrTypeName);

            // Each name scans the full dataList, so the work is names times rows. Matching is
            // exact and case-sensitive: groups "Core" and "core" form two sections.
            for (CustomReport currentReport : dataList) {
                if ("group".equalsIgnoreCase(groupOrType)) {
                    if (currentGroupOrTypeName.equals(currentReport.getGroupName())) {
                        newGroupOrTypeReport.getListDevices().add(currentReport);
                    }
                } else if ("type".equalsIgnoreCase(groupOrType)) {
                    if (currentGroupOrTypeName.equals(currentReport.getProductTypeName())) {
                        newGroupOrTypeReport.getListDevices().add(currentReport);
                    }
                }
            }

            customReportObjInMail.getList().add(newGroupOrTypeReport);
        }

        return customReportObjInMail;
    }

    /**
     * this method collates the list of all group/type names (names depend on the report type and of course not all of them if it is a status report)
     */
    protected List<String> getGroupOrTypeNamesList(String theTypeOfTheReport, List<CustomReport> dataList) {
        String currentGroupOrTypeInCurrentReport;
        List<String> groupOrTypeNamesList = new ArrayList<>();

        // Besides collecting names, this pass fills each row's percentage and date strings;
        // buildGroupOrTypeReportWrapper relies on that because it does not do so itself. Any type
        // other than "group" (ignoring case) reads product type names. Names are kept once each in
        // first-seen order and nulls are dropped, so rows with groups A, B, A and null give [A,
        // B].
        for (CustomReport currentReport : dataList) {
            currentGroupOrTypeInCurrentReport = null;

            currentReport.enterAndUpdatePercentage();
            convertDateFieldsIntoString(currentReport);

            if ("group".equalsIgnoreCase(theTypeOfTheReport)) {
                currentGroupOrTypeInCurrentReport = currentReport.getGroupName();
            } else {
                currentGroupOrTypeInCurrentReport = currentReport.getProductTypeName();
            }

            if (currentGroupOrTypeInCurrentReport != null && !findElementInList(groupOrTypeNamesList, currentGroupOrTypeInCurrentReport)) {
                groupOrTypeNamesList.add(currentGroupOrTypeInCurrentReport);
            }
        }

        return groupOrTypeNamesList;
    }

    /**
     * Fills the string forms of the backup dates of the report, using the configured date and time format.
     *
     * @param currentReportInLoop the report to update
     */
    protected void convertDateFieldsIntoString(CustomReport currentReportInLoop) {
        // The configured date format becomes a SimpleDateFormat pattern by changing "/" to "-",
        // dropping spaces and lowercasing D, e.g. "DD / MM / YYYY" becomes "dd-MM-YYYY". A time
        // format containing "12" selects the 12-hour pattern with AM/PM, and anything else the
        // 24-hour one. If reading the settings fails, both parts stay empty and the pattern is a
        // single space.
        String dateFormatToShow = "";
        String timeFormatToShow = "";

        try {
            DateEntry dateEntry = TimeAndDateManager.getDateEntry();

            dateFormatToShow = dateEntry.getDATE_FORMAT().replace("/", "-").replace(" ", "").replace("D", "d");

            if (dateEntry.getTIME_FORMAT().contains("12")) {
                timeFormatToShow = "hh:mm:ss a";
            } else {
                timeFormatToShow = "HH:mm:ss";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DateFormat dateFormat = new SimpleDateFormat(dateFormatToShow + " " + timeFormatToShow);

        // Missing dates are stored as "None" rather than left null.
        if (null != currentReportInLoop.getLast_success_backup()) {
            String dateInString = dateFormat.format(currentReportInLoop.getLast_success_backup());
            currentReportInLoop.setLast_success_backup_in_string(dateInString);
        } else {
            currentReportInLoop.setLast_success_backup_in_string("None");
        }

        if (null != currentReportInLoop.getLAST_BACKUPDATE()) {
            String dateInString = dateFormat.format(currentReportInLoop.getLAST_BACKUPDATE());
            currentReportInLoop.setLAST_BACKUPDATE_IN_STRING(dateInString);
        } else {
            currentReportInLoop.setLAST_BACKUPDATE_IN_STRING("None");
        }

    }

    // -------------------------------------------------------------------------------------------------------------------------
    // ------------- functions used at each type of reports -------------------------------
    // -------------------------------------------------------------------------------------------------------------------------

    /**
     * this is a general function used at each and all of the reports this function gets the data related to each report
     * + corresponding varaibles + some notification details
     *
     * it prepares all there needed for a thread of shooting the report email
     *
     * @param reportType - the type of the the report (used as the subject of the mail)
     * @param notificationListToSend - list of notifications to be sent
     * @param mailToSend - the data for the body of this mail
     */
    protected void openThreadAndSendMailAndNotifications(String reportType, List<Notification> notificationListToSend, String mailToSend) {

        // SMTP settings are read at send time, so a change to the alert settings applies to the
        // next mail. An invalid sender address is logged by fromAddress and leaves the sender null
        // instead of stopping the send.
        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;

        fromAddress = fromAddress(alerts);

        // NotificationManager is looked up in the application context on each call instead of
        // being held in a field.
        NotificationManager notifications = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");

        ArrayList<InternetAddress> toAddress = null;

        try {
            // A failure while resolving recipients is only logged, and toAddress then stays null.
            toAddress = setAddresses(notificationListToSend, notifications, false);
        } catch (Exception e) {
            logger.error("", e);
        }

        // startTheRelevantThread uses the five-argument AsyncSendmail, so report HTML reaches
        // recipients as a PDF attachment.
        startTheRelevantThread(reportType, alerts, fromAddress, toAddress, mailToSend);
    }

    /**
     * this is a general function used at report that including an attached file this function gets the data related to each
     * report + corresponding varaibles + some notification details
     *
     * it prepares all there needed for a thread of shooting the report email
     *
     * @param reportType - the type of the the report (used as the subject of the mail)
     * @param notificationListToSend - list of notifications to be sent
     * @param file - the file to attach to this mail
     */
    protected void openThreadAndSendReportWithFile(String reportType, List<Notification> notificationListToSend, File file) {

        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;

        fromAddress = fromAddress(alerts);

        NotificationManager notifications = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");

        ArrayList<InternetAddress> toAddress = null;

        try {
            toAddress = setAddresses(notificationListToSend, notifications, false);
        } catch (Exception e) {
            logger.error("", e);
        }

        Thread t = null;

        // An empty site name with a non-null subject makes the report title the subject. The file
        // is attached and then deleted after the last recipient unless its name contains
        // "backup_job" or equals "noDevices".
        t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddress, "", "", reportType, file));

        t.setName("sending " + reportType + " by mail");

        t.start();

    }

    /**
     * this function handles the corresponding data and starts a new corresponding thread for the report that is with a pdf
     * file
     *
     * opened thread in the end of the process of manipulation of the data to the corresponding lists
     *
     * @param reportType - the type of the the report (used as the subject of the mail)
     * @param alerts - the SMTP settings used to send the mail
     * @param fromAddress - address from which the email would be sent
     * @param toAddress - address to sent the message to (list)
     * @param mailToSend - current data to be sent in the mail
     */
    protected void startTheRelevantThread(String reportType, AlertEntry alerts, InternetAddress fromAddress, ArrayList<InternetAddress> toAddress, String mailToSend) {
        Thread t = null;

        // No site, job type or file is set, and the report type doubles as the mail subject.
        t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddress, mailToSend, reportType));

        // The thread name carries the report type, which identifies the sender thread in logs and
        // thread dumps.
        t.setName("sending " + reportType + " by mail");

        t.start();
    }

    // -------------------------------------------------------------------------------------------------------------------------

    /**
     * this function generates the html message for various types of reports
     *
     *
     * @param templateName - string of the name of the relevant html template, that will frame the eventual message
     * @param data - the object exposed to the template as "data"
     * @return String - the message generated, that will got sent on a later stage
     */
    protected String generateMailMessage(String templateName, Object data) {
        // A new VelocityEngine is built and initialised on each call with caching off, so
        // templates are re-read from templatePath every time. Any failure, including a missing
        // template, is logged and the fixed text "Failed to generate e-mail" is returned, and
        // callers then mail it like a normal body.
        try {
            VelocityEngine ve = new VelocityEngine();
            Properties props = new Properties();
            props.setProperty("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
            props.setProperty("file.resource.loader.cache", "false");
            props.setProperty("file.resource.loader.path", templatePath);
            ve.init(props);
            Template template = ve.getTemplate(templateName);

            VelocityContext context = new VelocityContext();
            context.put("data", data);
            StringWriter writer = new StringWriter();
            template.merge(context, writer);

            return writer.toString();
        } catch (Exception e) {
            logger.error("Failed to create email", e);
        }

        return "Failed to generate e-mail";
    }

    /****************************************
     *
     *
     * Backup part
     *
     ***************************************/
    @SuppressWarnings("unchecked")
    public boolean send(BackupJobHistory backupJobHistory, BackupJob backupJob, Map<Integer, Map<Integer, DeviceHistory>> deviceHistoryMap) {
        // Builds and mails the notification for a finished backup or task job. It checks the job's
        // notification, counts device statuses, reads site device totals and free disk space, and
        // builds one NotificationData per task, or one for a backup job. It then renders details
        // and summary HTML, splits recipients by their notification type and starts two threads.
        // It returns false when the last-backup query fails, disk space cannot be read or the
        // sender address is invalid, and true once the threads are started.
        NotificationManager notificationManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
        Notification notification = null;
        logger.debug("Email manager send mail - Started");
        try {
            logger.debug("Email manager send mail - get notification");
            notification = notificationManager.getNotificationById(backupJob.getSITE_ID(), backupJob.getNOTIFICATION_ID());
            logger.debug("Email manager send mail - get notification - done");
        } catch (Exception e) {
            logger.error("exception in generating mail notification", e);
        }

        logger.debug("Email manager send mail - get all items in job");
        List<Items_IN_BackupJob> inJobitems = getInJobItems_asDevices(backupJob.getSITE_ID(), backupJob.getBACKUP_JOB_ID());
        logger.debug("Email manager send mail - get all items in job - done");

        // notification configured without email - nothing to send
        if (null != notification && !notification.getEMAIL()) {
            return true;
        }

        // These totals come from each device's last backup of this job type and are reset inside
        // the per-task loop below, which recounts from deviceHistoryMap. A SQLException here ends
        // the method with false.
        int failedDevices = 0, suspectDevices = 0, successfulDevices = 0;
        try {

            logger.debug("Email manager send mail - loop through items in job");
            for (Items_IN_BackupJob items_asDevices : inJobitems) {
                DeviceHistory dh = dbBackupHistory.SelectLastBackup(items_asDevices.getITEM_ID(), backupJob.getType());
                if (dh.getSTATUS().equals("SUCCESS")) {
                    successfulDevices++;
                }
                if (dh.getSTATUS().equals("SUSPECT")) {
                    suspectDevices++;
                }
                if (dh.getSTATUS().equals("FAILURE")) {
                    failedDevices++;
                }

            }
            logger.debug("Email manager send mail - loop through items in job - done");

        } catch (SQLException e) {
            logger.error("exception in generating mail notification", e);
            return false;
        }

        // Scheduled, unscheduled and total device counts for the site; if the query fails or
        // returns null they stay 0 and the mail is still sent.
        int notScheduled = 0, scheduled = 0, allSystemDevicesSize = 0;
        int siteID = backupJob.getSITE_ID();

        NotificationConfiguration notificationCofiguration = new NotificationConfiguration();

        try {

            logger.debug("Email manager send mail - get device list with details");
            notificationCofiguration = dbDeviceManager.getNotificationConfigurationForSite(siteID);
            logger.debug("Email manager send mail - get device list with details - done");

            if (null != notificationCofiguration) {
                logger.debug("Email manager send mail - get scheduled");
                scheduled = notificationCofiguration.getScheduled();
                logger.debug("Email manager send mail - get scheduled - done");

                logger.debug("Email manager send mail - get unscheduled");
                notScheduled = notificationCofiguration.getUnscheduled();
                logger.debug("Email manager send mail - get unscheduled - done");


                logger.debug("Email manager send mail - get total size");
                allSystemDevicesSize = notificationCofiguration.getTotalSize();
                logger.debug("Email manager send mail - get total size - done");

            }
        } catch (SQLException e) {
            logger.error("exception in generating mail notification - failed to generate devices configuration ", e);
        }

        logger.debug("Email manager send mail - get operating system data");
        String freeDiskSpace = "";
        OperatingSystem os = new OperatingSystem();

        // df -P prints POSIX-format lines and -h readable sizes; tail keeps the /data line and awk
        // prints each field on its own line. Index 3 is therefore the fourth field, the available
        // space, e.g. "120G". Any error output, or an empty value, returns false and no mail is
        // sent.
        os.runCommand("df -Ph /data | tail -1 | awk '{ for(k = 1; k <= NF; k++) { print $k } }'");
        if (os.getListErr().size() > 0) {
            return false;
        } else {

            freeDiskSpace = os.getListResult().get(3);

            if (freeDiskSpace == null || freeDiskSpace.isEmpty()) {
                return false;
            }
        }
        logger.debug("Email manager send mail - get operating system data - done");

        BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");

        logger.debug("Email manager send mail - get list of in job devices ");
        List<Items_IN_BackupJob> itemsInJob = new ArrayList<Items_IN_BackupJob>();
        try {
            // If this lookup fails, itemsInJob stays empty, so every per-task device list is empty
            // too.
            itemsInJob = jobManager.get_IN_BackupJob_Items(backupJob.getSITE_ID(), backupJob.getBACKUP_JOB_ID());
        } catch (Exception e) {
            logger.error("failed to fetch items for backup job: " + backupJob.getBACKUP_JOB_ID());
        }
        logger.debug("Email manager send mail - get list of in job devices - done");

        List<NotificationData> notificationDatasList = new ArrayList<>();

        int tasksInTaskJobSize = backupJob.getTasksInTaskJob().size();
        int i = 0;
        // A do-while runs at least once, so a backup job, whose task list is empty, still produces
        // exactly one NotificationData with i at 0. A task job produces one per task, and i
        // selects that task in the task list.
        do {
            NotificationData notificationData = new NotificationData();

            notificationData.setJobName(backupJob.getNAME());

            if (JobTypeEnum.TASK == backupJob.getType() && backupJob.getTasksInTaskJob().size() > 0) {
                try {
                    // Task jobs append the task's name, so job "Weekly" with task "Config" becomes
                    // "Weekly: Config"; if the lookup fails, the plain job name is kept.
                    notificationData.setJobName(notificationData.getJobName() + ": " + taskManager.selectTaskById(backupJob.getTasksInTaskJob().get(i).getTaskId()).getName());
                } catch (Exception e) {
                    logger.error("Email manager send mail - failed to retrieve task job name ");
                }
            }

            logger.debug("Email manager send mail - loop through  list of in job devices ");
            List<Integer> idsList = new ArrayList<>();
            // Item type 0 is a device id used as is; any other type is treated as a group and
            // expanded to its devices in the notification's site. A failing group lookup only
            // skips that group.
            for (Items_IN_BackupJob item : itemsInJob) {
                if (item.getITEM_TYPE() == 0) {
                    idsList.add(item.getITEM_ID());
                } else {
                    List<Device> deviceList = null;
                    try {
                        deviceList = deviceManager.getAllDevicesInGroup(notification.getSITE_ID(), item.getITEM_ID());
                    } catch (Exception e) {
                        logger.error("failed to fetch devices for group: " + item.getITEM_ID());
                    }
                    if (null != deviceList) {
                        for (Device de : deviceList) {
                            idsList.add(de.getDEVICE_ID());
                        }
                    }
                }
            }
            logger.debug("Email manager send mail - loop through  list of in job devices - done");

            // Counts restart for each task, so every NotificationData reports only its own task;
            // after the loop, failedDevices holds the last entry's count, which goes into both
            // subjects.
            failedDevices = 0;
            successfulDevices = 0;
            suspectDevices = 0;

            List<DeviceToShow> successfulDevicesToShow = new ArrayList<DeviceToShow>();
            List<DeviceToShow> failureDevicesToShow = new ArrayList<DeviceToShow>();
            List<DeviceToShow> suspectDevicesToShow = new ArrayList<DeviceToShow>();

            try {
                logger.debug("Email manager send mail - get all devices to show devices ");
                List<DeviceToShow> deviceToShows = dbDeviceManager.selectAllToShow(idsList, 0);
                logger.debug("Email manager send mail - get all devices to show devices - done");

                if (null != deviceToShows) {
                    logger.debug("Email manager send mail - loop through all devices to show devices ");

                    for (DeviceToShow deviceToShow : deviceToShows) {
                        // deviceHistoryMap is keyed first by task id for task jobs, or by 0 for
                        // other jobs, and then by device id. A device with no history entry gets
                        // no size, status or change flag and is in none of the three status lists,
                        // but it stays in the full device list.
                        int mapKey = 0;

                        if (backupJob.getType() == JobTypeEnum.TASK) {
                            mapKey = backupJob.getTasksInTaskJob().get(i).getTaskId();
                        }

                        DeviceHistory deviceHistory = deviceHistoryMap.get(mapKey).get(deviceToShow.getDEVICE_ID());
                        if (null != deviceHistory) {

                            deviceToShow.setBackupSize(com.dornerel.backbox.commons.FileUtils.readableFileSize(deviceHistory.getFILESIZE()));

                            if ("SUCCESS".equals(deviceHistory.getSTATUS())) {
                                successfulDevices++;
                                successfulDevicesToShow.add(deviceToShow);
                            }
                            if ("FAILURE".equals(deviceHistory.getSTATUS())) {
                                failedDevices++;
                                failureDevicesToShow.add(deviceToShow);
                            }
                            if ("SUSPECT".equals(deviceHistory.getSTATUS())) {
                                suspectDevices++;
                                suspectDevicesToShow.add(deviceToShow);
                            }

                            // isDiffer is a bit set checked in order: bit 0 (1) shows "From
                            // Previous", bit 1 (2) "From Baseline" and bit 2 (4) "Startup -
                            // Running". The first set bit wins, so 6 shows "From Baseline"; failed
                            // backups, and values with none of these bits, show "No".
                            if ((deviceHistory.getIsDiffer() & (1 << 0)) == 1 << 0 && !"FAILURE".equals(deviceHistory.getSTATUS())) {
                                deviceToShow.setConfigurationChanged("From Previous");
                            } else if ((deviceHistory.getIsDiffer() & (1 << 1)) == 1 << 1 && !"FAILURE".equals(deviceHistory.getSTATUS())) {
                                deviceToShow.setConfigurationChanged("From Baseline");
                            } else if ((deviceHistory.getIsDiffer() & (1 << 2)) == 1 << 2 && !"FAILURE".equals(deviceHistory.getSTATUS())) {
                                deviceToShow.setConfigurationChanged("Startup - Running");
                            } else {
                                deviceToShow.setConfigurationChanged("No");
                            }
                        }

                        if (null == deviceToShow.getGroupName() || deviceToShow.getGroupName().isEmpty()) {
                            deviceToShow.setGroupName("");
                        }
                        if (null == deviceToShow.getProductTypeName() || deviceToShow.getProductTypeName().isEmpty()) {
                            deviceToShow.setProductTypeName("");
                        }

                        if (null != deviceHistory) {
                            deviceToShow.setFailureReason(deviceHistory.getSTATUSREASON());
                        }
                        // ---- if needed can be added here population process by product type
                        // , group. remember to add appropriate list and counters ------ //

                    }

                    logger.debug("Email manager send mail - loop through all devices to show devices - done");
                }

                // If any step in this block throws, the error is logged and the devices are left
                // unset on this entry.
                notificationData.setDevices(deviceToShows);
            } catch (Exception e) {
                logger.error("exception in generating mail notification", e);
            }

            logger.debug("Email manager send mail - preparing notification data ");
            String dateFormatToShow = "";
            String timeFormatToShow = "";

            try {
                DateEntry dateEntry = TimeAndDateManager.getDateEntry();

                // Same pattern derivation as convertDateFieldsIntoString, with an added guard for
                // a null time format.
                dateFormatToShow = dateEntry.getDATE_FORMAT().replace("/", "-").replace(" ", "").replace("D", "d");
                if (dateEntry.getTIME_FORMAT() != null && dateEntry.getTIME_FORMAT().contains("12")) {
                    timeFormatToShow = "hh:mm:ss a";
                } else {
                    timeFormatToShow = "HH:mm:ss";
                }

                // The expiration period is split on "/" into three parts. With the "MM / DD /
                // YYYY" display format the first two parts are swapped, so a/b/c shows as b-a-c;
                // otherwise it shows as a-b-c. Any failure here, including a missing license, is
                // printed and leaves the expiration unset, with the date patterns holding whatever
                // was set before the failure.
                String[] dateToShow = LicenseManager.getCurrentLicense().getExpirationPeriod().split("/");

                if (dateEntry.getDATE_FORMAT().contains("MM / DD / YYYY")) {
                    notificationData.setLicenseExpiration(dateToShow[1] + "-" + dateToShow[0] + "-" + dateToShow[2]);
                } else {
                    notificationData.setLicenseExpiration(dateToShow[0] + "-" + dateToShow[1] + "-" + dateToShow[2]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each count equals the size of the matching list, since both are updated together
            // above.
            notificationData.setSuccess_Devices(successfulDevicesToShow);
            notificationData.setSuccessfulDevices(successfulDevicesToShow.size());

            notificationData.setFailure_Devices(failureDevicesToShow);
            notificationData.setFailedDevices(failedDevices);

            staticFailedDevices = failedDevices;

            notificationData.setSuspect_Devices(suspectDevicesToShow);
            notificationData.setSuspectDevices(suspectDevices);

            notificationData.setProperlyConfigured(scheduled);

            // The job total comes from getInJobItems_asDevices, which counts direct devices plus
            // group members, so a device that is both listed and in a group counts twice.
            notificationData.setTotalDevicesInJob(inJobitems.size());
            notificationData.setTotalDevices(allSystemDevicesSize);

            notificationData.setNotScheduled(notScheduled);

            notificationData.setDiskSpace(freeDiskSpace);

            if (JobTypeEnum.TASK == backupJob.getType() && backupJob.getTasksInTaskJob().size() > 0) {
                // For task jobs, each task's own start and end times replace the job history,
                // looked up by task id and the job's session hash.
                backupJobHistory = dbBackupJobsManager.getTaskStartEndTimeInTaskJob(backupJob.getTasksInTaskJob().get(i).getTaskId(), backupJobHistory.getTaskJobSessionHash());
            }
            notificationData.setStartTime(backupJobHistory.getBEGINTIMESTAMP());
            notificationData.setEndTime(backupJobHistory.getENDTIMESTAMP());

            DateFormat dateFormat = new SimpleDateFormat(dateFormatToShow + " " + timeFormatToShow);
            // A missing start or end time shows as "--".
            notificationData.setStartTimeStr(backupJobHistory.getBEGINTIMESTAMP() != null ? dateFormat.format(backupJobHistory.getBEGINTIMESTAMP()) : "--");
            notificationData.setEndTimeStr(backupJobHistory.getENDTIMESTAMP() != null ? dateFormat.format(backupJobHistory.getENDTIMESTAMP()) : "--");

            notificationData.setSiteName("Global");

            // Site 0 is labelled "Global"; a positive id whose site cannot be read shows an empty
            // name.
            if (siteID > 0) {
                Site site = null;

                try {
                    site = dbSiteManager.selectById(siteID);
                } catch (SQLException e1) {
                    logger.error("", e1);
                }

                if (null != site) {
                    notificationData.setSiteName(site.getName());
                } else {
                    notificationData.setSiteName("");
                }
            }

            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

            // The duration is formatted with the HH:mm:ss clock pattern, and a null duration shows
            // "00:00:00".
            notificationData.setDuration(backupJobHistory.getDuration() != null ? df.format(backupJobHistory.getDuration()) : "00:00:00");
            notificationDatasList.add(notificationData);
            i++;

            logger.debug("Email manager send mail - preparing notification data - done");
        } while (i < tasksInTaskJobSize);

        //Decide which HTML the message create from the job type
        logger.debug("Email manager send mail - generating html message");
        String emailFileDetails = null;
        String emailFileSummary = null;
        String jobType = null;
        String htmlMessageDetails = null;
        String htmlMessageSummary = null;

        // Task jobs render all task entries together through the task_notification templates;
        // backup jobs have a single entry, index 0.
        if (JobTypeEnum.TASK == backupJob.getType()) {
            emailFileDetails = "task_notification.html";
            emailFileSummary = "task_notification_summary.html";
            jobType = "Task";
            htmlMessageDetails = generateMailMessage(emailFileDetails, new NotificationDataForTaskJob(notificationDatasList));
            htmlMessageSummary = generateMailMessage(emailFileSummary, new NotificationDataForTaskJob(notificationDatasList));
        } else {
            emailFileDetails = "backup_notification.html";
            emailFileSummary = "backup_notification_summary.html";
            jobType = "Backup";
            htmlMessageDetails = generateMailMessage(emailFileDetails, notificationDatasList.get(0));
            htmlMessageSummary = generateMailMessage(emailFileSummary, notificationDatasList.get(0));
        }

        logger.debug("Email manager send mail - generating html message - done");

        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;
        List<InternetAddress> toAddresDetails = new ArrayList<>();
        List<InternetAddress> toAddresSummary = new ArrayList<>();

        try {
            // An invalid sender address here stops the notification with false, whereas the report
            // path goes on with a null sender.
            fromAddress = new InternetAddress(alerts.getSmtpSenderAddress());
        } catch (AddressException e) {
            logger.error("exception in generating mail notification", e);
            return false;
        }

        NotificationManager notifications = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");

        logger.debug("Email manager send mail - get list of users in to notify ");
        List<NotificationUser> notificationUsers = null;
        try {
            notificationUsers = notifications.get_In_NotificationUsers(backupJob.getSITE_ID(), backupJob.getNOTIFICATION_ID());

        } catch (Exception e) {
            logger.error("", e);
        }
        logger.debug("Email manager send mail - get list of users in to notify - done ");

        logger.debug("Email manager send mail - loop through list of users in to notify ");
        String siteName = "";
        // Each user's notification type routes them: "summary" to the summary list, "details" to
        // the details list, and any other value to neither. A SQLException skips that user, and an
        // address that fails to parse is dropped without logging. siteName is taken from the first
        // NotificationData, since all entries carry the same site.
        for (NotificationUser notificationUser : notificationUsers) {
            int userID = notificationUser.getUSER_ID();
            String UsersEmail = "";
            String notificationType = "";

            try {
                notificationType = dbUsersManager.selectByUserID(siteID, userID).getNOTIFICATION_TYPE();
                UsersEmail = dbUsersManager.selectByUserID(siteID, userID).getEMAIL();
                siteName = notificationDatasList.get(0).getSiteName();
            } catch (SQLException e) {
                logger.error("", e);
                continue;
            }

            if (!(UsersEmail == null) && !UsersEmail.isEmpty()) {
                try {
                    if ("summary".equals(notificationType)) {
                        toAddresSummary.add(new InternetAddress(UsersEmail));
                    }
                    if ("details".equals(notificationType)) {
                        toAddresDetails.add(new InternetAddress(UsersEmail));
                    }
                } catch (AddressException e) {
                }
            }

        }

        logger.debug("Email manager send mail - loop through list of users in to notify - done");

        logger.debug("Email manager send mail - Starting new email thread");
        File fileToSend = null;
        
        // Only backup jobs can attach a diff zip; task jobs are sent without a file.
        if(jobType.equals("Backup")){
            fileToSend = getBackupDiffFilesZipOrDeleteIfNotNeeded(backupJobHistory.getID(), backupJob.getNAME(), backupJob.isSendDiffFilesInNotification()); 
        }

        // Both mails share fileToSend. The details thread does not delete it. The summary runs on
        // a second thread that first joins the details thread, so it sends only after the details
        // mail is done and then removes the zip folder. If that join is interrupted, the interrupt
        // flag is restored and the summary is sent at once.
        AsyncSendmail detailsMail = new AsyncSendmail(alerts, fromAddress, toAddresDetails, htmlMessageDetails, siteName, jobType, true, fileToSend);
        detailsMail.failedDevicesCount = failedDevices;
        detailsMail.deleteFileAfterSend = false;
        AsyncSendmail summaryMail = new AsyncSendmail(alerts, fromAddress, toAddresSummary, htmlMessageSummary, siteName, jobType, true, fileToSend);
        summaryMail.failedDevicesCount = failedDevices;
        Thread t = new Thread(detailsMail);
        Thread t1 = new Thread(() -> {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            summaryMail.run();
        });
        t.setName("backupJobDetailedNotificationThread");
        t.start();
        t1.setName("backupJobSummaryNotificationThread");
        t1.start();

        // true means both threads were started, not that any mail was delivered.
        return true;
    }

    /**
     * Sends the report of a finished compliance job to the users of the job's notification.
     *
     * @param complianceJob the job that finished
     * @param reportData the results of the job by compliance, category, signature and device
     * @return true if the mail thread was started
     */
    public boolean sendAfterComplianceJob(ComplianceJob complianceJob,
            Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> reportData) {

        // Same three-level roll-up as getComplianceReport: percentages per signature over devices,
        // per category over signatures and per harmonization over categories. Each signature or
        // category counts by its worst status, and empty ones are skipped.
        Map<String, Map<String, Integer>> complianceSuccessPercentages = new HashMap<>();
        Map<String, Map<String, Map<String, Integer>>> categorySuccessPercentages = new HashMap<>();
        Map<String, Map<String, Map<String, Map<String, Integer>>>> signatureSuccessPercentages = new HashMap<>();

        //build the data to be showed on mail
        for (String compliance : reportData.keySet()) {
            Map<String, Integer> complianceStatistics = complianceSuccessPercentages.get(compliance);
            if (null == complianceStatistics) {
                complianceStatistics = new HashMap<>();
            }

            Map<String, Map<String, Integer>> complianceCategoryStatistics = categorySuccessPercentages.get(compliance);
            if (null == complianceCategoryStatistics) {
                complianceCategoryStatistics = new HashMap<>();
            }

            Map<String, Map<String, Map<String, Integer>>> complianceSignatureStatistics = signatureSuccessPercentages.get(compliance);
            if (null == complianceSignatureStatistics) {
                complianceSignatureStatistics = new HashMap<>();
            }

            int complianceSuccess = 0, complianceSuspect = 0, complianceFailure = 0;

            Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> categoryMap
                    = reportData.get(compliance);

            for (String category : categoryMap.keySet()) {
                Map<String, Integer> categoryStatistics = complianceCategoryStatistics.get(category);

                if (null == categoryStatistics) {
                    categoryStatistics = new HashMap<>();
                }

                Map<String, Map<String, Integer>> categorySignaturesStatistics = complianceSignatureStatistics.get(category);

                if (null == categorySignaturesStatistics) {
                    categorySignaturesStatistics = new HashMap<>();
                }

                int categorySuccess = 0, categorySuspect = 0, categoryFailure = 0;

                Map<String, Map<Integer, ComplianceHistoryForReport>> signatureMap
                        = categoryMap.get(category);

                for (String signature : signatureMap.keySet()) {

                    Map<String, Integer> signatureStatistics = categorySignaturesStatistics.get(signature);

                    if (null == signatureStatistics) {
                        signatureStatistics = new HashMap<>();
                    }

                    int signatureSuccess = 0, signatureSuspect = 0, signatureFailure = 0;

                    Map<Integer, ComplianceHistoryForReport> deviceMap
                            = signatureMap.get(signature);

                    for (Integer device : deviceMap.keySet()) {
                        ComplianceHistoryForReport currHistory = deviceMap.get(device);

                        if ("SUCCESS".equals(currHistory.getStatus())) {
                            signatureSuccess++;
                        } else if ("SUSPECT".equals(currHistory.getStatus())) {
                            signatureSuspect++;
                        } else if ("FAILURE".equals(currHistory.getStatus())) {
                            signatureFailure++;
                        }
                    }

                    if (((signatureSuccess + signatureSuspect + signatureFailure) == 0)) {
                        continue;
                    }

                    // Truncating division, e.g. 1 SUCCESS and 2 FAILURE devices give 33, 0 and 66.
                    signatureStatistics.put("SUCCESS", (signatureSuccess * 100) / (signatureSuccess + signatureSuspect + signatureFailure));
                    signatureStatistics.put("SUSPECT", (signatureSuspect * 100) / (signatureSuccess + signatureSuspect + signatureFailure));
                    signatureStatistics.put("FAILURE", (signatureFailure * 100) / (signatureSuccess + signatureSuspect + signatureFailure));
                    categorySignaturesStatistics.put(signature, signatureStatistics);

                    if (signatureFailure > 0) {
                        categoryFailure++;
                    } else if (signatureSuspect > 0) {
                        categorySuspect++;
                    } else if (signatureSuccess > 0) {
                        categorySuccess++;
                    }
                }

                if (((categorySuccess + categorySuspect + categoryFailure) == 0)) {
                    continue;
                }

                categoryStatistics.put("SUCCESS", (categorySuccess * 100) / (categorySuccess + categorySuspect + categoryFailure));
                categoryStatistics.put("SUSPECT", (categorySuspect * 100) / (categorySuccess + categorySuspect + categoryFailure));
                categoryStatistics.put("FAILURE", (categoryFailure * 100) / (categorySuccess + categorySuspect + categoryFailure));
                complianceCategoryStatistics.put(category, categoryStatistics);
                complianceSignatureStatistics.put(category, categorySignaturesStatistics);

                if (categoryFailure > 0) {
                    complianceFailure++;
                } else if (categorySuspect > 0) {
                    complianceSuspect++;
                } else if (categorySuccess > 0) {
                    complianceSuccess++;
                }
            }

            if (((complianceSuccess + complianceSuspect + complianceFailure) == 0)) {
                continue;
            }

            complianceStatistics.put("SUCCESS", (complianceSuccess * 100) / (complianceSuccess + complianceSuspect + complianceFailure));
            complianceStatistics.put("SUSPECT", (complianceSuspect * 100) / (complianceSuccess + complianceSuspect + complianceFailure));
            complianceStatistics.put("FAILURE", (complianceFailure * 100) / (complianceSuccess + complianceSuspect + complianceFailure));

            complianceSuccessPercentages.put(compliance, complianceStatistics);
            categorySuccessPercentages.put(compliance, complianceCategoryStatistics);
            signatureSuccessPercentages.put(compliance, complianceSignatureStatistics);
        }

        //generate a single html message that describes the compliance job
        String htmlMessageDetails = generateMailMessage("compliance_notification.html", new ComplianceReportData("Harmonization Job Report", reportData, complianceSuccessPercentages, categorySuccessPercentages, signatureSuccessPercentages));

        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;
        List<InternetAddress> toAddressDetails = new ArrayList<>();
        try {
            fromAddress = new InternetAddress(alerts.getSmtpSenderAddress());
        } catch (AddressException e) {
            logger.error("exception in generating mail notification", e);
            return false;
        }
        List<NotificationUser> notificationUsers = null;
        try {
            NotificationManager notificationsManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");

            notificationUsers = notificationsManager.get_In_NotificationUsers(complianceJob.getSiteId(), complianceJob.getNotificationId());

        } catch (Exception e) {
            logger.error("", e);
        }

        // If the notification users cannot be read, no mail is sent and false is returned.
        if (notificationUsers == null) {
            return false;
        }

        String siteName = "";
        for (NotificationUser notificationUser : notificationUsers) {
            int userID = notificationUser.getUSER_ID();
            String userEmail = "";

            try {
                userEmail = dbUsersManager.selectByUserID(complianceJob.getSiteId(), userID).getEMAIL();
                // Site 0 is labelled "Global"; otherwise the site name is looked up again for
                // every user, and a SQLException on either lookup skips that user.
                if (complianceJob.getSiteId() == 0) {
                    siteName = "Global";
                } else {
                    siteName = dbSiteManager.selectById(complianceJob.getSiteId()).getName();
                }
            } catch (SQLException e) {
                logger.error("", e);
                continue;
            }

            if (null != userEmail && !userEmail.isEmpty()) {
                try {
                    toAddressDetails.add(new InternetAddress(userEmail));

                } catch (AddressException e) {
                    logger.error("", e);
                }
            }
        }
        logger.debug("Email manager send mail - loop through list of users in to notify - done");

        logger.debug("Email manager send mail - Starting new email thread");

        // The job type is the job name plus " - Compliance", which AsyncSendmail shows as " -
        // Harmonization" in the subject, e.g. job "Edge" gives "Edge - Harmonization Job Update
        // for Site: " followed by the site name.
        Thread t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddressDetails, htmlMessageDetails, siteName, complianceJob.getName() + " - Compliance", true, null));
        t.setName("complianceJobDetailedNotificationThread");
        t.start();

        return true;
    }

    /************************************
     *
     * Monitor part
     *
     ***********************************/

    public void sendMonitorNotificationMail(List<User> users, List<MonitorReport> dataForNotification, MonitorNotification monitorNotification) {

        // Notification configuration doesn't support email, no need to send email
        if (monitorNotification.getEmail() == 0) {
            // An email flag of 0 means this monitor notification is configured without mail.
            return;
        }

        logger.info("Email manager send monitor notification mail - Started");

        logger.info("Email manager send monitor notification mail - generating html message");
        String emailFileDetails = "device_health_report.html";
        // The health report template is reused, fed only with the monitor rows passed in.
        String htmlMessageDetails = generateMail(emailFileDetails, new DeviceMonitorReportData(dataForNotification));
        AlertEntry alerts = alertsManager.getAlerts();
        InternetAddress fromAddress;
        List<InternetAddress> toAddressDetails = new ArrayList<>();

        try {
            fromAddress = new InternetAddress(alerts.getSmtpSenderAddress());
        } catch (AddressException e) {
            logger.error("exception in generating mail notification", e);
            return;
        }
        logger.info("Email manager send monitor notification mail - generating html message - done");

        logger.info("Email manager send monitor notification mail - loop through list of users in to notify ");
        for (User notificationUser : users) {
            String userEmail = notificationUser.getEMAIL();
            if (!(userEmail == null) && !userEmail.isEmpty()) {
                try {
                    toAddressDetails.add(new InternetAddress(userEmail));
                } catch (AddressException e) {
                    logger.error("Failed to resolve user mail for user: " + notificationUser.getNAME());
                }
            }
        }
        logger.info("Email manager send monitor notification mail - loop through list of users in to notify - done");

        logger.info("Email manager send monitor notification mail - Starting new email thread");

        // Five-argument AsyncSendmail: the HTML is mailed as a PDF attachment with "Failed
        // monitors notification" in the subject.
        Thread t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddressDetails, htmlMessageDetails, "Failed monitors notification"));
        t.setName("monitorNotificationThread");
        t.start();
    }

    /************************************************* cluster alerts part *****************************************************************/
    /**
     * send cluster error alert to all email users
     *
     * @param clusterError the error shown in the alert mail
     */
    public boolean sendClusterAlertsMail(int siteId, String clusterError) {
        logger.info("Email manager send cluster alerts mail - Started");
        logger.info("Email manager send cluster alerts mail - generating html message");
        String emailFileDetails = "cluster_alerts.html";
        // The error text itself is the template's data object.
        String htmlMessageDetails = generateMailMessage(emailFileDetails, clusterError);
        AlertEntry alerts = alertsManager.getAlerts();

        // create email details
        ArrayList<InternetAddress> toAddres = new ArrayList<>();
        InternetAddress fromAddress = fromAddress(alerts);
        List<String> emailsList = null;
        try {
            // Every non-empty address that selectEmailAdressOnly returns is mailed; if the query
            // fails, the thread starts with no recipient.
            emailsList = dbUsersManager.selectEmailAdressOnly();
        } catch (Exception e) {
            logger.error("exception in generating cluster alert mail", e);
        }

        if (emailsList != null) {
            for (String email : emailsList) {
                if (null != email && !email.isEmpty()) {
                    try {
                        toAddres.add(new InternetAddress(email));
                    } catch (AddressException e) {
                        logger.error("Failed to resolve user mail", e);
                    }
                }
            }
        }

        // The six-argument constructor gets true, so the alert HTML is the message body.
        Thread t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddres, htmlMessageDetails, "Cluster Error Alert", true));
        t.setName("sending Users cluster alert reports by mail");

        t.start();

        return true;

    }

    /**
     * This method creates a zip file (if needed according to the notification configuration of the backup job) that will be sent in mail
     * @param jobHistoryId
     * @param bjName
     * @param areFilesNeeded this value is true if the backup job notification configuration includes diff files 
     * @return the zip file, or null if it is not needed or could not be created
     */
    private File getBackupDiffFilesZipOrDeleteIfNotNeeded(int jobHistoryId,String bjName, boolean areFilesNeeded) {
        
        File file = null;
        try{
            // Zips everything in the job history's temporary diff folder into
            // backup_job_<name>_diff.zip in the same folder by running a shell command. Double
            // quotes, "$" and backticks are removed from the job name before it is placed inside
            // double quotes. Returns null when files are not wanted, when the zip was not created,
            // or on any exception. The "backup_job" prefix is what AsyncSendmail keys on to send
            // the zip beside the HTML and later remove the folder.
            String diffFolderPath = "/data/tmp/backupjob_" + jobHistoryId + "_diff_tmp/";
            //create zip of diff files only if areFilesNeeded is true
            if (areFilesNeeded){
                // characters the shell still expands inside double quotes are removed from the job name
                String safeName = bjName.replace("\"", "").replace("$", "").replace("`", "");
                com.dornerel.backbox.commons.system.OperatingSystem.runCommand("cd " + diffFolderPath + "; zip \"" + diffFolderPath + "backup_job_" + safeName + "_diff.zip\" *", true);

                file = new File(diffFolderPath + "backup_job_" + safeName + "_diff.zip");
                
                if (!file.exists()) {
                    file = null;
                }
            }
        }catch(Exception e){
            logger.error("Failed to create zip file of backup diff files", e);
        }
        
        return file;
    }

    /**
     * Flattens the job's items into device entries: directly assigned devices with item type 0,
     * then each member of each assigned group with type 1, using one query per group. A failing
     * group query skips only that group. send() uses this list's size as the job's device total
     * and each entry's id for the last-backup count.
     */
    private List<Items_IN_BackupJob> getInJobItems_asDevices(int userSite, int backupJobId) {
        ArrayList<Items_IN_BackupJob> items_IN_backupJob_asDevices = new ArrayList<>();
        List<Device> devices_iN_Job = null;
        List<Group> groups_IN_Job = null;
        List<DeviceToShow> devices = null;

        try {
            devices_iN_Job = ((IDBBackupJobItemsManager) BackBoxSpringController.appContext.getBean("dbBackupJobItemsManager")).selectDevicesInJob(userSite, backupJobId);
            groups_IN_Job = dbGroupManager.SelectAllGroups_IN_BackupJob(userSite, backupJobId);

        } catch (SQLException e) {
            logger.error("exception in generating mail notification", e);

        }

        for (Device device : devices_iN_Job) {
            items_IN_backupJob_asDevices.add(new Items_IN_BackupJob(device.getSITE_ID(), backupJobId, 0, device.getDEVICE_ID(), device.getDEVICE_NAME()));
        }

        for (Group group : groups_IN_Job) {
            try {
                devices = dbGroupManager.SelectInGroupDevices(group.getSITE_ID(), group.getID());
                for (DeviceToShow device : devices) {
                    items_IN_backupJob_asDevices.add(new Items_IN_BackupJob(device.getSITE_ID(), backupJobId, 1, device.getDEVICE_ID(), device.getDEVICE_NAME()));
                }

            } catch (SQLException e) {
                logger.error("exception in generating mail notification", e);
            }
        }

        return items_IN_backupJob_asDevices;
    }

    /**
     * Sends a test message synchronously and returns a status string: "No recipients" when no ids
     * are given or none resolve, a fixed text for an invalid sender or when no recipient has an
     * address, the mail error text when any send failed, and "ok" otherwise. An empty message
     * becomes "Test".
     */
    public String testNotification(int userSite, int notificationID, String message, int[] recipientsIds, String username) throws Exception {

        if (recipientsIds.length == 0) {
            return "No recipients";
        }

        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;
        ArrayList<InternetAddress> toAddress = new ArrayList<>();
        try {
            fromAddress = new InternetAddress(alerts.getSmtpSenderAddress());
        } catch (AddressException e) {
            return "Local SMTP sender address is invalid";
        }
        NotificationManager notificationsManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
        List<NotificationUser> notificationUsers = notificationsManager.getUsers(userSite, recipientsIds, username, notificationID);
        if (notificationUsers.size() == 0) {
            return "No recipients";
        }
        for (NotificationUser notificationUser : notificationUsers) {
            if (null == notificationUser || null == notificationUser.getUSER_EMAIL() || notificationUser.getUSER_EMAIL().isEmpty()) {
                continue;
            }
            try {
                toAddress.add(new InternetAddress(notificationUser.getUSER_EMAIL()));
            } catch (AddressException e) {
                logger.error("", e);
            }
        }

        String emailMassage = "Test";
        if (!message.isEmpty()) {
            emailMassage = message;
        }

        if (toAddress.size() == 0) {
            return "No email addresses found for recipients";
        }
        // A null subject with no site makes AsyncSendmail treat this as a test: fixed subject,
        // plain-text body and no attachment.
        AsyncSendmail mailRunnable = new AsyncSendmail(alerts, fromAddress, toAddress, emailMassage, null);
        Thread t = new Thread(mailRunnable);
        t.setName("testNotificationThread");
        t.start();

        // Joining makes the call wait for every recipient, so success and errorMessage are final
        // when read below.
        try {
            t.join();
        } catch (InterruptedException e) {
            logger.error("", e);
            e.getMessage();
        }

        // errorMessage holds the text of the last failed recipient.
        if (!mailRunnable.success) {
            return mailRunnable.errorMessage;
        }

        return "ok";
    }

    /**
     * Renders the low disk space alert and sends it inline to every non-empty address from
     * selectEmailAdressOnly.
     */
    public boolean sendAvailableSpaceMail(int siteId, String available) {
        AvailableSpaceReportMail availableSpaceReportMail = new AvailableSpaceReportMail(available);
        String mailToSend = generateMail("available_space_on_disk.html", availableSpaceReportMail);
        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;
        ArrayList<InternetAddress> toAddres = new ArrayList<>();
        fromAddress = fromAddress(alerts);

        List<String> emailsList = null;

        try {
            emailsList = dbUsersManager.selectEmailAdressOnly();
        } catch (Exception e) {
            logger.error("", e);
        }

        if (emailsList != null) {
            for (String email : emailsList) {
                if (null != email && !email.isEmpty()) {
                    try {
                        toAddres.add(new InternetAddress(email));
                    } catch (AddressException e) {
                        logger.error("", e);
                    }
                }
            }
        }

        Thread t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddres, mailToSend, "BackBox Low Disk Space Alert", true));
        t.setName("sending Users report by mail");
        t.start();

        return true;

    }

    //LicenseExpierdMail
    public boolean sendLicenseMail(int siteId, String expiredMail) {
        // Recipients come from selectOnlyNotifications; each entry goes straight to
        // InternetAddress, and one that fails to parse is logged and skipped.
        LicenseExpierdMail licenseExpierdMail = new LicenseExpierdMail(expiredMail);
        String mailToSend = generateMail("license_expired_lass_than_month.html", licenseExpierdMail);
        AlertEntry alerts = alertsManager.getAlerts();

        InternetAddress fromAddress = null;
        ArrayList<InternetAddress> toAddres = new ArrayList<>();
        fromAddress = fromAddress(alerts);

        List<String> emailsList = null;

        try {
            emailsList = dbUsersManager.selectOnlyNotifications();
        } catch (Exception e) {
            logger.error("Failed to retrieve email list", e);
        }

        if (emailsList != null) {
            for (String email : emailsList) {
                try {
                    toAddres.add(new InternetAddress(email));
                } catch (AddressException e) {
                    logger.error("Failed to add email address", e);
                }
            }
        }

        Thread t = new Thread(new AsyncSendmail(alerts, fromAddress, toAddres, mailToSend, "BackBox License Expiration Alert", true));
        t.setName("sending license expired by mail");
        t.start();

        return true;

    }

    /**
     * Same file-loader setup as generateMailMessage; an init failure is only logged and the engine
     * is still returned.
     */
    protected VelocityEngine createVelocityEngine() {
        VelocityEngine ve = new VelocityEngine();
        Properties props = new Properties();
        props.setProperty("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
        props.setProperty("file.resource.loader.cache", "false");
        props.setProperty("file.resource.loader.path", templatePath);
        try {
            ve.init(props);
        } catch (Exception e) {
            logger.error("Failed to create email", e);
        }

        return ve;
    }

    /**
     * Renders a template from templatePath with data bound as "data". On any failure the text
     * "Failed to generate e-mail" is returned instead of throwing, so callers mail that text.
     */
    protected String generateMail(String templateName, Object data) {
        try {
            VelocityEngine ve = createVelocityEngine();
            Template template = ve.getTemplate(templateName);

            VelocityContext context = new VelocityContext();
            context.put("data", data);
            StringWriter writer = new StringWriter();
            template.merge(context, writer);

            return writer.toString();
        } catch (Exception e) {
            logger.error("Failed to create email", e);
        }

        return "Failed to generate e-mail";
    }

    /**
     * Collects one address per notification user across all given notifications. Each user is
     * looked up in the notification's own site, or by user id among notification-enabled users
     * when receiveNotification is true; the callers here pass false. A user in two notifications
     * is added twice and so mailed twice. SQL errors skip the user, unparsable addresses are
     * dropped without logging, and an error from get_In_NotificationUsers propagates to the
     * caller.
     */
    private ArrayList<InternetAddress> setAddresses(List<Notification> notificationListToSend, NotificationManager notifications, boolean receiveNotification) throws Exception {

        ArrayList<InternetAddress> toAddres = new ArrayList<>();
        for (Notification n : notificationListToSend) {
            List<NotificationUser> notificationUsers = new ArrayList<>();

            notificationUsers.addAll(notifications.get_In_NotificationUsers(n.getSITE_ID(), n.getID()));
            for (NotificationUser notificationUser : notificationUsers) {
                int userID = notificationUser.getUSER_ID();
                String UsersEmail = "";
                try {

                    if (receiveNotification) {
                        UsersEmail = dbUsersManager.selectByUserIDAndOnlyNotifcations(userID).getEMAIL();
                    } else {
                        UsersEmail = dbUsersManager.selectByUserID(n.getSITE_ID(), userID).getEMAIL();
                    }
                } catch (SQLException e) {
                    logger.error("exception to set address", e);
                    continue;
                }

                if (!(UsersEmail == null) && !UsersEmail.isEmpty()) {
                    try {
                        toAddres.add(new InternetAddress(UsersEmail));

                    } catch (AddressException e) {

                    }
                }

            }
        }
        return toAddres;
    }

    /**
     * Returns null, after logging, when the configured sender address does not parse.
     */
    private InternetAddress fromAddress(AlertEntry alerts) {
        InternetAddress fromAddress = null;
        try {
            fromAddress = new InternetAddress(alerts.getSmtpSenderAddress());
        } catch (AddressException e) {
            logger.error("Failed resolving address", e);
        }
        return fromAddress;
    }

    /**
     * Linear exact-match search; null entries never match.
     */
    private boolean findElementInList(List<String> list, String element) {
        for (String currentStringInList : list) {
            if (currentStringInList != null && currentStringInList.equals(element)) {
                return true;
            }
        }
        return false;
    }

    public boolean sendBackupAgeMail(List<Notification> notificationListToSend, int siteId) {
        return true;
    }

    //new report - pdf mail
    public File getPDFReport(int userSite, int reportId, String type, int siteId) throws Exception {

        // Returns null when a site-bound user asks for another site. Traversal sequences are
        // stripped from type before use, since it selects the report and is also the name argument
        // given to generatePDF. Each type maps to one HTML builder; the failed and hidden-IP modes
        // pass their own filters. An unrecognised type leaves the HTML empty and still produces a
        // PDF.
        if (userSite > 0 && userSite != siteId) {
            return null;
        }

        //remove encoded slashes/backslashes that represent directory traversal
        type = InputSanitizationUtils.stripPathTraversal(type);

        String html = "";

        if ("Inventory".equalsIgnoreCase(type)) {
            html = this.getInventoryReport(userSite, siteId, reportId);
        } else if ("Group".equalsIgnoreCase(type) || "Type".equalsIgnoreCase(type) || "Full".equalsIgnoreCase(type) || "Status".equalsIgnoreCase(type)) {
            // Group, Type, Full and Status all use the unfiltered "full" data.
            html = this.getCustomReport(userSite, reportId, type, siteId, "full");
        } else if (("failedstatus").equalsIgnoreCase(type)) {
            html = this.getCustomReport(userSite, reportId, "failedstatus", siteId, "failedOnly");
        } else if (("hiddenIpStatus").equalsIgnoreCase(type)) {
            html = this.getCustomReport(userSite, reportId, "hiddenipstatus", siteId, "hiddenIp");
        } else if ("health".equalsIgnoreCase(type)) {
            // "health" is the failed-checks view and "healthSummary" the full one.
            html = this.getHealthReport(userSite, siteId, reportId, "failedOnly", "Device Health - Failed Checks Report");
        } else if ("healthSummary".equalsIgnoreCase(type)) {
            html = this.getHealthReport(userSite, siteId, reportId, "full", "Device Health Report");
        } else if ("device".equalsIgnoreCase(type)) {
            html = this.getDeviceDetailsReport(userSite, siteId, reportId);
        } else if ("users".equalsIgnoreCase(type)) {
            html = this.getUsersReport(userSite, siteId);
        } else if ("awsArchivesIds".equalsIgnoreCase(type)) {
            html = this.getAWSArchivesReport(userSite, siteId, reportId);
        } else if ("license".equalsIgnoreCase(type)) {
            html = this.getLicenseReport(userSite, siteId);
        } else if ("compliancesummary".equalsIgnoreCase(type)) {
            html = this.getComplianceReport(userSite, siteId, reportId, "full", "Device Harmonization Report");
        } else if ("compliancefailed".equalsIgnoreCase(type)) {

            html = this.getComplianceReport(userSite, siteId, reportId, "failedOnly", "Device Harmonization - Failed Devices Report");
        }

        logger.debug("HTML for report: " + html);

        return com.dornerel.backbox.fileUtls.FileUtils.generatePDF(type, html, "report", 0);
    }

    //new report - excel mail
    public File getExcelReport(int userSite, int reportId, String type, int siteId) throws Exception {

        // Same site guard and type stripping as getPDFReport; an unrecognised type returns null.
        if (userSite > 0 && userSite != siteId) {
            return null;
        }

        //remove encoded slashes/backslashes that represent directory traversal
        type = InputSanitizationUtils.stripPathTraversal(type);

        File file = null;

        if ("Inventory".equalsIgnoreCase(type)) {
            // The inventory workbook's title argument is the type string itself.
            file = excelManager.getInventoryExcelReport(userSite, siteId, reportId, type);
        } else if ("device".equalsIgnoreCase(type)) {

            file = excelManager.getDeviceDetailsExcelReport(userSite, siteId, reportId);

        } else if ("Group".equalsIgnoreCase(type) || "Type".equalsIgnoreCase(type) || "Full".equalsIgnoreCase(type) || "Status".equalsIgnoreCase(type)) {
            file = excelManager.getCustomExcelReport(userSite, reportId, type, siteId, "full");
        } else if ("failedstatus".equalsIgnoreCase(type)) {
            file = excelManager.getCustomExcelReport(userSite, reportId, type, siteId, "failedOnly");
        } else if ("hiddenIpStatus".equalsIgnoreCase(type)) {
            file = excelManager.getCustomExcelReport(userSite, reportId, type, siteId, "hiddenIp");
        } else if ("health".equalsIgnoreCase(type)) {
            file = excelManager.getHealthExcelReport(userSite, siteId, reportId, "failedOnly");
        } else if ("healthSummary".equalsIgnoreCase(type)) {
            file = excelManager.getHealthExcelReport(userSite, siteId, reportId, "full");
        } else if ("users".equalsIgnoreCase(type)) {
            file = excelManager.getUsersExcelReport(userSite, siteId);
        } else if ("awsArchivesIds".equalsIgnoreCase(type)) {
            file = excelManager.getAwsArchivesExcelReport(userSite, siteId, reportId);
        } else if ("license".equalsIgnoreCase(type)) {
            file = excelManager.getLicenseExcelReport(userSite, siteId);
        } else if ("checkpoint".equalsIgnoreCase(type)) {
            file = excelManager.createExcelCheckpointReportFile(userSite, siteId, reportId);
        } else if ("compliancesummary".equalsIgnoreCase(type)) {
            file = excelManager.getComplianceExcelReport(userSite, siteId, reportId, "full");
        } else if ("compliancefailed".equalsIgnoreCase(type)) {
            file = excelManager.getComplianceExcelReport(userSite, siteId, reportId, "failedOnly");
        }

        logger.debug("Excel file for report: " + file);

        return file;
    }

    public void sendCustomMail(String fromAddress, String toAddress, String cc,
            String SMTPServer, String subject, String body, File fileToSend) {

        // Sends synchronously on the caller's thread over SMTP on port 25 without authentication,
        // apart from the stored alert settings. toAddress and cc are parsed as comma-separated
        // lists. With a file, setContent replaces the text set by setText, so only the attachment
        // is carried. Errors are logged, not thrown.
        Properties props = new Properties();
        props.put("mail.smtp.host", SMTPServer);
        props.put("mail.smtp.port", "25");
        Session session = Session.getInstance(props);
        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(fromAddress));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddress));
            message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
            message.setSubject(subject);
            message.setText(body);

            if (!(fileToSend == null)) {
                MimeMultipart multipart = new MimeMultipart();
                MimeBodyPart attachmentPart = new MimeBodyPart();
                attachmentPart.attachFile(fileToSend);
                multipart.addBodyPart(attachmentPart);
                message.setContent(multipart);

            }
            Transport.send(message);

        } catch (MessagingException e) {
            logger.error(e);
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * sends the current report to the notifications user that are specified in the selection window that shows after the
     * press
     *
     *
     * @param userSite - the site that the user is part of
     * @param notifications - the notification that represents the users
     * @param siteId - the site of the requested report
     * @param reportId - the id of the current report to be displayed
     * @return true if the report was generated and its mail thread was started
     * @throws Exception
     */
    public boolean sendCustomReportWithAttachedFile(int userSite, List<Notification> notifications, int siteId, int reportId) throws Exception {

        // Resolves to userSite unless userSite is 0, in which case siteId is used: (0, 5) gives 5,
        // (3, 0) gives 3 and (3, 5) gives 3.
        int requiredSite = userSite;
        if (userSite == 0) {
            requiredSite = siteId;
        } else if (siteId == 0) {
            requiredSite = userSite;
        } else if (userSite == siteId) {
            requiredSite = siteId;
        }

        // any report
        ReportManager reportManager = ((ReportManager) BackBoxSpringController.appContext.getBean("reportManager"));

        if (null == reportManager) {
            return false;
        }

        Report report = reportManager.selectReportByID(requiredSite, reportId);

        if (null == report || null == report.getTYPE() || report.getTYPE().equals("")) {
            return false;
        }

        UsersManager usersManager = ((UsersManager) BackBoxSpringController.appContext.getBean("usersManager"));

        if (null == usersManager) {
            return false;
        }

        // The report is produced as the required site's "admin" user, whose stored name and
        // password are handed to getReportAsPdfFile; a missing user, name or password ends with
        // false.
        User adminUser = usersManager.getUserByName(requiredSite, "admin");

        if (null == adminUser || null == adminUser.getUSER_NAME() || adminUser.getUSER_NAME().equals("") || null == adminUser.getPASSWORD() || adminUser.getPASSWORD().equals("")) {
            return false;
        }

        File generatedReport = reportManager.getReportAsPdfFile(reportId, report.getNAME(), adminUser.getUSER_NAME(), adminUser.getPASSWORD());

        // No mail is sent unless a PDF file was actually produced on disk.
        if (generatedReport == null || !generatedReport.exists()) {
            return false;
        }

        // send the generated report
        String subject = "BackBox Report : " + report.getTYPE();

        // The subject carries the report type, and the PDF is attached and deleted after sending
        // like other report files.
        openThreadAndSendReportWithFile(subject, notifications, generatedReport);

        return true;
    }

}
