package com.sun.tools.swdev.toolscommon.base;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Finds the install, library and binary directories relative to where this class was loaded from.
 */
public class InstallDir {
	private static String jarDir = null;
	private static boolean isNBModule = false;
	private static boolean isNBExtModule = false;

	/** installation directory. */
	private static String dir;

	/**
	 * set the installation directory.
	 * @param initial_dir
	 */
	public static void set(String initial_dir)
	{
		dir = initial_dir;
	}

	/** retrieve the installation directory, setting it up if necessary.
	 * @return absolute path of directory.
	 */
	public static String get()
	{
		// If nothing has been set, the spro.home lookup is tried here. The result is still null
		// when that lookup fails.
		if (dir == null)
			BaseModule.setupInstallDir();
		return dir;
	}

	/** return the path to the library directory.
	 *
	 * If the jar is running as a NetBeans module, then the lib directory
	 * is relative to the module directory and qualified by the platform variant.
	 *
	 * Otherwise, the library directory is the jar directory, with an
	 * architecture-specific subdirectory for 64-bit platforms.
	 *
	 * @return library directory path.
	 */
	static String libraryPath() {
		String libraryPath = null;
		// For a NetBeans module jar in ".../modules", the libraries sit beside that directory,
		// e.g. "/x/modules/../lib/Linux-amd64". For a jar in ".../modules/ext", they sit below it.
		if (isNBModule()) {
			libraryPath = getJarDir() + "/../lib/" + variant();
		} else if (isNBExtModule()) {
			libraryPath = getJarDir() + "/lib/" + variant();
		} else {
			String lib64 = "";
			String osarch = System.getProperty("os.arch");

			// Only substrings are tested. Any os.arch containing "64" (e.g. "amd64", "aarch64")
			// gets "/amd64". "sparcv9" contains no "64", so it reaches the "v9" test and gets
			// "/v9".
			if (osarch.indexOf("64") >= 0) {
				lib64 = "/amd64";
			} else if (osarch.indexOf("v9") >= 0) {
				lib64 = "/v9";
			}
			libraryPath = getJarDir() + lib64;
		}
		return libraryPath;
	}

	/** return the path to the binary directory
	 * @return binary directory path.
	 */
	static String binaryPath() {
		String binaryPath = null;
		if (isNBModule()) {
			binaryPath = getJarDir() + "/../bin/" + variant();
		} else if (isNBExtModule()) {
			binaryPath = getJarDir() + "/bin/" + variant();
		} else {
			String lib64 = "";
			String osarch = System.getProperty("os.arch");

			if (osarch.indexOf("64") >= 0) {
				lib64 = "/amd64";
			} else if (osarch.indexOf("v9") >= 0) {
				lib64 = "/v9";
			}
			// A freestanding jar in "/opt/x/lib" on amd64 gives "/opt/x/lib/../bin/amd64".
			binaryPath = getJarDir() + "/../bin" + lib64;
		}
		return binaryPath;
	}

	/**
	 * determine whether this library is part of the NetBeans studio
	 * deployment or a freestanding installation
	 * @return true if it's part of a NetBeans studio deployment.
	 */
	private static boolean isNBModule()
	{
		// The module flags are only set as a side effect of parsing the URL, so getJarDir() must
		// run before they are read.
		getJarDir();
		return isNBModule;
	}

	/**
	 * determine whether this running application is part of the NetBeans
	 * ext deployment.
	 * @return true if it's part of a NetBeans studio ext deployment.
	 */
	private static boolean isNBExtModule()
	{
		getJarDir();
		return isNBExtModule;
	}

	/** return the path to the directory containing the jar which contains
	 * this class. The result is cached after the first call.
	 * @return directory path.
	 */
	private static String getJarDir()
	{
		// Both the path and the module flags are computed on the first call only.
		if (jarDir != null)
			return jarDir;

		// locate this class as a resource
		String myClass = "/com/sun/tools/swdev/toolscommon/base/InstallDir.class";
		URL url = InstallDir.class.getResource
		("/com/sun/tools/swdev/toolscommon/base/InstallDir.class");

		if (Log.InstallDir.debug) {
			System.out.printf("\n\nInstallDir.getJarDir(): %s\n", url);
		}

		String urlString = url.toString();
		// need to process either:
		//	jar:file:/absolute/path/to/jar.jar!/path/to/Class.class
		//	nbjcl:file:/absolute/path/to/jar.jar!/path/to/Class.class
		//	file:/absolute/path/to/pkg/path/to/Class.class
		boolean isJar = false;
		boolean isNbjcl = false;

		if (urlString.startsWith("jar:"))
			isJar = true;
		else if (urlString.startsWith("nbjcl:"))
			isNbjcl = true;
		else if (!urlString.startsWith("file:"))
			throw new UnsatisfiedLinkError
			("resource URL doesn't begin with jar: nbjcl: or file: -- " +
					urlString);

		if (isJar || isNbjcl)
		{
			// jar: or nbjcl:  skip up to ':'
			int colonx = urlString.indexOf(':');
			if (colonx == -1)
				throw new UnsatisfiedLinkError("cannot find ':' in " + urlString);

			// locate the final '!' in the string and cut off there.
			int bangx = urlString.lastIndexOf('!');
			if (bangx == -1)
				throw new UnsatisfiedLinkError("malformed jar url (no !):" + urlString);

			// Example: "jar:file:/a/x.jar!/com/.../InstallDir.class" becomes "file:/a/x.jar".
			// Cutting at the last '!' drops the entry path inside the jar.
			urlString = urlString.substring(colonx+1, bangx);
			if (Log.InstallDir.debug) {
				System.out.printf("nInstallDir.getJarDir(): %s\n", urlString);
			}
			// urlString should now read "file:/path/to/jar.jar"
			if (!urlString.startsWith("file:"))
				throw new UnsatisfiedLinkError("nested resource URL doesn't begin with 'file:' -- " + urlString);
		}

		// skip "file:"
		urlString = urlString.substring(5);
		// turn URL escapes such as "%20" back into path characters; '+' stays literal.
		try {
			urlString = URLDecoder.decode(urlString.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported.
		}

		// This drops the last path segment. For a jar that is the jar name. For a plain file: URL
		// it is "InstallDir.class", leaving the package directory
		// ".../com/sun/tools/swdev/toolscommon/base" rather than the classpath root.
		int slashIndex = urlString.lastIndexOf('/');
		if (slashIndex != -1)
			urlString = urlString.substring(0, slashIndex);

		// Skip autoload subdir

		if (urlString.endsWith("/autoload")) {
			// Turns "/x/modules/autoload" into "/x/modules", so autoload jars are treated like
			// other module jars.
			slashIndex = urlString.lastIndexOf('/');
			if (slashIndex != -1)
				urlString = urlString.substring(0, slashIndex);
		}

		if (urlString.endsWith("/modules")) {
			isNBModule = true;
		} else if (urlString.endsWith("/modules/ext")) {
			isNBExtModule = true;
		}

		if (Log.InstallDir.debug) {
			System.out.printf("nInstallDir.getJarDir(): %s\n", urlString);
		}
		jarDir =  urlString;
		return jarDir;
	}


	/** identify the platform based on name-arch
	 *
	 * @return platform variant string.
	 */
	public static String variant() {
		// Example: "Linux-amd64". If either property is missing, the empty default is used, giving
		// e.g. "-amd64".
		String osName = System.getProperty("os.name", "");
		String osArch = System.getProperty("os.arch", "");
		return (osName + "-" + osArch);
	}

	/** load the requested library from the expected JAR-local location.
	 *
	 * @param libname
	 */
	public static void loadLibrary(String libname)
	{
		/* Currently libname doesn't include the directory or 'lib' prefix */
		String library = libraryPath() + "/lib" + libname + ".so";

		if (Log.InstallDir.debug) {
			System.out.printf("InstallDir.loadLibrary(): \"%s\"\n", library);
		}

		if (library == null) {
			System.loadLibrary(libname);
		} else {
			// System.load needs the full file name. For example, "base" becomes
			// "<libraryPath>/libbase.so".
			System.load(library);
		}
	}

}
