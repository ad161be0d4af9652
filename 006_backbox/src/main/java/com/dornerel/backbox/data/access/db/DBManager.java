package com.dornerel.backbox.data.access.db;

import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;
import org.apache.tomcat.dbcp.dbcp2.BasicDataSource;
import org.springframework.stereotype.Component;

/**
 * Connections to the backup database, all from one pool built on first use from
 * /backbox/default/conf/backup.database.properties. The Spring bean and the instances made with new
 * share that pool. Statements run through executeQuery/executeUpdate are logged by LoggingAspect.
 */
@Component
public class DBManager {

	private static final Logger LOGGER = Logger.getLogger(DBManager.class);
	private static final String CONFIGURATION_FILE = "/backbox/default/conf/backup.database.properties";

	private static BasicDataSource dataSource = null;

	private static synchronized BasicDataSource getDataSource() throws SQLException {
		if (dataSource == null) {
			DatabaseConfiguration configuration;
			try {
				configuration = DatabaseConfiguration.Load(CONFIGURATION_FILE);
			} catch (Exception e) {
				throw new SQLException("Cannot read the database configuration " + CONFIGURATION_FILE, e);
			}
			BasicDataSource pool = new BasicDataSource();
			pool.setDriverClassName(configuration.getDatabaseDriverClassName());
			pool.setUrl(configuration.getDatabaseUrl());
			pool.setUsername(configuration.getDatabaseUser());
			pool.setPassword(configuration.getDatabasePassword());
			dataSource = pool;
		}
		return dataSource;
	}

	public Connection getConnection() throws SQLException {
		return getDataSource().getConnection();
	}

	public ResultSet executeQuery(PreparedStatement preparedStatement) throws SQLException {
		return preparedStatement.executeQuery();
	}

	public int executeUpdate(PreparedStatement preparedStatement) throws SQLException {
		return preparedStatement.executeUpdate();
	}

	/**
	 * Closes what is given, in the order result set, statement, connection; nulls are skipped, and
	 * a failure to close is logged and does not stop the others.
	 */
	public void close(Connection connection, Statement statement, ResultSet resultSet) {
		close(resultSet);
		close(statement);
		close(connection);
	}

	public void close(Connection connection, Statement statement) {
		close(statement);
		close(connection);
	}

	public void close(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				LOGGER.error("Failed to close connection", e);
			}
		}
	}

	public void close(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				LOGGER.error("Failed to close statement", e);
			}
		}
	}

	public void close(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				LOGGER.error("Failed to close result set", e);
			}
		}
	}
}
