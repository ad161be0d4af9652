/*
 * Declares storage for LDAP server configurations: adding a server along with a test password,
 * reading a server or its password by configuration id and site, listing servers, domains and
 * scheduled servers, counting, and deleting.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.LdapServer;

import java.sql.SQLException;
import java.util.List;

public interface IDBLdapServersManager {

    LdapServer addLdapServer(LdapServer ldapServer, String testPassword) throws SQLException;

    /**
     * The password is read through its own call, apart from getLdapServer.
     */
    String getLdapServerPassword(int adconfigurationId, int siteId) throws SQLException;

    LdapServer getLdapServer(int adconfigurationId, int siteId, boolean permanent) throws SQLException;

    /**
     * Deletes several configurations at once, given as an int array within one site.
     */
    void deleteLdapServer(int siteId, int[] adconfiguration_id) throws SQLException;

    List<LdapServer> GetLdapServersList(int _id) throws SQLException;

    int countLdapServers(int siteId) throws SQLException;

    List<LdapServer> getAllScheduledLdapServers() throws SQLException;

    List<String> GetLdapDomains(int siteId) throws SQLException;

    LdapServer getLdapServerByDomain(int siteId, String domain) throws SQLException;
}
