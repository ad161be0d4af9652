/*
 * Reads monitor-type backup history rows for a mobile view and returns them as MobileHistory
 * lists, either runs still in progress or acknowledged alert runs. Both methods follow the same
 * path. Each derives a timestamp pattern from the configured date format, builds a query with an
 * optional site filter, and binds the site only when that filter was added. It then maps each row
 * and releases the JDBC resources in a finally block. The injected DBManager supplies and closes
 * connections, and no other state is kept between calls.
 */
package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbMobileMonitoringManager")
public class DBMobileMonitoringManager {

    private final Logger logger = Logger.getLogger(DBMobileMonitoringManager.class);
    
    @Autowired
    private DBManager dbManager;
	
	/**
	 * Returns monitor runs whose status is still active, newest first. A userSite of zero or below
	 * means runs from all sites are returned.
	 */
	public List<MobileHistory> getRunningMonitors(int userSite) throws SQLException {
		List<MobileHistory> result = new ArrayList<MobileHistory>();
		String dateFormat = null;
		try {
        	dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
            // Example: a configured "DD/MM/yyyy" becomes "dd-MM-yyyy HH:mm:ss ". Slashes turn into
            // dashes and spaces are dropped before the time part is appended. DD is lowered
            // because uppercase D in SimpleDateFormat means day of year. The trailing space ends
            // up in every formatted value.
            if(dateFormat!=null)
            	dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
        } catch (Exception e) {
        	// no configured format: timestamps fall back to Date.toString()
        }
    	
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS, S.NAME " + 
		    				" FROM DEVICE_BACKUP_HISTORY AS DBH " + 
		    				" LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " +
		    				" LEFT JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID=DM.ID " + 
		    				" LEFT JOIN SESSIONS AS S ON DM.SESSION_ID=S.ID " +
		    				" WHERE DBH.EXECUTIONTYPE='MONITOR' " + 
		    				" AND DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') ";
		    // The site placeholder is appended only for a positive site, so when present it is
		    // always parameter 1, and the binding below must use the same test.
		    if (userSite>0)
		    	query += " AND D.SITE_ID=? ";

		    // ORDER BY is appended after the optional filter so the clauses stay in valid SQL
		    // order.
		    query += " ORDER BY DBH.ID DESC ";
		    
		    // Logs only the SQL text, not the bound site value.
		    logger.debug(query);
		    
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        if
		    	(userSite>0) ps.setInt(1, userSite);
	        
			rs = ps.executeQuery();
		    
		    // Each row becomes one MobileHistory tagged with the fixed type "Monitor". The begin
		    // timestamp is formatted with the derived pattern, or with Date.toString() when no
		    // pattern was obtained. S.NAME can be null where the LEFT JOINs find no monitor or
		    // session.
		    while (rs.next()) {
		    	result.add(
		    		new MobileHistory(rs.getInt("DBH.ID"), "Monitor", rs.getString("D.DEVICE_NAME"), rs.getString("D.HOST"), 
		    						  (dateFormat!=null)?(new SimpleDateFormat(dateFormat).format(new Date(rs.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))):(new Date(rs.getTimestamp("DBH.BEGINTIMESTAMP").getTime())).toString(), 
		    						  rs.getString("DBH.STATUS"), rs.getString("S.NAME"))
		    	);
		    }
	        
	    } finally {
	    	// Runs on success and on exception alike. Any of con, ps or rs may still be null here
	    	// if an earlier step threw.
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}
	
	/**
	 * Returns monitor runs flagged ACKNOWLEDGE that ended SUSPECT or FAILURE, newest first. The
	 * site rule and timestamp formatting are the same as in getRunningMonitors.
	 */
	public List<MobileHistory> getMonitorAlerts(int userSite) throws SQLException {
		List<MobileHistory> result = new ArrayList<MobileHistory>();
		String dateFormat = null;
		try {
        	dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
            if(dateFormat!=null)
            	dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
        } catch (Exception e) {
        	// no configured format: timestamps fall back to Date.toString()
        }
    	
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS, S.NAME " + 
		    				" FROM DEVICE_BACKUP_HISTORY AS DBH " + 
		    				" LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " +
		    				" LEFT JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID=DM.ID " + 
		    				" LEFT JOIN SESSIONS AS S ON DM.SESSION_ID=S.ID " +
		    				" WHERE DBH.EXECUTIONTYPE='MONITOR' AND DBH.ACKNOWLEDGE IS TRUE  " + 
		    				" AND DBH.STATUS IN ('SUSPECT', 'FAILURE') ";
		    if (userSite>0)
		    	query += " AND D.SITE_ID=? ";

		    // With descending IDs and OFFSET 0, the LIMIT keeps only the 10000 most recent
		    // matching rows.
		    query += " ORDER BY DBH.ID DESC "		    		
		    		 + "LIMIT 10000 OFFSET 0 ";
		    
		    logger.debug(query);
		    
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        if (userSite>0)
	        	ps.setInt(1, userSite);
			
			rs = ps.executeQuery();
		    
		    while (rs.next()) {
		    	result.add(
		    		new MobileHistory(rs.getInt("DBH.ID"), "Monitor", rs.getString("D.DEVICE_NAME"), rs.getString("D.HOST"), 
		    						  (dateFormat!=null)?(new SimpleDateFormat(dateFormat).format(new Date(rs.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))):(new Date(rs.getTimestamp("DBH.BEGINTIMESTAMP").getTime())).toString(), 
		    						  rs.getString("DBH.STATUS"), rs.getString("S.NAME"))
		    	);
		    }
	        
	    } finally {
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}
}
