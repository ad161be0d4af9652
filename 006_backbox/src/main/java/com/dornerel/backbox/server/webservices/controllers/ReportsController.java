/*
 * Spring MVC endpoints under /dashboard/reports for listing, creating, editing and deleting
 * reports, listing devices, building chart XML and report text, and downloading or streaming
 * rendered reports. Most handlers read the caller's site id from the BackBoxPrincipal on the
 * request and pass it as the first argument to ReportManager, DashboardManager or EmailManager,
 * along with the site or report ids from the path. Text fields in incoming Report bodies go
 * through stripJS before the manager sees them, and text going back out goes through stripXSS or
 * stripJS. Two download endpoints read a generated file fully into memory, delete the file and
 * return the bytes. Any exception thrown by a handler here is turned into a JSON error body with
 * status 500 by handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.DashboardManager;
import com.dornerel.backbox.business.logic.controller.EmailManager;
import com.dornerel.backbox.business.logic.controller.ExcelManager;
import com.dornerel.backbox.business.logic.controller.ReportManager;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * Every request mapping below is relative to the /dashboard/reports prefix. The
 * headers="Accept=..." condition on each mapping means a request is routed to that handler only
 * when its Accept header matches. The instance holds only final fields that are never reassigned,
 * so the same objects serve every request.
 */
@Controller
@RequestMapping(value = "/dashboard/reports")
public class ReportsController {

  /**
   * Used only by handleError to render the error model as JSON; one view instance is shared by all
   * error responses.
   */
  private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

  private final ReportManager reportManager;
  private final DashboardManager dashboardManager;
  private final EmailManager emailManager;

  /**
   * Constructor injection supplies the three managers used by most handlers; ExcelManager is not
   * injected and is looked up by bean name inside checkPointReportTestIfExist.
   */
  @Autowired
  public ReportsController(ReportManager reportManager, DashboardManager dashboardManager,
      EmailManager emailManager) {
    this.reportManager = reportManager;
    this.dashboardManager = dashboardManager;
    this.emailManager = emailManager;
  }

  /**
   * Fetch a list of all the devices in the given site; a site id of -1 means the
   * current user's site.
   */
  @RequestMapping(value = "/getDevices/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  List<ItemInJob> getAllDevicesInSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
    // -1 stands for the caller's own site; any other value passes through unchanged.
    if (siteId == -1) {
      // The cast assumes the authenticated principal is a BackBoxPrincipal; any other principal
      // type throws ClassCastException, which handleError turns into a 500. For example, with
      // siteId -1 and a caller on site 7, the manager gets (7, 7).
      siteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
    }
    // The manager always receives the caller's site first and the requested site second, so it can
    // compare the two.
    return reportManager.getAllDevicesInSite(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId);
  }
  /**
   * Fetch a list of all the devices that are assigned to the given site, and
   * are part of a particular report.
   */
  @RequestMapping(value = "/{reportId}/getDevices/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  List<List<ItemInJob>> getAllDevicesInReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {

    // Unlike getAllDevicesInSite, there is no -1 substitution here, so a siteId of -1 reaches the
    // manager as -1.
    return reportManager.getAllDevicesInReport(reportId, ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId);
  }

  /**
   * failedOnlyOrFull is a free-form path segment and is forwarded unchanged to the manager.
   */
  @RequestMapping(value = "/deviceStatus/{reportSiteId}/{failedOnlyOrFull}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getReportChartDeviceStatus(HttpServletRequest request, @PathVariable final int reportSiteId, @PathVariable String failedOnlyOrFull) throws Exception {
    // The manager builds XML for the chart, and stripJS is applied to the whole string before it
    // is written as the response body.
    return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceStatusXMLBySiteId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportSiteId, failedOnlyOrFull));
  }

  @RequestMapping(value = "/statusByType/{reportSiteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getReportChartStatusByType(HttpServletRequest request, @PathVariable final int reportSiteId) throws Exception {
      // Same pattern as the device status chart, but grouped by type and without a failed-only
      // switch.
      return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceStatusByTypeXMLBySiteId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportSiteId));
  }

  @RequestMapping(value = "/statusByGroup/{reportSiteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getReportChartStatusByGroup(HttpServletRequest request, @PathVariable final int reportSiteId) throws Exception {
    // Same pattern, but grouped by group.
    return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceStatusByGroupXMLBySiteId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportSiteId));
  }

  @RequestMapping(value = "/deviceHealthStatus/{reportSiteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getReportChartHealthStatus(HttpServletRequest request, @PathVariable int reportSiteId) throws Exception {
      // The mode is fixed to "allDevices", so this chart endpoint offers no failed-only variant.
      return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceMonitorStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportSiteId, "allDevices"));
  }

  @RequestMapping(value = "/deviceComplianceStatus/{reportId}/{reportSiteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getReportChartComplianceStatus(HttpServletRequest request, @PathVariable int reportId, @PathVariable int reportSiteId) throws Exception {
      // The manager gets only the caller's site and reportSiteId.
      return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceComplianceStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportSiteId));
  }

  @RequestMapping(value = "/htmlReport/{reportId}/{reportType}/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public ResponseEntity<byte[]> htmlReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable String reportType, @PathVariable int siteId) throws Exception {
      // The manager produces a file on disk for this report; a null result means nothing could be
      // produced.
      File file = emailManager.getPDFReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId, reportType, siteId);
      if (file == null) {
          // Thrown to handleError, which answers 500 with this message as the "General Error"
          // value.
          throw new FileNotFoundException("the required report does not exist");
      }
      byte[] pdfContent;
      // try-with-resources closes the stream before the file is deleted below, and the whole file
      // is read into memory, so large reports are held fully in the heap.
      try (InputStream fin = new FileInputStream(file)) {
          pdfContent = org.apache.commons.io.IOUtils.toByteArray(fin);
      }
      HttpHeaders headers = new HttpHeaders();
      headers.setContentType(MediaType.parseMediaType("application/pdf"));
      // Spring writes this as a "form-data; name=...; filename=..." Content-Disposition header,
      // using the file's own name for both parts.
      headers.setContentDispositionFormData(file.getName(), file.getName());
      // Tells clients and proxies to revalidate instead of reusing a cached copy of the download.
      headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
      ResponseEntity<byte[]> response = new ResponseEntity<byte[]>(pdfContent, headers, HttpStatus.OK);
      // The response already holds the bytes, so removing the file does not affect what is sent.
      // If reading throws, this line is never reached and the file stays on disk.
      file.delete();
      return response;
  }

  @RequestMapping(value = "/excelReport/{reportId}/{reportType}/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public ResponseEntity<byte[]> excelReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable String reportType, @PathVariable int siteId) throws Exception {
      // Same flow as htmlReport, but the manager produces an Excel file.
      File file = emailManager.getExcelReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId, reportType, siteId);
      if (file == null) {
          throw new FileNotFoundException("the required report does not exist");
      }
      byte[] pdfContent;
      try (InputStream fin = new FileInputStream(file)) {
          pdfContent = org.apache.commons.io.IOUtils.toByteArray(fin);
      }
      HttpHeaders headers = new HttpHeaders();
      // Only the declared MIME type differs from the PDF download; header building, in-memory read
      // and deletion are the same.
      headers.setContentType(MediaType.parseMediaType("application/vnd.ms-excel"));
      headers.setContentDispositionFormData(file.getName(), file.getName());
      headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
      ResponseEntity<byte[]> response = new ResponseEntity<byte[]>(pdfContent, headers, HttpStatus.OK);
      // Deleted after its bytes are copied into the response, just as in htmlReport.
      file.delete();
      return response;
  }

  @RequestMapping(value = "/checkPointReportTestIfExist/{reportId}/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String checkPointReportTestIfExist(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {
      // The bean is fetched from the static application context on each call, so
      // BackBoxSpringController.appContext must already be set when this runs, or the call throws
      // NullPointerException.
      ExcelManager em = (ExcelManager) BackBoxSpringController.appContext.getBean("excelManager");
      // A checkpoint report file is built only to learn whether any checkpoint devices exist.
      File f = em.createExcelCheckpointReportFile(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId);
      String result = "";
      // A file named "nodevices", compared without regard to case, signals that nothing was
      // configured; any other name counts as success.
      if (f.getName().equalsIgnoreCase("nodevices")) {
          result = "There are no checkpoint devices configured";
      } else {
          result = "OK";
      }
      // Both possible results are fixed strings, and they still go through stripXSS like other
      // text responses.
      return OutputSanitizationUtils.stripXSS(result);
  }

  @RequestMapping(value = "/getCustomReport/{reportId}/{reportType}/{siteId}/{failedOnlyOrFull}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getStatusReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable String reportType, @PathVariable int siteId, @PathVariable String failedOnlyOrFull) throws Exception {
      // reportType and failedOnlyOrFull are forwarded as given, and the report text is passed
      // through stripJS.
      return OutputSanitizationUtils.stripJS(emailManager.getCustomReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId, reportType, siteId, failedOnlyOrFull));
  }

  @RequestMapping(value = "/getUsersReport/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getUsersReport(HttpServletRequest request, @PathVariable int siteId) throws Exception {
      // Site-scoped users report; the caller's site and the requested site are both passed.
      return OutputSanitizationUtils.stripJS(emailManager.getUsersReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId));
  }

  @RequestMapping(value = "/getAWSArchivesReport/{reportId}/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getAWSArchivesReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {
      // The manager takes siteId before reportId, the reverse of their order in the path.
      return OutputSanitizationUtils.stripJS(emailManager.getAWSArchivesReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId));
  }

  @RequestMapping(value = "/getLicenseReport/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getLicenseReport(HttpServletRequest request, @PathVariable int siteId) throws Exception {
      return OutputSanitizationUtils.stripJS(emailManager.getLicenseReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId));
  }

  @RequestMapping(value = "/getMonitorReport/{reportId}/{siteId}/{failedOnlyOrFull}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getMonitorReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId, @PathVariable String failedOnlyOrFull) throws Exception {
      // The title is chosen here and handed to the manager along with the mode string.
      String reportTitle = "";

      // The match is exact and case-sensitive. "failedOnly" gives the failed-devices title;
      // "full", "FailedOnly" or any other value gives the plain title while still forwarding that
      // value unchanged.
      if ("failedOnly".equals(failedOnlyOrFull)) {
          reportTitle = "Device Health Report - Failed Devices";
      } else {
          reportTitle = "Device Health Report";
      }
      // Argument order is caller site, siteId, reportId, mode, then title.
      return OutputSanitizationUtils.stripJS(emailManager.getHealthReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId, failedOnlyOrFull, reportTitle));
  }

  @RequestMapping(value = "/getDeviceDetailsReport/{reportId}/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getDeviceDetailsReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {
      // As with the other reports, siteId comes before reportId in the manager call.
      return OutputSanitizationUtils.stripJS(emailManager.getDeviceDetailsReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId));
  }

  @RequestMapping(value = "/getInventoryData/{reportId}/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  List<InventoryHeadlineReport> getInventoryData(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {
      // Unlike the text reports, this returns structured records, so each text field is cleaned
      // one by one below instead of the whole body at once.
      List<InventoryHeadlineReport> result = emailManager.getInventoryData(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId);
      // A null list is returned as is, and null entries inside it are skipped.
      if (result != null) {
          for (InventoryHeadlineReport inventory : result) {
              if (inventory != null) {
                  inventory.setVendorName(OutputSanitizationUtils.stripXSS(inventory.getVendorName()));
                  inventory.setProductName(OutputSanitizationUtils.stripXSS(inventory.getProductName()));
                  inventory.setVersionName(OutputSanitizationUtils.stripXSS(inventory.getVersionName()));
                  // Custom field names map an ordinal to a display name, and only the names (the
                  // values) are cleaned.
                  Map<Integer, String> customFieldNames = inventory.getCustomFieldNames();
                  if (customFieldNames != null) {
                      // Only keys already in the map are written back, so the key set is not
                      // changed while it is being iterated.
                      for (Integer ordinal : customFieldNames.keySet()) {
                          // A null key is left as it is, including its value.
                          if (ordinal != null) {
                              customFieldNames.put(ordinal, OutputSanitizationUtils.stripXSS(customFieldNames.get(ordinal)));
                          }
                      }
                  }
              }
          }
      }
      return result;
  }

  @RequestMapping(value = "/getInventoryReport/{reportId}/{siteId}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getInventoryReport(HttpServletRequest request, @PathVariable int reportId, @PathVariable int siteId) throws Exception {
      // Same argument order as the other inventory call: caller site, siteId, reportId.
      return OutputSanitizationUtils.stripJS(emailManager.getInventoryReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId));
  }

  /**
   * The path puts siteId before reportId here, the reverse of most other report paths.
   */
  @RequestMapping(value = "/getComplianceReport/{siteId}/{reportId}/{failedOnlyOrFull}", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(roles = {"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody
  String getComplianceReport(HttpServletRequest request, @PathVariable int siteId, @PathVariable int reportId, @PathVariable String failedOnlyOrFull) throws Exception {
      String reportTitle = "";
      // Same exact, case-sensitive "failedOnly" test as getMonitorReport; any other value gets the
      // full-report title.
      if ("failedOnly".equals(failedOnlyOrFull)) {
          reportTitle = "Device Harmonization Report - Failed Devices";
      } else {
          reportTitle = "Device Harmonization Report";
      }
      // The chosen title and the unchanged mode string are both forwarded.
      return OutputSanitizationUtils.stripJS(emailManager.getComplianceReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, reportId, failedOnlyOrFull, reportTitle));
  }



  /**
   * POST to the bare prefix creates a report and returns the stored version.
   */
  @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="add")
  public @ResponseBody Report createReport(HttpServletRequest request, @RequestBody Report report) throws Exception {
	// Incoming text is run through stripJS before it reaches the manager, so the stored values are
	// already stripped. A null body skips this and null is passed on to addReport.
	if (report != null) {
	  report.setNAME(OutputSanitizationUtils.stripJS(report.getNAME()));
	  report.setDESCRIPTION(OutputSanitizationUtils.stripJS(report.getDESCRIPTION()));
	  report.setSCHEDULE_NAME(OutputSanitizationUtils.stripJS(report.getSCHEDULE_NAME()));
	  report.setNOTIFICATION_NAME(OutputSanitizationUtils.stripJS(report.getNOTIFICATION_NAME()));
	  report.setTYPE(OutputSanitizationUtils.stripJS(report.getTYPE()));
	  report.setSITE_NAME(OutputSanitizationUtils.stripJS(report.getSITE_NAME()));
	  // The body is expected to carry an items list, because it is iterated without a null check.
	  List<ItemInJob> itemsInReport = report.getItemsInReport();
	  for (ItemInJob item : itemsInReport) {
	    item.setItemName(OutputSanitizationUtils.stripJS(item.getItemName()));
	    item.setItemHost(OutputSanitizationUtils.stripJS(item.getItemHost()));
	    item.setVendorName(OutputSanitizationUtils.stripJS(item.getVendorName()));
	  }
	}
    // The new report is created under the caller's site, not under any site named in the body.
    Report result = reportManager.addReport(
    		((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), report);
    // The returned copy also goes through stripXSS, so values sent back have passed both filters.
    if (result != null) {
      result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
      result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
      result.setSCHEDULE_NAME(OutputSanitizationUtils.stripXSS(result.getSCHEDULE_NAME()));
      result.setNOTIFICATION_NAME(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_NAME()));
      result.setTYPE(OutputSanitizationUtils.stripXSS(result.getTYPE()));
      result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
      // Items in the result are cleaned too, and again the list is iterated directly.
      List<ItemInJob> itemsInReport = result.getItemsInReport();
      for (ItemInJob item : itemsInReport) {
        item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
        item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
        item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
      }
    }
    return result;
  }

  @RequestMapping(value = "/{reportId}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody Report getReport(HttpServletRequest request, @PathVariable int reportId) throws Exception {
    // The lookup is scoped by the caller's site as well as the id.
    Report result = reportManager.selectReportByID(
    		((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId);
    // Only the six top-level text fields are passed through stripXSS here, and the items list is
    // returned as the manager gave it.
    if (result != null) {
      result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
      result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
      result.setSCHEDULE_NAME(OutputSanitizationUtils.stripXSS(result.getSCHEDULE_NAME()));
      result.setNOTIFICATION_NAME(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_NAME()));
      result.setTYPE(OutputSanitizationUtils.stripXSS(result.getTYPE()));
      result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
    }
    return result;
  }

  /**
   * PUT to the bare prefix edits the report identified inside the body, following the same input
   * and output cleaning as createReport.
   */
  @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="edit")
  public @ResponseBody Report editReport(HttpServletRequest request, @RequestBody Report report) throws Exception {
	// A null body skips cleaning and is passed to editReport as null.
	if (report != null) {
	  report.setNAME(OutputSanitizationUtils.stripJS(report.getNAME()));
	  report.setDESCRIPTION(OutputSanitizationUtils.stripJS(report.getDESCRIPTION()));
	  report.setSCHEDULE_NAME(OutputSanitizationUtils.stripJS(report.getSCHEDULE_NAME()));
	  report.setNOTIFICATION_NAME(OutputSanitizationUtils.stripJS(report.getNOTIFICATION_NAME()));
	  report.setTYPE(OutputSanitizationUtils.stripJS(report.getTYPE()));
	  report.setSITE_NAME(OutputSanitizationUtils.stripJS(report.getSITE_NAME()));
	  List<ItemInJob> itemsInReport = report.getItemsInReport();
	  for (ItemInJob item : itemsInReport) {
	    item.setItemName(OutputSanitizationUtils.stripJS(item.getItemName()));
	    item.setItemHost(OutputSanitizationUtils.stripJS(item.getItemHost()));
	    item.setVendorName(OutputSanitizationUtils.stripJS(item.getVendorName()));
	  }
	}
    // The edit is scoped to the caller's site.
    Report result = reportManager.editReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), report);
    // The edited result is cleaned for output in the same way as in createReport.
    if (result != null) {
      result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
      result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
      result.setSCHEDULE_NAME(OutputSanitizationUtils.stripXSS(result.getSCHEDULE_NAME()));
      result.setNOTIFICATION_NAME(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_NAME()));
      result.setTYPE(OutputSanitizationUtils.stripXSS(result.getTYPE()));
      result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
      List<ItemInJob> itemsInReport = result.getItemsInReport();
      for (ItemInJob item : itemsInReport) {
        item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
        item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
        item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
      }
    }
    return result;
  }

  /**
   * Deletion is scoped to the caller's site, and nothing is returned in the body.
   */
  @RequestMapping(value = "/{reportId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="delete")
  public @ResponseBody void deleteReport(HttpServletRequest request, @PathVariable int reportId) throws Exception {
    reportManager.deleteReport(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId);
  }

  /**
   * Bulk delete uses POST with a JSON array of ids, and the permission checked is still the delete
   * category.
   */
  @RequestMapping(value = "/multiple", method = RequestMethod.POST, headers = "Accept=*/*")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="delete")
  public @ResponseBody void deleteReports(HttpServletRequest request, @RequestBody int[] reportIds) throws Exception {
    // The whole id array is handed to the manager in one call.
    reportManager.deleteReports(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportIds);
  }

  @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody List<Report> getAllReports(HttpServletRequest request) throws Exception {
    // All reports for the caller's site; the items lists are not cleaned here, only top-level
    // fields.
    List<Report> result = reportManager.getAllReports(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
    if (result != null) {
      for (Report report : result) {
        // Null entries are skipped rather than removed, so they stay in the returned list.
        if (report != null) {
          report.setNAME(OutputSanitizationUtils.stripXSS(report.getNAME()));
          report.setDESCRIPTION(OutputSanitizationUtils.stripXSS(report.getDESCRIPTION()));
          report.setSCHEDULE_NAME(OutputSanitizationUtils.stripXSS(report.getSCHEDULE_NAME()));
          report.setNOTIFICATION_NAME(OutputSanitizationUtils.stripXSS(report.getNOTIFICATION_NAME()));
          report.setTYPE(OutputSanitizationUtils.stripXSS(report.getTYPE()));
          report.setSITE_NAME(OutputSanitizationUtils.stripXSS(report.getSITE_NAME()));
        }
      }
    }
    return result;
  }

  @RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody int getTotalNumberOfReports(HttpServletRequest request) throws Exception {
    // The count is taken for the caller's site only.
    return reportManager.countReports(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
  }

  /**
   * Paged listing: limit and offset come from the path as ints, so a non-numeric segment fails
   * binding before the handler runs.
   */
  @RequestMapping(value = "/filterAndOffset/{filterBy}/{filterValue}/{limit}/{offset}", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody List<Report> getReportsFilteredAndShifted(HttpServletRequest request, @PathVariable String filterBy, @PathVariable String filterValue, @PathVariable int limit, @PathVariable int offset) throws Exception {
    // The column name has SQL-injection patterns and spaces removed; the value keeps its spaces
    // and only has SQL-injection patterns removed.
    filterBy = InputSanitizationUtils.stripSQLIAndSpaces(filterBy);
    filterValue = InputSanitizationUtils.stripSQLI(filterValue);
    // The manager takes offset before limit, the reverse of the path order. For example,
    // /filterAndOffset/NAME/abc/20/40 calls getReportsList(site, 40, 20, "NAME", "abc").
    List<Report> result = reportManager.getReportsList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit, filterBy, filterValue);
    if (result != null) {
      for (Report report : result) {
    	// Null entries are left in place, and the others get the same six-field output cleaning as
    	// getAllReports.
    	if (report != null) {
    	  report.setNAME(OutputSanitizationUtils.stripXSS(report.getNAME()));
          report.setDESCRIPTION(OutputSanitizationUtils.stripXSS(report.getDESCRIPTION()));
          report.setSCHEDULE_NAME(OutputSanitizationUtils.stripXSS(report.getSCHEDULE_NAME()));
          report.setNOTIFICATION_NAME(OutputSanitizationUtils.stripXSS(report.getNOTIFICATION_NAME()));
          report.setTYPE(OutputSanitizationUtils.stripXSS(report.getTYPE()));
          report.setSITE_NAME(OutputSanitizationUtils.stripXSS(report.getSITE_NAME()));
    	}  
      }
    }
    return result;
  }

  @RequestMapping(value = "/generate/html/{reportId}", method = RequestMethod.GET, headers = "Accept=text/html")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody void generateHtmlReport(HttpServletRequest request, HttpServletResponse response, @PathVariable int reportId) throws Exception {
    // The report is written straight to the servlet output stream, together with the caller's
    // principal name. For HTML, no response object is passed (null).
    reportManager.generateReportToStream(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName(), reportId,
                                         ReportManager.ReportFormat.HTML, response.getOutputStream(), null);
  }

  @RequestMapping(value = "/generate/pdf/{reportId}", method = RequestMethod.GET, headers = "Accept=application/pdf")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody void generatePdfReport(HttpServletRequest request, HttpServletResponse response, @PathVariable int reportId) throws Exception {
    // Same call as the HTML case, but the response object is passed as well as its stream.
    reportManager.generateReportToStream(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),  request.getUserPrincipal().getName(), reportId,
                                         ReportManager.ReportFormat.PDF, response.getOutputStream(), response);
  }

  @RequestMapping(value = "/generate/excel/{reportId}", method = RequestMethod.GET, headers = "Accept=application/vnd.ms-excel")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody void generateExcelReport(HttpServletRequest request, HttpServletResponse response, @PathVariable int reportId) throws Exception {
    // The Excel case uses a shorter overload with no principal name and no response object.
    reportManager.generateReportToStream(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), reportId,
                                         ReportManager.ReportFormat.EXCEL, response.getOutputStream());
  }

  @RequestMapping(value = "/custom/names", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody List<String> getCustomReportNames(HttpServletRequest request) throws Exception {
    // Custom report names available to the caller's site.
    return reportManager.getCustomReportNames(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
  }

  @RequestMapping(value = "/custom/names/needsDevices", method = RequestMethod.GET, headers = "Accept=application/json")
  @Permissions(roles={"administrator", "custom"}, section="dashboard", action="reports", category="read")
  public @ResponseBody List<String> getCustomReportNamesNeedDevices(HttpServletRequest request) throws Exception {
    // The subset of custom report names for the caller's site, as given by
    // getCustomReportNamesNeedDevices.
    return reportManager.getCustomReportNamesNeedDevices(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
  }

  @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(skip=true)
  public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
    // Returns a fixed string; permission checks are skipped and the principal is never read.
    return "echo";
  }

  /**
   * Handles any Exception thrown by a handler in this controller and sets status 500.
   */
  @ExceptionHandler(Exception.class)
  @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
  @Permissions(skip=true)
  public ModelAndView handleError(HttpServletRequest request, Exception exception){
    // The model has a single entry, "General Error", whose value is the exception message
    // (possibly null), rendered as JSON through the shared view.
    return new ModelAndView(jsonView,"General Error", exception.getMessage());
  }
}
