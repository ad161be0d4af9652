package com.sun.tools.linker.runtime;

/**
 * What RetroNumber calls in place of "instanceof Number" and the Number methods, for VMs without
 * java.lang.Number: the boxed numbers are told apart with instanceof. Each xxxValue throws
 * ClassCastException for an object that is no number.
 */
public final class Numerics {

    private Numerics() {
    }

    public static boolean isNumber(Object o) {
        return isIntegral(o) || o instanceof Float || o instanceof Double;
    }

    private static boolean isIntegral(Object o) {
        return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte;
    }

    public static byte byteValue(Object o) {
        return (byte) intValue(o);
    }

    public static short shortValue(Object o) {
        return (short) intValue(o);
    }

    public static int intValue(Object o) {
        return isIntegral(o) ? (int) longValue(o) : (int) doubleValue(o);
    }

    public static long longValue(Object o) {
        if (o instanceof Integer) {
            return ((Integer) o).intValue();
        }
        if (o instanceof Long) {
            return ((Long) o).longValue();
        }
        if (o instanceof Short) {
            return ((Short) o).shortValue();
        }
        if (o instanceof Byte) {
            return ((Byte) o).byteValue();
        }
        return (long) doubleValue(o);
    }

    public static float floatValue(Object o) {
        return isIntegral(o) ? (float) longValue(o) : (float) doubleValue(o);
    }

    public static double doubleValue(Object o) {
        if (o instanceof Double) {
            return ((Double) o).doubleValue();
        }
        if (o instanceof Float) {
            return ((Float) o).floatValue();
        }
        if (isIntegral(o)) {
            return longValue(o);
        }
        throw new ClassCastException(o.getClass().getName());
    }
}
