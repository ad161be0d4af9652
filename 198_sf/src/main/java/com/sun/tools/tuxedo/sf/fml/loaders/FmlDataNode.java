/*
 * Shows an FML file in the IDE explorer as a leaf node. Its icon depends on whether
 * TuxedoSideFilesList reports the file as FML32, which is checked once when the node is created.
 */
package com.sun.tools.tuxedo.sf.fml.loaders;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;

import java.awt.Image;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class FmlDataNode extends DataNode {

    private final boolean isFML32;

    public FmlDataNode(FmlDataObject dao, Lookup lookup) {
        super(dao, Children.LEAF, lookup);
        isFML32 = TuxedoSideFilesList.isFML32(dao.getPrimaryFile());
    }

    @Override
    public Image getIcon(int type) {
        return isFML32? SfIcons.getFml32Icon().getImage() : SfIcons.getFmlIcon().getImage();
    }

    /**
     * Both FML variants share the actions registered under the text/x-fml32 loader folder.
     */
    @Override
    public Action[] getActions(boolean context) {
        return Utilities.actionsForPath("Loaders/text/x-fml32/Actions")
                .toArray(new Action[0]);
    }

}
