/*
 * Loads an icon by file name from the discover package's resources folder on the class path.
 */
package com.sun.tools.ide.analysis.discover.details;

import javax.swing.ImageIcon;

public class ImageLoader {
    public static ImageIcon loadIcon(String resourceFileName){
        return new ImageIcon(ImageLoader.class.getResource
                ("/com/sun/tools/ide/analysis/discover/resources/"+resourceFileName));
    }
}
