package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {

    private final Logger logger = Logger.getLogger(DBDeviceManager.class);
    @Autowired
    private DBManager dbManager;

    /**
     * Add archive information to the AWS_ARCHIVES table.
     *
     * @param deviceId        Device ID
     * @param historyId       History ID
     * @param archiveId       Archive ID
     * @param archiveFileName Archive file name
     * @param backupDate      The time the backup was taken
     * @throws SQLException SQLException
     */
    @Override
    public void addAWSArchive(int deviceId, int historyId, String archiveId, String archiveFileName, Date backupDate)
            throws SQLException {
        // A null archiveId does nothing at all, including the delete.
        if (archiveId != null) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                // Delete archive reference for the history ID if there is any
                String query = "DELETE FROM AWS_ARCHIVES WHERE HISTORY_ID = ? ";
                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, historyId);
                preparedStatement.executeUpdate();

                // Insert new entry
                query = "INSERT INTO AWS_ARCHIVES (DEVICE_ID, HISTORY_ID, ARCHIVE_ID, DATE, ARCHIVE_FILE_NAME, BACKUP_DATE) VALUES (?, ?, ?, ?, ?, ?)  ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, deviceId);
                preparedStatement.setInt(2, historyId);
                preparedStatement.setString(3, archiveId);
                // DATE records when the row is written, while BACKUP_DATE comes from the caller.
                // backupDate must not be null because getTime() is called on it.
                preparedStatement.setTimestamp(4, new Timestamp(new java.util.Date().getTime()));
                preparedStatement.setString(5, archiveFileName);
                preparedStatement.setTimestamp(6, new Timestamp(backupDate.getTime()));
                preparedStatement.executeUpdate();
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
    }

    /**
     * Get a list of devices to manage enablement for each feature
     *
     * @param site       Site ID
     * @param enableType Feature to filter by: monitor, compliance or access
     * @param enabled    true - fetch enabled devices, false - fetch disabled devices
     * @return List of Items In Job
     * @throws SQLException SQLException
     */
    @Override
    public List<ItemInJob> getAllDevicesByEnable(int site, String enableType, boolean enabled) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ItemInJob> result = new ArrayList<>();

        // A null or empty enableType returns an empty list without touching the database.
        if (enableType != null && !enableType.equals("")) {
            try {
                // Retrieve a list of devices from Devices table
                String query = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME " +
                        " FROM DEVICES AS D " +
                        " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
                        " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " +
                        " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID " +
                        " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";

                // Matching ignores case. Any other type returns the empty list before a connection
                // is opened.
                switch (enableType.toLowerCase()) {
                    case "monitor":
                        query += " WHERE D.ENABLE_MONITOR = ? ";
                        break;
                    case "compliance":
                        query += " WHERE D.ENABLE_COMPLIANCE = ? ";
                        break;
                    case "access":
                        query += " WHERE D.ENABLE_ACCESS = ? ";
                        break;
                    default:
                        return result;
                }
                // A site of 0 or less leaves out the site filter, so devices from all sites are
                // returned.
                if (site > 0) {
                    query += " AND D.SITE_ID = ? ";
                }

                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setBoolean(1, enabled);
                // The site is bound as parameter 2 because the enabled flag is always parameter 1.
                if (site > 0) {
                    preparedStatement.setInt(2, site);
                }
                resultSet = preparedStatement.executeQuery();

                while (resultSet.next()) {
                    ItemInJob item = new ItemInJob();
                    item.setItemId(resultSet.getInt("DEVICE_ID"));
                    item.setItemName(resultSet.getString("DEVICE_NAME"));
                    item.setItemHost(resultSet.getString("HOST"));
                    // "NAME" resolves to the vendor name because the site's NAME column is aliased
                    // to SITE_NAME.
                    item.setVendorName(resultSet.getString("NAME"));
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
     * Change enablement of a list of devices
     *
     * @param site       Site ID of operator
     * @param devices    List of devices to turn on/off
     * @param enableType Switch feature
     * @param enable     On/off flag
     * @throws SQLException SQLException
     */
    @Override
    public void updateDevicesEnable(int site, List<Integer> devices, String enableType, boolean enable) throws SQLException {
        if (devices != null && devices.size() != 0) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            // The leading 0 keeps the IN list valid when every entry is null. For example, [5,
            // null, 7] becomes "IN ( 0 , 5 , 7 )", and [null] becomes "IN ( 0 )".
            StringBuilder deviceInLimit = new StringBuilder(" 0 ");

            // Null entries are skipped. The IDs are Integers, so each appended item is a number.
            for (Integer eachDevice : devices) {
                if (eachDevice != null) {
                    deviceInLimit.append(" , ").append(eachDevice).append(" ");
                }
            }

            try {
                String query = " UPDATE DEVICES SET ";
                // Unlike getAllDevicesByEnable, enableType is not null-checked here, so callers
                // must pass a non-null value. Matching ignores case, and an unknown type returns
                // before any connection is opened.
                switch (enableType.toLowerCase()) {
                    case "monitor":
                        query += " ENABLE_MONITOR ";
                        break;
                    case "compliance":
                        query += " ENABLE_COMPLIANCE ";
                        break;
                    case "access":
                        query += " ENABLE_ACCESS ";
                        break;
                    default:
                        return;
                }

                // The chosen column name is fixed text from the switch above, and the new flag
                // value is bound as parameter 1.
                query += " = ? WHERE DEVICE_ID IN ( " + deviceInLimit.toString() + " ) ";

                if (site > 0) {
                    query += " AND SITE_ID = ? ";
                }

                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setBoolean(1, enable);
                // The site is parameter 2 only because the flag is always parameter 1. A site of 0
                // or less updates the devices regardless of site.
                if (site > 0) {
                    preparedStatement.setInt(2, site);
                }
                preparedStatement.executeUpdate();
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
    }

}
