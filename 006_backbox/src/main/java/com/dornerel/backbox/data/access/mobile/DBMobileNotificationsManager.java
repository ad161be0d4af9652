/*
 * Serves per-user notification alerts to a mobile client. One method lists alerts, and two mark
 * them acknowledged, either singly or all at once. Each method appends optional clauses to a fixed
 * SQL prefix and then binds parameters by position in the same order, so a clause and its binding
 * must change together. Rows are tied to the caller by joining USERS and matching the user name,
 * and a positive userSite narrows matches to that site. Connections come from the injected
 * DBManager and are released in a finally block.
 */
package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.mobile.MobileNotification;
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

@Repository("dbMobileNotificationsManager")
public class DBMobileNotificationsManager {

    private final Logger logger = Logger.getLogger(DBMobileNotificationsManager.class);
    
    @Autowired
    private DBManager dbManager;
	
	/**
	 * Lists the user's alerts newest first. When includingAcknowledged is false, only rows with
	 * ACKNOWLEDGED=FALSE are kept.
	 */
	public List<MobileNotification> getAllMobileNotifications(int userSite, String userName, boolean includingAcknowledged) throws SQLException {
		List<MobileNotification> result = new ArrayList<MobileNotification>();
		String dateFormat = null;
		try {
        	dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
            if(dateFormat!=null){
            	dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
            }
		} catch (Exception e) {
			// no configured format: timestamps fall back to Date.toString()
		}
    	
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	String query = " SELECT NA.ID, NA.OBJECT_TYPE, NA.OBJECT_ID, NA.DIGEST, NA.DESCRIPTION, NA.FIRE_TIMESTAMP, NA.SEVERITY " + 
		    				" FROM NOTIFICATION_ALERTS AS NA " + 
		    				" LEFT JOIN USERS AS U ON NA.USER_ID=U.ID " +
		    				" WHERE U.USER_NAME=? ";
		    // This clause has no placeholder, so adding it does not shift the site parameter,
		    // which stays at index 2.
		    if (!includingAcknowledged)
		    	query += " AND NA.ACKNOWLEDGED=FALSE ";
		    if (userSite>0)
		    	query += " AND NA.SITE_ID=? ";

		    query += " ORDER BY NA.ID DESC ";
		    
		    logger.debug(query);
		    
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        // userName is always parameter 1 because its condition is part of the fixed prefix.
	        ps.setString(1, userName);
	        if(userSite>0){
	        	ps.setInt(2, userSite);
	        }
			
			rs = ps.executeQuery();
		    
		    // Each alert keeps its object type, object ID, digest, description and severity. Its
		    // fire timestamp is rendered through the derived pattern, for example "dd-MM-yyyy
		    // HH:mm:ss ", or through Date.toString() when no pattern was obtained.
		    while (rs.next()) {
		    	result.add(
		    		new MobileNotification(rs.getInt("NA.ID"), rs.getString("NA.OBJECT_TYPE"), rs.getInt("NA.OBJECT_ID"), 
		    				rs.getString("NA.DIGEST"), rs.getString("NA.DESCRIPTION"), 
		    				(dateFormat!=null)?(new SimpleDateFormat(dateFormat).format(new Date(rs.getTimestamp("NA.FIRE_TIMESTAMP").getTime()))):(new Date(rs.getTimestamp("NA.FIRE_TIMESTAMP").getTime())).toString(), 
		    				rs.getString("NA.SEVERITY")));
		    }
	        
	    } finally {
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}

	/**
	 * Marks one alert acknowledged only if it belongs to userName and, for a positive userSite, to
	 * that site. Returns true when the update affected at least one row.
	 */
	public boolean acknowledgeMobileNotification(int userSite, String userName, int notificationId) throws SQLException {
		boolean result = false;
    	
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	// Joining USERS lets the WHERE clause match by user name, so an ID that belongs to
	    	// another user updates nothing.
	    	String query = " UPDATE NOTIFICATION_ALERTS AS NA " + 
		    				" LEFT JOIN USERS AS U ON NA.USER_ID=U.ID " + 
		    				" SET NA.ACKNOWLEDGED=TRUE " +
		    				" WHERE NA.ID=? AND U.USER_NAME=? ";
		    if (userSite>0)
		    	query += " AND NA.SITE_ID=? ";

		    logger.debug(query);
		    
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        // Binding order follows the WHERE text: the ID is parameter 1, the user name parameter
	        // 2, and the site parameter 3 when its clause was added.
	        ps.setInt(1, notificationId);
	        ps.setString(2, userName);
	        if(userSite>0){
	        	ps.setInt(3, userSite);
	        }
			
	        int affectedRows = ps.executeUpdate();
	        
            // Stays false when no row matched the ID, user and site conditions.
            if (affectedRows > 0)
            	result = true;
	        
	    } finally {
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}
	
	/**
	 * Marks every alert of the user acknowledged, limited to one site when userSite is positive.
	 * Returns true only if at least one row was affected, so a user with no matching alerts gets
	 * false.
	 */
	public boolean acknowledgeAllMobileNotifications(int userSite, String userName) throws SQLException {
		boolean result = false;
    	
		Connection con = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	String query = " UPDATE NOTIFICATION_ALERTS AS NA " + 
		    				" LEFT JOIN USERS AS U ON NA.USER_ID=U.ID " + 
		    				" SET NA.ACKNOWLEDGED=TRUE  " +
		    				" WHERE U.USER_NAME=? ";
		    if (userSite>0)
		    	query += " AND NA.SITE_ID=? ";

		    logger.debug(query);
		    
		    con = dbManager.getConnection();
	        ps = con.prepareStatement(query);
	        ps.setString(1, userName);
	        if (userSite>0)
	        	ps.setInt(2, userSite);
	        
	        int affectedRows = ps.executeUpdate();
	        
            if (affectedRows > 0)
            	result = true;
	        
	    } finally {
	    	dbManager.close(con, ps, rs);
	    }
	    
	    return result;
	}
}
