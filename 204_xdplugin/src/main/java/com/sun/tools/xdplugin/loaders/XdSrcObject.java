package com.sun.tools.xdplugin.loaders;

import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExecutionSupport;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;

public class XdSrcObject extends CCFSrcObject {

    static final long serialVersionUID = -319821458940711044L;

    /** Create an XdSrcObject for the given primary file.
    *
    * @param pf the primary file
    *
    * @exception DataObjectExistsException if there is already a data object
    *   for this file.
    *
    */
    public XdSrcObject(FileObject pf, MultiFileLoader loader)
    throws DataObjectExistsException {
        super(pf, loader);
    }

    /**
     * This ExecutionSupport cookie is what XdStartAction asks for, so without it that action stays
     * disabled.
     */
    protected void init() {
        CookieSet cookies = getCookieSet();
        MultiDataObject.Entry primary = getPrimaryEntry();
        cookies.add(new ExecutionSupport(primary));
    }

    /** Provide node whenever one is needed within DataLoader...
    */
    protected Node createNodeDelegate() {
        // The node uses the .xd icon.
        return new XdSrcNode(this);
    }
}
