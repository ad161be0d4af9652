/*
 * Works out the base directory for glue files and the path of the service manager executable. Each
 * setting is read from a system property first and from the Unix environment second.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.common.base.InstallDir;
import com.sun.tools.swdev.common.base.UnixEnv;

import java.io.File;

public class Glue 
{
	private static	String	gl_base = null;
	static private UnixEnv env = new UnixEnv();

	/**
	 * A system property that is set but empty counts as unset: the method returns null without
	 * checking the environment.
	 */
	static String get_prop(String what) 
	{
		String ret = System.getProperty(what);
		if (ret == null)
			ret = env.valueOf(what);
		else {
			if (ret.length() == 0)
				ret = null;
		}
		return ret;
	}

	public static String	base() {
		// The base is computed once and cached; the first call also creates the directory.
		if (gl_base == null) {
			gl_base = get_prop("ST_GLUE_BASE");
			if (gl_base == null)
				gl_base = get_prop("DPGLUE_BASE");
			if (gl_base == null ||
				gl_base.length() == 0)	
			{

				String	tmp = get_prop("TMPDIR");
				if (tmp == null ||
					tmp.length() == 0)
					tmp = "/tmp/";
				// Leading and trailing slashes are stripped so exactly one is added back, e.g.
				// TMPDIR "/var/tmp/" becomes "var/tmp", giving "/var/tmp/glue.<user>".
				while (tmp.length() > 0 && tmp.charAt(0) == '/')
					tmp = tmp.substring(1);
		
				while (tmp.length() > 0 && tmp.charAt(tmp.length()-1) == '/')
					tmp = tmp.substring(0, tmp.length()-1);

				String	disp = get_prop("DISPLAY");

				if (disp != null && disp.length() != 0)
				{
					// Drops the screen suffix after the last dot, e.g. ":0.1" becomes ":0", so
					// every screen of one display shares a base.
					int	dotx = disp.lastIndexOf('.');
					if (dotx != -1)
						disp = disp.substring(0, dotx);
				}

				String	uname = get_prop("user.name");
				GErr.ASSERT("uname", uname != null);

				// An empty DISPLAY is not null, so the name still gets a trailing ".".
				if (disp == null)
					gl_base =
					  "/" + tmp + "/glue." +
					  uname;
				else
					gl_base =
					   "/" + tmp + "/glue." +
					   uname + "." +
					   disp;
			}

			File basedir = new File(gl_base);
			// The result of mkdirs is ignored, so a failure to create the directory is not
			// reported here.
			basedir.mkdirs(); // if not there already
		}

		return gl_base;
	}
	static final		String	SM_NAME = "tools_svc_mgr";

	static String		path_to_sm() {
		String executable = null;
		String rd = null;
		rd  = get_prop("_ST_GLUE_SM_PATH");
		if (rd == null)
			rd= get_prop("_DPGLUE_SM_PATH");
		// Returns null when neither variable is set and InstallDir has not been initialized.
		if (rd == null || rd.length() == 0) {
			if ((rd = InstallDir.get()) != null)
				executable = rd + "/" + SM_NAME;
			else
				GErr.warn("Glue.path_to_sm(): app hasn't"
					+ " initialized InstallDir nor is"
					+ " $_ST_GLUE_SM_PATH set");

		} 
		else {
			executable = rd + "/" + SM_NAME;
		}
		return executable;
	}

	public 	static NetAddr sm_addr = null;

}
// end of Glue.java
