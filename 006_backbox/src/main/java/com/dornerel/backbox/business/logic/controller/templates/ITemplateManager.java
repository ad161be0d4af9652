/*
 * Declares the template operations a site user can request: adding, reading one, several or all,
 * editing, deleting one or several, and running or terminating one or several. Each operation
 * takes the caller's site and reports its outcome as a BackBoxResponse, and none declares a
 * checked exception.
 */
package com.dornerel.backbox.business.logic.controller.templates;

import com.dornerel.backbox.business.objects.templates.Template;
import com.dornerel.backbox.commons.BackBoxResponse;

public interface ITemplateManager {
    BackBoxResponse addTemplate(int userSite, Template template);

    BackBoxResponse getTemplate(int userSite, int templateId);

    BackBoxResponse getMultipleTemplates(int userSite, int[] templateIds);

    BackBoxResponse getAllTemplates(int userSite);

    BackBoxResponse editTemplate(int userSite, Template template);

    BackBoxResponse deleteTemplate(int userSite, int templateId);

    BackBoxResponse deleteMultipleTemplates(int userSite, int[] templateIds);

    BackBoxResponse runTemplate(int userSite, int templateId);

    BackBoxResponse runMultipleTemplates(int userSite, int[] templateIds);

    BackBoxResponse terminateTemplate(int userSite, int templateId);

    BackBoxResponse terminateMultipleTemplates(int userSite, int[] templateIds);
}
