package com.sun.tools.tuxedo.source.guards;

/**
 * The tags of the guard comments: "//GEN-" tag ":" section name. A simple section is one LINE or
 * lies between BEGIN and END; an interior section has a header from FIRST to HEADEREND and a footer
 * ending in LAST.
 */
public enum GuardTag {
    BEGIN, END, FIRST, HEADEREND, LAST, LINE
}
