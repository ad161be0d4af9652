/*
 * Reads and writes device run history for a backup server over plain JDBC. The core is the
 * DEVICE_BACKUP_HISTORY table, together with the DEVICES rows whose LAST_BACKUP_ID points into it.
 * Each public method takes a connection from the injected DBManager and builds the SQL text,
 * adding a SITE_ID condition only when a site id asks for one. It then binds parameters in exactly
 * the order their placeholders were appended, maps rows onto business objects, and returns every
 * resource through DBManager.close in a finally block. The delete methods run their statements in
 * one transaction, clearing device pointers before removing history rows.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceBTN;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.DeviceHistoryWithMonitor;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.SHA256Verification;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.logic.DeviceInfo;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "dbDeviceInfoManager". Every method keeps its connection,
 * statement and result set in local variables, so no call leaves state in a field for the next
 * call.
 */
@Repository("dbDeviceInfoManager")
public class DBDeviceInfo implements IDBDeviceInfo {

    /**
     * The logger is keyed to DBDeviceManager's class name, not this class, so all debug and error
     * output from here appears under that logger category.
     */
    private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    @Autowired
    protected IDBMonitorManager dbMonitorManager;

    /**
     * Supplies every connection used below and closes it again. Each method pairs one
     * getConnection call with one close call in its finally block.
     */
    @Autowired
    private DBManager dbManager;

    
    /**
     * Returns every option row of one product version, sorted by NAME. An unknown version id gives
     * an empty list, not null.
     */
    @Override
    public List<Option> SelectOptionByVersionId(int versionID) throws SQLException
    {        
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Option> optionsList = new ArrayList<>();
        try{

            final String strQUERY = "SELECT ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, RESTORE_DOC_ID, CONFIG_DOC_ID, ROLE FROM OPTIONS WHERE VERSION_ID=? ORDER BY NAME";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, versionID);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) 
            {                
                // The two empty strings fill Option constructor slots that this query does not
                // select. RESTORE_DOC_ID and CONFIG_DOC_ID come back as 0 when NULL, because that
                // is how JDBC getInt reports SQL NULL.
                final Option option = new Option(
                        resultSet.getInt("ID"),
                        resultSet.getInt("VERSION_ID"),
                        resultSet.getString("NAME"), 
                        resultSet.getInt("IS_DEFAULT"), 
                        resultSet.getInt("UPLOAD_OPTION"), 
                        resultSet.getInt("ENABLE_COMPARE"),
                        resultSet.getString("IP_TABLE_RULE"),
                        "",
                        "",
                        resultSet.getInt("RESTORE_DOC_ID"),
                        resultSet.getInt("CONFIG_DOC_ID"),
                        resultSet.getString("ROLE")
                        );
                optionsList.add(option);
            }
        } finally {
            // Runs whether the query succeeded or threw, so the connection is handed back even
            // when executeQuery fails.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return optionsList;
    }
  
    /**
     * Lists all history rows of one device, newest id first. The two LEFT JOINs through
     * DEVICE_MONITOR to SESSIONS supply the monitor's session name, which stays null for rows
     * without a monitor.
     */
    @Override
    public List<DeviceHistory> selectDeviceHistory(final int siteId,
        final int deviceId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<DeviceHistory> deviceHistoryList = new ArrayList<>();
        try {
            String query = "SELECT DBH.ID, DBH.DEVICE_ID, DEVICE_MONITOR_ID, S.NAME AS DEVICE_MONITOR_NAME, BACKUP_JOB_HISTORY_ID, "
                + "BEGINTIMESTAMP, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, DBH.OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, IS_DIFFER, "
                + "NOT_FOR_STATISTICS, DBH.IS_ARCHIVE, IS_BASELINE, DBH.IS_COMPARABLE FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON "
                + "DBH.DEVICE_ID=D.DEVICE_ID LEFT JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID = DM.ID LEFT JOIN SESSIONS AS S"
                + " ON DM.SESSION_ID = S.ID WHERE DBH.DEVICE_ID=? ";

            // A site id of 0 or less means no site restriction. The second placeholder exists only
            // in that branch, which is why the binding below repeats the same test.
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }

            query += " ORDER BY ID Desc ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // The device id is always placeholder 1. The site id, when present, is always
            // placeholder 2, matching the order in which the clauses were appended above.
            preparedStatement.setInt(1, deviceId);
            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // A NULL STATUSREASON becomes an empty string. Otherwise every run of characters
                // outside the allowed class (letters, digits, space and the listed punctuation) is
                // removed. For example, "Timeout <host>" becomes "Timeout host".
                final DeviceHistory deviceHistory = new DeviceHistory(
                    resultSet.getInt("ID"),
                    resultSet.getInt("DBH.DEVICE_ID"),
                    resultSet.getInt("DEVICE_MONITOR_ID"),
                    resultSet.getString("DEVICE_MONITOR_NAME"),
                    resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet
                        .getTimestamp("BEGINTIMESTAMP"),
                    resultSet.getTimestamp("ENDTIMESTAMP"),
                    resultSet.getString("EXECUTIONTYPE"),
                    resultSet.getString("STATUS"),
                    resultSet.getString("STATUSREASON") == null ? "" : resultSet
                        .getString("STATUSREASON")
                        .replaceAll("[^a-zA-Z0-9 .,-\\;:/=+)(_!]+", ""),
                    resultSet.getInt("OPTION_ID"),
                    resultSet.getString("FILENAME"),
                    resultSet.getLong("FILESIZE"),
                    resultSet.getBoolean("ISENCRYPTED"),
                    resultSet.getString("INVENTORY"),
                    resultSet.getInt("IS_DIFFER"),
                    resultSet.getInt("NOT_FOR_STATISTICS"),
                    resultSet.getInt("IS_ARCHIVE"),
                    resultSet.getBoolean("IS_BASELINE"),
                    resultSet.getBoolean("IS_COMPARABLE"));
                deviceHistoryList.add(deviceHistory);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceHistoryList;
    }

    /**
     * Fetches status and duration for a chosen set of history ids that belong to one device. Rows
     * of other devices, or of another site when siteId > 0, are filtered out even if their id is
     * in the array.
     */
    @Override
    public List<DeviceHistoryStatus> selectDeviceHistoryStatus(final int siteId,
        final int deviceId, final int[] deviceHistoryIDs, final boolean excludeTasksAndMonitors)
        throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<DeviceHistoryStatus> deviceHistoryList = new ArrayList<>();
        try {
            // The first placeholder is the current time. current_diff measures how long a run has
            // been going so far, and final_diff measures a finished run from begin to end. Both
            // come back as the database's time-difference text.
            String query = " SELECT ID, DBH.DEVICE_ID, BEGINTIMESTAMP, STATUS, STATUSREASON, IS_BASELINE, FILESIZE, IS_DIFFER, "
                + " timediff( ? , BEGINTIMESTAMP ) AS current_diff, "
                + " timediff( ENDTIMESTAMP , BEGINTIMESTAMP ) as final_diff, "
                + " NOT_FOR_STATISTICS, EXECUTIONTYPE, OPTION_ID, DBH.IS_ARCHIVE, DBH.IS_RESTORABLE, DBH.IS_COMPARABLE "
                + " FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
                + " WHERE ";

            // Despite the parameter name, only rows whose EXECUTIONTYPE is exactly 'Task' are
            // dropped here. No condition on monitors is added.
            if (excludeTasksAndMonitors) {
                query += " EXECUTIONTYPE <> 'Task' AND ";
            }

            // Adds one placeholder per requested id. For example, ids {5, 9, 12} produce "ID IN (
            // ? , ? , ? )". The matching values are bound in the same array order further down.
            query += " DBH.DEVICE_ID=? AND ID IN ( ";
            for (int i = 0; i < deviceHistoryIDs.length; i++) {
                query += " ? ";
                if (i < deviceHistoryIDs.length - 1) {
                    query += " , ";
                }
            }
            query += " ) ";

            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            query += " ORDER BY ID DESC ";

            logger.debug(query);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);
            // Binding walks a running index in clause order. With three ids and a site, index 1 is
            // the timestamp, 2 is the device, 3 to 5 are the ids and 6 is the site. Changing the
            // query text order without changing this order would shift every value.
            int parameterIndex = 1;
            preparedStatement.setTimestamp(parameterIndex++,
                new java.sql.Timestamp((new Date()).getTime()));
            preparedStatement.setInt(parameterIndex++, deviceId);
            for (final int id : deviceHistoryIDs) {
                preparedStatement.setInt(parameterIndex++, id);
            }
            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // This pattern removes a character only when it falls outside the listed class and
                // is directly followed by a backslash; the result is then trimmed. The empty
                // string argument fills a constructor slot this query has no column for.
                final DeviceHistoryStatus tmpDeviceStatus = new DeviceHistoryStatus(
                    resultSet.getInt("ID"),
                    resultSet.getString("STATUS"), resultSet.getString("STATUSREASON") == null ? "" : resultSet.getString(
                        "STATUSREASON").replaceAll("[^a-z0-9A-Z;: /]\\\\", "")
                        .trim(), resultSet.getTimestamp("BEGINTIMESTAMP"),
                    resultSet.getLong("FILESIZE"),
                    resultSet.getInt("IS_DIFFER"), "",
                    resultSet.getInt("NOT_FOR_STATISTICS"),
                    resultSet.getString("EXECUTIONTYPE"),
                    resultSet.getInt("OPTION_ID"),
                    resultSet.getBoolean("IS_BASELINE"),
                    resultSet.getString("IS_ARCHIVE"),
                    resultSet.getBoolean("IS_RESTORABLE"), resultSet.getBoolean("IS_COMPARABLE"));
                // Finished runs (SUSPECT, SUCCESS, FAILURE) report begin-to-end time. Any other
                // status, such as RUNNING or PENDING, reports time elapsed until now. For example,
                // a RUNNING row that began five and a half minutes ago yields "00:05:30".
                try {
                    if ("SUSPECT".equals(tmpDeviceStatus.getHistoryStatus())
                        || "SUCCESS".equals(tmpDeviceStatus.getHistoryStatus())
                        || "FAILURE".equals(tmpDeviceStatus.getHistoryStatus())) {
                        tmpDeviceStatus.setBackupDuration(resultSet.getString("final_diff"));
                    } else {
                        tmpDeviceStatus.setBackupDuration(resultSet.getString("current_diff"));
                    }

                } catch (final SQLException ex) {
                    tmpDeviceStatus.setBackupDuration("00:00:00");
                }
                deviceHistoryList.add(tmpDeviceStatus);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceHistoryList;
    }

    /**
     * Returns one status entry per device, built from the history row that the device's
     * LAST_BACKUP_ID points to. The LEFT JOIN keeps devices with no such row.
     */
    @Override
    public List<DeviceHistoryStatus> getAllDeviceStatus(final int userSite)
        throws SQLException {

        final List<DeviceHistoryStatus> resultForAllDevicesOnPage = new ArrayList<>();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // SELECT * over two tables produces duplicate column names. The device id is therefore
            // read with its table-qualified label below, while plain "ID" refers to the history
            // row's id.
            String query = " SELECT * FROM DEVICES LEFT JOIN DEVICE_BACKUP_HISTORY ON DEVICES.LAST_BACKUP_ID=DEVICE_BACKUP_HISTORY.ID ";

            if (userSite > 0) {
                query += " WHERE SITE_ID=? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // The date shown is DEVICES.LAST_BACKUPDATE, not the history row's BEGINTIMESTAMP,
                // so it is filled even when no history row joined.
                final DeviceHistoryStatus dbs = new DeviceHistoryStatus(
                    resultSet.getInt("ID"),
                    resultSet.getString("STATUS"),
                    resultSet.getString("STATUSREASON"),
                    resultSet.getTimestamp("LAST_BACKUPDATE"),
                    resultSet.getLong("FILESIZE"),
                    resultSet.getInt("IS_DIFFER"),
                    "",
                    resultSet.getInt("NOT_FOR_STATISTICS"),
                    resultSet.getString("EXECUTIONTYPE"),
                    resultSet.getInt("OPTION_ID"),
                    resultSet.getBoolean("IS_BASELINE"),
                    resultSet.getString("IS_ARCHIVE"),
                    resultSet.getBoolean("IS_RESTORABLE"),
                    resultSet.getBoolean("IS_COMPARABLE")
                );

                dbs.setDeviceId(resultSet.getInt("DEVICES.DEVICE_ID"));
                // An id of 0 means the LEFT JOIN found no history row, since getInt turns NULL
                // into 0. Such devices are reported as FAILURE with the reason "Never been
                // executed".
                if (dbs.getId() == 0) {
                    dbs.setStatusReason("Never been executed");
                    dbs.setHistoryStatus("FAILURE");
                }
                final String lastMonitorStatus = resultSet
                    .getString("MONITOR_STATUS");
                // A NULL monitor status is turned into an empty string, so callers always receive
                // a non-null value.
                if (lastMonitorStatus == null) {
                    dbs.setLastMonitorStatus("");
                } else {
                    dbs.setLastMonitorStatus(lastMonitorStatus);
                }

                // Compliance status is normalised the same way: NULL becomes an empty string.
                dbs.setComplianceStatus(resultSet.getString("COMPLIANCE_STATUS") == null ? "" :
                    resultSet.getString("COMPLIANCE_STATUS"));

                resultForAllDevicesOnPage.add(dbs);
            }

        } catch (final Exception e) {
            // Logs the exception object and rethrows it unchanged, so callers still see the
            // original SQLException or runtime error.
            logger.error(e);
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return resultForAllDevicesOnPage;
    }

    /**
     * Builds the history entry that represents a device's current or latest run, plus its monitor
     * state, from the row that DEVICES.LAST_BACKUP_ID points to. The method returns null when
     * there is nothing to report.
     */
    @Override
    public DeviceHistoryWithMonitor getRunningHistory(final int deviceId)
        throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet1 = null;
        DeviceHistoryWithMonitor deviceHistory = null;
        final List<DeviceHistoryWithMonitor> deviceHistoryList = new ArrayList<>();
        int monitorStatus = -1;
        try {
            // The join is keyed on the device's LAST_BACKUP_ID, and the WHERE on DEVICE_ID picks
            // the device. Each matching device row contributes at most one history row to the list
            // below.
            final String query1 = "SELECT D.DEVICE_ID, D.LAST_BACKUP_ID, D.MONITOR_STATUS, DBH.* FROM DEVICES AS D "
                + "LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID WHERE D.DEVICE_ID=?";

            connection = dbManager.getConnection();

            logger.debug(query1);

            preparedStatement = connection.prepareStatement(query1);
            preparedStatement.setInt(1, deviceId);
            resultSet1 = preparedStatement.executeQuery();

            while (resultSet1.next()) {
                final String status = resultSet1.getString("MONITOR_STATUS");

                // Maps the monitor status text to a number: NULL becomes -1, SUCCESS 0, SUSPECT 1
                // and FAILURE 2. Any other text leaves the previous value in place, which is -1
                // for the first row.
                if (status == null) {
                    monitorStatus = -1;
                } else if ("SUSPECT".equals(status)) {
                    monitorStatus = 1;
                } else if ("SUCCESS".equals(status)) {
                    monitorStatus = 0;
                } else if ("FAILURE".equals(status)) {
                    monitorStatus = 2;
                }
                // A history row is added only when the join found one (ID > 0). A device without a
                // last-run row still updates monitorStatus but adds nothing to the list.
                if (resultSet1.getInt("ID") > 0) {
                    deviceHistoryList.add(new DeviceHistoryWithMonitor(
                        resultSet1.getInt("ID"), resultSet1.getInt("DEVICE_ID"),
                        resultSet1.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet1.getInt("SCHEDULE_ID"),
                        resultSet1.getTimestamp("BEGINTIMESTAMP"),
                        resultSet1.getTimestamp("ENDTIMESTAMP"),
                        resultSet1.getString("EXECUTIONTYPE"),
                        resultSet1.getString("STATUS"),
                        (resultSet1.getString("STATUSREASON") != null && (StringUtils.filter(resultSet1.getString("STATUSREASON")) != null)
                                ? StringUtils.filter(resultSet1.getString("STATUSREASON")).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", "") : ""),
                        resultSet1.getInt("OPTION_ID"),
                        resultSet1.getString("FILENAME"),
                        resultSet1.getLong("FILESIZE"),
                        resultSet1.getBoolean("ISENCRYPTED"),
                        resultSet1.getString("INVENTORY"),
                        BackBoxUtils.analyseIsDifferStatus(resultSet1.getInt("IS_DIFFER"), resultSet1.getBoolean("IS_BASELINE")),
                        resultSet1.getInt("IS_ARCHIVE"),
                        monitorStatus));
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet1);
        }

        // With two entries, the first wins only if it is RUNNING or PENDING; otherwise the second
        // is used. One entry is returned as is. With none, an empty object carrying just the
        // monitor number is returned when that number is known. Every other case, including more
        // than two entries, returns null.
        if (deviceHistoryList.size() == 2) {
            deviceHistory = deviceHistoryList.get(0);
            if (!"RUNNING".equals(deviceHistory.getStatus()) && !"PENDING".equals(deviceHistory.getStatus())) {
                deviceHistory = deviceHistoryList.get(1);
            }
        } else if (deviceHistoryList.size() == 1) {
            deviceHistory = deviceHistoryList.get(0);
        } else if ((deviceHistoryList.size() == 0) && (monitorStatus != -1)) {
            deviceHistory = new DeviceHistoryWithMonitor();
            deviceHistory.setLastMonitorStatus(monitorStatus);
        }
        return deviceHistory;
    }

    /**
     * Resolves an option id to its vendor, product, version and option ids by walking OPTIONS,
     * VERSIONS, PRODUCTS and VENDORS with inner joins. If the option or any link in that chain is
     * missing, no row matches and null is returned.
     */
    @Override
    public DeviceBTN getDeviceBTN(int optionID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        DeviceBTN deviceBTN = null;
                
        try {

            final String strQUERY = 
                    " SELECT VN.ID AS VNDR_ID, P.ID AS PRDCT_ID, "
                    + "VR.ID AS VRSN_ID, O.ID AS OPT_ID "
                    + " FROM VENDORS AS VN "
                    + " INNER JOIN PRODUCTS AS P ON VN.ID = P.VENDOR_ID "
                    + " INNER JOIN VERSIONS AS VR ON P.ID = VR.PRODUCT_ID "
                    + " INNER JOIN OPTIONS AS O ON VR.ID = O.VERSION_ID "
                    + " WHERE O.ID = ? ";
            
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, optionID);
            resultSet = preparedStatement.executeQuery();

            // Only the first row is used; with a single option id at most one chain is expected.
            if (resultSet.next()) 
            {                            
                deviceBTN = new DeviceBTN(
                        resultSet.getInt("VNDR_ID"), 
                        resultSet.getInt("PRDCT_ID"), 
                        resultSet.getInt("VRSN_ID"), 
                        resultSet.getInt("OPT_ID")
                        );
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceBTN;
    }

   
    /**
     * Lists every history row produced by one backup job run, in whatever order the database
     * returns them, because there is no ORDER BY. AGENT_ID is set after construction because the
     * constructor used here has no slot for it.
     */
    @Override
    public List<DeviceHistory> selectDeviceHistoryByBackupJobHistoryId(int backup_job_historyId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<DeviceHistory> deviceHistoryList = new ArrayList<>();
        try {

            final String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, " +
                    " BEGINTIMESTAMP, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, " +
                    " FILENAME, FILESIZE , ISENCRYPTED, INVENTORY, IS_DIFFER, IS_ARCHIVE, AGENT_ID " +
                    " FROM DEVICE_BACKUP_HISTORY WHERE BACKUP_JOB_HISTORY_ID = ?";
            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, backup_job_historyId);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                final DeviceHistory deviceHistory = new DeviceHistory(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DEVICE_ID"),
                        resultSet.getInt("DEVICE_MONITOR_ID"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        resultSet.getTimestamp("ENDTIMESTAMP"),
                        resultSet.getString("EXECUTIONTYPE"),
                        resultSet.getString("STATUS"),
                        StringUtils.filter(resultSet.getString("STATUSREASON")).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", ""),
                        resultSet.getInt("OPTION_ID"),
                        resultSet.getString("FILENAME"),
                        resultSet.getLong("FILESIZE"),
                        resultSet.getBoolean("ISENCRYPTED"),
                        resultSet.getString("INVENTORY"),
                        resultSet.getInt("IS_DIFFER"),
                        resultSet.getInt("IS_ARCHIVE"));
                deviceHistory.setAgentID(resultSet.getInt("AGENT_ID"));
                deviceHistoryList.add(deviceHistory);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceHistoryList;
    }
    
    /**
     * Lists the Compliance rows of one compliance job run. These rows store the compliance job
     * history id in the BACKUP_JOB_HISTORY_ID column, which is why that column is the filter here.
     */
    @Override
    public List<DeviceHistory> selectDeviceHistoryByComplianceJobHistoryId(final int complianceJobHistoryId)
            throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<DeviceHistory> deviceHistoryList = new ArrayList<>();

        try {

            final String query = " SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, " +
                    " BEGINTIMESTAMP, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, " +
                    " FILENAME, FILESIZE , ISENCRYPTED, INVENTORY, IS_DIFFER, IS_ARCHIVE " +
                    " FROM DEVICE_BACKUP_HISTORY WHERE BACKUP_JOB_HISTORY_ID = ? AND EXECUTIONTYPE = 'Compliance'";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, complianceJobHistoryId);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Maps the same sixteen columns as the backup-job variant above, except that
                // AGENT_ID is neither selected nor set, so it keeps the object's default.
                deviceHistoryList.add(new DeviceHistory(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DEVICE_ID"),
                        resultSet.getInt("DEVICE_MONITOR_ID"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        resultSet.getTimestamp("ENDTIMESTAMP"),
                        resultSet.getString("EXECUTIONTYPE"),
                        resultSet.getString("STATUS"),
                        StringUtils.filter(resultSet.getString("STATUSREASON")).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", ""),
                        resultSet.getInt("OPTION_ID"),
                        resultSet.getString("FILENAME"),
                        resultSet.getLong("FILESIZE"),
                        resultSet.getBoolean("ISENCRYPTED"),
                        resultSet.getString("INVENTORY"),
                        resultSet.getInt("IS_DIFFER"),
                        resultSet.getInt("IS_ARCHIVE"))
                );
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceHistoryList;
    }

    /**
     * Lists unfinished runs that are neither Monitor nor Task runs, optionally for one site. Only
     * STARTED, RUNNING, ENQUEUED and PENDING count here, so TERMINATING rows are not included.
     * Compliance rows are not excluded by this filter.
     */
    @Override
    public List<QueueObject> selectActiveBackups(int siteId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> _QueueObjectList = new ArrayList<>();
        try {

            String strQUERY = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.BACKUP_JOB_HISTORY_ID, D.DEVICE_NAME AS NAME, D.HOST, D.SITE_ID, DBH.STATUS, DBH.BEGINTIMESTAMP ,"
                + "timediff(?, DBH.BEGINTIMESTAMP) AS CURRENT_TIMEDIFF "
                + " FROM DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                + " WHERE DBH.EXECUTIONTYPE NOT IN ('Monitor','Task') AND DBH.STATUS IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";
            if (siteId > 0) {
                strQUERY += " AND D.SITE_ID = ? ";
            }

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            // The current time must be bound to placeholder 1, because the timediff expression
            // comes before the optional site condition in the text.
            preparedStatement.setTimestamp(1, new java.sql.Timestamp((new Date()).getTime()));
            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // The formatted begin date is computed in Java by StringUtils.formatDate; the
                // trailing empty string fills the constructor's last slot.
                final QueueObject backupQueue = new QueueObject(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DEVICE_ID"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getString("NAME"),
                        resultSet.getString("HOST"),
                        resultSet.getString("STATUS"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        StringUtils.formatDate(resultSet.getTimestamp("BEGINTIMESTAMP")),
                        "");
                // Elapsed time defaults to zero if the difference column cannot be read, keeping
                // the row in the result.
                try {
                    backupQueue.setBackupDuration(resultSet.getString("CURRENT_TIMEDIFF"));

                } catch (final SQLException ex) {
                    backupQueue.setBackupDuration("00:00:00");
                }
                _QueueObjectList.add(backupQueue);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return _QueueObjectList;
    }

    /**
     * Builds the ORDER BY tail for paging queries. The literal "default" returns the caller's
     * default clause unchanged. Any other predicate is used as the sort expression, with
     * reverse=true giving ASC and reverse=false giving DESC. For example, ("DEVICES.HOST", true,
     * d) yields " ORDER BY DEVICES.HOST ASC".
     */
    private String prepareOrderByQuerry(final String predicate, final boolean reverse, final String defaultOrderBy) {
        String orderByQuerry;
        if ("default".equals(predicate)) {
            orderByQuerry = defaultOrderBy;
        } else {
            orderByQuerry = " ORDER BY " + predicate;

            if (reverse) {
                orderByQuerry += " ASC";
            } else {
                orderByQuerry += " DESC";
            }
        }
        return orderByQuerry;
    }

    /**
     * Returns one page of active backup runs, sorted by a caller-chosen key, with LIMIT and OFFSET
     * taken from the arguments. A site_id of 0 means every site; any other value, negative ones
     * included, filters on that site.
     */
    @Override
    public List<QueueObject> pageActiveBackups(final int site_id,
        final int offset, final int limit, String predicate, final boolean reverse) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> _QueueObjectList = new ArrayList<>();

        // One timestamp is captured up front, so the "Duration" sort expression and the bound
        // timediff parameter both measure against the same instant.
        final java.sql.Timestamp temp = new java.sql.Timestamp(
            new Date().getTime());

        // The predicate passes through InputSanitizationUtils.stripSQLIAndSpaces before it is
        // mapped, so the comparisons below see that method's output, not the raw argument.
        predicate = InputSanitizationUtils.stripSQLIAndSpaces(predicate);

        // Maps the front-end sort keys (Status, Name, Date, IP, Duration) to column expressions.
        // Any other value, including "default", is passed on unchanged to prepareOrderByQuerry.
        // For Duration, the timestamp's text form is quoted directly into a timediff expression.
        if ("Status".equals(predicate)) {
            predicate = "DEVICE_BACKUP_HISTORY.STATUS";
        } else if ("Name".equals(predicate)) {
            predicate = "DEVICES.DEVICE_NAME";
        } else if ("Status".equals(predicate)) {
            predicate = "DEVICE_BACKUP_HISTORY.STATUS";
        } else if ("Date".equals(predicate)) {
            predicate = "DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP";
        } else if ("IP".equals(predicate)) {
            predicate = "DEVICES.HOST";
        } else if ("Duration".equals(predicate)) {
            predicate = "timediff('" + temp
                + "', DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP )";
        }

        try {
            String strQUERY = "";
            // Used when the predicate is "default": unfinished statuses sorted descending, then
            // device name ascending.
            final String defaultOrderBy = " ORDER BY DEVICE_BACKUP_HISTORY.STATUS DESC, NAME ASC";

            final String orderByQuerry = prepareOrderByQuerry(predicate, reverse,
                defaultOrderBy);

            // Both query variants exclude Monitor, Task and Compliance runs and accept five
            // unfinished statuses, including TERMINATING. LIMIT and OFFSET are written in as
            // integers. For example, limit 20 with offset 40 returns rows 41 to 60 of the sorted
            // set.
            if (site_id == 0) {

                strQUERY = "SELECT  DEVICE_BACKUP_HISTORY.ID,  "
                    + "DEVICE_BACKUP_HISTORY.DEVICE_ID, DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID,   "
                    + " DEVICES.DEVICE_NAME as NAME, DEVICES.HOST as HOST , DEVICES.SITE_ID, DEVICE_BACKUP_HISTORY.STATUS,  "
                    + "DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP , timediff(  ? , DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF  "
                    + "FROM DEVICE_BACKUP_HISTORY, DEVICES WHERE  "
                    + "DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Monitor' AND  DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Task' AND "
                    + "DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Compliance' AND "
                    + "DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID  AND ( DEVICE_BACKUP_HISTORY.STATUS = "
                    + "'STARTED' OR DEVICE_BACKUP_HISTORY.STATUS = 'RUNNING' OR DEVICE_BACKUP_HISTORY.STATUS = 'ENQUEUED' OR DEVICE_BACKUP_HISTORY.STATUS = 'PENDING' OR DEVICE_BACKUP_HISTORY.STATUS = 'TERMINATING') "
                    + orderByQuerry + " limit " + limit + " offset " + offset;
            } else {

                strQUERY = "SELECT  DEVICE_BACKUP_HISTORY.ID,  "
                    + "DEVICE_BACKUP_HISTORY.DEVICE_ID, DEVICE_BACKUP_HISTORY.BACKUP_JOB_HISTORY_ID,   "
                    + " DEVICES.DEVICE_NAME as NAME, DEVICES.HOST as HOST , DEVICES.SITE_ID, DEVICE_BACKUP_HISTORY.STATUS,  "
                    + "DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP , timediff(  ? , DEVICE_BACKUP_HISTORY.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF  "
                    + "FROM DEVICE_BACKUP_HISTORY, DEVICES WHERE "
                    + "DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Monitor' AND  DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Task' AND "
                    + "DEVICE_BACKUP_HISTORY.EXECUTIONTYPE <> 'Compliance' AND "
                    + "DEVICE_BACKUP_HISTORY.DEVICE_ID = DEVICES.DEVICE_ID  AND DEVICES.SITE_ID=? "
                    + "AND ( DEVICE_BACKUP_HISTORY.STATUS = "
                    + "'STARTED' OR DEVICE_BACKUP_HISTORY.STATUS = 'RUNNING' OR DEVICE_BACKUP_HISTORY.STATUS = 'ENQUEUED' OR DEVICE_BACKUP_HISTORY.STATUS = 'PENDING' OR DEVICE_BACKUP_HISTORY.STATUS = 'TERMINATING') "
                    + orderByQuerry + " limit " + limit + " offset " + offset;
            }

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            // Placeholder 1 is always the timestamp in the SELECT list. Placeholder 2 exists only
            // in the per-site variant, which is why this test mirrors the site_id == 0 branch
            // above.
            preparedStatement.setTimestamp(1, temp);
            if (site_id != 0) {
                preparedStatement.setInt(2, site_id);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                final QueueObject backupQueue = new QueueObject(
                    resultSet.getInt("ID"),
                    resultSet.getInt("DEVICE_ID"),
                    resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                    resultSet.getString("NAME"), resultSet.getString("HOST"),
                    resultSet.getString("STATUS"), resultSet
                        .getTimestamp("BEGINTIMESTAMP"), StringUtils
                        .formatDate(resultSet
                            .getTimestamp("BEGINTIMESTAMP")), "");
                try {
                    backupQueue.setBackupDuration(resultSet
                        .getString("CURRENT_TIMEDIFF"));

                } catch (final SQLException ex) {
                    backupQueue.setBackupDuration("00:00:00");
                }
                _QueueObjectList.add(backupQueue);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return _QueueObjectList;
    }

    /**
     * Returns one page of active Task runs. The task name is reached through LEFT JOINs, so it is
     * null when the run has no job history row or the job history has no task. STARTED is not in
     * the status list here.
     */
    @Override
    public List<QueueObject> pageActiveTasks(final int site_id,
                                             final int offset, final int limit) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> _QueueObjectList = new ArrayList<>();

        try {
            String strQUERY = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.BACKUP_JOB_HISTORY_ID, D.DEVICE_NAME AS NAME, D.HOST AS HOST, D.SITE_ID, DBH.STATUS, DBH.BEGINTIMESTAMP, "
                    + " TIMEDIFF(?, DBH.BEGINTIMESTAMP) AS CURRENT_TIMEDIFF, T.NAME AS TASK_NAME "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                    + " LEFT JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "
                    + " LEFT JOIN TASKS AS T ON BJH.TASK_ID = T.ID "
                    + " WHERE DBH.DEVICE_ID = D.DEVICE_ID AND DBH.EXECUTIONTYPE = 'Task' "
                    + " AND DBH.STATUS IN ('RUNNING', 'ENQUEUED', 'PENDING', 'TERMINATING') ";

            if (site_id != 0) {
                strQUERY += " AND D.SITE_ID = ? ";
            }

            // Sorted by status descending, then device name. LIMIT and OFFSET are appended as
            // integer text, so only the site id and the timestamp are bound.
            strQUERY += " ORDER BY DBH.STATUS DESC, NAME ASC LIMIT " + limit + " OFFSET " + offset;

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setTimestamp(1, new java.sql.Timestamp((new Date()).getTime()));
            if (site_id != 0) {
                preparedStatement.setInt(2, site_id);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                final QueueObject backupQueue = new QueueObject(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DEVICE_ID"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getString("NAME"),
                        resultSet.getString("HOST"),
                        resultSet.getString("STATUS"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        StringUtils.formatDate(resultSet.getTimestamp("BEGINTIMESTAMP")),
                        "");

                // The task name is set after construction and may be null, for the join reasons
                // given above.
                backupQueue.setTaskName(resultSet.getString("TASK_NAME"));

                try {
                    backupQueue.setBackupDuration(resultSet.getString("CURRENT_TIMEDIFF"));

                } catch (final SQLException ex) {
                    backupQueue.setBackupDuration("00:00:00");
                }
                _QueueObjectList.add(backupQueue);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return _QueueObjectList;
    }

    /**
     * Counts unfinished runs of one queue type, including TERMINATING ones. "Task", "Monitor" and
     * "Compliance" select exactly that EXECUTIONTYPE. Any other value, null included, counts every
     * run that is none of the three. Only those three fixed words ever reach the SQL text.
     */
    @Override
    public int getRelevantQueueSize(final int siteId, final String queueType)
        throws SQLException {
        int size = 0;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            final String typeCondition;

            if ("Task".equals(queueType) || "Monitor".equals(queueType) || "Compliance".equals(queueType)) {
                typeCondition = " AND EXECUTIONTYPE = '" + queueType + "' ";
            } else {
                typeCondition = " AND EXECUTIONTYPE NOT IN ('Task','Monitor','Compliance') ";
            }

            final String select = " SELECT COUNT(*) AS TABLESIZE ";
            String from = " FROM DEVICE_BACKUP_HISTORY AS DBH ";
            String where = " WHERE STATUS IN ('STARTED','RUNNING','ENQUEUED','PENDING','TERMINATING') " + typeCondition;

            // The DEVICES join is added only when a site filter is needed, since SITE_ID lives on
            // the device row. Without a site the count reads the history table alone.
            if (siteId > 0) {
                from += " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID ";
                where += " AND D.SITE_ID = ? ";
            }

            logger.debug(select + from + where);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(select + from + where);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();
            // COUNT(*) always yields one row; size stays 0 only if no row is returned at all.
            if (resultSet.next()) {
                size = resultSet.getInt("TABLESIZE");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return size;

    }

    /**
     * Loads a single history row by id, or returns null if it does not exist, belongs to another
     * site, or is removed by the onlyBackups filter.
     */
    @Override
    public DeviceHistory selectDeviceHistoryById(final int siteId, final int deviceHistoryId, final boolean onlyBackups) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory deviceHistory = null;
        try {
            String query = "SELECT ID, H.DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP, ENDTIMESTAMP, "
                + "EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, H.IS_ARCHIVE, H.AGENT_ID, AGENT_DL_STATUS "
                + " FROM DEVICE_BACKUP_HISTORY AS H LEFT JOIN DEVICES AS D ON H.DEVICE_ID=D.DEVICE_ID WHERE ID=? ";

            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }

            // With onlyBackups set, the row must either count for statistics (NOT_FOR_STATISTICS =
            // 0) or be a RESTORE or Monitor run. Any other excluded row makes the method return
            // null.
            if (onlyBackups){
                query += " AND ( NOT_FOR_STATISTICS = 0 OR EXECUTIONTYPE IN ('RESTORE','Monitor') ) ";
            }

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, deviceHistoryId);
            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                deviceHistory = new DeviceHistory();
                deviceHistory.setID(resultSet.getInt("ID"));
                deviceHistory.setDEVICE_ID(resultSet.getInt("H.DEVICE_ID"));
                deviceHistory.setDEVICE_MONITOR_ID(resultSet.getInt("DEVICE_MONITOR_ID"));
                deviceHistory.setBACKUP_JOB_HISTORY_ID(resultSet
                    .getInt("BACKUP_JOB_HISTORY_ID"));
                deviceHistory.setBEGINTIMESTAMP(resultSet
                    .getTimestamp("BEGINTIMESTAMP"));
                deviceHistory.setENDTIMESTAMP(resultSet
                    .getTimestamp("ENDTIMESTAMP"));
                deviceHistory
                    .setEXECUTIONTYPE(resultSet.getString("EXECUTIONTYPE"));
                deviceHistory.setSTATUS(resultSet.getString("STATUS"));
                deviceHistory
                    .setSTATUSREASON(
                        StringUtils.filter(resultSet.getString("STATUSREASON")).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", ""));
                deviceHistory.setOPTION_ID(resultSet.getInt("OPTION_ID"));
                deviceHistory.setFILENAME(resultSet.getString("FILENAME"));
                deviceHistory.setFILESIZE(resultSet.getLong("FILESIZE"));
                deviceHistory.setIsEncrypted(resultSet
                    .getBoolean("ISENCRYPTED"));
                deviceHistory.setInventory(resultSet.getString("INVENTORY"));
                // The retention field of the object is filled from the row's IS_ARCHIVE column.
                deviceHistory.setRETENTION(resultSet.getInt("H.IS_ARCHIVE"));
                deviceHistory.setAgentID(resultSet.getInt("H.AGENT_ID"));
                deviceHistory.setAgentDownloadStatus(resultSet.getInt("AGENT_DL_STATUS"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceHistory;
    }

    /**
     * Removes all history of one device in one transaction. Autocommit is turned off, so nothing
     * becomes visible until the commit at the end. If any statement throws, the commit is never
     * reached.
     */
    @Override
    public void DeleteFromDeviceBackupHistory(final int device_id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // The device's LAST_BACKUP_ID is cleared first, so the device row no longer references
            // a history row that is about to be deleted. LAST_BACKUPDATE is set to the current
            // database time.
            String strQUERY = " UPDATE DEVICES SET LAST_BACKUP_ID = NULL, LAST_BACKUPDATE = NOW() WHERE DEVICE_ID=? ";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, device_id);
            preparedStatement.executeUpdate();

            preparedStatement.close();
            // Checksum rows are deleted before the history rows they are keyed by; the subquery
            // finds them through the device's history ids.
            strQUERY = "DELETE FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID IN " + "(SELECT ID FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=?)";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, device_id);
            preparedStatement.executeUpdate();

            preparedStatement.close();
            strQUERY = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? ";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, device_id);               
            preparedStatement.executeUpdate();
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Deletes the given history rows in one transaction and repoints every device at its newest
     * remaining backup-like run. A null or empty array returns false without touching the
     * database; otherwise true is returned once the commit succeeds.
     */
    @Override
    public boolean deleteMultipleHistoriesByID(final int[] backupIds) throws SQLException {
        if ((backupIds == null) || (backupIds.length == 0)) {
            return false;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        String inClause = " (";

        // Builds a literal id list from the ints. For example, {3, 7, 9} becomes " (3,7,9) ". The
        // same list is reused in all three statements, so they act on exactly the same set.
        for (int i = 0; i < backupIds.length; ++i) {
            inClause += backupIds[i];
            if (i < (backupIds.length - 1)) {
                inClause = inClause + ",";
            }
        }
        inClause += ") ";

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            // For each device, the subquery picks the largest remaining history id whose
            // EXECUTIONTYPE contains Manual, BACKUP, Syslog or SNMP. That id and its
            // BEGINTIMESTAMP become the device's new last backup. For example, with ids 10, 12 and
            // 15, deleting 15 leaves 12. A device with no remaining match gets a NULL id and the
            // current time. The update covers all devices, not only the affected ones.
            String query = " UPDATE DEVICES AS D " +
                    " LEFT JOIN (SELECT D.DEVICE_ID,MAX(DBH.ID) AS LAST_BACKUP_ID " +
                    " FROM DEVICES AS D JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID " +
                    " WHERE DBH.ID NOT IN " + inClause + 
                    " AND (EXECUTIONTYPE LIKE '%Manual%' OR EXECUTIONTYPE LIKE '%BACKUP%' OR EXECUTIONTYPE LIKE '%Syslog%' OR EXECUTIONTYPE LIKE '%SNMP%') " +
                    " GROUP BY D.DEVICE_ID) AS T ON D.DEVICE_ID = T.DEVICE_ID " +
                    " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON T.LAST_BACKUP_ID = DBH.ID " +
                    " SET D.LAST_BACKUPDATE = (CASE WHEN DBH.BEGINTIMESTAMP IS NULL THEN NOW() ELSE DBH.BEGINTIMESTAMP END), D.LAST_BACKUP_ID = T.LAST_BACKUP_ID ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();
            
            preparedStatement.close();
            // Checksums of the deleted histories go before the history rows themselves, in the
            // same transaction as the pointer update above.
            query = "DELETE FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID IN " + inClause;
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();
            
            preparedStatement.close();
            query = "DELETE FROM DEVICE_BACKUP_HISTORY WHERE ID IN " + inClause;
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return true;
    }

    /**
     * Inserts one history row and returns the same object with its generated ID filled in.
     * BEGINTIMESTAMP and ENDTIMESTAMP must be non-null, because their getTime is called directly.
     */
    @Override
    public DeviceHistory insertToDeviceBackupHistory(
        final DeviceHistory deviceHistory) throws SQLException {

        logger.debug("InsertToDeviceBackupHistory: deviceHistory.DEVICE_ID = " + deviceHistory.getDEVICE_ID());

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        DeviceHistory result = null;
        try {

            connection = dbManager.getConnection();

            // Eighteen columns and eighteen placeholders; the statementIndex counter below binds
            // them strictly in this column order.
            preparedStatement = connection.prepareStatement(
                "INSERT INTO DEVICE_BACKUP_HISTORY (DEVICE_ID, DEVICE_MONITOR_ID, "
                    + "BACKUP_JOB_HISTORY_ID,"
                    + "BEGINTIMESTAMP, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, "
                    + "OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY , IS_DIFFER, "
                    + "NOT_FOR_STATISTICS, AGENT_ID, ACKNOWLEDGE, USER_ID) VALUES (?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                Statement.RETURN_GENERATED_KEYS);

            int statementIndex = 1;
            preparedStatement.setInt(statementIndex++, deviceHistory.getDEVICE_ID());

            // A zero monitor id is stored as SQL NULL instead of 0. The same rule applies below to
            // the job history id, option id, agent id and user id.
            if (deviceHistory.getDEVICE_MONITOR_ID() != 0) {
                preparedStatement.setInt(statementIndex++,
                    deviceHistory.getDEVICE_MONITOR_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            if (deviceHistory.getBACKUP_JOB_HISTORY_ID() != 0) {
                preparedStatement.setInt(statementIndex++, deviceHistory.getBACKUP_JOB_HISTORY_ID());
            } else {
                preparedStatement.setNull(
                    statementIndex++, Types.INTEGER);
            }

            preparedStatement.setTimestamp(statementIndex++,
                new java.sql.Timestamp(deviceHistory.getBEGINTIMESTAMP()
                    .getTime()));
            preparedStatement.setTimestamp(statementIndex++,
                new java.sql.Timestamp(deviceHistory.getENDTIMESTAMP()
                    .getTime()));
            preparedStatement.setString(statementIndex++,
                deviceHistory.getEXECUTIONTYPE());
            preparedStatement
                .setString(statementIndex++, deviceHistory.getSTATUS());
            preparedStatement.setString(statementIndex++,
                deviceHistory.getSTATUSREASON());

            if (deviceHistory.getOPTION_ID() != 0) {
                preparedStatement.setInt(statementIndex++,
                    deviceHistory.getOPTION_ID());
            } else {
                preparedStatement.setNull(statementIndex++,
                    Types.INTEGER);
            }

            preparedStatement.setString(statementIndex++,
                deviceHistory.getFILENAME());
            preparedStatement.setLong(statementIndex++,
                deviceHistory.getFILESIZE());
            preparedStatement.setBoolean(statementIndex++,
                deviceHistory.getIsEncrypted());
            preparedStatement.setString(statementIndex++,
                deviceHistory.getInventory());
            preparedStatement.setInt(statementIndex++,
                deviceHistory.getIsDiffer());
            preparedStatement.setInt(statementIndex++,
                deviceHistory.getNotForStatistics());

            if (deviceHistory.getAgentID() != 0) {
                preparedStatement.setInt(statementIndex++,
                    deviceHistory.getAgentID());
            } else {
                preparedStatement.setNull(statementIndex++,
                    Types.INTEGER);
            }

            preparedStatement.setBoolean(statementIndex++,
                deviceHistory.getAcknowledge());

            if (deviceHistory.getUserId() != 0) {
                preparedStatement.setInt(statementIndex++,
                        deviceHistory.getUserId());
            } else {
                preparedStatement.setNull(statementIndex++,
                        Types.INTEGER);
            }
            // An insert that reports zero rows, or that returns no generated key, is turned into
            // an SQLException so callers never receive an object without a valid ID.
            final int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                logger.error("affectedRows == 0. Throw SQLException");
                throw new SQLException(
                    "Creating device backup history failed, no rows affected.");
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                // The generated key is written into the caller's object, so result and the
                // argument are the same instance afterwards.
                deviceHistory.setID(generatedKeys.getInt(1));

                result = deviceHistory;
            } else {
                throw new SQLException(
                    "Creating device backup history failed, no generated key obtained.");
            }
        }
        catch (Exception e)
        {
            // Every failure is logged with its stack trace and rethrown unchanged.
            logger.error("",e);
            throw e;
        }
         finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        logger.debug("Complete InsertToDeviceBackupHistory");
        return result;
    }

    /**
     * Records the outcome of a run: status, file path, reason, size, inventory, and an end time of
     * now. A matching row must exist; zero updated rows raises an SQLException.
     */
    @Override
    public void updateDeviceBackupHistoryOnFinish(final int deviceBackupHistoryId,
        final long FileSize, final String fileFullPath, final String status, final String failureReason,
        final String inventory) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {

            String strQUERY = "UPDATE DEVICE_BACKUP_HISTORY  SET  STATUS=?,  FILENAME=?,  STATUSREASON=?,  FILESIZE=? , "
                + "ENDTIMESTAMP=? , INVENTORY=? ";

            // A RUNNING status also resets BEGINTIMESTAMP to now. That adds a seventh placeholder
            // and moves the id to index 8; other statuses bind the id at index 7.
            if ("RUNNING".equals(status)) {
                strQUERY += " , BEGINTIMESTAMP=? ";
            }
            strQUERY += " WHERE ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
           
            preparedStatement = connection.prepareStatement(strQUERY);
            
            preparedStatement.setString(1, status);
            preparedStatement.setString(2, fileFullPath);
            preparedStatement.setString(3,
                failureReason);
            preparedStatement.setLong(4, FileSize);
            // The end time and, for RUNNING, the begin time each come from a separate new Date(),
            // so they can differ by a few milliseconds.
            preparedStatement.setTimestamp(5,
                new java.sql.Timestamp((new Date()).getTime()));
            preparedStatement.setString(6, inventory);

            if ("RUNNING".equals(status)) {
                preparedStatement.setTimestamp(7,
                    new java.sql.Timestamp((new Date()).getTime()));
                preparedStatement.setInt(8, deviceBackupHistoryId);
            } else {
                preparedStatement.setInt(7, deviceBackupHistoryId);
            }

            final int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException(
                    "Updating device_backup_history failed, no rows affected.");
            }
           
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Closes an access-type history row with status, reason, comment and an end time of now. Null
     * strings are stored as empty strings, and an id that matches no row raises an SQLException.
     */
    @Override
    public void updateAccessHistoryOnFinish(final int historyId, final String status, final String failureReason, final String comment) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {

            final String query = " UPDATE DEVICE_BACKUP_HISTORY SET STATUS = ?, STATUSREASON = ?, ENDTIMESTAMP = ?, COMMENT = ? WHERE ID = ? ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, (status != null) ? status : "");
            preparedStatement.setString(2, (failureReason != null) ? failureReason : "");
            preparedStatement.setTimestamp(3, new java.sql.Timestamp((new Date()).getTime()));
            preparedStatement.setString(4, (comment != null) ? comment : "");
            preparedStatement.setInt(5, historyId);

            final int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException(
                        "Updating device_backup_history failed, no rows affected.");
            }
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Replaces only STATUSREASON of one row, storing the reason as given. An id that matches no
     * row raises an SQLException.
     */
    @Override
    public void updateReason(final int deviceBackupHistoryId,
        final String Reason) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {

            final String strQUERY = "UPDATE DEVICE_BACKUP_HISTORY  SET  STATUSREASON=? WHERE ID=?";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement
                .setString(1, Reason);
            preparedStatement.setInt(2, deviceBackupHistoryId);

            final int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException(
                    "Updating device_backup_history failed, no rows affected.");
            }

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Clears up after a restart: marks every unfinished run of any type as FAILURE with the reason
     * 'Server ShutDown' and an end time of now. It returns the ids of the Monitor runs that were
     * unfinished, or null if any SQL step fails.
     */
    @Override
    public List<Integer> updateBDeviceBackupHistoryAfterSystemShutDown() {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Integer> affectedMonitors = new ArrayList<>();
        final Calendar currentDate = Calendar.getInstance();
        try {
            // The Monitor ids must be read before the update, because the update changes their
            // status and they would no longer match this filter.
            final String strSelectQUERY = "SELECT ID FROM DEVICE_BACKUP_HISTORY WHERE STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING','TERMINATING') AND EXECUTIONTYPE = 'Monitor'";
            logger.debug(strSelectQUERY);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(strSelectQUERY);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()){
                affectedMonitors.add(resultSet.getInt("ID"));
            }            
            
            preparedStatement.close();
            // This update has no EXECUTIONTYPE condition, so it covers monitors, tasks and backups
            // alike. The statuses listed match the select above, TERMINATING included.
            final String strQUERY = "UPDATE DEVICE_BACKUP_HISTORY SET "
                + "STATUS='FAILURE', STATUSREASON='Server ShutDown', ENDTIMESTAMP=? WHERE STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING','TERMINATING')";
            logger.debug(strQUERY);

            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement
                .setTimestamp(1, new java.sql.Timestamp(currentDate
                    .getTimeInMillis()));
            preparedStatement.executeUpdate();

        } catch (final SQLException e) {
            logger.error("Exception", e);
            return null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return affectedMonitors;
    }
    
    /**
     * Returns one page of finished backup-style runs, newest first and then by device name.
     * Terminal, Monitor, Task and Compliance rows are excluded, along with anything that is
     * STARTED, RUNNING, ENQUEUED or PENDING. countBackupHistory uses the same WHERE conditions to
     * give the total for paging.
     */
    @Override
    public List<QueueObject> selectBackupHistoryPaging(final int siteId,
        final int offset, final int limit) throws SQLException {

        logger.debug("Starting backup History select by site ID: " + siteId);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> queueObjectList = new ArrayList<>();

        try {
            String strQUERY = "SELECT DBH.ID, DBH.DEVICE_ID, DBH.BACKUP_JOB_HISTORY_ID, D.DEVICE_NAME AS NAME, D.HOST, "
                + "DBH.STATUS, DBH.STATUSREASON, DBH.BEGINTIMESTAMP, timediff( "
                + "DBH.ENDTIMESTAMP,  DBH.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF "
                + "FROM DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICES AS D ON "
                + "DBH.DEVICE_ID = D.DEVICE_ID WHERE DBH.EXECUTIONTYPE NOT IN ('Terminal','Monitor','Task','Compliance') "
                + "AND DBH.EXECUTIONTYPE NOT LIKE 'Terminal%' AND DBH.STATUS NOT IN('STARTED','RUNNING','ENQUEUED','PENDING') ";

            if (siteId > 0) {
                strQUERY += " AND D.SITE_ID = ? ";
            }

            strQUERY += " ORDER BY DBH.BEGINTIMESTAMP DESC, D.DEVICE_NAME ASC LIMIT ? OFFSET ? ";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            // LIMIT and OFFSET are bound as the last two placeholders, after the optional site.
            // For example, a site with limit 25 and offset 50 binds site, 25, 50 at indexes 1, 2,
            // 3, which is the third page of 25.
            int parameterIndex = 1;
            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }
            preparedStatement.setInt(parameterIndex++, limit);
            preparedStatement.setInt(parameterIndex, offset);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // The literal strings "JOB_NAME" and "SIGNATURE_NAME" are passed as values,
                // because this query joins neither a job table nor a signature table.
                final QueueObject backupQueue = new QueueObject(
                    resultSet.getInt("ID"),
                    resultSet.getInt("DEVICE_ID"),
                    resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                    resultSet.getString("NAME"),
                    resultSet.getString("HOST"),
                    resultSet.getString("STATUS"),
                    resultSet.getString("STATUSREASON"),
                    "JOB_NAME",
                    "SIGNATURE_NAME",
                    resultSet.getTimestamp("BEGINTIMESTAMP"),
                    ""
                );

                queueObjectList.add(backupQueue);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        logger.debug("Ending backup History select by site ID: " + siteId);

        return queueObjectList;
    }

    /**
     * Returns one page of finished Task runs together with their backup job name and optional task
     * name. The inner joins drop any run whose job history or backup job row is missing.
     */
    @Override
    public List<QueueObject> selectTaskHistoryPaging(final int siteId,
        final int offset, final int limit) throws SQLException {

        logger.debug("Starting backup History select by site ID: " + siteId);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> _QueueObjectList = new ArrayList<>();
        try {

            String strQUERY = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.BACKUP_JOB_HISTORY_ID, D.DEVICE_NAME AS NAME, D.HOST, DBH.STATUS, DBH.STATUSREASON,"
                + " DBH.BEGINTIMESTAMP, timediff( DBH.ENDTIMESTAMP,  DBH.BEGINTIMESTAMP ) AS CURRENT_TIMEDIFF, BJ.NAME AS JOB_NAME, T.NAME AS TASK_NAME FROM "
                + "DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID  INNER JOIN BACKUP_JOB_HISTORY AS BJH ON "
                + "BJH.ID = DBH.BACKUP_JOB_HISTORY_ID  LEFT JOIN TASKS AS T ON BJH.TASK_ID = T.ID  INNER JOIN BACKUP_JOBS AS BJ ON BJH.BACKUP_JOB_ID = "
                + "BJ.BACKUP_JOB_ID  WHERE DBH.EXECUTIONTYPE='Task' AND TYPE='TASK' AND DBH.STATUS NOT IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";

            if (siteId > 0) {
                strQUERY += " AND D.SITE_ID = ? ";
            }

            // Newest first, then by device name; LIMIT and OFFSET are bound as the last two
            // placeholders, after the optional site.
            strQUERY += " ORDER BY DBH.BEGINTIMESTAMP DESC ,D.DEVICE_NAME ASC LIMIT ? OFFSET ? ";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            int parameterIndex = 1;
            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }
            preparedStatement.setInt(parameterIndex++, limit);
            preparedStatement.setInt(parameterIndex, offset);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                final QueueObject backupQueue = new QueueObject(
                    resultSet.getInt("ID"),
                    resultSet.getInt("DEVICE_ID"),
                    resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                    resultSet.getString("NAME"),
                    resultSet.getString("HOST"),
                    resultSet.getString("STATUS"),
                    resultSet.getString("STATUSREASON"),
                    resultSet.getString("JOB_NAME"),
                    "SIGNATURE_NAME", // not applicable for Tasks
                    resultSet.getTimestamp("BEGINTIMESTAMP"),
                    ""
                );

                backupQueue.setTaskName(resultSet.getString("TASK_NAME"));

                // equalsIgnoreCase on a literal also copes with a null reason. A user termination
                // is reworded for task listings.
                if("Terminated by User".equalsIgnoreCase(backupQueue.getSTATUSREASON())) {
                    backupQueue.setSTATUSREASON("Task terminated manually");
                }

                _QueueObjectList.add(backupQueue);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        logger.debug("Ending backup History select by site ID: " + siteId);

        return _QueueObjectList;
    }

    /**
     * Returns one page of finished Compliance runs with their compliance job name and, when
     * present, signature name. BACKUP_JOB_HISTORY_ID on these rows holds a COMPLIANCE_JOB_HISTORY
     * id, which is what the join relies on.
     */
    @Override
    public List<QueueObject> selectComplianceHistoryPaging(int siteId, int offset, int limit) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<QueueObject> resultList = new ArrayList<>();

        try {

            String query = "SELECT DBH.ID, DBH.DEVICE_ID, DBH.BACKUP_JOB_HISTORY_ID, D.DEVICE_NAME AS NAME, D.HOST, " +
                    "DBH.STATUS, DBH.STATUSREASON, CJ.NAME AS JOB_NAME, CS.NAME AS SIGNATURE_NAME, " +
                    "DBH.BEGINTIMESTAMP, Timediff(DBH.ENDTIMESTAMP, DBH.BEGINTIMESTAMP) AS CURRENT_TIMEDIFF " +
                    "FROM DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICES AS D " +
                    "ON DBH.DEVICE_ID = D.DEVICE_ID " +
                    "INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH ON CJH.ID = DBH.BACKUP_JOB_HISTORY_ID " +
                    "INNER JOIN COMPLIANCE_JOBS AS CJ ON CJH.JOB_ID = CJ.ID " +
                    "LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID = CS.ID " +
                    "WHERE DBH.EXECUTIONTYPE = 'Compliance' AND DBH.STATUS NOT IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";

            if (siteId > 0) {
                query += " AND D.SITE_ID=? ";
            }

            query += " ORDER BY DBH.BEGINTIMESTAMP DESC, D.DEVICE_NAME ASC LIMIT ? OFFSET ? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            int parameterIndex = 1;
            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }
            preparedStatement.setInt(parameterIndex++, limit);
            preparedStatement.setInt(parameterIndex, offset);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                QueueObject backupQueue = new QueueObject(
                    resultSet.getInt("ID"),
                    resultSet.getInt("DEVICE_ID"),
                    resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                    resultSet.getString("NAME"),
                    resultSet.getString("HOST"),
                    resultSet.getString("STATUS"),
                    resultSet.getString("STATUSREASON"),
                    resultSet.getString("JOB_NAME"),
                    resultSet.getString("SIGNATURE_NAME"),
                    resultSet.getTimestamp("BEGINTIMESTAMP"),
                    ""
                );

                // A user termination is reworded as "Harmonization terminated manually" for
                // compliance listings.
                if ("Terminated by User".equalsIgnoreCase(backupQueue.getSTATUSREASON())) {
                    backupQueue.setSTATUSREASON("Harmonization terminated manually");
                }
                resultList.add(backupQueue);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return resultList;
    }

    /**
     * Lists one device's history filtered by execution types and statuses, newest id first. The
     * SQL text and the bound values are built together: filterValues collects type values first
     * and status values second, in the same order their placeholders are written.
     */
    @Override
    public List<DeviceHistory> selectDeviceHistoryByExecutionTypesAndStatus(final int siteId, final int deviceId,
        final List<String> executionTypes, final List<String> statuses) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        final List<DeviceHistory> deviceHistoryList = new ArrayList<>();
        try {
            String strQuery = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID, DBH.BACKUP_JOB_HISTORY_ID,COMMENT, " +
                    " DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE, DBH.STATUS, DBH.STATUSREASON, DBH.OPTION_ID, " +
                    "DBH.FILENAME, DBH.FILESIZE, DBH.ISENCRYPTED,  DBH.INVENTORY, DBH.IS_DIFFER, " +
                    "DBH.NOT_FOR_STATISTICS, DBH.IS_ARCHIVE, DBH.IS_BASELINE, BJ.NAME, CJ.NAME, S.NAME, DBH.IS_COMPARABLE " +
                    " FROM DEVICE_BACKUP_HISTORY AS DBH " +
                    " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " +
                    " LEFT JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID=BJH.ID " +
                    " LEFT JOIN BACKUP_JOBS AS BJ ON BJH.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID " +
                    " LEFT JOIN COMPLIANCE_JOB_HISTORY AS CJH ON DBH.BACKUP_JOB_HISTORY_ID=CJH.ID " +
                    " LEFT JOIN COMPLIANCE_JOBS AS CJ ON CJH.JOB_ID=CJ.ID " +
                    " LEFT JOIN DEVICE_MONITOR ON DBH.DEVICE_MONITOR_ID=DEVICE_MONITOR.ID" +
                    " LEFT JOIN SESSIONS AS S ON DEVICE_MONITOR.SESSION_ID = S.ID" +
                    " WHERE DBH.DEVICE_ID=? ";

            if (siteId > 0) {
                strQuery += " AND D.SITE_ID=? ";
            }

            final List<String> filterValues = new ArrayList<>();

            // "Backup" binds 'BACKUP' and adds the literal types Restore, Manual, SNMP and Syslog.
            // "Task" also adds the literal 'TASK'. Any type containing "terminal" additionally ORs
            // in EXECUTIONTYPE LIKE 'Terminal%'. For example, ["Backup","Task"] gives "IN (
            // ?,'Restore','Manual','SNMP','Syslog' , ? ,'TASK' )" with values BACKUP and Task.
            if ((executionTypes != null) && (executionTypes.size() != 0)) {
                strQuery += " AND ( DBH.EXECUTIONTYPE IN ( ";
                final int size = executionTypes.size();

                boolean terminalsRequired = false;
                for (int i = 0; i < size; i++) {
                    if (executionTypes.get(i).toLowerCase().contains("terminal")) {
                        terminalsRequired = true;
                    }
                    if ("Backup".equalsIgnoreCase(executionTypes.get(i))) {
                        strQuery += "?";
                        filterValues.add(executionTypes.get(i).toUpperCase());
                        strQuery += ",'Restore','Manual','SNMP','Syslog'";
                    } else {
                        strQuery += "?";
                        filterValues.add(executionTypes.get(i));
                        if ("Task".equalsIgnoreCase(executionTypes.get(i))) {
                            strQuery += " ,'TASK' ";
                        }
                    }
                    if ((i + 1) < size) {
                        strQuery += " , ";
                    }
                }
                strQuery += " ) ";
                if (terminalsRequired) {
                    strQuery += " OR DBH.EXECUTIONTYPE LIKE 'Terminal%' ";
                }
                strQuery += " ) ";
            }

            String statusClause = "";
            boolean isSuccessStatus = false;
            boolean isChangedStatus = false;

            // RUNNING, ENQUEUED and PENDING are always included once any status is requested.
            // "Changed" and "Success" are handled apart from the rest; every other status is
            // upper-cased and bound. For example, ["Failure","Changed"] yields "IN
            // ('RUNNING','ENQUEUED','PENDING',?) OR (DBH.STATUS = 'SUCCESS' AND IS_DIFFER <> 0)"
            // with FAILURE bound.
            if ((statuses != null) && (statuses.size() > 0)) {

                // the whole status condition is wrapped in parentheses so that the OR below stays inside it
                statusClause += " AND (DBH.STATUS IN ('RUNNING','ENQUEUED','PENDING'";
                for (final String status : statuses) {

                    if ("Changed".equalsIgnoreCase(status)) {
                        isChangedStatus = true;

                        continue;
                    } else if ("Success".equalsIgnoreCase(status)) {
                        isSuccessStatus = true;

                        continue;
                    }

                    statusClause += ",?";
                    filterValues.add(status.toUpperCase());
                }

                // Both flags together admit every SUCCESS row. Changed alone admits SUCCESS rows
                // with IS_DIFFER non-zero, Success alone admits SUCCESS rows with IS_DIFFER zero,
                // and neither flag simply closes the IN list.
                if (isChangedStatus) {
                    if (isSuccessStatus) {
                        statusClause += ",'SUCCESS'))";
                    } else {

                        statusClause += ") OR (DBH.STATUS = 'SUCCESS' AND IS_DIFFER <> 0)) ";
                    }
                } else {
                    if (isSuccessStatus) {
                        statusClause += ") OR (DBH.STATUS = 'SUCCESS' AND IS_DIFFER = 0)) ";
                    } else {
                        statusClause += ")) ";
                    }
                }
            }
            strQuery += statusClause + " ORDER BY ID DESC ";

            logger.debug(strQuery);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(strQuery);

            // The device id is placeholder 1 and the site id, if used, is placeholder 2. Then come
            // the collected filter strings, exactly as appended.
            int parameterIndex = 1;
            preparedStatement.setInt(parameterIndex++, deviceId);

            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }

            for (final String value : filterValues) {
                preparedStatement.setString(parameterIndex++, value);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // BACKUP and TASK rows get the backup job name appended after "___", and
                // COMPLIANCE rows get the compliance job name; other types keep the raw value. For
                // example, a BACKUP row of job "Nightly" becomes "BACKUP___Nightly". A missing job
                // name appears as the text "null".
                String executionTypeFromDB = "";

                if ("BACKUP".equalsIgnoreCase(resultSet.getString("EXECUTIONTYPE")) ||
                        "TASK".equalsIgnoreCase(resultSet.getString("EXECUTIONTYPE"))) {

                    executionTypeFromDB += resultSet.getString("EXECUTIONTYPE") + "___" + resultSet.getString("BJ.NAME");

                } else if("COMPLIANCE".equalsIgnoreCase(resultSet.getString("EXECUTIONTYPE"))) {

                    executionTypeFromDB += resultSet.getString("EXECUTIONTYPE") + "___" + resultSet.getString("CJ.NAME");

                } else {
                    executionTypeFromDB += resultSet.getString("EXECUTIONTYPE");
                }

                deviceHistoryList.add(new DeviceHistory(resultSet.getInt("ID"),
                        resultSet.getInt("DBH.DEVICE_ID"),
                        resultSet.getInt("DEVICE_MONITOR_ID"),
                        resultSet.getString("S.NAME"),
                        resultSet.getInt("BACKUP_JOB_HISTORY_ID"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        resultSet.getTimestamp("ENDTIMESTAMP"),
                        executionTypeFromDB,
                        resultSet.getString("STATUS"),
                        resultSet.getString("STATUSREASON") == null ? "" : resultSet.getString("STATUSREASON").replaceAll("[^a-zA-Z0-9 .,-\\;:/=+)(_!]+", ""),
                        resultSet.getInt("OPTION_ID"),
                        resultSet.getString("FILENAME"),
                        resultSet.getLong("FILESIZE"),
                        resultSet.getBoolean("ISENCRYPTED"),
                        resultSet.getString("INVENTORY"),
                        resultSet.getInt("IS_DIFFER"),
                        resultSet.getInt("NOT_FOR_STATISTICS"),
                        resultSet.getInt("IS_ARCHIVE"),
                        resultSet.getBoolean("IS_BASELINE"),
                        resultSet.getBoolean("IS_COMPARABLE")));

                // The comment is set on the entry just added, because this constructor has no slot
                // for it.
                deviceHistoryList.get(deviceHistoryList.size() - 1).setComment(resultSet.getString("COMMENT"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceHistoryList;
    }

    /**
     * Counts finished task rows for paging, optionally per site. The filter is TYPE = 'TASK'
     * together with EXECUTIONTYPE <> 'Monitor', while the listing filters on EXECUTIONTYPE =
     * 'Task'. Like the listing, this count requires the job history and backup job rows to exist.
     */
    @Override
    public int countTaskHistory(final int siteId) throws SQLException {
        logger.debug("Starting backup History select by site ID: " + siteId);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int size = 0;
        try {
            String strQUERY = " SELECT COUNT(*) AS TABLESIZE\nFROM DEVICE_BACKUP_HISTORY AS DBH\nINNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID\nINNER JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID\nINNER JOIN BACKUP_JOBS AS BJ ON BJH.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID\nWHERE TYPE = 'TASK' AND EXECUTIONTYPE <> 'Monitor' AND DBH.STATUS NOT IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";

            if (siteId > 0) {
                strQUERY += " AND D.SITE_ID = ? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            logger.debug(strQUERY);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                size = resultSet.getInt("TABLESIZE");
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        logger.debug("Ending backup History select by site ID: " + siteId);

        return size;
    }

    /**
     * Counts finished backup-style runs with the same WHERE conditions as
     * selectBackupHistoryPaging, to give that listing its total.
     */
    @Override
    public int countBackupHistory(final int siteId) throws SQLException {
        logger.debug("Starting backup History select by site ID: " + siteId);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int size = 0;
        try {
            final String select = " SELECT COUNT(*) AS TABLESIZE ";
            String from = " FROM DEVICE_BACKUP_HISTORY AS DBH ";
            String where = " WHERE EXECUTIONTYPE NOT IN ('Terminal','Monitor','Task','Compliance') AND EXECUTIONTYPE NOT LIKE 'Terminal%' AND STATUS NOT IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";

            // The DEVICES join is added only for a site filter; without one, the count reads the
            // history table alone.
            if (siteId > 0) {
                from += " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID ";
                where += " AND D.SITE_ID = ? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(select + from + where);

            logger.debug(select + from + where);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                size = resultSet.getInt("TABLESIZE");
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        logger.debug("Ending backup History select by site ID: " + siteId);

        return size;
    }

    /**
     * Counts finished Compliance runs, optionally per site. Unlike the compliance listing, it does
     * not require job or signature rows.
     */
    @Override
    public int countComplianceHistory(int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int size = 0;

        try {
            final String select = " SELECT COUNT(*) AS TABLESIZE ";
            String from = " FROM DEVICE_BACKUP_HISTORY AS DBH ";
            String where = " WHERE EXECUTIONTYPE = 'Compliance' AND STATUS NOT IN ('STARTED','RUNNING','ENQUEUED','PENDING') ";

            if (userSite > 0) {
                from += " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID ";
                where += " AND D.SITE_ID=? ";
            }

            logger.debug(select + from + where);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(select + from + where);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                size = resultSet.getInt("TABLESIZE");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return size;
    }

    /**
     * Returns the second-newest finished run (SUCCESS, FAILURE or SUSPECT) of one device monitor.
     * For example, with finished ids 40, 41 and 45, OFFSET 1 skips 45 and returns 41. The method
     * returns null when there are fewer than two such runs or when a query fails.
     */
    @Override
    public DeviceHistory getPreviousMonitorStatusInHistoryById(final int deviceMonitorId) {
        DeviceHistory result = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            final String strQUERY = " SELECT ID, DEVICE_ID, BEGINTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, AGENT_ID" +
                    " FROM DEVICE_BACKUP_HISTORY " +
                    " WHERE EXECUTIONTYPE='Monitor' AND STATUS IN ('SUCCESS','FAILURE','SUSPECT') AND DEVICE_MONITOR_ID=? " +
                    " ORDER BY ID DESC LIMIT 1 OFFSET 1 ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, deviceMonitorId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = new DeviceHistory();
                result.setID(resultSet.getInt("ID"));
                result.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                result.setBEGINTIMESTAMP(resultSet.getTimestamp("BEGINTIMESTAMP"));
                result.setEXECUTIONTYPE(resultSet.getString("EXECUTIONTYPE"));
                result.setSTATUS(resultSet.getString("STATUS"));
                result.setSTATUSREASON(resultSet.getString("STATUSREASON"));
                result.setAgentID(resultSet.getInt("AGENT_ID"));

            }
        } catch (final SQLException e) {
            logger.error("Unable to extract data from device backup history in getLatestMonitorHistory", e);
            return null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * The connection is obtained at the start and always closed in the "finally" block,
     * even if there is an Exception.
     */
    @Override
    public void deleteMonitorHistoryByHistoryId(final int id) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // Any device whose last run is this row is repointed to none before the row is
            // deleted; both statements commit together. An SQLException is logged and swallowed,
            // so the caller receives no signal that the delete failed.
            String strQUERY = "UPDATE DEVICES SET LAST_BACKUP_ID = NULL, LAST_BACKUPDATE = NOW() WHERE LAST_BACKUP_ID = ? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, id);
            preparedStatement.executeUpdate();

            strQUERY = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE ID = ? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, id);
            preparedStatement.executeUpdate();

            connection.commit();
        } catch (final SQLException e) {
            logger.error("Unable to delete monitor history", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Reads the stored monitor status text of one device. The result is an empty string when no
     * device row exists, null when the column is NULL, and null when the query fails.
     */
    @Override
    public String getLastMonitorStatus(final int deviceId) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String result = "";
        try {
            final String strQUERY = "SELECT MONITOR_STATUS FROM DEVICES WHERE DEVICE_ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, deviceId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = resultSet.getString("MONITOR_STATUS");

            }
        } catch (final SQLException e) {
            logger.error("Unable to return monitor last status ", e);
            return null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Gathers one device's credentials from its authentication templates, in ascending PRIORITY
     * order. Host and port are copied from the arguments into each entry, not read from the
     * database. With no templates an empty list is returned.
     */
    @Override
    public ArrayList<HostCredentials> getHostCredentialsForDevice(final int deviceId, final String host, final int port) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ArrayList<HostCredentials> result = new ArrayList<>();

        try {
            final String strQUERY =
                " SELECT USER_NAME, PASSWORD, EXTRA_PASSWORD, PRIORITY FROM AUTHENTICATION_TEMPLATES_IN_DEVICE AS AIT " +
                " INNER JOIN AUTHENTICATION_TEMPLATES AS AT ON AIT.AUTHENTICATION_TEMPLATE_ID = AT.ID " +
                " WHERE AIT.DEVICE_ID = ? ORDER BY PRIORITY ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, deviceId);
            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {
                final Encryptor ec = new Encryptor();
                String decryptedPassword = null;
                String decryptedExtraPassword = null;
                try {
                    // Each stored password and extra password is Base64-decoded and then AES-256
                    // decrypted with the key store's database encryption key. Any failure is
                    // wrapped in an SQLException, so the outer catch returns null for the whole
                    // list instead of a partial one.
                    decryptedPassword = new String(
                            ec.decryptAES256(Base64.decodeBase64(resultSet.getString("PASSWORD")),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    decryptedExtraPassword = new String(
                            ec.decryptAES256(Base64.decodeBase64(resultSet.getString("EXTRA_PASSWORD")),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    throw new SQLException(e);
                }

                result.add(new HostCredentials(
                        host,
                        port,
                        resultSet.getString("USER_NAME"),
                        decryptedPassword,
                        decryptedExtraPassword));
            }
        } catch (final SQLException e) {
            logger.error("Error in retrieving host credentials for device ", e);
            return null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Resolves a device's vendor, product, version and option names. Because of the inner joins,
     * the method returns null if the device or any referenced catalogue row is missing, and also
     * when the query fails.
     */
    @Override
    public DeviceInfo getDeviceInfoFromDevice(final int deviceId) {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        DeviceInfo result = null;

        try {
            final String strQUERY =
                " SELECT VN.NAME AS VENDOR_NAME, P.NAME AS PRODUCT_NAME, VR.NAME AS VERSION_NAME, O.NAME AS OPTION_NAME " +
                " FROM DEVICES AS D  " +
                " INNER JOIN VENDORS AS VN ON D.VENDOR_ID = VN.ID " +
                " INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID " +
                " INNER JOIN VERSIONS AS VR ON D.PRODUCT_VERSION_ID = VR.ID " +
                " INNER JOIN OPTIONS AS O ON D.PRODUCT_OPTION_ID = O.ID " +
                " WHERE DEVICE_ID = ? ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, deviceId);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = new DeviceInfo(
                        resultSet.getString("VENDOR_NAME"),
                        resultSet.getString("PRODUCT_NAME"),
                        resultSet.getString("VERSION_NAME"),
                        resultSet.getString("OPTION_NAME"));
            }
        } catch (final SQLException e) {
            logger.error("Error in creating device info for device ", e);
            return null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Records which agent handles a history row. The update is keyed by history id alone, and an
     * id that matches no row is silently ignored.
     */
    @Override
    public void updateHistoryWithChosenAgent(final int userSite, final int historyId, final int agentId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            final String query = " UPDATE DEVICE_BACKUP_HISTORY SET AGENT_ID = ? WHERE ID = ? ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, agentId);
            preparedStatement.setInt(2, historyId);
            preparedStatement.executeUpdate();

        } catch (final SQLException e) {
            logger.error("Error in creating device info for device ", e);
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Sums FILESIZE per device over history rows with a positive size. A device with no such rows
     * is absent from the map, not mapped to 0.
     */
    @Override
    public Map<Integer, Long> getDevicesTotalBackupSizeInBytes(final int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<Integer, Long> result = new HashMap<>();

        try {
            String query = " SELECT DBH.DEVICE_ID, D.SITE_ID, COUNT(DBH.DEVICE_ID) AS BACKUPS_COUNT, SUM(DBH.FILESIZE) AS BACKUPS_SIZE "
                + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                + " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                + " WHERE DBH.FILESIZE > 0 ";

            if (userSite > 0) {
                query += " AND D.SITE_ID = ? ";
            }

            query += " GROUP BY DBH.DEVICE_ID ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {

                result.put(
                    resultSet.getInt("DBH.DEVICE_ID"),
                    resultSet.getLong("BACKUPS_SIZE")
                );
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Produces one verification object per checksum row, each holding a single-entry map from file
     * name to SHA-256 value. Several files of one history therefore give several objects that
     * share the same history id.
     */
    @Override
    public List<SHA256Verification> getSHA256Verifications(final int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<SHA256Verification> result = new ArrayList<>();

        try {
            String query = " SELECT DEVICE_NAME,DBH.ID,BEGINTIMESTAMP,FILE_NAME,SHA256 "
                    + " FROM FILE_SHA256_CHECKSUM "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON HISTORY_ID=DBH.ID "
                    + " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID ";

            // With a site filter, this WHERE on the LEFT-joined device drops checksum rows whose
            // history or device no longer exists; without the filter they are returned with null
            // joined values.
            if (userSite > 0) {
                query += " WHERE D.SITE_ID = ? ";
            }
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {
                SHA256Verification sha256Verification = new SHA256Verification();
                sha256Verification.setHistoryId(resultSet.getInt("ID"));
                Map<String, String> map = new HashMap<>();
                map.put(resultSet.getString("FILE_NAME"), resultSet.getString("SHA256"));
                sha256Verification.setCurrentSHA256(map);
                result.add(sha256Verification);

            }

        } catch (final Exception e) {
            logger.error(e);
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Computes the mean positive FILESIZE per device. The multiplication by 1.0 forces
     * floating-point division; for example, sizes 100 and 300 give 400 * 1.0 / 2 = 200.0.
     */
    @Override
    public Map<Integer, Double> getDevicesAverageBackupSizeInBytes(final int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<Integer, Double> result = new HashMap<>();

        try {
            String query = " SELECT DBH.DEVICE_ID, D.SITE_ID, COUNT(DBH.DEVICE_ID) AS BACKUPS_COUNT, SUM(DBH.FILESIZE) AS BACKUPS_SIZE "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                    + " WHERE DBH.FILESIZE > 0 ";

            if (userSite > 0) {
                query += " AND D.SITE_ID = ? ";
            }

            query += " GROUP BY DBH.DEVICE_ID ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {

                result.put(
                        resultSet.getInt("DBH.DEVICE_ID"),
                        (resultSet.getLong("BACKUPS_SIZE") * 1.0 / resultSet.getInt("BACKUPS_COUNT"))
                );
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Writes one custom inventory field, identified by device id and ordinal. An update that
     * matches no row changes nothing and raises no error.
     */
    @Override
    public void updateInventoryValueForDevice(final int deviceId, final int ordinal, final String value) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            final String query = " UPDATE DEVICE_CUSTOM_FIELDS SET VALUE = ? WHERE DEVICE_ID = ? AND ORDINAL = ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, value);
            preparedStatement.setInt(2, deviceId);
            preparedStatement.setInt(3, ordinal);

            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    //region TERMINAL
    @Override
    public List<DeviceHistory> getAllTerminalHistories(final int userSite) throws SQLException {
        // Lists every Terminal-type run, newest first, with device name, host and user. SELECT *
        // over three tables is read through table-qualified labels such as "DBH.ID", which keep
        // same-named columns apart.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<DeviceHistory> result = new ArrayList<>();
        try {
            String query = " SELECT * "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                    + " LEFT JOIN USERS AS U ON DBH.USER_ID = U.ID "
                    + " WHERE DBH.EXECUTIONTYPE LIKE 'Terminal%' ";

            if (userSite > 0) {
                query += " AND D.SITE_ID = ? ";
            }

            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {
                // The monitor id, monitor name and job history id are passed as 0, "" and 0,
                // because terminal rows are not read for them here.
                DeviceHistory history = new DeviceHistory(
                        resultSet.getInt("DBH.ID"),
                        resultSet.getInt("DBH.DEVICE_ID"),
                        0,
                        "",
                        0,
                        resultSet.getTimestamp("DBH.BEGINTIMESTAMP"),
                        resultSet.getTimestamp("DBH.ENDTIMESTAMP"),
                        resultSet.getString("DBH.EXECUTIONTYPE"),
                        resultSet.getString("DBH.STATUS"),
                        resultSet
                                .getString("DBH.STATUSREASON")
                                .replaceAll("[^a-zA-Z0-9 .,-\\;:/=+)(_!]+", ""),
                        resultSet.getInt("DBH.OPTION_ID"),
                        resultSet.getString("DBH.FILENAME"),
                        resultSet.getLong("DBH.FILESIZE"),
                        resultSet.getBoolean("DBH.ISENCRYPTED"),
                        resultSet.getString("DBH.INVENTORY"),
                        resultSet.getInt("DBH.IS_DIFFER"),
                        resultSet.getInt("DBH.NOT_FOR_STATISTICS"),
                        resultSet.getInt("DBH.IS_ARCHIVE"),
                        resultSet.getBoolean("DBH.IS_BASELINE"),
                        resultSet.getBoolean("DBH.IS_COMPARABLE"));

                history.setAgentID(resultSet.getInt("DBH.AGENT_ID"));
                history.setAgentDownloadStatus(resultSet.getInt("DBH.AGENT_DL_STATUS"));
                history.setAcknowledge(resultSet.getBoolean("DBH.ACKNOWLEDGE"));
                history.setComment(resultSet.getString("DBH.COMMENT"));

                history.setDEVICENAME(resultSet.getString("D.DEVICE_NAME"));
                history.setIp(resultSet.getString("D.HOST"));

                // When no user row joined, the id reads as 0 and the displayed name falls back to
                // "System".
                history.setUserId(resultSet.getInt("U.ID"));
                history.setUserName(resultSet.getString("U.NAME") != null
                        ? resultSet.getString("U.NAME")
                        : "System");

                result.add(history);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Same mapping as getAllTerminalHistories, but limited to the given history ids, newest first.
     */
    @Override
    public List<DeviceHistory> getTerminalHistoriesByIds(final int userSite,
                                                         final List<Integer> historyIds) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<DeviceHistory> result = new ArrayList<>();

        try {
            // The IN list starts with a literal 0, so it is never empty even for a null or empty
            // id list. Each non-null id is appended as integer text; for example, [12, null, 30]
            // gives "IN ( 0 , 12 , 30 )".
            String query = " SELECT * "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                    + " LEFT JOIN USERS AS U ON DBH.USER_ID = U.ID "
                    + " WHERE DBH.EXECUTIONTYPE LIKE 'Terminal%' AND DBH.ID IN ( 0 ";

            if (historyIds != null) {
                for (final Integer historyId : historyIds) {
                    if (historyId != null) {
                        query += " , " + historyId;
                    }
                }
            }

            query += " ) ";

            if (userSite > 0) {
                query += " AND D.SITE_ID = ? ";
            }

            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            // Because the ids are literal text, the site id, when used, is the only placeholder
            // and is bound at index 1.
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while(resultSet.next()) {
                DeviceHistory history = new DeviceHistory(
                        resultSet.getInt("DBH.ID"),
                        resultSet.getInt("DBH.DEVICE_ID"),
                        0,
                        "",
                        0,
                        resultSet.getTimestamp("DBH.BEGINTIMESTAMP"),
                        resultSet.getTimestamp("DBH.ENDTIMESTAMP"),
                        resultSet.getString("DBH.EXECUTIONTYPE"),
                        resultSet.getString("DBH.STATUS"),
                        resultSet
                                .getString("DBH.STATUSREASON")
                                .replaceAll("[^a-zA-Z0-9 .,-\\;:/=+)(_!]+", ""),
                        resultSet.getInt("DBH.OPTION_ID"),
                        resultSet.getString("DBH.FILENAME"),
                        resultSet.getLong("DBH.FILESIZE"),
                        resultSet.getBoolean("DBH.ISENCRYPTED"),
                        resultSet.getString("DBH.INVENTORY"),
                        resultSet.getInt("DBH.IS_DIFFER"),
                        resultSet.getInt("DBH.NOT_FOR_STATISTICS"),
                        resultSet.getInt("DBH.IS_ARCHIVE"),
                        resultSet.getBoolean("DBH.IS_BASELINE"),
                        resultSet.getBoolean("DBH.IS_COMPARABLE"));

                history.setAgentID(resultSet.getInt("DBH.AGENT_ID"));
                history.setAgentDownloadStatus(resultSet.getInt("DBH.AGENT_DL_STATUS"));
                history.setAcknowledge(resultSet.getBoolean("DBH.ACKNOWLEDGE"));
                history.setComment(resultSet.getString("DBH.COMMENT"));

                history.setDEVICENAME(resultSet.getString("D.DEVICE_NAME"));
                history.setIp(resultSet.getString("D.HOST"));

                history.setUserId(resultSet.getInt("U.ID"));
                // A missing user row again yields user id 0 and the name "System".
                history.setUserName(resultSet.getString("U.NAME") != null
                        ? resultSet.getString("U.NAME")
                        : "System");

                result.add(history);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }
    //endregion

}
