/*
 * Persists LDAP server settings in LDAP_SERVERS and reads them back joined with their site and
 * import schedule names. Before it is written, the password is encrypted with AES-256 under the
 * keystore's database key and Base64-encoded. The readers return that stored column without
 * decrypting it, and getLdapServer can blank it instead. Most methods take a userSite: a positive
 * value restricts the statement to that site, while zero or less spans all sites. Each method
 * takes a connection from DBManager and releases it in a finally block, and logs exceptions
 * instead of rethrowing them, so on failure a caller gets null, an empty or partial list, 0, "" or
 * its own input object.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbLdapServersManager")
public class DBLdapServersManager implements IDBLdapServersManager {

    private final Logger logger = Logger.getLogger(DBLdapServersManager.class);

    @Autowired
    private DBManager dbManager;

    /**
     * This method adds the LDAP server to the database, or updates it.
     * 
     * @param LdapServer
     * @param addOrEdit
     * @return LDAP object with added details
     * @throws SQLException
     */
    @Override
    public LdapServer addLdapServer(LdapServer LdapServer, String addOrEdit) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Encryptor ec = new Encryptor();
        String Password_Encrypt = "";

        // A null password leaves Password_Encrypt as the empty string. A failed encryption is only
        // logged. In both cases "" is what the PASSWORD column receives.
        if (LdapServer.getPassword() != null) {
            try {
                // Encrypts the password's bytes in the platform default charset, then
                // Base64-encodes the ciphertext so it can be bound as a string.
                Password_Encrypt = Base64.encodeBase64String(
                        ec.encryptAES256(LdapServer.getPassword().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e) {
                logger.error("Failed to encrypt password1: ", e);
            }
        }
        try {
            String strQUERY = "";
            // Only "add", in any letter case, inserts. Every other value builds the UPDATE, whose
            // WHERE placeholder is filled further down only for "edit".
            if ("add".equalsIgnoreCase(addOrEdit)) {
                strQUERY = "INSERT INTO LDAP_SERVERS (HOST_NAME, SECONDARY_HOST_NAME, PORT, USERNAME, PASSWORD, "
                        + "BASE_DN, IMPORT_SCHEDULE_ID, USE_LDAP_AUTHENTICATION, ENABLE_LDAP_OVER_SSL, SITE_ID, DOMAIN) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?) ";
            } else {
                strQUERY = "UPDATE LDAP_SERVERS SET HOST_NAME = ?, SECONDARY_HOST_NAME = ? ,PORT = ? ,USERNAME = ? ,PASSWORD = ? ,BASE_DN = ? ,"
                        + "IMPORT_SCHEDULE_ID = ? ,USE_LDAP_AUTHENTICATION = ? ,ENABLE_LDAP_OVER_SSL = ?, SITE_ID = ?, DOMAIN = ? "
                        + "WHERE LDAP_SERVER_ID = ? ";
            }

            conn = dbManager.getConnection();
            // Generated keys are requested for both statements; after an INSERT they carry the new
            // LDAP_SERVER_ID.
            ps = conn.prepareStatement(strQUERY, Statement.RETURN_GENERATED_KEYS);
            // The eleven bindings below follow the column order shared by the INSERT column list
            // and the UPDATE SET list, so changing one of those strings means changing these calls
            // too. For an edit, placeholder 12 is the server id.
            int i = 1;

            ps.setString(i++, LdapServer.getHostName());
            ps.setString(i++, LdapServer.getSecondaryHostName());
            ps.setInt(i++, LdapServer.getPort());
            ps.setString(i++, LdapServer.getUserName());
            ps.setString(i++, Password_Encrypt);
            ps.setString(i++, LdapServer.getBase_DN());
            // A schedule id of 0 or less is stored as SQL NULL, which is what keeps the server out
            // of getAllScheduledLdapServers.
            if (LdapServer.getImportScheduleId() > 0)
                ps.setInt(i++, LdapServer.getImportScheduleId());
            else
                ps.setNull(i++, Types.INTEGER);
            ps.setBoolean(i++, LdapServer.isUseLdapAuthentication());
            ps.setBoolean(i++, LdapServer.isenableLdapOverSSl());
            // Likewise a site id of 0 or less becomes NULL, which the read methods report as site
            // 0 named "Global".
            if (LdapServer.getSite_id() > 0)
                ps.setInt(i++, LdapServer.getSite_id());
            else
                ps.setNull(i++, Types.INTEGER);
            ps.setString(i++, LdapServer.getDomain());
            if ("edit".equalsIgnoreCase(addOrEdit)) {
                ps.setInt(i, LdapServer.getId());
            }
            logger.debug(strQUERY);
            ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            // When a key comes back it replaces the object's id; if the key set is empty, as can
            // happen for an UPDATE, the id passed in stays.
            if (rs.next()) {
                LdapServer.setId(rs.getInt(1));
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        // The caller's own object is returned, changed at most in its id, and it comes back
        // unchanged when the statement fails.
        return LdapServer;

    }

    /**
     * This method gets the LDAP server password by ldapserver ID
     * 
     * @param userSite
     * @param LdapId
     * @return the stored password
     * @throws SQLException
     */
    @Override
    public String getLdapServerPassword(final int userSite, final int LdapId) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String password = "";

        try {
            String strQUERY = "SELECT PASSWORD FROM LDAP_SERVERS WHERE LDAP_SERVER_ID = ? ";
            // A positive userSite also requires the row to belong to that site, so a server
            // registered under another site yields no row.
            if (userSite > 0)
                strQUERY += "AND SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);

            ps.setInt(1, LdapId);
            if (userSite > 0)
                ps.setInt(2, userSite);

            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // With no matching row, reading the column throws, the exception is logged, and the
            // empty string set above is returned. Otherwise the result is the stored Base64
            // ciphertext, not the clear password.
            rs.next();
            password = rs.getString("PASSWORD");
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return password;

    }

    /**
     * This method gets the LDAP server details by server ID
     * 
     * @param userSite
     * @param LdapServerId
     * @param hidePassword
     * @return LDAP object, or null if not found
     * @throws SQLException
     */
    @Override
    public LdapServer getLdapServer(final int userSite, final int LdapServerId, boolean hidePassword) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays null when no row matches, including a server of another site, or when the query
        // fails.
        LdapServer ldapServerResult = null;

        try {
            String strQUERY = "SELECT LDAP_SERVER_ID, HOST_NAME, SECONDARY_HOST_NAME, PORT, USERNAME, PASSWORD, BASE_DN, IMPORT_SCHEDULE_ID, "
                    + "S.NAME AS SCHEDULE_NAME, SI.NAME AS SITE_NAME, USE_LDAP_AUTHENTICATION, ENABLE_LDAP_OVER_SSL, LS.SITE_ID, DOMAIN  "
                    + "FROM LDAP_SERVERS AS LS " + "LEFT JOIN SITES AS SI ON LS.SITE_ID = SI.ID  "
                    + "LEFT JOIN SCHEDULES AS S ON LS.IMPORT_SCHEDULE_ID = S.ID " + "WHERE LDAP_SERVER_ID = ? ";
            if (userSite > 0)
                strQUERY += "AND LS.SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);

            ps.setInt(1, LdapServerId);
            if (userSite > 0)
                ps.setInt(2, userSite);
            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // With hidePassword true the password field gets "" in place of the stored ciphertext.
            // Every other column is filled the same way either way.
            if (rs.next()) {

                // A NULL schedule or site column reads as 0 through getInt. The site name is
                // "Global" when the row has no site.
                ldapServerResult = new LdapServer(rs.getInt("LDAP_SERVER_ID"), rs.getBoolean("USE_LDAP_AUTHENTICATION"), rs.getString("HOST_NAME"),
                        rs.getBoolean("ENABLE_LDAP_OVER_SSL"), rs.getString("USERNAME"), hidePassword ? "" : rs.getString("PASSWORD"), rs.getString("BASE_DN"),
                        rs.getInt("PORT"), rs.getInt("IMPORT_SCHEDULE_ID"), rs.getInt("LS.SITE_ID"), (rs.getInt("LS.SITE_ID") > 0) ? rs.getString("SITE_NAME") : "Global", 
                                rs.getString("DOMAIN"));
                // The left join leaves SCHEDULE_NAME NULL when there is no schedule or its id has
                // no SCHEDULES row; that case becomes the empty string.
                ldapServerResult.setImportScheduleName((rs.getString("SCHEDULE_NAME") != null) ? rs.getString("SCHEDULE_NAME") : "");
                ldapServerResult.setSecondaryHostName(rs.getString("SECONDARY_HOST_NAME"));
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return ldapServerResult;

    }

    /**
     * This method deletes the LDAP servers from the database.
     * 
     * @param userSite
     * @param LDAPServers
     * @throws SQLException
     */
    @Override
    public void deleteLdapServer(final int userSite, final int[] LDAPServers) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // One placeholder per id is appended, each followed by a comma. For ids {4, 9} the
            // list reads "IN (  ?,  ?,  -1)".
            String strQUERY = "DELETE FROM LDAP_SERVERS WHERE LDAP_SERVER_ID IN ( ";
            for (int Ldap : LDAPServers) {
                strQUERY += " ?, ";
            }
            // The closing -1 gives the last comma something to precede. With an empty array the
            // list is just (-1) and no id is bound.
            strQUERY += " -1) ";
            // The site condition is ANDed after the IN list, so ids that belong to other sites are
            // left in place without any error.
            if (userSite > 0)
                strQUERY += "AND SITE_ID = ?";

            conn = dbManager.getConnection();
            int i = 1;
            ps = conn.prepareStatement(strQUERY);

            for (int Ldap : LDAPServers) {
                // Ids are bound from 1 in array order and the site goes last, matching the
                // placeholder order built above.
                ps.setInt(i++, Ldap);
            }
            if (userSite > 0)
                ps.setInt(i++, userSite);

            logger.debug(strQUERY);
            ps.executeUpdate();
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
    }

    /**
     * This method fetches the list of all LDAP servers
     * 
     * @return List<LDAP> LDAP list
     * @throws SQLException
     */
    @Override
    public List<LdapServer> GetLdapServersList(final int userSite) throws SQLException{

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<LdapServer> LDAPlist = new ArrayList<LdapServer>();

        try {
            String strQUERY = "SELECT LDAP_SERVER_ID, HOST_NAME, SECONDARY_HOST_NAME, PORT, USERNAME, PASSWORD, BASE_DN, IMPORT_SCHEDULE_ID, "
                    + "S.NAME AS SCHEDULE_NAME, SI.NAME AS SITE_NAME, USE_LDAP_AUTHENTICATION, ENABLE_LDAP_OVER_SSL, LS.SITE_ID, DOMAIN  "
                    + "FROM LDAP_SERVERS AS LS " + "LEFT JOIN SCHEDULES AS S ON LS.IMPORT_SCHEDULE_ID = S.ID "
                    + " LEFT JOIN SITES AS SI ON LS.SITE_ID = SI.ID ";
            // Without a positive userSite every server across all sites is listed.
            if (userSite > 0)
                strQUERY += " WHERE LS.SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);
            if (userSite > 0)
                ps.setInt(1, userSite);
            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // Each row becomes one LdapServer carrying the stored ciphertext as its password. An
            // exception partway through is logged, and the rows read so far are returned.
            while (rs.next()) {
                LdapServer LdapObject = new LdapServer(rs.getInt("LDAP_SERVER_ID"), rs.getBoolean("USE_LDAP_AUTHENTICATION"), rs.getString("HOST_NAME"),
                        rs.getBoolean("ENABLE_LDAP_OVER_SSL"), rs.getString("USERNAME"), rs.getString("PASSWORD"), rs.getString("BASE_DN"), rs.getInt("PORT"),
                        rs.getInt("IMPORT_SCHEDULE_ID"), rs.getInt("LS.SITE_ID"), (rs.getInt("LS.SITE_ID") > 0) ? rs.getString("SITE_NAME") : "Global", 
                        rs.getString("DOMAIN"));
                LdapObject.setImportScheduleName((rs.getString("SCHEDULE_NAME") != null) ? rs.getString("SCHEDULE_NAME") : "");
                LdapObject.setSecondaryHostName(rs.getString("SECONDARY_HOST_NAME"));
                LDAPlist.add(LdapObject);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return LDAPlist;
    }

    /**
     * This method counts total number of LDAP servers
     * 
     * @return number of LDAP servers
     * @throws SQLException
     */
    @Override
    public int countLdapServers(final int userSite) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int size = 0;
        try {
            String strQUERY = "SELECT COUNT(*) AS COUNT FROM LDAP_SERVERS ";
            if (userSite > 0)
                strQUERY += "WHERE SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);
            if (userSite > 0)
                ps.setInt(1, userSite);

            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // COUNT(*) returns exactly one row, so this call only positions the cursor; size stays
            // 0 if the query fails.
            rs.next();
            size = rs.getInt("COUNT");

        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return size;
    }

    /**
     * This method fetches the schedules LDAP server list
     * 
     * @return List<LDAP> LDAP list
     * @throws SQLException
     */
    @Override
    public List<LdapServer> getAllScheduledLdapServers() throws SQLException{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<LdapServer> LDAPlist = new ArrayList<LdapServer>();

        try {
            // Only servers with an import schedule are returned, and from every site, since there
            // is no userSite parameter. Rows saved with a schedule id of 0 or less hold NULL and
            // are excluded.
            String strQUERY = "SELECT LDAP_SERVER_ID, HOST_NAME, SECONDARY_HOST_NAME, PORT, USERNAME, PASSWORD, BASE_DN, IMPORT_SCHEDULE_ID, "
                    + "S.NAME AS SCHEDULE_NAME, SI.NAME AS SITE_NAME, USE_LDAP_AUTHENTICATION, ENABLE_LDAP_OVER_SSL, LS.SITE_ID, DOMAIN  "
                    + "FROM LDAP_SERVERS AS LS " + "LEFT JOIN SCHEDULES AS S ON LS.IMPORT_SCHEDULE_ID = S.ID "
                    + " LEFT JOIN SITES AS SI ON LS.SITE_ID = SI.ID " + " WHERE IMPORT_SCHEDULE_ID IS NOT NULL ";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);
            logger.debug(strQUERY);
            rs = ps.executeQuery();
            while (rs.next()) {
                LdapServer ldapObject = new LdapServer(rs.getInt("LDAP_SERVER_ID"), rs.getBoolean("USE_LDAP_AUTHENTICATION"), rs.getString("HOST_NAME"),
                        rs.getBoolean("ENABLE_LDAP_OVER_SSL"), rs.getString("USERNAME"), rs.getString("PASSWORD"), rs.getString("BASE_DN"), rs.getInt("PORT"),
                        rs.getInt("IMPORT_SCHEDULE_ID"), rs.getInt("LS.SITE_ID"), (rs.getInt("LS.SITE_ID") > 0) ? rs.getString("SITE_NAME") : "Global", 
                        rs.getString("DOMAIN"));
                ldapObject.setImportScheduleName((rs.getString("SCHEDULE_NAME") != null) ? rs.getString("SCHEDULE_NAME") : "");
                ldapObject.setSecondaryHostName(rs.getString("SECONDARY_HOST_NAME"));
                LDAPlist.add(ldapObject);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return LDAPlist;
    }

    /**
     * This method fetches the domain list of LDAP servers
     * 
     * @return list of domain names
     * @throws SQLException
     */
    @Override
    public List<String> GetLdapDomains(final int userSite) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<String> ldapDomains = new ArrayList<String>();

        try {
            String strQUERY = "SELECT LDAP_SERVER_ID, DOMAIN FROM LDAP_SERVERS ";
            if (userSite > 0)
                strQUERY += "WHERE SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);
            if (userSite > 0)
                ps.setInt(1, userSite);
            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // One entry is added per server row, in the order the database returns them, so
            // duplicate and null domains appear as stored.
            while (rs.next()) {
                String domain = rs.getString("DOMAIN");
                ldapDomains.add(domain);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        return ldapDomains;
    }

    /**
     * This method fetches the LDAP server by domain
     * 
     * @return LDAP object, or null if not found
     * @throws SQLException
     */
    @Override
    public LdapServer getLdapServerByDomain(final int userSite, final String Domain) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        LdapServer ldapServerResult = null;

        try {

            String strQUERY = " SELECT LDAP_SERVER_ID, HOST_NAME, SECONDARY_HOST_NAME, PORT, USERNAME, PASSWORD, BASE_DN, IMPORT_SCHEDULE_ID, "
                    + "S.NAME AS SCHEDULE_NAME, SI.NAME AS SITE_NAME, USE_LDAP_AUTHENTICATION, ENABLE_LDAP_OVER_SSL, LS.SITE_ID, DOMAIN  "
                    + "FROM LDAP_SERVERS AS LS " + "LEFT JOIN SCHEDULES AS S ON LS.IMPORT_SCHEDULE_ID = S.ID "
                    + " LEFT JOIN SITES AS SI ON LS.SITE_ID = SI.ID " + " WHERE DOMAIN = ? ";
            // DOMAIN is compared for equality, and a positive userSite adds the site condition on
            // top.
            if (userSite > 0)
                strQUERY += " AND LS.SITE_ID = ?";

            conn = dbManager.getConnection();
            ps = conn.prepareStatement(strQUERY);
            ps.setString(1, Domain);
            if (userSite > 0)
                ps.setInt(2, userSite);
            logger.debug(strQUERY);
            rs = ps.executeQuery();
            // Only the first row is read, so when several servers share a domain, which one comes
            // back depends on the database's row order.
            if (rs.next()) {
                ldapServerResult = new LdapServer(rs.getInt("LDAP_SERVER_ID"), rs.getBoolean("USE_LDAP_AUTHENTICATION"), rs.getString("HOST_NAME"),
                        rs.getBoolean("ENABLE_LDAP_OVER_SSL"), rs.getString("USERNAME"), rs.getString("PASSWORD"), rs.getString("BASE_DN"),
                        rs.getInt("PORT"), rs.getInt("IMPORT_SCHEDULE_ID"), rs.getInt("LS.SITE_ID"), (rs.getInt("LS.SITE_ID") > 0) ? rs.getString("SITE_NAME") : "Global", 
                                rs.getString("DOMAIN"));

                ldapServerResult.setImportScheduleName((rs.getString("SCHEDULE_NAME") != null) ? rs.getString("SCHEDULE_NAME") : "");
                ldapServerResult.setSecondaryHostName(rs.getString("SECONDARY_HOST_NAME"));
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(conn, ps, rs);
        }
        // Null when no server has that domain within the allowed site, or when the query fails.
        return ldapServerResult;

    }
}
