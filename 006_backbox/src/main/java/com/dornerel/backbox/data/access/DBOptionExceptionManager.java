/*
 * Persists option exceptions, which are name entries tied to an OPTION_ID in the OPTIONEXEPTIONS
 * table, and reads them back as OptionException objects. The single-option read, insert, delete
 * and rename each run one parameterised statement through the injected DBManager and close their
 * resources in a finally block. The bulk reader instead merges option rows with per-device
 * exception names, which it parses as JSON arrays from the DEVICES.COMPARE_EXCEPTIONS column.
 * Entries derived from devices come back with ID and OPTION_ID set to 0.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbOptionExceptionManager")

public class DBOptionExceptionManager implements IDBOptionExceptionManager {

  private final Logger logger = Logger.getLogger(DBOptionExceptionManager.class.getName());

  @Autowired
  private DBManager dbManager;

  /**
   * Returns the option's exceptions in ascending ID order; an option with none gives an empty
   * list.
   */
  @Override
  public List<OptionException> SelectAllOptionsExceptions(int OPTION_ID) throws SQLException {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    List<OptionException> optionExceptionList = new ArrayList<OptionException>();

    try {
      String strQUERY =
          "SELECT ID, OPTION_ID, NAME FROM OPTIONEXEPTIONS WHERE OPTION_ID=? ORDER BY ID";

      logger.debug(strQUERY);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(strQUERY);
      preparedStatement.setInt(1, OPTION_ID);
      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        OptionException optionException = new OptionException(
            resultSet.getInt("ID"),
            resultSet.getInt("OPTION_ID"),
            resultSet.getString("NAME")
        );
        optionExceptionList.add(optionException);
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }
    return optionExceptionList;
  }

  /**
   * Inserts a row and returns an OptionException holding the generated ID, the option ID and the
   * name. It does not return null: a zero row count or a missing generated key raises SQLException
   * instead.
   */
  @Override
  public OptionException Insert(int OPTION_ID, String name) throws SQLException {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet generatedKeys = null;
    OptionException result = null;

    try {
      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(
          "INSERT INTO OPTIONEXEPTIONS (OPTION_ID, NAME) VALUES(?, ?)",
          Statement.RETURN_GENERATED_KEYS
      );
      preparedStatement.setInt(1, OPTION_ID);
      preparedStatement.setString(2, name);

      int affectedRows = preparedStatement.executeUpdate();

      if (affectedRows == 0) {
        throw new SQLException("Creating exception failed, no rows affected.");
      }

      generatedKeys = preparedStatement.getGeneratedKeys();
      OptionException optionException = new OptionException();
      if (generatedKeys.next()) {
        optionException.setID(generatedKeys.getInt(1));
        optionException.setOPTION_ID(OPTION_ID);
        optionException.setNAME(name);
        result = optionException;
      } else {
        throw new SQLException("Creating exception failed, no generated key obtained.");
      }
    } finally {
      dbManager.close(connection, preparedStatement, generatedKeys);
    }
    return result;
  }

  /**
   * Deletes by primary ID; an ID that matches no row raises no error.
   */
  @Override
  public void Delete(int ID) throws SQLException {
    Connection connection = null;
    PreparedStatement preparedStatement = null;

    try {
      String strQUERY = "DELETE FROM OPTIONEXEPTIONS WHERE ID=?";

      logger.debug(strQUERY);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(strQUERY);
      preparedStatement.setInt(1, ID);
      preparedStatement.executeUpdate();
    } finally {
      dbManager.close(connection, preparedStatement);
    }
  }

  /**
   * Renames the exception identified by its option ID and former name. Every row with that pair is
   * renamed, so duplicates all change together; zero matches raises SQLException.
   */
  @Override
  public void UpdateOptionException(int OPTION_ID, String NAME, String FORMER_NAME)
      throws SQLException {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet generatedKeys = null;

    try {
      String strQUERY = "UPDATE OPTIONEXEPTIONS SET NAME=? WHERE OPTION_ID=? AND NAME=?";

      logger.debug(strQUERY);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(strQUERY);
      preparedStatement.setString(1, NAME);
      preparedStatement.setInt(2, OPTION_ID);
      preparedStatement.setString(3, FORMER_NAME);
      int affectedRows = preparedStatement.executeUpdate();
      if (affectedRows == 0) {
        throw new SQLException("Updating exception failed, no rows affected.");
      }
    } finally {
      dbManager.close(connection, preparedStatement, generatedKeys);
    }
  }

  /**
   * Collects exceptions for a set of options and a set of devices in one UNION ALL query. Option
   * rows keep their stored ID, OPTION_ID and NAME. Device rows are selected with ID 0, OPTION_ID 0
   * and NAME holding the COMPARE_EXCEPTIONS text, and each name in that JSON array becomes its own
   * entry. For example, ["a","b"] yields OptionException(0,0,"a") and OptionException(0,0,"b").
   */
  @Override
  public List<OptionException> SelectOptionsExceptionsByDevicesAndByOptionsIds(int[] devicesIds,
      int[] optionsIds) throws SQLException {
    // Returns early when both lists are empty. An empty half is queried as "IN ( NULL )", which
    // matches nothing, because "IN ( )" is invalid SQL.
    if ((devicesIds == null || devicesIds.length == 0) && (optionsIds==null || optionsIds.length==0)) {
      return new ArrayList<OptionException>(0);
    }
    // When only one side is missing, null becomes an empty array, so its loop below runs zero
    // times and that IN list receives NULL.
    if (devicesIds == null) {
      devicesIds = new int[0];
    }
    if (optionsIds == null) {
      optionsIds = new int[0];
    }

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    List<OptionException> res = new ArrayList<OptionException>(5);

    OptionException tempOptionException = null;
    String[] tempExceptionNames = null;
    String tempExceptionsNamesAsStr = null;
    JSONArray tempExceptionNamesJSONArr = null;

    try {

      String strQUERY = "SELECT ID, OPTION_ID, NAME "
          + " FROM OPTIONEXEPTIONS "
          + " WHERE OPTION_ID IN ( ";

      // IDs are concatenated as ints rather than bound as parameters. prefix stays empty until the
      // first ID is written, so {3, 7} gives "IN ( 3,7 )", and an empty prefix after the loop
      // means the array was empty.
      String prefix = "";
      for (int optionId : optionsIds) {
        strQUERY = strQUERY + prefix;
        strQUERY = strQUERY + optionId;
        if (prefix.equals("")) {
          prefix = ",";
        }
      }
      if (prefix.equals("")) {
        strQUERY = strQUERY + "NULL";
      }
      strQUERY = strQUERY + " ) UNION ALL "
          + "SELECT 0,0,COMPARE_EXCEPTIONS FROM DEVICES WHERE COMPARE_EXCEPTIONS IS NOT NULL "
          + "AND DEVICE_ID IN ( ";
      prefix = "";
      for (int deviceId : devicesIds) {
        strQUERY = strQUERY + prefix;
        strQUERY = strQUERY + deviceId;
        if (prefix.equals("")) {
          prefix = ",";
        }
      }
      if (prefix.equals("")) {
        strQUERY = strQUERY + "NULL";
      }
      strQUERY = strQUERY + " )";

      logger.debug(strQUERY);

      connection = dbManager.getConnection();
      preparedStatement = connection.prepareStatement(strQUERY);
      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        // Reset for each row so that a value which fails to parse does not reuse the array parsed
        // from a previous device.
        tempExceptionNamesJSONArr = null;

        tempOptionException = new OptionException();
        tempOptionException.setID(resultSet.getInt("ID"));
        tempOptionException.setOPTION_ID(resultSet.getInt("OPTION_ID"));

        // ID 0 marks a row from the DEVICES half of the union; option rows carry their own stored
        // ID.
        if (tempOptionException.getID() == 0) {
          tempExceptionsNamesAsStr = resultSet.getString("NAME");

          if (tempExceptionsNamesAsStr != null) {

            // Device exceptions are read as a JSON array of names; other formats are skipped
            try {
              tempExceptionNamesJSONArr = new JSONArray(tempExceptionsNamesAsStr);
            } catch (Exception ee) {

            }

            if (tempExceptionNamesJSONArr != null) {
              tempExceptionNames = new String[tempExceptionNamesJSONArr.length()];
              for (int i = 0; i < tempExceptionNamesJSONArr.length(); i++) {
                tempExceptionNames[i] = tempExceptionNamesJSONArr.getString(i);
              }
              // The row's own object takes the first name and each further name gets a new object;
              // an empty array adds nothing for that device.
              if (tempExceptionNames.length > 0) {
                tempOptionException.setNAME(tempExceptionNames[0]);
                res.add(tempOptionException);
                for (int i = 1; i < tempExceptionNames.length; i++) {
                  res.add(new OptionException(0, 0, tempExceptionNames[i]));
                }
              }
            }
          }
        } else {
          tempOptionException.setNAME(resultSet.getString("NAME"));
          res.add(tempOptionException);
        }
      }
    } finally {
      dbManager.close(connection, preparedStatement, resultSet);
    }
    return res;
  }

}
