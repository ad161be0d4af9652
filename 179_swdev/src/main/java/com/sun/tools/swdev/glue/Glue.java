/*
 * Holds process-wide settings for the glue layer in static fields: a replaceable error handler, a
 * keyring, a VirtJSch instance and a lazily computed base directory. base() builds the directory
 * path from environment variables on first use and creates the directory; for the default path it
 * also checks the owner and sets permissions. locate_sm() finds the service manager executable,
 * either from an environment variable or under the install directory, and returns null with a
 * warning when it cannot.
 */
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

public final class Glue {

    /**
     * Default reporting writes to standard error, and die() also throws GlueException; subclasses
     * installed through error_handler(ErrorHandler) can change both.
     */
    public static class ErrorHandler {
	protected void warn(String msg, Exception x) {
	    out("warn: " + msg);
	    x.printStackTrace();
	}
	protected void warn(String msg) {
	    out("warn: " + msg);
	}
	protected void die(String msg) {
	    out(msg);
	    throw new GlueException(msg);
	}
	private static void out(String msg) {
	    System.err.println(msg);
	}
    }

    private static final ErrorHandler default_error_handler = new ErrorHandler();

    private static ErrorHandler error_handler = default_error_handler;

    /**
     * Set error handler for warnings and errors
     * @param new_error_handler	handler, or null for the default one
     */
    public static void error_handler(ErrorHandler new_error_handler) {
	if (new_error_handler == null)
	    Glue.error_handler = default_error_handler;
	else
	    Glue.error_handler = new_error_handler;
    }

    /**
     * Returns the current error handler
     */
    static ErrorHandler error_handler() {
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

    //=-------- BASE ------------------------------

    private static String gl_base;

    /**
     * The result is cached in gl_base, so the environment is read only once unless a failed owner
     * check has reset it.
     */
    public static String base() {

	//-# Generate it on first call.

	if (gl_base == null) {
            gl_base = System.getenv("ST_GLUE_BASE");
            if (gl_base == null)
                gl_base = System.getenv("DPGLUE_BASE");
	    String owner = null;
	    if (gl_base == null || gl_base.length() == 0) {

		String tmp = System.getenv("TMPDIR");
		if (tmp == null || tmp.length() == 0)
		    tmp = "/tmp/";

		//-# Trim off any leading or trailing slashes

		while (tmp.length() > 0 && tmp.charAt(0) == '/')
		    tmp = tmp.substring(1);
		while (tmp.length() > 0 && tmp.charAt(tmp.length() - 1) == '/')
		    tmp = tmp.substring(0, tmp.length() - 1);

		String disp = System.getenv("DISPLAY");

		//-# Trim off screen number if present
		
		if (disp != null && disp.length() != 0) {
		    int dotx = disp.lastIndexOf('.');
		    if (dotx != -1 && dotx > disp.lastIndexOf(':')) {
			disp = disp.substring(0, dotx);
		    }
		}

		String uname = System.getProperty("user.name");
		GErr.ASSERT("uname", uname != null);
		owner = uname;
		
		// Example: TMPDIR "/var/tmp/", user "dev" and DISPLAY ":0.1" give "/var/tmp/glue.dev.:0";
		// without DISPLAY the result is "/var/tmp/glue.dev".
		if (disp == null) {
		    gl_base = "/" + tmp + "/glue." + uname;
		} else {
		    gl_base = "/" + tmp + "/glue." + uname + "." + disp;
		}

	    }

            //-# If the base doesn't exist, make it

            File basedir = new File(gl_base);
            // The result is ignored; an existing default directory is checked below.
            basedir.mkdirs();
            // owner is set only on the default path, so a base given through ST_GLUE_BASE or
            // DPGLUE_BASE is not checked.
            if (owner != null)
                check_base_owner(basedir, owner);
	}

	return gl_base;
    }

    /**
     * Skipped on file systems without POSIX attributes. The path must be a directory, checked
     * without following a symlink, and owned by uname. Otherwise gl_base is cleared so a later
     * base() recomputes it, and die() reports the error. On success the directory is set to
     * owner-only access.
     */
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

    /**
     * Returns its argument unchanged, so the install directory itself serves as the root.
     */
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
	// An empty _ST_GLUE_SM_PATH counts as unset. With it set to "/opt/x" the result is
	// "/opt/x/tools_svc_mgr"; otherwise it is "<install>/lib/dbx/tools_svc_mgr".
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

            executable_new = String.format
                ("%s/lib/dbx/%s", install_root, SM_NAME);
        }

	File file_new = new File(executable_new);
	
	// Null is returned, with a warning, when the file is missing, so callers must handle null.
	if (!file_new.exists()) {
	    GErr.warn("Glue.path_to_sm(): Can't find SM as \n" + executable_new + "\n");
	    return null;
	}
	
	return executable_new;
    }

    public static boolean supportsUnixSockets() {
	return Platform.local().supportsUnixSockets();
    }

}
