package com.sun.tools.tuxedo.sf.view.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfDataEditorSupport;
import com.sun.tools.tuxedo.sf.view.loaders.ViewDataObject;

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
import org.openide.util.NbBundle;

/**
 * Provide the support for the multiview editor.
 */
public class ViewEditorSupport
extends SfDataEditorSupport
implements OpenCookie, EditCookie, EditorCookie, Serializable
{
    /**
     * Changing this value makes serialized instances with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1344365859601143247L;

    
    /**
     * Descriptions of the individual editors.
     */
    private final MultiViewDescription[] descriptions = {
        new ViewTextDescription(this),
        new ViewVisualDescription(this),
    };
    
    
    /**
     * Create a new view editor support.
     * @param   dao
     *          the data object for which the editor is to be opened.
     */
    private ViewEditorSupport(ViewDataObject dao){
        // The environment is built from the same data object. It supplies the file, the lock and
        // the save cookie for this support.
        super(dao, new ViewEnv(dao));
    }

    public static ViewEditorSupport create(ViewDataObject dao) {
        return new ViewEditorSupport(dao);
    }

    /**
     * This method returns the index of the text editor
     * in the multiview.
     * 
     * @return  the index of the text editor.
     */
    @Override
    protected int getTextEditorIndex() {
        // This must match the position of ViewTextDescription in descriptions.
        return 0;
    }

    /**
     * This method returns the index of the visual editor
     * in the multiview.
     * 
     * @return  the index of the visual editor.
     */
     @Override
    protected int getVisualEditorIndex() {
        // This must match the position of ViewVisualDescription in descriptions, which createPane
        // opens first.
        return 1;
    }

    /**
     * This method returns the environment of the multiview
     * support.
     * 
     * @return  the environment of the multiview support.
     */
    private ViewEnv getEnv() {
        // The cast holds because the constructor always passes a ViewEnv to the superclass.
        return (ViewEnv)env;
    }

    /**
     * This method returns the data object associated with
     * the multiview support
     * 
     * @return  the data object of the multiview support.
     */
    public ViewDataObject getViewDataObject() {
        return (ViewDataObject)getDataObject();
    }

    /**
     * This method is called when the document has been modified.
     * Save and close operation need to be enabled when the content
     * has been modified.
     * 
     * @return  {@code true} if the notification was performed
     *          successfully.
     */
    @Override
    protected boolean notifyModified() {
        // The save cookie is registered only when the superclass accepted the modification. A
        // rejected modification leaves Save unavailable.
        boolean retValue = super.notifyModified();
        if (retValue){
            ViewDataObject dao = getViewDataObject();
            // The environment itself is the SaveCookie, so this same instance is later removed by
            // notifyUnmodified.
            dao.addSaveCookie(getEnv());
        }
        return retValue;
    }

    /**
     * This method is called when the document has been saved.
     * Save and close operation need to be disabled when the content
     * has been saved.
     */
    @Override
    protected void notifyUnmodified() {
        super.notifyUnmodified();
        ViewDataObject dao = getViewDataObject();
        // This removes the ViewEnv instance that notifyModified added, so the data object stops
        // offering Save.
        dao.removeSaveCookie(getEnv());
    }

    /**
     * This method creates a new multiview with multiple descriptions
     * for this editor support.
     * 
     * @return  a new multiview pane for this support object
     */
    @Override
    @NbBundle.Messages({
        "TextViewDisplayName=Source",
        "VisualViewDisplayName=Multiview",
        "MSG_ViewError=Invalid WebLogic View File\n",
        "TTL_ViewParsing=View Parsing"})
    protected CloneableEditorSupport.Pane createPane() {
        // descriptions[1], the visual editor, is the element shown when the pane first opens.
        CloneableEditorSupport.Pane pane = (CloneableEditorSupport.Pane)MultiViewFactory.createCloneableMultiView(
            descriptions, descriptions[1], new CloseHandler(getViewDataObject()));
        ImageIcon icon = SfIcons.getViewIcon();
        pane.getComponent().setIcon(icon.getImage());
        return pane;
    }

    /**
     * Handle all aspects related to closing of this view editor.
     */
    private static class CloseHandler
    implements CloseOperationHandler
    {
        private ViewDataObject dao;

        /**
         * Default constructor is explicitly hidden.
         */
        private CloseHandler() {
            // cannot be called
        }

        /**
         * Create a new close handler for the specified data object.
         * @param   dao
         *          the data object that is closed.
         */
        public CloseHandler(ViewDataObject dao){
            this.dao = dao;
        }

        /**
         * Resolve a pending close operation. It is called
         * when all editors concerned agree on the close.
         * 
         * @param   elements
         *          the editors concerned.
         */
        @Override
        public boolean resolveCloseOperation(CloseOperationState[] elements) {
            ViewEditorSupport support = dao.getSupport();
            // When the data object has no support, closing is always allowed. Otherwise canClose
            // of the support decides, and that covers unsaved changes.
            return support != null ? support.canClose() : true;
        }
    }

    /**
     * Hooks into the save operation from the environment of this data object.
     */
    private static final class ViewEnv
    extends DataEditorSupport.Env
    implements SaveCookie
    {
        /**
         * Default constructor of the view environment.
         */
        public ViewEnv(ViewDataObject dao){
            super(dao);
        }

        @Override
        protected FileObject getFile() {
            return super.getDataObject().getPrimaryFile();
        }

        @Override
        protected FileLock takeLock() throws IOException {
            // The lock is taken on the primary entry, whose file is the one getFile returns.
            return ((ViewDataObject)super.getDataObject()).getPrimaryEntry().takeLock();
        }

        @Override
        public void save() throws IOException {
            // A save through the cookie is passed to the open support of this environment, which
            // writes the document.
            ViewEditorSupport support = (ViewEditorSupport)findCloneableOpenSupport();
            support.saveDocument();
        }
    }

    @Override
    protected boolean asynchronousOpen(){
        // Opening runs synchronously, so the editor exists by the time open returns.
        return false;
    }
}
