/*
 * Binds an FML file to its node, editor support and FmlFile model by supplying the factory methods
 * that the generic SfDataObject base calls. FML_MIME is the type that FmlMimeResolver returns for
 * sniffed FML content and the type the lexer registers under.
 */
package com.sun.tools.tuxedo.sf.fml.loaders;

import com.sun.tools.tuxedo.sf.common.SfDataObject;
import com.sun.tools.tuxedo.sf.fml.editor.FmlEditorSupport;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;

public class FmlDataObject extends SfDataObject<FmlFile, FmlEditorSupport> {

    public static final String FML_MIME = "text/x-fml32";

    public FmlDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
    }

    protected Node createNodeDelegate() {
        return new FmlDataNode(this, getLookup());
    }

    @Override
    protected FmlEditorSupport createEditorSupport() {
        return FmlEditorSupport.create(this);
    }

    @Override
    protected FmlFile createModel() {
        return new FmlFile(this);
    }

}
