// Stand-in of the IDE host's API (native tools): numbers from stored values, whether numbers or their text.
package org.netbeans.modules.dlight.api.storage;

public class DataUtil {

    public static int toInt(Object value) {
        return (int) toLong(value);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : Long.parseLong(value.toString().trim());
    }

    public static float toFloat(Object value) {
        return (float) toDouble(value);
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null ? 0 : Double.parseDouble(value.toString().trim());
    }
}
