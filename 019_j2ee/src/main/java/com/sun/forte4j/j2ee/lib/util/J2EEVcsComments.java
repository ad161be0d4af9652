package com.sun.forte4j.j2ee.lib.util;

/**
 * An empty class that serves as a holder for internationalized
 * strings of comments added to XML files.  This helps JavaDoc
 * see the fully-localized string.
 */

public class J2EEVcsComments {

    /**
     * Starts with two blank lines and ends mid-sentence, so the DTD file name has to be appended
     * right after it.
     */
    public static String dtdIntro =
    "\n\n"+
    "This file contains metadata for a component in Sun One Studio\n" + 
    "You should not edit this file directly unless you are attempting to resolve\n"+
    "a merge conflict after updating this object from a source code management system.\n\n" +
    "A DTD file which describes the structure of this XML document can be found\n" +
    "in the docs/dtd directory of the Sun One Studio installation in a file called\n";

    // private constructor prevents subclassing and instatiation
    private J2EEVcsComments() { }


    
}
