package com.sun.forte4j.j2ee.appasm.util;

/**
 * Helpers of the application assembler.
 */
public class AsmUtil {

    /** The node id of the application itself, the root of an assembly's nodes. */
    public static final String APPLICATION = "application"; // NOI18N

    public static boolean isApplication(String nodeId) {
        return APPLICATION.equals(nodeId);
    }
}
