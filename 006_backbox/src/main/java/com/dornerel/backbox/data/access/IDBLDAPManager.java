/*
 * Declares storage linking directory groups to functional groups: inserting them, deleting by
 * domain, and reading group details for a user.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.LdapGroup;

import java.sql.SQLException;
import java.util.List;

public interface IDBLDAPManager {
	int InsertGroups(String adgroups, String funcgroup) throws SQLException;
	void DeleteGroupsByDomain(String domain) throws SQLException;
	List<LdapGroup> SelectGroupDetails(int siteId, int user_id,String name,String final_dn) throws SQLException;
}
