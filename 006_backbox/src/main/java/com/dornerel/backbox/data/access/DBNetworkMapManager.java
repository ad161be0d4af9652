/*
 * Reads and rewrites per-device network rows (IP, mask, CIDR, VIP, static route, gateway,
 * interface names, device type) in DEVICES_NETWORK_DETAILS, joined with DEVICES for the device
 * name and access flag. Both readers build similar SQL, narrow it by site when the site ID is
 * positive, map each row into a new DeviceNetworkDetails and return the list. The full reader also
 * attaches the latest backup status and two device status columns. The writer replaces a device's
 * rows by deleting them and then inserting the given list. Every method gets its connection from
 * the injected DBManager and hands the resources back to it in a finally block, so they are
 * released even when SQL fails.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceNetworkDetails;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DBNetworkMapManager {

  private final Logger logger = Logger.getLogger(DBDeviceManager.class);

  @Autowired
  private DBManager dbManager;

  /**
   * Returns one entry per network row of every device, or only of devices whose SITE_ID equals
   * siteId when siteId is positive; zero or a negative value means no site filter. A query with no
   * matches gives an empty list, not null.
   */
  public ArrayList<DeviceNetworkDetails> getAllDevicesNetworkDetails(int siteId)
      throws SQLException {
    ArrayList<DeviceNetworkDetails> result = new ArrayList<DeviceNetworkDetails>();

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      // The INNER JOIN drops network rows that have no matching device. The LEFT JOIN keeps
      // devices whose LAST_BACKUP_ID matches no history row, and DBH.STATUS is then read as null.
      String query = "SELECT DND.ID, DND.DEVICE_ID, DND.IP, DND.SUBNET_MASK, DND.CIDR, DND.VIP, "
          + "DND.STATIC_ROUTE, DND.GATEWAY, DND.NETWORK_NAME, DND.DEVICE_TYPE, " +
          "DND.INTERFACE_NAME, DND.PHYSICAL_INTERFACE_NAME, " +
          "D.DEVICE_NAME, D.ENABLE_ACCESS, D.MONITOR_STATUS , D.COMPLIANCE_STATUS ,"
          + " DBH.STATUS FROM DEVICES_NETWORK_DETAILS AS DND "
          + "INNER JOIN DEVICES AS D "
          + "ON DND.DEVICE_ID = D.DEVICE_ID "
          + "LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH "
          + "ON D.LAST_BACKUP_ID=DBH.ID ";

      if (siteId > 0) {
        query += " WHERE D.SITE_ID = ? ";
      }

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);

      // The placeholder exists only when the WHERE clause was appended, so this bind must test the
      // same condition as the append above; the two siteId checks must stay in step.
      if (siteId > 0) {
        preparedStatement.setInt(1, siteId);
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        DeviceNetworkDetails deviceNetworkDetails = new DeviceNetworkDetails();
        deviceNetworkDetails.setDeviceId(resultSet.getInt("DND.DEVICE_ID"));
        deviceNetworkDetails.setDeviceName(resultSet.getString("D.DEVICE_NAME"));
        deviceNetworkDetails.setEnableAccess(resultSet.getBoolean("D.ENABLE_ACCESS"));
        deviceNetworkDetails.setIp(resultSet.getString("DND.IP"));
        deviceNetworkDetails.setSubnetMask(resultSet.getString("DND.SUBNET_MASK"));
        deviceNetworkDetails.setCidr(resultSet.getString("DND.CIDR"));
        deviceNetworkDetails.setVip(resultSet.getString("DND.VIP"));
        deviceNetworkDetails.setStaticRoute(resultSet.getString("DND.STATIC_ROUTE"));
        deviceNetworkDetails.setGateway(resultSet.getString("DND.GATEWAY"));
        deviceNetworkDetails.setNetworkName(resultSet.getString("DND.NETWORK_NAME"));
        deviceNetworkDetails.setInterfaceName(resultSet.getString("DND.INTERFACE_NAME"));
        deviceNetworkDetails
            .setPhysicalInterfaceName(resultSet.getString("DND.PHYSICAL_INTERFACE_NAME"));
        deviceNetworkDetails.setDeviceType(resultSet.getString("DND.DEVICE_TYPE"));
        // Only this reader fills the backup, health-check and harmonization status;
        // getDeviceNetworkDetails does not select those columns and leaves them unset.
        deviceNetworkDetails.setBackupStatus(resultSet.getString("DBH.STATUS"));
        deviceNetworkDetails.setHealthChecksStatus(resultSet.getString("D.MONITOR_STATUS"));
        deviceNetworkDetails.setHarmonizationStatus(resultSet.getString("D.COMPLIANCE_STATUS"));

        result.add(deviceNetworkDetails);
      }

    } finally {

      // Runs on success and on exception alike; if getConnection or prepareStatement threw, the
      // variables not yet assigned are passed as null.
      dbManager.close(connection, preparedStatement, resultSet);

    }
    return result;
  }

  /**
   * Returns every network row of one device, restricted to that device's site when siteId is
   * positive. An ID that is absent, or that belongs to another site, yields an empty list.
   */
  public ArrayList<DeviceNetworkDetails> getDeviceNetworkDetails(int siteId, int deviceId)
      throws SQLException {
    ArrayList<DeviceNetworkDetails> result = new ArrayList<DeviceNetworkDetails>();

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      String query = "SELECT DND.ID, DND.DEVICE_ID, DND.IP, DND.SUBNET_MASK, DND.CIDR, DND.VIP, "
          + "DND.STATIC_ROUTE, DND.GATEWAY, DND.NETWORK_NAME, DND.DEVICE_TYPE, " +
          "DND.INTERFACE_NAME, DND.PHYSICAL_INTERFACE_NAME, " +
          "D.DEVICE_NAME, D.ENABLE_ACCESS  FROM DEVICES_NETWORK_DETAILS AS DND "
          + " INNER JOIN DEVICES AS D "
          + "ON DND.DEVICE_ID = D.DEVICE_ID "
          + " WHERE D.DEVICE_ID = ? ";

      if (siteId > 0) {
        query += " AND D.SITE_ID = ? ";
      }

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      // deviceId always takes index 1 because its placeholder sits in the fixed WHERE clause; the
      // optional site filter is appended after it and so takes index 2.
      preparedStatement.setInt(1, deviceId);
      if (siteId > 0) {
        preparedStatement.setInt(2, siteId);
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        DeviceNetworkDetails deviceNetworkDetails = new DeviceNetworkDetails();
        deviceNetworkDetails.setDeviceId(resultSet.getInt("DND.DEVICE_ID"));
        deviceNetworkDetails.setDeviceName(resultSet.getString("D.DEVICE_NAME"));
        deviceNetworkDetails.setEnableAccess(resultSet.getBoolean("D.ENABLE_ACCESS"));
        deviceNetworkDetails.setIp(resultSet.getString("DND.IP"));
        deviceNetworkDetails.setSubnetMask(resultSet.getString("DND.SUBNET_MASK"));
        deviceNetworkDetails.setCidr(resultSet.getString("DND.CIDR"));
        deviceNetworkDetails.setVip(resultSet.getString("DND.VIP"));
        deviceNetworkDetails.setStaticRoute(resultSet.getString("DND.STATIC_ROUTE"));
        deviceNetworkDetails.setGateway(resultSet.getString("DND.GATEWAY"));
        deviceNetworkDetails.setNetworkName(resultSet.getString("DND.NETWORK_NAME"));
        deviceNetworkDetails.setInterfaceName(resultSet.getString("DND.INTERFACE_NAME"));
        deviceNetworkDetails
            .setPhysicalInterfaceName(resultSet.getString("DND.PHYSICAL_INTERFACE_NAME"));
        deviceNetworkDetails.setDeviceType(resultSet.getString("DND.DEVICE_TYPE"));

        result.add(deviceNetworkDetails);
      }
    } finally {

      dbManager.close(connection, preparedStatement, resultSet);

    }
    return result;
  }

  /**
   * Replaces the stored network rows of one device with the given list. The list must be
   * non-empty: the delete takes its device ID from the first entry, so an empty list throws
   * IndexOutOfBoundsException before any SQL runs. Each insert uses its own entry's device ID, so
   * the list is expected to hold entries of that one device.
   */
  public void updateDeviceNetworkDetails(List<DeviceNetworkDetails> devices) throws SQLException {

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    try {
      String query = "DELETE FROM DEVICES_NETWORK_DETAILS WHERE DEVICE_ID = ? ";
      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      preparedStatement.setInt(1, devices.get(0).getDeviceId());
      // Deleting before inserting means that calling this twice with the same list leaves one copy
      // of each row rather than two.
      preparedStatement.executeUpdate();

      for (int i = 0; i < devices.size(); i++) {

        DeviceNetworkDetails device = devices.get(i);
        query = "INSERT INTO DEVICES_NETWORK_DETAILS (DEVICE_ID, IP, SUBNET_MASK, CIDR, VIP, "
            + "STATIC_ROUTE, GATEWAY, NETWORK_NAME, INTERFACE_NAME, PHYSICAL_INTERFACE_NAME, DEVICE_TYPE) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Closes the previous statement before the variable is overwritten: the DELETE on the
        // first pass, the prior INSERT after that. The finally block can close only the last one.
        preparedStatement.close();
        preparedStatement = connection.prepareStatement(query);
        preparedStatement.setInt(1, device.getDeviceId());
        preparedStatement.setString(2, device.getIp());
        preparedStatement.setString(3, device.getSubnetMask());
        preparedStatement.setString(4, device.getCidr());
        preparedStatement.setString(5, device.getVip());
        preparedStatement.setString(6, device.getStaticRoute());
        preparedStatement.setString(7, device.getGateway());
        preparedStatement.setString(8, device.getNetworkName());
        preparedStatement.setString(9, device.getInterfaceName());
        preparedStatement.setString(10, device.getPhysicalInterfaceName());
        preparedStatement.setString(11, device.getDeviceType());
        preparedStatement.executeUpdate();
      }
    } finally {
      dbManager.close(connection, preparedStatement);
    }
  }
}
