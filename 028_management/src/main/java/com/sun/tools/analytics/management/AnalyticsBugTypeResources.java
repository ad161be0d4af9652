package com.sun.tools.analytics.management;

import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;

import org.openide.util.NbBundle;

/**
 * <p>Centralizes the resources (e.g. text to display) for each bug type.
 * </p>
 */
public final class AnalyticsBugTypeResources {

    private AnalyticsBugTypeResources() {
        //not intended/required to instantiate as all methods are static
    }
    /**
     * <p>Get a short description of a bug and/or description shown in context menu items. 
     * <p>
     * @return The bundle text for the bug type with parentheses removed, or the
     *  bug type itself if no bundle text is found.
     */
    public static String getShortDescription(final String bugTypeAbbrev) {
        String out = getFromBundle(bugTypeAbbrev);

        if (out == null) {
            out = bugTypeAbbrev;
        } else {
            // Applies only when the bundle text begins with the abbreviation and is longer than
            // it. Parentheses become spaces and only the ends are trimmed, so "X (y)" becomes "X
            // y" with two inner spaces.
            if (out.startsWith(bugTypeAbbrev) && out.length() != bugTypeAbbrev.length()) {
                out = out.replace('(', ' ').replace(')', ' ').trim();
            }
        }
        return out;
    }

    /**
     * <p>Get a user-facing (e.g. in a dialog) description of the bug type.
     * <p>
     * @return The bundle text for the bug type, or the bug type itself if no
     *  bundle text is found.
     */
    public static String getBugTypeDisplayName(final String bugTypeAbbrev) {
        String out = getFromBundle(bugTypeAbbrev);
        if (out == null) {
            out = bugTypeAbbrev;
        }
        return out;
    }

    /**
     * The description of the cause of the bug type.
     * @param bugTypeAbbrev The bug type abbreviation.
     * @return A not-null string, if present in the NetBeans bundle for
     *  this class.  An empty string otherwise.
     */
    public static String getBugTypeCauseText(final String bugTypeAbbrev) {
        final String key = bugTypeAbbrev + "_CAUSE"; //NOI18N
        String out = getFromBundle(key);
        // Callers get an empty string rather than null when no text exists.
        if (out == null) {
            out = ""; //NOI18N
        }
        return out;
    }

    /**
     * Sample code snippet demonstrating the bug.
     *
     * @param bugTypeAbbrev The bug type.
     * @return A code snippet, if any.  Will not be null.
     */
    public static String getBugTypeCodeSample(final String bugTypeAbbrev) {
        final String key = bugTypeAbbrev + "_CODE_SAMPLE"; //NOI18N
        String out = getFromBundle(key);
        if (out == null) {
            out = ""; //NOI18N
        }
        return out;
    }

    /**
     * Tries the key as given, then upper-cased in the default locale; returns null when neither is
     * in the bundle.
     */
    private static String getFromBundle(String key) {

        String out = null;
        try {
            out = NbBundle.getMessage(AnalyticsBugTypeResources.class, key);

        } catch (final MissingResourceException e) {
            try {
                key = key.toUpperCase();
                out = NbBundle.getMessage(AnalyticsBugTypeResources.class, key);

            } catch (final MissingResourceException e2) {
                // Warns at most once per upper-cased key, but prints the exception from the first
                // lookup.
                if (warnedKeys.add(key)) {
                    e.printStackTrace(System.err);
                }
                //we tried - so be it.
            }
        }
        return out;
    }
    /**
     * Holds upper-cased keys already warned about, for the life of the class.
     */
    private static final Set<String> warnedKeys = new HashSet<String>();
}
