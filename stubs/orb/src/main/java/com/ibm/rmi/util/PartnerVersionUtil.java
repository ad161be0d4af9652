/*
 * Stand-in for the IBM Java ORB's partner-version utility, which is not served. This ORB build
 * is at the 1.4 level: the major holds the level as two hex digits (0x14 for 1.4).
 */
package com.ibm.rmi.util;

public class PartnerVersionUtil {

    private static final short ORB_MAJOR = 0x14;
    private static final short ORB_MINOR = 1;

    public static short getORB_MAJOR() {
        return ORB_MAJOR;
    }

    public static short getORB_MINOR() {
        return ORB_MINOR;
    }

    public static boolean isORB14OrGreater(short major, short minor) {
        return major >= 0x14;
    }
}
