package com.sun.tools.tuxedo.sf.ubb.utils;

import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

/**
 * This utility class provides access to the icons that are used
 * in various places of this module.
 *
 * @see     UbbSection.Kind
 */
public class UbbIcons {

	//Icon which is shown next to UBB file
	private static final ImageIcon UBB_ICON = ImageUtilities.loadImageIcon(
					"com/sun/tools/tuxedo/sf/ubb/resources/file-extension-ubb.png", false);
    //Icon which is shown next to UBB section (*RESOURCE, *MACHINES, *GROUPS, *SERVERS, *SERVICES, *INTERFACES)
    private static final ImageIcon SECTION_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/section.gif", false);
    //Icon which is shown next to UBB section *MACHINES
    private static final ImageIcon MACHINES_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/machines.gif", false);
    //Icon which is shown next to UBB section *SERVERS
    private static final ImageIcon SERVERS_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/servers.gif", false);
    //General icon, which is shown next to elements (objects) that don't have their own icon
    protected static final ImageIcon DEFAULT_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/default.gif", false);
    //General icon, which is shown next to UBB parameters
    protected static final ImageIcon BULLET_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/bullet.gif", false);
    //Icon which is shown next to elements in the *MACHINES section
    private static final ImageIcon MACHINE_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/machine.gif", false);
    //Icon which is shown next to elements in the *SERVERS section
    private static final ImageIcon SERVER_ICON = ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/sf/ubb/resources/server.gif", false);

	/**
	 * Returns the icon which is used for sections of the specified section
	 * kind.
	 *
	 * @param kind the section kind for which to return the icon
	 * @return the icon that is used for all sections of the specified
	 *         section kind
	 */
	public static ImageIcon getSectionIcon(UbbSection.Kind kind) {
		// A null kind throws NullPointerException here. Every kind except MACHINES and SERVERS
		// shares the generic section icon.
		switch(kind) {
			case MACHINES: 
				return MACHINES_ICON;
			case SERVERS:
				return SERVERS_ICON;
			default:
				return SECTION_ICON;
		}
	}
	
	/**
	 * Returns the icon which should be shown for nodes of the specified parent 
	 * section.
	 * 
	 * @param parentSectionKind the section kind of UBB parent section
	 * @return	the default icon which is used for UBB nodes in parent sections of 
	 * 			the specified kind
	 */
	public static ImageIcon getNodeIcon(UbbSection.Kind parentSectionKind) {
		// Only nodes under MACHINES and SERVERS sections have their own icon. Nodes of every other
		// section get DEFAULT_ICON, and a null kind throws NullPointerException.
		switch(parentSectionKind) {
            case MACHINES:
                return MACHINE_ICON;
            case SERVERS:
                return SERVER_ICON;
        default:
                return DEFAULT_ICON;
		}
	}

	/**
	 * Returns the icon which should be shown for UBB parameters in a UBB file
	 * 
	 * @return	icon that should be shown for UBB parameters
	 */
	public static ImageIcon getParameterIcon() {
		// Every parameter gets the same bullet icon, whether it sits in a node or directly in the
		// resources section.
		return BULLET_ICON;
	}
	
	/**
	 * Returns the icon which should be shown for UBB files.
	 * 
	 * @return	icon that should be shown for UBB files
	 */
	public static ImageIcon getUbbIcon() {
		// All icons are loaded once, when the class is initialized, and every caller gets the same
		// instances. A change made to a returned icon is therefore seen everywhere it is shown.
		return UBB_ICON;
	}
}
