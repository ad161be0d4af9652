/*
 * Declares persistence operations for authentication templates. Insert and Update take the
 * template plus an int array named Devices_ID, and every other method takes a site id; every
 * method declares SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDBAuthenticationTemplateManager {

    public AuthenticationTemplate Insert(AuthenticationTemplate authTemplate, int []Devices_ID) throws SQLException;
    public AuthenticationTemplate Update(AuthenticationTemplate authTemplate, int []Devices_ID) throws SQLException;
    public int selectCountAll(int siteId) throws SQLException;
    public List<AuthenticationTemplate> SelectAll(int siteId) throws SQLException;
    public AuthenticationTemplate SelectByID(int siteId, int ID) throws SQLException;
    public AuthenticationTemplate SelectByName(int siteId, String name) throws SQLException;
    public void deleteTemplates(int siteId, int []IDs) throws SQLException;

    /**
     * Returns items keyed by String, each key holding a list of DeviceInGroupForJson.
     */
    Map<String,List<DeviceInGroupForJson>> getAllAuthenticationTemplateItems(int siteId) throws SQLException;
}
