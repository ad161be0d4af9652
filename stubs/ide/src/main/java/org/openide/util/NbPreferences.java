// Stand-in of the IDE host's API: preferences of a module, kept in java.util.prefs.
package org.openide.util;

import java.util.prefs.Preferences;

public final class NbPreferences {

    private NbPreferences() {
    }

    public static Preferences root() {
        return Preferences.userRoot().node("devtools-ide");
    }

    public static Preferences forModule(Class<?> cls) {
        String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
        return root().node(pkg.replace('.', '/'));
    }
}
