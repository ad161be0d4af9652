package com.sun.tools.tuxedo.sf.view.editor;

import com.sun.tools.tuxedo.sf.common.SourceEditorBase;

import java.io.Serializable;

import org.openide.loaders.DataObject;

/**
 * Class ViewSourceEditor implements a multiview element for a VIEW file.
 */
public class ViewSourceEditor extends SourceEditorBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param support of the DataObject
     */
    public ViewSourceEditor(final ViewEditorSupport support)
    {
        super(support);
    }

    /**
     * Returns our instance of the CloneableEditorSupport.
     *
     * @return Our instance of the CloneableEditorSupport
     */
    private ViewEditorSupport getSupport()
    {
        // The constructor only accepts an ViewEditorSupport, which this cast relies on.
        return (ViewEditorSupport)cloneableEditorSupport();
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
