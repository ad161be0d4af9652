// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

/**
 * Thrown to stop a doclet's run after its error has been reported.
 */
public class DocletAbortException extends RuntimeException {
}
