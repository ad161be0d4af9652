/*
 * Supplies the cnd source editor pane through CndPaneProvider. For a file that TuxSrcUtil reports
 * as a service interface file, it builds a cloneable multiview with a source tab and a visual tab.
 * It returns null for any other file. The pane gets a fixed icon and a close handler that never
 * objects. A weak listener on the data object's node refreshes the pane's name when the node's
 * display name changes.
 */
package com.sun.tools.tuxedo.source.editor;

import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.awt.Image;
import java.beans.PropertyChangeEvent;

import org.netbeans.core.spi.multiview.CloseOperationHandler;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.netbeans.modules.cnd.source.spi.CndPaneProvider;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeOp;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.openide.util.ImageUtilities;
import org.openide.util.Mutex;

public class ScaInterfaceCndPaneProviderImpl implements CndPaneProvider {

    @Override
    public CloneableEditorSupport.Pane createPane(DataEditorSupport support) {
        DataObject dataObject = support.getDataObject();
        if (dataObject != null) {
            FileObject fo = dataObject.getPrimaryFile();
            if (TuxSrcUtil.isServiceInterfaceFile(fo)) {
                /* Create a multiview. */
                MultiViewDescription[] descriptions = new MultiViewDescription[]{
                    new ServiceSourceDescription(support),
                    new ServiceVisualDescription(dataObject)};
                // descriptions[1], the visual description, is passed as the default, so the visual
                // view is opened first and the source view is the other tab.
                CloneableEditorSupport.Pane p = (CloneableEditorSupport.Pane) MultiViewFactory.createCloneableMultiView(descriptions, descriptions[1], new CloseHandler(dataObject));
                String mimetype = "com/sun/tools/tuxedo/source/resources/HDataIcon.gif";
                Image icon = ImageUtilities.loadImageIcon(mimetype, false).getImage();
                p.getComponent().setIcon(icon);

                /* Listen to changes in displayed name. */
                Node node = support.getDataObject().getNodeDelegate();
                if (node != null) {
                    NodeListener nl = new DataNodeListener(p);
                    // Registering a weak listener means the node does not keep the listener, and
                    // the pane it references, reachable.
                    node.addNodeListener(NodeOp.weakNodeListener(nl, node));
                }

                return p;
            }
        }

        // Null is returned both when the support has no data object and when the file is not a
        // service interface file.
        return null;

    }

    private static class CloseHandler implements CloseOperationHandler {

        private DataObject dao;

        private CloseHandler() {
        }

        public CloseHandler(DataObject dao) {
            this.dao = dao;
        }

        /**
         * Always returns true, so this handler never vetoes closing the multiview, whatever the
         * element states are.
         */
        public boolean resolveCloseOperation(CloseOperationState[] elements) {
            return true;
        }
    }

    /* Keeps the pane's name in sync with the display name of the data node. */
    private static class DataNodeListener extends NodeAdapter {

        private final CloneableEditorSupport.Pane pane;

        public DataNodeListener(CloneableEditorSupport.Pane pane) {
            this.pane = pane;
        }

        public @Override
        void propertyChange(final PropertyChangeEvent ev) {
            // The name update is posted through Mutex.EVENT so the pane is touched on the AWT
            // event thread. Only display-name changes trigger it.
            Mutex.EVENT.writeAccess(new Runnable() {

                public void run() {
                    if (Node.PROP_DISPLAY_NAME.equals(ev.getPropertyName())) {
                        pane.updateName();
                    }
                }
            });
        }
    }
}
