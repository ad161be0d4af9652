package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfDataEditorSupport;
import com.sun.tools.tuxedo.sf.mif.loaders.MifDataObject;

import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;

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
 * Support for the MIF data editor.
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
     * Constructor.
     *
     * @param dao The associated data object.
     */
    private MifEditorSupport(final MifDataObject dao)
    {
        super(dao, new MifEnv(dao));
    }

    /**
     * Creates a new instance.
     *
     * @param dao The MIF data object
     * @return A new instance.
     */
    public static MifEditorSupport create(final MifDataObject dao)
    {
        return new MifEditorSupport(dao);
    }

    /**
     * Get the index of the text editor in the MultiViewDecription array.
     *
     * @return The index of the text editor in the MultiViewDecription array.
     */
    protected int getTextEditorIndex()
    {
        // Must match this editor's position in descriptions, where the text editor is element 0.
        return 0;
    }

    /**
     * Get the index of the visual editor in the MultiViewDecription array
     *
     * @return The index of the visual editor in the MultiViewDecription array
     */
    protected int getVisualEditorIndex()
    {
        // Must match descriptions, where the visual editor is element 1, the one createPane
        // selects.
        return 1;
    }

    /**
     * Typesafe way to get the environment.
     *
     * @return The typed environment
     */
    private MifEnv getEnv()
    {
        // env is always the MifEnv passed in the constructor, so this cast holds.
        return (MifEnv)env;
    }

    /**
     * Get the primary/only MifDataObject entry belonging to this editor
     *
     * @return The MifDataObject entry
     */
    public MifDataObject getMifDataObject()
    {
        return (MifDataObject)getDataObject();
    }

    /**
     * Called when a change in the modified value is detected. Causes UI
     * changes such as adding and removing a '*' in the tab.
     *
     * @return true if the document can be marked modified and therefore
     *              a save action possible, false otherwise.
     */
    protected boolean notifyModified()
    {
        final boolean retValue = super.notifyModified();

        // The environment itself is the save cookie, so a save through the data object reaches
        // MifEnv.save. It is added only when super accepted the modification.
        if (retValue) {
            final MifDataObject dao = getMifDataObject();
            dao.addSaveCookie(getEnv());
        }
        return retValue;
    }

    /**
     * Called when the document has been unmodified. Causes UI changes such
     * as removing a '*' in the tab.
     */
    protected void notifyUnmodified()
    {
        super.notifyUnmodified();

        final MifDataObject dao = getMifDataObject();
        // Removed unconditionally, even if it was never added.
        dao.removeSaveCookie(getEnv());
    }

    /**
     * Creates the multiview pane holding the text and the visual editor,
     * with the visual editor initially selected.
     *
     * @return The Pane instance to work with
     */
    protected CloneableEditorSupport.Pane createPane()
    {
        // descriptions[1], the visual editor, is selected when the pane opens. Closing the whole
        // window is decided by CloseHandler.
        final CloneableEditorSupport.Pane pane =
            (CloneableEditorSupport.Pane)MultiViewFactory.
            createCloneableMultiView(
                descriptions, descriptions[1],
                new CloseHandler(getMifDataObject()));
        final ImageIcon      icon = SfIcons.getMifIcon();
        pane.getComponent().setIcon(icon.getImage());

        return pane;
    }

    /**
     * Whether or not to open the editor asynchronously.
     *
     * @return <code>false</code>
     */
    protected boolean asynchronousOpen()
    {
        // The editor opens synchronously on the calling thread.
        return false;
    }

    /** Close handler */
    private static class CloseHandler implements CloseOperationHandler
    {
        private MifDataObject dao;

        /** Not meant to be instantiated this way */
        private CloseHandler()
        {
        }

        /**
         * Constructor.
         *
         * @param dao The MifDataObject
         */
        public CloseHandler(final MifDataObject dao)
        {
            this.dao = dao;
        }

        /**
         * Validates all elements in the array. If all will return <code>true</code>,
         * the whole multi-view container will be closed, otherwise not.
         *
         * @param elements an array of elements the multi-view container may be closed with.
         * @return whether it its safe to continue with closing of the multi-view window.
         */
        public boolean resolveCloseOperation(final CloseOperationState[] elements)
        {
            final MifEditorSupport support = dao.getSupport();
            // The element states are ignored; closing depends only on canClose. If the data object
            // has no support, the window closes without asking.
            return (support != null) ? support.canClose() : true;
        }
    }

    /** Our environment */
    private static final class MifEnv extends DataEditorSupport.Env
        implements SaveCookie
    {
        /**
         * Constructor.
         *
         * @param dao The associated data object
         */
        public MifEnv(final MifDataObject dao)
        {
            super(dao);
        }

        /**
         * Get the primary file of the data object.
         *
         * @return The primary file
         */
        protected FileObject getFile()
        {
            return super.getDataObject().getPrimaryFile();
        }

        protected FileLock takeLock() throws IOException
        {
            // Locks the primary entry, the same file getFile returns.
            return ((MifDataObject)super.getDataObject()).
                getPrimaryEntry().takeLock();
        }

        /**
         * Save.
         *
         * @exception IOException on I/O error
         */
        public void save() throws IOException
        {
            // The owning support does the save, so the document state and the save cookie are
            // handled in one place.
            final MifEditorSupport support =
                (MifEditorSupport)findCloneableOpenSupport();
            support.saveDocument();
        }
    } // end of MifEnv
}
