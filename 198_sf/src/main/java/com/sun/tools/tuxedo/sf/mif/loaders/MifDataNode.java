/*
 * Node shown for a MIF data object. It is a leaf with no children, has the MIF icon for every icon
 * type, and takes its context actions from the Loaders/text/x-mif/Actions registration folder.
 */
package com.sun.tools.tuxedo.sf.mif.loaders;

import com.sun.tools.tuxedo.sf.SfIcons;

import java.awt.Image;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class MifDataNode extends DataNode {

    public MifDataNode(MifDataObject dao, Lookup lookup) {
        super(dao, Children.LEAF, lookup);
    }

    @Override
    public Image getIcon(int type) {
        return SfIcons.getMifIcon().getImage();
    }

    @Override
    public Action[] getActions(boolean context) {
        return Utilities.actionsForPath("Loaders/text/x-mif/Actions")
                .toArray(new Action[0]);
    }

}
