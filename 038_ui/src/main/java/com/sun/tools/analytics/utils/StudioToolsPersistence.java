/*
 * Keeps one tools folder path per host in the "sprohome" preferences node, keyed by the host's
 * unique id. Every write goes through the private put, which fires the shared ChangeSupport.
 * putIfAbsent writes, and so notifies, only when the host has no value yet.
 */
package com.sun.tools.analytics.utils;

import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.ChangeSupport;
import org.openide.util.NbPreferences;

/**
 * The tools installation folder of each host, kept in the module preferences under the host's
 * unique id. Listeners hear of each stored change.
 */
public final class StudioToolsPersistence {

    /**
     * One ChangeSupport serves all hosts, so a listener learns that something changed but not for
     * which host.
     */
    private static final ChangeSupport changeSupport = new ChangeSupport(StudioToolsPersistence.class);

    private StudioToolsPersistence() {
    }

    private static Preferences getPreferences() {
        return NbPreferences.forModule(StudioToolsPersistence.class).node("sprohome"); // NOI18N
    }

    public static String getSproHome(ExecutionEnvironment env) {
        // Null when no folder is stored for the host.
        return getPreferences().get(ExecutionEnvironmentFactory.toUniqueID(env), null);
    }

    public static void put(ExecutionEnvironment env, String path) {
        put(ExecutionEnvironmentFactory.toUniqueID(env), path);
    }

    public static void putIfAbsent(ExecutionEnvironment env, String path) {
        putIfAbsent(ExecutionEnvironmentFactory.toUniqueID(env), path);
    }

    public static void putIfAbsent(String hostID, String path) {
        // An existing value is kept and no change is fired. The test expects a put followed by two
        // putIfAbsent calls to notify once.
        if (getPreferences().get(hostID, null) == null) {
            put(hostID, path);
        }
    }

    private static void put(String hostID, String path) {
        getPreferences().put(hostID, path);
        // Fires after each write, even when the new path equals the old one.
        changeSupport.fireChange();
    }

    public static void addChangeListener(ChangeListener listener) {
        changeSupport.addChangeListener(listener);
    }
}
