package com.sun.tools.swdev.glue;

/**
 * Platforms known to the glue layer and whether each supports
 * UNIX domain sockets.
 */
enum Platform
{
	Linux_x86(true), Solaris_x86(true), Solaris_Sparc(true), MacOSX_x86(false), Unknown(false);

	private final boolean supportsUnixSockets;

	// Constructor
	Platform(boolean supportsUnixSockets)
	{
		this.supportsUnixSockets = supportsUnixSockets;
	}


	public boolean supportsUnixSockets()
	{
		return supportsUnixSockets;
	}

	/**
	 * This will return Unknown instead of throwing IllegalArgumentException like Java::valueOf
	 */
	public static Platform byName(String name)
	{
		// A null name or an unmatched name gives Unknown rather than an exception.
		if(name == null)
			return Unknown;
		try
		{
			// Enum.valueOf throws IllegalArgumentException when no constant has exactly this name.
			return Platform.valueOf(Platform.class, name);
		}
		catch(IllegalArgumentException x)
		{
			return Unknown;
		}
	}

	/**
	 * Utility for determining local platform
	 */
	public static Platform local()
	{
		String os_name = System.getProperty("os.name", "");
		String os_arch = System.getProperty("os.arch", "");

		String platform_arch = "";

		if(os_arch.equals("sparc"))
			platform_arch = "Sparc";
		else if(os_arch.equals("sparcv9"))
			platform_arch = "Sparc";
		else if(os_arch.equals("x86"))
			platform_arch = "x86";
		else if(os_arch.equals("i386"))
		{
			// For intel platforms, the os.arch is either "x86", "i386" or "amd64".
			platform_arch = "x86";
		}
		else if(os_arch.equals("amd64"))
			platform_arch = "x86";
		else
			assert false : String.format("Unrecognized os.arch '%s'", os_arch);

		String platform_os = "";

		if(os_name.equals("SunOS"))
			platform_os = "Solaris";
		else if(os_name.equals("Linux"))
			platform_os = "Linux";
		else if(os_name.equals("Mac OS X"))
			platform_os = "MacOSX";
		else
			assert false : String.format("Unrecognized os.name '%s'", os_name);

		// Constant names must read "<os>_<arch>". For example, "SunOS" with "sparcv9" gives
		// Solaris_Sparc.
		return Platform.byName(platform_os + "_" + platform_arch);
	}
}
