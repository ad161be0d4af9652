package com.sun.tools.doclets.doccheck;

/** Constants of the DocCheck doclet. */
public interface DocCheckConstants {
}
