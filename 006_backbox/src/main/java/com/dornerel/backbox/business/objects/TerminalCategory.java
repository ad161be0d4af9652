/*
 * A plain holder for six values set and read through public getters and setters: an id, a parent
 * id and four strings named node type, toolbox, title and text. Nothing here checks the values or
 * links one object to another; toString prints all six.
 */
package com.dornerel.backbox.business.objects;

public class TerminalCategory {
	
	private int ID;
	private int PARENT_ID;
	private String NODE_TYPE;
	private String TOOLBOX;
	private String TITLE;
	private String TEXT;
	
	public TerminalCategory() {}
	
	public TerminalCategory(int ID, int PARENT_ID, String NODE_TYPE,
			String TOOLBOX, String TITLE, String TEXT) {
		// Explicit call to Object's constructor, which runs anyway when omitted; the no-arg
		// constructor leaves both ids 0 and all strings null.
		super();
		this.ID = ID;
		this.PARENT_ID = PARENT_ID;
		this.NODE_TYPE = NODE_TYPE;
		this.TOOLBOX = TOOLBOX;
		this.TITLE = TITLE;
		this.TEXT = TEXT;
	}
	public int getID() {
		return ID;
	}
	public int getPARENT_ID() {
		return PARENT_ID;
	}
	public String getNODE_TYPE() {
		return NODE_TYPE;
	}
	public String getTOOLBOX() {
		return TOOLBOX;
	}
	public String getTITLE() {
		return TITLE;
	}
	public String getTEXT() {
		return TEXT;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setPARENT_ID(int pARENT_ID) {
		PARENT_ID = pARENT_ID;
	}
	public void setNODE_TYPE(String nODE_TYPE) {
		NODE_TYPE = nODE_TYPE;
	}
	public void setTOOLBOX(String tOOLBOX) {
		TOOLBOX = tOOLBOX;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public void setTEXT(String tEXT) {
		TEXT = tEXT;
	}
	@Override
	public String toString() {
		return "TerminalCategory{" +
				"ID=" + ID +
				", PARENT_ID=" + PARENT_ID +
				", NODE_TYPE='" + NODE_TYPE + '\'' +
				", TOOLBOX='" + TOOLBOX + '\'' +
				", TITLE='" + TITLE + '\'' +
				", TEXT='" + TEXT + '\'' +
				'}';
	}
}
