package com.sun.tools.swdev.toolscommon.base;

import java.io.File;

/**
 * Module initialization for the "base" package.
 */

public final class BaseModule {
	/**
	 * Runs once, when the class is first initialized. InstallDir.get() also calls
	 * setupInstallDir() while no directory is set.
	 */
	static
	{
		setupInstallDir();
	}

	/** set the installation directory from the spro.home property.
	 * The install directory is the "prod" subdirectory of spro.home.
	 */
	static void setupInstallDir()
	{
		String sprodir = System.getProperty("spro.home");
		// If spro.home is unset or has no prod subdirectory, only a message is printed and the
		// install directory stays null.
		if (sprodir != null)
		{
			File prod = new File(sprodir + "/prod");
			if (prod.exists())
				InstallDir.set(prod.getAbsolutePath());
			else
				System.err.println("BaseModule: Can't find " + prod.getAbsolutePath());
		}
		else
			System.err.println("BaseModule: spro.home property not set");
	}

}
