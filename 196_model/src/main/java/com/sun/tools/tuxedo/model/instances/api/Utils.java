package com.sun.tools.tuxedo.model.instances.api;

import java.util.Map;
import java.util.TreeMap;

public final class Utils {

    private Utils() {
    }

    /**
     * True when both maps hold the same keys with the same values.
     */
    public static boolean compareSortedMaps(TreeMap<String, String> sorted, Map<String, String> other) {
        return sorted.equals(other);
    }
}
