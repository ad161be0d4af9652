/*
 * Declares per-user storage operations for templates: add one, fetch one, several by system id or
 * all, edit, and delete one or several. Every method reports its outcome through a BackBoxResponse
 * rather than a typed return value.
 */
package com.dornerel.backbox.data.access.templates;

import com.dornerel.backbox.business.objects.templates.Template;
import com.dornerel.backbox.commons.BackBoxResponse;

public interface IDBTemplateManager {
    BackBoxResponse addTemplate(int userId, Template template);
    BackBoxResponse getTemplate(int userId, int sysId);
    BackBoxResponse getMultipleTemplates(int userId, int[] sysIdArr);
    BackBoxResponse getAllTemplates(int userId);
    BackBoxResponse editTemplate(int userId,Template sshTemplateUpdated);
    BackBoxResponse deleteTemplate(int userId,int sysId);
    BackBoxResponse deleteMultipleTemplates(int userId, int[] sysIdArr);
}
