package com.sun.tools.analytics.ui.lib;

import java.awt.Color;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.openide.util.NbPreferences;

/**
 * The analytics windows' shared logger, settings and colours.
 */
public final class AnalyticsUIUtils {

    /** Whether the root causes view is offered; set with -Danalytics.show.root.causes=true. */
    public static final boolean SHOW_ROOT_CAUSES = Boolean.getBoolean("analytics.show.root.causes"); // NOI18N

    private static final Logger LOG = Logger.getLogger("com.sun.tools.analytics.ui"); // NOI18N

    private AnalyticsUIUtils() {
    }

    public static Logger getLogger() {
        return LOG;
    }

    public static Preferences getPrefs() {
        return NbPreferences.forModule(AnalyticsUIUtils.class);
    }

    /**
     * The background of trees in the current look and feel, white when it names none.
     */
    public static Color getDefaultBackground() {
        Color c = UIManager.getColor("Tree.background"); // NOI18N
        return c != null ? c : Color.WHITE;
    }
}
