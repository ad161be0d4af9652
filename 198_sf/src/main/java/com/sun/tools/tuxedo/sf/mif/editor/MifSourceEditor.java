package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.common.SourceEditorBase;

import java.io.Serializable;

import org.openide.loaders.DataObject;

/**
 * Class MifSourceEditor implements a multiview element for a MIF file.
 */
public class MifSourceEditor extends SourceEditorBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param support of the DataObject
     */
    public MifSourceEditor(final MifEditorSupport support)
    {
        super(support);
    }

    /**
     * Returns our instance of the CloneableEditorSupport.
     *
     * @return Our instance of the CloneableEditorSupport
     */
    private MifEditorSupport getSupport()
    {
        // The constructor only accepts an MifEditorSupport, which this cast relies on.
        return (MifEditorSupport)cloneableEditorSupport();
    }

    /**
     * Gets the dataobject. Overriden to return our instance.
     *
     * @return The DataObject
     */
    protected DataObject getDataObject()
    {
        return getSupport().getDataObject();
    }
}
