/*
 * Stores and reads per-user notification alerts in NOTIFICATION_ALERTS, matching alerts to a user
 * by joining USERS on USER_ID and comparing USER_NAME. A positive site ID narrows the read and
 * both acknowledge methods to that site, while zero or a negative value leaves them unfiltered.
 * Reads return alerts with the highest ID first and the fire time formatted as text. Acknowledging
 * sets the ACKNOWLEDGED flag on one alert or on all of a user's alerts, and inserting creates a
 * new alert row. Each method opens a connection through the injected DBManager and returns it in a
 * finally block.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.mobile.MobileNotification;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbNotificationAlertsManager")
public class DBNotificationAlertsManager {

  private final Logger logger = Logger.getLogger(DBNotificationAlertsManager.class);

  @Autowired
  private DBManager dbManager;

  /**
   * Lists the named user's alerts, only unacknowledged ones unless includingAcknowledged is true.
   * The WHERE test on U.USER_NAME discards alerts that have no matching user, so the LEFT JOIN
   * returns the same rows an inner join would.
   */
  public List<MobileNotification> getAllNotificationAlerts(int userSite, String userName,
      boolean includingAcknowledged) throws SQLException {
    List<MobileNotification> result = new ArrayList<MobileNotification>();

    // Get the date format defined in the system
    String dateFormat = null;

    try {
      // Adapts the system date format into a SimpleDateFormat pattern: slashes become dashes,
      // spaces are removed, DD becomes dd, and a time part is appended. For example, DD/MM/yyyy
      // becomes "dd-MM-yyyy HH:mm:ss ", trailing space included. If the lookup throws, the
      // exception is swallowed and dateFormat stays null, so times fall back to Date.toString.
      dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
      if (dateFormat != null) {
        dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd")
            + " HH:mm:ss ";
      }
    } catch (Exception e) {
    }

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      String query = " SELECT NA.ID, NA.OBJECT_TYPE, NA.OBJECT_ID, NA.DIGEST, NA.DESCRIPTION,"
          + " NA.FIRE_TIMESTAMP, NA.SEVERITY "
          + " FROM NOTIFICATION_ALERTS AS NA"
          + " LEFT JOIN USERS AS U"
          + " ON NA.USER_ID=U.ID "
          + " WHERE U.USER_NAME=? ";
      if (!includingAcknowledged) {
        query += " AND NA.ACKNOWLEDGED=FALSE ";
      }
      if (userSite > 0) {
        query += " AND NA.SITE_ID=? ";
      }
      query += " ORDER BY NA.ID DESC ";

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      // userName is always parameter 1 and the site, when present, is parameter 2. The
      // ACKNOWLEDGED condition adds no placeholder, so it does not shift these indexes.
      preparedStatement.setString(1, userName);
      if (userSite > 0) {
        preparedStatement.setInt(2, userSite);
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        result.add(new MobileNotification(resultSet.getInt("NA.ID"),
            resultSet.getString("NA.OBJECT_TYPE"), resultSet.getInt("NA.OBJECT_ID"),
            resultSet.getString("NA.DIGEST"), resultSet.getString("NA.DESCRIPTION"),
            dateFormat != null ?
                new SimpleDateFormat(dateFormat)
                    .format(new Date(resultSet.getTimestamp("NA.FIRE_TIMESTAMP").getTime()))
                : new Date(resultSet.getTimestamp("NA.FIRE_TIMESTAMP").getTime()).toString(),
            resultSet.getString("NA.SEVERITY")));
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }

    return result;
  }

  /**
   * Marks one alert acknowledged only if it belongs to the named user and, when userSite is
   * positive, to that site. Returns true when executeUpdate reports at least one affected row, so
   * an unknown ID, another user's alert or a site mismatch gives false rather than an exception.
   */
  public boolean acknowledgeNotificationAlert(int userSite, String userName, int notificationId)
      throws SQLException {

    boolean result = false;

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      String query = " UPDATE NOTIFICATION_ALERTS AS NA"
          + " LEFT JOIN USERS AS U"
          + " ON NA.USER_ID=U.ID "
          + " SET NA.ACKNOWLEDGED=TRUE "
          + " WHERE NA.ID=? AND U.USER_NAME=? ";
      if (userSite > 0) {
        query += " AND NA.SITE_ID=? ";
      }

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      // Parameter order follows the WHERE clause: alert ID first, user name second, optional site
      // third.
      preparedStatement.setInt(1, notificationId);
      preparedStatement.setString(2, userName);
      if (userSite > 0) {
        preparedStatement.setInt(3, userSite);
      }

      int affectedRows = preparedStatement.executeUpdate();

      if (affectedRows > 0) {
        result = true;
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }

    return result;
  }


  /**
   * Acknowledges every alert of the user within the site scope in one statement. Returns false
   * when executeUpdate reports no affected rows, which includes the case where nothing matched.
   */
  public boolean acknowledgeAllNotificationAlerts(int userSite, String userName)
      throws SQLException {

    boolean result = false;

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      String query = " UPDATE NOTIFICATION_ALERTS AS NA"
          + " LEFT JOIN USERS AS U"
          + " ON NA.USER_ID=U.ID "
          + " SET NA.ACKNOWLEDGED=TRUE "
          + " WHERE U.USER_NAME=? ";
      if (userSite > 0) {
        query += " AND NA.SITE_ID=? ";
      }

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      preparedStatement.setString(1, userName);
      if (userSite > 0) {
        preparedStatement.setInt(2, userSite);
      }

      int affectedRows = preparedStatement.executeUpdate();

      if (affectedRows > 0) {
        result = true;
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }

    return result;
  }


  /**
   * Inserts one alert and returns true when executeUpdate reports at least one row added.
   * ACKNOWLEDGED and FIRE_TIMESTAMP are not in the column list, so the database supplies their
   * values.
   */
  public boolean addNotificationAlert(int userId, int siteId, String objectType, int objectId,
      String digest, String description, String severity) throws SQLException {
    boolean result = false;

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      String query =
          " INSERT INTO NOTIFICATION_ALERTS (USER_ID, SITE_ID, OBJECT_TYPE, OBJECT_ID, "
              + "DIGEST, DESCRIPTION, SEVERITY) " +
              " VALUES (?, ?, ?, ?, ?, ?, ?) ";

      logger.debug(query);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(query);
      preparedStatement.setInt(1, userId);
      // A siteId of 0 is stored as SQL NULL rather than 0; any other value, negative included, is
      // stored as given.
      if (siteId == 0) {
        preparedStatement.setNull(2, java.sql.Types.INTEGER);
      } else {
        preparedStatement.setInt(2, siteId);
      }
      preparedStatement.setString(3, objectType);
      preparedStatement.setInt(4, objectId);
      preparedStatement.setString(5, digest);
      preparedStatement.setString(6, description);
      preparedStatement.setString(7, severity);

      int affectedRows = preparedStatement.executeUpdate();

      if (affectedRows > 0) {
        result = true;
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }

    return result;
  }


}
