/*
 * Builds one backup definition from an XDO element. It reads the name, id and debug flag, one
 * SessionConfiguration per session child, an optional cluster-connect session, option exceptions,
 * dynamic field definitions and numbered custom fields. Callers then look up sessions by type, or
 * by type and id. Each lookup scans the list in document order and returns the first match, or
 * null when nothing matches. getSessionConfigurationWithoutConnect also rewrites matching connect
 * commands in place, so every later holder of that session sees the change.
 */
package com.dornerel.backbox.core.backup.configuration;

import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import com.dornerel.backbox.core.backup.commons.SessionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupConfiguration{

	private String id;
	private String backupTypeName;
	private boolean debugMode = false;

	private List<SessionConfiguration> m_SessionConfigurations = new ArrayList<SessionConfiguration>();
	private SessionConfiguration clusterConnect;

	private List<OptionException> m_OptionExceptionsList = new ArrayList<OptionException>();

	private DynamicFieldConfiguration[] m_DynamicFieldConfiguration = null;

	private InventoryObject customFields = new InventoryObject();

	public BackupConfiguration (XDO backupXDO) throws BackupException
	{

		this.backupTypeName = backupXDO.getAttributeValue("name");
		this.id = backupXDO.getAttributeValue("id");
		// debug must be present and numeric, or parseInt throws NumberFormatException; any number
		// other than 1 means false.
		this.debugMode = Integer.parseInt(backupXDO.getAttributeValue("debug"))==1?true:false;

		XDO[] xdoSessions = backupXDO.getElementsList("session");

		for(XDO xdoSessionConfiguration : xdoSessions){
			m_SessionConfigurations.add(new SessionConfiguration(xdoSessionConfiguration));
		}
		xdoSessions = backupXDO.getElementsList("cluster_connect");
		// Only the first cluster_connect element is used; when there is none, clusterConnect stays
		// null.
		if(xdoSessions!=null && xdoSessions.length>0) {
			clusterConnect = new SessionConfiguration(xdoSessions[0]);
		}

		// Each exception keeps only the name taken from its exception attribute.
		XDO[] xdoOptionExceptions = backupXDO.getElementsList("optionExceptions/optionException");

		if (xdoOptionExceptions != null) {
			for (XDO xdoOptionException : xdoOptionExceptions){
				OptionException optionEx = new OptionException();
				optionEx.setNAME(xdoOptionException.getAttributeValue("exception"));
				m_OptionExceptionsList.add(optionEx);
			}
		}


		XDO[] xdoDynamicField = backupXDO.getElementsList("dynamicFields/dynamicField");


		// When the list is null the array is never created, so getDynamicFieldConfiguration
		// returns null.
		if (xdoDynamicField != null) {

			m_DynamicFieldConfiguration = new DynamicFieldConfiguration[xdoDynamicField.length];
			for(int i=0 ; i < xdoDynamicField.length ; i++ ) {
				// Two arguments are fixed at 1 and 0 rather than read from the element; each
				// numeric attribute read here must parse, or construction fails with
				// NumberFormatException.
				m_DynamicFieldConfiguration[i] = new DynamicFieldConfiguration(Integer.parseInt(xdoDynamicField[i].getAttributeValue("backup_type_id")),
						xdoDynamicField[i].getAttributeValue("is_field_label"),
						xdoDynamicField[i].getAttributeValue("db_field_name"),
						xdoDynamicField[i].getAttributeValue("user_field_name"),
						Integer.parseInt(xdoDynamicField[i].getAttributeValue("field_location")),
						1,
						Integer.parseInt(xdoDynamicField[i].getAttributeValue("encrypt_value")),
						0,
						Integer.parseInt(xdoDynamicField[i].getAttributeValue("hide_command")),
						Integer.parseInt(xdoDynamicField[i].getAttributeValue("mandatory")));
			}
		}


		// j runs over keys 1 through max_key_for_device_custom_fields; the post-increment in the
		// test makes j-1 the key just checked. Example: with max 3 and only custom_field2 present,
		// key 2 gets its value and keys 1 and 3 are skipped.
		int j = 1;
		// A maximum of 0 or less means the loop never runs and customFields stays empty.
		int maxKeyForDeviceCustomFields = Integer.parseInt(backupXDO.getAttributeValue("max_key_for_device_custom_fields"));
		while(j<=maxKeyForDeviceCustomFields) {
			if(backupXDO.getAttributeValue("custom_field"+(j++))!=null) {
				customFields.SetFieldValue(j-1, backupXDO.getAttributeValue("custom_field"+(j-1)));
			}
		}


	}

	public String getId() {
		return id;
	}

	public DynamicFieldConfiguration[] getDynamicFieldConfiguration() {
		return m_DynamicFieldConfiguration;
	}

	public String getBackupTypeName()
	{
		return this.backupTypeName;
	}

	/**
	 * Types are compared with ==; with several sessions of one type, only the first in document
	 * order is returned.
	 */
	public final SessionConfiguration getSessionConfiguration(SessionType sessionType)
	{
		for(SessionConfiguration sessionConfiguration : m_SessionConfigurations){
			if (sessionConfiguration.getSessionType() == sessionType){
				return sessionConfiguration;
			}
		}
		return null;
	}


	/**
	 * The session id is unboxed with intValue before it is compared with sessionID_toRun.
	 */
	public final SessionConfiguration getSessionConfiguration(SessionType sessionType, int sessionID_toRun)
	{
		for(SessionConfiguration sessionConfiguration : m_SessionConfigurations){
			if (sessionConfiguration.getSessionType() == sessionType && (sessionConfiguration.getId()).intValue() == sessionID_toRun) {
				return sessionConfiguration;
			}
		}

		return null;
	}

	/**
	 * Unlike the other lookups, this mutates the matching session. It replaces its command array
	 * and changes the text of its connect commands, and both changes persist on this
	 * BackupConfiguration.
	 */
	public final SessionConfiguration getSessionConfigurationWithoutConnect(SessionType sessionType, int sessionID_toRun)
	{
		for(SessionConfiguration sessionConfiguration : m_SessionConfigurations){
			if (sessionConfiguration.getSessionType() == sessionType && (sessionConfiguration.getId()).intValue() == sessionID_toRun) {
				// The match ignores case, so CONNECT is also rewritten; a command already reading
				// #connect no longer matches and is left alone.
				if(sessionConfiguration.getCommands().length>0) {
					List<CommandConfiguration> cmds = new ArrayList<CommandConfiguration>();
					List<CommandConfiguration> listCmd = Arrays.asList(sessionConfiguration.getCommands());
					for(CommandConfiguration cmd : listCmd) {
						if ("connect".equalsIgnoreCase(cmd.getText()))
							cmd.setText("#connect");
						// The list holds the same command objects, not copies, so setText changes
						// them for anyone else holding them.
						cmds.add(cmd);

					}
					// The new array keeps every command in its original order; only the connect
					// texts differ.
					sessionConfiguration.setCommands(cmds.toArray(new CommandConfiguration[0]));
				}
				return sessionConfiguration;
			}
		}

		return null;
	}



	public boolean isDebugMode() {
		return debugMode;
	}

	public InventoryObject getCustomFields() {
		return customFields;
	}

	public List<OptionException> getOptionExceptions() {
		return m_OptionExceptionsList;
	}

	public SessionConfiguration getClusterConnect() {
		return clusterConnect;
	}

	public void setClusterConnect(SessionConfiguration clusterConnect) {
		this.clusterConnect = clusterConnect;
	}
}
