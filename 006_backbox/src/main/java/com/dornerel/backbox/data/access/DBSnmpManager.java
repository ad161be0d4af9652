/*
 * Stores and loads SNMP trap receiver messages in the SNMP_TRAPS_RECEIVER_MESSAGES table. Saving
 * replaces the whole table in one transaction: the old rows are deleted, the non-empty messages
 * are inserted with one multi-row INSERT, and the work is committed together or rolled back on
 * SQLException. Loading returns every stored row as a message object with its database ID.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.SnmpTrapsReceiverMessage;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DBSnmpManager {
	
	@Autowired
	private DBManager dbManager;
	
	
	/**
	 * Returns false only for a null list. An empty list still clears the table, commits and
	 * returns true.
	 */
	public boolean saveSnmpTrapsReceiverMessages(ArrayList<SnmpTrapsReceiverMessage> snmpTrapsReceiverMessages) throws SQLException {
		if(snmpTrapsReceiverMessages == null){
			return false;//No messages to add to the database
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
			
		try{
			connection = dbManager.getConnection();
			// turn off auto commit
			connection.setAutoCommit(false);
			
			String query = " DELETE FROM SNMP_TRAPS_RECEIVER_MESSAGES ";
			preparedStatement = connection.prepareStatement(query);
			
			preparedStatement.executeUpdate();
			
			if(snmpTrapsReceiverMessages.size() > 0) {
				StringBuilder insertQueryBuilder = new StringBuilder();
				insertQueryBuilder.append(" INSERT INTO SNMP_TRAPS_RECEIVER_MESSAGES (MESSAGE) VALUES ");
				
				// hasMessages becomes true for any non-null message whose text is not the empty
				// string. A null text passes this filter, because "".equals(null) is false.
				boolean hasMessages = false;
				for(SnmpTrapsReceiverMessage snmpTrapsReceiverMessage : snmpTrapsReceiverMessages) {
					if(snmpTrapsReceiverMessage != null){
						if(!("".equals(snmpTrapsReceiverMessage.getMessage())))
						{
						insertQueryBuilder.append(" (?) , ");
						hasMessages = true;
						}
					}
				}
				
				// only insert when at least one non-empty message exists
				if(hasMessages) {
				// Drops the trailing ", " left by the last placeholder. Two messages give " (?) ,
				// (?) , ", which becomes " (?) ,  (?) ".
				insertQueryBuilder.setLength(insertQueryBuilder.length() - 2 );
				// Closes the DELETE statement before the variable is reassigned, because the
				// finally block only closes the statement the variable holds last.
				preparedStatement.close();
				preparedStatement = connection.prepareStatement(insertQueryBuilder.toString());
				
				
				// The second loop applies the same filter as the first, so each ? receives exactly
				// one value, in list order.
				int parameterIndex = 1;
				for(SnmpTrapsReceiverMessage snmpTrapsReceiverMessage : snmpTrapsReceiverMessages) {
					if(snmpTrapsReceiverMessage != null){
						if(!("".equals(snmpTrapsReceiverMessage.getMessage())))
						{
						preparedStatement.setString(parameterIndex++, snmpTrapsReceiverMessage.getMessage());
						}
					}
				}
				
				preparedStatement.executeUpdate();
				}
			}
			
			
				
			connection.commit();

		} catch(SQLException sqle){
			// The rollback also undoes the DELETE, so a failed save leaves the previous messages
			// in the table.
			if(connection != null){
				connection.rollback();
			}
			throw sqle;
		}
		finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		//Successfully saved messages in db
		return true;
	}

	
	/**
	 * Returns an empty list when the table is empty. An SQLException is rethrown unchanged after
	 * the resources are closed.
	 */
	public ArrayList<SnmpTrapsReceiverMessage> getSnmpTrapReceiverMessages() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<SnmpTrapsReceiverMessage> result = null;
				
		try{
			connection = dbManager.getConnection();
			 
			
		    String query = " SELECT * FROM SNMP_TRAPS_RECEIVER_MESSAGES ";
			preparedStatement = connection.prepareStatement(query);
			 
			resultSet = preparedStatement.executeQuery();
			
			result = new ArrayList<SnmpTrapsReceiverMessage>();
			while(resultSet.next()) {
				SnmpTrapsReceiverMessage item = new SnmpTrapsReceiverMessage();
				item.setMessage(resultSet.getString("MESSAGE"));
				item.setId(resultSet.getInt("ID"));
				result.add(item);
			}
		
		} catch(SQLException  sqle){
			throw sqle;
		}
		finally {			
			dbManager.close(connection, preparedStatement, resultSet);			
		}	

		return result;
	}
}
