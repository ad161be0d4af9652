package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.IdAndName;
import com.dornerel.backbox.commons.UserDbTableColumns;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * The interface IDBUsersManager for creating users in database.
 */
public interface IDBUsersManager {

	/**
	 * Count.
	 * @param siteId 
	 *
	 * @return the int
	 * @throws SQLException the SQL exception
	 */
	int countAll(int siteId) throws SQLException;

	/**
	 * Select all users.
	 * @param filter 
	 * @param siteId 
	 *
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<User> selectAll(int siteId, String filter) throws SQLException;
	
	/**
	 * Select email address only.
	 *
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<String> selectEmailAdressOnly() throws SQLException;
	
	/**
	 * Select all by user type.
	 *
	 * @param userType the user type
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<User> selectAllByUserType(String userType) throws SQLException;
	
	/**
	 * Insert.
	 *
	 * @param newUser the new user
	 * @return the user
	 * @throws SQLException the SQL exception
	 */
	public User insert(User newUser) throws SQLException;
	
	/**
	 * Update.
	 *
	 * @param userToUpdate the user to update
	 * @return the user
	 * @throws SQLException the SQL exception
	 */
	public User update(User userToUpdate) throws SQLException;
	
	/**
	 * Insert role to users db.
	 *
	 * @param userName the user name
	 * @param newRole the new role
	 * @throws SQLException the SQL exception
	 */
	public void insertRole(String userName, String newRole) throws SQLException;

	/**
	 * Select only notifications.
	 *
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<String> selectOnlyNotifications() throws SQLException;

	/**
	 * Select user by his id and with his notifications.
	 *
	 * @param siteUserId the site user id
	 * @return the user
	 * @throws SQLException the SQL exception
	 */
	public User selectByUserIDAndOnlyNotifcations(int siteUserId) throws SQLException;

	/**
	 * Looks up a user by site user id within a site. Unlike selectByUserIDAndOnlyNotifcations,
	 * which takes only the site user id, this one also takes the site id. It is declared to throw
	 * SQLException, while selectByNameOrByUserName and the site methods below it declare no
	 * checked exception.
	 */
	public User selectByUserID(int siteUserId, int siteId) throws SQLException;
	
	/**
	 * Select users by their group name.
	 *
	 * @param groupUser the group user
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<User> selectUsersByGroupUser(String groupUser) throws SQLException;
	
	/**
	 * Removes the user.
	 *
	 * @param userId the user id
	 * @throws SQLException the SQL exception
	 */
	public void remove(int userId) throws SQLException;
	
	/**
	 * Removes the OS user.
	 *
	 * @param userId the user id
	 * @throws SQLException the SQL exception
	 */
	public void removeOSUser(int userId) throws SQLException;
	
	/**
	 * Removes the role.
	 *
	 * @param roleName the role name
	 * @throws SQLException the SQL exception
	 */
	public void removeRole(String roleName) throws SQLException;
	

	/**
	 * Select user by his name or by his user name (get all column what needed for constructor).
	 *
	 * @param siteID the site id
	 * @param userIDOrName the user ID or name
	 * @param column the column
	 * @return  user object with specific column
	 */
	User selectByNameOrByUserName(int siteID, String userIDOrName, UserDbTableColumns column);

	/**
	 * Select all site in users_sites table by specific user id.
	 *
	 * @param userID the user id
	 * @return the map<site_id, site_name>
	 */
	Map<Integer, String> selectSites(int userID);	
	
	/**
	 * Get All Sites that belong to specific user by user name.
	 *
	 * @param name the user name
	 * @return the user sites
	 */
	List<Integer> getUserSites(String name);
	
	/**
	 * Get All Id and Name of Sites only , that belong to specific user by user name.
	 *
	 * @param userName the user name
	 * @return the user sites id and name only
	 */
	public List<IdAndName> getUsersSitesIdAndNameOnly(String userName);
		
	/**
	 * Update site id associated with user id.
	 *
	 * @param userId the user id
	 * @param siteIdList the site id list
	 */
	void updateSitesId(int userId, List<Integer> siteIdList);

}
