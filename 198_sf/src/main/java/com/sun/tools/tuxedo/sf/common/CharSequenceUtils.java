package com.sun.tools.tuxedo.sf.common;

/**
 * Comparisons of char sequences of any kind (strings, builders, token texts).
 */
public final class CharSequenceUtils {

    private CharSequenceUtils() {
    }

    /** True when both hold the same characters, or both are null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length() != b.length()) {
            return false;
        }
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
