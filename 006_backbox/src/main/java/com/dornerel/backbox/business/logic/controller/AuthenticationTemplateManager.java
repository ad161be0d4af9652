/*
 * Wraps the authentication-template data access with site checks and name checks. In the checks
 * here, a userSite above 0 ties the call to that one site, while 0 skips the site comparison. Add,
 * edit and update report a rejected template by returning it with ID -100 and the reason in its
 * name. Null signals a site mismatch or, for update, an SQLException. Edit validates first, reads
 * the stored copy, delegates to update and records the outcome with the audit manager.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.data.access.IDBAuthenticationTemplateManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This is the Object that handles the Authentication Template objects
 */
@Service
public class AuthenticationTemplateManager
{
    @Autowired
    protected IDBDeviceManager dbDeviceManager;
    @Autowired
    private AuditManager auditManager;

    @Autowired
    private IDBAuthenticationTemplateManager dbAuthenticationTemplateManager;

    private final Logger logger = Logger.getLogger(ScheduleManager.class);

    /**
     * Returns null for a null template or for a site-bound user naming another site. A name
     * already taken in userSite returns the same template marked with ID -100 and a duplicate-name
     * message. Otherwise the result of the insert, with deviceArray passed along, is returned.
     */
    public AuthenticationTemplate addAuthenticationTemplate(int userSite, AuthenticationTemplate template,
            int[] deviceArray, boolean checkInDifferentAuthenticationTemplates) throws Exception
    {
        if (template == null || (userSite > 0 && userSite != template.getSITE_ID()))
            return null;
        else if (dbAuthenticationTemplateManager.SelectByName(userSite, template.getNAME()) != null)
        {
            // ID -100 marks a rejected template, and the name field then carries the reason for
            // the caller to show.
            template.setID(-100);
            template.setNAME("Template name already exists");
            return template;
        }
        else
        {
            
            return dbAuthenticationTemplateManager.Insert(template, deviceArray);
        }
    }

    public AuthenticationTemplate getAuthenticationTemplateById(int userSite, int ID) throws Exception
    {
        return dbAuthenticationTemplateManager.SelectByID(userSite, ID);
    }

    /**
     * Returns null, with no audit entry, for a null template or a site mismatch.
     */
    public AuthenticationTemplate editAuthenticationTemplate(int userSite, AuthenticationTemplate template, String user)
            throws Exception
    {
        if (template == null || (userSite > 0 && userSite != template.getSITE_ID()))
        {
            return null;
        }
        // Validate is taken to fail when the returned object has ID -100. That case is audited as
        // Failure, with that object as both the old and the new value and its name as the reason,
        // and the object is returned.
        AuthenticationTemplate check = template.Validate();
        if (check.getID() != -100)
        {
            // Read before updating so the audit entry holds the stored state rather than the
            // edited one.
            AuthenticationTemplate old_authentication = getAuthenticationTemplateById(userSite, template.getID());
            AuthenticationTemplate new_authentication = updateAuthenticationTemplate(userSite, template, new int[0],
                    false);
            // Failure covers both a null result and the -100 marker. For example, a duplicate name
            // audits the submitted template with the reason "Template name already exists".
            boolean failed = new_authentication == null || new_authentication.getID() == -100;
            auditManager.updateAuthenticationTemplate(user, "updateAuthenticationTemplate",
                    old_authentication, "", failed ? template : new_authentication, failed ? "Failure" : "Success",
                    failed ? (new_authentication == null ? "Internal Error. Please try again." : new_authentication.getNAME()) : "");

            return new_authentication;

        }
        auditManager.updateAuthenticationTemplate(user, "updateAuthenticationTemplate",
                check, "", check, "Failure", check.getNAME());
        return check;
    }

    /**
     * Looks the template up by ID within userSite first, and a missing one comes back as ID -100
     * with an internal-error message. A template with the same name but a different ID gives the
     * duplicate-name marker, while the same name on the same ID means the template keeps its own
     * name. An SQLException is logged and gives null; other exceptions reach the caller.
     */
    public AuthenticationTemplate updateAuthenticationTemplate(int userSite, AuthenticationTemplate template,
            int[] deviceArray, boolean checkInDifferentAuthenticationTemplates) throws Exception
    {
        try
        {
            AuthenticationTemplate tmp = dbAuthenticationTemplateManager.SelectByID(userSite, template.getID());
            if (tmp == null)
            {
                template.setID(-100);
                template.setNAME("Internal Error. Please try again.");
                return template;
            }
            else if ((tmp = dbAuthenticationTemplateManager.SelectByName(userSite, template.getNAME())) != null
                    && tmp.getID() != template.getID())
            {
                template.setID(-100);
                template.setNAME("Template name already exists");
                return template;
            }
            if (checkInDifferentAuthenticationTemplates)
            {
                List<AuthenticationTemplate> templates = new ArrayList<AuthenticationTemplate>();
                Integer[] integerArray = ArrayUtils.toObject(deviceArray);
                Set<Integer> setData = new HashSet<Integer>(Arrays.asList(integerArray));

                templates = dbAuthenticationTemplateManager.SelectAll(0);

            }

            // The object Update returns, not the argument, goes back to the caller.
            tmp = dbAuthenticationTemplateManager.Update(template, deviceArray);
            return tmp;

        }
        catch (SQLException f)
        {
            logger.error("", f);
        }
        return null;
    }

    /**
     * Returns true whenever deleteTemplates does not throw; the single ID is wrapped in a
     * one-element array.
     */
    public boolean deleteAuthenticationTemplate(int userSite, int templateId) throws Exception
    {
        dbAuthenticationTemplateManager.deleteTemplates(userSite, new int[] { templateId });
        return true;
    }

    public int selectCountAllTemplates(int userSite) throws Exception
    {
        return dbAuthenticationTemplateManager.selectCountAll(userSite);
    }

    public List<AuthenticationTemplate> getAllAuthenticationTemplates(int userSite) throws Exception
    {
        return dbAuthenticationTemplateManager.SelectAll(userSite);
    }

    public List<AuthenticationTemplate> getAllAuthenticationTempatesPerSiteID(int userSite, int siteID) throws Exception
    {
        // A userSite of 0 may list any site, a positive one only its own, and a negative one
        // always gets an empty list. For example, userSite 3 with siteID 5 gives an empty list,
        // while siteID 3 reads site 3.
        if (userSite != 0 && (userSite <= 0 || userSite != siteID))
            return new ArrayList<AuthenticationTemplate>();
        return dbAuthenticationTemplateManager.SelectAll(siteID);
    }

    public boolean deleteAuthenticationTemplates(int userSite, int[] IDsArray) throws Exception
    {
        dbAuthenticationTemplateManager.deleteTemplates(userSite, IDsArray);
        return true;
    }

    /**
     * A null or empty list gives an empty map and null entries are skipped. For a repeated ID, the
     * later template replaces the earlier one.
     */
    public Map<Integer, AuthenticationTemplate> getAllAuthenticationTemplatesAsMap(int userSite) throws Exception
    {
        List<AuthenticationTemplate> authenticationTemplates = getAllAuthenticationTemplates(userSite);
        if (authenticationTemplates == null || authenticationTemplates.size() == 0)
        {
            return new HashMap<Integer, AuthenticationTemplate>();
        }
        Map<Integer, AuthenticationTemplate> authenticationTemplateMap = new HashMap<Integer, AuthenticationTemplate>();
        for (AuthenticationTemplate authenticationTemplate : authenticationTemplates)
        {
            if (authenticationTemplate != null)
            {
                authenticationTemplateMap.put(authenticationTemplate.getID(), authenticationTemplate);
            }
        }
        return authenticationTemplateMap;
    }

    public Map<String, List<DeviceInGroupForJson>> getAllAuthenticationTemplateItems(int userSite) throws Exception
    {
        return dbAuthenticationTemplateManager.getAllAuthenticationTemplateItems(userSite);
    }
}
