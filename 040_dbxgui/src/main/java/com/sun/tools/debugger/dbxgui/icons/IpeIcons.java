package com.sun.tools.debugger.dbxgui.icons;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import javax.swing.ImageIcon;

/** The icons that ship with the debugger GUI, in this package. */
public final class IpeIcons {

    private static final String iconPath = "com/sun/tools/debugger/dbxgui/icons/"; // NOI18N

    /** The .gif icons of this package that a custom button may take. */
    private static final String[] gifList = {
        "NewDbxActions.gif", "DbxDebuggerIcon.gif", "config.gif", "loadProgram.gif", // NOI18N
        "loadMostRecent.gif", "terminate.gif", "access.gif", "memuse.gif" // NOI18N
    };

    private IpeIcons() {
    }

    /** The resource path of this package's icons, ending in '/'. */
    public static String getIconPath() {
        return iconPath;
    }

    /** The names of the .gif icons in this package. */
    public static String[] getGifList() {
        return gifList.clone();
    }

    /** Whether a path is that of an icon of this package. */
    public static boolean isForteIcon(String path) {
        return path.startsWith(iconPath);
    }

    public static boolean hasGifExtension(String name) {
        return name.toLowerCase().endsWith(".gif"); // NOI18N
    }

    public static boolean hasGifExtension(File f) {
        return hasGifExtension(f.getName());
    }

    /** An icon of this package by its name or its resource path, or null if it is not there. */
    public static ImageIcon findImageIcon(String name) {
        URL url = IpeIcons.class.getClassLoader().getResource(name.indexOf('/') < 0 ? iconPath + name : name);
        return url == null ? null : new ImageIcon(url);
    }

    /** The image of an icon of this package by its name or its resource path, or null. */
    public static Image findImage(String name) {
        ImageIcon icon = findImageIcon(name);
        return icon == null ? null : icon.getImage();
    }
}
