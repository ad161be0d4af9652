/*
 * Holds an address, a shared secret, a group name and a numeric group id. The three constructors
 * fill more of these fields in turn, and setters fill the rest later.
 */
package com.dornerel.backbox.commons;

public class AgentSyncGroupInfo {
	
	String ip;
	String sharedSecret;
	String groupName;
	/**
	 * Stays 0 and groupName stays null when the no-argument or two-argument constructor is used.
	 */
	int groupId;
	
	public AgentSyncGroupInfo() {}
	
	public AgentSyncGroupInfo(String ip, String sharedSecret) {
		this.ip = ip;
		this.sharedSecret = sharedSecret;
	}
	
	public AgentSyncGroupInfo(String ip, String sharedSecret, int groupId, String groupName) {
		this.ip = ip;
		this.sharedSecret = sharedSecret;
		this.groupId = groupId;
		this.groupName = groupName;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setSharedSecret(String sharedSecret) {
		this.sharedSecret = sharedSecret;
	}
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getIp() {return ip;}
	public String getSharedSecret() {return sharedSecret;}
	
}
