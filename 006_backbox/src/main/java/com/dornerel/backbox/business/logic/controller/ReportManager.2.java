package com.dornerel.backbox.business.logic.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornerel.backbox.Cover;
import com.dornerel.backbox.business.objects.CheckpointReport;
import com.dornerel.backbox.business.objects.CustomReportStructure;
import com.dornerel.backbox.business.objects.CustomReportWidget;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.IDBReportManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.springframework.stereotype.Service;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

@Service
public class ReportManager {

    private final IDBReportManager dbReportManager;
    private final TemplateEngine templateEngine;

	// Always update the switch cases in convertNameToReportType, convertReportTypeToName and getReportHtmlContent after adding a ReportType
	public enum ReportType {
    	NONE,
    	CUSTOM,
    	USERS,
    	SCHEDULES,
    	DEVICE_DETAILS,
    	INVENTORY,
    	LICENSE_STATUS,
    	CHECKPOINT_LICENSES,
    	DEVICE_GROUPS,
    	BACKUPS_JOBS,
    	BACKUPS_SUMMARY,
    	BACKUPS_SUMMARY_NO_IP,
    	BACKUPS_SUMMARY_BY_TYPE,
    	BACKUPS_SUMMARY_BY_GROUP,
    	BACKUPS_FAILED,
    	HEALTH_SUMMARY,
    	HEALTH_FAILED,
    	COMPLIANCE_SUMMARY,
    	COMPLIANCE_FAILED,
    	BACKUP_JOB_SUMMARY,
    	TASK_JOB_SUMMARY,
    	COMPLIANCE_JOB_SUMMARY,
    	HEALTH_AGGREGATION_SUMMARY,
    	AWS_ARCHIVES_IDS;
    }

    public enum ReportFormat {
    	HTML,
    	PDF,
    	EXCEL;
    }

    private void parsingLastParts(String s, CheckpointReport cp){
    	// Parsing "ID | Expiration | SKU" parts
    	Pattern p = Pattern.compile("\\d+\\s*\\|\\s+(\\w+)\\s+\\|\\s+(\\w+)\\s+\\|\\s+([\\w-]+)");
    	Matcher m = p.matcher(s);
    	while (m.find()) {
    	    cp.getId().add(m.group(1));
    	    cp.getExpiration2().add(m.group(2));
    	    cp.getSku().add(m.group(3));
    	}

    	// Parsing "Covers" parts
    	String[] parts = s.split("Covers:");
    	if (parts.length < 2)
    		return;
    	String partWithCovers = parts[1];
    	String[] covers = partWithCovers.split("\\|");
    	String pat1 = "\\s+(.*?)\\s(CK-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2})";
    	String pat2 = "\\s+(.*?)\\s(CK-\\w{12})";
    	Pattern covPat = Pattern.compile(pat1 + "|" + pat2);
    	List<Cover> listCover = new ArrayList<Cover>();
    	for (String c : covers){
    		Matcher covMat = covPat.matcher(c);
    		while(covMat.find()){
    			Cover cover = new Cover();
    			if (null != covMat.group(1)){
        			cover.setCoverString(covMat.group(1));
        			cover.setCoverCk(covMat.group(2));
    			}
    			else
    			{
        			cover.setCoverString(covMat.group(3));
        			cover.setCoverCk(covMat.group(4));
    			}
    			listCover.add(cover);
    		}
    	}
    	cp.getCovers().add(listCover);
    }
    private void parsingPart1(String s, CheckpointReport cp){
    	String pat1 = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+(\\w+)\\s+(.*?)\\s(CK-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2})";
    	String pat2 = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+(\\w+)\\s+(.*?)\\s(CK-\\w{12})";
    	Pattern p = Pattern.compile(pat1 + "|" + pat2);
    	Matcher m = p.matcher(s);
    	while (m.find()) {
    		if (null != m.group(1)){
    	    cp.getHost().add(m.group(1));
    	    cp.getExpiration().add(m.group(2));
    	    cp.getFeatures().add(m.group(3));
    	    cp.getCertificateKey().add(m.group(4));
    		}
    		else
    		{
    		    cp.getHost().add(m.group(5));
	    	    cp.getExpiration().add(m.group(6));
	    	    cp.getFeatures().add(m.group(7));
	    	    cp.getCertificateKey().add(m.group(8));
    		}
    	}
    }
   
    public CustomReportStructure addCustomReportStructure(int userSite, CustomReportStructure customReportStructure) throws Exception {
    	if (customReportStructure != null && customReportStructure.getId() == 0)
    		return dbReportManager.addCustomReportStructure(userSite, customReportStructure);
    	return null;
    }

    public CustomReportStructure getCustomReportStructure(int userSite, int id) throws Exception {
    	if (id == 0)
    		return null;
    	return dbReportManager.getCustomReportStructure(userSite, id);
    }

    public List<CustomReportStructure> getAllCustomReportStructures(int userSite) throws Exception {
    	return dbReportManager.getAllCustomReportStructuresNoPredefined(userSite);
    }

    public boolean updateCustomReportStructure(int userSite, CustomReportStructure customReportStructure) throws Exception {
    	if (customReportStructure != null && customReportStructure.getId() != 0)
    		return dbReportManager.updateCustomReportStructure(userSite, customReportStructure);
    	return false;
	}

	public String deleteCustomReportStructure(int userSite, int id) throws Exception {
		if(id == 0)
			return "Failed to delete selected custom report." + "custom report is not found";

		return dbReportManager.deleteCustomReportStructure(userSite, id);
	}

	public List<String> getCustomReportNames(int userSite) throws Exception {
    	return dbReportManager.getCustomReportNamesNoPredefined(userSite);
	}

	public List<String> getCustomReportNamesNeedDevices(int userSite) throws Exception {
    	return dbReportManager.getCustomReportNamesNeedDevices(userSite);
	}

	public List<String> getAllFiles(int userSite) {
		List<String> fileNames = new ArrayList<>();
        File[] files = new File("/data/file_repository/report_resources").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file != null && file.isFile()) {
                    fileNames.add(file.getName());
                }
            }
        }
		
		return fileNames;
	}

	public boolean deleteFile(int userSite, String file) {
		file = InputSanitizationUtils.stripPathTraversal(file);
		try {
			Files.delete(Paths.get("/data/file_repository/report_resources/" + file));
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	private ReportType convertNameToReportType(String reportType) {
		if (reportType == null || "".equals(reportType))
			return ReportType.NONE;
		
    	switch (reportType) {
    		// STANDARD REPORT TYPES
    		case "users": return ReportType.USERS;
    		case "schedules": return ReportType.SCHEDULES;
    		case "device": return ReportType.DEVICE_DETAILS;
    		case "inventory": return ReportType.INVENTORY;
    		case "license": return ReportType.LICENSE_STATUS;
    		case "checkpoint": return ReportType.CHECKPOINT_LICENSES;
    		case "groups": return ReportType.DEVICE_GROUPS;
    		case "backupjobs": return ReportType.BACKUPS_JOBS;
    		case "status": return ReportType.BACKUPS_SUMMARY;
    		case "hiddenipstatus": return ReportType.BACKUPS_SUMMARY_NO_IP;
    		case "awsArchivesIds": return ReportType.AWS_ARCHIVES_IDS;
    		case "type": return ReportType.BACKUPS_SUMMARY_BY_TYPE;
    		case "group": return ReportType.BACKUPS_SUMMARY_BY_GROUP;
    		case "failedstatus": return ReportType.BACKUPS_FAILED;
    		case "healthSummary": return ReportType.HEALTH_SUMMARY;
    		case "health": return ReportType.HEALTH_FAILED;
    		case "compliancesummary": return ReportType.COMPLIANCE_SUMMARY;
    		case "compliancefailed": return ReportType.COMPLIANCE_FAILED;
    		case "backupFinish": return ReportType.BACKUP_JOB_SUMMARY;
    		case "taskFinish": return ReportType.TASK_JOB_SUMMARY;
    		case "complianceFinish": return ReportType.COMPLIANCE_JOB_SUMMARY;
    		case "healthFinish": return ReportType.HEALTH_AGGREGATION_SUMMARY;
    		// CUSTOM REPORT TYPE
    		default: return ReportType.CUSTOM;
    	}
    }
	
	private String convertNameToReadableFormat(String reportType) {
    	if (reportType == null || "".equals(reportType))
    		return "None";
    	
    	switch (reportType) {
    		// STANDARD REPORT TYPES
    		case "users": return "Users";
    		case "schedules": return "Schedules";
    		case "device": return "Device Details";
    		case "inventory": return "Inventory";
    		case "license": return "License";
    		case "checkpoint": return "Checkpoint Licenses / Contracts";
    		case "groups": return "Groups";
    		case "backupjobs": return "Backup Jobs";
    		case "status": return "Device Backup Status";
    		case "hiddenipstatus": return "Device Backup Status - Hidden IP addresses";
    		case "awsArchivesIds": return "AWS Archives";
    		case "type": return "Device Backup Status - By Type";
    		case "group": return "Device Backup Status - By Group";
    		case "failedstatus": return "Device Backup Status - Failed";
    		case "healthSummary": return "Device Health";
    		case "health": return "Device Health - Failed Checks";
    		case "compliancesummary": return "Harmonization Summary";
    		case "compliancefailed": return "Harmonization - Failed";
    		case "backupFinish": return "Backup Job Summary";
    		case "taskFinish": return "Task Job Summary";
    		case "complianceFinish": return "Harmonization Job Summary";
    		case "healthFinish": return "Health Checks Summary";
    		// CUSTOM REPORT TYPE
    		default: return reportType;
    	}
    }
	
	private String convertReportTypeToName(ReportType reportType) {
	    if (reportType == null || reportType == ReportType.NONE)
	        return null;

	    // Update the switch cases below once add a new report type and each method that receive ReportType as parameter
	    switch (reportType) {
	        case USERS: return "users";
	        case SCHEDULES: return "schedules";
	        case DEVICE_DETAILS: return "device";
	        case INVENTORY: return "inventory";
	        case LICENSE_STATUS: return "license";
	        case CHECKPOINT_LICENSES: return "checkpoint";
	        case DEVICE_GROUPS: return "groups";
	        case BACKUPS_JOBS: return "backupjobs";
	        case BACKUPS_SUMMARY: return "status";
	        case BACKUPS_SUMMARY_NO_IP: return "hiddenipstatus";
	        case AWS_ARCHIVES_IDS: return "awsArchivesIds";
	        case BACKUPS_SUMMARY_BY_TYPE: return "type";
	        case BACKUPS_SUMMARY_BY_GROUP: return "group";
	        case BACKUPS_FAILED: return "failedstatus";
	        case HEALTH_SUMMARY: return "healthSummary";
	        case HEALTH_FAILED: return "health";
	        case COMPLIANCE_SUMMARY: return "compliancesummary";
	        case COMPLIANCE_FAILED: return "compliancefailed";
	        case BACKUP_JOB_SUMMARY: return "backupFinish";
	        case TASK_JOB_SUMMARY: return "taskFinish";
	        case COMPLIANCE_JOB_SUMMARY: return "complianceFinish";
	        case HEALTH_AGGREGATION_SUMMARY: return "healthFinish";
	        default: return null;
	    }
	}
    
    // Overloaded method - receiving userSite and specifying null
	public boolean generateReportToStream(int userSite, int reportId, ReportFormat format, OutputStream outStream) {
    	return generateReportToStream(userSite, null, reportId, format, outStream, null);
    }
	
	// Overloaded method - receiving userSite and specifying null
    public boolean generateReportToStream(int userSite, String userName, int reportId, ReportFormat format, OutputStream outStream) {
    	return generateReportToStream(userSite, userName, reportId, format, outStream, null);
    }

    // Always do return false if reportId is wrong
    // If method failed will return false
    public boolean generateReportToStream(int userSite, String userName, int reportId, ReportFormat format, OutputStream outStream, HttpServletResponse httpServletResponse) {
    	// Handle argument
    	if (format == null || outStream == null)
    		return false;

    	// Get Report Object from DB
    	Report requestedReport;
		try {
			requestedReport = (Report) dbReportManager.select(reportId, userSite).get(0);
		} catch (Exception e) {
			return false;
		};

    	if (requestedReport == null)
    		return false;

    	switch (format) {
			case HTML:
				String reportHtmlContent = getReportHtmlContent(userSite, requestedReport, userName);
				if (reportHtmlContent == null)
					return false;
				try {
					outStream.write(reportHtmlContent.getBytes());
				} catch (IOException e) {
					return false;
				}
			break;
	
			case PDF:
				UsersManager usersManager = (UsersManager) BackBoxSpringController.appContext.getBean("usersManager");
				if (usersManager == null) {
					return false;
				}

				try {
					User user = usersManager.getUserByName(userSite, userName);
					if (user == null) {
						return false;
					}
					
					File generatedPdf = getReportAsPdfFile(reportId, requestedReport.getNAME(), userName, user.getPASSWORD());
					if (generatedPdf == null || !generatedPdf.exists()) {
						return false;
					}
					if (httpServletResponse != null) {
						httpServletResponse.setContentType("application/pdf");
						httpServletResponse.setHeader("Content-Disposition", "attachment;filename=" + generatedPdf.getName());
					}
					Files.copy(generatedPdf.toPath(), outStream);
					Files.delete(generatedPdf.toPath());
				} catch (Exception e) {
					return false;
				}
			break;
	
			case EXCEL:
	
			break;
	
			default:
	
			break;
    	}

    	return true;
    }

    // reportName - is the name of the predefined report or name of custom report
    // Generates the PDF file (using phantomjs) under /data/tmp and returns it as a File object
    // If method failed the return value should be null
    public File getReportAsPdfFile(int reportId, String reportName, String username, String password) {
    	// Handle arguments
    	if (reportName == null || reportName.equals("") || username == null || username.equals("") || password == null || password.equals(""))
    		return null;
    	
    	String filename = "/data/tmp/" + reportName + "_" + new Date().getTime() + ".pdf";
    	try {
	    	Process p = new ProcessBuilder(
	            "/usr/local/bin/phantomjs/phantomjs",
	            "--ignore-ssl-errors=true",
	            "/backbox/default/app-server/default/webapps/ROOT/scripts/customReportGenerator.js",
	            username,
	            password,
	            Integer.toString(reportId),
	            filename
	    	).start();
			p.waitFor();
		} catch (Exception e) {
			return null;
		}

    	return new File(filename);
    }
    
    public String getReportAsHtml(int userSite, int reportId, String username){
    	if (username == null)
    		return null;

    	// Get Report Object from DB
    	Report requestedReport;
		try {
			requestedReport = (Report) dbReportManager.select(reportId, userSite).get(0);
		} catch (Exception e) {
			return null;
		};

		if (requestedReport == null)
			return null;

		return getReportHtmlContent(userSite, requestedReport, username);
    }
    
    private String getReportHtmlContent(int userSite, Report report, String username) {
    	if (report == null || username == null)
    		return null;

    	if ((userSite > 0) && (userSite != report.getSITE_ID())) {
    		return null;
    	}

    	String reportType = null;
    	Context ctx = new Context();
    	
    	// Get HTML string for requested report from templates
    	switch (convertNameToReportType(report.getTYPE())) {
			// Predefined report types
			case USERS:
				reportType = "users";
			break;

			case SCHEDULES:
				reportType = "schedules";
			break;

			case DEVICE_DETAILS:
				reportType = "device_details";
			break;

			case INVENTORY:
				reportType = "inventory";
			break;

			case LICENSE_STATUS:
				reportType = "license_status";
			break;

			case CHECKPOINT_LICENSES:
				reportType = "checkpoint_licenses";
			break;

			case DEVICE_GROUPS:
				reportType = "device_groups";
			break;

			case BACKUPS_JOBS:
				reportType = "backup_jobs";
			break;

			case BACKUPS_SUMMARY:
				reportType = "backups_summary";
			break;

			case BACKUPS_SUMMARY_NO_IP:
				reportType = "backups_summary_no_ip";
			break;
			
			case AWS_ARCHIVES_IDS:
				reportType = "awsArchivesIds";
				break;

			case BACKUPS_SUMMARY_BY_TYPE:
				reportType = "backups_summary_by_type";
			break;

			case BACKUPS_SUMMARY_BY_GROUP:
				reportType = "backups_summary_by_group";
			break;

			case BACKUPS_FAILED:
				reportType = "backups_failed";
			break;

			case HEALTH_SUMMARY:
				reportType = "health_summary";
			break;

			case HEALTH_FAILED:
				reportType = "health_failed";
			break;

			case COMPLIANCE_SUMMARY:
				reportType = "compliance_summary";
			break;

			case COMPLIANCE_FAILED:
				reportType = "compliance_failed";
			break;

			case BACKUP_JOB_SUMMARY:
				reportType = "backup_job_summary";
			break;

			case TASK_JOB_SUMMARY:
				reportType = "task_job_summary";
			break;

			case COMPLIANCE_JOB_SUMMARY:
				reportType = "compliance_job_summary";
			break;

			case HEALTH_AGGREGATION_SUMMARY:
				reportType = "health_aggregation_summary";
			break;

			// Custom report type
			case CUSTOM:
				reportType = "custom";

				// Extract widgets from DB and put parameters to context
				try {
					buildCustomReportContext(userSite, ctx, report, dbReportManager.getCustomReportStructureByName(userSite, report.getTYPE()), username);
				} catch (Exception e) {
					return null;
				}
			break;

			default:

			break;
    	}

    	if (reportType == null)
    		return null;

    	ctx.setVariable("reportType", reportType);

    	return templateEngine.process("backbox_report", ctx);
    }

    private void buildCustomReportContext(int userSite, Context ctx, Report report, CustomReportStructure customReportStructure, String username) {
    	if (username == null || ctx == null || report == null || 
    			customReportStructure == null || customReportStructure.getWidgets() == null || customReportStructure.getWidgets().equals(""))
    		return;

    	ctx.setVariable("customReportTitle", report.getTYPE());
    	ctx.setVariable("customReportName", report.getNAME());

		try {
			List<CustomReportWidget> reportWidgets = Arrays.asList((new ObjectMapper()).readValue(customReportStructure.getWidgets(), CustomReportWidget[].class));

			Collections.sort(reportWidgets, new Comparator<CustomReportWidget>(){
				@Override
				public int compare(CustomReportWidget widget1, CustomReportWidget widget2) {
					return (widget1.getRow() == widget2.getRow()) ? (widget1.getCol() - widget2.getCol()) : (widget1.getRow() - widget2.getRow());
				}
			});

			List<List<CustomReportWidget>> widgetMatrix = new ArrayList<List<CustomReportWidget>>();
			for (int i=0; i<(reportWidgets.get(reportWidgets.size() - 1).getRow() + 1); i++) {
				widgetMatrix.add(new ArrayList<CustomReportWidget>());
			}

			for (CustomReportWidget widget : reportWidgets) {
				if (widget == null || widget.getType() == null)
					continue;

				List<CustomReportWidget> widgetRow = widgetMatrix.get(widget.getRow());
				widgetRow.add(widget);

				switch (widget.getType()) {
					case "Text":
						if (widget.getData() != null)
							ctx.setVariable("text_" + widget.getRow() + "_" + widget.getCol(), OutputSanitizationUtils.stripXSS(widget.getData().getText()));
					break;

					case "Image":
						if (widget.getData() != null && widget.getData().getFilename() != null && !widget.getData().getFilename().equals("")) {
							File requestedFile = new File("/data/file_repository/report_resources/" + InputSanitizationUtils.stripPathTraversal(widget.getData().getFilename()));
							if (requestedFile.exists())
								ctx.setVariable("file_data_" + widget.getRow() + "_" + widget.getCol(),
										new String(Base64.encodeBase64String(org.apache.commons.io.FileUtils.readFileToByteArray(requestedFile))));
						}
					break;

					case "Graph":
						if (widget.getData() != null)
							addSourceDataToContext(userSite, ctx, report, "_" + widget.getRow() + "_" + widget.getCol(),
													widget.getData().getSource(), null, false,
													(widget.getData().getGroup() != null) ? widget.getData().getGroup() : "", username);
					break;

					case "Table":
						if (widget.getData() != null)
							addSourceDataToContext(userSite, ctx, report, "_" + widget.getRow() + "_" + widget.getCol(),
								widget.getData().getSource(), widget.getData().getColumns(), widget.getData().isIncludeItems(), null, username);
					break;

					default:
					
					break;
				}
			}

			ctx.setVariable("widgets", widgetMatrix);
		} catch (Exception e) {
		}
	}
}
