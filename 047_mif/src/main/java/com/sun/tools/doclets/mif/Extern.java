package com.sun.tools.doclets.mif;

import com.sun.javadoc.DocErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Storage for doc-files links.
 *
 */

public class Extern  {
    /**
     * Package name.
     */
    final String packageName;

    /**
     * Package path.
     */
    final String path;

    /**
     * Are classes splitted?
     */
    final boolean splitclasses;

    /**
     * Constructor.
     */
    Extern(String packName, String path, boolean split) {
	this.packageName = packName;
	this.path = path;
	this.splitclasses = split;
	if (null==packageMap) {
	    packageMap = new HashMap();
	}
	// Each new instance registers itself under its package name, so a later entry with the same
	// name replaces the earlier one.
	packageMap.put(packName, this);
    }

    /**
     * Map: str => Extern.
     */
    private static Map packageMap;

    /**
     * Find package in external package lists.
     * @return Object describing external package link or null if not found.
     */
    public static Extern findPackage(String packName) {
	// The map stays null until the first Extern is built, so earlier lookups return null.
	if (null==packageMap) {
	    return null;
	}
	return (Extern)packageMap.get(packName);
    }

    public static boolean linkDocs(String dir, String url, DocErrorReporter reporter) {
	String error = 
	    readFileComposeExternPackageList(adjustEndFileSeparator(dir), 
					     adjustEndFileSeparator(url));
	if (error!=null) {
	    reporter.printError(error);
	    return false;
	}
	return true;
    }

    /**
     * Adjusts string by the last file separator.
     */

    static String adjustEndFileSeparator(String str) {
	String sep = java.io.File.separator;
	// For example, "docs" becomes "docs/" on Unix, and a string already ending in the separator is
	// unchanged.
	if (!str.endsWith(sep)) {
	    str = str+sep;
	}
	return str;
    }

    /**
     * Do <CODE>getText</CODE> for the MIFDoclet.
     */

    private static String getText(String key, String a1) {
	return MIFObject.message().getText(key, a1);
    }

    private static String getText(String key) {
	return MIFObject.message().getText(key);
    }

    static String readFileComposeExternPackageList(String localpath, String url) {
	StringBuffer buf = new StringBuffer();
	// A url starting with the separator is used as is; otherwise it is appended to destdirname.
	// The url already ends with a separator, so "package-list" follows it directly.
	String path = (url.startsWith(File.separator)?
		       "":
		       MIFDoclet.configuration().destdirname);
	
	path = buf.append(path).append(url).append("package-list").toString();
	try {
	  File f = new File(path);
	  if (!f.exists() || !f.canRead()) {
	    // Errors come back as a message; null means the list was read.
	    return getText("mifdoclet.File_error", path);
	  }
	  InputStream input = new FileInputStream(path);
	  readPackageList(input, localpath);
	} catch (FileNotFoundException ex) {
	  return getText("mifdoclet.File_error", path);
	} catch (IOException ex) {
	  return getText("mifdoclet.File_error", path);
        }
	return null;
    }

    /**
     * Sequentially read and correct package names from doc-file.
     * This method closes the input stream.
     */
    static void readPackageList(InputStream input, String localpath) throws IOException {
	InputStreamReader rdr = new InputStreamReader(input);
	StringBuffer buf = new StringBuffer();
	int c;
	boolean splitclasses = false;
      try {
	while ((c = rdr.read())>=0 || buf.length()>0) {
	    // Lines end at '\n' or '\r'. The empty segment between "\r\n" fails the length check, so
	    // CRLF files yield no blank package. Text after the last line break ends at end of input.
	    if (c=='\n' || c=='\r' || c<0) {
		if (buf.length()>0) {
		    String str = buf.toString();
		    if (!str.startsWith("<MIFFile")) { // ignore this header
						 // for MIF files
		      if (str.endsWith("class")) {
			              // packages after this line use per-package directories
			              splitclasses = true;
		      } else {
		        String path = (localpath+
				       (splitclasses?
					(str.replace('.','/')+'/'):
					""));
		        new Extern(str, path, splitclasses);
		      }
                    }
		}
		buf.setLength(0);
	    } else {
		buf.append((char)c);
	    }
	}
       } finally {
	input.close();
       }
    }

    public String toString() {
	return new StringBuffer()
	       .append(packageName)
	       .append(" => ")
	       .append(path)
	       .toString();
    }
}
