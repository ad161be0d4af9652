/*
 * Holds one user account record (name, full name, uid, gid, home directory, login shell) that
 * native code fills in, looked up either by user name or by uid. The static initializer loads the
 * base library before any lookup can run.
 */
package com.sun.tools.swdev.common.base;

public class PasswordEntry {
  private static native void native_init();
  
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  public String toString() {
    return "PasswordEntry["+uid+","+gid+","+user_name+","+full_name+","+home_dir+","+login_shell+"]";
  }
  
  /**
   * Clears every field first, so a lookup that reports false leaves no values behind from an
   * earlier call.
   */
  public boolean fillFor(String target_name) {
    user_name = null;
    full_name = null;
    uid = 0;
    gid = 0;
    home_dir = null;
    login_shell = null;
    return native_fill_by_name(target_name);
  }
  
  /**
   * Same reset as the name lookup, so a failed uid lookup reads back as nulls and zeros.
   */
  public boolean fillFor(int target_uid) {
    user_name = null;
    full_name = null;
    uid = 0;
    gid = 0;
    home_dir = null;
    login_shell = null;
    return native_fill_by_uid(target_uid);
  }
  
  public String	getUserName()		{ return user_name; }
  public String	getFullName()		{ return full_name; }
  public int	getUserID()		{ return uid; }
  public int	getGroupID()		{ return gid; }
  public String	getHomeDirectory()	{ return home_dir; }
  public String	getLoginShell()		{ return login_shell; }
  
  private native boolean native_fill_by_name(String target_name);
  private native boolean native_fill_by_uid(int target_name);
  
  // these are filled by the 'native' methods...
  private String user_name;
  private String full_name;
  private int uid;
  private int gid;
  private String home_dir;
  private String login_shell;
};
