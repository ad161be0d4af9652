package com.meltatra.jato.util;

/**
 * Converts display and model values between types. A null value converts to false, 0 or null;
 * text that is no number throws NumberFormatException.
 */
public class TypeConverter {

    private TypeConverter() {
    }

    public static boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return value != null && Boolean.valueOf(value.toString().trim()).booleanValue();
    }

    public static float asFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null ? 0f : Float.parseFloat(value.toString().trim());
    }

    public static int asInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
