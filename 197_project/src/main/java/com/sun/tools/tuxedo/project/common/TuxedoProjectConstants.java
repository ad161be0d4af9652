package com.sun.tools.tuxedo.project.common;

public class TuxedoProjectConstants {

    /**
     * Each _NO_DOT value must equal its dotted twin without the dot; change both together.
     */
    public static final String CLIENT_EXT_NO_DOT = "client";

    public static final String CLIENT_EXT = ".client"; //NOI18N

    public static final String SERVER_EXT_NO_DOT = "server"; //NOI18N

    public static final String SERVER_EXT = ".server"; //NOI18N

    public static final String COMPONENT_EXT_NO_DOT = "ide"; //NOI18N

    public static final String COMPONENT_EXT = ".ide"; //NOI18N

    private TuxedoProjectConstants() {
        // Utility class is not supposed to be instantiated
    }
}
