/*
 * Stores and reads authentication templates (user name, password, extra password, SNMP community,
 * description, optional site) in a relational database, and links them to devices with a priority
 * per device. Secret fields are AES-256 encrypted with the key store's database key and Base64
 * encoded before writing, and decrypted after each read. A value that fails decryption with a
 * length error is re-encrypted in place. Insert, Update and deleteTemplates each run as one
 * transaction on one connection. Inside it, insertAuthenticationTemplateForDevices appends link
 * rows and sets AUTHENTICATION_TYPE '2' on devices, and fixPriority closes gaps in priority order
 * left by removed links. A site id of zero or less means no site filter on reads and a NULL site
 * on writes, which reads show as "Global".
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under this name, so it can be injected by that name.
 */
@Repository("dbAuthenticationTemplateManager")
public class DBAuthenticationTemplateManager implements IDBAuthenticationTemplateManager {

    /**
     * Logs SQL text at debug level, and errors from decryption and repair.
     */
    private final Logger logger = Logger.getLogger(DBAuthenticationTemplateManager.class.getName());

    /**
     * Source of connections. Each public method opens its own connection and hands it, with its
     * last statement and result, to dbManager.close in a finally block.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Writes one template row and its device links in one transaction, and returns the same object
     * with its generated ID set. Secret fields are encrypted before binding, and an encryption
     * failure becomes an SQLException. A null secret raises NullPointerException at getBytes,
     * before anything is executed. A null or empty deviceIds adds no links.
     */
    @Override
    public AuthenticationTemplate Insert(AuthenticationTemplate template, int[] deviceIds) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Encryptor ec = new Encryptor();
        String aes256Password = null;
        String aes256SNMPCommunity = null;

        AuthenticationTemplate result = null;

        try {
            connection = dbManager.getConnection();
            // Auto-commit is off so the template row and its link rows are committed together
            // below. Any exception before the commit leaves them uncommitted.
            connection.setAutoCommit(false);

            String query = "INSERT INTO AUTHENTICATION_TEMPLATES (SITE_ID, NAME, USER_NAME, PASSWORD, EXTRA_PASSWORD, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SNMP_COMMUNITY) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // RETURN_GENERATED_KEYS lets the new ID be read after executeUpdate.
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            logger.debug(query);

            // Parameters are bound in the column order of the INSERT text, and statementIndex
            // advances once per column. Adding a column needs a matching set call at the same
            // position.
            int statementIndex = 1;
            // A site id of zero or less is stored as SQL NULL, which the reads label "Global".
            if (template.getSITE_ID() > 0) {
                preparedStatement.setInt(statementIndex++, template.getSITE_ID());
            } else {
                preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);
            }
            preparedStatement.setString(statementIndex++, template.getNAME());
            preparedStatement.setString(statementIndex++, template.getUSER_NAME());
            try {
                // The password bytes (platform default charset) are AES-256 encrypted with the key
                // store's database key and stored as Base64 text. The reads rebuild the String
                // with the same default charset, so both sides must stay in step.
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(template.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256Password);
            try {
                // The same variable is reused for the extra password. Its first value has already
                // been bound at the previous parameter.
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(template.getEXTRA_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, template.getDESCRIPTION());
            // CREATE_DATE and MODIFY_DATE both take the template's creation time, so a new row
            // starts with equal dates.
            preparedStatement.setTimestamp(statementIndex++, new Timestamp(template.getCREATE_DATE().getTime()));
            preparedStatement.setTimestamp(statementIndex++, new Timestamp(template.getCREATE_DATE().getTime()));
            try {
                aes256SNMPCommunity = Base64.encodeBase64String(ec.encryptAES256(template.getSNMP_COMMUNITY().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256SNMPCommunity);

            int affectedRows = preparedStatement.executeUpdate();

            // Zero rows means nothing was written. Throwing here skips the commit.
            if (affectedRows == 0) {
                throw new SQLException("Creating Authentication Template failed, no rows affected.");
            }

            generatedKeys = preparedStatement.getGeneratedKeys();

            // Only the first generated key is read. It is written back into the passed template,
            // which is also the returned object.
            if (generatedKeys.next()) {
                template.setID(generatedKeys.getInt(1));
                result = template;
            } else {
                throw new SQLException("Creating Authentication Template failed, no generated key obtained.");
            }

            // Links are added only after the ID is known, since each link row refers to it. They
            // use this connection, so they fall in this transaction.
            this.insertAuthenticationTemplateForDevices(connection, template.getID(), deviceIds);

            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Rewrites a template and replaces its device links in one transaction. It resets linked
     * devices, collects their ids, drops all links, renumbers priorities on devices still linked
     * elsewhere, adds the new links, and finally updates the template row. Returns the passed
     * object. Zero rows on the final update, such as an unknown ID, raises SQLException before the
     * commit.
     */
    @Override
    public AuthenticationTemplate Update(AuthenticationTemplate template, int[] deviceIds) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        AuthenticationTemplate result = null;
        Encryptor ec = new Encryptor();
        String aes256Password = null;
        String aes256ExtraPassword = null;
        String aes256SNMPCommunity = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // Every device currently linked to this template gets AUTHENTICATION_TYPE '1'. Devices
            // in the new deviceIds are set back to '2' by insertAuthenticationTemplateForDevices
            // further down.
            String strQUERY = " UPDATE DEVICES SET AUTHENTICATION_TYPE = '1' WHERE DEVICE_ID IN (SELECT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID = ?) ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, template.getID());
            preparedStatement.executeUpdate();
            // Each statement is closed before the variable is reused for the next query.
            preparedStatement.close();

            //VARIABLES
            List<Integer> devicesIdsToFix = new ArrayList<Integer>();

            // Device ids are collected before the links are deleted. After the delete this query
            // would find none, and fixPriority would have nothing to renumber.
            strQUERY = " SELECT DISTINCT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID = ? ";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, template.getID());
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                devicesIdsToFix.add(resultSet.getInt("DEVICE_ID"));
            }
            resultSet.close();
            preparedStatement.close();

            strQUERY = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID = ? ";

            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, template.getID());
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // Runs after the delete, so the removed links leave gaps to close, and before the new
            // links are appended after the renumbered maximum. Example: a device whose links are
            // at 1, 2, 3, with this template at 2, is renumbered to 1, 2, and the re-added link
            // gets 3.
            this.fixPriority(connection, devicesIdsToFix);

            this.insertAuthenticationTemplateForDevices(connection, template.getID(), deviceIds);

            // MODIFY_DATE is set to the current time. CREATE_DATE is not in the SET list, so it
            // keeps its stored value.
            strQUERY = "UPDATE AUTHENTICATION_TEMPLATES SET SITE_ID=?,"
                    + "NAME=?,USER_NAME=?,PASSWORD=?,EXTRA_PASSWORD=?, DESCRIPTION=?, MODIFY_DATE=?, SNMP_COMMUNITY=? WHERE ID=?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);

            int statementIndex = 1;
            if (template.getSITE_ID() > 0) {
                preparedStatement.setInt(statementIndex++, template.getSITE_ID());
            } else {
                preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);
            }
            preparedStatement.setString(statementIndex++, template.getNAME());
            preparedStatement.setString(statementIndex++, template.getUSER_NAME());
            try {
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(template.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256Password);
            try {
                aes256ExtraPassword = Base64.encodeBase64String(ec.encryptAES256(template.getEXTRA_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256ExtraPassword);
            preparedStatement.setString(statementIndex++, template.getDESCRIPTION());
            preparedStatement.setTimestamp(statementIndex++, new Timestamp((new Date()).getTime()));
            try {
                aes256SNMPCommunity = Base64.encodeBase64String(ec.encryptAES256(template.getSNMP_COMMUNITY().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                throw new SQLException(ex);
            }
            preparedStatement.setString(statementIndex++, aes256SNMPCommunity);
            // The WHERE ID parameter is bound last, after SNMP_COMMUNITY, matching its place in
            // the text.
            preparedStatement.setInt(statementIndex++, template.getID());

            int affectedRows = preparedStatement.executeUpdate();

            // Throwing here also leaves the link changes made above uncommitted, since the commit
            // is never reached.
            if (affectedRows == 0) {
                throw new SQLException("Updating Authentication Template, no rows affected.");
            }
            result = template;

            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Counts templates. With siteId above zero, only rows whose SITE_ID equals it are counted, so
     * templates with a NULL site are left out. Otherwise all rows are counted. Returns 0 if the
     * query yields no row.
     */
    @Override
    public int selectCountAll(int siteId) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int result = 0;
        try {
            String query = " SELECT COUNT(*) AS COUNT FROM AUTHENTICATION_TEMPLATES ";

            if (siteId > 0) {
                query += " WHERE SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            /***** TRANSFORM TO AN OBJECT *****/
            if (resultSet.next()) {

                result = resultSet.getInt("COUNT");

            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Lists templates ordered by name, with decrypted secrets and an in-use flag. The left join to
     * the link table yields one row per link, and GROUP BY AT.ID folds these into one row per
     * template. IN_USE is 1 when every row of a template carries a link, and 0 when its only row
     * has a NULL link. With site_id above zero, templates with a NULL site are not listed.
     */
    @Override
    public List<AuthenticationTemplate> SelectAll(int site_id) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<AuthenticationTemplate> authenticationsList = new ArrayList<AuthenticationTemplate>();
        try {
            String strQUERY = " SELECT AT.ID, SITE_ID, AT.NAME, S.NAME, USER_NAME, PASSWORD, EXTRA_PASSWORD, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SNMP_COMMUNITY, IF(ATID.AUTHENTICATION_TEMPLATE_ID IS NOT NULL, 1, 0) AS IN_USE "
                    + " FROM AUTHENTICATION_TEMPLATES AS AT LEFT JOIN SITES AS S ON AT.SITE_ID = S.ID "
                    + " LEFT JOIN AUTHENTICATION_TEMPLATES_IN_DEVICE AS ATID ON AT.ID = ATID.AUTHENTICATION_TEMPLATE_ID ";

            if (site_id > 0) {
                strQUERY += " WHERE SITE_ID=? ";
            }

            strQUERY += " GROUP BY AT.ID ORDER BY AT.NAME ";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            if (site_id > 0) {
                preparedStatement.setInt(1, site_id);
            }
            resultSet = preparedStatement.executeQuery();
            /* TRANSFORM TO A LIST */
            while (resultSet.next()) {
                // Templates with no site are labelled "Global".
                String siteName = resultSet.getString("S.NAME") != null ? resultSet.getString("S.NAME") : "Global";

                int in_use = 0;
                in_use = resultSet.getInt("IN_USE");

                AuthenticationTemplate authen_template = new AuthenticationTemplate(resultSet.getInt("AT.ID"),
                        resultSet.getInt("SITE_ID"),
                        siteName, resultSet.getString("AT.NAME"), resultSet.getString("USER_NAME"),
                        resultSet.getString("PASSWORD"), resultSet.getString("EXTRA_PASSWORD"),
                        resultSet.getString("SNMP_COMMUNITY"), resultSet.getString("DESCRIPTION"),
                        resultSet.getTimestamp("CREATE_DATE"), resultSet.getTimestamp("MODIFY_DATE"), in_use);

                // Decryption gets the open connection and the current row, so a field that fails
                // with a length error can be re-encrypted in the database from this row's raw
                // value.
                decryptAuthentificationTemplatePasswords(authen_template, connection, resultSet);
                authenticationsList.add(authen_template);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return authenticationsList;
    }

    /**
     * Returns the template with this ID, or null if there is none. With siteId above zero, it also
     * returns null when the template belongs to another site or to no site. The in-use flag is
     * always passed as 0 here.
     */
    @Override
    public AuthenticationTemplate SelectByID(int siteId, int ID) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        AuthenticationTemplate res = null;
        try {
            String query = "SELECT AT.ID, SITE_ID, AT.NAME, S.NAME, USER_NAME, PASSWORD, EXTRA_PASSWORD, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SNMP_COMMUNITY "
                    + " FROM AUTHENTICATION_TEMPLATES AS AT LEFT JOIN SITES AS S ON AT.SITE_ID = S.ID "
                    + " WHERE AT.ID = ? ";

            if (siteId > 0) {
                query += " AND SITE_ID = ? ";
            }

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            int statementIndex = 1;
            preparedStatement.setInt(statementIndex++, ID);

            if (siteId > 0) {
                preparedStatement.setInt(statementIndex++, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            /* TRANSFORM TO AN OBJECT */
            if (resultSet.next()) {
                String siteName = resultSet.getString("S.NAME") != null ? resultSet.getString("S.NAME") : "Global";
                res = new AuthenticationTemplate(resultSet.getInt("AT.ID"), resultSet.getInt("SITE_ID"), siteName,
                        resultSet.getString("AT.NAME"), resultSet.getString("USER_NAME"),
                        resultSet.getString("PASSWORD"), resultSet.getString("EXTRA_PASSWORD"),
                        resultSet.getString("SNMP_COMMUNITY"), resultSet.getString("DESCRIPTION"),
                        resultSet.getTimestamp("CREATE_DATE"), resultSet.getTimestamp("MODIFY_DATE"), 0);

                decryptAuthentificationTemplatePasswords(res, connection, resultSet);

            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return res;
    }

    /**
     * Returns the first template whose name equals NAME, or null if there is none. With siteId
     * above zero, it is limited to templates of that site. Only the first row is used when several
     * templates share the name.
     */
    @Override
    public AuthenticationTemplate SelectByName(int siteId, String NAME) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        AuthenticationTemplate res = null;
        try {
            String query = " SELECT AT.ID, SITE_ID, AT.NAME, S.NAME, USER_NAME, PASSWORD, EXTRA_PASSWORD, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SNMP_COMMUNITY "
                    + " FROM AUTHENTICATION_TEMPLATES AS AT LEFT JOIN SITES AS S ON AT.SITE_ID = S.ID "
                    + " WHERE AT.NAME = ? ";

            if (siteId > 0) {
                query += " AND SITE_ID = ? ";
            }

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            int statementIndex = 1;
            preparedStatement.setString(statementIndex++, NAME);

            if (siteId > 0) {
                preparedStatement.setInt(statementIndex++, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            /* TRANSFORM TO AN OBJECT */
            if (resultSet.next()) {
                String siteName = resultSet.getString("S.NAME") != null ? resultSet.getString("S.NAME") : "Global";
                res = new AuthenticationTemplate(resultSet.getInt("ID"), resultSet.getInt("SITE_ID"), siteName,
                        resultSet.getString("NAME"), resultSet.getString("USER_NAME"), resultSet.getString("PASSWORD"),
                        resultSet.getString("EXTRA_PASSWORD"), resultSet.getString("SNMP_COMMUNITY"),
                        resultSet.getString("DESCRIPTION"), resultSet.getTimestamp("CREATE_DATE"),
                        resultSet.getTimestamp("MODIFY_DATE"), 0);

                decryptAuthentificationTemplatePasswords(res, connection, resultSet);

            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return res;
    }

    /**
     * Removes templates and their device links in one transaction. A null or empty array returns
     * without opening a connection. With userSite above zero, device resets, link deletes and
     * template deletes are limited to templates owned by that site.
     */
    @Override
    public void deleteTemplates(int userSite, int[] IDsArray) throws SQLException {
        if (IDsArray == null || IDsArray.length == 0) {
            return;
        }
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            // The ids are joined into an IN list, so {4, 7} gives "(4,7) ". The values are ints,
            // so only digits, minus signs and commas enter the SQL text.
            String idInClause = "(";
            final int size = IDsArray.length;
            for (int i = 0; i < size; i++) {
                idInClause += IDsArray[i];
                if (i + 1 < size) {
                    idInClause += ",";
                }
            }
            idInClause += ") ";

            String query = "UPDATE DEVICES SET AUTHENTICATION_TYPE = 1 WHERE DEVICE_ID IN (SELECT DISTINCT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID IN " + idInClause + ") ";
            if (userSite > 0) {
                // These conditions limit the reset to devices whose own SITE_ID is userSite and
                // that are linked to a listed template owned by that site. Parameter 1 binds the
                // device site, and parameter 2 binds the template site in the nested subquery.
                query += " AND SITE_ID = ? AND DEVICE_ID IN (SELECT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID IN " + idInClause + " AND AUTHENTICATION_TEMPLATE_ID IN (SELECT ID FROM AUTHENTICATION_TEMPLATES WHERE SITE_ID = ?)) ";
            }
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
                preparedStatement.setInt(2, userSite);
            }
            preparedStatement.executeUpdate();
            preparedStatement.close();

            //VARIABLES
            List<Integer> devicesIdsToFix = new ArrayList<Integer>();

            // Collected before the link delete, for the same reason as in Update. This query has
            // no site filter, so devices of templates that survive a site-limited delete are
            // passed on too. For them fixPriority changes nothing when their list has no gaps.
            query = " SELECT DISTINCT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID IN " + idInClause;
            preparedStatement = connection.prepareStatement(query);
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                devicesIdsToFix.add(resultSet.getInt("DEVICE_ID"));
            }
            resultSet.close();
            preparedStatement.close();

            // Link rows are removed only for templates that the template delete below also
            // removes.
            query = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID IN " + idInClause;
            if (userSite > 0) {
                query += " AND AUTHENTICATION_TEMPLATE_ID IN (SELECT ID FROM AUTHENTICATION_TEMPLATES WHERE SITE_ID = ?) ";
            }
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // Runs between the two deletes: after the links are gone, so gaps exist to close. It
            // uses this connection, so it sees the uncommitted deletes.
            this.fixPriority(connection, devicesIdsToFix);

            // Template rows go last, after the link rows that refer to them are gone.
            query = " DELETE FROM AUTHENTICATION_TEMPLATES WHERE ID IN " + idInClause;
            if (userSite > 0) {
                query += " AND SITE_ID = ? ";
            }
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            preparedStatement.executeUpdate();
            connection.commit();
        } finally {
            // Only the last statement is passed to close. The earlier ones were closed right after
            // use.
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Maps each template name to the devices linked to it. The inner join to DEVICES drops
     * templates without links, despite the left join before it. With userSite above zero, both
     * template and device must belong to that site. Templates sharing a name land in one list.
     * Within a list, devices follow DEVICE_NAME order; the HashMap keeps no order of names.
     */
    @Override
    public Map<String, List<DeviceInGroupForJson>> getAllAuthenticationTemplateItems(int userSite) throws SQLException {
        //VARIABLES
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<String, List<DeviceInGroupForJson>> result = new HashMap<String, List<DeviceInGroupForJson>>();
        try {
            String query = " SELECT AT.NAME, D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME "
                    + " FROM AUTHENTICATION_TEMPLATES AS AT "
                    + " LEFT JOIN AUTHENTICATION_TEMPLATES_IN_DEVICE AS ATID ON AT.ID = ATID.AUTHENTICATION_TEMPLATE_ID "
                    + " INNER JOIN DEVICES AS D ON ATID.DEVICE_ID = D.DEVICE_ID "
                    + " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
                    + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";

            if (userSite > 0) {
                query += " WHERE AT.SITE_ID = ? AND D.SITE_ID = ? ";
            }

            query += " ORDER BY AT.NAME, D.DEVICE_NAME ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
                preparedStatement.setInt(2, userSite);
            }

            //EXECUTE QUERY
            resultSet = preparedStatement.executeQuery();
            /* TRANSFORM TO A LIST */
            while (resultSet.next()) {
                final String name = resultSet.getString("AT.NAME");

                // Rows with a null or empty template name are skipped.
                if (name == null || name.equals("")) {
                    continue;
                }

                // The list for a name is created the first time the name appears and reused for
                // later rows.
                List<DeviceInGroupForJson> authenticationTemplateItems = result.get(name);
                if (authenticationTemplateItems == null) {
                    authenticationTemplateItems = new ArrayList<DeviceInGroupForJson>();
                    result.put(name, authenticationTemplateItems);
                }
                // The site label is the device's own site, or "Global" when it has none. The last
                // argument is always an empty string.
                authenticationTemplateItems.add(new DeviceInGroupForJson(resultSet.getInt("D.DEVICE_ID"), resultSet.getString("D.DEVICE_NAME"),
                                                                         resultSet.getString("D.HOST"),
                                                                         resultSet.getString("V.NAME"),
                                                                         resultSet.getString("S.NAME") != null ? resultSet.getString("S.NAME") : "Global",
                                                                         ""));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Re-encrypts one column of the current result row in the database. It reads the raw value of
     * field from resultSet, encrypts and Base64-encodes it as Insert does, and writes it to the
     * row with the result's ID. The field name is passed through
     * InputSanitizationUtils.stripSQLIAndSpaces and upper-cased before it enters the UPDATE text,
     * since a column name cannot be a bind parameter. Every exception, including those thrown
     * here, is logged and swallowed, so a failed repair does not stop the caller's read.
     */
    private void repairUnencryptedTemplates(Connection connection, ResultSet resultSet, String field) {
        try {
            field = InputSanitizationUtils.stripSQLIAndSpaces(field).toUpperCase();
            PreparedStatement preparedStatement = null;
            Encryptor ec = new Encryptor();
            String aes256Encrypted = null;
            try {
                aes256Encrypted = Base64.encodeBase64String(ec.encryptAES256(resultSet.getString(field).getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException ex) {
                logger.error("Failed to remedy unencrypted password.", ex);
                throw new SQLException(ex);
            }
            String fixQuery = "update AUTHENTICATION_TEMPLATES set " + field + "=? where ID=?";
            preparedStatement = connection.prepareStatement(fixQuery);
            preparedStatement.setString(1, aes256Encrypted);
            // The row is matched by the ID column of the current result row, so the cursor must
            // still be on the row being decoded.
            preparedStatement.setInt(2, resultSet.getInt("ID"));
            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                logger.error("Failed to remedy unencrypted password, no rows were affected.");
                throw new SQLException("Failed to remedy unencrypted password, no rows were affected");
            }
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Replaces the three stored secrets on authTemp with their decrypted text, one field at a
     * time. A DataLengthException on a field leaves that field's raw text on the object, and
     * repairUnencryptedTemplates rewrites it encrypted in the database. Any other exception
     * reaches the outer catch and is logged, and the fields not yet handled stay as read. Example:
     * if the password decrypts but the extra password throws InvalidCipherTextException, the SNMP
     * community stays encrypted on the object.
     */
    private void decryptAuthentificationTemplatePasswords(AuthenticationTemplate authTemp, Connection connection, ResultSet resultSet) {
        Encryptor ec = new Encryptor();
        String aes256DecryptedPassword = null;
        String aes256DecryptedExtraPassword = null;
        String aes256DecryptedSNMPCommunity = null;
        try {
            try {
                // The stored text is Base64-decoded, decrypted with the database key used on
                // write, and turned back into a String with the default charset.
                aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(authTemp.getPASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                authTemp.setPASSWORD(aes256DecryptedPassword);
            } catch (DataLengthException e) {
                logger.error("", e);
                logger.info("Attempting to fix unencrypted password");
                repairUnencryptedTemplates(connection, resultSet, "PASSWORD");
            }
            try {
                aes256DecryptedExtraPassword = new String(ec.decryptAES256(Base64.decodeBase64(authTemp.getEXTRA_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                authTemp.setEXTRA_PASSWORD(aes256DecryptedExtraPassword);
            } catch (DataLengthException e) {
                logger.error("", e);
                logger.info("Attempting to fix unencrypted extra password");
                repairUnencryptedTemplates(connection, resultSet, "EXTRA_PASSWORD");
            }
            try {
                aes256DecryptedSNMPCommunity = new String(ec.decryptAES256(Base64.decodeBase64(authTemp.getSNMP_COMMUNITY()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                authTemp.setSNMP_COMMUNITY(aes256DecryptedSNMPCommunity);
            } catch (DataLengthException e) {
                logger.error("", e);
                logger.info("Attempting to fix unencrypted SNMP Community");
                repairUnencryptedTemplates(connection, resultSet, "SNMP_COMMUNITY");
            }
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Renumbers the link priorities of the given devices to close gaps, keeping their order. It
     * first keeps only devices that still have a link. Then for each device it walks the links in
     * PRIORITY order and lowers any priority above its position to that position. Example: 1, 3, 4
     * becomes 1, 2, 3. A priority at or below its position is left alone, so duplicates such as 1,
     * 1 remain. A null or empty list does nothing.
     */
    private void fixPriority(Connection connection, List<Integer> deviceIds) throws SQLException {
        //VARIABLES
        List<Integer> existingDeviceIds = new ArrayList<Integer>();

        if (deviceIds != null && deviceIds.size() > 0) {
            String deviceIdClause = " (";
            int size = deviceIds.size();
            for (int i = 0; i < size; i++) {
                deviceIdClause += deviceIds.get(i);
                if (i + 1 < size) {
                    deviceIdClause += ",";
                }
            }
            deviceIdClause += ") ";

            // Devices with no links left drop out here, as there is nothing to renumber for them.
            String strQUERY = " SELECT DISTINCT DEVICE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID IN " + deviceIdClause;
            logger.debug(strQUERY);
            PreparedStatement preparedStatement = connection.prepareStatement(strQUERY);
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                existingDeviceIds.add(resultSet.getInt("DEVICE_ID"));
            }
            resultSet.close();
            preparedStatement.close();
        }

        for (int deviceId : existingDeviceIds) {
            String strQUERY = " SELECT AUTHENTICATION_TEMPLATE_ID, PRIORITY FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ORDER BY PRIORITY";
            logger.debug(strQUERY);
            PreparedStatement preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, deviceId);
            ResultSet resultSet = preparedStatement.executeQuery();

            // properPriority is the position in sort order, counting from 1.
            int properPriority = 1;
            while (resultSet.next()) {
                int currentPriority = resultSet.getInt("PRIORITY");
                int templateId = resultSet.getInt("AUTHENTICATION_TEMPLATE_ID");

                if (currentPriority > properPriority) {
                    // The update matches template, device and current priority, so it changes only
                    // the row just read. All values are ints taken from the result.
                    String updateQuery = " UPDATE AUTHENTICATION_TEMPLATES_IN_DEVICE SET PRIORITY = " + properPriority + " WHERE AUTHENTICATION_TEMPLATE_ID = " + templateId + " AND DEVICE_ID = " + deviceId + " AND PRIORITY = " + currentPriority;
                    PreparedStatement updateStatement = connection.prepareStatement(updateQuery);
                    updateStatement.executeUpdate();
                    updateStatement.close();
                }
                properPriority++;
            }
            resultSet.close();
            preparedStatement.close();
        }
    }

    /**
     * Appends a link from templateId to each device at the end of that device's priority list,
     * then sets AUTHENTICATION_TYPE '2' on all listed devices. Uses the caller's connection and
     * does not commit. A null or empty deviceIds does nothing.
     */
    private void insertAuthenticationTemplateForDevices(Connection connection, int templateId, int[] deviceIds) throws SQLException {
        if (deviceIds != null && deviceIds.length > 0) {
            for (int deviceId : deviceIds) {
                // MAX over no rows yields one row holding NULL, which getInt reads as 0, so a
                // device with no links gets priority 1. A device with priorities 1 and 2 gets 3.
                String strQUERY = " SELECT MAX(PRIORITY) AS MAX_PRIORITY FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ";
                logger.debug(strQUERY);
                PreparedStatement preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, deviceId);
                ResultSet resultSet = preparedStatement.executeQuery();
                int priority = 1;
                if (resultSet.next()) {
                    priority = (resultSet.getInt("MAX_PRIORITY")) + 1;
                }
                resultSet.close();
                preparedStatement.close();

                strQUERY = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES (?,?,?) ";
                logger.debug(strQUERY);
                preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, deviceId);
                preparedStatement.setInt(2, templateId);
                preparedStatement.setInt(3, priority);
                preparedStatement.executeUpdate();
                preparedStatement.close();
            }
            String deviceIdClause = " (";
            int length = deviceIds.length;
            for (int i = 0; i < length; i++) {
                deviceIdClause += deviceIds[i];
                if (i + 1 < length) {
                    deviceIdClause += ",";
                }
            }
            deviceIdClause += ") ";

            // All listed devices are marked in one statement, using an int IN list built the same
            // way as in deleteTemplates.
            String strQUERY = " UPDATE DEVICES SET AUTHENTICATION_TYPE = '2' WHERE DEVICE_ID IN " + deviceIdClause;
            logger.debug(strQUERY);
            PreparedStatement preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.executeUpdate();
        }
    }
}
