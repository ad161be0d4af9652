package com.sun.tools.profiler.discovery.utils;

import java.io.File;
import java.util.StringTokenizer;

public class ShortName {
        // ShortName class
        // A class that takes long names like:
        // Vector java.util.Vector.elementAt(int) and reduces it to an readable name 
        // a.k.a.
        // elementAt(int)
        // Simpler display...
	public static String shortenMethod(String signature) {
	    String temp;
	    String method;
	    String params;

	    // Get signature
	    int leftParenIndex = signature.indexOf('(');
	    // A result of -1 means there is no '(', and 0 means the name is empty; both return the
	    // input as is.
	    if (leftParenIndex < 1)  { // function name is required
		return signature;
	    }
	    temp = signature.substring(0, leftParenIndex);
            // Strip return value type
            int index = temp.lastIndexOf(" ");
            if (index != -1)
                temp = temp.substring(index +1);
	    //Get function name
	    index = temp.lastIndexOf('.');
	    // A leading dot at position 0 is kept as part of the name.
	    if (index < 1) {
		method = temp;
	    }
	    else {
		method = temp.substring(index +1);
	    }
	    method += "(";
	    // Strip package names from parameter types
	    index = signature.indexOf(')');
	    // The first ')' must follow the '('.
	    if (index <= leftParenIndex) {
		return signature;
	    }
	    params = signature.substring(leftParenIndex + 1, index);
	    // The tokenizer skips empty tokens, so "m()" comes back as "m()".
	    StringTokenizer strTok = new StringTokenizer(params, ",");
	    while(strTok.hasMoreTokens()) {
		temp = strTok.nextToken();
		temp = temp.trim();
		index = temp.lastIndexOf('.');
		if (index < 0) {
		    method += temp;
		}
		else {
		    method += temp.substring(index+1, temp.length());
		}
		if (strTok.hasMoreTokens()) {
		    method += ", ";
		}
	    }
	    method += ")";
	    return method;
	}

	/**
	 * Example: "/usr/lib/x.jar" gives "x.jar". A path with no separator, or one only at position
	 * 0, is returned unchanged.
	 */
	public static String shortenPath(String path) {
	    int index = path.lastIndexOf(File.separatorChar);
	    if (index < 1) {
		return path;
	    }
	    return path.substring(index+1);
	}
	
	
}
