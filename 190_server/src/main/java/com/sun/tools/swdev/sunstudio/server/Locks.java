package com.sun.tools.swdev.sunstudio.server;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

/**
 * Named flags in this module's preferences: each setup step sets its own once it is done, so it is
 * not repeated on later launches.
 */
final class Locks {

    private static final Preferences modulePreferences = NbPreferences.forModule(Locks.class);

    private Locks() {
    }

    /**
     * Synced right away because the IDE may exit just after a lock is set.
     */
    static void lock(String key) {
        modulePreferences.putBoolean(key, true);
        sync();
    }

    static void unlock(String key) {
        modulePreferences.remove(key);
        sync();
    }

    static boolean locked(String key) {
        return modulePreferences.getBoolean(key, false);
    }

    private static void sync() {
        try {
            modulePreferences.sync();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
