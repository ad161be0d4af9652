/*
 * Opens a MIF data object in a multiview window of two views: text at index 0 and visual at index
 * 1, with the visual view shown first. The environment MifEnv gives the document its file and
 * lock, and it also acts as the save cookie. notifyModified adds MifEnv to the data object,
 * notifyUnmodified removes it, and its save finds this support and saves the document. Closing the
 * window goes through CloseHandler, which asks the data object's current support whether it can
 * close.
 */
package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfDataEditorSupport;
import com.sun.tools.tuxedo.sf.mif.loaders.MifDataObject;

import java.io.IOException;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.CloseOperationHandler;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;

/**
 * Support for the MIF data editor: the text and the visual view of a MIF file, as for FML files.
 */
public class MifEditorSupport extends SfDataEditorSupport implements
    OpenCookie, EditCookie, EditorCookie, Serializable
{
    private static final long serialVersionUID = 1L;

    /** Multi-view descriptions of the text and the visual editor */
    private final MultiViewDescription[] descriptions =
    {
        new MifTextDescription(this),
        new MifVisualDescription(this)
    };

    /**
     * Instances come only from create; the environment is built over the same data object as the
     * support.
     */
    private MifEditorSupport(final MifDataObject dao)
    {
        super(dao, new MifEnv(dao));
    }

    public static MifEditorSupport create(final MifDataObject dao)
    {
        return new MifEditorSupport(dao);
    }

    /**
     * These indices are the positions in the descriptions array, so reordering the array means
     * changing both methods.
     */
    protected int getTextEditorIndex()
    {
        return 0;
    }

    protected int getVisualEditorIndex()
    {
        return 1;
    }

    public MifDataObject getMifDataObject()
    {
        return (MifDataObject)getDataObject();
    }

    /** The environment is the save cookie while the document is modified. */
    protected boolean notifyModified()
    {
        // When the superclass refuses the modification (false), no save cookie is added.
        final boolean retValue = super.notifyModified();
        if (retValue) {
            getMifDataObject().addSaveCookie((MifEnv)env);
        }
        return retValue;
    }

    protected void notifyUnmodified()
    {
        super.notifyUnmodified();
        // The cookie is removed after the superclass has handled the change, without checking
        // whether it was ever added.
        getMifDataObject().removeSaveCookie((MifEnv)env);
    }

    /** The multiview pane, with the visual editor selected. */
    protected CloneableEditorSupport.Pane createPane()
    {
        // descriptions[1] is the visual description, so every pane made here opens on the visual
        // view; all panes of this support share the one descriptions array.
        final CloneableEditorSupport.Pane pane =
            (CloneableEditorSupport.Pane)MultiViewFactory.
            createCloneableMultiView(
                descriptions, descriptions[1],
                new CloseHandler(getMifDataObject()));
        pane.getComponent().setIcon(SfIcons.getMifIcon().getImage());
        return pane;
    }

    /**
     * Returning false opts out of the platform's asynchronous opening of the editor.
     */
    protected boolean asynchronousOpen()
    {
        return false;
    }

    /** Closes the window when the support can close. */
    private static class CloseHandler implements CloseOperationHandler
    {
        private final MifDataObject dao;

        public CloseHandler(final MifDataObject dao)
        {
            this.dao = dao;
        }

        public boolean resolveCloseOperation(final CloseOperationState[] elements)
        {
            // With no support on the data object, nothing can block the close, so it is allowed.
            final MifEditorSupport support = dao.getSupport();
            return (support != null) ? support.canClose() : true;
        }
    }

    private static final class MifEnv extends DataEditorSupport.Env
        implements SaveCookie
    {
        public MifEnv(final MifDataObject dao)
        {
            super(dao);
        }

        protected FileObject getFile()
        {
            // The document is read from and saved to the data object's primary file.
            return super.getDataObject().getPrimaryFile();
        }

        protected FileLock takeLock() throws IOException
        {
            // The lock comes from the primary entry, which is the same file that getFile returns.
            return ((MifDataObject)super.getDataObject()).
                getPrimaryEntry().takeLock();
        }

        /**
         * The support this environment belongs to is cast to MifEditorSupport; its saveDocument
         * writes the text and, through notifyUnmodified, removes this cookie again.
         */
        public void save() throws IOException
        {
            ((MifEditorSupport)findCloneableOpenSupport()).saveDocument();
        }
    }
}
