/*
 * Holds the module's small icons as shared ImageIcon constants loaded from classpath resources,
 * each handed out by a static getter. Loading happens once, when the class is first initialized,
 * so later calls return the same instances without reading the resources again.
 */
package com.sun.tools.tuxedo.sf;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

public class SfIcons {
    
    /**
     * The false argument asks ImageUtilities for the resource without searching for localized
     * variants, and the paths are classpath-relative with no leading slash.
     */
    private static final ImageIcon VIEW_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/View_16.png", false);
    private static final ImageIcon FML_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/FML_16.png", false);
    
    private static final ImageIcon VIEW32_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/View32_16.png", false);
    private static final ImageIcon FML32_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/FML32_16.png", false);
    
    /**
     * The MIF icon is backed by Metadata_File_16.png, so here the resource name and the getter
     * name differ.
     */
    private static final ImageIcon MIF_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/Metadata_File_16.png", false);    
    private static final ImageIcon SERVICE_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/service.png", false);
    
    private static final ImageIcon MIF_PARAMETER_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/mifParameter.png", false);
    /**
     * Unlike the PNG resources above, this icon and the empty icon load from GIF files.
     */
    private static final ImageIcon MIF_PROPERTY_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/mifProperty.gif", false);
    private static final ImageIcon EMPTY_ICON = ImageUtilities.loadImageIcon("com/sun/tools/tuxedo/sf/resources/empty.gif", false);//no tr

    /**
     * Each getter returns the shared constant itself, so a caller that changes the icon changes it
     * for every other user as well.
     */
    public static ImageIcon getViewIcon() {
        return VIEW_ICON;
    }
    
    public static ImageIcon getFmlIcon() {
        return FML_ICON;
    }
    
    public static ImageIcon getView32Icon() {
        return VIEW32_ICON;
    }
    
    public static ImageIcon getFml32Icon() {
        return FML32_ICON;
    }
    
    public static ImageIcon getMifIcon() {
        return MIF_ICON;
    }
    
    public static ImageIcon getServiceIcon() {
        return SERVICE_ICON;
    }
    
    public static ImageIcon getMifParameterIcon() {
        return MIF_PARAMETER_ICON;
    }
    
    public static ImageIcon getMifPropertyIcon() {
        return MIF_PROPERTY_ICON;
    }

    public static ImageIcon getEmptyIcon() {
        return EMPTY_ICON;
    }
}
