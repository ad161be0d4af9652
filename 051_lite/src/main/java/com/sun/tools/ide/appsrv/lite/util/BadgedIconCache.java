package com.sun.tools.ide.appsrv.lite.util;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.Utilities;

/**
 * Icons loaded by resource base name (".gif" added), and icons with an error or a warning
 * badge drawn on their lower left corner; each result is cached.
 */
public abstract class BadgedIconCache {

    public static final String ICON_BADGE_WARNING = "com/sun/tools/ide/appsrv/lite/resources/warningbadge.gif"; // NOI18N
    public static final String ICON_BADGE_ERROR = "com/sun/tools/ide/appsrv/lite/resources/errorbadge.gif"; // NOI18N

    private static final Map cache = new HashMap();

    public static synchronized Image getIcon(String base) {
        Image icon = (Image) cache.get(base);
        if (icon == null) {
            icon = Utilities.loadImage(base + ".gif"); // NOI18N
            if (icon != null) cache.put(base, icon);
        }
        return icon;
    }

    public static Image getErrorIcon(Image icon) {
        return badged(icon, ICON_BADGE_ERROR);
    }

    public static Image getWarningIcon(Image icon) {
        return badged(icon, ICON_BADGE_WARNING);
    }

    private static synchronized Image badged(Image icon, String badge) {
        Map badged = (Map) cache.get(badge);
        if (badged == null) cache.put(badge, badged = new HashMap());
        Image result = (Image) badged.get(icon);
        if (result == null) {
            result = Utilities.mergeImages(icon, Utilities.loadImage(badge), 0, 8);
            badged.put(icon, result);
        }
        return result;
    }
}
