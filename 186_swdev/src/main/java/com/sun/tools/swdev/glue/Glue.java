package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.vjsch.VirtJSch;
import com.sun.tools.swdev.toolscommon.base.Env;
import com.sun.tools.swdev.toolscommon.base.InstallDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;

/*
 *
 * This contains all Glue facility -wide settings
 * and any other common definition not needing a class
 * of its own
 */
public final class
Glue
{
    public static class
    ErrorHandler
    {
	protected void
	warn(
	    String msg,
	    Exception x
	)
	{
	    out("warn: " + msg);
	    // x must be non-null; its stack trace goes to standard error.
	    x.printStackTrace();
	}
	protected void
	warn(String msg)
	{
	    out("warn: " + msg);
	}
	protected void
	die(String msg)
	{
	    out(msg);
	    // Throws after printing, so panic and fatal never return with the default handler.
	    throw new GlueException(msg);
	}
	private static void
	out(String msg)
	{
	    System.err.println(msg);
	}
    }
    private static final ErrorHandler default_error_handler =
	new ErrorHandler();
    private static ErrorHandler error_handler =
	default_error_handler;
    public static void
    error_handler(
	ErrorHandler new_error_handler
    )
    {
	// Passing null restores the default handler.
	if (new_error_handler == null) {
	    error_handler = default_error_handler;
	} else {
	    error_handler = new_error_handler;
	}
    }
    static ErrorHandler
    error_handler()
    {
	return error_handler;
    }


    /**
     * A keyring provides persistent storage of passwords, etc.
     */
    private static Keyring keyring;

    public static void setKeyring(Keyring kr) {
	keyring = kr;
    }

    public static Keyring getKeyring() {
	return keyring;
    }

    private static VirtJSch vjsch;

    public static void setVirtJSch(VirtJSch vj) {
	vjsch = vj;
    }

    public static VirtJSch getVirtJSch() {
	return vjsch;
    }

    /*
     * Called if Glue used in a Solaris context
     */
    public static void
    setRemoteResources(String id)
    {
	com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle
	   .setSecurity(id);
    }

    /**
     * This can be used to deploy private installations
     */
    public static class
    RemoteInfo
    {
	private String hostName;
	private String loginName;
	private String installDir;
	public
	RemoteInfo(
	    String hostName,
	    String loginName,
	    String installDir
	)
	{
	    this.hostName = hostName;
	    this.loginName = loginName;
	    this.installDir = installDir;
	}
	public String
	getHostName()
	{
	    return hostName;
	}
	public String
	getLoginName()
	{
	    return loginName;
	}
	public String
	getInstallDir()
	{
	    return installDir;
	}
    }
    /*
     * if remote system not designated, use local
     */
    private static HashMap remoteMap =
	new HashMap();
    public static void
    putRemoteInfo(
	RemoteInfo remoteInfo
    )
    {
	// Keyed by host name, so a second entry for the same host replaces the first. getRemoteInfoFor
	// returns null for hosts never put.
	remoteMap.put(
	    remoteInfo.getHostName(),
	    remoteInfo
	);
    }
    public static RemoteInfo
    getRemoteInfoFor(
	String hostname
    )
    {
	return (RemoteInfo)remoteMap.get(hostname);
    }



    private static String gl_base;
    public static String
    base()
    {
	// Computed once and cached; later environment changes are ignored.
	if (gl_base == null) {
	    gl_base = System.getenv("ST_GLUE_BASE");
	    if (gl_base == null) {
		gl_base = System.getenv("DPGLUE_BASE");
	    }
	    // An empty variable counts as unset.
	    String owner = null;
	    if (gl_base == null || gl_base.length() == 0) {
		String tmp = System.getenv("TMPDIR");
		if (tmp == null || tmp.length() == 0) {
		    tmp = "/tmp/";
		}
		// Slashes are stripped from both ends and the leading one is added back, so TMPDIR
		// "/var/tmp/" becomes "/var/tmp".
		while (tmp.charAt(0) == '/') {
		    tmp = tmp.substring(1);
		}
		while (tmp.charAt(tmp.length() - 1) == '/') {
		    tmp = tmp.substring(0, tmp.length() - 1);
		}
		String disp = System.getenv("DISPLAY");
		if (disp != null && disp.length() != 0) {
		    // Drops the screen number, so DISPLAY ":0.0" becomes ":0" and the path ends up like
		    // "/tmp/glue.<user>.:0"; a dot in the host name is kept.
		    int dotx = disp.lastIndexOf('.');
		    if (dotx != -1 && dotx > disp.lastIndexOf(':')) {
			disp = disp.substring(0, dotx);
		    }
		}
		/*
		 * Name selected below for pvt socket must obey the length
		 * restrictions on AF_UNIX socket names
		 */
//XXX this will not work on windows
		String uname = System.getProperty("user.name");
		GErr.ASSERT("uname", uname != null);
		owner = uname;
		if (disp == null) {
		    gl_base = "/" + tmp + "/glue." + uname;
		} else {
		    gl_base = "/" + tmp + "/glue." + uname + "." + disp;
		}
	    }
	    File basedir = new File(gl_base);
	    // Created on the first call whatever the source of the path. A failed mkdirs is not
	    // reported; the default directory must be this user's own.
	    basedir.mkdirs();
	    if (owner != null)
		check_base_owner(basedir, owner);
	}
	return gl_base;
    }

    private static void check_base_owner(File dir, String uname) {
	if (!FileSystems.getDefault().supportedFileAttributeViews().contains("posix"))
	    return;
	Path p = dir.toPath();
	try {
	    if (!Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)
		|| !uname.equals(Files.getOwner(p, LinkOption.NOFOLLOW_LINKS).getName())) {
		gl_base = null;
		error_handler.die("Glue.base(): " + dir + " is not a directory owned by " + uname);
	    }
	    Files.setPosixFilePermissions(p, PosixFilePermissions.fromString("rwx------"));
	} catch (IOException x) {
	    gl_base = null;
	    error_handler.die("Glue.base(): cannot check " + dir + ": " + x);
	}
    }
    private static Env env;

    private static String locate_install_root(String path_to_self) {
	return path_to_self;
    }

    static final String SM_NAME = "tools_svc_mgr";

    /**
     * Return path to executable sm
     * @return path or null
     */
    static String locate_sm() {

	String executable_new = "";

        //-# The pathname for the service manager may be given
        //-# through the environment variable _ST_GLUE_SM_PATH.
        
        String rd;
	// An empty _ST_GLUE_SM_PATH counts as unset. "/opt/x" gives "/opt/x/tools_svc_mgr".
	if ((rd = System.getenv("_ST_GLUE_SM_PATH")) != null && rd.length() != 0) {
            executable_new = String.format
                ("%s/%s", rd, SM_NAME);
	} else {

            //-# Otherwise derive it from the install directory.

            rd = InstallDir.get();

            if (rd == null) {
                GErr.warn("Glue.path_to_sm(): app hasn't initialized InstallDir nor is $_ST_GLUE_SM_PATH set");
                return null;
            }

            String install_root = locate_install_root(rd);

            if (install_root == null) {
                GErr.warn("Glue.path_to_sm(): Can't find install_root from "+InstallDir.get());
                return null;
            }

            // For example "<install>/lib/dbx/tools_svc_mgr".
            executable_new = String.format
                ("%s/lib/dbx/%s", install_root, SM_NAME);
        }

	File file_new = new File(executable_new);
	
	// Only existence is checked; a missing file yields null rather than a path.
	if (!file_new.exists()) {
	    GErr.warn("Glue.path_to_sm(): Can't find SM as \n" + executable_new + "\n");
	    return null;
	}
	
	return executable_new;
    }

    
    /**
     * Returns the full path to the tools_svc_mgr executable.
     * <p>
     * It is taken from the directory in $_ST_GLUE_SM_PATH
     * (or $_DPGLUE_SM_PATH) if set, otherwise from the lib
     * directory of the InstallDir.
     * <p>
     * If none of the above conditios is met, a null value is
     * returned.
     *
     * @return the path to the executable, or null
     */
    static String
    path_to_sm()
    {
	String executable = null;
	String rd = null;
	rd = System.getenv("_ST_GLUE_SM_PATH");
	// Only an unset _ST_GLUE_SM_PATH falls back to _DPGLUE_SM_PATH. If it is set but empty, the
	// lookup goes straight to InstallDir.
	if (rd == null) {
	    rd = System.getenv("_DPGLUE_SM_PATH");
	}
	if (rd != null && rd.length() != 0) {
	    executable = rd + "/" + SM_NAME;
	} else if ((rd = InstallDir.get()) != null) {
	    executable = rd + "/lib/" + SM_NAME;
	} else {
            GErr.warn(
		"Glue.path_to_sm():"
		+ " app hasn't initialized InstallDir"
		+ " nor is $_ST_GLUE_SM_PATH set"
	    );
	}
	return executable;
    }
    /*
     * Java does not like unix-domain sockets on Windows and
     * might not even like them on other systems, due to the
     * Adress Family length restrictions imposed currently
     * on sun AF_UNIX sockets
     */
    public static boolean supportsUnixSockets() {
	return Platform.local().supportsUnixSockets();
    }
}
