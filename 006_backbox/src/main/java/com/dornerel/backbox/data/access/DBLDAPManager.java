/*
 * Stores and reads LDAP group rows in the LDAP_GROUPS table through JDBC. Each method borrows a
 * connection from the injected DBManager, runs one parameterized statement, and hands connection,
 * statement and result set to dbManager.close in a finally block. Errors are not caught here, so
 * every SQLException reaches the caller. Groups are organized by domain: an insert records a name
 * with its domain, a delete clears a whole domain at once, and a read pages through groups,
 * optionally narrowed to one domain and to a name substring.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.LdapGroup;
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

@Repository("dbLDAPManager")
public class DBLDAPManager implements IDBLDAPManager{

	private Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

	@Autowired
	private DBManager dbManager;
	
	//////////////////////////////////// CRUD functions //////////////////////////////////////
	//Insert Groups, return the generated ID
	@Override
	public int InsertGroups(String groupName,String domain) throws SQLException {
		  Connection conn = null;
		  PreparedStatement ps = null;
		  ResultSet rs = null;
		  int generatedID = 0;
		  try {
		    conn = dbManager.getConnection();
		    // Asking for generated keys is what lets getGeneratedKeys below return the new row's
		    // ID.
		    ps = conn.prepareStatement("INSERT INTO LDAP_GROUPS ( GROUP_NAME, DOMAIN )"
		    		+ "VALUES (?, ?)",
		        Statement.RETURN_GENERATED_KEYS);
		    ps.setString(1, groupName);
		    ps.setString(2, domain);
		    int affectedRows = ps.executeUpdate();

		    // Both checks throw, so the method either returns a real generated ID or fails; the
		    // initial 0 is never returned normally.
		    if (affectedRows == 0) {
		      throw new SQLException("Creating group failed, no rows affected.");
		    }

		    rs = ps.getGeneratedKeys();
		    if ( rs.next()) {
		    	generatedID = (rs.getInt(1));
		      } else {
		        throw new SQLException("Creating group failed, no generated key obtained.");
		      }
		  } finally {
		    // Runs on success and on failure alike, so the connection is handed back even when one
		    // of the checks above throws.
		    dbManager.close(conn, ps, rs);
		  }
		return generatedID;
		}
	
	//delete groups by domain name
	@Override
	public void DeleteGroupsByDomain(String domain) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String strQUERY = "DELETE FROM LDAP_GROUPS WHERE DOMAIN = ?";
			logger.debug(strQUERY);
			conn = dbManager.getConnection();
			ps = conn.prepareStatement(strQUERY);
			ps.setString(1, domain);
			// Every row with that domain is removed; a domain with no rows is not an error.
			ps.executeUpdate();

		} finally {
			dbManager.close(conn, ps);
		}
	}			
	
	//select LDAP groups
	@Override
	public List<LdapGroup> SelectGroupDetails(int offset, int limit, String filter, String domain) throws SQLException{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<LdapGroup> ldapGroups = new ArrayList<LdapGroup>();
		
	    try {
	    	
	    	String strQuery = " SELECT ID, GROUP_NAME, DOMAIN FROM LDAP_GROUPS ";
	    	// Only the literal "none" turns the domain condition off; any other value, null
	    	// included, adds it.
	    	if(!"none".equals(domain)){
	    		strQuery += " WHERE DOMAIN = ? ";	//If we get domain from UI
	    	}
	    	if (filter != null && !filter.isEmpty()) {
	    		if(!"none".equals(domain)){
		    		strQuery += " AND ";	//Add filter
		    	} else {
		    		strQuery += " WHERE ";
		    	}
				
	    		strQuery +=" LOWER(GROUP_NAME) LIKE LOWER(?) ";
			}
	    	
	    	strQuery += " LIMIT ? OFFSET ?";
	    	logger.debug(strQuery);
	    	
	    	conn = dbManager.getConnection();
			ps = conn.prepareStatement(strQuery);
			// Placeholders are numbered in the order the clauses were appended, so these bindings
			// must test the same conditions in the same order. For domain "corp" and filter "adm",
			// 1 is corp, 2 is %adm%, 3 is limit and 4 is offset; for "none" and no filter, limit
			// is 1 and offset is 2.
			int i = 1;
			
			if(!"none".equals(domain)){
				ps.setString(i++, domain);
			}
			
			if(filter != null && !filter.isEmpty()) {
				// The surrounding % signs make this a substring match, and LOWER on both sides
				// makes it case-insensitive.
				ps.setString(i++, "%" + filter + "%");
			}

			ps.setInt(i++, limit);
			ps.setInt(i, offset);
			
			//Load into a list
		    rs = ps.executeQuery();
		    while (rs.next()) {
		    	
		    ldapGroups.add(new LdapGroup(
				    		rs.getInt("ID"), 
				    		rs.getString("GROUP_NAME"),
				    		rs.getString("DOMAIN")));
		    
		    }
	    	
		  } finally {
		    dbManager.close(conn, ps, rs);
		  }
	    return ldapGroups;
	}
}
