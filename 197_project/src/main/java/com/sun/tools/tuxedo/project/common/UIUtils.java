/*
 * Badges node icons, either with a web-service mark or with a broken-project mark whose tooltip
 * shows the badge image, via its class-loader URL, before the given text.
 */
package com.sun.tools.tuxedo.project.common;

import java.awt.Image;

import org.openide.util.ImageUtilities;

public final class UIUtils {

    private static final String BROKEN_BADGE_PATH = "com/sun/tools/tuxedo/project/resources/brokenProjectBadge.gif"; //NOI18N

    private static final Image WS_BADGE = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/ws_badge10x10.png"); //NOI18N

    public static Image markAsWebService(Image originalImage) {
        // The web-service badge is drawn at x=9, y=7 on the original image; the broken badge goes
        // at x=8, y=0.
        return ImageUtilities.mergeImages(originalImage, WS_BADGE, 9, 7);
    }

    private static Image loadToolTipImage(String imgResouce, String tooltip) {
        Image img = ImageUtilities.loadImage(imgResouce);
        img = ImageUtilities.assignToolTipToImage(img, "<img src=\""
                + UIUtils.class.getClassLoader().getResource(imgResouce) + "\">&nbsp;" + tooltip);
        return img;
    }

    public static Image markAsBroken(Image originalImage, String tooltipText) {
        Image brokenImage = loadToolTipImage(BROKEN_BADGE_PATH, tooltipText);
        return ImageUtilities.mergeImages(originalImage, brokenImage, 8, 0);
    }
}
