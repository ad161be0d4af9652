/*
 * Shows each UbbDataObject as a leaf node that shares the object's lookup, and getIcon returns the
 * UbbIcons image for every icon type.
 */
package com.sun.tools.tuxedo.sf.ubb.loaders;

import com.sun.tools.tuxedo.sf.ubb.utils.UbbIcons;

import java.awt.Image;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;

public class UbbDataNode extends DataNode {
    
    public UbbDataNode(UbbDataObject dao) {
        super(dao, Children.LEAF, dao.getLookup());
        setIconBaseWithExtension(
                "/com/sun/tools/tuxedo/sf/ubb/resources/UbbDataIcon.gif");
    }        
    
    @Override
    public Image getIcon(int p) {
        return UbbIcons.getUbbIcon().getImage();
    }        
}
