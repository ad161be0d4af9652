/*
 * Holds one node of the saved command tree with its owner and site, each as both an id and a
 * display name. The nine-argument constructor takes values in field order, and setters change them
 * later without checks. The class holds no list of children: the tree exists only through each
 * node's parentId.
 */
package com.dornerel.backbox.business.objects;

/**
 * A saved terminal command or category (a row of TERMINAL_CATEGORIES), in a tree by parent id.
 */
public class TerminalCommandEntity {

	private int id;
	private int siteId;
	private String siteName;
	private int userId;
	private String userName;
	/**
	 * The id of the enclosing node. It is zero after the no-argument constructor until setParentId
	 * is called.
	 */
	private int parentId;
	/**
	 * The kind of node, kept as free text; any value is accepted.
	 */
	private String type;
	private String title;
	/**
	 * The command text. Nothing here requires it to be set, so it may stay null.
	 */
	private String command;

	public TerminalCommandEntity() {
	}

	public TerminalCommandEntity(int id, int siteId, String siteName, int userId, String userName, int parentId, String type, String title, String command) {
		this.id = id;
		this.siteId = siteId;
		this.siteName = siteName;
		this.userId = userId;
		this.userName = userName;
		this.parentId = parentId;
		this.type = type;
		this.title = title;
		this.command = command;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
