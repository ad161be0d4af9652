package com.sun.tools.tuxedo.sf.fml.editor;

import com.sun.tools.tuxedo.sf.common.SourceEditorBase;

import java.io.Serializable;

import org.openide.loaders.DataObject;

/**
 * Class FmlSourceEditor implements a multiview element for a FML file.
 */
public class FmlSourceEditor extends SourceEditorBase implements Serializable
{
    private static final long serialVersionUID = 3848164248009100955L;

    /**
     * Constructor.
     *
     * @param support of the DataObject
     */
    public FmlSourceEditor(final FmlEditorSupport support)
    {
        super(support);
    }

    /**
     * Returns our instance of the CloneableEditorSupport.
     *
     * @return Our instance of the CloneableEditorSupport
     */
    private FmlEditorSupport getSupport()
    {
        // The constructor only accepts an FmlEditorSupport, which this cast relies on.
        return (FmlEditorSupport)cloneableEditorSupport();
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
