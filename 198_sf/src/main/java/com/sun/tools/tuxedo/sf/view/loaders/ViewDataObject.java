/*
 * Binds VIEW and VIEW32 files to their model and editor support, and gives them a leaf node in the
 * IDE. The node's icon depends on whether the file is a VIEW32 file. VIEW and VIEW32 files share
 * one MIME type for their actions.
 */
package com.sun.tools.tuxedo.sf.view.loaders;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfDataObject;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;
import com.sun.tools.tuxedo.sf.view.editor.ViewEditorSupport;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;

import java.awt.Image;
import java.io.IOException;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

/**
 * Data object for VIEW / VIEW32 files, binding a ViewFile model and ViewEditorSupport.
 */
public class ViewDataObject extends SfDataObject<ViewFile, ViewEditorSupport> {

    /**
     * Must equal ViewLanguageHierarchy's mimeType() and the action folder of the node.
     */
    public static final String VIEW_MIME = "text/x-view32";

    public ViewDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
    }

    @Override
    protected Node createNodeDelegate() {
        // Checked once, when the node is made, and captured by the node for its whole life.
        final boolean isView32 = TuxedoSideFilesList.isView32(getPrimaryFile());
        return new DataNode(this, Children.LEAF, getLookup()) {
            @Override
            public Image getIcon(int type) {
                // The same image is returned for every requested icon type.
                return isView32 ? SfIcons.getView32Icon().getImage() : SfIcons.getViewIcon().getImage();
            }

            @Override
            public Action[] getActions(boolean context) {
                // VIEW and VIEW32 files alike take their actions from the registry folder of the
                // single VIEW MIME type.
                return Utilities.actionsForPath("Loaders/text/x-view32/Actions").toArray(new Action[0]); // NOI18N
            }
        };
    }

    @Override
    protected ViewEditorSupport createEditorSupport() {
        return ViewEditorSupport.create(this);
    }

    @Override
    protected ViewFile createModel() {
        // The model is built around this data object, not around the bare file.
        return new ViewFile(this);
    }
}
