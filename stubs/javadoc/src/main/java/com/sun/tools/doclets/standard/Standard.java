// Stand-in for the old standard doclet (com.sun.tools.doclets.standard) that left the JDK with the old doclet API.
package com.sun.tools.doclets.standard;

/**
 * The standard doclet, as far as other doclets call it.
 */
public class Standard {

    /** Its configuration takes none of the calling doclet's options, so there is nothing to set up. */
    public static void configuration() {
    }
}
