package com.dornerel.backbox.server.webservices.controllers.templates;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.logic.controller.templates.ITemplateManager;
import com.dornerel.backbox.business.objects.templates.Template;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.auditing.Audited;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * The Template Web Service Controller
 */
@RestController
@RequestMapping(value = "/examples/templates")
public class TemplateController {

	/** The Constant jsonView. */
	private static final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	
	/** The Template Manager */
	private final ITemplateManager templateManager;
	
	/**
	 * The constructor.
	 *  
	 * @param templateManager the given templateManager
	 */
	@Autowired
	public TemplateController(ITemplateManager templateManager) {
		// The manager is injected through the constructor, so the field is final and set once per
		// controller instance.
		this.templateManager = templateManager;
	}
		
	/**
	 * addTemplate method to add a new template object
	 * 
	 * @param request the request
	 * @param template the given template
	 * @return BackBoxResponse object containing the result code for the add operation as whether the add was successful or not
	 */
	@RequestMapping(value = "", method = { RequestMethod.POST }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "add")
	@Audited(action = ActionType.ADD, entity = Template.class)
    public BackBoxResponse addTemplate(HttpServletRequest request, @RequestBody Template template) {
		// The name is stripped with stripJS before the manager stores the template. A null body is
		// passed on as null.
		return templateManager.addTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), cleanTemplateIn(template));
	}

	/**
	 * getTemplate method to get an existing template object
	 *
	 * @param request the request
	 * @param id the given id
	 * @return BackBoxResponse object containing the template object 
	 */
	@RequestMapping(value = "/{id}", method = { RequestMethod.GET }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action")
	public BackBoxResponse getTemplate(HttpServletRequest request, @PathVariable int id) {
		BackBoxResponse result = templateManager.getTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), id);
		// Only a successful result whose attachment is a Template is cleaned. Failed results and
		// any other attachment type are returned untouched.
		if (result != null && result.isSuccess() && result.getAttachment() instanceof Template) {
			cleanTemplateOut((Template) result.getAttachment());
		}
		return result;
	}

	/**
	 * getMultipleTemplates method to get existing multiple template objects by multiple ids
	 *
	 * @param request the request
	 * @param ids the given multiple ids
	 * @return BackBoxResponse object containing multiple template objects 
	 */
	@RequestMapping(value = "/multiple", method = { RequestMethod.POST }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action")
	public BackBoxResponse getMultipleTemplates(HttpServletRequest request, @RequestBody int[] ids) {
		BackBoxResponse result = templateManager.getMultipleTemplates(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), ids);
		// The attachment is replaced with a new list of the non-null elements, each cleaned in
		// place. For example, [t1, null, t2] becomes [t1, t2].
		if (result != null && result.isSuccess() && result.getAttachment() instanceof List<?>) {
			try {
				List<Template> returnList = new ArrayList<Template>();
				for(Object object : (List<?>) result.getAttachment()) {
					if(object != null) {
						returnList.add(cleanTemplateOut((Template) object));
					}
				}
				result.setAttachment(returnList);
			} catch (Exception e) {
				result.setAttachment(new ArrayList<Template>());
			}
		}
		return result;
	}

	/**
	 * getAllTemplates method to get all the existing templates
	 *
	 * @param request the request
	 * @return BackBoxResponse object containing all the existing templates
	 */
	@RequestMapping(value = "", method = { RequestMethod.GET }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action")
	public BackBoxResponse getAllTemplates(HttpServletRequest request) {
		BackBoxResponse result = templateManager.getAllTemplates(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
		// This follows the same rules as getMultipleTemplates: nulls are dropped, the rest are
		// cleaned, and a non-Template element leaves an empty list.
		if (result != null && result.isSuccess() && result.getAttachment() instanceof List<?>) {
			try {
				List<Template> returnList = new ArrayList<Template>();
				for(Object object : (List<?>) result.getAttachment()) {
					if(object != null) {
						returnList.add(cleanTemplateOut((Template) object));
					}
				}
				result.setAttachment(returnList);
			} catch (Exception e) {
				result.setAttachment(new ArrayList<Template>());
			}
		}
		return result;
	}
	
	/**
	 * editTemplate method to edit an existing template
	 *
	 * @param request the request
	 * @param template the given template to edit
	 * @return BackBoxResponse object containing the result code for the edit operation as whether edit was successful or not
	 */
	@RequestMapping(value = "", method = { RequestMethod.PUT }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "edit")
	@Audited(action = ActionType.EDIT, entity = Template.class)
    public BackBoxResponse editTemplate(HttpServletRequest request, @RequestBody Template template) {
		// The site id comes from the principal, so the manager applies the edit within the
		// caller's site.
		return templateManager.editTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), template);
	}	
	
	/**
	 * deleteTemplate method to delete an existing template 
	 *
	 * @param request the request
	 * @param id the given id
	 * @return BackBoxResponse object containing the result code for the delete operation as whether delete was successful or not
	 */
	@RequestMapping(value = "/{id}", method = { RequestMethod.DELETE }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "delete")
	@Audited(action = ActionType.DELETE, entity = Template.class)
    public BackBoxResponse deleteTemplate(HttpServletRequest request, @PathVariable int id)  {
		// The id is resolved within the principal's site. The audit entry is recorded as a DELETE
		// of a Template.
		return templateManager.deleteTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), id);
	}
	
	/**
	 * deleteMultipleTemplates method to delete multiple templates by multiple ids 
	 *
	 * @param request the request
	 * @param ids the given ids
	 * @return BackBoxResponse object containing the result code for the delete operation as whether delete was successful or not
	 */
	@RequestMapping(value = "/delete/multiple", method = {RequestMethod.POST}, headers = "Accept=application/json")
    @Permissions(section = "section", action = "action", category = "delete")
    @Audited(action = ActionType.DELETE, entity = Template.class)
    public BackBoxResponse deleteMultipleTemplates(HttpServletRequest request, @RequestBody int[] ids)  {
        // All ids are resolved within the caller's site. An empty array is handed to the manager
        // as is.
        return templateManager.deleteMultipleTemplates(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), ids);
    }
	
	/**
	 * runTemplate method to run an existing template 
	 *
	 * @param request the request
	 * @param id the given id
	 * @return BackBoxResponse object containing the result code for the run operation as whether run was successful or not
	 */
	@RequestMapping(value = "/run/{id}", method = { RequestMethod.GET }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "run")
	@Audited(action = ActionType.RUN, entity = Template.class)
    public BackBoxResponse runTemplate(HttpServletRequest request, @PathVariable int id)  {
        return templateManager.runTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), id);
	}

	/**
	 * runMultipleTemplates method to run multiple templates by multiple ids 
	 *
	 * @param request the request
	 * @param ids the given ids
	 * @return BackBoxResponse object containing the result code for the run operation as whether run was successful or not
	 */
	@RequestMapping(value = "/run", method = {RequestMethod.POST}, headers = "Accept=application/json")
    @Permissions(section = "section", action = "action", category = "run")
    @Audited(action = ActionType.RUN, entity = Template.class)
    public BackBoxResponse runMultipleTemplates(HttpServletRequest request, @RequestBody int[] ids)  {
        return templateManager.runMultipleTemplates(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), ids);
    }

	/**
	 * terminateTemplate method to terminate an existing template 
	 *
	 * @param request the request
	 * @param id the given id
	 * @return BackBoxResponse object containing the result code for the terminate operation as whether terminate was successful or not
	 */
	@RequestMapping(value = "/terminate/{id}", method = { RequestMethod.GET }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "terminate")
	@Audited(action = ActionType.TERMINATE, entity = Template.class)
    public BackBoxResponse terminateTemplate(HttpServletRequest request, @PathVariable int id)  {
        return templateManager.terminateTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), id);
	}

	/**
	 * terminateMultipleTemplates method to terminate multiple templates by multiple ids 
	 *
	 * @param request the request
	 * @param ids the given ids
	 * @return BackBoxResponse object containing the result code for the terminate operation as whether terminate was successful or not
	 */
	@RequestMapping(value = "/terminate", method = { RequestMethod.POST }, headers = "Accept=application/json")
	@Permissions(section = "section", action = "action", category = "terminate")
	@Audited(action = ActionType.TERMINATE, entity = Template.class)
    public BackBoxResponse terminateMultipleTemplates(HttpServletRequest request, @RequestBody int[] ids)  {
        return templateManager.terminateMultipleTemplates(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), ids);
    }

	/**
	 * Method to remove possible harmful script contents from object's user input fields.
	 *
	 * @param template object
	 * @return object containing "clean" values
	 */
	private Template cleanTemplateIn(Template template) {	
		// Only the name is stripped on input. Other Template fields reach the manager as received.
		if (template == null) {
			return null;
		}
		template.setName(OutputSanitizationUtils.stripJS(template.getName()));		
		return template;
	}

	/**
	 * Method to remove possible harmful script contents from object's output fields.
	 *
	 * @param template object
	 * @return object containing "clean" values
	 */
	private Template cleanTemplateOut(Template template) {
		if (template == null) {
			return null;
		}
		// Only the name is stripped with stripXSS on output. The object is changed in place and
		// the same instance is returned.
		template.setName(OutputSanitizationUtils.stripXSS(template.getName()));
		return template;
	}
	
    /**
     * Permission checks are skipped, so any caller that reaches this mapping gets the fixed string
     * "echo".
     */
    @RequestMapping(value = "/echo", method = { RequestMethod.GET }, headers = "Accept=*/*")
    @Permissions(skip = true)
    public String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

	/**
	 * Handle errors.
	 *
	 * @param request the request
	 * @param e the exception
	 * @return the model and view
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception e) {
		// This handles every Exception thrown from this controller with status 500. The single
		// model entry "General Error" carries the exception message.
		return new ModelAndView(jsonView, "General Error", e.getMessage());
	}
}
