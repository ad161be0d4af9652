/*
 * Reads and writes rows of the VERSIONS table over JDBC, turning each row's ID, PRODUCT_ID, NAME
 * and ROLE columns into a Version object. Each method gets a connection from the injected
 * DBManager, runs one or more prepared statements, and passes whatever it opened to
 * dbManager.close in a finally block, so resources are handed back on success and on exception
 * alike. Delete is the only multi-step method: with auto-commit off it clears device references,
 * turns off MySQL foreign key checks, runs one multi-table delete, restores the checks and commits
 * all of it together.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "dbVersionManager", so injection by that name resolves to this
 * class.
 */
@Repository("dbVersionManager")
public class DBVersionManager implements IDBVersionManager {

    /**
     * Every method except Insert writes its SQL text here at debug level before running it; bound
     * parameter values are not logged.
     */
    private final Logger logger = Logger.getLogger(DBVersionManager.class.getName());

    /**
     * Injected by Spring; it supplies every connection, and all connection closing goes through
     * its close overloads rather than through this class.
     */
    @Autowired
    private DBManager dbManager;

    @Override
    public List<Version> SelectVersionsByProductId(int productId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Version> versionList = new ArrayList<Version>();
        try {

            String strQUERY = "SELECT ID, PRODUCT_ID, NAME, ROLE FROM VERSIONS " + "WHERE PRODUCT_ID=? " // PRODUCT_ID
                    + "ORDER BY NAME";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(strQUERY);

            // Binds productId to the single placeholder in the WHERE clause.
            preparedStatement.setInt(1, productId);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {

                Version version = new Version(resultSet.getInt("ID"), resultSet.getInt("PRODUCT_ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
                versionList.add(version);
            }

        } finally {

            // Also runs when getConnection or prepareStatement throws, in which case
            // preparedStatement and resultSet are still null when passed on.
            dbManager.close(connection, preparedStatement, resultSet);

        }

        return versionList;
    }

    @Override
    public List<Version> SelectAll() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Version> versionList = new ArrayList<Version>();
        try {
            String query = " SELECT ID, PRODUCT_ID, NAME, ROLE FROM VERSIONS ";
            logger.debug(query);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                versionList.add(new Version(resultSet.getInt("ID"), resultSet.getInt("PRODUCT_ID"), resultSet.getString("NAME"), resultSet.getString("ROLE")));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return versionList;
    }

    @Override
    public Version Insert(int PRODUCT_ID, String name, String role) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        Version result = null;
        try {
            connection = dbManager.getConnection();

            //Create version
            preparedStatement = connection.prepareStatement("INSERT INTO VERSIONS (PRODUCT_ID, NAME, ROLE) VALUES(?, ?, ?)", Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setInt(1, PRODUCT_ID);
            preparedStatement.setString(2, name);
            preparedStatement.setString(3, role);
            // executeUpdate returns the number of inserted rows; zero is turned into an
            // SQLException, so a caller never gets a Version without a stored row.
            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating version failed, no rows affected.");
            }

            // Column 1 of the generated-keys result is the new ID; for example, if the database
            // assigns 42, index is 42 and becomes the Version's ID.
            ResultSet res = preparedStatement.getGeneratedKeys();
            res.next();
            int index = res.getInt(1);

            // Uses the no-argument constructor and setters, whereas the select methods use the
            // four-argument constructor.
            Version version = new Version();

            version.setID(index);
            version.setPRODUCT_ID(PRODUCT_ID);
            version.setNAME(name);
            version.setROLE(role);

            result = version;

        } finally {
            // Uses the two-argument close overload because no query result set is opened here.
            dbManager.close(connection, preparedStatement);
        }

        return result;
    }

    @Override
    public void Delete(int ID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            // With auto-commit off, the device update, both FOREIGN_KEY_CHECKS statements and the
            // delete become visible together only at the commit at the end.
            connection.setAutoCommit(false);

            // Devices are detached first by setting PRODUCT_VERSION_ID to NULL, so device rows
            // survive the version's deletion.
            String strQUERY = " UPDATE DEVICES SET PRODUCT_VERSION_ID = NULL WHERE PRODUCT_VERSION_ID = ? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();

            // Each statement is closed before the variable is reassigned, because only the last
            // one reaches dbManager.close in the finally block.
            preparedStatement.close();
            // MySQL session syntax: saves the current FOREIGN_KEY_CHECKS value into
            // @OLD_FOREIGN_KEY_CHECKS and then disables the checks, so the multi-table delete can
            // remove parent and child rows in one statement.
            strQUERY = " SET @OLD_FOREIGN_KEY_CHECKS = @@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS = 0 ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.execute();

            // Delete the version together with its options, sessions, commands, exceptions and field locations
            strQUERY = " DELETE V,O,S,SC,OE,FL " +
                    " FROM VERSIONS AS V " +
                    " LEFT JOIN OPTIONS AS O ON V.ID = O.VERSION_ID " +
                    " LEFT JOIN SESSIONS AS S ON O.ID = S.OPTION_ID " +
                    " LEFT JOIN SESSIONCOMMANDS AS SC ON S.ID = SC.SESSION_ID " +
                    " LEFT JOIN OPTIONEXEPTIONS AS OE ON O.ID = OE.OPTION_ID " +
                    " LEFT JOIN FIELD_LOCATION AS FL ON O.ID = FL.BACKUPTYPEID " +
                    " WHERE V.ID = ? ";

            logger.debug(strQUERY);

            preparedStatement.close();
            preparedStatement = connection.prepareStatement(strQUERY);
            // ID binds to V.ID only; every join is a LEFT JOIN, so a version with no OPTIONS rows
            // still matches and its VERSIONS row is deleted, and FIELD_LOCATION rows are matched
            // through BACKUPTYPEID against option ids.
            preparedStatement.setInt(1, ID);

            preparedStatement.executeUpdate();

            preparedStatement.close();
            // Restores the value saved earlier rather than forcing 1, so the session returns to
            // whatever setting it had before.
            strQUERY = " SET FOREIGN_KEY_CHECKS = @OLD_FOREIGN_KEY_CHECKS ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.execute();
            // One commit covers all four statements run on this connection.
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement);
        }

    }

    @Override
    public String Update(int ID, String name, String role) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        String result = "";
        try {
            String strQUERY = "UPDATE VERSIONS SET NAME=?,ROLE=? WHERE ID=?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, name);
            preparedStatement.setString(2, role);
            preparedStatement.setInt(3, ID);

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Updating version failed, no rows affected.");
            }
            // The zero-row case throws before this point, so a normal return always yields name
            // and never the initial empty string.
            result = name;

        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return result;
    }

    @Override
    public Version GetVersionByName(int product_id, String name) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String strQUERY = "SELECT ID, PRODUCT_ID, NAME, ROLE FROM VERSIONS " + "WHERE PRODUCT_ID=? AND NAME=?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, product_id);
            preparedStatement.setString(2, name);

            resultSet = preparedStatement.executeQuery();

            Version res = null;

            if (resultSet.next()) {

                res = new Version(resultSet.getInt("ID"), resultSet.getInt("PRODUCT_ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
            }

            // Returning from inside try still runs the finally block, so the resources are closed
            // before the caller receives res.
            return res;

        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
    }

    @Override
    public Version GetVersionByID(int id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String strQUERY = "SELECT ID, PRODUCT_ID, NAME, ROLE FROM VERSIONS WHERE ID=?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, id);

            resultSet = preparedStatement.executeQuery();

            Version res = null;

            if (resultSet.next()) {

                res = new Version(resultSet.getInt("ID"), resultSet.getInt("PRODUCT_ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
            }

            return res;

        } finally {

            dbManager.close(connection, preparedStatement, resultSet);

        }
    }
}
