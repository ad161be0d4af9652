package com.dornerel.backbox.data.access;

import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.discovery.entity.ScanDetails;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean under the name dbDiscoveryDetailsManager, so it can be injected by
 * that qualifier.
 */
@Repository("dbDiscoveryDetailsManager")
public class DBDiscoveryDetailsManager implements IDBDiscoveryDetails{

    /**
     * Log output goes to the category named after DBDiscoveryManager, not after this class.
     */
    private final Logger logger = Logger.getLogger(DBDiscoveryManager.class.getName());

    /**
     * Source of every connection; each method returns what it opened through dbManager.close even
     * when a statement throws.
     */
    @Autowired
    private DBManager dbManager;

    @Override
    public ScanDetails saveScanDetails(ScanDetails scanDetails) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        ScanDetails result = null;
        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO DISCOVERY_SCAN_DETAILS (startIP, endIP, mask, scheduleId, requestID, agentId) " +
                    "VALUES(?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
            // The index advances once per bind, so the order of the set calls must match the
            // column list: startIP 1, endIP 2, mask 3, scheduleId 4, requestID 5, agentId 6.
            int statementIndex = 1;
            preparedStatement.setString(statementIndex++, scanDetails.getStartIP());
            preparedStatement.setString(statementIndex++, scanDetails.getEndIP());
            preparedStatement.setString(statementIndex++, scanDetails.getMask());
            // A scheduleId of 0 is stored as NULL. Such a row is then left out by
            // selectAllScheduledScans, which filters on scheduleId IS NOT NULL.
            if (scanDetails.getScheduleId() > 0) {
                preparedStatement.setInt(statementIndex++, scanDetails.getScheduleId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            preparedStatement.setString(statementIndex++, scanDetails.getRequestID());
            if (scanDetails.getAgentId() > 0) {
                preparedStatement.setInt(statementIndex++, scanDetails.getAgentId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            int affectedRows = preparedStatement.executeUpdate();

            // A zero count means the insert did nothing, so there is no key to fetch.
            if (affectedRows == 0) {
                throw new SQLException("Creating Authentication Template failed, no rows affected.");
            }
            // The first column of the generated-keys result holds the new id. It must be read
            // before the finally block closes the statement.
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                scanDetails.setId(generatedKeys.getInt(1));
            } else {
                throw new SQLException("Creating Authentication Template failed, no generated key obtained.");
            }
            result = scanDetails;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return result;
    }

    @Override
    public void updateScanDetails(ScanDetails scanDetails) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String query = " UPDATE DISCOVERY_SCAN_DETAILS SET startIP = ?, endIP = ?, mask = ? ,scheduleId = ? ,requestID = ? ,agentId = ? WHERE id = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            int statementIndex = 1;
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(statementIndex++, scanDetails.getStartIP());
            preparedStatement.setString(statementIndex++, scanDetails.getEndIP());
            preparedStatement.setString(statementIndex++, scanDetails.getMask());
            if (scanDetails.getScheduleId() > 0) {
                preparedStatement.setInt(statementIndex++, scanDetails.getScheduleId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            preparedStatement.setString(statementIndex++, scanDetails.getRequestID());

            if (scanDetails.getAgentId() > 0) {
                preparedStatement.setInt(statementIndex++, scanDetails.getAgentId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            // After six binds the index stands at 7, the WHERE placeholder, so no further
            // increment is needed.
            preparedStatement.setInt(statementIndex, scanDetails.getId());

            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    @Override
    public void deleteScanDetails(final int id) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String query = " DELETE FROM DISCOVERY_SCAN_DETAILS WHERE id = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    @Override
    public List<ScanDetails> selectAllScheduledScans() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ScanDetails> result = new ArrayList<>();
        try {
            String query = " SELECT id, startIP, endIP, mask, scheduleId, requestID, agentId FROM DISCOVERY_SCAN_DETAILS " +
                    "WHERE scheduleId IS NOT NULL ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            ScanDetails scanDetails;
            while (resultSet.next()) {
                scanDetails = new ScanDetails(resultSet.getInt("id"), resultSet.getString("startIP"),
                        resultSet.getString("endIP"), resultSet.getString("mask") != null ? resultSet.getString("mask") : "255.0.0.0",
                        resultSet.getInt("scheduleId"), resultSet.getString("requestID"), resultSet.getInt("agentId"));
                result.add(scanDetails);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public ScanDetails selectScanDetailsById(final int scanId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ScanDetails result = null;
        try {
            String query = " SELECT id, startIP, endIP, mask, scheduleId, requestID, agentId FROM DISCOVERY_SCAN_DETAILS " +
                    "WHERE id = ?";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, scanId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                ScanDetails scanDetails;
                scanDetails = new ScanDetails(resultSet.getInt("id"), resultSet.getString("startIP"),
                        resultSet.getString("endIP"), resultSet.getString("mask") != null ? resultSet.getString("mask") : "255.0.0.0",
                        resultSet.getInt("scheduleId"), resultSet.getString("requestID"), resultSet.getInt("agentId"));
                result = scanDetails;
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public ScanDetails selectScanDetails(String loggedInUserName) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        ScanDetails result = null;
        try {
            String query = " SELECT id, startIP, endIP, mask, scheduleId, requestID, agentId FROM DISCOVERY_SCAN_DETAILS " +
                    "WHERE requestID = ?";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, loggedInUserName);
            resultSet = preparedStatement.executeQuery();
            // The mapping here is the same as in the other two reads, so a change to the columns
            // or defaults must be made in all three places.
            if (resultSet.next()) {
                ScanDetails scanDetails;
                scanDetails = new ScanDetails(resultSet.getInt("id"), resultSet.getString("startIP"),
                        resultSet.getString("endIP"), resultSet.getString("mask") != null ? resultSet.getString("mask") : "255.0.0.0",
                        resultSet.getInt("scheduleId"), resultSet.getString("requestID"), resultSet.getInt("agentId"));
                result = scanDetails;
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }
}
