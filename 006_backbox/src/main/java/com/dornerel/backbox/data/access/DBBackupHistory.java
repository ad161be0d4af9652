/*
 * Reads and updates the device backup history records behind the dashboard counters and the
 * backup, monitor, task and compliance lookups. The counting methods sort devices into success,
 * suspect and failure buckets. The basis is the status of the last backup, a monitor or compliance
 * score, a configuration-change flag or whether a schedule exists. The lookup methods map history
 * rows into DeviceHistory objects. Database work runs on a connection from the injected DBManager,
 * handed back through its close method in a finally block. A positive site id narrows most queries
 * to one site. The filtered counters share two private helpers that name each bucket and pick the
 * placeholder bucket that goes first in the returned list.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceStatistics;
import com.dornerel.backbox.business.objects.DeviceStatusByGroup;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as a repository bean named "dbBackupHistory". It keeps no per-call
 * state; the two fields below are shared by every method.
 */
@Repository("dbBackupHistory")
public class DBBackupHistory implements IDBBackupHistory {

    /**
     * Shared logger. Most read methods log their generated SQL at debug level before running it,
     * so the final query text, including any appended site or type clauses, can be seen in the
     * log.
     */
    private final Logger logger = Logger.getLogger(DBReportManager.class.getName());

    /**
     * Injected by Spring. It supplies each connection and closes connection, statement and result
     * set together. Every method calls getConnection inside its try and close in finally, so a
     * connection is not held between calls.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Count the devices of each group by the status of their last backup
     *
     * @param siteId
     * @return List of count per group
     * @throws SQLException
     */
    @Override
    public List<DeviceStatusByGroup> getDeviceStatusByGroup(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        ArrayList<DeviceStatusByGroup> deviceStatusBygroupList = new ArrayList<DeviceStatusByGroup>();

        try {

            // The inner select picks, per device, the highest history ID among entries whose
            // execution type is none of the five excluded ones and whose NOT_FOR_STATISTICS is 0.
            // That ID is then joined back to read its STATUS. SUM over a comparison adds 1 for
            // each matching row. A device without such an entry joins a NULL status and adds to
            // none of the three sums.
            String strQUERY = " SELECT GROUP_ID, GROUP_NAME, SUM(DBH.STATUS='SUCCESS') AS SUCCESS, SUM(DBH.STATUS='FAILURE') AS FAILURE, SUM(DBH.STATUS='SUSPECT') AS SUSPECT "
                    + " FROM DEVICES AS D LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
                    + " LEFT JOIN (SELECT DEVICE_ID, MAX(ID) AS ID FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor'"
                    + " AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal'  AND NOT_FOR_STATISTICS = 0 GROUP BY DEVICE_ID) AS LAST_BACKUP ON D.DEVICE_ID = LAST_BACKUP.DEVICE_ID  LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LAST_BACKUP.ID = DBH.ID ";

            // The site condition is on the group's SITE_ID, so a device with no matching group row
            // has a NULL DG.SITE_ID and drops out when a site is given. The site id is an int
            // concatenated into the SQL, not bound as a parameter.
            if (siteId > 0) {
                strQUERY += " WHERE DG.SITE_ID = " + siteId;
            }

            // Grouping is by GROUP_ID, so all devices of one group become one row. Devices without
            // a group share the row whose GROUP_NAME is NULL.
            strQUERY += " GROUP BY GROUP_ID ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();

            // Each row becomes one DeviceStatusByGroup. If every device of a group lacks a counted
            // backup, the SUM columns are SQL NULL, which getInt reads as 0.
            while (resultSet.next()) {
                DeviceStatusByGroup tempDeviceStatus = new DeviceStatusByGroup();

                tempDeviceStatus.setGROUP_ID(resultSet.getInt("GROUP_ID"));
                // A NULL group name marks devices with no matching group row; that bucket is
                // labelled "Global".
                if (resultSet.getString("GROUP_NAME") == null) {
                    tempDeviceStatus.setGROUP_NAME("Global");
                } else {
                    tempDeviceStatus.setGROUP_NAME(resultSet.getString("GROUP_NAME"));
                }
                tempDeviceStatus.setSUCCESS(resultSet.getInt("SUCCESS"));
                tempDeviceStatus.setFAILURE(resultSet.getInt("FAILURE"));
                tempDeviceStatus.setSUSPECT(resultSet.getInt("SUSPECT"));

                deviceStatusBygroupList.add(tempDeviceStatus);
            }
        } finally {
            // Runs on success and on any SQLException. The exception itself is not caught here, so
            // it still reaches the caller after the resources are closed.
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceStatusBygroupList;
    }

    /**
     * Count the devices by the status of their last backup, grouped by the filter type
     *
     * @param siteId
     * @param filterType
     * @return List of count
     * @throws SQLException
     */
    @Override
    public List<DeviceStatistics> countDevicesByBackupStatus(int siteId, String filterType) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        ArrayList<DeviceStatistics> dmsList = new ArrayList<DeviceStatistics>();

        try {
            // Decide if query with group by or no grouping by
            String select = " SELECT SUM(STATUS='SUCCESS') AS SUCCESS, SUM(STATUS='FAILURE') AS FAILURE, SUM(STATUS='SUSPECT') AS SUSPECT";
            // Here the last backup is taken from the device's own LAST_BACKUP_ID column rather
            // than computed from the history table, so the exclusion rules of
            // getDeviceStatusByGroup do not apply.
            String from = " FROM DEVICES AS D  "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID ";
            // The WHERE keeps only rows whose joined status is one of the three final states.
            // Devices with no last backup, or with a still-running one, are therefore not counted
            // at all, unlike in countDevicesByStatus.
            String where = " WHERE (STATUS=\"SUCCESS\" OR STATUS=\"FAILURE\" OR STATUS=\"SUSPECT\") ";
            String group = " ";

            // Each filter adds one name column, its joins and a GROUP BY on that column's alias.
            // Any other value, including null, leaves group as a blank. The query then returns a
            // single aggregate row, which getIndexNameForFilteredResults names "All".
            if ("byType".equals(filterType)) {
                select += ", PT.NAME AS PRODUCT_TYPE_NAME";
                from += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                        + " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID ";
                group += "GROUP BY PRODUCT_TYPE_NAME";
            } else if ("byGroup".equals(filterType)) {
                select += ", GROUP_NAME ";
                from += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
                group += "GROUP BY GROUP_NAME";
            } else if ("bySite".equals(filterType)) {
                select += ", S.NAME AS SITE_NAME";
                from += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
                group += "GROUP BY SITE_NAME";
            }

            // Only one placeholder can exist, so the site id is always parameter 1. The matching
            // setInt below uses the same siteId > 0 test, and the two tests must stay in step.
            if (siteId > 0) {
                where += "AND D.SITE_ID=? ";
            }

            logger.debug(select + from + where + group);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(select + from + where + group);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            int successfulDevices = 0;
            int failedDevices = 0;
            int suspectDevices = 0;

            String typeName = "";
            String groupName = "";
            String siteName = "";

            resultSet = preparedStatement.executeQuery();

            //MUST USE TREEMAP TO KEEP ITEMS SORTED
            Map<String, DeviceStatistics> map = new TreeMap<String, DeviceStatistics>();
            DeviceStatistics statisticsFromMap;
            DeviceStatistics noNameStatistics;
            String indexName;
            String noName;

            // The TreeMap orders bucket names by String natural order, which is case-sensitive:
            // "Zeta" sorts before "alpha". Its values later form the tail of the returned list in
            // that order.
            while (resultSet.next()) {

                //populate the resultset fields
                successfulDevices = resultSet.getInt("SUCCESS");
                failedDevices = resultSet.getInt("FAILURE");
                suspectDevices = resultSet.getInt("SUSPECT");

                // The bucket name comes from the column added for the chosen filter. A NULL name
                // becomes the placeholder that getNoNameForFilteredResults also returns.
                indexName = getIndexNameForFilteredResults(filterType, resultSet);

                // Gets or creates the bucket for this name, so each name has one DeviceStatistics
                // in the map.
                statisticsFromMap = map.get(indexName);

                if (statisticsFromMap == null) {
                    statisticsFromMap = new DeviceStatistics();
                    statisticsFromMap.setName(indexName);
                    map.put(indexName, statisticsFromMap);
                }

                // The counts are set, not added. With SQL grouping there is one row per name, so
                // each bucket receives the sums of its own row. A second row mapping to the same
                // bucket would replace the first.
                statisticsFromMap.setSuccessDevices(successfulDevices);
                statisticsFromMap.setFailureDevices(failedDevices);
                statisticsFromMap.setSuspectDevices(suspectDevices);

                //the entry of items without a name is taken out of the TREEMAP
                //and put at the head of the list
                noName = getNoNameForFilteredResults(filterType);
                // The check runs after every row. As soon as the placeholder bucket exists, it is
                // removed from the map and appended to the list, which is still empty of named
                // buckets at this point. Example with byGroup rows "B", NULL, "A": list = [None],
                // map = {A, B}. After the loop, A and B are appended to give [None, A, B].
                noNameStatistics = map.get(noName);
                if (noNameStatistics != null) {
                    map.remove(noName);
                    dmsList.add(noNameStatistics);
                }

            }

            //append all values from the MAP back into a list
            dmsList.addAll(map.values());

        } catch (Exception e) {
            // Any failure, SQL or otherwise, is logged and the list built so far is returned.
            // Callers do not see the SQLException the signature declares, and the list may hold
            // only the placeholder bucket or be empty.
            logger.error("Error in countDevicesByBackupStatus ", e);
            return dmsList;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dmsList;
    }

    /**
     * Count the devices by the status of their last backup
     *
     * @param siteId
     * @param fromTableString
     * @return DeviceStatistics
     * @throws SQLException
     */
    @Override
    public DeviceStatistics countDevicesByStatus(int siteId, String fromTableString) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceStatistics dss = new DeviceStatistics();

        try {
            // Same last-backup selection as getDeviceStatusByGroup, plus a rule that the counted
            // entry has no status or a final one, so running entries are never picked. Grouping by
            // STATUS yields at most one row per final status plus one NULL row for devices with no
            // qualifying backup.
            String strQUERY = " SELECT COUNT(*) AS RESULT, STATUS "
                    + " FROM DEVICES AS D "
                    + " LEFT JOIN (SELECT DEVICE_ID, MAX(ID) AS ID FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor'"
                    + " AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal'  AND NOT_FOR_STATISTICS=0"
                    + " AND (STATUS IS NULL OR STATUS IN ('SUCCESS','FAILURE','SUSPECT')) GROUP BY DEVICE_ID) AS LAST_BACKUP ON D.DEVICE_ID = LAST_BACKUP.DEVICE_ID "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LAST_BACKUP.ID = DBH.ID ";

            // The site id is concatenated into the SQL as an int, and the WHERE applies to the
            // device's own SITE_ID.
            if (siteId > 0) {
                strQUERY += " WHERE D.SITE_ID = " + siteId;
            }

            strQUERY += " GROUP BY STATUS ";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();

            // Column 1 is the count and column 2 the status. FAILURE and NULL rows are both added
            // onto the failure total. Example: 3 devices whose last backup failed plus 2 with no
            // counted backup give failureDevices = 5. SUCCESS and SUSPECT appear once each and are
            // simply set.
            while (resultSet.next()) {
                //Failure and No backups will be considered failure

                if ("FAILURE".equals(resultSet.getString(2))) {
                    dss.setFailureDevices(dss.getFailureDevices() + resultSet.getInt(1));
                }

                if ("SUSPECT".equals(resultSet.getString(2))) {
                    dss.setSuspectDevices(resultSet.getInt(1));
                }

                if ("SUCCESS".equals(resultSet.getString(2))) {
                    dss.setSuccessDevices(resultSet.getInt(1));
                }

                // A NULL status is how a device with no qualifying backup shows up, because the
                // LEFT JOINs leave DBH.STATUS empty for it.
                if (resultSet.getString(2) == null) {
                    dss.setFailureDevices(dss.getFailureDevices() + resultSet.getInt(1));
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dss;
    }

    /**
     * Count the number of monitor entries for each monitor status
     *
     * @param siteId
     * @param filterType
     * @return List of count
     * @throws SQLException
     */
    @Override
    public List<DeviceStatistics> countDevicesByMonitorStatus(int siteId, String filterType) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        ArrayList<DeviceStatistics> dmsList = new ArrayList<DeviceStatistics>();

        try {
            // Decide if query with group by or no grouping by
            String select = " SELECT D.DEVICE_ID, MONITOR_STATUS";
            String from = " FROM DEVICES AS D ";
            // Devices that never got a monitor score are left out entirely, not counted as
            // failures.
            String where = " WHERE MONITOR_STATUS IS NOT NULL ";

            if ("byType".equals(filterType)) {
                select += ", PT.NAME AS PRODUCT_TYPE_NAME";
                from += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                        + " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID ";
            } else if ("byGroup".equals(filterType)) {
                select += ", GROUP_NAME ";
                from += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
            } else if ("bySite".equals(filterType)) {
                select += ", S.NAME AS SITE_NAME";
                from += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
            }

            // When present, the site placeholder is the only one, so it is bound as parameter 1.
            if (siteId > 0) {
                where += " AND D.SITE_ID = ? ";
            }

            logger.debug(select + from + where);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(select + from + where);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            //MUST USE TREEMAP TO KEEP ITEMS SORTED
            Map<String, DeviceStatistics> map = new TreeMap<String, DeviceStatistics>();
            DeviceStatistics statisticsFromMap;
            DeviceStatistics noNameStatistics;
            String indexName;
            String noName;

            // Builds the buckets as in countDevicesByBackupStatus. Here each device increments a
            // counter on its bucket instead of setting totals.
            while (resultSet.next()) {

                //populate the resultset fields
                indexName = getIndexNameForFilteredResults(filterType, resultSet);

                statisticsFromMap = map.get(indexName);

                if (statisticsFromMap == null) {
                    statisticsFromMap = new DeviceStatistics();
                    statisticsFromMap.setName(indexName);
                    map.put(indexName, statisticsFromMap);
                }

                // Score 100 is success, 66 to 99 is suspect, and 65 or below is failure. Example:
                // 80 becomes suspect and 65 becomes failure. A value getInt cannot convert throws,
                // and the catch counts that device as a failure, so one bad value does not abort
                // the whole count.
                try {
                    //if the monitor status is perfect set to success
                    if (resultSet.getInt("MONITOR_STATUS") == 100) {
                        statisticsFromMap.setSuccessDevices(statisticsFromMap.getSuccessDevices() + 1);
                    } else //score above the faliure threashold
                    if (resultSet.getInt("MONITOR_STATUS") > 65) {
                        statisticsFromMap.setSuspectDevices(statisticsFromMap.getSuspectDevices() + 1);
                    } else //assume failure
                    {
                        statisticsFromMap.setFailureDevices(statisticsFromMap.getFailureDevices() + 1);
                    }
                } catch (Exception e) {
                    //assume failure
                    statisticsFromMap.setFailureDevices(statisticsFromMap.getFailureDevices() + 1);
                }

            }

            //the entry of items without a name is taken out of the TREEMAP
            //and put at the head of the list
            noName = getNoNameForFilteredResults(filterType);
            // Here the placeholder bucket is moved to the head once, after all rows are read,
            // rather than after every row.
            noNameStatistics = map.get(noName);

            if (noNameStatistics != null) {
                map.remove(noName);
                dmsList.add(noNameStatistics);
            }

            //append all values from the MAP back into a list
            dmsList.addAll(map.values());

        } catch (Exception e) {
            // Errors are logged and the list so far is returned. Because the list is filled only
            // after the loop, a failure during the query or loop yields an empty list.
            logger.error("Error in countDevicesByMonitorStatus ", e);
            return dmsList;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dmsList;
    }

    /**
     * Count the number of devices for each compliance status
     *
     * @param siteId
     * @param filterType
     * @return List of count
     * @throws SQLException
     */
    @Override
    public List<DeviceStatistics> countDevicesByComplianceStatus(int siteId, String filterType) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        ArrayList<DeviceStatistics> dmsList = new ArrayList<DeviceStatistics>();

        try {
            // Decide if query with group by or no grouping by
            String select = " SELECT D.DEVICE_ID, COMPLIANCE_STATUS";
            String from = " FROM DEVICES AS D ";
            String where = " WHERE COMPLIANCE_STATUS IS NOT NULL ";

            if ("byType".equals(filterType)) {
                select += ", PT.NAME AS PRODUCT_TYPE_NAME";
                from += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                        + " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID ";
            } else if ("byGroup".equals(filterType)) {
                select += ", GROUP_NAME ";
                from += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
            } else if ("bySite".equals(filterType)) {
                select += ", S.NAME AS SITE_NAME";
                from += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
            }

            // The optional site clause adds the only placeholder, bound as parameter 1 further
            // down.
            if (siteId > 0) {
                where += " AND D.SITE_ID = ? ";
            }

            logger.debug(select + from + where);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(select + from + where);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            //MUST USE TREEMAP TO KEEP ITEMS SORTED
            Map<String, DeviceStatistics> map = new TreeMap<String, DeviceStatistics>();
            DeviceStatistics statisticsFromMap;
            DeviceStatistics noNameStatistics;
            String indexName;
            String noName;

            while (resultSet.next()) {

                //populate the resultset fields
                indexName = getIndexNameForFilteredResults(filterType, resultSet);

                statisticsFromMap = map.get(indexName);

                if (statisticsFromMap == null) {
                    statisticsFromMap = new DeviceStatistics();
                    statisticsFromMap.setName(indexName);
                    map.put(indexName, statisticsFromMap);
                }

                // Only the exact strings SUCCESS, SUSPECT and FAILURE increment a counter. Any
                // other text still creates the bucket through the code above but leaves its counts
                // unchanged, so it can appear in the result with zeros. NULL cannot reach the
                // switch because the WHERE filters it out.
                switch (resultSet.getString("COMPLIANCE_STATUS")) {
                    case "SUCCESS":
                        statisticsFromMap.setSuccessDevices(statisticsFromMap.getSuccessDevices() + 1);
                        break;
                    case "SUSPECT":
                        statisticsFromMap.setSuspectDevices(statisticsFromMap.getSuspectDevices() + 1);
                        break;
                    case "FAILURE":
                        statisticsFromMap.setFailureDevices(statisticsFromMap.getFailureDevices() + 1);
                        break;
                }

            }

            //the entry of items without a name is taken out of the TREEMAP
            //and put at the head of the list
            noName = getNoNameForFilteredResults(filterType);
            noNameStatistics = map.get(noName);

            if (noNameStatistics != null) {
                map.remove(noName);
                dmsList.add(noNameStatistics);
            }

            //append all values from the MAP back into a list
            dmsList.addAll(map.values());

        } catch (Exception e) {
            // As in the monitor counter, failures are logged and an empty list is returned when
            // the loop had not finished.
            logger.error("Error in countDevicesByMonitorStatus ", e);
            return dmsList;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dmsList;
    }

    /**
     * Count all devices by their compliance score
     *
     * @param siteId
     * @return List of count
     * @throws SQLException
     */
    @Override
    public List<DeviceStatistics> countAllDevicesByComplianceStatus(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int resultPercentage;

        ArrayList<DeviceStatistics> dmsList = new ArrayList<DeviceStatistics>();
        DeviceStatistics results = new DeviceStatistics();

        try {
            // Reads every device, or only those of the given site, and sorts the numeric
            // compliance scores into a single DeviceStatistics with no per-name buckets.
            String query = " SELECT DEVICE_ID, COMPLIANCE_STATUS FROM DEVICES ";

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

            while (resultSet.next()) {

                // Reset per row. A row that fails parsing is skipped by the continue, so the reset
                // value never reaches a bucket.
                resultPercentage = 0;

                // Integer.parseInt throws for NULL, empty or non-numeric text, and for values like
                // "85.5". Such devices are skipped rather than counted as failures, unlike in
                // countDevicesByMonitorStatus.
                try {
                    //the score must be a number
                    resultPercentage = Integer.parseInt(resultSet.getString("COMPLIANCE_STATUS"));
                } catch (Exception e) {
                    //not a number, skip this device
                    continue;
                }

                //compliance scores are saved as precentages, so add results into the correct category
                if (resultPercentage == 100) {
                    results.setSuccessDevices(results.getSuccessDevices() + 1);
                } else if (resultPercentage > 65) {
                    // Scores 66 to 99 count as suspect; 100 was handled above.
                    results.setSuspectDevices(results.getSuspectDevices() + 1);
                } else {
                    // Any score of 65 or below lands here, including negative numbers.
                    results.setFailureDevices(results.getFailureDevices() + 1);
                }

            }
        } catch (Exception e) {
            // Errors are logged and not rethrown. The counts gathered before the failure are still
            // returned through the check below.
            logger.error("Error in countAllDevicesByComplianceStatus: ", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        //ensure that the list does not contain empty values
        if ((results.getSuccessDevices() + results.getSuspectDevices() + results.getFailureDevices()) > 0) {
            // The list has at most one element and is empty when no device had a numeric score, so
            // callers can test for emptiness instead of three zeros.
            dmsList.add(results);
        }

        return dmsList;
    }

    /**
     * Looks up the job-run ID of one history entry. It returns 0 when the entry does not exist or
     * its BACKUP_JOB_HISTORY_ID is NULL, since getInt reads NULL as 0.
     */
    @Override
    public int getBackupJobHistoryIdForDeviceHistoryId(int historyId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        int result = 0;

        String query = " SELECT BACKUP_JOB_HISTORY_ID FROM DEVICE_BACKUP_HISTORY WHERE ID = ? ";

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, historyId);

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = resultSet.getInt("BACKUP_JOB_HISTORY_ID");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Count the devices by whether the configuration of their last backup changed
     *
     * @param siteId
     * @param filterType
     * @return DeviceStatistics
     * @throws SQLException
     */
    @Override
    public DeviceStatistics countDevicesByConfigurationStatus(int siteId, String filterType) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceStatistics dss = new DeviceStatistics();

        try {
            // IS_DIFFER values that count as changed for each comparison
            int[] toPreviousOptions = new int[]{1, 3, 5, 7};

            // In the three arrays, values 0 to 7 fall into the previous list when bit 1 is set,
            // the baseline list when bit 2 is set and the startup list when bit 4 is set. One
            // IS_DIFFER value can therefore count as changed for several comparisons.
            int[] toBaselineChanges = new int[]{2, 3, 6, 7};

            int[] toStartupOptions = new int[]{4, 5, 6, 7};

            //asign filter options
            int[] filterTypeOptions;

            // filterType must not be null, because equals is called on it. Any other value falls
            // back to the previous comparison.
            if (filterType.equals("previous")) {
                filterTypeOptions = toPreviousOptions;
            } else if (filterType.equals("startup")) {
                filterTypeOptions = toStartupOptions;
            } else if (filterType.equals("baseline")) {
                filterTypeOptions = toBaselineChanges;
            } else {
                filterTypeOptions = toPreviousOptions;
            }

            int notChanged = 0;
            int changed = 0;
            int noSuccessfulBackups = 0;
            int isDiffer;

            // Uses each device's LAST_BACKUP_ID directly. A device with no last backup still
            // returns a row, with NULL IS_DIFFER and STATUS.
            String query = " SELECT D.DEVICE_ID, D.LAST_BACKUP_ID, IS_DIFFER, STATUS "
                    + " FROM DEVICES AS D "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID ";

            if (siteId > 0) {
                query += " WHERE D.SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                //populate the resultset fields
                isDiffer = resultSet.getInt("IS_DIFFER");

                // wasNull is evaluated before getString, so it refers to IS_DIFFER. Devices with
                // no joined entry or a NULL flag, and devices whose last backup did not succeed
                // (SUSPECT included), are counted as having no successful backup.
                if (resultSet.wasNull() || !"SUCCESS".equalsIgnoreCase(resultSet.getString("STATUS"))) {
                    noSuccessfulBackups++;
                    continue;
                }

                //If the value was updated, setup the correct changes and success
                if (isDiffer == filterTypeOptions[0]
                        || isDiffer == filterTypeOptions[1]
                        || isDiffer == filterTypeOptions[2]
                        || isDiffer == filterTypeOptions[3]) {
                    // Example: IS_DIFFER 3 with filter "previous" matches options[1] and counts as
                    // changed; with "startup" it matches none of 4, 5, 6, 7 and counts as not
                    // changed. A value of 0 is never in any array and always counts as not
                    // changed.
                    changed++;
                } else {
                    notChanged++;
                }
            }

            // The generic buckets are reused. Success holds unchanged devices, suspect holds
            // changed ones and failure holds devices with no successful last backup.
            dss.setSuccessDevices(notChanged);
            dss.setSuspectDevices(changed);
            dss.setFailureDevices(noSuccessfulBackups);

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dss;
    }

    /**
     * Count the number of scheduled backups
     *
     * @param siteId
     * @return DeviceStatistics
     * @throws SQLException
     */
    @Override
    public DeviceStatistics countScheduledDevices(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceStatistics dss = new DeviceStatistics();

        // Counts, per ITEM_ID, the scheduled BACKUP jobs in which the item appears with ITEM_TYPE
        // 0. The outer query joins these counts to DEVICE_ID.
        String deviceCount = "SELECT ITEM_ID, COUNT(IIBJ.BACKUP_JOB_ID) AS DEVICE_SCHEDULES "
                + "FROM ITEMS_IN_BACKUP_JOBS AS IIBJ "
                + "LEFT JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
                + "WHERE ITEM_TYPE = 0 AND SCHEDULE_ID IS NOT NULL AND TYPE = 'BACKUP' "
                + "GROUP BY ITEM_ID";
        // Same count for ITEM_TYPE 1 rows, which the outer query joins to the device's GROUP_ID,
        // so a device inherits its group's schedules.
        String groupCount = "SELECT ITEM_ID, COUNT(IIBJ.BACKUP_JOB_ID) AS GROUP_SCHEDULES "
                + "FROM ITEMS_IN_BACKUP_JOBS AS IIBJ "
                + "LEFT JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
                + "WHERE ITEM_TYPE = 1 AND SCHEDULE_ID IS NOT NULL AND TYPE = 'BACKUP' "
                + "GROUP BY ITEM_ID";

        try {
            // One row per device. A device with no schedules of either kind gets NULL for both
            // counts.
            String query = " SELECT D.DEVICE_ID, GROUP_ID, D.SITE_ID, DEVICE_SCHEDULES, GROUP_SCHEDULES "
                    + " FROM DEVICES AS D "
                    + " LEFT JOIN (" + deviceCount + ") AS DEVICE_COUNT ON D.DEVICE_ID = DEVICE_COUNT.ITEM_ID "
                    + " LEFT JOIN (" + groupCount + ") AS GROUP_COUNT ON D.GROUP_ID = GROUP_COUNT.ITEM_ID ";

            if (siteId > 0) {
                query += " WHERE D.SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            int scheduledDevices = 0;
            int unscheduledDevices = 0;

            // getInt reads NULL as 0, so a device is scheduled when it appears in at least one
            // scheduled job itself or through its group. Example: 0 own jobs and 2 group jobs make
            // it scheduled.
            while (resultSet.next()) {
                //populate the resultset fields
                if ((resultSet.getInt("DEVICE_SCHEDULES") + resultSet.getInt("GROUP_SCHEDULES")) > 0) {
                    scheduledDevices++;
                } else {
                    unscheduledDevices++;
                }
            }

            // Success holds scheduled devices and suspect holds unscheduled ones. The failure
            // count is left at whatever a new DeviceStatistics starts with.
            dss.setSuccessDevices(scheduledDevices);
            dss.setSuspectDevices(unscheduledDevices);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dss;
    }

    /**
     * Lists the history entries of one agent that are still in a non-final state, of any execution
     * type, mapped with the 17-argument DeviceHistory constructor.
     */
    @Override
    public List<DeviceHistory> SelectAllRunningDevicesOnAgent(int agentID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {

            // The four statuses here are the in-progress states; final states are excluded.
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_DIFFER , NOT_FOR_STATISTICS, IS_ARCHIVE FROM DEVICE_BACKUP_HISTORY WHERE AGENT_ID=? AND STATUS IN('PENDING','ENQUEUED','STARTED','RUNNING') ";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, agentID);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));

                allDeviceHistory.add(deviceHistory);
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return allDeviceHistory;
    }

    /**
     * Counts history entries with the given status, optionally for one site and optionally leaving
     * out Monitor entries. It returns 0 if the count row is somehow absent.
     */
    @Override
    public int countByStatus(int siteId, String status, boolean excludeMonitors) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        int result = 0;

        try {

            String query = " SELECT COUNT(*) AS COUNT FROM DEVICE_BACKUP_HISTORY AS DBH ";

            //If siteId is set, use it to limit the commands
            if (siteId > 0) {
                // The DEVICES join is only needed to reach SITE_ID, so it is added only when
                // filtering by site. The WHERE keyword is then used up here.
                query += " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID WHERE SITE_ID = ? ";
            }

            // Chooses AND or WHERE depending on whether the site clause already opened the WHERE.
            // Example with siteId 4: "... WHERE SITE_ID = ? AND STATUS = ?", with siteId 0: "...
            // WHERE STATUS = ?".
            query += (siteId > 0 ? " AND " : " WHERE ") + " STATUS = ? ";

            //is the is excluding the monitor
            if (excludeMonitors) {
                query += " AND EXECUTIONTYPE <> 'Monitor' ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            //scope the params
            int paramIndex = 1;

            //If the site id is set, add it in to params
            if (siteId > 0) {
                // The post-increment moves the status to parameter 2 only when the site took
                // parameter 1. This keeps the binding order the same as the clause order built
                // above.
                preparedStatement.setInt(paramIndex++, siteId);
            }

            preparedStatement.setString(paramIndex, status);

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = resultSet.getInt("COUNT");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Finds the nearest earlier finished backup of the device before the given history ID, or null
     * when none exists. Earlier means a smaller ID, not an earlier timestamp.
     */
    @Override
    public DeviceHistory selectPreviousSuccessfulBackup(int device_id, int currentBuckupHistoryID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory result = null;

        try {

            // Only entries whose execution type contains one of the four LIKE patterns count, with
            // NOT_FOR_STATISTICS 0 and a status of SUCCESS or SUSPECT. ORDER BY ID DESC LIMIT 1
            // picks the closest one below the current ID.
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, IS_DIFFER, NOT_FOR_STATISTICS, IS_ARCHIVE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID = ? AND ID < ? AND ( EXECUTIONTYPE LIKE '%Manual%' OR EXECUTIONTYPE LIKE '%BACKUP%' OR EXECUTIONTYPE LIKE '%Syslog%' OR EXECUTIONTYPE LIKE '%SNMP%' ) AND NOT_FOR_STATISTICS = 0 AND STATUS IN('SUCCESS','SUSPECT') ORDER BY ID DESC LIMIT 1";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, device_id);
            // Parameter 2 is an exclusive upper bound, so the current entry itself is never
            // returned.
            preparedStatement.setInt(2, currentBuckupHistoryID);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return result;
    }

    /**
     * Returns the newest SUCCESS or SUSPECT entry of the device by ID, using the same exclusion
     * list as the statistics queries, or null when there is none.
     */
    @Override
    public DeviceHistory selectLastSuccessfulBackup(int device_id) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory result = null;

        try {

            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY , IS_DIFFER , NOT_FOR_STATISTICS, IS_ARCHIVE FROM DEVICE_BACKUP_HISTORY WHERE "
                    + " DEVICE_ID=? AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor'"
                    + " AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal'  AND NOT_FOR_STATISTICS=0 AND STATUS IN ('SUCCESS','SUSPECT') ORDER BY ID DESC LIMIT 1";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, device_id);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return result;
    }

    /**
     * Returns the entry of the same monitor with the largest ID below the current one, whatever
     * its status or type, or null if none exists.
     */
    @Override
    public DeviceHistory selectPreviousMonitor(int monitorID, int currentBuckupHistoryID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory result = null;

        try {

            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY , IS_DIFFER , NOT_FOR_STATISTICS, IS_ARCHIVE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_MONITOR_ID=? AND ID<? ORDER BY ID DESC LIMIT 1";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, monitorID);
            preparedStatement.setInt(2, currentBuckupHistoryID);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                result = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return result;
    }

    /**
     * Lists in-progress entries of every type except Task, Monitor and Compliance, each with its
     * agent ID.
     */
    @Override
    public List<DeviceHistory> SelectAllRunningBackups() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {

            // filter the running backups (excluding tasks, monitors and compliances) from device backup history table
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,AGENT_ID, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_ARCHIVE, NOT_FOR_STATISTICS, IS_DIFFER  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE <> 'Task' AND EXECUTIONTYPE <> 'Monitor' AND EXECUTIONTYPE <> 'Compliance' AND STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING')";
            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
                // The constructor has no agent argument, so AGENT_ID, which this query selects, is
                // set afterwards.
                deviceHistory.setAgentID(resultSet.getInt("AGENT_ID"));
                allDeviceHistory.add(deviceHistory);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown; the caller gets the entries read so far,
            // possibly none.
            logger.error("", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return allDeviceHistory;
    }

    /**
     * Lists in-progress Task entries with their agent IDs. Errors are logged and the list built so
     * far is returned.
     */
    @Override
    public List<DeviceHistory> SelectAllRunningTasks() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {

            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,AGENT_ID, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_ARCHIVE, NOT_FOR_STATISTICS, IS_DIFFER  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE = 'Task' AND (STATUS='PENDING' OR STATUS='ENQUEUED' OR STATUS='STARTED' OR STATUS='RUNNING')";
            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
                deviceHistory.setAgentID(resultSet.getInt("AGENT_ID"));
                allDeviceHistory.add(deviceHistory);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return allDeviceHistory;
    }

    /**
     * Lists in-progress Compliance entries with their agent IDs. Unlike the backup and task
     * variants, an SQLException propagates to the caller.
     */
    @Override
    public List<DeviceHistory> SelectAllRunningCompliances() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,AGENT_ID, ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_ARCHIVE, NOT_FOR_STATISTICS, IS_DIFFER  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE = 'Compliance' AND STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING')";
            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"));
                deviceHistory.setAgentID(resultSet.getInt("AGENT_ID"));
                allDeviceHistory.add(deviceHistory);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return allDeviceHistory;
    }

    /**
     * Returns the device's most recently finished SUCCESS entry of any type except Task, or null.
     * Ordering is by ENDTIMESTAMP, not by ID.
     */
    @Override
    public DeviceHistory SelectLastGoodBackup(int device_id) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory deviceHistory = null;

        try {

            // This query selects fewer columns than the others, so the 15-argument constructor is
            // used and IS_DIFFER and NOT_FOR_STATISTICS are not loaded.
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_ARCHIVE  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND EXECUTIONTYPE<> 'Task' AND STATUS='SUCCESS' ORDER BY ENDTIMESTAMP DESC LIMIT 1";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, device_id);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_ARCHIVE"));
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return deviceHistory;
    }

    /**
     * Returns the device's most recently started entry, optionally of one job type, or null when
     * it has none.
     */
    @Override
    public DeviceHistory SelectLastBackup(int device_id, JobTypeEnum jobType) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory deviceHistory = null;

        try {
            // A null jobType or ALL adds no type filter. Otherwise the enum constant's name is
            // lowercased and compared with LOWER(EXECUTIONTYPE), so the match ignores case on both
            // sides. The name comes from the enum, not from user text.
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED , INVENTORY, IS_ARCHIVE  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? "
                    + ((jobType != null && jobType != JobTypeEnum.ALL) ? (" AND LOWER(EXECUTIONTYPE) = '" + jobType.name().toLowerCase() + "'") : "")
                    + " ORDER BY BEGINTIMESTAMP DESC LIMIT 1";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, device_id);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_ARCHIVE"));
            }
        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return deviceHistory;
    }

    /**
     * Loads one entry by ID with its agent, download status and NOT_FOR_STATISTICS flag. It
     * returns null when the ID does not exist or belongs to another site.
     */
    @Override
    public DeviceHistory SelectByID(int siteId, long id) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory deviceHistory = null;

        try {

            String strQUERY = "SELECT ID, DBH.DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, DBH.IS_ARCHIVE, DBH.AGENT_ID, AGENT_DL_STATUS, NOT_FOR_STATISTICS FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + "LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID WHERE ID=?";

            // filter the backups by Site_id
            if (siteId > 0) {
                // With a site filter, the SITE_ID comes from the joined device. An entry whose
                // device row is missing has a NULL SITE_ID and is then not found.
                strQUERY += " AND SITE_ID=? ";
            }

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setLong(1, id);

            // filter the backups by Site_id
            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("DBH.IS_ARCHIVE"));
                // These three values are not constructor arguments and are copied from the same
                // row after construction.
                deviceHistory.setAgentID(resultSet.getInt("AGENT_ID"));
                deviceHistory.setAgentDownloadStatus(resultSet.getInt("AGENT_DL_STATUS"));
                deviceHistory.setNotForStatistics(resultSet.getInt("NOT_FOR_STATISTICS"));
            }

        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
        return deviceHistory;
    }

    /**
     * Overwrites status, reason, file size, file name and NOT_FOR_STATISTICS of one entry. An
     * unknown ID updates nothing and raises no error.
     */
    @Override
    public void updateMHistoryStatus(int deviceHistoryID, long fileSize, String status, String statusReason, String fileName, int notForStatistics) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {

            String query = " UPDATE DEVICE_BACKUP_HISTORY SET STATUS=?, STATUSREASON=?, FILESIZE=?, FILENAME=?, NOT_FOR_STATISTICS=? WHERE ID=? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, status);
            preparedStatement.setString(2, statusReason);
            preparedStatement.setLong(3, fileSize);
            preparedStatement.setString(4, fileName);
            // Parameters are matched by index, not by call order. Binding 6 before 5 still puts
            // the ID into the WHERE and the flag into the SET list.
            preparedStatement.setInt(6, deviceHistoryID);
            preparedStatement.setInt(5, notForStatistics);
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Stores the boolean as 1 or 0 in IS_ARCHIVE of one entry.
     */
    @Override
    public void updateRetention(boolean isIgnored, int backupId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE DEVICE_BACKUP_HISTORY SET IS_ARCHIVE=? WHERE ID=?", Statement.RETURN_GENERATED_KEYS);
            if (isIgnored) {
                preparedStatement.setInt(1, 1);
            } else {
                preparedStatement.setInt(1, 0);
            }
            preparedStatement.setInt(2, backupId);
            preparedStatement.executeUpdate();

        } catch (Exception e) {
            // Errors are logged and rethrown.
            logger.error("", e);
            // Rethrowing the caught Exception compiles under the SQLException signature because
            // only SQLException or unchecked exceptions can come from the try block.
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Stores the agent download status code of one entry exactly as given.
     */
    @Override
    public void updateAgentDownloadStatus(int backupHistoryID, int downloadStatus) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE  DEVICE_BACKUP_HISTORY SET AGENT_DL_STATUS=? WHERE ID=?", Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setInt(1, downloadStatus);
            preparedStatement.setInt(2, backupHistoryID);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Stores the IS_DIFFER value that countDevicesByConfigurationStatus later tests against its
     * option arrays.
     */
    @Override
    public void updateIsDiffer(int backupHistoryID, int isDiffer) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE  DEVICE_BACKUP_HISTORY SET IS_DIFFER=? WHERE ID=?", Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setInt(1, isDiffer);
            preparedStatement.setInt(2, backupHistoryID);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Inserts one checksum row per file name for a history entry, all in a single multi-row
     * INSERT.
     */
    @Override
    public void updateSHA256Map(int backupHistoryID, Map<String, String> sha256map) throws SQLException {
        // An empty or null map returns before any connection is taken, so nothing is written.
        if (sha256map == null || sha256map.size() == 0) {
            return;
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {

            String query = " INSERT INTO FILE_SHA256_CHECKSUM VALUES ";

            // Adds one "(?,?,?) ," group per non-empty key. Example: two valid keys give "...
            // VALUES  (?,?,?) , (?,?,?) ,".
            for (String key : sha256map.keySet()) {
                if (key != null && !key.equals("")) {
                    query += " (?,?,?) ,";
                }
            }
            // Drops the final character, the trailing comma of the last group.
            query = query.substring(0, query.length() - 1);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            int parameterIndex = 1;
            // Walks the same key set with the same skip rule, so the parameters follow the
            // placeholder groups. Each row binds history ID, file name and checksum, three
            // parameters per key: two keys use indices 1 to 6.
            for (String key : sha256map.keySet()) {
                if (key != null && !key.equals("")) {
                    preparedStatement.setInt(parameterIndex++, backupHistoryID);
                    preparedStatement.setString(parameterIndex++, key);
                    preparedStatement.setString(parameterIndex++, sha256map.get(key));
                }
            }

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

    }

    /**
     * Returns every file name and checksum stored for the entry; an unknown ID gives an empty map.
     * If one file name appears twice, the later row wins.
     */
    @Override
    public HashMap<String, String> getSHA256map(int backupHistoryID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        ResultSet resultSet = null;

        try {

            String query = " SELECT * FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID = ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, backupHistoryID);

            resultSet = preparedStatement.executeQuery();

            HashMap<String, String> filesMap = new HashMap<>();

            while (resultSet.next()) {
                filesMap.put(resultSet.getString("FILE_NAME"), resultSet.getString("SHA256"));
            }

            return filesMap;

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

    }

    /**
     * Writes the boolean into IS_COMPARABLE of one entry. SelectAllByDeviceIdAndSite only returns
     * entries where this is 1.
     */
    @Override
    public void updateIsComparable(int backupHistoryID, boolean isComparable) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE  DEVICE_BACKUP_HISTORY SET IS_COMPARABLE=? WHERE ID=?", Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setBoolean(1, isComparable);
            preparedStatement.setInt(2, backupHistoryID);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Writes the boolean into IS_RESTORABLE of one entry.
     */
    @Override
    public void updateIsRestorable(int backupHistoryID, boolean isRestorable) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE DEVICE_BACKUP_HISTORY SET IS_RESTORABLE=? WHERE ID=?",
                    Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setBoolean(1, isRestorable);
            preparedStatement.setInt(2, backupHistoryID);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Makes the given entry the device's baseline. All of the device's entries are cleared first,
     * then IS_BASELINE is set to 1 on this ID.
     */
    @Override
    public void setComparableFlagTrue(int deviceId, int backupHistoryID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();
            // disableBaseLine opens and closes its own connection, so the clear and the set are
            // two separate statements, not one transaction.
            disableBaseLine(deviceId);
            preparedStatement = connection.prepareStatement("UPDATE  DEVICE_BACKUP_HISTORY SET IS_BASELINE=1 WHERE ID=?");
            preparedStatement.setInt(1, backupHistoryID);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Returns true only when the entry exists for that device and its IS_BASELINE is 1. A missing
     * entry or any other value gives false.
     */
    @Override
    public boolean isBaseLine(int deviceId, int backupHistoryID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int comparable = 0;
        try {

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("SELECT IS_BASELINE FROM backboxV3.DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND ID=?");
            preparedStatement.setInt(1, deviceId);
            preparedStatement.setInt(2, backupHistoryID);
            resultSet = preparedStatement.executeQuery();

            // The device and ID pair matches at most one entry by ID, so the loop keeps the last
            // value read. With no rows, comparable stays 0.
            while (resultSet.next()) {
                comparable = resultSet.getInt(1);
            }
            if (comparable != 1) {
                return false;
            } else {
                return true;
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    // clears the baseline flag of all history entries of the device
    @Override
    public void disableBaseLine(int deviceId) throws SQLException {
        // Sets IS_BASELINE to 0 on every entry of the device. Afterwards the device has no
        // baseline until one is set again.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("UPDATE  DEVICE_BACKUP_HISTORY SET IS_BASELINE=0 WHERE DEVICE_ID=?");
            preparedStatement.setInt(1, deviceId);
            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Loads the device's baseline entry with all flags, agent data and comment, or null when none
     * is marked or it belongs to another site.
     */
    @Override
    public DeviceHistory getCompareDefaultHistory(int siteId, int deviceId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DeviceHistory result = null;

        try {
            // SELECT * brings both history and device columns, so the reads below use their plain
            // column names.
            String query = " SELECT * FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
                    + " WHERE DBH.DEVICE_ID = ? AND IS_BASELINE = 1 ";

            if (siteId > 0) {
                query += " AND SITE_ID = ? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, deviceId);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                // The empty string in the fourth position is passed as given to the 20-argument
                // constructor, along with the baseline and comparable flags read from this row.
                result = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), "", resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_DIFFER"), resultSet.getInt("NOT_FOR_STATISTICS"), resultSet.getInt("IS_ARCHIVE"), resultSet.getBoolean("IS_BASELINE"), resultSet.getBoolean("IS_COMPARABLE"));
                result.setAgentID(resultSet.getInt("AGENT_ID"));
                result.setAgentDownloadStatus(resultSet.getInt("AGENT_DL_STATUS"));
                result.setComment(resultSet.getString("COMMENT"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    /**
     * Returns the ID of the device's baseline entry, or -1 when there is none or the site does not
     * match.
     */
    @Override
    public int getCompareDefaultHistoryId(int siteId, int deviceId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int deviceHistoryId = -1;

        try {
            String query = " SELECT ID FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID WHERE DBH.DEVICE_ID = ? AND IS_BASELINE = 1 ";

            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, deviceId);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            // If several entries carried the flag, the last row returned wins.
            // setComparableFlagTrue normally leaves at most one.
            while (resultSet.next()) {
                deviceHistoryId = resultSet.getInt(1);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceHistoryId;
    }

    /**
     * Lists every entry of the device in ascending ID order, including the remote-upload flag.
     */
    @Override
    public List<DeviceHistory> SelectAllByDeviceID(int device_id) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {

            // No status or type filter, so running and failed entries are included.
            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, IS_ARCHIVE, UPLOADED_TO_REMOTE  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? ORDER BY ID";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, device_id);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_ARCHIVE"), resultSet.getBoolean("UPLOADED_TO_REMOTE"));
                allDeviceHistory.add(deviceHistory);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return allDeviceHistory;

    }

    /**
     * Lists the device's successful, comparable entries of the four exact execution types. The
     * type match is by IN, not LIKE as in selectPreviousSuccessfulBackup.
     */
    @Override
    public List<DeviceHistory> SelectAllByDeviceIdAndSite(int device_id, int userSite) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<DeviceHistory> allDeviceHistory = new ArrayList<DeviceHistory>();

        try {

            String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, INVENTORY, IS_ARCHIVE, UPLOADED_TO_REMOTE  "
                    + " FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND IS_COMPARABLE = 1 AND STATUS='SUCCESS' AND EXECUTIONTYPE  IN ('BACKUP','Manual','SNMP','Syslog') ";

            // filter the backups by Site_id
            if (userSite > 0) {
                // A positive userSite adds the only second parameter. It is bound as index 2 below
                // with the same test.
                strQUERY += " AND SITE_ID=? ";
            }

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, device_id);

            // filter the backups by Site_id
            if (userSite > 0) {
                preparedStatement.setInt(2, userSite);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory deviceHistory = new DeviceHistory(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"), resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"), resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"), resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), resultSet.getInt("OPTION_ID"), resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"), resultSet.getBoolean("ISENCRYPTED"), resultSet.getString("INVENTORY"), resultSet.getInt("IS_ARCHIVE"), resultSet.getBoolean("UPLOADED_TO_REMOTE"));
                allDeviceHistory.add(deviceHistory);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return allDeviceHistory;

    }

    /**
     * Removes every history entry not in a final state. Devices that point at such an entry are
     * detached from it first.
     */
    @Override
    public void deleteAllRunningHistoryEntries() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            // Both statements run in one transaction and become visible only at the commit below.
            connection.setAutoCommit(false);

            //CLEAR THE LAST BACKUP ID OF DEVICES WHOSE LAST BACKUP IS STILL RUNNING
            String strQUERY = " UPDATE DEVICES AS D "
                    + " INNER JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID "
                    + " SET D.LAST_BACKUP_ID = NULL, D.LAST_BACKUPDATE = NOW() "
                    + " WHERE DBH.STATUS NOT IN ('SUCCESS', 'SUSPECT', 'FAILURE')";

            logger.debug(strQUERY);

            // This runs before the delete so no device is left holding a LAST_BACKUP_ID that
            // points at a removed row. LAST_BACKUPDATE is set to the database's current time.
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.executeUpdate();

            //DELETE THE RUNNING HISTORY ENTRIES
            strQUERY = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE STATUS NOT IN ('SUCCESS', 'SUSPECT', 'FAILURE') ";

            logger.debug(strQUERY);

            // The first statement is closed here because the variable is reused. The finally block
            // then closes only the second one.
            preparedStatement.close();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.executeUpdate();
            connection.commit();
        } catch (SQLException e) {
            // SQL errors are logged and not rethrown, so callers cannot tell whether the cleanup
            // ran.
            logger.error("Failed to delete entries of running backups", e);
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Names a row's bucket from the column added for the filter, with "None" for a missing type or
     * group and "Global" for a missing site. An unrecognised filter reads no column and returns
     * "All", which fits the single ungrouped row.
     */
    private String getIndexNameForFilteredResults(String filterType, ResultSet resultSet) throws SQLException {
        String indexName = "All";

        if ("byType".equals(filterType)) {
            indexName = resultSet.getString("PRODUCT_TYPE_NAME");
            // wasNull refers to the getString just called. A NULL name becomes the placeholder
            // that getNoNameForFilteredResults returns for the same filter.
            if (resultSet.wasNull()) {
                indexName = "None";
            }
        } else if ("byGroup".equals(filterType)) {
            indexName = resultSet.getString("GROUP_NAME");
            if (resultSet.wasNull()) {
                indexName = "None";
            }
        } else if ("bySite".equals(filterType)) {
            indexName = resultSet.getString("SITE_NAME");
            if (resultSet.wasNull()) {
                indexName = "Global";
            }
        }

        return indexName;
    }

    /**
     * Returns the placeholder that getIndexNameForFilteredResults uses for unnamed rows under the
     * same filter. The two methods must keep matching values, or the unnamed bucket stays in its
     * sorted place instead of moving to the head of the list.
     */
    private String getNoNameForFilteredResults(String filterType) {
        String noName = "All";

        if ("byType".equals(filterType)) {
            noName = "None";
        } else if ("byGroup".equals(filterType)) {
            noName = "None";
        } else if ("bySite".equals(filterType)) {
            noName = "Global";
        }

        return noName;
    }

}
