/*
 * Stores and reads report definitions, builds the data rows for backup status, device details,
 * monitor, inventory, archive and mailing-list reports, and manages custom report layouts, all
 * through SQL run on connections from the shared DBManager. The public methods build a query
 * string, bind its parameters, map rows into business objects, and release connection, statement
 * and result set through dbManager.close in a finally block. The private helpers
 * insertItemsInReport and removeItemsInReport work on the caller's connection, so their statements
 * share the caller's transaction. A site id above zero narrows most queries to that site, zero
 * reads across all sites, and rows without a site are often labelled Global. In ITEMS_IN_REPORT,
 * ITEM_TYPE 0 names a device and 1 a device group, and several queries expand groups into their
 * devices.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.objects.AWSArchiveReportToMail;
import com.dornerel.backbox.business.objects.CustomReportStructure;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.FullDeviceInfoReport;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.UserReportToMail;
import com.dornerel.backbox.business.objects.reports.CustomReport;
import com.dornerel.backbox.business.objects.reports.InventoryDeviceReport;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.business.objects.reports.MonitorReport;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class under the bean name dbReportManager. Apart from the logger and the
 * DBManager it keeps no state, so one call affects another only through the database contents.
 */
@Repository("dbReportManager")
public class DBReportManager implements IDBReportManager {

    private final Logger logger = Logger.getLogger(DBReportManager.class);

    /**
     * Filled by Spring field injection when the bean comes from the context. Outside the context
     * the constructor assigns a new DBManager instead. The query methods all go through this
     * field.
     */
    @Autowired
    private DBManager dbManager;

    public DBReportManager() {
        /*
         * In case the class is not loaded from Spring context, we should create the DBManager ourselves.
         */
        if (BackBoxSpringController.appContext == null) {
            this.dbManager = new DBManager();
        }
    }

    /**
     * Returns the IDs of all the devices in the Report with given ID, including the devices of the groups
     * that were added to the report.
     */
    @Override
    public List<Integer> getDevicesInReportIDsWithGroupBreakdown(int siteId, int reportId) throws SQLException {
        // Builds one UNION query. The first half takes devices listed directly (ITEM_TYPE 0); the
        // second takes every device whose GROUP_ID matches a listed group (ITEM_TYPE 1). UNION
        // removes duplicates, so a device listed directly and also through its group appears once.
        // Example: report 3 holding device 10 and group 2, whose devices are 10 and 11, yields the
        // ids 10 and 11.
        List<Integer> deviceIds = new ArrayList<Integer>();

        Connection connection = dbManager.getConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String QUERY, select = "", from = "", where = "";
        // When DBManager hands back no connection the query is skipped and the empty list is
        // returned. Callers cannot tell this apart from a report that has no devices.
        if (connection != null) {
            try {
                /**
                 * get the devices which were scheduled to this report
                 */
                select = " SELECT D.DEVICE_ID ";
                from = " FROM ITEMS_IN_REPORT AS IIR ";
                from += " INNER JOIN DEVICES AS D ";
                from += " ON IIR.ITEM_ID = D.DEVICE_ID ";
                where = " WHERE IIR.REPORT_ID = " + reportId + " AND IIR.ITEM_TYPE = 0 ";
                // The site filter tests the device's own SITE_ID. With a site above zero, devices
                // of other sites are left out even when the report lists them.
                if (siteId > 0) {
                    where += " AND D.SITE_ID = " + siteId + " ";
                }
                QUERY = select + from + where;
                QUERY = QUERY + " UNION ";

                /**
                 * get the devices which were scheduled to this report from the scheduled groups
                 */
                from = " FROM ITEMS_IN_REPORT AS IIR ";
                from += " INNER JOIN DEVICES AS D ";
                // The join key here is the device's GROUP_ID, not its DEVICE_ID. This is what
                // expands a listed group into all of its devices.
                from += " ON IIR.ITEM_ID = D.GROUP_ID ";
                where = " WHERE IIR.REPORT_ID = " + reportId + " AND IIR.ITEM_TYPE = 1 ";
                if (siteId > 0) {
                    where += " AND D.SITE_ID = " + siteId + " ";
                }

                // The same SELECT clause is reused for the second half, so both halves return the
                // single DEVICE_ID column that UNION needs.
                QUERY = QUERY + select + from + where;
                preparedStatement = connection.prepareStatement(QUERY);
                resultSet = preparedStatement.executeQuery();

                while (resultSet.next()) {
                    deviceIds.add(resultSet.getInt("DEVICE_ID"));
                }
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }
        return deviceIds;
    }

    /**
     * Splits the devices and groups visible for the site into two lists, returned as [items not in
     * the report, items in the report]. It matches each ITEMS_IN_REPORT row against the list from
     * getAllDevicesInSite on both ITEM_ID and ITEM_TYPE. The result is null when that list is null
     * or when no connection is available for the second query.
     */
    @Override
    public List<List<ItemInJob>> getAllDevicesInReport(int reportId, int siteId) throws SQLException {
        // getAllDevicesInSite runs first on its own connection and closes it before this method
        // opens the next one.
        List<ItemInJob> allDevices = getAllDevicesInSite(siteId);
        List<List<ItemInJob>> result = null;
        if (allDevices != null) {
            Connection connection = dbManager.getConnection();
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            String QUERY, select = "", from = "", where = "";
            if (connection != null) {
                try {
                    select = " SELECT ITEM_TYPE, ITEM_ID ";
                    from = " FROM ITEMS_IN_REPORT ";
                    where = " WHERE REPORT_ID=? ";
                    if (siteId > 0) {
                        // With a site, ITEMS_IN_REPORT is aliased and joined to REPORTS, and the
                        // site id is bound as the second parameter. Without a site, only REPORT_ID
                        // is bound.
                        from += " AS IIR LEFT JOIN REPORTS AS R ON IIR.REPORT_ID = R.ID ";
                        where += " AND SITE_ID=? ";
                    }
                    QUERY = select + from + where;
                    preparedStatement = connection.prepareStatement(QUERY);
                    preparedStatement.setInt(1, reportId);
                    if (siteId > 0) {
                        preparedStatement.setInt(2, siteId);
                    }
                    resultSet = preparedStatement.executeQuery();
                    List<ItemInJob> devicesNotInReport;
                    List<ItemInJob> devicesInReport = new ArrayList();
                    // isBeforeFirst is true only when the result has at least one row. For a
                    // report with no items, matching is skipped and every item lands in the
                    // not-in-report list.
                    if (resultSet.isBeforeFirst()) {
                        Iterator<ItemInJob> allDevicesItr = allDevices.listIterator();
                        while (resultSet.next()) {
                            int itemId = resultSet.getInt("ITEM_ID");
                            int itemType = resultSet.getInt("ITEM_TYPE");

                            // A match needs both id and type, since a device and a group can share
                            // the same numeric id. A matched item is removed from allDevices
                            // through the iterator, which moves it to devicesInReport and keeps it
                            // from matching again. Example: with items [group 5, device 5, device
                            // 7] and a row (type 0, id 5), only device 5 moves and group 5 stays.
                            while (allDevicesItr.hasNext()) {
                                ItemInJob device = allDevicesItr.next();
                                if (device.getItemId() == itemId && device.getItemType() == itemType) {
                                    devicesInReport.add(device);
                                    allDevicesItr.remove();
                                }
                            }
                            // The inner loop leaves the iterator exhausted, so a fresh one is
                            // taken for each result row. Each row then scans the remaining items
                            // from the start.
                            allDevicesItr = allDevices.listIterator();
                        }
                    }
                    // No copy is made. The list built by getAllDevicesInSite, which now holds only
                    // the unmatched items, is returned as the first element.
                    devicesNotInReport = allDevices;
                    result = new ArrayList();
                    result.add(devicesNotInReport);
                    result.add(devicesInReport);
                } finally {
                    dbManager.close(connection, preparedStatement, resultSet);
                }
            }
        }
        return result;
    }

    /**
     * Returns one ItemInJob per device group and per device, tagged with ITEM_TYPE 1 for a group
     * and 0 for a device. The list is empty when nothing matches, and null only when no connection
     * is available.
     */
    @Override
    public List<ItemInJob> getAllDevicesInSite(int siteId) throws SQLException {
        Connection connection = dbManager.getConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String deviceGroupQueryStr, devicesQuery, QUERY, select = "", from = "", where = "";
        List<ItemInJob> result = null;
        if (connection != null) {
            try {
                // The group half fills the device-only columns with empty strings so both halves
                // of the UNION ALL have the same nine columns in the same order. SITE_NAME comes
                // from a LEFT JOIN and is null for a group without a site.
                select = " SELECT DG.SITE_ID AS SITE_ID, DG.ID AS ITEM_ID, 1 AS ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME ";
                from = " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID ";
                if (siteId > 0) {
                    where = " WHERE DG.SITE_ID=? ";
                }
                deviceGroupQueryStr = select + from + where;
                // UNION ALL keeps every row. The two halves cannot produce equal rows anyway,
                // because their constant ITEM_TYPE values differ.
                deviceGroupQueryStr = deviceGroupQueryStr + " UNION ALL ";

                select = " SELECT D.SITE_ID AS SITE_ID, DEVICE_ID AS ITEM_ID, 0 AS ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME ";
                // VENDORS is an inner join, so a device whose VENDOR_ID has no VENDORS row is not
                // listed. The group, product and site joins are LEFT joins and give nulls when a
                // row is missing.
                from = " FROM DEVICES AS D LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";
                from = from + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
                if (siteId > 0) {
                    where = " WHERE D.SITE_ID=? ";
                }
                devicesQuery = select + from + where;
                QUERY = deviceGroupQueryStr + devicesQuery;
                preparedStatement = connection.prepareStatement(QUERY);
                // Each half carries its own SITE_ID placeholder, so the site id is bound twice, at
                // positions 1 and 2.
                if (siteId > 0) {
                    preparedStatement.setInt(1, siteId);
                    preparedStatement.setInt(2, siteId);
                }
                resultSet = preparedStatement.executeQuery();
                result = new ArrayList();
                while (resultSet.next()) {

                    ItemInJob item = new ItemInJob();
                    item.setItemId(resultSet.getInt("ITEM_ID"));
                    item.setItemHost(resultSet.getString("ITEM_HOST"));
                    item.setItemName(resultSet.getString("ITEM_NAME"));
                    item.setItemType(resultSet.getInt("ITEM_TYPE"));
                    item.setVendorName(resultSet.getString("VENDOR_NAME"));
                    item.setSiteId(resultSet.getInt("SITE_ID"));
                    item.setSiteName(resultSet.getString("SITE_NAME"));
                    item.setItemProductType(resultSet.getString("PRODUCT_TYPE"));
                    item.setGroupName(resultSet.getString("GROUP_NAME"));

                    result.add(item);
                }
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }

        return result;
    }

    /**
     * Lists users for report mailing with their role, whether they have at least one notification
     * entry, their user type and a site label. Users whose role is custom are excluded by the
     * WHERE clause. With a site above zero, only users linked to that site through USERS_TO_SITES
     * are read and the site name comes from the row. Otherwise users of all sites are read and
     * each is labelled Global.
     */
    @Override
    public List<UserReportToMail> getAllUsersToReportToMail(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<UserReportToMail> result = new ArrayList<UserReportToMail>();
        String query;
        if (siteId > 0) {
            query = " SELECT U.USER_NAME, U.NAME, U.EMAIL, UIR.ROLE, UIN.NOTIFICATIONCOUNT, U.USER_TYPE,S.NAME AS SITE_NAME "
                    + " FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME "
                    + " LEFT JOIN USERS_TO_SITES AS UTS ON UTS.USER_ID=U.ID "
                    + " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID "
                    + " LEFT JOIN (SELECT COUNT(*) AS NOTIFICATIONCOUNT, USER_ID FROM USERS_IN_NOTIFICATION GROUP BY USER_ID) AS UIN ON U.ID = UIN.USER_ID "
                    + " WHERE UIR.ROLE <> 'custom' "
                    + " AND UTS.SITE_ID = ? ";
        } else {
            query = " SELECT U.USER_NAME, U.NAME, U.EMAIL, UIR.ROLE, UIN.NOTIFICATIONCOUNT, U.USER_TYPE FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME "
                    + " LEFT JOIN (SELECT COUNT(*) AS NOTIFICATIONCOUNT, USER_ID FROM USERS_IN_NOTIFICATION GROUP BY USER_ID) AS UIN ON U.ID = UIN.USER_ID "
                    + " WHERE UIR.ROLE <> 'custom'; ";
        }
        try {
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // The notification count comes from a grouped subquery on USERS_IN_NOTIFICATION. A
                // user with no entries gets no joined row, so getInt yields 0 with wasNull true.
                // The value is set to 0 and later turned into the boolean notificationsCount > 0.
                int notificationsCount = resultSet.getInt("UIN.NOTIFICATIONCOUNT");
                if (resultSet.wasNull()) {
                    notificationsCount = 0;
                }

                String role = resultSet.getString("UIR.ROLE");
                if (resultSet.wasNull()) {
                    role = "None";
                }

                // SITE_NAME exists only in the site-specific query, so it is read only when siteId
                // is above zero. The global query has no such column, and asking the result set
                // for it would raise an SQLException.
                UserReportToMail temp = new UserReportToMail(resultSet.getString("U.USER_NAME"), resultSet.getString("U.NAME"), resultSet.getString("U.EMAIL"), role, notificationsCount > 0, resultSet.getString("U.USER_TYPE"), (siteId > 0 ? resultSet.getString("SITE_NAME") : "Global"));
                result.add(temp);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * This method gets archive ids to report to mail
     *
     * @param siteId
     * @param reportId
     * @return
     */
    @Override
    public List<AWSArchiveReportToMail> getAllAWSArchivesIdsToReportToMail(int siteId, int reportId) throws SQLException {
        // Returns the AWS_ARCHIVES records of every device the report covers, directly or through
        // a listed group, sorted by archive DATE. The device set comes from the same UNION as
        // getDevicesInReportIDsWithGroupBreakdown, written here as an IN subquery with bound
        // parameters.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<AWSArchiveReportToMail> result = new ArrayList();
        StringBuilder query = new StringBuilder();

        // With a site, the site condition appears three times: inside each half of the subquery
        // and once more on the outer device row. These become the second, fourth and fifth
        // placeholders, around the two report-id placeholders.
        query.append(" SELECT AAI.DEVICE_ID, ")
                .append(" AAI.HISTORY_ID, ")
                .append(" AAI.ARCHIVE_ID, ")
                .append(" AAI.DATE, ")
                .append(" AAI.ARCHIVE_FILE_NAME, ")
                .append(" AAI.BACKUP_DATE, ")
                .append(" D.DEVICE_NAME ")
                .append(" FROM AWS_ARCHIVES AS AAI ")
                .append(" INNER JOIN DEVICES AS D ON AAI.DEVICE_ID = D.DEVICE_ID ")
                .append("  WHERE D.DEVICE_ID IN ( ")
                .append(" SELECT D.DEVICE_ID ")
                .append(" FROM ITEMS_IN_REPORT AS IIR ")
                .append(" INNER JOIN DEVICES AS D ON IIR.ITEM_ID = D.DEVICE_ID ")
                .append(" WHERE IIR.REPORT_ID = ? AND IIR.ITEM_TYPE = 0 ")
                .append((siteId > 0 ? " AND D.SITE_ID = ? " : "")).append(" UNION ")
                .append(" SELECT D.DEVICE_ID ")
                .append(" FROM ITEMS_IN_REPORT AS IIR ")
                .append(" INNER JOIN DEVICES AS D ON IIR.ITEM_ID = D.GROUP_ID ")
                .append(" WHERE IIR.REPORT_ID = ? AND IIR.ITEM_TYPE = 1 ")
                .append((siteId > 0 ? " AND D.SITE_ID = ? " : ""))
                .append(" ) ")
                .append((siteId > 0 ? " AND D.SITE_ID = ? " : ""))
                .append(" ORDER BY DATE ");

        try {
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query.toString());
            // Placeholders are bound in the order they appear in the query text. With a site:
            // report id, site, report id, site, site. Without one: report id twice. Adding or
            // removing a condition in the builder needs the same change here.
            if (siteId > 0) {
                preparedStatement.setInt(1, reportId);
                preparedStatement.setInt(2, siteId);
                preparedStatement.setInt(3, reportId);
                preparedStatement.setInt(4, siteId);
                preparedStatement.setInt(5, siteId);
            } else {
                preparedStatement.setInt(1, reportId);
                preparedStatement.setInt(2, reportId);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // A missing BACKUP_DATE is shown as a dash. A present one is rendered with
                // Timestamp.toString, in the form yyyy-mm-dd hh:mm:ss.fffffffff.
                String backupDate = "-";
                if (resultSet.getTimestamp("AAI.BACKUP_DATE") != null) {
                    backupDate = resultSet.getTimestamp("AAI.BACKUP_DATE").toString();
                }
                AWSArchiveReportToMail temp = new AWSArchiveReportToMail(resultSet.getInt("AAI.DEVICE_ID"), resultSet.getString("D.DEVICE_NAME"), resultSet.getInt("AAI.HISTORY_ID"), resultSet.getString("AAI.ARCHIVE_ID"), resultSet.getTimestamp("AAI.DATE").toString(), backupDate, resultSet.getString("AAI.ARCHIVE_FILE_NAME"));
                result.add(temp);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Looks up a report by exact name, narrowed to a site when the site is above zero. Only the
     * first matching row is returned, or null when none matches. Schedule and notification names
     * come from LEFT JOINs, so a report without them comes back with null names.
     */
    @Override
    public Report selectByName(int siteId, String name) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Report result = null;

        try {
            String query = "SELECT R.ID, R.SITE_ID, R.NAME, R.DESCRIPTION, R.SCHEDULE_ID, R.NOTIFICATION_ID, R.TYPE, S.NAME AS SCHEDULE_NAME, S.SCHEDULE, N.NAME AS NOTIFICATION_NAME "
                    + " FROM REPORTS AS R LEFT JOIN SCHEDULES AS S ON R.SCHEDULE_ID = S.ID "
                    + " LEFT JOIN NOTIFICATIONS AS N ON R.NOTIFICATION_ID = N.ID "
                    + " WHERE R.NAME=? ";

            if (siteId > 0) {
                query = query + " AND R.SITE_ID=? ";
            }
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, name);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                // next_run starts as the current time. It keeps that value when the report has no
                // schedule, or when computing the next run fails, which only logs the error.
                // select instead leaves it null in the same cases.
                Date next_run = new Date();

                int scheduleId = resultSet.getInt("SCHEDULE_ID");
                if (scheduleId > 0) {
                    try {
                        // The ScheduleManager is fetched from the Spring context on every call, so
                        // this path needs BackBoxSpringController.appContext to be set. Any
                        // failure here, including a missing context, is caught by the surrounding
                        // catch.
                        ScheduleManager scheduleManager = (ScheduleManager) BackBoxSpringController.appContext.getBean("scheduleManager");
                        next_run = new Date(scheduleManager.getNextRuntime(resultSet.getString("SCHEDULE"),
                                new Date()));
                    } catch (Exception e) {
                        logger.error("", e);
                    }
                }

                // The site name argument is null because this query does not join SITES.
                result = new Report(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getInt("SITE_ID"), null, resultSet.getString("DESCRIPTION"), scheduleId, resultSet.getString("SCHEDULE_NAME"), resultSet.getInt("NOTIFICATION_ID"), resultSet.getString("NOTIFICATION_NAME"), resultSet.getString("TYPE"), next_run);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Inserts the report row and its item rows in one transaction and resolves the schedule and
     * notification names. It returns the same Report object with ID, SCHEDULE_NAME and
     * NOTIFICATION_NAME filled in, plus NEXT_RUN for scheduled reports. A null report is returned
     * unchanged without touching the database.
     */
    @Override
    public Report insert(Report report) throws SQLException {
        if (report == null) {
            return report;
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Report result = null;

        try {
            connection = dbManager.getConnection();
            // Auto-commit is turned off so the report row and its items are committed together by
            // the single commit at the end. An exception on the way means that commit is never
            // reached.
            connection.setAutoCommit(false);

            String scheduleName = "";
            String scheduleSchedule = "";
            String notificationName = "";

            // The schedule's NAME and SCHEDULE text are read first, limited to the report's site
            // when it has one. If no row matches, both stay empty strings.
            if (report.getSCHEDULE_ID() > 0) {
                String query = " SELECT NAME, SCHEDULE FROM SCHEDULES WHERE ID = ? ";
                if (report.getSITE_ID() > 0) {
                    query += " AND SITE_ID = ? ";
                }
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, report.getSCHEDULE_ID());
                if (report.getSITE_ID() > 0) {
                    preparedStatement.setInt(2, report.getSITE_ID());
                }
                generatedKeys = preparedStatement.executeQuery();
                if (generatedKeys.next()) {
                    scheduleName = generatedKeys.getString("NAME");
                    scheduleSchedule = generatedKeys.getString("SCHEDULE");
                }
                // The result set and statement are closed before their variables are reused for
                // the next query, because the finally block only closes the objects those
                // variables hold last.
                generatedKeys.close();
                preparedStatement.close();
            }

            // The same lookup for the notification name. A missing row leaves the name empty.
            if (report.getNOTIFICATION_ID() > 0) {
                String query = " SELECT NAME FROM NOTIFICATIONS WHERE ID = ? ";
                if (report.getSITE_ID() > 0) {
                    query += " AND SITE_ID = ? ";
                }
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, report.getNOTIFICATION_ID());
                if (report.getSITE_ID() > 0) {
                    preparedStatement.setInt(2, report.getSITE_ID());
                }
                generatedKeys = preparedStatement.executeQuery();
                if (generatedKeys.next()) {
                    notificationName = generatedKeys.getString("NAME");
                }
                generatedKeys.close();
                preparedStatement.close();
            }

            // RETURN_GENERATED_KEYS is needed to read back the new report ID. Site, schedule and
            // notification ids of zero or less are stored as SQL NULL instead of a number.
            preparedStatement = connection.prepareStatement("INSERT INTO REPORTS (SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID, TYPE) VALUES(?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
            if (report.getSITE_ID() > 0) {
                preparedStatement.setInt(1, report.getSITE_ID());
            } else {
                preparedStatement.setNull(1, Types.INTEGER);
            }
            preparedStatement.setString(2, report.getNAME());
            preparedStatement.setString(3, report.getDESCRIPTION());
            if (report.getSCHEDULE_ID() > 0) {
                preparedStatement.setInt(4, report.getSCHEDULE_ID());
            } else {
                preparedStatement.setNull(4, Types.INTEGER);
            }
            if (report.getNOTIFICATION_ID() > 0) {
                preparedStatement.setInt(5, report.getNOTIFICATION_ID());
            } else {
                preparedStatement.setNull(5, Types.INTEGER);
            }
            preparedStatement.setString(6, report.getTYPE());

            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException("Creating Report failed, no rows affected.");
            }

            // The generated key must be set on the report before insertItemsInReport runs, because
            // every item row is written with report.getID().
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                report.setID(generatedKeys.getInt(1));
            } else {
                throw new SQLException("Creating Report failed, no generated key obtained.");
            }
            // The names come from the lookups above and are empty strings when the id was zero or
            // not found.
            report.setSCHEDULE_NAME(scheduleName);
            report.setNOTIFICATION_NAME(notificationName);

            insertItemsInReport(connection, report);
            // The next run is computed from the SCHEDULE text read at the start. It is set only
            // when a schedule id is present, and it needs the Spring context.
            if (report.getSCHEDULE_ID() > 0) {
                ScheduleManager scheduleManager = (ScheduleManager) BackBoxSpringController.appContext.getBean("scheduleManager");
                report.setNEXT_RUN(new Date(scheduleManager.getNextRuntime(scheduleSchedule, new Date())));
            }
            result = report;
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Writes all items of the report with one multi-row INSERT on the caller's connection, so the
     * rows join the caller's transaction; only the statement is closed here. Example: report 12
     * with items (type 0, id 4) and (type 1, id 9) produces VALUES (12, 0, 4) , (12, 1, 9). A null
     * or empty item list returns before any SQL runs.
     */
    private void insertItemsInReport(Connection connection, Report report) throws SQLException {
        if (report.getItemsInReport() == null || report.getItemsInReport().isEmpty()) {
            return;
        }

        String statementStr = "INSERT INTO ITEMS_IN_REPORT (REPORT_ID, ITEM_TYPE, ITEM_ID) VALUES ";

        int itemsSize = report.getItemsInReport().size();
        for (int i = 0; i < itemsSize; i++) {
            ItemInJob item = report.getItemsInReport().get(i);
            String reportId = Integer.valueOf(report.getID()).toString();
            // An item id of zero is written as SQL NULL. Any other value, including a negative
            // one, is written as its decimal text.
            String itemId = item.getItemId() != 0 ? Integer.valueOf(item.getItemId()).toString() : "NULL";
            String itemType = Integer.valueOf(item.getItemType()).toString();
            statementStr += "(" + reportId + ", " + itemType + ", " + itemId + ") ";
            // A separator is added only between tuples, so the statement never ends with a
            // dangling comma.
            if (i + 1 < itemsSize) {
                statementStr = statementStr + ", ";
            }
        }

        PreparedStatement preparedStatement = connection.prepareStatement(statementStr);
        try {
            int affectedRows = preparedStatement.executeUpdate();
            // An insert of at least one tuple is expected to affect rows, so zero is raised as an
            // SQLException. In insert, this leaves the transaction uncommitted.
            if (affectedRows == 0) {
                throw new SQLException("Creating Devices for Report failed, no rows affected.");
            }
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Returns reports ordered by name: all of them when both ids are zero, one report when
     * reportId is above zero, and only one site's reports when siteId is above zero; the two
     * filters can be combined. Each report carries its site name, schedule and notification names,
     * and a next run date when it is scheduled.
     */
    @Override
    public List<Report> select(int reportId, int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Report> reportList = new ArrayList();

        try {
            String strQUERY = "SELECT S.NAME, R.ID, R.SITE_ID, R.NAME, R.DESCRIPTION, R.SCHEDULE_ID, R.NOTIFICATION_ID, R.TYPE, SC.NAME AS SCHEDULE_NAME, SC.SCHEDULE, N.NAME AS NOTIFICATION_NAME "
                    + "FROM REPORTS AS R LEFT JOIN SITES AS S ON R.SITE_ID = S.ID "
                    + " LEFT JOIN SCHEDULES AS SC ON R.SCHEDULE_ID = SC.ID "
                    + " LEFT JOIN NOTIFICATIONS AS N ON R.NOTIFICATION_ID = N.ID ";

            // WHERE goes with the first filter that applies and AND with the second, so the
            // filters work alone or together.
            if (reportId > 0) {
                strQUERY += " WHERE R.ID = ? ";
            }
            if (siteId > 0) {
                strQUERY += (reportId > 0 ? " AND " : " WHERE ") + "R.SITE_ID = ?";
            }
            strQUERY += " ORDER BY R.NAME";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            // The index advances only after the report id is bound. The site id therefore lands at
            // position 2 when both filters apply and at position 1 when only the site filter does.
            int preparedStatementIndex = 1;
            if (reportId > 0) {
                preparedStatement.setInt(preparedStatementIndex++, reportId);
            }
            if (siteId > 0) {
                preparedStatement.setInt(preparedStatementIndex, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                int scheduleId = resultSet.getInt("R.SCHEDULE_ID");
                // next_run stays null when there is no schedule or when the lookup throws. Only
                // the exception message is logged, without the stack trace.
                Date next_run = null;
                if (scheduleId > 0) {
                    try {
                        ScheduleManager scheduleManager = (ScheduleManager)
                                BackBoxSpringController.appContext.getBean("scheduleManager");
                        next_run = new Date(scheduleManager.getNextRuntime(
                                resultSet.getString("SCHEDULE"), new Date()));
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                    }
                }

                Report report = new Report(resultSet.getInt("R.ID"), resultSet.getString("R.NAME"),
                        resultSet.getInt("R.SITE_ID"), resultSet.getString("S.NAME"),
                        resultSet.getString("R.DESCRIPTION"), resultSet.getInt("R.SCHEDULE_ID"),
                        resultSet.getString("SCHEDULE_NAME"), resultSet.getInt("R.NOTIFICATION_ID"),
                        resultSet.getString("NOTIFICATION_NAME"), resultSet.getString("R.TYPE"), next_run);

                reportList.add(report);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return reportList;
    }

    /**
     * Returns every report whose SCHEDULE_ID is above zero, reading REPORTS alone. Site, schedule
     * and notification names are empty strings and next run is null. These objects carry ids,
     * name, description and type but no joined names.
     */
    @Override
    public List<Report> selectAllScheduledReports() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Report> reportList = new ArrayList<Report>();

        try {
            String strQUERY = "SELECT ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID, TYPE FROM REPORTS WHERE SCHEDULE_ID > 0";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                reportList.add(new Report(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getInt("SITE_ID"), "", resultSet.getString("DESCRIPTION"), resultSet.getInt("SCHEDULE_ID"), "", resultSet.getInt("NOTIFICATION_ID"), "", resultSet.getString("TYPE"), null));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return reportList;
    }

    /**
     * Replaces a stored report: it deletes all its item rows, updates the REPORTS row by ID, then
     * writes the current item list again, and returns the same Report object. Unlike insert,
     * auto-commit is not switched off here. The returned object gets no refreshed names and no
     * next run date.
     */
    @Override
    public Report update(Report report) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        Report result = null;

        try {
            connection = dbManager.getConnection();

            removeItemsInReport(connection, report.getID());

            String strQUERY = "UPDATE REPORTS SET SITE_ID=?, NAME=?, DESCRIPTION=?, SCHEDULE_ID=?, NOTIFICATION_ID=?, TYPE=? WHERE ID=?";

            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            // A zero site, schedule or notification id is written as SQL NULL. Any other value,
            // including a negative one, is written as is.
            if (report.getSITE_ID() != 0) {
                preparedStatement.setInt(1, report.getSITE_ID());
            } else {
                preparedStatement.setNull(1, Types.INTEGER);
            }
            preparedStatement.setString(2, report.getNAME());
            preparedStatement.setString(3, report.getDESCRIPTION());
            if (report.getSCHEDULE_ID() != 0) {
                preparedStatement.setInt(4, report.getSCHEDULE_ID());
            } else {
                preparedStatement.setNull(4, Types.INTEGER);
            }
            if (report.getNOTIFICATION_ID() != 0) {
                preparedStatement.setInt(5, report.getNOTIFICATION_ID());
            } else {
                preparedStatement.setNull(5, Types.INTEGER);
            }
            preparedStatement.setString(6, report.getTYPE());
            preparedStatement.setInt(7, report.getID());

            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException("Updating report failed, no rows affected.");
            }

            // Items are written again from the report object, so an empty list leaves the report
            // with no items.
            insertItemsInReport(connection, report);
            result = report;

        } finally {
            dbManager.close(connection, preparedStatement);
        }
        return result;
    }

    /**
     * Deletes every item row of the report on the caller's connection. Deleting zero rows is not
     * an error, so reports without items pass through unchanged.
     */
    private void removeItemsInReport(Connection connection, int reportId) throws SQLException {
        PreparedStatement preparedStatement
                = connection.prepareStatement("DELETE FROM ITEMS_IN_REPORT WHERE REPORT_ID=?");
        try {
            preparedStatement.setInt(1, reportId);
            preparedStatement.executeUpdate();
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * To delete report from TB contains report id
     */
    @Override
    public void delete(int siteId, int ID) throws SQLException {
        // Deletes a report and, when allowed, its item rows. With a site above zero, the REPORTS
        // delete also requires a matching SITE_ID. The site check calls select, which opens and
        // closes its own connection before the deletes run on this one.
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            String query = "DELETE FROM REPORTS WHERE ID=?";
            if (siteId > 0) {
                query = query + " AND SITE_ID=? ";
            }
            logger.debug(query);
            connection = dbManager.getConnection();

            // Item rows are removed by report ID before the report row is deleted, only when the
            // report is within the site.
            if (siteId <= 0 || !select(ID, siteId).isEmpty()) {
                removeItemsInReport(connection, ID);
            }

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, ID);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }
            // The affected row count is not checked, so deleting an id that does not exist, or
            // that belongs to another site, completes without error.
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * To select result from device_backup_history for custom report
     */
    @Override
    public Map<Integer, CustomReport> selectCustomReport(int siteId, String failedOnlyOrFullReport) throws SQLException {
        // Builds the backup status report: one CustomReport per device, keyed by device id. Each
        // holds the latest run date and status, the last successful run date, and the success,
        // suspect and failure shares in percent. When failedOnlyOrFullReport is failedOnly,
        // devices whose latest status is SUCCESS are left out. The HashMap does not keep the
        // device-name order of the query.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<Integer, CustomReport> deviceMap = new HashMap<Integer, CustomReport>();
        try {
            // Three subqueries on DEVICE_BACKUP_HISTORY, each limited to execution types
            // containing Manual, BACKUP, Syslog or SNMP and to NOT_FOR_STATISTICS = 0. LATEST_DBH
            // picks each device's highest history ID whose status is null or SUCCESS, FAILURE or
            // SUSPECT, and DBH joins on it for that run's end time and status. COUNT_DEVICE_STATS
            // counts each status per device by summing comparisons that MySQL evaluates to 0 or 1.
            // LAST_SUCCESSFUL_RUN takes the latest end time among successful runs. Devices without
            // history still appear, with null columns.
            String strQUERY = " SELECT D.DEVICE_ID, DEVICE_NAME, HOST, DBH.ENDTIMESTAMP AS LAST_RUN, DBH.STATUS AS LAST_STATUS, LAST_SUCCESSFUL_RUN.TIMESTAMP AS LAST_TIME_SUCCESSFUL, SUCCESS_DEVICES, FAILURE_DEVICES, SUSPECT_DEVICES, S.NAME AS SITE_NAME, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME "
                    + " FROM DEVICES AS D  "
                    + " LEFT JOIN (SELECT MAX(ID) AS ID, DEVICE_ID FROM DEVICE_BACKUP_HISTORY WHERE ( EXECUTIONTYPE LIKE \'%Manual%\' OR EXECUTIONTYPE LIKE \'%BACKUP%\' OR EXECUTIONTYPE LIKE \'%Syslog%\' OR EXECUTIONTYPE LIKE \'%SNMP%\' ) AND NOT_FOR_STATISTICS = 0 AND (STATUS IS NULL OR STATUS IN (\'SUCCESS\',\'FAILURE\',\'SUSPECT\')) GROUP BY DEVICE_ID) AS LATEST_DBH ON D.DEVICE_ID = LATEST_DBH.DEVICE_ID "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LATEST_DBH.ID = DBH.ID "
                    + " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
                    + " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                    + " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
                    + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
                    + " LEFT JOIN (SELECT DEVICE_ID, IF(STATUS=\'SUCCESS\', ENDTIMESTAMP, NULL) AS LAST_SUCCESS_TIME, SUM(STATUS = \'SUCCESS\') AS SUCCESS_DEVICES, SUM(STATUS = \'FAILURE\') AS FAILURE_DEVICES, SUM(STATUS = \'SUSPECT\') AS SUSPECT_DEVICES FROM DEVICE_BACKUP_HISTORY WHERE ( EXECUTIONTYPE LIKE \'%Manual%\' OR EXECUTIONTYPE LIKE \'%BACKUP%\' OR EXECUTIONTYPE LIKE \'%Syslog%\' OR EXECUTIONTYPE LIKE \'%SNMP%\' ) AND NOT_FOR_STATISTICS = 0 GROUP BY DEVICE_ID) AS COUNT_DEVICE_STATS ON D.DEVICE_ID = COUNT_DEVICE_STATS.DEVICE_ID "
                    + " LEFT JOIN (SELECT DEVICE_ID, MAX(ENDTIMESTAMP) AS TIMESTAMP FROM DEVICE_BACKUP_HISTORY WHERE ( EXECUTIONTYPE LIKE \'%Manual%\' OR EXECUTIONTYPE LIKE \'%BACKUP%\' OR EXECUTIONTYPE LIKE \'%Syslog%\' OR EXECUTIONTYPE LIKE \'%SNMP%\' ) AND NOT_FOR_STATISTICS = 0 AND STATUS = \'SUCCESS\' GROUP BY DEVICE_ID) AS LAST_SUCCESSFUL_RUN ON D.DEVICE_ID = LAST_SUCCESSFUL_RUN.DEVICE_ID ";

            if (siteId > 0) {
                strQUERY += " WHERE D.SITE_ID = ? ";
            }
            strQUERY += " ORDER BY DEVICE_NAME ";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                String vendorName = "";
                String productTypeName = "";
                String groupName = "";
                String siteName = "";
                int last_backup_id = 0;
                Date last_success_backup = null;
                Date last_backup = null;
                int failure_backups = 0;
                int success_backups = 0;
                int suspect_backups = 0;

                // groupName becomes the four-letter text null, because null + "" produces that
                // text. A group name read from the row replaces it.
                groupName += null + "";
                if (resultSet.getString("GROUP_NAME") != null) {
                    groupName = resultSet.getString("GROUP_NAME");
                }

                productTypeName = resultSet.getString("PRODUCT_TYPE_NAME");

                // Maps the latest status to a code: SUCCESS gives 1, SUSPECT 2, FAILURE 3. A
                // missing status (no history, or a null STATUS) also gives 3. Any other text
                // leaves 0.
                String lastHsitoryStatus = resultSet.getString("LAST_STATUS");
                if (lastHsitoryStatus != null) {
                    if (lastHsitoryStatus.equals("SUCCESS")) {
                        last_backup_id = 1;
                    }
                    if (lastHsitoryStatus.equals("SUSPECT")) {
                        last_backup_id = 2;
                    }
                    if (lastHsitoryStatus.equals("FAILURE")) {
                        last_backup_id = 3;
                    }

                } else {
                    last_backup_id = 3;
                }

                last_success_backup = resultSet.getTimestamp("LAST_TIME_SUCCESSFUL");
                last_backup = resultSet.getTimestamp("LAST_RUN");
                failure_backups = resultSet.getInt("FAILURE_DEVICES");
                success_backups = resultSet.getInt("SUCCESS_DEVICES");
                suspect_backups = resultSet.getInt("SUSPECT_DEVICES");
                int successResultPercentage = 0;
                int suspectResultPercentage = 0;
                int failureResultPercentage = 0;

                // Each share is the whole-number percentage, raised by one when the dropped
                // fraction is above 0.5; exactly 0.5 is not raised. Example: 2 successes and 1
                // failure give 66.67 and 33.33, stored as 67 and 33. The shares are rounded
                // separately, so they need not sum to 100: one run of each status gives 33, 33 and
                // 33.
                int tempFullCount = (success_backups + suspect_backups + failure_backups);
                // With no counted run at all, the three shares stay 0, which also avoids dividing
                // by zero.
                if (tempFullCount > 0) {
                    double successCountPreD = success_backups * 100.0 / tempFullCount;
                    double suspectCountPreD = suspect_backups * 100.0 / tempFullCount;
                    double failureCountPreD = failure_backups * 100.0 / tempFullCount;
                    successResultPercentage = success_backups * 100 / tempFullCount;
                    suspectResultPercentage = suspect_backups * 100 / tempFullCount;
                    failureResultPercentage = failure_backups * 100 / tempFullCount;
                    // rounding up policy
                    double successRestAfterPoint = successCountPreD - successResultPercentage;
                    double suspectRestAfterPoint = suspectCountPreD - suspectResultPercentage;
                    double failureRestAfterPoint = failureCountPreD - failureResultPercentage;
                    if (successRestAfterPoint > 0.5) {
                        successResultPercentage += 1;
                    }
                    if (suspectRestAfterPoint > 0.5) {
                        suspectResultPercentage += 1;
                    }
                    if (failureRestAfterPoint > 0.5) {
                        failureResultPercentage += 1;
                    }

                }

                // An empty or missing site name is shown as Global.
                siteName = resultSet.getString("SITE_NAME");
                if (siteName == null || siteName.isEmpty()) {
                    siteName = "Global";
                }

                DeviceToShow deviceToShow = new DeviceToShow();
                deviceToShow.setDEVICE_ID(resultSet.getInt("D.DEVICE_ID"));
                deviceToShow.setDEVICE_NAME(resultSet.getString("DEVICE_NAME"));
                deviceToShow.setSITE_NAME(siteName);
                deviceToShow.setHOST(resultSet.getString("HOST"));
                deviceToShow.setLAST_BACKUPDATE(last_backup);
                deviceToShow.setLAST_BACKUP_ID(last_backup_id);
                // vendorName is never read from the query and is always passed as an empty string.
                deviceToShow.setVendorName(vendorName);
                deviceToShow.setGroupName(groupName);
                deviceToShow.setProductTypeName(productTypeName);

                // A device is kept unless its stored status text is N/A and, in failedOnly mode,
                // unless it is SUCCESS. A null status passes both tests, so devices that never ran
                // are kept even in failedOnly mode.
                if (!"N/A".equals(lastHsitoryStatus) && (!"failedOnly".equals(failedOnlyOrFullReport) || (!"SUCCESS".equals(lastHsitoryStatus)))) {
                    deviceMap.put(deviceToShow.getDEVICE_ID(), new CustomReport(siteId, deviceToShow, last_success_backup, failureResultPercentage, successResultPercentage, suspectResultPercentage));
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return deviceMap;
    }

    /**
     * To select result from DEVICES, DEVICE_BACKUP_HISTORY, DEVICE_GROUPS Tables for Detailed by Device report
     */
    @Override
    public List<FullDeviceInfoReport> selectDeviceDetailsReport(int siteId, boolean isAfterHealthSetup) throws Exception {
        // Builds the per-device details report: device, host, product type, group and site names,
        // the backup jobs assigned to the device or its group, the average backup size as readable
        // text, and a health code. Any exception is logged and rethrown. A device whose size
        // cannot be converted is skipped, so it does not fail the whole report.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<FullDeviceInfoReport> devicesList = new ArrayList<FullDeviceInfoReport>();
        try {
            // For each ITEM_ID, concatenates one jobId=scheduleId entry per assigned job, and
            // separately the job names, both comma-separated. The per-group query below is the
            // same with ITEM_TYPE 1 and is joined on the device's GROUP_ID.
            String jobDataPerDeviceQUERY = " SELECT ITEM_ID, group_concat(IIBJ.BACKUP_JOB_ID,\'=\',BJ.SCHEDULE_ID) AS JOBS_IDS_PER_DEVICE, group_concat(BJ.NAME) AS JOBS_NAMES_PER_DEVICE "
                    + " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ LEFT JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID AND BJ.TYPE = \'BACKUP\' AND IIBJ.ITEM_TYPE = 0 "
                    + " GROUP BY ITEM_ID ";

            String jobDataPerGroupQUERY = " SELECT ITEM_ID, group_concat(IIBJ.BACKUP_JOB_ID,\'=\',BJ.SCHEDULE_ID) AS JOBS_IDS_PER_GROUP, group_concat(BJ.NAME) AS JOBS_NAMES_PER_GROUP "
                    + " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ LEFT JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID AND BJ.TYPE = \'BACKUP\' AND IIBJ.ITEM_TYPE = 1 "
                    + " GROUP BY ITEM_ID ";

            // The latest history row here is the highest ID among non-Task runs counted for
            // statistics. FILESIZE_FOR_AVERAGE is a comma list of every FILESIZE from runs that
            // are not Task, Restore, Monitor, Compliance or Terminal.
            String strQUERY = " SELECT D.DEVICE_ID, DEVICE_NAME, HOST, MONITOR_STATUS, DBH.STATUS AS LAST_STATUS, DBH.ENDTIMESTAMP AS LAST_BACKUP_DATE, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME, S.NAME AS SITE_NAME, JOBS_IDS_PER_DEVICE, JOBS_IDS_PER_GROUP , JOBS_NAMES_PER_DEVICE, JOBS_NAMES_PER_GROUP, FILESIZE_FOR_AVERAGE "
                    + " FROM DEVICES AS D LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
                    + " LEFT JOIN (SELECT MAX(ID) AS ID, MAX(ENDTIMESTAMP) AS ENDTIMESTAMP, DEVICE_ID FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE <> \'Task\' AND NOT_FOR_STATISTICS = 0 AND (STATUS IS NULL OR STATUS IN (\'SUCCESS\',\'FAILURE\',\'SUSPECT\')) GROUP BY DEVICE_ID) AS LATEST_DBH ON D.DEVICE_ID = LATEST_DBH.DEVICE_ID "
                    + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LATEST_DBH.ID = DBH.ID "
                    + " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                    + " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
                    + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
                    + " LEFT JOIN (SELECT DEVICE_ID, group_concat(FILESIZE) AS FILESIZE_FOR_AVERAGE FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE<>'TASK' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal' "
                    + " GROUP BY DEVICE_ID) AS FILESIZE ON D.DEVICE_ID = FILESIZE.DEVICE_ID "
                    + " LEFT JOIN (" + jobDataPerDeviceQUERY + ") AS JOB_DATA_PER_DEVICE ON D.DEVICE_ID = JOB_DATA_PER_DEVICE.ITEM_ID "
                    + " LEFT JOIN (" + jobDataPerGroupQUERY + ") AS JOB_DATA_PER_GROUP ON D.GROUP_ID = JOB_DATA_PER_GROUP.ITEM_ID ";

            if (siteId > 0) {
                strQUERY += " WHERE D.SITE_ID = ? ";
            }

            // GROUP BY DEVICE_ID folds the joined rows into one row per device before sorting by
            // name.
            strQUERY += " GROUP BY DEVICE_ID ORDER BY DEVICE_NAME";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                int deviceId = resultSet.getInt("D.DEVICE_ID");
                String deviceName = "";
                String deviceHost = "";
                String productTypeName = "";
                String groupName = "";
                String siteName = "";
                boolean isScheduled = false;
                int healthStatus = 0;
                String assignedJobsName = "";
                double averageBackupSize = 0;

                deviceName = resultSet.getString("DEVICE_NAME");

                deviceHost = resultSet.getString("HOST");

                if (resultSet.getString("PRODUCT_TYPE_NAME") != null) {
                    productTypeName = resultSet.getString("PRODUCT_TYPE_NAME");
                }

                // Missing values get defaults: no group gives Not assigned to a group, and no site
                // gives Global. Product type falls back to an empty string.
                groupName = "Not assigned to a group";
                if (resultSet.getString("GROUP_NAME") != null) {
                    groupName = resultSet.getString("GROUP_NAME");
                }

                siteName = "Global";
                if (resultSet.getString("SITE_NAME") != null) {
                    siteName = resultSet.getString("SITE_NAME");
                }

                // A device counts as scheduled when at least one of its jobId=scheduleId entries
                // lacks the text =-1. Example: 4=-1,7=3 is scheduled because of 7=3, while 4=-1
                // alone is not.
                String[] assignedJobsDetails_byDevice = null;
                if (resultSet.getString("JOBS_IDS_PER_DEVICE") != null) {
                    assignedJobsDetails_byDevice = resultSet.getString("JOBS_IDS_PER_DEVICE").split(",");

                    for (String s : assignedJobsDetails_byDevice) {
                        if (!s.contains("=-1")) {
                            isScheduled = true;
                            break;
                        }
                    }
                }

                assignedJobsName = resultSet.getString("JOBS_NAMES_PER_DEVICE");

                String[] assignedJobsDetails_byGroups = null;
                if (resultSet.getString("JOBS_IDS_PER_GROUP") != null) {
                    assignedJobsDetails_byGroups = resultSet.getString("JOBS_IDS_PER_GROUP").split(",");

                    // Group jobs are checked only when no device job has already made the device
                    // scheduled.
                    if (!isScheduled) {
                        for (String s : assignedJobsDetails_byGroups) {
                            if (!s.contains("=-1")) {
                                isScheduled = true;
                                break;
                            }
                        }
                    }
                    // Group job names are appended only when the device is scheduled, by its own
                    // jobs or its group's. Example: device job names Daily and group job names
                    // Weekly give Daily,Weekly. With no device job names, the group names are used
                    // alone.
                    if (isScheduled && resultSet.getString("JOBS_NAMES_PER_GROUP") != null) {
                        assignedJobsName = (assignedJobsName == null) ? "" : assignedJobsName + ",";
                        assignedJobsName += resultSet.getString("JOBS_NAMES_PER_GROUP");
                    }

                }

                // The average counts only sizes that parse as an int and are above zero; text that
                // is not a number, or is beyond int range, throws NumberFormatException and is
                // skipped. Example: 100,0,abc,300 averages 100 and 300 to 200.0. When no size
                // qualifies, the average stays 0 and is shown as 0 bytes.
                String[] allBackupSizes = null;
                if (resultSet.getString("FILESIZE_FOR_AVERAGE") != null) {
                    allBackupSizes = resultSet.getString("FILESIZE_FOR_AVERAGE").split(",");
                    int nonZeroFileSizeCounter = 0;
                    long totalSize = 0;
                    for (String s : allBackupSizes) {
                        try {
                            int tempSizeValue = Integer.valueOf(s);
                            if (tempSizeValue > 0) {
                                nonZeroFileSizeCounter++;
                                totalSize += tempSizeValue;
                            }
                        } catch (NumberFormatException numberFormatException) {
                            // value is not a number - it is skipped
                        }
                    }
                    if (nonZeroFileSizeCounter > 0) {
                        averageBackupSize = (totalSize * 1.0) / nonZeroFileSizeCounter;
                    }
                }

                // The fallback text ensures assignedJobsName is never empty, which the charAt(0)
                // check further down relies on.
                if (assignedJobsName == null || assignedJobsName.isEmpty()) {
                    assignedJobsName = "Not assigned to a job";
                }

                String convertedAverageSize = "";

                // If fileSizeConverter throws, the device is skipped through continue, so the
                // Calculation error text set here is never stored.
                try {
                    convertedAverageSize = fileSizeConverter(averageBackupSize);
                } catch (Exception ex) {
                    logger.error("Error converting average size ", ex);
                    convertedAverageSize = "Calculation error";
                    continue;
                }
                // After health setup, monitoring counts as good when its status is null or
                // SUCCESS. Health is then 1 when monitoring is good and the device is scheduled, 2
                // when monitoring is not good whatever the schedule, and 3 when monitoring is good
                // but nothing is scheduled. Before health setup only the schedule matters: 1 when
                // scheduled, otherwise 0.
                if (isAfterHealthSetup) {
                    int monitorStatus = 0;
                    if (resultSet.getString("MONITOR_STATUS") == null || resultSet.getString("MONITOR_STATUS").equals("SUCCESS")) {
                        monitorStatus = 1;
                    }
                    if (monitorStatus == 1 && isScheduled) {
                        healthStatus = 1;
                    } else if ((monitorStatus == 0 && !isScheduled) || (monitorStatus == 0 && isScheduled)) {
                        healthStatus = 2;
                    } else if (monitorStatus == 1 && !isScheduled) {
                        healthStatus = 3;
                    }
                } else {
                    if (isScheduled) {
                        healthStatus = 1;
                    }
                }

                // for aesthetics purpose, removing the leading comma in case it exists
                if (assignedJobsName.charAt(0) == ',') {
                    assignedJobsName = assignedJobsName.substring(1);
                }
                FullDeviceInfoReport fullDeviceInfoReport = new FullDeviceInfoReport(deviceId, deviceName, deviceHost,
                        productTypeName, groupName, siteName, healthStatus, assignedJobsName,
                        siteId, convertedAverageSize);
                devicesList.add(fullDeviceInfoReport);
            }

        } catch (Exception ex) {
            // Any exception from the query or the loop is logged with its stack trace and rethrown
            // unchanged. The finally block still releases the connection.
            logger.error("", ex);
            throw ex;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return devicesList;
    }

    /**
     * Turns a byte count into text in Bytes, KB, MB or GB, choosing the unit in which the value is
     * at least 1 and below 1 in the next unit. To test for below 1, it divides once more by 1024
     * and checks that Double.toString gives exactly two digit groups with 0 in front, as in
     * 0.48828125. The value shown is cut, not rounded, to at most two decimals. Values of zero or
     * less return 0 bytes.
     */
    private String fileSizeConverter(double fileSize) {
        if (fileSize <= 0) {
            return "0 bytes";
        }

        String[] resultSplit = null;
        double result = 0;
        // Splitting on any non-digit gives two parts only for a plain decimal such as 1.5.
        // Double.toString uses scientific form, such as 9.765625E-4, for magnitudes below 10^-3 or
        // from 10^7 up. That splits into more parts and fails the test for that unit.
        String tmpSize = String.valueOf(fileSize / 1024);
        String[] splitter = tmpSize.split("[^0-9]");

        // Example: 500 bytes gives 500/1024 = 0.48828125, so this branch formats 500.0 as 500.0
        // Bytes. The 0 after the point is kept because substring takes at most two digits.
        if (splitter.length == 2 && "0".equals(splitter[0])) {
            String resultStr = String.valueOf(fileSize);
            resultSplit = resultStr.split("[^0-9]");
            if (resultSplit.length == 2) {
                return resultSplit[0] + "." + resultSplit[1].substring(0, Math.min(2, resultSplit[1].length())) + " Bytes";
            } else {
                return fileSize + " Bytes";
            }
        } else {
            // Example: 1536 bytes fails the byte test with 1.5. Then 1536/1024/1024 is about
            // 0.00146, a plain decimal starting with 0, so 1536/1024 = 1.5 is shown as 1.5 KB.
            tmpSize = String.valueOf(fileSize / 1024 / 1024);
            splitter = tmpSize.split("[^0-9]");

            if (splitter.length == 2 && "0".equals(splitter[0])) {
                result = fileSize / 1024;
                String resultStr = String.valueOf(result);
                resultSplit = resultStr.split("[^0-9]");
                if (resultSplit.length == 2) {
                    return resultSplit[0] + "." + resultSplit[1].substring(0, Math.min(2, resultSplit[1].length())) + " KB";
                } else {
                    return result + " KB";
                }
            } else {
                // The same step for megabytes: a value below 1 GB is shown in MB, for example
                // 5242880 bytes as 5.0 MB.
                tmpSize = String.valueOf(fileSize / 1024 / 1024 / 1024);
                splitter = tmpSize.split("[^0-9]");

                if (splitter.length == 2 && "0".equals(splitter[0])) {
                    result = fileSize / 1024 / 1024;
                    String resultStr = String.valueOf(result);
                    resultSplit = resultStr.split("[^0-9]");
                    if (resultSplit.length == 2) {
                        return resultSplit[0] + "." + resultSplit[1].substring(0, Math.min(2, resultSplit[1].length())) + " MB";
                    } else {
                        return result + " MB";
                    }
                } else {
                    // The last step shows a value below 1 TB in GB. From 1 TB up no branch
                    // returns, and the method falls through to Calculation Error.
                    tmpSize = String.valueOf(fileSize / 1024 / 1024 / 1024 / 1024);
                    splitter = tmpSize.split("[^0-9]");

                    if (splitter.length == 2 && "0".equals(splitter[0])) {
                        result = fileSize / 1024 / 1024 / 1024;
                        String resultStr = String.valueOf(result);
                        resultSplit = resultStr.split("[^0-9]");
                        if (resultSplit.length == 2) {
                            return resultSplit[0] + "." + resultSplit[1].substring(0, Math.min(2, resultSplit[1].length())) + " GB";
                        } else {
                            return result + " GB";
                        }
                    }

                }
            }
        }
        return "Calculation Error";
    }

    /**
     * Returns the monitor status of the given devices, read through an IN list built from their
     * ids. An empty id list returns an empty list without opening a connection. SITE_ID plays no
     * part in the query and is only stored in each MonitorReport.
     */
    @Override
    public List<MonitorReport> selectMonitorReport(List<Integer> deviceIds, int SITE_ID, String failedOnlyOrFullReport) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<MonitorReport> listOfMonitorReports = new ArrayList<MonitorReport>();

        if (deviceIds.isEmpty()) {
            return listOfMonitorReports;
        }

        try {
            String query = "SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, D.SITE_ID, D.MONITOR_STATUS, S.NAME \n"
                    + "FROM DEVICES AS D LEFT JOIN SITES AS S ON D.SITE_ID = S.ID \n"
                    + "WHERE DEVICE_ID IN (";
            int deviceIdsSize = deviceIds.size();

            // The ids are written into the SQL text. Example: [3, 8] gives IN (3,8).
            for (int i = 0; i < deviceIdsSize; i++) {
                query += deviceIds.get(i);
                if (i + 1 < deviceIdsSize) {
                    query += ",";
                }
            }
            query += ")";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                String lastMonitorStatus = resultSet.getString("MONITOR_STATUS");
                // A device with no stored monitor status is marked N/A, which the filter below
                // then drops.
                if (lastMonitorStatus == null) {
                    lastMonitorStatus = "N/A";
                }

                String siteName = resultSet.getString("NAME");
                if (siteName == null) {
                    siteName = "Global";
                }

                // N/A devices are always left out. In failedOnly mode, devices whose status is
                // SUCCESS are left out too.
                if (!"N/A".equals(lastMonitorStatus) && (!"failedOnly".equals(failedOnlyOrFullReport) || (!"SUCCESS".equals(lastMonitorStatus)))) {
                    listOfMonitorReports.add(new MonitorReport(resultSet.getInt("DEVICE_ID"),
                            resultSet.getString("DEVICE_NAME"), resultSet.getString("HOST"), lastMonitorStatus,
                            siteName, SITE_ID));
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return listOfMonitorReports;
    }

    /**
     * Returns the devices whose monitor status is set and is anything but SUCCESS, for
     * notifications, with no report mode involved. With an empty device list no IN clause is
     * added, so every device in the site, or in all sites, is checked.
     */
    @Override
    public List<MonitorReport> selectMonitorReportForNotification(int siteId, List<Device> devices) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<MonitorReport> listOfMonitorReports = new ArrayList<MonitorReport>();
        int devicesSize = devices.size();
        String deviceIdsIn = "";
        if (devicesSize > 0) {
            deviceIdsIn = " WHERE DEVICE_ID IN (";
            for (int i = 0; i < devicesSize; i++) {
                deviceIdsIn += devices.get(i).getDEVICE_ID();
                if (i + 1 < devicesSize) {
                    deviceIdsIn += ",";
                }
            }
            deviceIdsIn += ") ";
        }
        // The site condition starts with WHERE when there is no device list, and with AND after
        // the IN clause otherwise.
        String siteWhere = "";
        if (siteId > 0) {
            siteWhere = (devicesSize > 0 ? " AND " : " WHERE ") + " SITE_ID = ?";
        }
        try {
            //@formatter:off
			String strQUERY = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, D.MONITOR_STATUS, S.NAME AS SITE_NAME "
					+ " FROM DEVICES AS D LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ deviceIdsIn + siteWhere;
			//@formatter:on

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId != 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                String lastMonitorStatus = resultSet.getString("MONITOR_STATUS");
                if (lastMonitorStatus == null) {
                    lastMonitorStatus = "N/A";
                }

                String siteName = resultSet.getString("SITE_NAME");
                if (siteName == null) {
                    siteName = "Global";
                }
                if (!"N/A".equals(lastMonitorStatus) && (!"SUCCESS".equals(lastMonitorStatus))) {
                    listOfMonitorReports.add(new MonitorReport(resultSet.getInt("DEVICE_ID"),
                            resultSet.getString("DEVICE_NAME"), resultSet.getString("HOST"), lastMonitorStatus,
                            siteName, siteId));
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return listOfMonitorReports;
    }

    /**
     * Returns one InventoryHeadlineReport per product found among the report's devices, ordered by
     * vendor, product and version name. A null or empty id list returns an empty list at once.
     * Exceptions are logged and not rethrown, so a failure returns the rows read so far, possibly
     * none.
     */
    @Override
    public List<InventoryHeadlineReport> selectInventoryReportFirstHeadlineProductLevel(int userSite,
                                                                                        List<Integer> deviceIdsInReport)
            throws SQLException {
        if (deviceIdsInReport == null || deviceIdsInReport.size() == 0) {
            return new ArrayList<InventoryHeadlineReport>();
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<InventoryHeadlineReport> inventoryHeadlineReports = new ArrayList<InventoryHeadlineReport>();
        try {
            // The IN list starts with a literal 0, and each non-null id adds , ?, so the list is
            // valid SQL even when every id is null. Example: ids [4, null, 9] give IN ( 0 , ? , ?
            // ).
            String query = " SELECT D.VENDOR_ID, V.NAME, D.PRODUCT_ID, P.NAME, D.PRODUCT_VERSION_ID, VER.NAME, D.PRODUCT_OPTION_ID, D.SITE_ID "
                    + " FROM DEVICES AS D "
                    + " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
                    + " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
                    + " LEFT JOIN VERSIONS AS VER ON D.PRODUCT_VERSION_ID = VER.ID "
                    + " WHERE D.DEVICE_ID IN ( 0  ";
            for (Integer deviceId : deviceIdsInReport) {
                if (deviceId != null) {
                    query += " , ? ";
                }
            }
            query += " ) ";
            if (userSite != 0) {
                query += " AND D.SITE_ID = ? ";
            }
            // GROUP BY D.PRODUCT_ID returns one row per product. The vendor, version and option
            // values on that row come from one of the product's devices.
            query += " GROUP BY D.PRODUCT_ID "
                    + " ORDER BY V.NAME, P.NAME, VER.NAME ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            int parameterIndex = 1;
            // Binding skips null ids exactly as the placeholder loop did, so positions line up and
            // the site id, when used, takes the next position.
            for (Integer deviceId : deviceIdsInReport) {
                if (deviceId != null) {
                    preparedStatement.setInt(parameterIndex++, deviceId);
                }
            }
            if (userSite != 0) {
                preparedStatement.setInt(parameterIndex, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                inventoryHeadlineReports.add(new InventoryHeadlineReport(resultSet.getInt("D.VENDOR_ID"),
                        resultSet.getInt("D.PRODUCT_ID"), resultSet.getInt("D.PRODUCT_VERSION_ID"),
                        resultSet.getString("VER.NAME"), resultSet.getString("P.NAME"), resultSet.getString("V.NAME"),
                        resultSet.getInt("D.PRODUCT_OPTION_ID")));
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return inventoryHeadlineReports;
    }

    /**
     * Maps each custom field ordinal to its user label for the given productOptionId, matched
     * against BACKUPTYPEID; rows with an empty label are excluded. SUBSTR from position 13 skips
     * the 12 characters of CUSTOM_FIELD, so CUSTOM_FIELD7 yields 7. The HashMap does not keep the
     * ORDER BY order, and a repeated ordinal keeps the last label read.
     */
    @Override
    public HashMap<Integer, String> selectDynamicFieldsPerEachHeadLine(int productOptionId) throws Exception {
        HashMap<Integer, String> result = new HashMap<Integer, String>();

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT CONVERT(SUBSTR(DB_FIELD_NAME, 13, 30), SIGNED) AS ORDINAL, USER_FIELD_NAME "
                    + " FROM FIELD_LOCATION "
                    + " WHERE BACKUPTYPEID = ? "
                    + " AND USER_FIELD_NAME != \'\' "
                    + " AND DB_FIELD_NAME LIKE \'CUSTOM_FIELD%\' "
                    + "ORDER BY ORDINAL ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, productOptionId);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                result.put(resultSet.getInt("ORDINAL"), resultSet.getString("USER_FIELD_NAME"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Returns the report's devices that have the given product, each with a map from custom field
     * ordinal to value. The query gives one row per device and field, sorted by device id and
     * ordinal. Consecutive rows are folded into one InventoryDeviceReport. A null or empty id list
     * returns an empty list at once.
     */
    @Override
    public List<InventoryDeviceReport> selectAllDevicesWithDynamicFieldsProductLevel(int product_id, int siteID,
                                                                                     List<Integer> deviceIdsInReport,
                                                                                     Map<Integer, String> customFieldOrdinals)
            throws Exception {
        if (deviceIdsInReport == null || deviceIdsInReport.size() == 0) {
            return new ArrayList<InventoryDeviceReport>();
        }

        // Ids are written into the SQL text and null entries are skipped. Example: [4, 9] gives (
        // 4 , 9 ).
        String deviceIdIn = " ( ";
        int deviceIdInReportsSize = deviceIdsInReport.size();
        for (int i = 0; i < deviceIdInReportsSize; i++) {
            Integer deviceId = deviceIdsInReport.get(i);
            if (deviceId != null) {
                deviceIdIn += deviceId;
                if (i + 1 < deviceIdInReportsSize) {
                    deviceIdIn += " , ";
                }
            }
        }
        deviceIdIn += " ) ";

        // The LEFT JOIN keeps a device without custom fields as a single row whose ORDINAL is
        // null, which getInt reads as 0. A null VALUE becomes an empty string in SQL.
        String query = " SELECT D.DEVICE_NAME, D.HOST, DCF.ORDINAL, IF(DCF.VALUE IS NULL, \'\', DCF.VALUE) AS VALUE "
                + " FROM DEVICES AS D LEFT JOIN DEVICE_CUSTOM_FIELDS AS DCF ON D.DEVICE_ID = DCF.DEVICE_ID "
                + " WHERE PRODUCT_ID = ? "
                + " AND D.DEVICE_ID IN " + deviceIdIn
                + (siteID != 0 ? " AND SITE_ID = ? " : "")
                + " ORDER BY D.DEVICE_ID, ORDINAL ";

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<InventoryDeviceReport> result = new ArrayList<InventoryDeviceReport>();
        try {
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, product_id);
            if (siteID != 0) {
                preparedStatement.setInt(2, siteID);
            }

            resultSet = preparedStatement.executeQuery();

            InventoryDeviceReport inv = null;
            HashMap<Integer, String> customFields = null;
            while (resultSet.next()) {
                // A new report object starts whenever the device name differs from the last one
                // added; this relies on the ORDER BY keeping a device's rows together.
                // customFields always points at the map of the most recent object.
                if (result.size() == 0 || (!result.get(result.size() - 1).getDeviceName()
                        .equals(resultSet.getString("DEVICE_NAME")))) {
                    inv = new InventoryDeviceReport(resultSet.getString("DEVICE_NAME"),
                            resultSet.getString("HOST"));
                    customFields = new HashMap<Integer, String>();
                    inv.setCustomFields(customFields);
                    result.add(inv);
                }
                if (customFieldOrdinals != null) {
                    int ordinal = resultSet.getInt("ORDINAL");
                    // A field is kept when its ordinal is at most the number of known labels.
                    // Example: with 3 labels, ordinals 0 to 3 are kept and 4 is dropped; a null
                    // ordinal read as 0 also passes. With a null label map no field is stored and
                    // every map stays empty.
                    if (customFieldOrdinals.keySet().size() >= ordinal) {
                        customFields.put(ordinal, resultSet.getString("VALUE"));
                    }
                }
            }
        } finally {
            logger.debug("Closing connection in method SelectAllDevicesWithDynamicFields with siteID: " + siteID);
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Returns one page of reports ordered by name, optionally limited to a site and filtered by
     * name. filterBy is sanitised first, and only the value name turns the filter on; any other
     * value is ignored. Next run dates come from ScheduleCreator, using the report and schedule
     * ids.
     */
    @Override
    public List<Report> select(int offset, int limit, String filterBy, String filterValue, int siteId)
            throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Report> reportList = new ArrayList<Report>();

        try {
			/*
             * use sanitization to prevent injection
			 * */
            filterBy = InputSanitizationUtils.stripSQLIAndSpaces(filterBy);

            String strQUERY = " SELECT R.ID, R.SITE_ID, R.NAME, R.DESCRIPTION, R.SCHEDULE_ID, SC.NAME AS SCHEDULE_NAME, R.NOTIFICATION_ID, R.TYPE, S.NAME AS SITE_NAME, N.NAME AS NOTIFICATION_NAME "
                    + " FROM REPORTS AS R LEFT JOIN SCHEDULES AS SC ON R.SCHEDULE_ID = SC.ID "
                    + " LEFT JOIN SITES AS S ON R.SITE_ID = S.ID"
                    + " LEFT JOIN NOTIFICATIONS AS N ON R.NOTIFICATION_ID = N.ID";
            if (siteId > 0) {
                strQUERY += " WHERE R.SITE_ID=? ";
            }
            // filterBy must equal name here, so the column put into the SQL is always R.name. The
            // match is a case-insensitive contains, so core finds Core Weekly.
            if ("name".equals(filterBy)) {
                strQUERY += (siteId > 0 ? " AND " : " WHERE ") + " LOWER(R." + filterBy + ") LIKE LOWER(?)";
            }
            strQUERY += " ORDER BY R.NAME LIMIT ? OFFSET ?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            // Placeholders are bound in text order, skipping those not present: site, name
            // pattern, LIMIT, OFFSET. Example with a site and a filter: 1 site, 2 pattern, 3
            // limit, 4 offset.
            int parameterIndex = 1;
            if (siteId > 0) {
                preparedStatement.setInt(parameterIndex++, siteId);
            }
            if ("name".equals(filterBy)) {
                preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
            }
            preparedStatement.setInt(parameterIndex++, limit);
            preparedStatement.setInt(parameterIndex, offset);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                int reportId = resultSet.getInt("R.ID");
                int scheduleId = resultSet.getInt("R.SCHEDULE_ID");
                Date nextRun = null;
                // A failed lookup is logged with the report name and id, and the report is still
                // returned with a null next run.
                if (scheduleId != 0) {
                    try {
                        nextRun = ScheduleCreator.getInstance().getNextExecutionDate(reportId, scheduleId,
                                ScheduleType.reportSchedule);
                    } catch (SchedulerException e) {
                        logger.error("Failed to get next execution date for report - "
                                + "[ Name " + resultSet.getString("R.NAME") + " , ID = " + reportId + " ]", e);
                    }
                }

                Report report = new Report(reportId, resultSet.getString("R.NAME"),
                        resultSet.getInt("R.SITE_ID"), resultSet.getString("SITE_NAME"),
                        resultSet.getString("R.DESCRIPTION"),
                        scheduleId, resultSet.getString("SCHEDULE_NAME"),
                        resultSet.getInt("R.NOTIFICATION_ID"), resultSet.getString("NOTIFICATION_NAME"),
                        resultSet.getString("R.TYPE"), nextRun);

                reportList.add(report);
            }

        } finally {
            logger.debug("Closing DBManager in method method Select with site Id = " + siteId + ".");
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return reportList;
    }

    /**
     * For the report's devices of one vendor, returns the latest successful backup history entry
     * counted for statistics, with agent id, host and encryption flag. An empty id list returns an
     * empty list without a query.
     */
    @Override
    public List<DeviceHistory> selectLastCheckPointDevicesHistory(int site_id, List<Integer> deviceIdsInReport) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<DeviceHistory> result = new ArrayList<DeviceHistory>();

        if (deviceIdsInReport.isEmpty()) {
            return result;
        }

        try {
            // Rows are grouped by DEVICE_NAME, so MAX(DBH.ID) gives the highest successful history
            // id per device name. The other selected columns come from one row of that group. The
            // history table is named with its schema, and the vendor is fixed by name in the WHERE
            // clause.
            String select = "SELECT SITE_ID,D.DEVICE_ID,MAX(DBH.ID) as ID,DEVICE_NAME,VENDORS.NAME,DBH.AGENT_ID,D.HOST,ISENCRYPTED ";
            String from = " FROM backboxV3.DEVICE_BACKUP_HISTORY as DBH  JOIN DEVICES as D on D.DEVICE_ID=DBH.DEVICE_ID JOIN VENDORS on D.VENDOR_ID=VENDORS.ID ";
            String where = " WHERE VENDORS.NAME='Check Point' AND ( EXECUTIONTYPE LIKE '%Manual%' OR EXECUTIONTYPE LIKE '%BACKUP%' OR EXECUTIONTYPE LIKE '%Syslog%' OR EXECUTIONTYPE LIKE '%SNMP%' ) AND DBH.STATUS = 'SUCCESS' AND NOT_FOR_STATISTICS='0' AND D.DEVICE_ID IN (";

            int deviceIdInReportsSize = deviceIdsInReport.size();
            for (int i = 0; i < deviceIdInReportsSize; i++) {
                where += deviceIdsInReport.get(i);
                if (i + 1 < deviceIdInReportsSize) {
                    where += ",";
                }
            }

            where += ") ";
            if (site_id != 0) {
                where += " AND D.SITE_ID=? ";
            }

            // LIMIT 0, 1000 caps the result at 1000 device names.
            String groupBy = " GROUP BY DEVICE_NAME LIMIT 0, 1000 ";
            String strQUERY = select + from + where + groupBy;
            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (site_id != 0) {
                preparedStatement.setInt(1, site_id);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                DeviceHistory dh = new DeviceHistory();
                dh.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                dh.setDEVICENAME(resultSet.getString("DEVICE_NAME"));
                dh.setID(resultSet.getInt("ID"));
                dh.setAgentID(resultSet.getInt("AGENT_ID"));
                dh.setIp(resultSet.getString("HOST"));
                dh.setIsEncrypted(resultSet.getBoolean("ISENCRYPTED"));
                result.add(dh);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Inserts a new custom report layout and returns it with its generated ID. A null structure,
     * or one that already has a non-zero id, returns null without writing. An insert that affects
     * no row, or yields no generated key, also returns null. userSite is not used.
     */
    @Override
    public CustomReportStructure addCustomReportStructure(
            int userSite,
            CustomReportStructure customReportStructure
    ) throws SQLException {
        if ((customReportStructure == null) || (customReportStructure.getId() != 0)) {
            return null;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = dbManager.getConnection();

            String query = " INSERT INTO CUSTOM_REPORTS "
                    + "(NAME, WIDGETS) "
                    + "VALUES (?, ?) ";
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, customReportStructure.getName());
            preparedStatement.setString(2, customReportStructure.getWidgets());

            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                return null;
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                customReportStructure.setId(generatedKeys.getInt(1));
            } else {
                return null;
            }

            return customReportStructure;

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Returns the layout with the given id, or null when the id is zero or no row matches.
     * userSite is not used.
     */
    @Override
    public CustomReportStructure getCustomReportStructure(int userSite, int id)
            throws SQLException {
        if (id == 0) {
            return null;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT * "
                    + " FROM CUSTOM_REPORTS "
                    + " WHERE ID = ? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return null;
            }

            return new CustomReportStructure(resultSet.getInt("ID"), resultSet.getString("NAME"),
                    resultSet.getString("WIDGETS"));

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns the first layout with exactly this name, or null for a null or empty name or when
     * nothing matches.
     */
    @Override
    public CustomReportStructure getCustomReportStructureByName(int userSite, String name)
            throws SQLException {
        if ((name == null) || name.equals("")) {
            return null;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT * "
                    + " FROM CUSTOM_REPORTS "
                    + " WHERE NAME = ? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, name);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return null;
            }

            return new CustomReportStructure(resultSet.getInt("ID"), resultSet.getString("NAME"),
                    resultSet.getString("WIDGETS"));

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns all layouts whose PREDEFINED flag is false, in the order the database returns them.
     */
    @Override
    public List<CustomReportStructure> getAllCustomReportStructuresNoPredefined(int userSite)
            throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT * "
                    + " FROM CUSTOM_REPORTS "
                    + " WHERE PREDEFINED = FALSE ";
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            List<CustomReportStructure> customReportStructures = new ArrayList<CustomReportStructure>();
            while (resultSet.next()) {
                customReportStructures.add(new CustomReportStructure(resultSet.getInt("ID"),
                        resultSet.getString("NAME"), resultSet.getString("WIDGETS")));
            }

            return customReportStructures;

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns all layouts, predefined ones included.
     */
    @Override
    public List<CustomReportStructure> getAllCustomReportStructures(int userSite)
            throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT * "
                    + " FROM CUSTOM_REPORTS ";
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            List<CustomReportStructure> customReportStructures = new ArrayList<CustomReportStructure>();
            while (resultSet.next()) {
                customReportStructures.add(new CustomReportStructure(resultSet.getInt("ID"),
                        resultSet.getString("NAME"), resultSet.getString("WIDGETS")));
            }

            return customReportStructures;

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Renames a layout and updates its widgets in one transaction, and returns whether the
     * CUSTOM_REPORTS row was updated. Reports refer to a layout by storing its name in TYPE, so
     * those references are renamed first. A null structure, or one with id zero, returns false
     * without touching the database.
     */
    @Override
    public boolean updateCustomReportStructure(int userSite,
                                               CustomReportStructure customReportStructure) throws SQLException {
        if ((customReportStructure == null) || (customReportStructure.getId() == 0)) {
            return false;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        int affectedRows;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // This update must run before the layout row changes, because its subquery looks up
            // the old name by ID. Example: layout 4 renamed from Audit to Audit2 turns every
            // report with TYPE Audit into Audit2.
            String query = " UPDATE REPORTS "
                    + " SET TYPE = ? "
                    + " WHERE TYPE IN ( SELECT NAME FROM CUSTOM_REPORTS WHERE ID = ? ) ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, customReportStructure.getName());
            preparedStatement.setInt(2, customReportStructure.getId());

            preparedStatement.executeUpdate();
            preparedStatement.close();

            query = " UPDATE CUSTOM_REPORTS "
                    + " SET NAME = ?, WIDGETS = ? "
                    + " WHERE ID = ? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, customReportStructure.getName());
            preparedStatement.setString(2, customReportStructure.getWidgets());
            preparedStatement.setInt(3, customReportStructure.getId());

            affectedRows = preparedStatement.executeUpdate();

            // When the layout row is not updated, the rollback also undoes the TYPE rename, so
            // reports keep their old type.
            if (affectedRows > 0) {
                connection.commit();
            } else {
                connection.rollback();
            }

        } finally {
            dbManager.close(connection, preparedStatement);
        }

        return affectedRows != 0;
    }

    /**
     * Deletes a layout only when it exists, is not predefined and no report uses its name as TYPE.
     * Returns an empty string on success and a message text otherwise.
     */
    @Override
    public String deleteCustomReportStructure(int userSite, int id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = dbManager.getConnection();

            String query = " SELECT COUNT(CR.ID) AS CUSTOM_REPORTS_COUNT,CR.PREDEFINED AS PREDEFINED,COUNT(R.ID) AS REPORTS_COUNT "
                    + " FROM CUSTOM_REPORTS AS CR LEFT JOIN REPORTS AS R ON R.TYPE = CR.NAME "
                    + " WHERE CR.ID = ?";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);
            resultSet = preparedStatement.executeQuery();

            // The aggregate query always returns exactly one row, so next is called without
            // checking its result.
            resultSet.next();
            int customReportsCount = resultSet.getInt("CUSTOM_REPORTS_COUNT");
            // COUNT(CR.ID) is 0 only when no layout has this id. Otherwise it is at least 1, and
            // more when several reports join to it. The early returns leave closing to the finally
            // block.
            if (customReportsCount == 0 || resultSet.getInt("PREDEFINED") != 0) {
                // The selected custom report is not found or is predefined.
                return "Failed to delete selected custom report.custom report is not found";
            } else if (resultSet.getInt("REPORTS_COUNT") != 0) {
                // The report is in use
                return "Failed to delete selected custom report.custom report is currently in use";
            }
            resultSet.close();
            preparedStatement.close();
            // Reached only when the layout exists, is not predefined and has no reports. The first
            // result set and statement are closed before the variable is reused.
            query = " DELETE FROM CUSTOM_REPORTS"
                    + " WHERE ID =? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);

            preparedStatement.executeUpdate();

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        // The report is deleted.
        return "";
    }

    /**
     * Returns the names of layouts whose PREDEFINED flag is false.
     */
    @Override
    public List<String> getCustomReportNamesNoPredefined(int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT NAME "
                    + " FROM CUSTOM_REPORTS "
                    + " WHERE PREDEFINED = FALSE ";
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            List<String> customReportStructures = new ArrayList<String>();
            while (resultSet.next()) {
                customReportStructures.add(resultSet.getString("NAME"));
            }

            return customReportStructures;

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns the names of all layouts, predefined ones included.
     */
    @Override
    public List<String> getCustomReportNames(int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT NAME "
                    + " FROM CUSTOM_REPORTS ";
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            List<String> customReportStructures = new ArrayList<String>();
            while (resultSet.next()) {
                customReportStructures.add(resultSet.getString("NAME"));
            }

            return customReportStructures;

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns the names of layouts whose WIDGETS text contains a double quote directly followed by
     * Device, and nowhere contains Device Groups. One Device Groups mention excludes the layout
     * even if it also has another Device widget.
     */
    @Override
    public List<String> getCustomReportNamesNeedDevices(int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();

            String query = " SELECT NAME "
                    + " FROM CUSTOM_REPORTS "
                    + " WHERE WIDGETS LIKE '%\"Device%' AND WIDGETS NOT LIKE '%Device Groups%' ";
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();

            List<String> customReportStructures = new ArrayList<String>();
            while (resultSet.next()) {
                customReportStructures.add(resultSet.getString("NAME"));
            }

            return customReportStructures;

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns, per report name, the groups and devices stored as its items, read through one
     * UNION. Group rows carry empty device fields and the group's name; device rows carry name,
     * host and vendor with an empty group name. A missing site is shown as Global. With userSite
     * above zero, both the report and the item must belong to that site.
     */
    @Override
    public Map<String, List<DeviceInGroupForJson>> getAllReportItems(int userSite)
            throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        Map<String, List<DeviceInGroupForJson>> result = new HashMap<String, List<DeviceInGroupForJson>>();
        try {
            // ITEMS_IN_REPORT is LEFT joined but then INNER joined to groups or devices, and the
            // WHERE tests ITEM_TYPE. Reports without items therefore produce no rows.
            String query = " SELECT R.NAME AS REPORT_NAME, IIR.ITEM_TYPE AS ITEM_TYPE, DG.ID AS ITEM_ID, \'\' AS ITEM_NAME, \'\' AS ITEM_HOST, \'\' AS VENDOR_NAME, S.NAME AS ITEM_SITE, DG.GROUP_NAME AS GROUP_NAME "
                    + " FROM REPORTS AS R "
                    + " LEFT JOIN ITEMS_IN_REPORT AS IIR ON R.ID = IIR.REPORT_ID "
                    + " INNER JOIN DEVICE_GROUPS AS DG ON IIR.ITEM_ID = DG.ID "
                    + " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID "
                    + " WHERE IIR.ITEM_TYPE = 1 "
                    + (userSite > 0 ? " AND R.SITE_ID = ? AND DG.SITE_ID = ? " : "")
                    + " UNION "
                    + " SELECT R.NAME AS REPORT_NAME, IIR.ITEM_TYPE AS ITEM_TYPE, D.DEVICE_ID AS ITEM_ID, D.DEVICE_NAME AS ITEM_NAME, D.HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS ITEM_SITE, \'\' AS GROUP_NAME "
                    + " FROM REPORTS AS R "
                    + " LEFT JOIN ITEMS_IN_REPORT AS IIR ON R.ID = IIR.REPORT_ID "
                    + " INNER JOIN DEVICES AS D ON IIR.ITEM_ID = D.DEVICE_ID "
                    + " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
                    + " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
                    + " WHERE IIR.ITEM_TYPE = 0 "
                    + (userSite > 0 ? " AND R.SITE_ID = ? AND D.SITE_ID = ? " : "")
                    + " ORDER BY REPORT_NAME, ITEM_NAME, GROUP_NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // Each half has two site placeholders, one for the report and one for the item, so the
            // same site id fills all four.
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
                preparedStatement.setInt(2, userSite);
                preparedStatement.setInt(3, userSite);
                preparedStatement.setInt(4, userSite);
            }
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                String name = resultSet.getString("REPORT_NAME");
                // Rows without a report name are skipped. The rest are collected in one list per
                // name, created on first use, and each list keeps the query's item order.
                if ((name == null) || name.equals("")) {
                    continue;
                }
                List<DeviceInGroupForJson> authenticationTemplateItems = result.get(name);
                if (authenticationTemplateItems == null) {
                    authenticationTemplateItems = new ArrayList<DeviceInGroupForJson>();
                    result.put(name, authenticationTemplateItems);
                }
                authenticationTemplateItems.add(new DeviceInGroupForJson(resultSet.getInt("ITEM_ID"), resultSet
                        .getString("ITEM_NAME"), resultSet.getString("ITEM_HOST"), resultSet.getString("VENDOR_NAME"),
                        (resultSet.getString("ITEM_SITE") != null ? resultSet.getString("ITEM_SITE") : "Global"),
                        resultSet.getString("GROUP_NAME")));
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

}
