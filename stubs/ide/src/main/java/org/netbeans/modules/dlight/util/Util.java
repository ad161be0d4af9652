// Stand-in of the IDE host's API (native tools): Util as its callers use it; a flag is the system property of its
// name, its default where the property is not set.
package org.netbeans.modules.dlight.util;

public class Util {
    public static boolean getBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
