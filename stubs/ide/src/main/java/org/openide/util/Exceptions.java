// Stand-in of the IDE host's API: reports exceptions to the log.
package org.openide.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Exceptions {

    private static final Map<Throwable, String> LOCALIZED = new WeakHashMap<>();

    private Exceptions() {
    }

    public static <E extends Throwable> E attachLocalizedMessage(E e, String localized) {
        synchronized (LOCALIZED) {
            LOCALIZED.put(e, localized);
        }
        return e;
    }

    public static String findLocalizedMessage(Throwable t) {
        synchronized (LOCALIZED) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (LOCALIZED.containsKey(c)) {
                    return LOCALIZED.get(c);
                }
            }
        }
        return t.getLocalizedMessage();
    }

    /**
     * Logs at INFO here, unlike NetBeans, which reports it above SEVERE as an unexpected
     * exception.
     */
    public static void printStackTrace(Throwable t) {
        Logger.getLogger(Exceptions.class.getName()).log(Level.INFO, findLocalizedMessage(t), t);
    }
}
