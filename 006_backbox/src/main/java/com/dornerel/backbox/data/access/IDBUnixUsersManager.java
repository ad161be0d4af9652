package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.UnixUser;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * <code>IDBUnixUsersManager</code> interface for Unix Users CRUD Operations
 * 
 */
public interface IDBUnixUsersManager {

	/**
	 * Select all unix users in this site
	 *
	 * @param siteId the site id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<UnixUser> SelectAll(int siteId) throws SQLException;

	/**
	 * Select all os users (all sites)
	 *
	 * @param siteId the site id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<UnixUser> SelectAllOSUsers(int siteId) throws SQLException;

	/**
	 * Insert unix user to database.
	 *
	 * @param unixUser the unix user to insert
	 * @return the unix user
	 * @throws SQLException the SQL exception
	 */
	public UnixUser Insert(UnixUser unixUser) throws SQLException;

	/**
	 * Update unix user in database.
	 *
	 * @param unixUserToUpdate the unix user to update
	 * @return the unix user
	 * @throws SQLException the SQL exception
	 */
	public UnixUser Update(UnixUser unixUserToUpdate) throws SQLException;

	/**
	 * Select by name.
	 *
	 * @param knownUnixUserName the known unix user name
	 * @return the unix user
	 * @throws Exception the exception
	 */
	public UnixUser SelectByName(String knownUnixUserName) throws Exception;

	/**
	 * Select by id.
	 *
	 * @param id the id
	 * @return the unix user
	 * @throws SQLException the SQL exception
	 */
	public UnixUser SelectByID(int id) throws SQLException;
}
