package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.roles.BackBoxRole;

import java.sql.SQLException;
import java.util.List;

/**
 * The interface IDBRolesManager for creating users role in database.
 */
public interface IDBRolesManager {

	/**
	 * Insert role.
	 *
	 * @param role the role
	 * @return true, if successful
	 * @throws SQLException the SQL exception
	 */
	public boolean insertRole(BackBoxRole role) throws SQLException;
	
	/**
	 * Gets the role by name.
	 *
	 * @param roleName the role name
	 * @return the role by name
	 * @throws SQLException the SQL exception
	 */
	public BackBoxRole getRoleByName(String roleName)throws SQLException;
	
	/**
	 * Gets the all roles.
	 *
	 * @return the all roles
	 * @throws SQLException the SQL exception
	 */
	public List<BackBoxRole> getAllRoles()throws SQLException;
	
	/**
	 * Update role by name.
	 *
	 * @param roleName the role name
	 * @param role the role
	 * @return true, if successful
	 * @throws SQLException the SQL exception
	 */
	public boolean updateRoleByName(String roleName, BackBoxRole role)throws SQLException;
	
	/**
	 * Delete role by name.
	 *
	 * @param roleName the role name
	 * @return true, if successful
	 * @throws SQLException the SQL exception
	 */
	public boolean deleteRoleByName(String roleName)throws SQLException;
	
	/**
	 * Delete roles by their names.
	 *
	 * @param roleNames the role names
	 * @return true, if successful
	 * @throws Exception the Exception
	 */
	public boolean deleteRolesByName(String[] roleNames)throws Exception;

	/**
	 * Get count of all role in db.
	 *
	 * @return the int
	 * @throws SQLException the SQL exception
	 */
	public int getRolesCount()throws SQLException;

	/**
	 * Get default role.
	 * @return
	 * @throws SQLException 
	 */
	public BackBoxRole getDefaultRole() throws SQLException;
}
