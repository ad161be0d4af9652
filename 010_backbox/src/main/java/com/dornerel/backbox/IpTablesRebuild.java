/*
 * Rebuilds the host firewall rules from database records. main puts a MySQL connection into the
 * shared static field, then rebuild reads the current IpTablesEntry list, resets to defaults, adds
 * a rule per device row, re-adds the earlier entries, and saves and restarts iptables. rebuild
 * closes the connection, so getConnection must run before each call.
 */
package com.dornerel.backbox;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.business.system.iptables.IpTablesEntry;
import com.dornerel.backbox.business.system.iptables.LoadIPtables;
import com.dornerel.backbox.business.system.iptables.SaveIPTables;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class IpTablesRebuild {

	private static Connection con= null;
	

	public static void main(String[] args){
		try {
		    // No arguments uses a fixed local database and account, and exactly three give name,
		    // user and password. Any other count leaves con null, so rebuild throws a
		    // NullPointerException after the defaults are applied.
		    if (args.length == 0) {
		    		getConnection("backboxV3","root","<DB_PASSWORD>");
		    }
		    if (args.length == 3) {
		    	getConnection(args[0],args[1],args[2]);
		    }
			rebuild();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized static void getConnection(String dbname, String username, String password) throws SQLException {
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			// A missing driver is rethrown as SQLException so callers handle one exception type.
			throw new SQLException("JDBC driver not found", e);
		}
		// Overwrites the shared connection without closing a previous one.
		con = DriverManager.getConnection("jdbc:mysql://localhost:3306/"+dbname+"?user="+username+"&password="+password);

	}
	
	
	public synchronized static void close(Connection con) {
		try {
      
			// Null or already closed connections are skipped, and errors on close are ignored.
			if (con != null && !con.isClosed()) {
				con.close();
			}
		} catch (Exception ignore) {
		}
	}	
	
	public static void rebuild() throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		LoadIPtables lipt = new LoadIPtables(new OperatingSystem());
		// Taken before prepareIpTablesDefaults so these entries can be restored after the reset.
		List<IpTablesEntry> list = lipt.getAccessList();
		BackBoxUtils.prepareIpTablesDefaults();
		
		try {
			// Devices with no matching option get a null rule, and a SQL comparison with null is
			// not true, so they are excluded along with 'none'.
			String strQUERY = "SELECT D.HOST,O.IP_TABLE_RULE,D.DEVICE_ID,D.NAT_HOST FROM DEVICES as D LEFT Join OPTIONS as O on (D.PRODUCT_OPTION_ID = O.ID) WHERE IP_TABLE_RULE != 'none';";
			preparedStatement = con.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Integer deviceId = resultSet.getInt("DEVICE_ID");
				String ipTableRule = resultSet.getString("IP_TABLE_RULE");
				String host = resultSet.getString("HOST");
				String natHost = resultSet.getString("NAT_HOST");
				System.out.println("host: " + host + " iptablerule: " + ipTableRule + " deviceid: " + deviceId);
				BackBoxUtils.addDeviceAccessRule(host, ipTableRule, deviceId, false);
				// When a NAT host is set, the device's rule is removed and added again for natHost
				// with the flag true.
				if (natHost != null && !natHost.isEmpty()) {
					BackBoxUtils.removeDeviceAccessRule(deviceId, true);
					BackBoxUtils.addDeviceAccessRule(natHost, ipTableRule, deviceId, true);
				}	
			}
			// re-add the entries loaded before the defaults were applied
			for (IpTablesEntry entry : list){
				System.out.println(entry.getIpAddress());
				SaveIPTables sipt = new SaveIPTables(new OperatingSystem(), entry);
				sipt.addRule();
			}
			BackBoxUtils.saveIPTables();
			BackBoxUtils.restartIPTables();
		} finally {
			// Runs even on failure, so a later rebuild needs a fresh getConnection.
			close(con);
		}
	}
	
	
}
