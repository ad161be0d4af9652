/*
 * Keeps HTTP alert definitions and their request headers in two tables, HTTP_ALERTS and
 * HTTP_ALERTS_HEADER_CONTENT, linked by HTTP_ALERT_ID. Reading joins the two and folds the joined
 * rows back into one HttpAlert per alert, each with its header list. Each write touches both
 * tables inside one transaction per call. Passwords are written AES-256 encrypted with the key
 * store's database key and Base64 encoded, while reads return the stored text as is. Each method
 * gets its own connection from DBManager and returns it through DBManager.close in a finally
 * block.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.HttpAlert;
import com.dornerel.backbox.business.objects.HttpAlertHeader;
import com.dornerel.backbox.commons.IdAndName;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbHttpAlertsManager")
public class DBHttpAlertsManager implements IDBHttpAlertsManager {

	private final Logger logger = Logger.getLogger(DBDeviceManager.class);
	
	@Autowired
    DBManager dbManager;
	
	
	/**
	 * Returns the alerts of one site when siteId is positive, or of all sites, global ones
	 * included, when it is zero or negative. The filter and its single parameter are added under
	 * the same test, so the placeholder count always matches.
	 */
	@Override
	public List<HttpAlert> getHttpAlerts(int siteId) throws SQLException {
		Connection con                           = null;
		PreparedStatement preparedStatement      = null;
		String QUERY                             = null;
		ResultSet resultSet                      = null;
		List<HttpAlert> result                   = new ArrayList<HttpAlert>();
		try {

			QUERY = "SELECT HA.ID, HA.NAME, TYPE, URL, AUTHENTICATION, USERNAME, PASSWORD, BODY, ENABLE_SYSTEM_NOTIFICATIONS, ENABLE_AUDITING, "
					+ "HAHC.NAME, HAHC.VALUE,SITE_ID,S.NAME AS SITE_NAME  FROM HTTP_ALERTS AS HA "
					+ "LEFT JOIN HTTP_ALERTS_HEADER_CONTENT AS HAHC ON HA.ID = HAHC.HTTP_ALERT_ID  "
					+ "LEFT JOIN SITES AS S ON S.ID = HA.SITE_ID ";
			if (siteId > 0) {
				QUERY = QUERY + " WHERE HA.SITE_ID = ?";
			}
			QUERY = QUERY + " ORDER BY HA.ID ";
			logger.debug(QUERY);
			con = dbManager.getConnection();
			preparedStatement = con.prepareStatement(QUERY);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);
			
			resultSet = preparedStatement.executeQuery();
			
			// id holds the alert currently being filled and starts at 0 to mean no alert, relying
			// on stored IDs being nonzero. A new alert is started whenever the ID column changes,
			// which works only because rows are ordered by HA.ID. Example: rows (3, header A), (3,
			// header B), (5, no header) give alert 3 with two headers and alert 5 with none.
			int id = 0;
			HttpAlert alert = new HttpAlert();
			alert.setHeaders(new ArrayList<HttpAlertHeader>());
			

			while (resultSet.next()) {
				if (id != resultSet.getInt("ID")) {
					// On a change of ID, the finished alert is added to the result before a fresh
					// one takes its place; on the very first row there is nothing to add yet.
					if (id != 0) {
						result.add(alert);	
						alert = new HttpAlert();
						alert.setHeaders(new ArrayList<HttpAlertHeader>());
					}
					alert.setHttpAlertId(resultSet.getInt("ID"));
					alert.setAlertName(resultSet.getString("HA.NAME"));
					alert.setType(resultSet.getString("TYPE"));
					alert.setUrl(resultSet.getString("URL"));
					alert.setAuthentication(resultSet.getBoolean("AUTHENTICATION"));
					alert.setUserName(resultSet.getString("USERNAME"));
					alert.setPassword(resultSet.getString("PASSWORD"));
					alert.setBody(resultSet.getString("BODY"));
					alert.setEnableNotifications(resultSet.getBoolean("ENABLE_SYSTEM_NOTIFICATIONS"));
					alert.setEnableAuditing(resultSet.getBoolean("ENABLE_AUDITING"));
					
					IdAndName site = new IdAndName();
					site.setId(resultSet.getInt("SITE_ID"));
					// A NULL SITE_ID reads as 0 through getInt, and such alerts are named "Global"
					// instead of taking the joined site name.
					site.setName(site.getId() == 0 ? "Global" : resultSet.getString("SITE_NAME"));
					alert.setSite(site);
					
					id = resultSet.getInt("ID");
				}
				// An alert without headers joins one row of NULL header columns, which is no header.
				if (resultSet.getString("HAHC.NAME") != null) {
					HttpAlertHeader header = new HttpAlertHeader();
					header.setName(resultSet.getString("HAHC.NAME"));
					header.setValue(resultSet.getString("HAHC.VALUE"));
					alert.getHeaders().add(header);
				}
			}
			
			// The last alert is added only here, since no further ID change follows it; with no
			// rows at all, id stays 0 and the list is empty.
			if (id != 0)
				result.add(alert);	
			
		} finally {
			dbManager.close(con, preparedStatement,resultSet);
		}
		return result;
	}
	
	
	
	/**
	 * Deletes the given alerts and their headers in one transaction, headers first; a null or
	 * empty array returns without opening a connection.
	 */
	@Override
	public void deleteHttpAlerts(int[] httpAlertIds)  throws SQLException {
		if( (httpAlertIds == null) || (httpAlertIds.length<=0)){
			return;
		}
		Connection con                               = null;
		PreparedStatement preparedStatement          = null;
		String QUERY                                 = null;
		String alertIds                              = "";

		try {
			con = dbManager.getConnection();
			con.setAutoCommit(false);
			// The int IDs are joined into the SQL text, and the leading 0 in the IN list gives the
			// comma-prefixed pieces something to follow. Example: {4, 7} builds ", 4, 7" and then
			// IN (0, 4, 7).
			for(int id : httpAlertIds)
				alertIds = alertIds + ", " + id;
			
			QUERY = "DELETE FROM HTTP_ALERTS_HEADER_CONTENT WHERE HTTP_ALERT_ID IN (0" + alertIds + ")";
			logger.debug(QUERY);
			preparedStatement = con.prepareStatement(QUERY);
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			QUERY = "DELETE FROM HTTP_ALERTS WHERE ID IN (0" + alertIds + ")";
			preparedStatement = con.prepareStatement(QUERY);
			preparedStatement.executeUpdate();
			
			con.commit();
		} finally {
			dbManager.close(con, preparedStatement);
		}
	}

	
	
	
	/**
	 * Inserts an alert row, stores its generated ID on the same object, then inserts one header
	 * row per header. All of it is committed together and the passed object is returned. Expects a
	 * non-null password and header list; a null site throws before the insert runs.
	 */
	@Override
	public HttpAlert addHttpAlert(HttpAlert alert) throws SQLException {

		Connection con                      = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys             = null;
		String QUERY                        = null;
		Encryptor ec                        = new Encryptor();
		String aes256Password               = null;
		HttpAlert result                    = null;

		try {
			con = dbManager.getConnection();
			con.setAutoCommit(false);

			QUERY =
					"INSERT INTO HTTP_ALERTS (NAME, TYPE, URL, AUTHENTICATION, USERNAME, PASSWORD, BODY, ENABLE_SYSTEM_NOTIFICATIONS, ENABLE_AUDITING," +
							"SITE_ID)" +
							" VALUES (?,?,?,?,?,?,?,?,?,?)";
			logger.debug(QUERY);
			preparedStatement = con.prepareStatement(QUERY,Statement.RETURN_GENERATED_KEYS);
			int i = 1;
			preparedStatement.setString(i++, alert.getAlertName());
			preparedStatement.setString(i++, alert.getType());
			preparedStatement.setString(i++, alert.getUrl());
			preparedStatement.setBoolean(i++, alert.isAuthentication());
			preparedStatement.setString(i++, alert.getUserName());
			try {
				// The password is encrypted with the database key from KeyStoreManager and Base64
				// encoded. A cipher failure is rethrown wrapped in an SQLException, so callers
				// handle one exception type.
				aes256Password = Base64.encodeBase64String(ec.encryptAES256(alert.getPassword().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException err) {
				throw new SQLException(err);
			}
			preparedStatement.setString(i++, aes256Password);
			preparedStatement.setString(i++, alert.getBody());
			preparedStatement.setBoolean(i++, alert.isEnableNotifications());
			preparedStatement.setBoolean(i++, alert.isEnableAuditing());
			if (alert.getSite() == null)
				throw new SQLException("Failed to insert new http alert entry");
			// Site id 0 is stored as SQL NULL, which getHttpAlerts later reads back as the global
			// site.
			if (alert.getSite().getId() == 0) 
				preparedStatement.setNull(i, java.sql.Types.INTEGER);
			else
				preparedStatement.setInt(i, alert.getSite().getId());
			preparedStatement.executeUpdate();
			generatedKeys = preparedStatement.getGeneratedKeys();
			// Without a generated key the headers could not be linked, so the insert fails with an
			// exception and the commit is never reached.
			if (generatedKeys.next())
				alert.setHttpAlertId(generatedKeys.getInt(1));
			else
				throw new SQLException("Failed to insert new http alert entry");
			
			List<HttpAlertHeader> headers = alert.getHeaders();
			for (HttpAlertHeader header : headers) {
				preparedStatement.close();
				QUERY = "INSERT INTO HTTP_ALERTS_HEADER_CONTENT (NAME, VALUE, HTTP_ALERT_ID) VALUES (?,?,?)";
				logger.debug(QUERY);
				preparedStatement = con.prepareStatement(QUERY);
				preparedStatement.setString(1, header.getName());
				preparedStatement.setString(2, header.getValue());
				preparedStatement.setInt(3, alert.getHttpAlertId());
				
				preparedStatement.executeUpdate();
			}
			con.commit();
			result = alert;
		} finally {
			dbManager.close(con, preparedStatement,generatedKeys);
		}
		return result;
	}

	
	
	
	/**
	 * Updates an alert and replaces its headers entirely: the old header rows are deleted and the
	 * current list is reinserted, all in one transaction. The password column is included only
	 * when the password differs from the marker. The placeholder count is then 11 with it and 10
	 * without, and every later index shifts by one.
	 */
	@Override
	public HttpAlert updateHttpAlert(HttpAlert alert) throws SQLException {

		Connection con                      = null;
		PreparedStatement preparedStatement = null;
		String QUERY                        = null;
		Encryptor ec                        = new Encryptor();
		String aes256Password               = null;
		HttpAlert result                    = null;
		
		try {
			con = dbManager.getConnection();
			con.setAutoCommit(false);
			
			// "safeway_blank" marks a password that is left unchanged
			String updatePassword = "";
			if (!"safeway_blank".equals(alert.getPassword())) {
				updatePassword = "PASSWORD = ?, ";
			}

			QUERY = "UPDATE HTTP_ALERTS SET "
					+ "NAME = ?, "
					+ "TYPE = ?, "
					+ "URL = ?, "
					+ "AUTHENTICATION = ?, "
					+ "USERNAME = ?, "
					+ updatePassword
					+ " BODY = ?,"
					+ "SITE_ID = ?, "
					+ "ENABLE_SYSTEM_NOTIFICATIONS = ?, "
					+ "ENABLE_AUDITING = ? " 
					+ " WHERE ID = ?";
			logger.debug(QUERY);
			preparedStatement = con.prepareStatement(QUERY);
			int i = 1;
			preparedStatement.setString(i++, alert.getAlertName());
			preparedStatement.setString(i++, alert.getType());
			preparedStatement.setString(i++, alert.getUrl());
			preparedStatement.setBoolean(i++, alert.isAuthentication());
			preparedStatement.setString(i++, alert.getUserName());
			// A non-empty new password is encrypted as in addHttpAlert; an empty one is stored as
			// the empty string without encryption.
			if (!"safeway_blank".equals(alert.getPassword())) {
				if (!alert.getPassword().isEmpty()) {
					try {
						aes256Password = Base64.encodeBase64String(ec.encryptAES256(alert.getPassword().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
					} catch (InvalidCipherTextException err) {
						throw new SQLException(err);
					}
					preparedStatement.setString(i++, aes256Password);
				} else
					preparedStatement.setString(i++, alert.getPassword());
			}
			preparedStatement.setString(i++, alert.getBody());
			if (alert.getSite() == null)
				throw new SQLException("failed to update httpAlert because httpAlert site is null");
			// As on insert, site id 0 is written as NULL. The null-site check comes after the
			// earlier parameters are bound but before the update runs.
			if (alert.getSite().getId() != 0) 
				preparedStatement.setInt(i++, alert.getSite().getId());
			else
				preparedStatement.setNull(i++, java.sql.Types.INTEGER);
			preparedStatement.setBoolean(i++, alert.isEnableNotifications());
			preparedStatement.setBoolean(i++, alert.isEnableAuditing());
			// i is not incremented here because the alert ID is the last placeholder.
			preparedStatement.setInt(i, alert.getHttpAlertId());
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			QUERY = "DELETE FROM HTTP_ALERTS_HEADER_CONTENT WHERE HTTP_ALERT_ID = ?";
			logger.debug(QUERY);
			preparedStatement = con.prepareStatement(QUERY);
			preparedStatement.setInt(1, alert.getHttpAlertId());
			preparedStatement.executeUpdate();

			List<HttpAlertHeader> headers = alert.getHeaders();
			for (HttpAlertHeader header : headers) {
				preparedStatement.close();
				QUERY = "INSERT INTO HTTP_ALERTS_HEADER_CONTENT (NAME, VALUE, HTTP_ALERT_ID) VALUES (?, ?, ?)";
				logger.debug(QUERY);
				preparedStatement = con.prepareStatement(QUERY);
				preparedStatement.setString(1, header.getName());
				preparedStatement.setString(2, header.getValue());
				preparedStatement.setInt(3, alert.getHttpAlertId());
				preparedStatement.executeUpdate();
			}
			con.commit();
			result = alert;
		} finally {
			dbManager.close(con, preparedStatement);
		}
		return result;
	}

}
