/*
 * Derives install, library and binary directories from the location of the jar or directory this
 * class was loaded from. getJarDir computes that location once and caches it. While doing so, it
 * sets at most one layout flag: modules directory, modules/ext directory or web-app WEB-INF/lib.
 * libraryPath and binaryPath pick a path shape from that flag, using variant or an architecture
 * suffix. loadLibrary loads a native library by absolute path from libraryPath.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

public class InstallDir {
    
    private static String jarDir = null;
    private static boolean isNBModule = false;	// is a NetBeans module ?
    private static boolean isNBExtModule = false; // is in modules/ext dir ?
    private static boolean isWebAppModule = false;

    /**
     * Set by set, normally from BaseModule; it stays null when spro.home is unset or missing.
     */
    private static String dir;

    public static void set( String initial_dir )
    {
        dir = initial_dir;
    }

    /**
     * While dir is null, each call runs BaseModule.setupInstallDir again, which prints its error
     * to stderr again if the property is still unusable.
     */
    public static String get()
    {
        if ( dir == null ) {
            BaseModule.setupInstallDir();
        }
        return dir;
    }

    /**
     * Example: with a jar directory "/x/modules", os.name "Linux" and os.arch "amd64", the result
     * is "/x/modules/../lib/Linux-amd64". Outside the known layouts the suffix is based on
     * os.arch: "x86_64" gives "/amd64" and "sparcv9" gives "/v9". The "64" test comes first.
     */
    static String libraryPath()
    {
        String libraryPath = null;
    
        if ( isNBModule() ) {
            libraryPath = getJarDir() + "/../lib/" + variant();
        } else if ( isNBExtModule() ) {
            libraryPath = getJarDir() + "/lib/"+ variant();
        } else if ( isWebAppModule() ) {
            libraryPath = getJarDir() + "/" + variant();
        } else {
            String lib64 = "";
            String osarch = System.getProperty( "os.arch" );
        
            if ( osarch.indexOf( "64" ) >= 0 ) {
                lib64 = "/amd64";
            } else if ( osarch.indexOf( "v9" ) >= 0 ) {
                lib64 = "/v9";
            }

            libraryPath = getJarDir() + lib64;
        }
        return libraryPath;
    }

    // Directory of helper executables: the library directory inside
    // NetBeans modules, otherwise the jar's own directory.
    static String libbinPath()
    {
        if (isNBModule()) {
            return libraryPath();
        }
        if (isNBExtModule()) {
            return libraryPath();
        }
        return getJarDir();
    }

    /**
     * Follows the same layout cases as libraryPath but has no web-app case. The fallback goes up
     * to a sibling "bin" directory, e.g. "/x/lib" becomes "/x/lib/../bin/amd64".
     */
    static String binaryPath()
    {
        String binaryPath = null;
    
        if ( isNBModule() ) {
            binaryPath = getJarDir() + "/../bin/" + variant();
        } else if ( isNBExtModule() ) {
            binaryPath = getJarDir() + "/bin/" + variant();
        } else {
            String lib64 = "";
            String osarch = System.getProperty( "os.arch" );
        
            if ( osarch.indexOf( "64" ) >= 0 ) {
                lib64 = "/amd64";
            } else if ( osarch.indexOf( "v9" ) >= 0 ) {
                lib64 = "/v9";
            }

            binaryPath = getJarDir() + "/../bin" + lib64;
        }
        return binaryPath;
    }
    
    private static boolean isNBModule() {
        // as a side effect this sets isNBModule
        InstallDir.getJarDir();
        return isNBModule;
    }

    private static boolean isNBExtModule() {
        // as a side effect this sets isNBExtModule
        InstallDir.getJarDir();
        return isNBExtModule;
    }

    private static boolean isWebAppModule() {
        // as a side effect this sets isWebAppModule
        InstallDir.getJarDir();
        return isWebAppModule;
    }
    
    /**
     * Example: "jar:file:/a/b/x.jar!/com/.../InstallDir.class" is cut between the first ':' and
     * the last '!' to "file:/a/b/x.jar". Stripping "file:" and decoding gives "/a/b/x.jar", and
     * dropping the last component gives "/a/b". For a plain file: URL, the last component is the
     * class file itself, so the result is the class's package directory.
     */
    private static String getJarDir() {
        if (jarDir != null)
            return jarDir;

        String myClass =  "/" + InstallDir.class.getName().replace( '.', '/' )+".class";
        
        URL url = InstallDir.class.getResource( myClass );
            
        if (Log.InstallDir.debug)
            System.out.printf("\n\nInstallDir.getJarDir(): %s\n", url);

        String urlString = url.toString();
        
        boolean isJar = false;
        boolean isNbjcl = false;

        if (urlString.startsWith("jar:")) {
            // this is a classfile in a jar ...
            isJar = true;
        } else if (urlString.startsWith("nbjcl:")) {
            // this is a classfile loaded through an nbjcl: URL ...
            isNbjcl = true;
        } else if (urlString.startsWith("file:")) {
            // this is a classfile not in a jar ...
        } else {
            // bad
            throw new UnsatisfiedLinkError ("resource URL doesn't begin with jar: nbjcl: or file: -- " + urlString);
        }
        if (isJar || isNbjcl) {
            int colonx = urlString.indexOf(':');
            if (colonx == -1) {
                throw new UnsatisfiedLinkError("cannot find ':' in " + urlString);
            }
            int bangx = urlString.lastIndexOf('!');
            if (bangx == -1) {
                throw new UnsatisfiedLinkError("malformed jar url (no !):" + urlString);
            }
            urlString = urlString.substring (colonx+1, bangx);
            if (Log.InstallDir.debug)
                System.out.printf("nInstallDir.getJarDir(): %s\n", urlString);

            if (!urlString.startsWith("file:")) {
                throw new UnsatisfiedLinkError ("nested resource URL doesn't begin with 'file:' -- " + urlString); 
            }
        }
        // strip file:  
        urlString = urlString.substring(5);
        // undo URL escaping such as %20; a literal '+' in the path is kept as is
        try {
            // URLDecoder turns '+' into a space, so '+' is pre-escaped as %2B to decode back to
            // itself. UTF-8 is always supported, so the catch is a formality.
            urlString = URLDecoder.decode(urlString.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsatisfiedLinkError("cannot decode resource URL -- " + urlString);
        }
        
        // strip the last path component

        int slashIndex = urlString.lastIndexOf('/');
        if (slashIndex != -1) {
            urlString = urlString.substring(0,slashIndex);
        }
        
        // if in an "autoload" strip that part too
        if (urlString.endsWith("/autoload")) {
            // "/x/modules/autoload" becomes "/x/modules", which then matches the modules case
            // below.
            slashIndex = urlString.lastIndexOf('/');
            if (slashIndex != -1) {
                urlString = urlString.substring(0,slashIndex);
            }
        }

        // The suffixes are mutually exclusive ("/modules/ext" does not end with "/modules"), so at
        // most one flag is set. None is set for other layouts.
        if (urlString.endsWith("/modules")) {
            isNBModule = true;
        } else if (urlString.endsWith("/modules/ext")) {
            isNBExtModule = true;
        } else if (urlString.endsWith("/WEB-INF/lib")) {
            isWebAppModule = true;
        }

        if (Log.InstallDir.debug)
            System.out.printf("nInstallDir.getJarDir(): %s\n", urlString);
        
        // save it for next time
        jarDir = urlString;
        return jarDir;
    }
    
    /**
     * Missing properties become empty strings, so the result is never null and at least "-".
     */
    public static String variant() {
        final String osName = System.getProperty("os.name", "");
        final String osArch = System.getProperty("os.arch", "");
        return osName + "-" + osArch;
    }
    
    public static void loadLibrary(final String libname) {
	// Example: libname "base" with a library path "/a/b/amd64" loads "/a/b/amd64/libbase.so"
	// through System.load, which needs an absolute path.
	String library = libraryPath() +  "/lib" + libname +".so";
        if (Log.InstallDir.debug)
            System.out.printf("InstallDir.loadLibrary(): \"%s\"\n", library);
        
        if (library == null) {
            System.loadLibrary(libname);
        } else {
            System.load(library);
        }
        
    }
}
