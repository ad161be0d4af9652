/*
 * Loads an icon by file name from the indicators resources folder, resolved through this class's
 * resources.
 */
package com.sun.tools.analytics.indicators.impl;

import javax.swing.ImageIcon;

public class ImageLoader {

    public static final ImageIcon loadIcon(String resourceFileName) {
        return new ImageIcon(ImageLoader.class.getResource("/com/sun/tools/analytics/indicators/resources/" + resourceFileName));//NOI18N
    }
}
