/*
 * Leaf explorer node for an SCA file. Its icon path is fixed at construction from the primary
 * file's MIME type and loaded again on each getIcon call.
 */
package com.sun.tools.tuxedo.sf.sca.loaders;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.awt.Image;
import java.util.logging.Level;

import javax.swing.ImageIcon;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * ScaDataNode provides an explorer representation of SCA files.
 */
public class ScaDataNode extends DataNode {

    private final String iconPath;

    public ScaDataNode(ScaDataObject dao) {
        super(dao, Children.LEAF, dao.getLookup());
        // The icon is chosen by the MIME type of the primary file
        String mime = dao.getPrimaryFile().getMIMEType();
        if (ScaDataLoader.ROOT_COMPOSITE_MIME_NAME.equals(mime)){
           iconPath = "com/sun/tools/tuxedo/sf/sca/resources/rootCompositeFile.gif";
        } else if (ScaDataLoader.COMPOSITE_MIME_NAME.equals(mime)){
            iconPath = "com/sun/tools/tuxedo/sf/sca/resources/compositeFile.gif";
        } else if (ScaDataLoader.COMPONENT_TYPE_MIME_NAME.equals(mime)){
            iconPath = "com/sun/tools/tuxedo/sf/sca/resources/componentTypeFile.gif";
        }else{
            SfLogger.assertTrue(false, "Can not get icon for "+mime);
            iconPath = "com/sun/tools/tuxedo/sf/sca/resources/componentTypeFile.gif";
        }
    }

    @Override
    public Image getIcon(int type) {
        // The resource is loaded without localized variants; if it is missing, the path is logged
        // and the DataNode default is used. The requested icon type does not affect the custom
        // icon.
        ImageIcon icon = ImageUtilities.loadImageIcon(iconPath, false);
        if (icon != null){
            return icon.getImage();
        }
        SfLogger.LOGGER.log(Level.INFO, "NULL icon for {0}", iconPath);
        return super.getIcon(type);
    }

}
