/*
 * Serves the REST endpoints under /settings/interfaces: a JSON GET that lists network interfaces
 * and a PUT that updates one interface's settings and writes an audit entry. Reads come from
 * InterfacesManager. Null entries are dropped, and each remaining entry goes through
 * cleanTemplateOut, which rewrites its string fields in place before serialization. Writes go
 * through cleanInterfaceIn first. The current entry with the same name is then looked up, so the
 * audit record can hold the before and after versions. Any exception from a handler becomes a 500
 * response with a JSON body keyed "General Error".
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.InterfacesManager;
import com.dornerel.backbox.business.system.iface.IFaceEntry;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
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

@Controller
@RequestMapping(value = "/settings/interfaces")
public class InterfacesController {
    private static final Logger logger = Logger.getLogger(InterfacesController.class);
    /**
     * Built once in the constructor and reused by every error response from this controller.
     */
    private final MappingJackson2JsonView jsonView;
    private final InterfacesManager interfacesManager;
    private final AuditManager auditManager;

    @Autowired
    public InterfacesController(InterfacesManager interfacesManager, AuditManager auditManager) {
        jsonView = new MappingJackson2JsonView();
        this.interfacesManager = interfacesManager;
        this.auditManager = auditManager;
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "settings", action = "interfaces", category = "read")
    @ResponseBody
    public List<IFaceEntry> getAllInterfaces(HttpServletRequest request) throws Exception {
        // The manager may return null or a list containing nulls; both cases are filtered here, so
        // the caller gets an empty list rather than null.
        List<IFaceEntry> resultList =  interfacesManager.getAllInterfaces();
        List<IFaceEntry> returnList = new ArrayList<IFaceEntry>();
        if(resultList!=null){
            for(IFaceEntry iface : resultList) {
                if(iface!=null) {
                    returnList.add(iface);
                }
            }
        }
        // cleanTemplateOut changes the entry itself and returns the same object, so the entries in
        // returnList go out sanitized; getQOSstatus is then called with each cleaned entry.
        for(IFaceEntry iFace:returnList){
            interfacesManager.getQOSstatus(cleanTemplateOut(iFace));
            }

        return returnList;
    }

    @RequestMapping(value = "/update/{hasInterfaceChanged}", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "interfaces", category = "edit")
    @ResponseBody
    public void updateInterface(HttpServletRequest request, @RequestBody IFaceEntry iface, @PathVariable int hasInterfaceChanged) throws Exception{
        // A null body ends the call with no update and no audit entry.
        if (iface == null) return;
        //Sanitize input
        iface = cleanInterfaceIn(iface);

        IFaceEntry oldInterface = null;
        // The match uses the already sanitized name and does not break, so the last entry with
        // that name wins. oldInterface stays null when nothing matches.
        for(IFaceEntry currInterface : interfacesManager.getAllInterfaces()) {
            if(currInterface.getName()!=null && currInterface.getName().equals(iface.getName())) {
                oldInterface = currInterface;
            }
        }
        // hasInterfaceChanged comes straight from the path and is passed on unchanged.
        interfacesManager.updateInterfaceSettings(iface, hasInterfaceChanged);

        // The audit entry is written only after the update returns; if the update throws,
        // handleError answers and nothing is audited.
        auditManager.updateInterface(request.getUserPrincipal().getName(), "updateInterfaceSettings", oldInterface, iface, "Success", "");
    }

    /**
     * Runs each of the eight string fields through stripJS, changing the request object in place;
     * null in gives null out.
     */
    private IFaceEntry cleanInterfaceIn(IFaceEntry iface) {
        if (iface == null) return null;
        iface.setName(OutputSanitizationUtils.stripJS(iface.getName()));
        iface.setIp(OutputSanitizationUtils.stripJS(iface.getIp()));
        iface.setSubnetMask(OutputSanitizationUtils.stripJS(iface.getSubnetMask()));
        iface.setBootProTo(OutputSanitizationUtils.stripJS(iface.getBootProTo()));
        iface.setSpeed(OutputSanitizationUtils.stripJS(iface.getSpeed()));
        iface.setDownloadLimit(OutputSanitizationUtils.stripJS(iface.getDownloadLimit()));
        iface.setUploadLimit(OutputSanitizationUtils.stripJS(iface.getUploadLimit()));
        iface.setQosStatus(OutputSanitizationUtils.stripJS(iface.getQosStatus()));
        return iface;
    }

    /**
     * The name, IP, subnet mask, boot protocol and speed go through stripXSS, while the download
     * limit, upload limit and QoS status go through stripJS. The given object is modified and
     * returned.
     */
    private IFaceEntry cleanTemplateOut(IFaceEntry iface) {
        if (iface == null) return null;
        iface.setName(OutputSanitizationUtils.stripXSS(iface.getName()));
        iface.setIp(OutputSanitizationUtils.stripXSS(iface.getIp()));
        iface.setSubnetMask(OutputSanitizationUtils.stripXSS(iface.getSubnetMask()));
        iface.setBootProTo(OutputSanitizationUtils.stripXSS(iface.getBootProTo()));
        iface.setSpeed(OutputSanitizationUtils.stripXSS(iface.getSpeed()));
        iface.setDownloadLimit(OutputSanitizationUtils.stripJS(iface.getDownloadLimit()));
        iface.setUploadLimit(OutputSanitizationUtils.stripJS(iface.getUploadLimit()));
        iface.setQosStatus(OutputSanitizationUtils.stripJS(iface.getQosStatus()));
        return iface;
    }

    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception {
        /*
            This is a dummy echo reply method.
         */
        return "echo";
    }

    /**
     * Returns HTTP 500 with the exception message stored in the model under the key "General
     * Error", which the shared Jackson view renders as JSON.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());

    }
}
