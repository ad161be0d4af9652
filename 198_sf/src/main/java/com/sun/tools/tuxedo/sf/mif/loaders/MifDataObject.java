/*
 * Data object for text/x-mif files. It fills in the three factory hooks of SfDataObject, which
 * supply the node shown for the file, the editor support and the MifFile model bound to this
 * object.
 */
package com.sun.tools.tuxedo.sf.mif.loaders;

import com.sun.tools.tuxedo.sf.common.SfDataObject;
import com.sun.tools.tuxedo.sf.mif.editor.MifEditorSupport;
import com.sun.tools.tuxedo.sf.mif.model.MifFile;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;

public class MifDataObject extends SfDataObject<MifFile, MifEditorSupport> {

    /**
     * The MIME type string; the node's action folder path is built on the same text.
     */
    public static final String MIF_MIME = "text/x-mif";

    public MifDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
    }

    @Override
    protected Node createNodeDelegate() {
        return new MifDataNode(this, getLookup());
    }

    @Override
    protected MifEditorSupport createEditorSupport() {
        return MifEditorSupport.create(this);
    }

    @Override
    protected MifFile createModel() {
        return new MifFile(this);
    }
}
