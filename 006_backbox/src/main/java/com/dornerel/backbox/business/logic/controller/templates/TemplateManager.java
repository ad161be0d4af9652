/*
 * Validates template requests and forwards the accepted ones to the injected template data-access
 * manager, returning that manager's response unchanged. Rejected input gets a failed
 * BackBoxResponse that carries a short reason and no payload. A positive userSite limits add and
 * edit to templates whose site matches it, while a userSite of zero or below skips that check. The
 * run and terminate operations answer with success and never call the data layer.
 */
package com.dornerel.backbox.business.logic.controller.templates;

import com.dornerel.backbox.business.objects.templates.Template;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.templates.IDBTemplateManager;
import com.dornerel.backbox.server.logging.Logged;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Logged
public class TemplateManager implements ITemplateManager {

    private static final Logger logger = Logger.getLogger(TemplateManager.class);

    /**
     * Set once through constructor injection and declared final, so it cannot be replaced after
     * construction.
     */
    private final IDBTemplateManager dbTemplateManager;

    @Autowired
    public TemplateManager(IDBTemplateManager dbTemplateManager) {
        this.dbTemplateManager = dbTemplateManager;
    }

    @Override
    public BackBoxResponse addTemplate(final int userSite, final Template template) {
        if (template == null) {
            return new BackBoxResponse(false, "nothing to add", null);
        }

        // A new template must arrive with id 0, and any preset id is refused.
        if (template.getId() != 0) {
            return new BackBoxResponse(false, "requested ID is non-zero", null);
        }

        // The name must be non-null and non-empty, so a name made only of spaces still passes.
        if (template.getName() == null || template.getName().equals("")) {
            return new BackBoxResponse(false, "no name provided", null);
        }

        // Negative sites are refused here. Site 0 passes this check and is then compared with
        // userSite below; for example, userSite 3 refuses a template for site 5, while userSite 0
        // lets it through.
        if (template.getSiteId() < 0) {
            return new BackBoxResponse(false, "incorrect site provided", null);
        }

        //here we do not believe that we can add anything to the site
        // but the one that is requested by user
        if (userSite > 0 && template.getSiteId() != userSite) {
            return new BackBoxResponse(false, "user not permitted to requested site", null);
        }

        return dbTemplateManager.addTemplate(userSite, template);
    }

    @Override
    public BackBoxResponse getTemplate(final int userSite, final int templateId) {
        // Ids of zero or below are refused before any read.
        if (templateId <= 0) {
            return new BackBoxResponse(false, "incorrect id", null);
        }

        return dbTemplateManager.getTemplate(userSite, templateId);
    }

    @Override
    public BackBoxResponse getMultipleTemplates(final int userSite, final int[] templateIds) {
        // A null or empty array stops here, and the individual ids are passed to the data layer as
        // given.
        if (templateIds == null || templateIds.length == 0) {
            return new BackBoxResponse(false, "nothing requested",null);
        }

        return dbTemplateManager.getMultipleTemplates(userSite, templateIds);
    }

    @Override
    public BackBoxResponse getAllTemplates(final int userSite) {
        // Forwarded without any checks.
        return dbTemplateManager.getAllTemplates(userSite);
    }


    @Override
    public BackBoxResponse editTemplate(final int userSite, final Template template) {
        if (template == null) {
            return new BackBoxResponse(false, "nothing to update with", null);
        }

        // An edit needs a template that already has an id, and only id 0 is refused at this point.
        if (template.getId() == 0) {
            return new BackBoxResponse(false, "requested ID is zero", null);
        }

        if (template.getName() == null || template.getName().equals("")) {
            return new BackBoxResponse(false, "no new name provided", null);
        }

        // The site rules match those in addTemplate: a negative site is refused, and a positive
        // userSite must equal the template's site.
        if (template.getSiteId() < 0) {
            return new BackBoxResponse(false, "incorrect site requested", null);
        }

        //here we do not believe that we can add anything to the site
        // but the one that is requested by user
        if (userSite > 0 && template.getSiteId() != userSite) {
            return new BackBoxResponse(false, "use not permitted to requested site", null);
        }

        return dbTemplateManager.editTemplate(userSite, template);
    }

    @Override
    public BackBoxResponse deleteTemplate(final int userSite, final int templateId) {
        // Only id 0 is refused here, and every other value, negatives included, goes on to the
        // data layer.
        if (templateId == 0) {
            return new BackBoxResponse(false, "incorrect id", null);
        }

        return dbTemplateManager.deleteTemplate(userSite, templateId);
    }

    @Override
    public BackBoxResponse deleteMultipleTemplates(final int userSite, final int[] templateIds) {
        if (templateIds == null || templateIds.length == 0) {
            return new BackBoxResponse(false, "nothing to delete", null);
        }

        // Every id is scanned before any delete is requested, so one zero id, as in {4, 0, 9},
        // rejects the whole batch and nothing is deleted.
        for(int i : templateIds) {
            if (i == 0) {
                return new BackBoxResponse(false, "incorrect id", null);
            }
        }

        return dbTemplateManager.deleteMultipleTemplates(userSite, templateIds);
    }

    @Override
    public BackBoxResponse runTemplate(final int userSite, final int templateId) {
        try {
            //todo: templates: add a bit of real logic here
            return new BackBoxResponse(true, "", null);
        } catch (Exception e) {
            // Any exception is logged and answered with a failure whose message starts with
            // "failed to run: ", followed by the exception's own message.
            logger.error(e);
            return new BackBoxResponse(false, "failed to run: " + e.getMessage(), null);
        }
    }

    @Override
    public BackBoxResponse runMultipleTemplates(final int userSite, final int[] templateIds) {
        // A null array is refused, while an empty array goes on and returns success.
        if (templateIds == null) {
            return new BackBoxResponse(false, "no IDs supplied", null);
        }

        try {
            for(int i : templateIds) {
                //todo: templates: add a bit of real logic here
            }

            return new BackBoxResponse(true, "", null);
        } catch (Exception e) {
            logger.error(e);
            return new BackBoxResponse(false, "failed to run: " + e.getMessage(), null);
        }
    }

    @Override
    public BackBoxResponse terminateTemplate(final int userSite, final int templateId) {
        try {
            //todo: templates: add a bit of real logic here
            return new BackBoxResponse(true, "", null);
        } catch (Exception e) {
            // Any exception is logged and answered with a failure whose message starts with
            // "failed to terminate: ", followed by the exception's message.
            logger.error(e);
            return new BackBoxResponse(false, "failed to terminate: " + e.getMessage(), null);
        }

    }

    @Override
    public BackBoxResponse terminateMultipleTemplates(final int userSite, final int[] templateIds) {
        // As in runMultipleTemplates, only a null array is refused, and an empty array returns
        // success.
        if (templateIds == null) {
            return new BackBoxResponse(false, "no IDs supplied", null);
        }

        try {
            for(int i : templateIds) {
                //todo: templates: add a bit of real logic here
            }

            return new BackBoxResponse(true, "", null);
        } catch (Exception e) {
            logger.error(e);
            return new BackBoxResponse(false, "failed to terminate: " + e.getMessage(), null);
        }
    }
}
