package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Every method takes its own connection from dbManager and hands it back in a finally block, so no
 * connection outlives a call.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {

    @Autowired
    private DBManager dbManager;

    @Override
    public void updateDeviceLastBackupIdFromDeviceHistory(int userSite, int deviceId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        // Picks the newest history row (highest ID) whose EXECUTIONTYPE is not one of the excluded
        // kinds. Because of the LEFT JOIN, a device with no such row still matches, gets a NULL
        // LAST_BACKUP_ID, and has LAST_BACKUPDATE set to NOW().
        String query = " UPDATE DEVICES AS D LEFT JOIN " +
                " (SELECT ID, DEVICE_ID, BEGINTIMESTAMP FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND " +
                "EXECUTIONTYPE<>'Terminal' AND EXECUTIONTYPE NOT LIKE 'Terminal%' " +
                "AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' " +
                "ORDER BY ID DESC LIMIT 1) " +
                "AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID " +
                " SET D.LAST_BACKUP_ID=DBH.ID, D.LAST_BACKUPDATE=(CASE WHEN DBH.BEGINTIMESTAMP IS NULL THEN NOW() ELSE DBH.BEGINTIMESTAMP END) " +
                "WHERE D.DEVICE_ID=? ";
        // A site id of zero or less means no site filter. Every method in this class follows the
        // same rule.
        if (userSite > 0)
            query += " AND D.SITE_ID=? ";

        try {
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);

            // The device id is bound twice: first for the placeholder inside the subquery, then
            // for the outer WHERE. The site id, when used, is always the third placeholder.
            ps.setInt(1, deviceId);
            ps.setInt(2, deviceId);

            if (userSite > 0)
                ps.setInt(3, userSite);

            ps.executeUpdate();
        } finally {
            dbManager.close(con, ps);

        }
    }

    @Override
    public void updateLastBackupDate(int siteId, Date lastBackupDate, int deviceId, boolean isAfterBackup, InventoryObject inventory) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            con = dbManager.getConnection();
            // With auto-commit off, the date update, the delete and the inserts take effect
            // together at the commit below.
            con.setAutoCommit(false);
            String query = "UPDATE DEVICES SET LAST_BACKUPDATE=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                query += " AND SITE_ID=? ";

            ps = con.prepareStatement(query);
            // lastBackupDate must be non-null; its millisecond value is stored unchanged.
            ps.setTimestamp(1, new Timestamp(lastBackupDate.getTime()));
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);

            int affectedRows = ps.executeUpdate();

            // No matching row (an unknown device, or one outside the given site) ends the call
            // before any custom field is touched and before the commit.
            if (affectedRows == 0) {
                throw new SQLException("Updating device on backup finish  failed, no rows affected.");
            }

            // save custom fields - only after backup
            if (isAfterBackup && inventory != null) {
                // remove old custom fields
                query = " DELETE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID = ? ";
                // Custom fields are replaced as a whole. An empty map leaves the device with none.
                ps = con.prepareStatement(query);
                ps.setInt(1, deviceId);
                ps.executeUpdate();

                // insert new custom fields
                final String insertQuery = " INSERT INTO DEVICE_CUSTOM_FIELDS (FIELD_LOCATION_ID, DEVICE_ID, ORDINAL, VALUE) " +
                        " SELECT FL.ID, D.DEVICE_ID, ?, ? " +
                        " FROM FIELD_LOCATION AS FL INNER JOIN DEVICES AS D ON FL.BACKUPTYPEID = D.PRODUCT_OPTION_ID " +
                        " WHERE D.DEVICE_ID = ? AND FL.DB_FIELD_NAME = ? ";

                // Each key is an integer ordinal used to build a field name; ordinal 3 becomes
                // "CUSTOM_FIELD3". The INSERT ... SELECT adds a row only when FIELD_LOCATION has
                // that name for the device's product option, so an unmatched ordinal inserts
                // nothing and raises no error.
                for (int fieldOrdinal : (Set<Integer>) (Set) inventory.getCustomFields().keySet()) {
                    ps = con.prepareStatement(insertQuery);
                    ps.setInt(1, fieldOrdinal);
                    ps.setString(2, inventory.GetFieldValue(fieldOrdinal));
                    ps.setInt(3, deviceId);
                    ps.setString(4, "CUSTOM_FIELD" + fieldOrdinal);

                    ps.executeUpdate();
                }
            }

            con.commit();
        } finally {
            dbManager.close(con, ps);
        }
    }

    // Sets the debug mode of the device and returns the number of updated rows
    @Override
    public int setDeviceDebugMode(int siteId, int deviceId, int iMode) throws SQLException {
        int iRes = 0;
        Connection con = null;
        PreparedStatement ps = null;
        String strQUERY = "";
        try {
            strQUERY = "UPDATE DEVICES SET DEBUG_MODE=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, iMode);
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);
            // Returns 0 when no device matched the id (and site, if given).
            iRes = ps.executeUpdate();

        } finally {
            dbManager.close(con, ps);
        }
        return iRes;
    }

    @Override
    public List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevice(int siteId, int deviceId, int optionId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<DeviceMonitorHealthCheck> insertedMonitors = new ArrayList<DeviceMonitorHealthCheck>();
        String strQUERY = "";
        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);

            strQUERY = " SELECT ID FROM SESSIONS WHERE SESSION_TYPE = 'monitor' AND OPTION_ID = ? ";
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, optionId);
            rs = ps.executeQuery();
            // Monitor rows are created only if at least one monitor session exists for the
            // optionId argument. Otherwise the method commits nothing new and returns an empty
            // list. The rows inserted below are still joined on the device's own
            // PRODUCT_OPTION_ID.
            if (rs.next()) {
                String strFirstQUERY = " SELECT D.DEVICE_ID, S.ID, S.MONITOR_INTERVAL_TYPE, S.MONITOR_RUN_INTERVAL, S.SEVERITY_ALERTS, D.PRODUCT_OPTION_ID " +
                        "FROM DEVICES AS D LEFT JOIN SESSIONS AS S ON D.PRODUCT_OPTION_ID = S.OPTION_ID " +
                        "WHERE DEVICE_ID = ? AND SESSION_TYPE = 'monitor' ";
                ps = con.prepareStatement(strFirstQUERY);
                ps.setInt(1, deviceId);
                rs = ps.executeQuery();
                while (rs.next()) {

                    //Inserting all the records sequentially and row by row. Should be made batch insertion.
                    String strFirstSubQUERY = "INSERT INTO DEVICE_MONITOR (DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE) "
                            + " VALUES (?, ?, ?, ?, ?, 1)";

                    // Generated keys give the new DEVICE_MONITOR id for the returned objects. A
                    // row whose key is not returned is inserted but left out of the list.
                    ps = con.prepareStatement(strFirstSubQUERY, Statement.RETURN_GENERATED_KEYS);
                    ps.setInt(1, rs.getInt("DEVICE_ID"));
                    ps.setInt(2, rs.getInt("ID"));
                    ps.setString(3, rs.getString("MONITOR_INTERVAL_TYPE"));
                    ps.setInt(4, rs.getInt("MONITOR_RUN_INTERVAL"));
                    ps.setInt(5, rs.getInt("SEVERITY_ALERTS"));
                    ps.executeUpdate();

                    ResultSet generatedKeys = ps.getGeneratedKeys();
                    if (generatedKeys.next()) {
                        DeviceMonitorHealthCheck monitor = new DeviceMonitorHealthCheck(generatedKeys.getInt(1), rs.getInt("DEVICE_ID"),
                                rs.getInt("ID"), rs.getInt("MONITOR_RUN_INTERVAL"), rs.getString("MONITOR_INTERVAL_TYPE"), true, null);
                        monitor.setSEVERITY(rs.getInt("SEVERITY_ALERTS"));
                        insertedMonitors.add(monitor);
                    }
                }


                //Copy the session dynamic fields to the device monitors
                String strSecondQuery = " SELECT DM.ID, DM.SESSION_ID, SDF.environmentVariableName, SDF.defaultValue, SDF.uiFieldName, SDF.isLocked  " +
                        " FROM DEVICE_MONITOR AS DM INNER JOIN SESSION_DYNAMIC_FIELDS SDF ON DM.SESSION_ID=SDF.sessionID " +
                        " WHERE DEVICE_ID = ? ";

                ps = con.prepareStatement(strSecondQuery);
                ps.setInt(1, deviceId);
                rs = ps.executeQuery();

                while (rs.next()) {

                    String strSecondSubQUERY = "INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName)\n" +
                            "VALUES (?, ?, ?, ?, ?, ?)";

                    ps = con.prepareStatement(strSecondSubQUERY);

                    ps.setInt(1, rs.getInt("ID"));
                    ps.setInt(2, rs.getInt("SESSION_ID"));
                    ps.setString(3, rs.getString("environmentVariableName"));
                    ps.setString(4, rs.getString("defaultValue"));
                    // The session field's isLocked value is stored as the monitor field's
                    // customEnabled.
                    ps.setInt(5, rs.getInt("isLocked"));
                    ps.setString(6, rs.getString("uiFieldName"));

                    ps.executeUpdate();
                }

            }
            con.commit();
        } finally {
            dbManager.close(con, ps, rs);
        }
        return insertedMonitors;
    }

    @Override
    public List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevices(List<Device> deviceList) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<DeviceMonitorHealthCheck> insertedMonitors = new ArrayList<DeviceMonitorHealthCheck>();
        String strQUERY = "";
        // The list must be non-empty, since get(0) throws on an empty list. The monitor session
        // check uses only the first device's product option, for all devices.
        int optionId = deviceList.get(0).getPRODUCT_OPTION_ID();
        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);

            strQUERY = " SELECT ID FROM SESSIONS WHERE SESSION_TYPE = 'monitor' AND OPTION_ID = ? ";
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, optionId);
            if (ps.executeQuery().next()) { //Checking session is available
                for (Device device : deviceList) {
                    String strFirstQUERY = "SELECT D.DEVICE_ID, S.ID, S.MONITOR_INTERVAL_TYPE, S.MONITOR_RUN_INTERVAL, S.SEVERITY_ALERTS, D.PRODUCT_OPTION_ID " +
                            "FROM DEVICES AS D LEFT JOIN SESSIONS AS S ON D.PRODUCT_OPTION_ID = S.OPTION_ID " +
                            "WHERE DEVICE_ID = ? AND SESSION_TYPE = 'monitor' ";
                    ps = con.prepareStatement(strFirstQUERY);
                    ps.setInt(1, device.getDEVICE_ID());
                    rs = ps.executeQuery();
                    while (rs.next()) {

                        //Inserting all the records sequentially and row by row. Should be made batch insertion.
                        String strFirstSubQUERY = "INSERT INTO DEVICE_MONITOR (DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE) "
                                + "VALUES (?, ?, ?, ?, ?, 1)";

                        ps = con.prepareStatement(strFirstSubQUERY, Statement.RETURN_GENERATED_KEYS);
                        ps.setInt(1, rs.getInt("D.DEVICE_ID"));
                        ps.setInt(2, rs.getInt("S.ID"));
                        ps.setString(3, rs.getString("S.MONITOR_INTERVAL_TYPE"));
                        ps.setInt(4, rs.getInt("S.MONITOR_RUN_INTERVAL"));
                        ps.setInt(5, rs.getInt("S.SEVERITY_ALERTS"));
                        ps.executeUpdate();

                        ResultSet generatedKeys = ps.getGeneratedKeys();
                        if (generatedKeys.next()) {
                            DeviceMonitorHealthCheck monitor = new DeviceMonitorHealthCheck(generatedKeys.getInt(1), rs.getInt("D.DEVICE_ID"),
                                    rs.getInt("S.ID"), rs.getInt("S.MONITOR_RUN_INTERVAL"), rs.getString("S.MONITOR_INTERVAL_TYPE"), true, null);
                            monitor.setSEVERITY(rs.getInt("S.SEVERITY_ALERTS"));
                            insertedMonitors.add(monitor);
                        }
                    }

                    String strSecondQuery = "SELECT DM.ID, DM.SESSION_ID, SDF.environmentVariableName, SDF.defaultValue, SDF.uiFieldName, SDF.isLocked  " +
                            "FROM DEVICE_MONITOR AS DM INNER JOIN SESSION_DYNAMIC_FIELDS SDF ON DM.SESSION_ID=SDF.sessionID " +
                            " WHERE DEVICE_ID = ?";

                    ps = con.prepareStatement(strSecondQuery);
                    ps.setInt(1, device.getDEVICE_ID());
                    rs = ps.executeQuery();

                    while (rs.next()) {

                        String strSecondSubQUERY = "INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName) VALUES (?, ?, ?, ?, ?, ?)";

                        ps = con.prepareStatement(strSecondSubQUERY);

                        ps.setInt(1, rs.getInt("DM.ID"));
                        ps.setInt(2, rs.getInt("DM.SESSION_ID"));
                        ps.setString(3, rs.getString("SDF.environmentVariableName"));
                        ps.setString(4, rs.getString("SDF.defaultValue"));
                        ps.setInt(5, rs.getInt("SDF.isLocked"));
                        ps.setString(6, rs.getString("SDF.uiFieldName"));

                        ps.executeUpdate();
                    }
                }
            }
            con.commit();
        } catch (Exception ex) {
            if (con != null)
                con.rollback();
            throw ex;
        } finally {
            dbManager.close(con, ps, rs);
        }
        return insertedMonitors;
    }

    @Override
    public void updateTakeComplexFlag(int siteId, int deviceId, boolean valueToUpdate) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            String strQUERY = "UPDATE DEVICES SET TAKE_COMPLEX=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQUERY);
            ps.setBoolean(1, valueToUpdate);
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);
            // No matching row is not reported.
            ps.executeUpdate();
        } finally {
            dbManager.close(con, ps);
        }
    }

    @Override
    public boolean getEnableMonitors(int siteId, int deviceId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet res = null;
        boolean bReturn = false;

        try {
            String query = " SELECT ENABLE_MONITOR FROM DEVICES WHERE DEVICE_ID=? ";
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);
            ps.setInt(1, deviceId);
            if (siteId > 0) {
                ps.setInt(2, siteId);
            }
            res = ps.executeQuery();
            // A missing device reads as false, the same as monitors being disabled.
            if (res.next()) {
                bReturn = res.getBoolean("ENABLE_MONITOR");
            }
        } finally {
            dbManager.close(con, ps);
        }
        return bReturn;
    }

    @Override
    public boolean updateEnableMonitors(int siteId, int deviceId, boolean newEnableStatus) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        boolean isSuccessful = false;

        try {
            String query = " UPDATE DEVICES SET ENABLE_MONITOR=? WHERE DEVICE_ID=? ";
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);
            // The flag is stored as 1 or 0.
            ps.setInt(1, newEnableStatus ? 1 : 0);
            ps.setInt(2, deviceId);
            if (siteId > 0) {
                ps.setInt(3, siteId);
            }
            int affectedRows = ps.executeUpdate();
            // False means no row matched, not that the stored value was unchanged.
            isSuccessful = (affectedRows != 0);
        } finally {
            dbManager.close(con, ps);
        }
        return isSuccessful;
    }
}
