/*
 * Loads agents together with their site names for the mobile settings view, optionally restricted
 * to one site. The connection comes from the injected DBManager and is released in a finally
 * block.
 */
package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.objects.mobile.AgentInfo;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbMobileSettings")
public class DBMobileSettings {

    private final Logger logger = Logger.getLogger(DBMobileSettings.class);
    
    @Autowired
    private DBManager dbManager;
	
	public List<AgentInfo> getAllAgents(int userSite) throws SQLException {
		List<AgentInfo> result = new ArrayList<AgentInfo>();
		
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	String query = " SELECT A.ID, A.NAME, S.NAME, A.IP, A.FILE_REPLICATION" + 
		    				" FROM AGENTS AS A " + 
		    				" LEFT JOIN SITES AS S ON A.SITE_ID=S.ID " ;
		    // A userSite of zero or below adds no WHERE clause, so every agent is returned.
		    // Otherwise the site binds as parameter 1.
		    if (userSite>0)
		    	query += " WHERE A.SITE_ID=? ";
		    logger.debug(query);
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        if(userSite>0)
	        	ps.setInt(1, userSite);
			rs = ps.executeQuery();
		    
		    while (rs.next()) {
		    	// Only the ID, name, site name, IP and file replication flag come from the query.
		    	// The three remaining string arguments are passed as empty strings. S.NAME is null
		    	// when an agent has no matching SITES row.
		    	AgentInfo agentInfo = 
					new AgentInfo(
						rs.getInt("A.ID"), rs.getString("A.NAME"), rs.getString("S.NAME"), 
						rs.getString("A.IP"),"", 
						"", "", rs.getBoolean("A.FILE_REPLICATION")
				);
		    	
		    	result.add(agentInfo);
		    }
	        
	    } finally {
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}
	
}
