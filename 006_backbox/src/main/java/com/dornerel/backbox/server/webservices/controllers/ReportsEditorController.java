/*
 * Serves a JSON REST API under /dashboard/editor for custom report structures and for the resource
 * files that reports use. Every endpoint except uploadFile, echoReply and handleError reads the
 * site id from the request's BackBoxPrincipal and passes it, with the data, to ReportManager.
 * Report names go through cleanTemplateIn (stripJS) on the way in and cleanTemplateOut (stripXSS)
 * on the way out. Uploads are written straight to a fixed directory on disk, while listing and
 * deleting files go through ReportManager. Any exception from a handler here becomes a 500 JSON
 * reply from handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.ReportManager;
import com.dornerel.backbox.business.objects.CustomReportStructure;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/dashboard/editor")
public class ReportsEditorController {
    private static final Logger logger = Logger.getLogger(ReportsEditorController.class);
    /**
     * Built once in the constructor and reused by handleError to render the error model as JSON.
     */
    private final MappingJackson2JsonView jsonView;
    private final ReportManager reportManager;

    @Autowired
    public ReportsEditorController(ReportManager reportManager) {
        this.jsonView = new MappingJackson2JsonView();
        this.reportManager = reportManager;
    }

    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "add")
    public
    @ResponseBody
    CustomReportStructure addCustomReportStructure(HttpServletRequest request, @RequestBody CustomReportStructure report) throws Exception {
        // Cleans the incoming name, stores the report for the caller's site, then cleans the name
        // on the returned object. A null report stays null through both clean steps. The cast
        // assumes the principal is a BackBoxPrincipal.
        return cleanTemplateOut(reportManager.addCustomReportStructure(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), cleanTemplateIn(report)));
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "read")
    public
    @ResponseBody
    CustomReportStructure getCustomReportStructure(HttpServletRequest request, @PathVariable int id) throws Exception {
        // A null from the manager comes back as null, because cleanTemplateOut passes null
        // through.
        return cleanTemplateOut(reportManager.getCustomReportStructure(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id));
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "read")
    public
    @ResponseBody
    List<CustomReportStructure> getAllCustomReportStructures(HttpServletRequest request) throws Exception {
        // A null list from the manager gives an empty list, and null entries are dropped rather
        // than sent as JSON nulls.
        List<CustomReportStructure> reports = reportManager.getAllCustomReportStructures(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        List<CustomReportStructure> result = new ArrayList<>();
        if (reports != null) {
            for (CustomReportStructure report : reports) {
                if (report != null) {
                    result.add(cleanTemplateOut(report));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "edit")
    public
    @ResponseBody
    boolean updateCustomReportStructure(HttpServletRequest request, @RequestBody CustomReportStructure report) throws Exception {
        // Only the name is cleaned before the update, and the manager's boolean is returned
        // unchanged.
        return reportManager.updateCustomReportStructure(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), cleanTemplateIn(report));
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "reports", category = "delete")
    public
    @ResponseBody
    String deleteCustomReportStructure(HttpServletRequest request, @PathVariable int id) throws Exception {
        // Delete is checked against the "reports" action of the dashboard section, while the other
        // report endpoints use "editor". The manager's String result is returned without stripXSS.
        return reportManager.deleteCustomReportStructure(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id);
    }

    @RequestMapping(value = "/files", method = RequestMethod.POST, headers = "Content-Type=multipart/form-data")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "restore")
    public
    @ResponseBody
    boolean uploadFile(HttpServletRequest request, @RequestParam("file") MultipartFile file) throws Exception {
        // Returns false instead of throwing when no file part is bound.
        if (file == null) {
            return false;
        }
        // Every upload goes to this one directory, whatever the site, and createDirectories also
        // builds any missing parent folders.
        Path path = Paths.get("/data/file_repository/report_resources");
        if (Files.notExists(path)) {
            Files.createDirectories(path);
        }
        InputStream fileContentStream = file.getInputStream();
        // Reads the whole upload and closes the stream.
        byte[] buffer = FileCopyUtils.copyToByteArray(fileContentStream);

        // The client's own file name picks the target file, so it passes through
        // stripPathTraversal before being appended to the directory. For example, an upload named
        // logo.png is written to /data/file_repository/report_resources/logo.png. FileOutputStream
        // overwrites any existing file with that name.
        String fileName = file.getOriginalFilename();
        if (fileName != null) {
            fileName = InputSanitizationUtils.stripPathTraversal(fileName);
        }
        OutputStream outputStream = new FileOutputStream(new File("/data/file_repository/report_resources/" + fileName));
        outputStream.write(buffer);
        outputStream.close();
        return true;
    }

    @RequestMapping(value = "/files", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "read")
    public
    @ResponseBody
    List<String> getAllFiles(HttpServletRequest request) throws Exception {
        // Unlike uploads, the file list comes from ReportManager for the caller's site. Each name
        // is passed through stripXSS and null names are skipped.
        List<String> files = reportManager.getAllFiles(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        List<String> result = new ArrayList<>();
        if (files != null) {
            for (String file : files) {
                if (file != null) {
                    result.add(OutputSanitizationUtils.stripXSS(file));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/files", method = RequestMethod.DELETE, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "editor", category = "delete")
    public
    @ResponseBody
    boolean deleteFile(HttpServletRequest request, @RequestBody String file) throws Exception {
        // A missing or empty body returns false without reaching the manager. Otherwise the whole
        // raw body string is taken as the file name, with traversal sequences stripped.
        if ((file == null) || (file.equals(""))) {
            return false;
        }
        return reportManager.deleteFile(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), InputSanitizationUtils.stripPathTraversal(file));
    }

    /**
     * Applied to client data before it is stored: runs stripJS on the name only, changes the
     * object in place and returns the same instance.
     */
    private CustomReportStructure cleanTemplateIn(CustomReportStructure customReportStructure) {
        if (customReportStructure == null) {
            return null;
        }
        customReportStructure.setName(OutputSanitizationUtils.stripJS(customReportStructure.getName()));
        return customReportStructure;
    }

    /**
     * Applied before data goes back to the client: runs stripXSS on the name, in place, so the
     * object handed over by the manager is itself modified.
     */
    private CustomReportStructure cleanTemplateOut(CustomReportStructure customReportStructure) {
        if (customReportStructure == null) {
            return null;
        }
        customReportStructure.setName(OutputSanitizationUtils.stripXSS(customReportStructure.getName()));
        return customReportStructure;
    }

    /**
     * Has no permission check (skip = true), accepts any Accept header and always answers "echo".
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Catches exceptions from this controller's handlers and answers 500 with a JSON model whose
     * single key is "General Error" and whose value is the exception message, which may be null.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
