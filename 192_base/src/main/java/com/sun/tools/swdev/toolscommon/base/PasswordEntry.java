package com.sun.tools.swdev.toolscommon.base;

/**
 * getpwnam(3) wrapper.
 * 
 */
public class PasswordEntry
{
	/**
	 * Loads the library and runs native_init() before any instance exists or any native fill
	 * method can run.
	 */
	static
	{
		InstallDir.loadLibrary("base");
		native_init();	// MUST be 1st method to execute
	}

	private String user_name;
	private String full_name;
	private int uid;
	private int gid;
	private String home_dir;
	private String login_shell;

	@Override
	public String toString()
	{
		return
				"PasswordEntry["
				+ uid + ","
				+ gid + ","
				+ user_name + ","
				+ full_name + ","
				+ home_dir + ","
				+ login_shell
				+ "]";
	}

	/**
	 * fill this passwordEntry from the given entry.
	 * @param target_name target to be found in the database
	 * @return true if the target is found and the entry updated, false otherwise.
	 */
	public boolean fillFor(String target_name)
	{
		// Fields are cleared first, so a failed lookup leaves nulls and zeros instead of the
		// previous entry. Check the boolean result, since uid 0 also means root.
		user_name = null;
		full_name = null;
		uid = 0;
		gid = 0;
		home_dir = null;
		login_shell = null;
		return native_fill_by_name(target_name);
	}

	/**
	 * Same as the name lookup, but searches by numeric uid.
	 */
	public boolean fillFor(int target_uid)
	{
		user_name = null;
		full_name = null;
		uid = 0;
		gid = 0;
		home_dir = null;
		login_shell = null;
		return native_fill_by_uid(target_uid);
	}

	public String getUserName()
	{
		return user_name;
	}
	public String getFullName()
	{
		return full_name;
	}
	public int getUserID()
	{
		return uid;
	}
	public int getGroupID()
	{
		return gid;
	}
	public String getHomeDirectory()
	{
		return home_dir;
	}
	public String getLoginShell()
	{
		return login_shell;
	}


	native private static void native_init();
	native private boolean native_fill_by_name(String target_name);
	native private boolean native_fill_by_uid(int target_uid);
}
