/*
 * Reads and writes compliance signatures, their templates (COMPLIANCES) and categories
 * (COMPLIANCE_SECTIONS), the links between categories and signatures, signature options and
 * dynamic fields, and the per-device compliance flag. Each public method borrows its own
 * connection from dbManager, runs JDBC statements and releases everything through dbManager.close
 * in a finally block. One ComplianceSignature type carries all three kinds of entity, told apart
 * by which id and name slots are filled and which stay 0. A userSite above 0 limits rows to that
 * site, while 0 leaves them unrestricted. Multi-statement writes turn auto-commit off and commit
 * once, and the private insert and delete helpers refuse auto-commit connections.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.VendorProductVersionOptionWrapper;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under the name dbComplianceManager. It holds no per-call
 * state beyond the logger and dbManager, and each public method obtains its own connection.
 */
@Repository("dbComplianceManager")
public class DBComplianceManager implements IDBComplianceManager {

    /**
     * Shared by all methods to log most SQL strings at debug level before they run, and to record
     * encryption or decryption failures at error level.
     */
    private final Logger logger = Logger.getLogger(DBComplianceManager.class);

    /**
     * Source of every connection used here and the one place resources are released; the class
     * calls its close with one, two or three resources depending on what a method opened.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Lists compliance executions in any of the five listed statuses, one QueueObject per run,
     * with the device's name and host, the signature name and the time elapsed since the run
     * began. userSite picks between an unrestricted query and one limited to devices of that site.
     */
    @Override
    public List<QueueObject> getActiveCompliances(int userSite, int offset, int limit) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<QueueObject> resultList = new ArrayList<QueueObject>();

        try {

            String query = "";

            // Here any nonzero userSite selects the site-filtered text, whereas most methods below
            // test userSite > 0. In substance the two texts differ only by the DEVICES.SITE_ID=?
            // condition, which is why a second parameter is bound only when userSite != 0.
            if(userSite==0) {

                // The LEFT JOIN to DEVICES is narrowed by the WHERE equality on DEVICE_ID, so runs
                // whose device row is gone are dropped. The joins to job history and signature
                // stay optional and may leave SIGNATURE_NAME null. STATUS DESC orders the states
                // TERMINATING, STARTED, RUNNING, PENDING, ENQUEUED, and names ascend within each
                // state.
                query = "SELECT  DEVICE_BACKUP_HISTORY.ID,"
                        + "  DEVICE_BACKUP_HISTORY.DEVICE_ID, DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID,"
                        + "    DEVICES.DEVICE_NAME AS NAME, DEVICES.HOST AS HOST , DEVICES.SITE_ID, DEVICE_BACKUP_HISTORY.STATUS,"
                        + "  DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP , timediff(  ? , DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF, CS.NAME AS SIGNATURE_NAME"
                        + " FROM DEVICE_BACKUP_HISTORY "
                        + " LEFT JOIN DEVICES ON DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID "
                        + " LEFT JOIN  COMPLIANCE_JOB_HISTORY ON DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID = COMPLIANCE_JOB_HISTORY.ID "
                        + " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON COMPLIANCE_JOB_HISTORY.SIGNATURE_ID =  CS.ID "
                        + " WHERE DEVICE_BACKUP_HISTORY.EXECUTIONTYPE = 'Compliance' AND DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID "
                        + " AND ( DEVICE_BACKUP_HISTORY.STATUS = 'STARTED' OR DEVICE_BACKUP_HISTORY.STATUS = 'RUNNING' OR DEVICE_BACKUP_HISTORY.STATUS = 'ENQUEUED' OR DEVICE_BACKUP_HISTORY.STATUS = 'PENDING' OR DEVICE_BACKUP_HISTORY.STATUS = 'TERMINATING')"
                        + " ORDER BY DEVICE_BACKUP_HISTORY.STATUS DESC, NAME ASC ";

            } else {

                query = "SELECT  DEVICE_BACKUP_HISTORY.ID,"
                        + "  DEVICE_BACKUP_HISTORY.DEVICE_ID, DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID,"
                        + "    DEVICES.DEVICE_NAME AS NAME, DEVICES.HOST AS HOST , DEVICES.SITE_ID, DEVICE_BACKUP_HISTORY.STATUS,"
                        + "  DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP , timediff(  ? , DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF, CS.NAME AS SIGNATURE_NAME"
                        + " FROM DEVICE_BACKUP_HISTORY "
                        + " LEFT JOIN DEVICES ON DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID "
                        + " LEFT JOIN  COMPLIANCE_JOB_HISTORY ON DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID = COMPLIANCE_JOB_HISTORY.ID  LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON COMPLIANCE_JOB_HISTORY.SIGNATURE_ID =  CS.ID "
                        + " WHERE DEVICE_BACKUP_HISTORY.EXECUTIONTYPE = 'Compliance' AND DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID "
                        + " AND DEVICES.SITE_ID=? AND ( DEVICE_BACKUP_HISTORY.STATUS = 'STARTED' OR DEVICE_BACKUP_HISTORY.STATUS = 'RUNNING' OR DEVICE_BACKUP_HISTORY.STATUS = 'ENQUEUED' OR DEVICE_BACKUP_HISTORY.STATUS = 'PENDING' OR DEVICE_BACKUP_HISTORY.STATUS = 'TERMINATING')"
                        + " ORDER BY DEVICE_BACKUP_HISTORY.STATUS DESC, NAME ASC ";
            }

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // The first placeholder, inside timediff, receives the application's current time, so
            // the database computes CURRENT_TIMEDIFF as now minus BEGINTIMESTAMP. For example, a
            // run begun at 10:00:00 and read at 10:05:30 yields 00:05:30.
            preparedStatement.setTimestamp(1, new Timestamp(new Date().getTime()));
            if(userSite!=0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                // The query has no column for some QueueObject fields, so those are passed as
                // empty strings. The argument order must follow the QueueObject constructor, with
                // the signature name placed before the begin timestamp.
                QueueObject backupQueue = new QueueObject(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DEVICE_ID"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getString("NAME"),
                        resultSet.getString("HOST"),
                        resultSet.getString("STATUS"),
                        "","",
                        resultSet.getString("SIGNATURE_NAME"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        "");

                // Reading the elapsed time is guarded on its own. A value the driver cannot read
                // as a string then leaves the row in the list with a zero duration instead of
                // failing the whole listing.
                try {
                    backupQueue.setBackupDuration( resultSet.getString("CURRENT_TIMEDIFF") );
                } catch(SQLException ex) {
                    backupQueue.setBackupDuration( "00:00:00" );
                }
                resultList.add(backupQueue);
            }
        } finally {
            // Runs whether the query succeeded or threw, so connection, statement and result set
            // go back to dbManager in both cases; the other methods follow the same pattern.
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Finds one signature by its exact name. With userSite > 0, the SITE_ID=? condition also
     * excludes rows whose SITE_ID is NULL, so a site user cannot find global signatures this way.
     * Returns null when no row matches; when several match, only the first row returned is mapped.
     */
    @Override
    public ComplianceSignature getComplianceSignatureByName(int userSite, String name) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCE_SIGNATURES WHERE NAME=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, name);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                // SIGNATURE_TAGS holds tags joined by '|', the form written by insert and
                // updateComplianceSignature. split takes a regex, hence the escaped pipe, so
                // "net|acl" becomes [net, acl]. A NULL column leaves the list empty.
                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("SIGNATURE_TAGS").split("\\|")));
                }
                // Across this class the constructor slots are filled by position: signature id and
                // name, then template id and name, then category id and name, description, site
                // id, site name, session id, five nulls, remediation session id, one more null and
                // the tags. A signature read on its own leaves the template and category slots at
                // 0 and empty.
                result = new ComplianceSignature(
                        resultSet.getInt("ID"),
                        resultSet.getString("NAME"),
                        0, "",
                        0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"), "",
                        resultSet.getInt("SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("REMEDIATION_SESSION_ID"), null, tagsList);
            }

            // set options
            if (result != null) {
                // Option ids are attached by setComplianceSignatureOption, which opens a second
                // connection while this method's connection is still held. Wrapping the single
                // result in a list lets it reuse the bulk loader.
                setComplianceSignatureOption(Arrays.asList(result));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Same lookup and mapping as getComplianceSignatureByName, keyed by the primary key ID.
     * Returns null when the id is unknown or, for userSite > 0, when the row belongs to another
     * site or to no site.
     */
    @Override
    public ComplianceSignature getComplianceSignatureById(int userSite, int complianceId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCE_SIGNATURES WHERE ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("SIGNATURE_TAGS").split("\\|")));
                }
                result = new ComplianceSignature(
                        resultSet.getInt("ID"),
                        resultSet.getString("NAME"),
                        0, "",
                        0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"), "",
                        resultSet.getInt("SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("REMEDIATION_SESSION_ID"), null, tagsList);
            }

            // set options
            if (result != null) {
                setComplianceSignatureOption(Arrays.asList(result));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Reads a category from COMPLIANCE_SECTIONS by exact name and returns it inside a
     * ComplianceSignature whose signature id is 0. Returns null when nothing matches.
     */
    @Override
    public ComplianceSignature getComplianceCategoryByName(int userSite, String name) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCE_SECTIONS WHERE NAME=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, name);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                // A category fills the template-id slot from COMPLIANCE_ID and the category slots
                // from the section's own ID and NAME. The template name stays empty because this
                // query does not join COMPLIANCES. Session ids are 0, and the tag list is empty
                // but mutable.
                result = new ComplianceSignature(
                        0, "", resultSet.getInt("COMPLIANCE_ID"),
                        "", resultSet.getInt("ID"), resultSet.getString("NAME"),
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),"",
                        0,
                        null, null, null, null, null,
                        0, null, new ArrayList<String>());
            }

            // set options
            if (result != null) {
                setComplianceSignatureOption(Arrays.asList(result));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Category lookup by primary key, mapped exactly as in getComplianceCategoryByName. Returns
     * null when the id is unknown or lies outside the user's site.
     */
    @Override
    public ComplianceSignature getComplianceCategoryById(int userSite, int categoryId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCE_SECTIONS WHERE ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, categoryId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }
            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                result = new ComplianceSignature(
                        0, "", resultSet.getInt("COMPLIANCE_ID"),
                        "", resultSet.getInt("ID"), resultSet.getString("NAME"),
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),"",
                        0,
                        null, null, null, null, null,
                        0, null, new ArrayList<String>());
            }

            // set options
            if (result != null) {
                setComplianceSignatureOption(Arrays.asList(result));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Reads a template row from COMPLIANCES by exact name. The result carries the template in the
     * template-id and template-name slots, with the signature and category slots at 0 and empty.
     */
    @Override
    public ComplianceSignature getComplianceTemplateByName(int userSite, String name) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCES WHERE NAME=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, name);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                // ID and NAME go to the template slots, not the signature slots, so a template
                // stays recognisable by its zero signature id and zero category id.
                result = new ComplianceSignature(
                        0, "", resultSet.getInt("ID"),
                        resultSet.getString("NAME"), 0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),"",
                        0,
                        null, null, null, null, null,
                        0, null, new ArrayList<String>());
            }

            // set options
            if (result != null) {
                setComplianceSignatureOption(Arrays.asList(result));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Template lookup by primary key, with the same mapping as getComplianceTemplateByName; null
     * when the id is unknown or outside the user's site.
     */
    @Override
    public ComplianceSignature getComplianceTemplateById(int userSite, int templateId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignature result = null;

        try {

            String query = " SELECT * FROM COMPLIANCES WHERE ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, templateId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {
                result = new ComplianceSignature(
                        0, "", resultSet.getInt("ID"),
                        resultSet.getString("NAME"), 0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),"",
                        0,
                        null, null, null, null, null,
                        0, null, new ArrayList<String>());
            }

            // set options
            if (result != null) {
                setComplianceSignatureOption(Arrays.asList(result));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Returns the signatures visible to the caller, with site names, tags and option ids. For
     * userSite 0 these are all rows. For a site user the query becomes a UNION ALL of global
     * signatures (SITE_ID NULL) and the site's own.
     */
    @Override
    public List<ComplianceSignature> getAllComplianceSignatures(int userSite) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            String query = " SELECT CS.ID, CS.NAME, CS.DESCRIPTION, CS.SITE_ID, CS.SESSION_ID, CS.REMEDIATION_SESSION_ID, CS.SIGNATURE_TAGS, SITES.NAME AS SITE_NAME FROM COMPLIANCE_SIGNATURES AS CS "
                    + " LEFT JOIN SITES ON CS.SITE_ID = SITES.ID ";
            if(userSite>0) {
                // The appended WHERE applies to the first SELECT, and the second SELECT repeats
                // the column list with its own site filter. The two halves select disjoint SITE_ID
                // values, so UNION ALL yields each visible signature once, and the single
                // placeholder sits in the second half.
                query += " WHERE SITE_ID IS NULL"
                        + " UNION ALL"
                        + " SELECT CS.ID, CS.NAME, CS.DESCRIPTION, CS.SITE_ID, CS.SESSION_ID, CS.REMEDIATION_SESSION_ID, CS.SIGNATURE_TAGS, SITES.NAME AS SITE_NAME FROM COMPLIANCE_SIGNATURES AS CS "
                        + " LEFT JOIN SITES ON CS.SITE_ID = SITES.ID "
                        + " WHERE SITE_ID = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("SIGNATURE_TAGS").split("\\|")));
                }
                // SITE_NAME comes from the SITES join and is null for global signatures. Their
                // SITE_ID reads as 0 because getInt returns 0 for SQL NULL.
                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("ID"),
                        resultSet.getString("NAME"),
                        0, "",
                        0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),
                        resultSet.getString("SITE_NAME"),
                        resultSet.getInt("SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }

            // set options
            if (resultList.size() > 0) {
                // The size check avoids opening a second connection when there is nothing to
                // enrich.
                setComplianceSignatureOption(resultList);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Loads the signatures whose ids appear in the given array, optionally limited to the user's
     * site. Ids with no row are simply absent, and the result follows database order, not array
     * order.
     */
    @Override
    public List<ComplianceSignature> getAllComplianceSignaturesForSpecifiedIds(int userSite, int[] ids) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            // The IN list is seeded with 0 so it stays valid SQL for a null or empty array. Each
            // id is appended as an integer literal, so {4, 9} gives ID IN (0 , 4 , 9 ), and a null
            // array matches only a row with ID 0.
            String query = " SELECT * FROM COMPLIANCE_SIGNATURES "
                    + " WHERE ID IN (0 ";
            if(ids != null) {
                for(int id : ids) {
                    query += " , " + id + " ";
                }
            }
            query += " ) ";
            // Unlike getAllComplianceSignatures, this site condition has no NULL alternative, so
            // global signatures are excluded for a site user.
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("SIGNATURE_TAGS").split("\\|")));
                }

                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("ID"),
                        resultSet.getString("NAME"),
                        0, "",
                        0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"), "",
                        resultSet.getInt("SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }

            // set options
            if (resultList.size() > 0) {
                setComplianceSignatureOption(resultList);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Creates a signature together with its two sessions. A site user's signature is stamped with
     * that user's site. With userSite 0 the caller's siteId is kept, and insert stores 0 or less
     * as NULL. Returns the same object, now holding the generated id, session id and remediation
     * session id, or null for null input.
     */
    @Override
    public ComplianceSignature addComplianceSignature(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        Connection connection = null;

        if(userSite>0) {
            complianceSignature.setSiteId(userSite);
        }

        try {
            connection = dbManager.getConnection();
            // insert runs three inserts and throws when auto-commit is on. Auto-commit is
            // therefore switched off here, and the single commit makes the sessions and the
            // signature appear together.
            connection.setAutoCommit(false);
            insert(complianceSignature, connection);
            connection.commit();
        } finally {
            dbManager.close(connection);
        }

        return complianceSignature;
    }

    /**
     * Creates a category under an existing template. Input with no template id, or with a null or
     * empty category name, is rejected with null before any database work. The new section's
     * generated key is written into categoryId, and the same object is returned.
     */
    @Override
    public ComplianceSignature addComplianceCategory(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null || complianceSignature.getComplianceId()==0 || complianceSignature.getCategoryName()==null || "".equals(complianceSignature.getCategoryName())) {
            return null;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        // A site user's category is always placed on that user's site. Otherwise a siteId of 0 is
        // stored as NULL below, which makes the category global.
        if(userSite>0) {
            complianceSignature.setSiteId(userSite);
        }

        try {

            connection = dbManager.getConnection();
            String query
                    = " INSERT INTO COMPLIANCE_SECTIONS (NAME, DESCRIPTION, SITE_ID, COMPLIANCE_ID) "
                    + " VALUES (?, ?, ?, ?) ";

            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, complianceSignature.getCategoryName());
            preparedStatement.setString(2, complianceSignature.getDescription());
            if(complianceSignature.getSiteId()==0) {
                preparedStatement.setNull(3, Types.INTEGER);
            } else {
                preparedStatement.setInt(3, complianceSignature.getSiteId());
            }
            preparedStatement.setInt(4, complianceSignature.getComplianceId());

            preparedStatement.executeUpdate();
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                complianceSignature.setCategoryId(generatedKeys.getInt(1));
            }

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return complianceSignature;
    }

    /**
     * Creates a template row from complianceName and description. A site user's template is
     * stamped with that site; otherwise a siteId of 0 becomes NULL. The generated key is stored as
     * complianceId, and the same object is returned.
     */
    @Override
    public ComplianceSignature addComplianceTemplate(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        if(userSite>0) {
            complianceSignature.setSiteId(userSite);
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            String query
                    = " INSERT INTO COMPLIANCES (NAME, DESCRIPTION, SITE_ID) "
                    + " VALUES (?, ?, ?) ";

            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, complianceSignature.getComplianceName());
            preparedStatement.setString(2, complianceSignature.getDescription());
            if(complianceSignature.getSiteId()==0) {
                preparedStatement.setNull(3, Types.INTEGER);
            } else {
                preparedStatement.setInt(3, complianceSignature.getSiteId());
            }

            preparedStatement.executeUpdate();
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                complianceSignature.setComplianceId(generatedKeys.getInt(1));
            }
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return complianceSignature;
    }

    /**
     * Saves an edited signature and its dynamic fields in one transaction. The signature row is
     * updated first, then the fields the caller marked for removal are deleted, then each
     * remaining field is inserted or updated. Returns the same object on success, or null for null
     * input or when no row matched the id (and, for a site user, the site).
     */
    @Override
    public ComplianceSignature updateComplianceSignature(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        ComplianceSignature result = null;

        try {

            connection = dbManager.getConnection();
            // Auto-commit is off so the row update, the field deletions and the field inserts and
            // updates are made permanent together by the single commit at the end.
            connection.setAutoCommit(false);

            String query
                    = " UPDATE COMPLIANCE_SIGNATURES "
                    + " SET "
                    + "  NAME=?, DESCRIPTION=?, SITE_ID=?, SESSION_ID=?, REMEDIATION_SESSION_ID=?, SIGNATURE_TAGS=? ";
            // The SET clause writes SITE_ID from the object, while the optional WHERE SITE_ID uses
            // userSite. A site user can therefore change only rows already on that site.
            query += " WHERE ID=? ";

            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);
            // statementIndex keeps bindings in step with placeholders: six SET values, then the
            // ID, then the site only when the site condition was appended, for 7 or 8 parameters
            // in total.
            int statementIndex = 1;
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(statementIndex++, complianceSignature.getName());
            preparedStatement.setString(statementIndex++, complianceSignature.getDescription());
            // A siteId of 0 or less clears SITE_ID to NULL, which makes the signature global.
            if(complianceSignature.getSiteId()>0) {
                preparedStatement.setInt(statementIndex++, complianceSignature.getSiteId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            preparedStatement.setInt(statementIndex++, complianceSignature.getSessionId());
            preparedStatement.setInt(statementIndex++, complianceSignature.getRemediationSessionId());
            // Tags are re-joined into the pipe form the read methods split. Each tag gets a
            // trailing '|' and the last one is cut off, so [net, acl] becomes "net|acl", while an
            // empty list is stored as an empty string.
            String tagsStr = "";
            for(String tag : complianceSignature.getTagsList()) {
                tagsStr += tag + "|";
            }
            if(complianceSignature.getTagsList().size()>0) {
                preparedStatement.setString(statementIndex++, tagsStr.substring(0, tagsStr.length() - 1));
            } else {
                preparedStatement.setString(statementIndex++, tagsStr);
            }
            preparedStatement.setInt(statementIndex++, complianceSignature.getId());
            if(userSite>0) {
                preparedStatement.setInt(statementIndex, userSite);
            }

            int affectedRows = preparedStatement.executeUpdate();

            // No matching row means the id is unknown or on another site. Returning here skips the
            // dynamic-field work and the commit, and finally still closes the connection.
            if (affectedRows == 0) {
                return null;
            } else {
                result = complianceSignature;
            }

            // Delete dynamic fields that no longer exist
            int[] dynamicFieldsIds = result.getIdsOfDynamicFieldsToDelete();
            // Deletion uses the same 0-seeded literal IN list as
            // deleteComplianceSignatureDynamicFields, so {7, 8} gives ID IN (0 , 7 , 8 ). The
            // DELETE matches by field id alone, so the ids the caller passes must belong to this
            // signature's fields.
            if( dynamicFieldsIds != null && dynamicFieldsIds.length > 0 ) {

                query = " DELETE FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS WHERE ID IN (0 ";
                for(int id : dynamicFieldsIds) {
                    query += " , " + id;
                }
                query += " ) ";
                logger.debug(query);
                // Each step closes the previous statement before preparing the next, because one
                // variable is reused and finally closes only the last statement.
                preparedStatement.close();
                preparedStatement = connection.prepareStatement(query);

                affectedRows = preparedStatement.executeUpdate();
            }

            // Update or insert new dynamic fields
            List<ComplianceSignatureDynamicField> dynamicFields = result.getDynamicFields();
            if(dynamicFields != null) {
                for(ComplianceSignatureDynamicField dynamicField : dynamicFields) {
                    // Fields with no environment variable name or no UI field name are skipped
                    // entirely, neither inserted nor updated. Among the rest, an id of 0 marks a
                    // field not yet stored.
                    if(dynamicField!=null && dynamicField.getEnvironmentVariableName()!=null && !"".equals(dynamicField.getEnvironmentVariableName()) && dynamicField.getUiFieldName()!= null && !"".equals(dynamicField.getUiFieldName())) {
                        if (dynamicField.getId() == 0) {

                            query = " INSERT INTO COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                                    + " (COMPLIANCE_SIGNATURE_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, DEFAULT_VALUE, NEEDS_ENCRYPTION) "
                                    + " VALUES (?, ?, ?, ?, ?) ";

                            logger.debug(query);
                            preparedStatement.close();
                            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                            // The owning signature id comes from the field itself, not from the
                            // signature being updated, so new fields must already carry it.
                            preparedStatement.setInt(1, dynamicField.getComplianceSignatureId());
                            preparedStatement.setString(2, dynamicField.getEnvironmentVariableName());
                            preparedStatement.setString(3, dynamicField.getUiFieldName());

                            // Flagged values are stored encrypted. If encryption fails, the empty
                            // string encryptDynamicField returns is what gets stored.
                            if(dynamicField.isNeedsEncryption()) {
                                String aes256EncryptedPassword = encryptDynamicField(dynamicField);
                                preparedStatement.setString(4, aes256EncryptedPassword);
                            } else {
                                preparedStatement.setString(4, dynamicField.getDefaultValue());
                            }
                            preparedStatement.setBoolean(5, dynamicField.isNeedsEncryption());
                            affectedRows = preparedStatement.executeUpdate();

                            // The previous generated-keys result set is closed before it is
                            // replaced. The new key is written back so the caller's field now has
                            // its database id.
                            if (affectedRows > 0) {
                                if (generatedKeys != null) {
                                    generatedKeys.close();
                                }
                                generatedKeys = preparedStatement.getGeneratedKeys();
                                if (generatedKeys.next()) {
                                    dynamicField.setId(generatedKeys.getInt(1));
                                }
                            }
                        } else {
                            // Existing fields are rewritten in full by id, including owner id and
                            // encryption flag. Turning the flag on or off therefore re-stores the
                            // value in the matching form.
                            query = " UPDATE COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                                    + " SET "
                                    + " COMPLIANCE_SIGNATURE_ID=?, ENVIRONMENT_VARIABLE_NAME=?, UI_FIELD_NAME=?, DEFAULT_VALUE=?, NEEDS_ENCRYPTION=? "
                                    + " WHERE ID=? ";

                            logger.debug(query);
                            preparedStatement.close();
                            preparedStatement = connection.prepareStatement(query);
                            preparedStatement.setInt(1, dynamicField.getComplianceSignatureId());
                            preparedStatement.setString(2, dynamicField.getEnvironmentVariableName());
                            preparedStatement.setString(3, dynamicField.getUiFieldName());

                            if(dynamicField.isNeedsEncryption()) {
                                String aes256EncryptedPassword = encryptDynamicField(dynamicField);
                                preparedStatement.setString(4, aes256EncryptedPassword);
                            } else {
                                preparedStatement.setString(4, dynamicField.getDefaultValue());
                            }
                            preparedStatement.setBoolean(5, dynamicField.isNeedsEncryption());
                            preparedStatement.setInt(6, dynamicField.getId());
                            preparedStatement.executeUpdate();
                        }
                    }
                }
            }

            // now finally commit!
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Rewrites a category's name, description, site and parent template, keyed by categoryId. A
     * site user's category is forced onto that site, and the UPDATE matches only rows already on
     * it. The object is returned whether or not a row matched, since the update count is not
     * examined.
     */
    @Override
    public ComplianceSignature updateComplianceCategory(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        // The inequality only avoids a redundant set. Its effect is that for any userSite > 0 the
        // stored siteId equals userSite.
        if(userSite>0 && userSite!= complianceSignature.getSiteId()) {
            complianceSignature.setSiteId(userSite);
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            String query
                    = " UPDATE COMPLIANCE_SECTIONS"
                    + " SET NAME=?, DESCRIPTION=?, SITE_ID=?, COMPLIANCE_ID=?"
                    + " WHERE ID=? ";

            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, complianceSignature.getCategoryName());
            preparedStatement.setString(2, complianceSignature.getDescription());
            if(complianceSignature.getSiteId()==0) {
                preparedStatement.setNull(3, Types.INTEGER);
            } else {
                preparedStatement.setInt(3, complianceSignature.getSiteId());
            }
            preparedStatement.setInt(4, complianceSignature.getComplianceId());
            preparedStatement.setInt(5, complianceSignature.getCategoryId());
            if(userSite>0) {
                preparedStatement.setInt(6, userSite);
            }
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return complianceSignature;
    }

    /**
     * Same pattern for a template row: the name comes from complianceName and the key from
     * complianceId, with site forcing and matching as in updateComplianceCategory. The object is
     * returned whether or not a row changed.
     */
    @Override
    public ComplianceSignature updateComplianceTemplate(int userSite, ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        if(userSite>0 && userSite!= complianceSignature.getSiteId()) {
            complianceSignature.setSiteId(userSite);
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            String query
                    = " UPDATE COMPLIANCES"
                    + " SET NAME=?, DESCRIPTION=?, SITE_ID=?"
                    + " WHERE ID=? ";

            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, complianceSignature.getComplianceName());
            preparedStatement.setString(2, complianceSignature.getDescription());
            if(complianceSignature.getSiteId()==0) {
                preparedStatement.setNull(3, Types.INTEGER);
            } else {
                preparedStatement.setInt(3, complianceSignature.getSiteId());
            }
            preparedStatement.setInt(4, complianceSignature.getComplianceId());
            if(userSite>0) {
                preparedStatement.setInt(5, userSite);
            }

            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return complianceSignature;
    }

    /**
     * Stores a full copy of the given signature: new sessions and row via insert, then its
     * commands, dynamic fields and option links, all in one transaction. The order matters because
     * the helpers read the new session ids and signature id that insert has just written into the
     * same object. That object is returned with the new ids; its own siteId decides the site.
     */
    @Override
    public ComplianceSignature cloneComplianceSignature(ComplianceSignature complianceSignature) throws SQLException {

        if (complianceSignature == null) {
            return null;
        }

        Connection connection = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            insert(complianceSignature, connection);
            // Commands attach to the new sessions because insert has already replaced sessionId
            // and remediationSessionId. Each command's ID is overwritten with its new key.
            insertCommandsForComplianceSignature(complianceSignature, connection);
            insertDynamicFieldsForComplianceSignature(complianceSignature, connection);
            insertOptionsForComplianceSignature(complianceSignature, connection);
            connection.commit();
        } finally {
            dbManager.close(connection);
        }

        return complianceSignature;
    }

    /**
     * Copies a category under a new name, template and site, taking the source's description and
     * its signature links. Returns the new category reloaded by id. Returns null for an empty
     * name, for a source not found or outside the user's site, or when the generated key reads as
     * 0.
     */
    @Override
    public ComplianceSignature cloneComplianceCategory(int userSite, int categoryId, String newCategoryName, int newTemplateId, int newSite) throws SQLException {

        if (newCategoryName == null || "".equals(newCategoryName)) {
            return null;
        }

        // A site user cannot place the copy elsewhere: newSite is replaced by userSite, and the
        // source must also lie on that site.
        if(userSite>0) {
            newSite = userSite;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        int newCategoryId = 0;

        try {

            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // INSERT ... SELECT copies the row inside the database. When the source id does not
            // match, no row is inserted and affectedRows is 0.
            String query
                    = " INSERT INTO COMPLIANCE_SECTIONS (NAME, DESCRIPTION, SITE_ID, COMPLIANCE_ID) "
                    + " SELECT ?, DESCRIPTION, ?, ? FROM COMPLIANCE_SECTIONS "
                    + " WHERE ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, newCategoryName);
            if(newSite>0) {
                preparedStatement.setInt(2, newSite);
            } else {
                preparedStatement.setNull(2, Types.INTEGER);
            }
            preparedStatement.setInt(3, newTemplateId);
            preparedStatement.setInt(4, categoryId);
            if(userSite>0) {
                preparedStatement.setInt(5, userSite);
            }
            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                return null;
            }
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                newCategoryId = generatedKeys.getInt(1);
            }
            // A zero key after a successful insert means the new id could not be read. Rolling
            // back removes the inserted row instead of leaving a category without its links.
            if (newCategoryId == 0) {
                connection.rollback();
                return null;
            }

            // Copies every signature link of the source category to the new one. For example,
            // source links (3, 11) and (3, 12) with new id 9 produce (9, 11) and (9, 12).
            query = " INSERT INTO SIGNATURES_FOR_COMPLIANCE_SECTION (SECTION_ID, SIGNATURE_ID) "
                    + " SELECT ?, SIGNATURE_ID FROM SIGNATURES_FOR_COMPLIANCE_SECTION "
                    + " WHERE SECTION_ID=? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, newCategoryId);
            preparedStatement.setInt(2, categoryId);
            preparedStatement.executeUpdate();

            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        // The reload runs after the transaction's connection is closed, so it sees the committed
        // row. The ternary keeps a zero id from being looked up.
        return newCategoryId>0 ? getComplianceCategoryById(userSite, newCategoryId) : null;
    }

    /**
     * Copies a template under a new name and site, then copies its categories and rebuilds each
     * category's signature links, all before one commit. Returns the reloaded new template.
     * Returns null for an empty name, an unmatched source, or a generated key that reads as 0.
     */
    @Override
    public ComplianceSignature cloneComplianceTemplate(int userSite, int oldTemplateId, String newTemplateName, int newSite) throws Exception {

        if (newTemplateName == null || "".equals(newTemplateName)) {
            return null;
        }

        if(userSite>0) {
            newSite = userSite;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        int newTemplateId = 0;

        try {

            connection = dbManager.getConnection();
            // Auto-commit is off so the template row, its categories and their links become
            // permanent together at the commit.
            connection.setAutoCommit(false);

            String query
                    = " INSERT INTO COMPLIANCES (NAME, DESCRIPTION, SITE_ID) "
                    + " SELECT ?, DESCRIPTION, ? FROM COMPLIANCES "
                    + " WHERE ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, newTemplateName);
            if(newSite>0) {
                preparedStatement.setInt(2, newSite);
            } else {
                preparedStatement.setNull(2, Types.INTEGER);
            }
            preparedStatement.setInt(3, oldTemplateId);
            if(userSite>0) {
                preparedStatement.setInt(4, userSite);
            }
            int affectedRows = preparedStatement.executeUpdate();

            // Zero rows means the source template was not found or is not on the user's site.
            // Nothing was inserted, so there is nothing to undo.
            if (affectedRows == 0) {
                return null;
            }
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                newTemplateId = generatedKeys.getInt(1);
            }
            if (newTemplateId == 0) {
                connection.rollback();
                return null;
            }

            // Copies all categories of the old template to the new one, keeping names and
            // descriptions and placing them on newSite (NULL when 0). For a site user, only
            // categories already on that site are copied.
            query = " INSERT INTO COMPLIANCE_SECTIONS (NAME, DESCRIPTION, SITE_ID, COMPLIANCE_ID) "
                    + " SELECT NAME, DESCRIPTION, ?, ? FROM COMPLIANCE_SECTIONS "
                    + " WHERE COMPLIANCE_ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            if(newSite>0) {
                preparedStatement.setInt(1, newSite);
            } else {
                preparedStatement.setNull(1, Types.INTEGER);
            }
            preparedStatement.setInt(2, newTemplateId);
            preparedStatement.setInt(3, oldTemplateId);
            if(userSite>0) {
                preparedStatement.setInt(4, userSite);
            }
            preparedStatement.executeUpdate();

            // link the signatures to the new sections, matching the sections by name
            query = " INSERT INTO SIGNATURES_FOR_COMPLIANCE_SECTION (SECTION_ID, SIGNATURE_ID) "
                    + " SELECT NEW_COMPLIANCE_SECTION_ID AS SECTION_ID, T1.SIGNATURE_ID AS SIGNATURE_ID "
                    + " FROM "
                    + " (SELECT CS.NAME AS COMPLIANCE_SECTION_NAME, SFCS.SIGNATURE_ID AS SIGNATURE_ID FROM COMPLIANCES AS C LEFT JOIN COMPLIANCE_SECTIONS AS CS ON C.ID=CS.COMPLIANCE_ID LEFT JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CS.ID=SFCS.SECTION_ID WHERE C.ID=?) AS T1 "
                    + " INNER JOIN "
                    + " (SELECT CS.NAME AS COMPLIANCE_SECTION_NAME, CS.ID AS NEW_COMPLIANCE_SECTION_ID FROM COMPLIANCES AS C LEFT JOIN COMPLIANCE_SECTIONS AS CS ON C.ID=CS.COMPLIANCE_ID WHERE C.ID=?) AS T2 "
                    + " ON T1.COMPLIANCE_SECTION_NAME=T2.COMPLIANCE_SECTION_NAME ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);

            // T1 pairs each old category name with its signature ids, and T2 pairs each new
            // category name with its new id. An old category 'Access' linked to signatures 5 and
            // 7, whose copy has id 42, thus yields (42, 5) and (42, 7). Two categories sharing a
            // name in one template would each receive the links of both.
            preparedStatement.setInt(1, oldTemplateId);
            preparedStatement.setInt(2, newTemplateId);
            preparedStatement.executeUpdate();

            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        // As in cloneComplianceCategory, the new template is reloaded only after the connection is
        // released.
        return newTemplateId>0 ? getComplianceTemplateById(userSite, newTemplateId) : null;
    }

    /**
     * Deletes one signature and everything tied to it through the private delete, inside one
     * transaction. The object must carry the signature id and both session ids, as the load
     * methods of this class supply them.
     */
    @Override
    public void deleteComplianceSignature(ComplianceSignature complianceSignature) throws SQLException {

        Connection connection = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            delete(complianceSignature, connection);
            connection.commit();
        } finally {
            dbManager.close(connection);
        }
    }

    /**
     * Deletes a category in three steps. First its signature links go, then its references in
     * compliance job history are set to NULL so the history rows survive, then the category row is
     * deleted. If no category row matched, for example because it is on another site, the rollback
     * also undoes the first two steps.
     */
    @Override
    public void deleteComplianceCategory(int userSite, int complianceCategoryId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            String query
                    = " DELETE FROM SIGNATURES_FOR_COMPLIANCE_SECTION "
                    + " WHERE SECTION_ID = ? ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceCategoryId);
            preparedStatement.executeUpdate();

            query
                    = " UPDATE COMPLIANCE_JOB_HISTORY "
                    + " SET SECTION_ID = NULL "
                    + " WHERE SECTION_ID = ? ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceCategoryId);
            preparedStatement.executeUpdate();

            query
                    = " DELETE FROM COMPLIANCE_SECTIONS "
                    + " WHERE ID = ? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceCategoryId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            // The count from this final DELETE decides between commit and rollback.
            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows > 0) {
                connection.commit();
            } else {
                connection.rollback();
            }

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Deletes a template and all its categories. The order is: links of its categories,
     * job-history references to those categories, the categories themselves (site-limited),
     * job-history references to the template, and finally the template row. Each reference is
     * cleared before the row it points to is removed.
     */
    @Override
    public BackBoxResponse deleteComplianceTemplate(int userSite, int complianceId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            String query
                    = " DELETE FROM SIGNATURES_FOR_COMPLIANCE_SECTION "
                    + " WHERE SECTION_ID IN (SELECT ID FROM COMPLIANCE_SECTIONS WHERE COMPLIANCE_ID = ?) ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            preparedStatement.executeUpdate();

            query
                    = " UPDATE COMPLIANCE_JOB_HISTORY "
                    + " SET SECTION_ID = NULL "
                    + " WHERE SECTION_ID IN (SELECT ID FROM COMPLIANCE_SECTIONS WHERE COMPLIANCE_ID = ?) ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            preparedStatement.executeUpdate();

            query
                    = " DELETE FROM COMPLIANCE_SECTIONS "
                    + " WHERE COMPLIANCE_ID = ? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            preparedStatement.executeUpdate();

            query
                    = " UPDATE COMPLIANCE_JOB_HISTORY "
                    + " SET COMPLIANCE_ID = NULL "
                    + " WHERE COMPLIANCE_ID = ? ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            preparedStatement.executeUpdate();

            query
                    = " DELETE FROM COMPLIANCES "
                    + " WHERE ID = ? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            int affectedRows = 0;

            // A failure of the final template delete is returned as a failed response carrying a
            // user-facing message instead of an exception. Failures of the earlier statements
            // still propagate as SQLException.
            try {
                affectedRows = preparedStatement.executeUpdate();
            } catch (Exception e) {
                return new BackBoxResponse(false, "Cannot delete harmonizations that are attached to Harmonization jobs", null);
            }

            // Only a deleted template row leads to a commit. Zero matched rows (unknown id or
            // another site) rolls back all earlier steps, and the method still returns a
            // successful response in that case.
            if (affectedRows > 0) {
                connection.commit();
            } else {
                connection.rollback();
            }

        } finally {
            dbManager.close(connection, preparedStatement);

        }

        return new BackBoxResponse(true, "", null);
    }

    /**
     * Deletes several signatures on one connection. The commit comes only after all of them, so an
     * exception part-way leaves the loop before any commit is issued.
     */
    @Override
    public void deleteSeveralComplianceSignatures(List<ComplianceSignature> complianceSignatures) throws SQLException {

        Connection connection = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            for (ComplianceSignature complianceSignature : complianceSignatures) {
                delete(complianceSignature, connection);
            }
            connection.commit();
        } finally {
            dbManager.close(connection);
        }
    }

    /**
     * Returns templates, and optionally categories, as one flat list: first every template row,
     * then every category row with its parent template's name. Template entries have category id
     * 0, while category entries have both ids set. For a site user, only rows whose own SITE_ID
     * equals that site are returned.
     */
    @Override
    public List<ComplianceSignature> getAllComplianceTemplatesAndCategories(int userSite, boolean includingCategories) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            connection = dbManager.getConnection();
            String query
                    = " SELECT *"
                    + " FROM COMPLIANCES ";
            // With no NULL alternative, global templates are not listed for a site user.
            if(userSite>0) {
                query += " WHERE SITE_ID = ? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            // Map the result
            while (resultSet.next()) {

                ComplianceSignature result = new ComplianceSignature(
                        0, "", resultSet.getInt("ID"),
                        resultSet.getString("NAME"), 0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"), "",
                        0, null, null, null, null, null,
                        0, null, new ArrayList<String>());

                resultList.add(result);
            }

            // Categories are appended after all templates, so every template precedes every
            // category in the returned list.
            if(includingCategories) {

                query
                        = " SELECT *"
                        + " FROM COMPLIANCE_SECTIONS AS CS "
                        + " LEFT JOIN COMPLIANCES AS C ON CS.COMPLIANCE_ID=C.ID ";
                if(userSite>0) {
                    query += " WHERE CS.SITE_ID=? ";
                }

                logger.debug(query);

                // The first result set and statement are closed before the variables are reused
                // for the category query, since finally closes only the last ones.
                dbManager.close(resultSet);
                preparedStatement.close();
                preparedStatement = connection.prepareStatement(query);
                if(userSite>0) {
                    preparedStatement.setInt(1, userSite);
                }

                resultSet = preparedStatement.executeQuery();
                // Map the result
                while (resultSet.next()) {

                    // Qualified labels such as CS.NAME and C.NAME tell apart the same-named
                    // columns of the category and template tables that SELECT * returns.
                    ComplianceSignature result = new ComplianceSignature(
                            0, "", resultSet.getInt("CS.COMPLIANCE_ID"),
                            resultSet.getString("C.NAME"), resultSet.getInt("CS.ID"), resultSet.getString("CS.NAME"),
                            resultSet.getString("CS.DESCRIPTION"),
                            resultSet.getInt("CS.SITE_ID"), "",
                            0, null, null, null, null, null,
                            0, null, new ArrayList<String>());

                    resultList.add(result);
                }
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Builds one flat list of three kinds of entry: templates, then categories, then one entry per
     * template–category–signature row. Each entry carries its site name, or an empty string when
     * there is none. Callers tell the kinds apart by which ids are 0. Options are not loaded here.
     */
    @Override
    public List<ComplianceSignature> getAllCompliancesCategoriesAndSignatures(int userSite) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            connection = dbManager.getConnection();
            String query
                    = " SELECT *"
                    + " FROM COMPLIANCES AS C LEFT JOIN SITES AS S ON C.SITE_ID = S.ID ";
            if(userSite>0) {
                query += " WHERE C.SITE_ID = ? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            // Map the result
            while (resultSet.next()) {

                // S.NAME is null for a template with no site, so it is replaced by an empty string
                // and callers need not check for null.
                ComplianceSignature result = new ComplianceSignature(
                        0, "", resultSet.getInt("C.ID"),
                        resultSet.getString("C.NAME"), 0, "",
                        resultSet.getString("C.DESCRIPTION"),
                        resultSet.getInt("C.SITE_ID"),
                        resultSet.getString("S.NAME")!=null ? resultSet.getString("S.NAME") : "",
                        0, null, null, null, null, null,
                        0, null, new ArrayList<String>());

                resultList.add(result);
            }

            // Second pass: every category with its parent template's name and its own site name. A
            // category entry keeps signature id 0.
            query
                    = " SELECT *"
                    + " FROM COMPLIANCE_SECTIONS AS CS LEFT JOIN COMPLIANCES AS C ON CS.COMPLIANCE_ID=C.ID LEFT JOIN SITES AS S ON CS.SITE_ID = S.ID ";
            if(userSite>0) {
                query += " WHERE CS.SITE_ID=? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            // Map the result
            while (resultSet.next()) {

                ComplianceSignature result = new ComplianceSignature(
                        0, "", resultSet.getInt("CS.COMPLIANCE_ID"),
                        resultSet.getString("C.NAME"), resultSet.getInt("CS.ID"), resultSet.getString("CS.NAME"),
                        resultSet.getString("CS.DESCRIPTION"),
                        resultSet.getInt("CS.SITE_ID"),
                        resultSet.getString("S.NAME")!=null ? resultSet.getString("S.NAME") : "",
                        0, null, null, null, null, null,
                        0, null, new ArrayList<String>());

                resultList.add(result);
            }

            // Walks every template through its categories to linked signatures. All joins are
            // LEFT, so a template with no categories, or a category with no signatures, still
            // yields a row whose missing ids read as 0 and names as null. For a site user the
            // filter keeps global signatures and such signature-less rows, whose joined CS.SITE_ID
            // is NULL, but it does not limit templates or categories by site.
            query
                    = " SELECT *"
                    + " FROM "
                    + " COMPLIANCES AS C "
                    + " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON C.ID=CSEC.COMPLIANCE_ID "
                    + " LEFT JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CSEC.ID=SFCS.SECTION_ID "
                    + " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON SFCS.SIGNATURE_ID=CS.ID "
                    + " LEFT JOIN SITES AS S ON CS.SITE_ID = S.ID ";
            if(userSite>0) {
                query += " WHERE CS.SITE_ID IS NULL OR CS.SITE_ID=? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            if(userSite>0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("CS.SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("CS.SIGNATURE_TAGS").split("\\|")));
                }
                // Each link row fills all six id and name slots. A signature linked in several
                // categories appears once per category.
                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("CS.ID"),
                        resultSet.getString("CS.NAME"),
                        resultSet.getInt("C.ID"),
                        resultSet.getString("C.NAME"),
                        resultSet.getInt("CSEC.ID"),
                        resultSet.getString("CSEC.NAME"),
                        resultSet.getString("CS.DESCRIPTION"),
                        resultSet.getInt("CS.SITE_ID"),
                        resultSet.getString("S.NAME")!=null ? resultSet.getString("S.NAME") : "",
                        resultSet.getInt("CS.SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("CS.REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Lists the signatures of one template, one entry per category link, with template and
     * category ids and names filled in. Because of the LEFT JOINs, a category with no signatures
     * still yields an entry with signature id 0. For a site user, the parenthesised condition
     * keeps global signatures, the site's own, and those signature-less entries.
     */
    @Override
    public List<ComplianceSignature> getAllComplianceSignaturesByComplianceId(int userSite, int complianceId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            String query
                    = " SELECT * "
                    + " FROM COMPLIANCES AS C "
                    + " LEFT JOIN COMPLIANCE_SECTIONS AS CS ON C.ID=CS.COMPLIANCE_ID "
                    + " LEFT JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CS.ID=SFCS.SECTION_ID "
                    + " LEFT JOIN COMPLIANCE_SIGNATURES AS CSS ON SFCS.SIGNATURE_ID=CSS.ID "
                    + " WHERE C.ID=? ";
            if(userSite>0) {
                query += " AND (CSS.SITE_ID IS NULL OR CSS.SITE_ID=?) ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            if(userSite>0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("CSS.SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("CSS.SIGNATURE_TAGS").split("\\|")));
                }
                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("CSS.ID"),
                        resultSet.getString("CSS.NAME"),
                        resultSet.getInt("C.ID"),
                        resultSet.getString("C.NAME"),
                        resultSet.getInt("CS.ID"),
                        resultSet.getString("CS.NAME"),
                        resultSet.getString("CSS.DESCRIPTION"),
                        resultSet.getInt("CSS.SITE_ID"), "",
                        resultSet.getInt("CSS.SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("CSS.REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }

            // set options
            if (resultList.size() > 0) {
                // Option ids are then loaded for every entry, including entries with signature id
                // 0 and repeated signatures.
                setComplianceSignatureOption(resultList);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Same as getAllComplianceSignaturesByComplianceId, narrowed to one category of the template.
     * Both ids must match, so a category id from another template returns an empty list.
     */
    @Override
    public List<ComplianceSignature> getAllComplianceSignaturesForComplianceAndCategory(int userSite, int complianceId, int categoryId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            String query
                    = " SELECT * "
                    + " FROM COMPLIANCES AS C "
                    + " LEFT JOIN COMPLIANCE_SECTIONS AS CS ON C.ID=CS.COMPLIANCE_ID "
                    + " LEFT JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CS.ID=SFCS.SECTION_ID "
                    + " LEFT JOIN COMPLIANCE_SIGNATURES AS CSS ON SFCS.SIGNATURE_ID=CSS.ID "
                    + " WHERE C.ID=? AND CS.ID = ? ";
            if(userSite>0) {
                query += " AND (CSS.SITE_ID IS NULL OR CSS.SITE_ID=?) ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceId);
            preparedStatement.setInt(2, categoryId);
            if(userSite>0) {
                preparedStatement.setInt(3, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("CSS.SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("CSS.SIGNATURE_TAGS").split("\\|")));
                }

                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("CSS.ID"),
                        resultSet.getString("CSS.NAME"),
                        resultSet.getInt("C.ID"),
                        resultSet.getString("C.NAME"),
                        resultSet.getInt("CS.ID"),
                        resultSet.getString("CS.NAME"),
                        resultSet.getString("CSS.DESCRIPTION"),
                        resultSet.getInt("CSS.SITE_ID"), "",
                        resultSet.getInt("CSS.SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("CSS.REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }

            // set options
            if (resultList.size() > 0) {
                setComplianceSignatureOption(resultList);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Links option ids to a signature in one multi-row INSERT. A null or empty array returns
     * early, because VALUES with no rows is not valid SQL. Ids are written as integer literals, so
     * signature 3 with options {10, 11} gives (3,10) , (3,11). The statement runs in auto-commit
     * mode.
     */
    @Override
    public void addOptionsForComplianceSignature(int userSite, int signatureId, int[] optionIds) throws SQLException {

        if (optionIds == null || optionIds.length == 0) {
            return;
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(" INSERT INTO OPTIONS_FOR_COMPLIANCE_SIGNATURE(SIGNATURE_ID, OPTION_ID) VALUES ");
            for (int i = 0; i < optionIds.length; i++) {
                if (i != 0) {
                    queryBuilder.append(" , ");
                }
                queryBuilder.append(" (")
                        .append(signatureId)
                        .append(",")
                        .append(optionIds[i])
                        .append(") ");
            }
            String query = queryBuilder.toString();

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Removes every option link of the signature in one statement. Calling this before
     * addOptionsForComplianceSignature replaces a signature's option set.
     */
    @Override
    public void deleteOptionsForComplianceSignature(int userSite, int signatureId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String query = " DELETE FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE WHERE SIGNATURE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, signatureId);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Lists the options linked to a signature together with their version, product and vendor,
     * sorted by those names. The query starts from VENDORS, so a linked option appears only if its
     * version, product and vendor rows exist. The condition on O.ID also drops vendors with no
     * matching option.
     */
    @Override
    public List<VendorProductVersionOptionWrapper> getAllOptionInComplianceSignature(int userSite, int signatureId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<VendorProductVersionOptionWrapper> resultList = new ArrayList<VendorProductVersionOptionWrapper>();

        try {

            String query
                    = " SELECT V.ID AS VENDOR_ID, V.NAME AS VENDOR_NAME, P.ID AS PRODUCT_ID, P.NAME AS PRODUCT_NAME, VER.ID AS VERSION_ID, VER.NAME AS VERSION_NAME, O.ID AS OPTION_ID, O.NAME AS OPTION_NAME "
                    + " FROM VENDORS AS V "
                    + " LEFT JOIN PRODUCTS AS P ON V.ID=P.VENDOR_ID "
                    + " LEFT JOIN VERSIONS AS VER ON P.ID=VER.PRODUCT_ID "
                    + " LEFT JOIN OPTIONS AS O ON VER.ID=O.VERSION_ID "
                    + " WHERE O.ID IN (SELECT OPTION_ID FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE WHERE SIGNATURE_ID=?) "
                    + " ORDER BY VENDOR_NAME, PRODUCT_NAME, VERSION_NAME, OPTION_NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, signatureId);
            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                resultList.add(new VendorProductVersionOptionWrapper(
                        resultSet.getInt("VENDOR_ID"), resultSet.getString("VENDOR_NAME"),
                        resultSet.getInt("PRODUCT_ID"), resultSet.getString("PRODUCT_NAME"),
                        resultSet.getInt("VERSION_ID"), resultSet.getString("VERSION_NAME"),
                        resultSet.getInt("OPTION_ID"), resultSet.getString("OPTION_NAME")));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Groups every signature's linked options under the signature's name. The INNER JOIN keeps
     * only signatures with at least one option link, and onlyUsedSignatures further keeps only
     * those linked to some category. Because the map is keyed by name, signatures sharing a name
     * merge into one list.
     */
    @Override
    public Map<String, List<VendorProductVersionOptionWrapper>> getAllOptionsInAllComplianceSignature(int userSite, boolean onlyUsedSignatures) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<String, List<VendorProductVersionOptionWrapper>> resultMap = new HashMap<String, List<VendorProductVersionOptionWrapper>>();

        try {

            String query
                    = " SELECT CS.ID, CS.NAME, VPVO.VENDOR_ID, VPVO.VENDOR_NAME, VPVO.PRODUCT_ID, VPVO.PRODUCT_NAME, VPVO.VERSION_ID, VPVO.VERSION_NAME, VPVO.OPTION_ID, VPVO.OPTION_NAME "
                    + " FROM COMPLIANCE_SIGNATURES AS CS "
                    + " INNER JOIN OPTIONS_FOR_COMPLIANCE_SIGNATURE AS OFCS ON CS.ID = OFCS.SIGNATURE_ID "
                    + " LEFT JOIN ( "
                    + " SELECT V.ID AS VENDOR_ID, V.NAME AS VENDOR_NAME, P.ID AS PRODUCT_ID, P.NAME AS PRODUCT_NAME, VER.ID AS VERSION_ID, VER.NAME AS VERSION_NAME, O.ID AS OPTION_ID, O.NAME AS OPTION_NAME "
                    + " FROM VENDORS AS V "
                    + " LEFT JOIN PRODUCTS AS P ON V.ID=P.VENDOR_ID "
                    + " LEFT JOIN VERSIONS AS VER ON P.ID=VER.PRODUCT_ID "
                    + " LEFT JOIN OPTIONS AS O ON VER.ID=O.VERSION_ID "
                    + " WHERE O.ID IN ( "
                    + " SELECT DISTINCT OPTION_ID FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE "
                    + " ) "
                    + " ) AS VPVO ON OFCS.OPTION_ID = VPVO.OPTION_ID ";

            // At most one site placeholder is appended in either branch, so binding index 1 when
            // userSite > 0 fits both query forms.
            if(onlyUsedSignatures) {
                query += " WHERE CS.ID IN ( SELECT DISTINCT SIGNATURE_ID FROM SIGNATURES_FOR_COMPLIANCE_SECTION ) ";
                if(userSite > 0) {
                    query += " AND CS.SITE_ID = ? ";
                }
            } else if(userSite > 0) {
                query += " WHERE CS.SITE_ID = ? ";
            }

            query += " ORDER BY CS.NAME, VPVO.VENDOR_NAME, VPVO.PRODUCT_NAME, VPVO.VERSION_NAME, VPVO.OPTION_NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if(userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                // Rows with no signature name are skipped instead of producing a null key.
                if(resultSet.getString("CS.NAME")==null) {
                    continue;
                }
                List<VendorProductVersionOptionWrapper> signatureOptions = resultMap.get(resultSet.getString("CS.NAME"));
                if(signatureOptions == null) {
                    signatureOptions = new ArrayList<VendorProductVersionOptionWrapper>();
                    resultMap.put(resultSet.getString("CS.NAME"), signatureOptions);
                }
                // An option link whose option is not reachable from a vendor leaves the VPVO
                // columns NULL, so such an entry holds zero ids and null names. Rows arrive sorted
                // by signature name, then vendor, product, version and option, so each list keeps
                // that order even though the HashMap has no key order.
                signatureOptions.add(new VendorProductVersionOptionWrapper(
                        resultSet.getInt("VPVO.VENDOR_ID"),
                        resultSet.getString("VPVO.VENDOR_NAME"),
                        resultSet.getInt("VPVO.PRODUCT_ID"),
                        resultSet.getString("VPVO.PRODUCT_NAME"),
                        resultSet.getInt("VPVO.VERSION_ID"),
                        resultSet.getString("VPVO.VERSION_NAME"),
                        resultSet.getInt("VPVO.OPTION_ID"),
                        resultSet.getString("VPVO.OPTION_NAME")));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultMap;
    }

    /**
     * Lists the options not linked to the signature, in the same shape and order as
     * getAllOptionInComplianceSignature. Rows where a version has no option carry a NULL O.ID, for
     * which NOT IN evaluates to unknown, so those rows are not returned.
     */
    @Override
    public List<VendorProductVersionOptionWrapper> getAllOptionOutComplianceSignature(int userSite, int signatureId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<VendorProductVersionOptionWrapper> resultList = new ArrayList<VendorProductVersionOptionWrapper>();

        try {

            String query
                    = " SELECT V.ID AS VENDOR_ID, V.NAME AS VENDOR_NAME, P.ID AS PRODUCT_ID, P.NAME AS PRODUCT_NAME, VER.ID AS VERSION_ID, VER.NAME AS VERSION_NAME, O.ID AS OPTION_ID, O.NAME AS OPTION_NAME "
                    + " FROM VENDORS AS V "
                    + " LEFT JOIN PRODUCTS AS P ON V.ID=P.VENDOR_ID "
                    + " LEFT JOIN VERSIONS AS VER ON P.ID=VER.PRODUCT_ID "
                    + " LEFT JOIN OPTIONS AS O ON VER.ID=O.VERSION_ID "
                    + " WHERE O.ID NOT IN (SELECT OPTION_ID FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE WHERE SIGNATURE_ID=?) "
                    + " ORDER BY VENDOR_NAME, PRODUCT_NAME, VERSION_NAME, OPTION_NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, signatureId);
            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {

                resultList.add(new VendorProductVersionOptionWrapper(
                        resultSet.getInt("VENDOR_ID"), resultSet.getString("VENDOR_NAME"),
                        resultSet.getInt("PRODUCT_ID"), resultSet.getString("PRODUCT_NAME"),
                        resultSet.getInt("VERSION_ID"), resultSet.getString("VERSION_NAME"),
                        resultSet.getInt("OPTION_ID"), resultSet.getString("OPTION_NAME")));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Returns the devices whose ENABLE_COMPLIANCE equals the given flag, optionally limited to the
     * user's site. Vendor, site, product type and group names come from optional joins and read as
     * null when absent.
     */
    @Override
    public List<ItemInJob> selectAllDevicesForComplianceByEnable(int userSite, boolean enable) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ItemInJob> result = new ArrayList<ItemInJob>();

        try {
            String query
                    = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME "
                    + " FROM DEVICES AS D "
                    + " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
                    + " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
                    + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
                    + " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID "
                    + " WHERE ENABLE_COMPLIANCE = ? ";

            if(userSite > 0) {
                query += " AND D.SITE_ID = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setBoolean(1, enable);

            if(userSite > 0) {
                preparedStatement.setInt(2, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                ItemInJob item = new ItemInJob();
                item.setItemId(resultSet.getInt("DEVICE_ID"));
                item.setItemName(resultSet.getString("DEVICE_NAME"));
                item.setItemHost(resultSet.getString("HOST"));
                // The vendor name is read through the unqualified label NAME, which only V.NAME
                // supplies in this select list.
                item.setVendorName(resultSet.getString("NAME"));
                item.setSiteName(resultSet.getString("SITE_NAME"));
                item.setItemProductType(resultSet.getString("PRODUCT_TYPE"));
                item.setGroupName(resultSet.getString("GROUP_NAME"));
                result.add(item);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Turns the compliance flag of the given devices on or off in one transaction. Disabling also
     * removes those devices, and the groups they belong to, from compliance job item lists.
     */
    @Override
    public void updateComplianceEnableOfDevices(int userSite, List<Integer> devicesIds, boolean enable) throws SQLException {

        if (devicesIds == null || devicesIds.size() == 0) {
            return;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        // The id list is seeded with 0 so it stays valid when filtering leaves no device; for
        // example [5, 6] gives "0, 5, 6".
        String devices = "0";

        for (int id : devicesIds) {
            devices += ", " + id;
        }

        try {

            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // A user bound to one site changes only the devices of that site.
            if (userSite > 0) {
                // The list is rebuilt from the devices actually on the user's site. Ids from other
                // sites are dropped silently, and if none remain the list is just "0".
                preparedStatement = connection.prepareStatement(" SELECT DEVICE_ID FROM DEVICES WHERE DEVICE_ID IN (" + devices + ") AND SITE_ID = ? ");
                preparedStatement.setInt(1, userSite);
                ResultSet resultSet = preparedStatement.executeQuery();
                devices = "0";
                while ( resultSet.next() ) {
                    devices += ", " + resultSet.getInt("DEVICE_ID");
                }
                resultSet.close();
                preparedStatement.close();
            }

            if ( !enable ) {
                String groupWhereClause = "";
                // Collects the groups of the affected devices so that job entries naming a whole
                // group are removed as well.
                String query = " SELECT DISTINCT GROUP_ID FROM DEVICES WHERE DEVICE_ID IN (" + devices + ") AND GROUP_ID IS NOT NULL ";
                preparedStatement = connection.prepareStatement(query);
                ResultSet resultSet = preparedStatement.executeQuery();
                while ( resultSet.next() ) {
                    groupWhereClause += resultSet.getInt("GROUP_ID") + ",";
                }
                resultSet.close();
                // When none of the devices belongs to a group, the group condition is left out and
                // only device entries are deleted.
                if ( !"".equals(groupWhereClause) ) {
                    // ITEM_TYPE:  {0,"Device"} , {1, "Group"}
                    groupWhereClause = " OR (ITEM_TYPE = 1 AND ITEM_ID IN (" + groupWhereClause + "0)) ";
                }

                // With devices 5 and 6 in group 2, this becomes WHERE (ITEM_TYPE = 0 AND ITEM_ID
                // IN (0, 5, 6)) OR (ITEM_TYPE = 1 AND ITEM_ID IN (2,0)), where the trailing 0
                // closes the comma left after the last group id. A group entry is removed even if
                // other members of the group keep compliance enabled.
                query = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE (ITEM_TYPE = 0 AND ITEM_ID IN (" + devices + ")) " + groupWhereClause;
                preparedStatement.close();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.executeUpdate();
            }

            String query = "UPDATE DEVICES SET ENABLE_COMPLIANCE = ? WHERE DEVICE_ID IN (" + devices + ")";
            logger.debug(query);
            // The statement is still null here only when the user is unrestricted and devices are
            // being enabled, because neither earlier block ran.
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setBoolean(1, enable);
            preparedStatement.executeUpdate();
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Loads all dynamic fields of a signature. Encrypted default values are decrypted before
     * return, so callers receive plain values while each field keeps its needsEncryption flag.
     */
    @Override
    public List<ComplianceSignatureDynamicField> getComplianceSignatureDynamicFields(int userSite, int complianceSignatureId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignatureDynamicField> resultList = new ArrayList<ComplianceSignatureDynamicField>();

        try {
            String query = " SELECT * FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                    + " WHERE COMPLIANCE_SIGNATURE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceSignatureId);

            resultSet = preparedStatement.executeQuery();

            // Map the result
            while (resultSet.next()) {
                ComplianceSignatureDynamicField result = new ComplianceSignatureDynamicField(
                        resultSet.getInt("ID"),
                        resultSet.getInt("COMPLIANCE_SIGNATURE_ID"),
                        resultSet.getString("ENVIRONMENT_VARIABLE_NAME"),
                        resultSet.getString("UI_FIELD_NAME"),
                        resultSet.getString("DEFAULT_VALUE"),
                        resultSet.getBoolean("NEEDS_ENCRYPTION")
                );
                if (result.isNeedsEncryption()) {
                    decryptDynamicField(result);
                }

                resultList.add(result);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Stores one dynamic field in auto-commit mode, encrypting its default value when flagged, and
     * writes the generated key back as the field's id. A null field is ignored.
     */
    @Override
    public void addComplianceSignatureDynamicField(int userSite, ComplianceSignatureDynamicField dynamicField) throws SQLException {

        if (dynamicField == null) {
            return;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {

            String query
                    = " INSERT INTO COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                    + " (COMPLIANCE_SIGNATURE_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, DEFAULT_VALUE, NEEDS_ENCRYPTION) "
                    + " VALUES (?, ?, ?, ?, ?) ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setInt(1, dynamicField.getComplianceSignatureId());
            preparedStatement.setString(2, dynamicField.getEnvironmentVariableName());
            preparedStatement.setString(3, dynamicField.getUiFieldName());

            if(dynamicField.isNeedsEncryption()) {
                String aes256EncryptedPassword = encryptDynamicField(dynamicField);
                preparedStatement.setString(4, aes256EncryptedPassword);
            } else {
                preparedStatement.setString(4, dynamicField.getDefaultValue());
            }
            preparedStatement.setBoolean(5, dynamicField.isNeedsEncryption());

            // Execute the preparedStatement to insert the dynamic field
            int affectedRows = preparedStatement.executeUpdate();
            // With no row inserted there is no key to read, so the field keeps its previous id.
            if (affectedRows == 0) {
                return ;
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                dynamicField.setId(generatedKeys.getInt(1));
            }

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Deletes dynamic fields by id using the 0-seeded literal IN list, so {7, 8} gives ID IN (0 ,
     * 7 , 8 ). A null or empty array returns without touching the database.
     */
    @Override
    public void deleteComplianceSignatureDynamicFields(int userSite, int[] dynamicFieldsIds) throws SQLException {

        if (dynamicFieldsIds == null || dynamicFieldsIds.length == 0) {
            return;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {

            String query = " DELETE FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS WHERE ID IN (0 ";
            for(int id : dynamicFieldsIds) {
                query += " , " + id;
            }
            query += " ) ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Loads one dynamic field by id, decrypting a flagged default value. Returns null when the id
     * is unknown.
     */
    @Override
    public ComplianceSignatureDynamicField getSingleComplianceSignatureDynamicField(int userSite, int id) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ComplianceSignatureDynamicField result = null;

        try {
            String query = " SELECT * FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                    + " WHERE ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);

            resultSet = preparedStatement.executeQuery();

            // Map the result
            if (resultSet.next()) {

                result = new ComplianceSignatureDynamicField(
                        resultSet.getInt("ID"),
                        resultSet.getInt("COMPLIANCE_SIGNATURE_ID"),
                        resultSet.getString("ENVIRONMENT_VARIABLE_NAME"),
                        resultSet.getString("UI_FIELD_NAME"),
                        resultSet.getString("DEFAULT_VALUE"),
                        resultSet.getBoolean("NEEDS_ENCRYPTION")
                );
                if (result.isNeedsEncryption()) {
                    decryptDynamicField(result);
                }
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Lists signatures not yet linked to the given category. A site user gets global signatures
     * plus the site's own through a UNION ALL whose second half repeats the NOT IN condition.
     * Option ids are not loaded.
     */
    @Override
    public List<ComplianceSignature> getAvailableSignaturesForCategory(int userSite, int categoryId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ComplianceSignature> resultList = new ArrayList<ComplianceSignature>();

        try {

            connection = dbManager.getConnection();
            String query
                    = " SELECT *"
                    + " FROM COMPLIANCE_SIGNATURES"
                    + " WHERE ID NOT IN (SELECT SIGNATURE_ID FROM SIGNATURES_FOR_COMPLIANCE_SECTION WHERE SECTION_ID=?) ";

            if(userSite>0) {
                query += " AND SITE_ID IS NULL"
                        + " UNION ALL"
                        + " SELECT *"
                        + " FROM COMPLIANCE_SIGNATURES"
                        + " WHERE ID NOT IN (SELECT SIGNATURE_ID FROM SIGNATURES_FOR_COMPLIANCE_SECTION WHERE SECTION_ID=?) "
                        + " AND SITE_ID=? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setInt(1, categoryId);
            if(userSite>0) {
                // Parameter 2 feeds the repeated NOT IN subquery of the second half, and parameter
                // 3 feeds its site filter.
                preparedStatement.setInt(2, categoryId);
                preparedStatement.setInt(3, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            // Map the result
            while (resultSet.next()) {

                ArrayList<String> tagsList = new ArrayList<String>();
                if (resultSet.getString("SIGNATURE_TAGS") != null) {
                    tagsList.addAll(Arrays.asList(resultSet.getString("SIGNATURE_TAGS").split("\\|")));
                }

                ComplianceSignature result = new ComplianceSignature(
                        resultSet.getInt("ID"),
                        resultSet.getString("NAME"),
                        0, "",
                        0, "",
                        resultSet.getString("DESCRIPTION"),
                        resultSet.getInt("SITE_ID"),"",
                        resultSet.getInt("SESSION_ID"),
                        null, null, null, null, null,
                        resultSet.getInt("REMEDIATION_SESSION_ID"), null, tagsList);

                resultList.add(result);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Links the given signatures to a category in one multi-row INSERT, skipping null entries and
     * entries with id 0. For category 8 and signatures 3, null, 5 the values are ( 8 , 3 ) , ( 8 ,
     * 5 ). The return value is always true; failures surface as SQLException.
     */
    @Override
    public boolean addSignaturesInCategory(int userSite, int categoryId, List<ComplianceSignature> signatures) throws SQLException {

        boolean result = true;
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            String query = " INSERT INTO SIGNATURES_FOR_COMPLIANCE_SECTION (SECTION_ID, SIGNATURE_ID) VALUES ";
            int rowsCount = 0;
            for(int i=0; i<signatures.size(); i++) {
                ComplianceSignature complianceSignature = signatures.get(i);
                if(complianceSignature!=null && complianceSignature.getId()!=0) {
                    if(rowsCount>0) {
                        query += " , ";
                    }
                    query += " ( "
                            + categoryId
                            + " , "
                            + complianceSignature.getId()
                            + " ) ";
                    rowsCount++;
                }
            }
            // Returning inside try still closes the connection in finally, and the early exit
            // avoids an INSERT with no VALUES rows.
            if(rowsCount==0) {
                return result;
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return result;
    }

    /**
     * Removes one category–signature link and returns true whether or not the link existed.
     */
    @Override
    public boolean removeSignatureFromCategory(int userSite, int categoryId, int signatureId) throws SQLException {

        boolean result = true;
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            String query
                    = " DELETE FROM SIGNATURES_FOR_COMPLIANCE_SECTION "
                    + " WHERE SECTION_ID=? AND SIGNATURE_ID=? ";

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, categoryId);
            preparedStatement.setInt(2, signatureId);

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return result;
    }

    /**
     * Stores a device's latest compliance status, mapping null to an empty string. For a site user
     * the device must be on that site. A device that does not match is left unchanged, and true is
     * still returned.
     */
    @Override
    public boolean updateLastComplianceStatus(int userSite, int deviceId, String complianceStatus) throws SQLException {

        if(complianceStatus==null) {
            complianceStatus = "";
        }
        boolean result = true;
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            String query
                    = " UPDATE DEVICES "
                    + " SET COMPLIANCE_STATUS=? "
                    + " WHERE DEVICE_ID=? ";
            if(userSite>0) {
                query += " AND SITE_ID=? ";
            }

            logger.debug(query);

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, complianceStatus);
            preparedStatement.setInt(2, deviceId);
            if(userSite > 0) {
                preparedStatement.setInt(3, userSite);
            }

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return result;
    }

    // Encrypts the plain default value and returns it in the stored form
    private String encryptDynamicField(ComplianceSignatureDynamicField dynamicField) {

        // A new Encryptor is created for each call; the key comes from the key store's database
        // encryption key.
        Encryptor ec = new Encryptor();
        String aes256EncryptedPassword = "";

        try {
            // The default value's bytes, in the platform's default charset, are encrypted with
            // AES-256 and Base64 encoded into text for the DEFAULT_VALUE column. Any failure,
            // including a null default value, is logged and yields an empty string, which the
            // callers then store.
            aes256EncryptedPassword = Base64.encodeBase64String(ec.encryptAES256(dynamicField.getDefaultValue().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
        } catch (Exception e) {
            logger.error("Failed to encrypt password: ", e);
        }

        return aes256EncryptedPassword;
    }

    // Decrypts the stored default value, puts the plain value back into the field and returns it
    private String decryptDynamicField(ComplianceSignatureDynamicField dynamicField) {

        // Reverses encryptDynamicField: the stored text is Base64-decoded, decrypted with the same
        // database key, and turned into a string in the platform's default charset.
        Encryptor ec = new Encryptor();
        String passwordToDecrypt = dynamicField.getDefaultValue();
        String aes256DecryptedPassword = "";

        try {
            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(passwordToDecrypt), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
        } catch (Exception e) {
            logger.error("Failed to decrypt password: ", e);
        }

        // The field is overwritten even when decryption failed. A failure therefore leaves an
        // empty default value in the returned object rather than the encrypted text.
        dynamicField.setDefaultValue(aes256DecryptedPassword);

        return aes256DecryptedPassword;
    }

    /**
     * Fills the optionIds array of each given signature from OPTIONS_FOR_COMPLIANCE_SIGNATURE,
     * re-executing one prepared statement per signature on a connection of its own. A signature
     * with no links gets an empty array, not null.
     */
    private void setComplianceSignatureOption(List<ComplianceSignature> resultList) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String query = " SELECT OPTION_ID FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE WHERE SIGNATURE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            for (ComplianceSignature complianceSignature : resultList) {

                List<Integer> optionIdsList = new ArrayList<Integer>();

                // Rebinding the single parameter and executing again reuses the prepared statement
                // for every signature in the list.
                preparedStatement.setInt(1, complianceSignature.getId());

                resultSet = preparedStatement.executeQuery();

                // Map the result
                while (resultSet.next()) {
                    optionIdsList.add(resultSet.getInt("OPTION_ID"));
                }

                // Get an array out of the List
                int[] optionIds = new int[optionIdsList.size()];
                for (int i = 0; i < optionIdsList.size(); i++) {
                    optionIds[i] = optionIdsList.get(i);
                }

                // set options
                complianceSignature.setOptionIds(optionIds);

                // Each result set is closed before the next execution. finally closes the last one
                // again, together with the statement and the connection.
                dbManager.close(resultSet);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Inserts two SESSIONS rows and the COMPLIANCE_SIGNATURES row that references them, writing
     * the three generated keys back into the object. It must run inside the caller's transaction:
     * with auto-commit on, it throws before doing any work.
     */
    private void insert(ComplianceSignature complianceSignature, Connection connection) throws SQLException {

        if (connection.getAutoCommit()) {
            throw new SQLException("Error. transactional method insert called in auto-commit mode.");
        }
        String query;
        PreparedStatement preparedStatement;
        ResultSet generatedKeys;

        // Insert a new record in the SESSIONS table for the signature commands
        query = " INSERT INTO SESSIONS (SESSION_TYPE) VALUES ('COMPLIANCE') ";
        // The same statement is executed twice. The first key becomes sessionId and the second
        // becomes remediationSessionId, so both sessions exist before the signature row is
        // written.
        preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
        preparedStatement.executeUpdate();
        generatedKeys = preparedStatement.getGeneratedKeys();
        if (generatedKeys.next()) {
            complianceSignature.setSessionId(generatedKeys.getInt(1));
        }

        // Insert a second record in the SESSIONS table for the remediation commands
        preparedStatement.executeUpdate();
        generatedKeys = preparedStatement.getGeneratedKeys();
        if (generatedKeys.next()) {
            complianceSignature.setRemediationSessionId(generatedKeys.getInt(1));
        }

        // Insert a new record in the COMPLIANCE_SIGNATURES table
        query = " INSERT INTO COMPLIANCE_SIGNATURES "
                + " (NAME, DESCRIPTION, SITE_ID, SESSION_ID, REMEDIATION_SESSION_ID, SIGNATURE_TAGS) "
                + " VALUES (?, ?, ?, ?, ?, ?) ";
        logger.debug(query);
        int statementIndex = 1;

        preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
        preparedStatement.setString(statementIndex++, complianceSignature.getName());
        // A null description is stored as an empty string, and a siteId of 0 or less as NULL.
        preparedStatement.setString(statementIndex++, complianceSignature.getDescription()!=null ? complianceSignature.getDescription() : "");
        if(complianceSignature.getSiteId()>0) {
            preparedStatement.setInt(statementIndex++, complianceSignature.getSiteId());
        } else {
            preparedStatement.setNull(statementIndex++, Types.INTEGER);
        }
        preparedStatement.setInt(statementIndex++, complianceSignature.getSessionId());
        preparedStatement.setInt(statementIndex++, complianceSignature.getRemediationSessionId());
        // Tags are joined as in updateComplianceSignature, so [net, acl] gives "net|acl". A null
        // list is also accepted here and stored as an empty string.
        if(complianceSignature.getTagsList() != null) {
            String tagsStr = "";
            for(String tag : complianceSignature.getTagsList()) {
                tagsStr += tag + "|";
            }
            if(complianceSignature.getTagsList().size()>0) {
                preparedStatement.setString(statementIndex++, tagsStr.substring(0, tagsStr.length() - 1));
            } else {
                preparedStatement.setString(statementIndex++, tagsStr);
            }
        } else {
            preparedStatement.setString(statementIndex++, "");
        }
        preparedStatement.executeUpdate();
        generatedKeys = preparedStatement.getGeneratedKeys();
        if (generatedKeys.next()) {
            complianceSignature.setId(generatedKeys.getInt(1));
        }
    }

    /**
     * Inserts the signature's commands into its session and its remediation commands into its
     * remediation session, writing each new key into the command's ID. Returns at once when both
     * lists are null or empty; otherwise auto-commit must be off.
     */
    private void insertCommandsForComplianceSignature(ComplianceSignature complianceSignature, Connection connection) throws SQLException {

        if ((complianceSignature.getListOfCommands() == null || complianceSignature.getListOfCommands().size() == 0)
                && (complianceSignature.getListOfRemediationCommands() == null || complianceSignature.getListOfRemediationCommands().size() == 0)) {
            return;
        }

        if (connection.getAutoCommit()) {
            throw new SQLException("Error. transactional method insertCommandsForComplianceSignature called in auto-commit mode.");
        }

        // One SQL text with seventeen placeholders serves both loops, and only the session id
        // bound first differs. The bindings must follow the column list exactly, since
        // statementIndex advances once per value.
        String query = " INSERT INTO SESSIONCOMMANDS "
                + " (SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, WAIT_FOR, SAVE_OUTPUT, TIMEOUT, ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, OUTPUT_APPEND_TO_FILE) "
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
        PreparedStatement preparedStatement;
        ResultSet generatedKeys;
        int statementIndex;

        // commands for the signature
        if(complianceSignature.getListOfCommands() != null) {
            for (SessionCommand command : complianceSignature.getListOfCommands()) {
                statementIndex = 1;
                preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                logger.debug(query);
                preparedStatement.setInt(statementIndex++, complianceSignature.getSessionId());
                preparedStatement.setInt(statementIndex++, command.getQUEUE());
                preparedStatement.setString(statementIndex++, command.getDESCRIPTION());
                preparedStatement.setString(statementIndex++, command.getCOMMAND_TYPE());
                preparedStatement.setString(statementIndex++, command.getCOMMAND());
                preparedStatement.setString(statementIndex++, command.getCONDITION());
                preparedStatement.setString(statementIndex++, command.getWAIT_FOR());
                preparedStatement.setString(statementIndex++, command.getSAVE_OUTPUT());
                preparedStatement.setInt(statementIndex++, command.getTIMEOUT());
                preparedStatement.setString(statementIndex++, command.getERROR_MESSAGE());
                preparedStatement.setString(statementIndex++, command.getOUTPUT_TYPE());
                preparedStatement.setString(statementIndex++, command.getSTATUS());
                preparedStatement.setBoolean(statementIndex++, command.isHIDE_OUTPUT());
                preparedStatement.setInt(statementIndex++, command.getSLEEP());
                preparedStatement.setBoolean(statementIndex++, command.isStatusFlag());
                preparedStatement.setBoolean(statementIndex++, command.isSaveFlag());
                preparedStatement.setBoolean(statementIndex++, command.isOutputAppendToFile());
                preparedStatement.executeUpdate();
                generatedKeys = preparedStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    command.setID(generatedKeys.getInt(1));
                }
            }
        }

        // insert remediation commands (if any)
        if(complianceSignature.getListOfRemediationCommands() != null) {
            for (SessionCommand remediationCommand : complianceSignature.getListOfRemediationCommands()) {
                preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                logger.debug(query);
                statementIndex = 1;
                // Remediation commands are bound to remediationSessionId, which keeps them apart
                // from the check commands stored under sessionId.
                preparedStatement.setInt(statementIndex++, complianceSignature.getRemediationSessionId());
                preparedStatement.setInt(statementIndex++, remediationCommand.getQUEUE());
                preparedStatement.setString(statementIndex++, remediationCommand.getDESCRIPTION());
                preparedStatement.setString(statementIndex++, remediationCommand.getCOMMAND_TYPE());
                preparedStatement.setString(statementIndex++, remediationCommand.getCOMMAND());
                preparedStatement.setString(statementIndex++, remediationCommand.getCONDITION());
                preparedStatement.setString(statementIndex++, remediationCommand.getWAIT_FOR());
                preparedStatement.setString(statementIndex++, remediationCommand.getSAVE_OUTPUT());
                preparedStatement.setInt(statementIndex++, remediationCommand.getTIMEOUT());
                preparedStatement.setString(statementIndex++, remediationCommand.getERROR_MESSAGE());
                preparedStatement.setString(statementIndex++, remediationCommand.getOUTPUT_TYPE());
                preparedStatement.setString(statementIndex++, remediationCommand.getSTATUS());
                preparedStatement.setBoolean(statementIndex++, remediationCommand.isHIDE_OUTPUT());
                preparedStatement.setInt(statementIndex++, remediationCommand.getSLEEP());
                preparedStatement.setBoolean(statementIndex++, remediationCommand.isStatusFlag());
                preparedStatement.setBoolean(statementIndex++, remediationCommand.isSaveFlag());
                preparedStatement.setBoolean(statementIndex++, remediationCommand.isOutputAppendToFile());
                preparedStatement.executeUpdate();
                generatedKeys = preparedStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    remediationCommand.setID(generatedKeys.getInt(1));
                }
            }
        }
    }

    /**
     * Inserts the signature's dynamic fields under the signature's current id, which insert has
     * just set when cloning, rather than under each field's own signature id. Flagged values are
     * encrypted here, so fields must hold plain values, the form this class's read methods return.
     * Each new key replaces the field's id.
     */
    private void insertDynamicFieldsForComplianceSignature(ComplianceSignature complianceSignature, Connection connection) throws SQLException {

        if (complianceSignature.getDynamicFields() == null || complianceSignature.getDynamicFields().size() == 0) {
            return;
        }

        if (connection.getAutoCommit()) {
            throw new SQLException("Error. transactional method insertDynamicFieldsForComplianceSignature called in auto-commit mode.");
        }

        String query = " INSERT INTO COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS "
                + " (COMPLIANCE_SIGNATURE_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, DEFAULT_VALUE, NEEDS_ENCRYPTION) "
                + " VALUES (?, ?, ?, ?, ?) ";
        PreparedStatement preparedStatement;
        ResultSet generatedKeys;
        int statementIndex;

        for(ComplianceSignatureDynamicField dynamicField : complianceSignature.getDynamicFields()) {

            statementIndex = 1;
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            logger.debug(query);
            preparedStatement.setInt(statementIndex++, complianceSignature.getId());
            preparedStatement.setString(statementIndex++, dynamicField.getEnvironmentVariableName());
            preparedStatement.setString(statementIndex++, dynamicField.getUiFieldName());
            preparedStatement.setString(statementIndex++, dynamicField.isNeedsEncryption() ? encryptDynamicField(dynamicField) : dynamicField.getDefaultValue());
            preparedStatement.setBoolean(statementIndex++, dynamicField.isNeedsEncryption());
            preparedStatement.executeUpdate();
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                dynamicField.setId(generatedKeys.getInt(1));
            }
        }
    }

    /**
     * Links the signature's optionIds in one multi-row INSERT, with a comma written only between
     * rows. For signature 12 with options {3, 4}, the text ends VALUES ( 12 , 3 ) , ( 12 , 4 ).
     * Returns early for a null or empty array; otherwise auto-commit must be off.
     */
    private void insertOptionsForComplianceSignature(ComplianceSignature complianceSignature, Connection connection) throws SQLException {

        if (complianceSignature.getOptionIds() == null || complianceSignature.getOptionIds().length == 0) {
            return;
        }

        if (connection.getAutoCommit()) {
            throw new SQLException("Error: transactional method 'insertOptionsForComplianceSignature' called in auto-commit mode");
        }

        String query = " INSERT INTO OPTIONS_FOR_COMPLIANCE_SIGNATURE "
                + " (SIGNATURE_ID, OPTION_ID) "
                + " VALUES ";

        for(int i=0; i<complianceSignature.getOptionIds().length; i++) {
            query += " ( " + complianceSignature.getId() + " , " + complianceSignature.getOptionIds()[i] + " ) ";
            if(i<complianceSignature.getOptionIds().length-1) {
                query += " , ";
            }
        }

        PreparedStatement preparedStatement = connection.prepareStatement(query);
        logger.debug(query);
        preparedStatement.executeUpdate();
    }

    /**
     * Removes a signature and everything tied to it, working from dependents up. It removes device
     * monitor rows of both sessions, category links, option links and dynamic fields, clears
     * job-history references, deletes the signature row, then the commands and SESSIONS rows of
     * both sessions. Only ids in the object are used, so it must carry the signature id and both
     * session ids.
     */
    private void delete(ComplianceSignature complianceSignature, Connection connection) throws SQLException {

        if (connection.getAutoCommit()) {
            throw new SQLException("Error: transactional method 'delete' called in auto-commit mode");
        }

        PreparedStatement preparedStatement = null;
        String query = "";

        query = " DELETE FROM DEVICE_MONITOR WHERE SESSION_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getSessionId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM DEVICE_MONITOR WHERE SESSION_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getRemediationSessionId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM SIGNATURES_FOR_COMPLIANCE_SECTION WHERE SIGNATURE_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM OPTIONS_FOR_COMPLIANCE_SIGNATURE WHERE SIGNATURE_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS WHERE COMPLIANCE_SIGNATURE_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getId());
        preparedStatement.executeUpdate();

        // History rows keep their other data; only their pointer to the signature is cleared, so
        // the signature row can be deleted.
        query = " UPDATE COMPLIANCE_JOB_HISTORY SET SIGNATURE_ID = NULL WHERE SIGNATURE_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM COMPLIANCE_SIGNATURES WHERE ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getSessionId());
        preparedStatement.executeUpdate();

        // The same DELETE text is prepared again for the remediation session, so the commands of
        // both sessions are removed.
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getRemediationSessionId());
        preparedStatement.executeUpdate();

        query = " DELETE FROM SESSIONS WHERE ID = ? ";
        logger.debug(query);
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getSessionId());
        preparedStatement.executeUpdate();

        // In the same way, the second SESSIONS row, the remediation session, is removed with the
        // same text.
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, complianceSignature.getRemediationSessionId());
        preparedStatement.executeUpdate();

    }

}
