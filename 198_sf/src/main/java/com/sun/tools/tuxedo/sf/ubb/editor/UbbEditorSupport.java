/*
 * Connects a UBB data object to a two-view multiview editor, with the text view at index 0 and the
 * visual view at index 1. It also keeps the data object's save cookie in step with the document's
 * modified state. The inner environment supplies the primary file and its lock, and doubles as the
 * save cookie, whose save delegates back to this support's saveDocument. Closing goes through a
 * handler that asks the data object's current support whether it can close.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfDataEditorSupport;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbIcons;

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

public class UbbEditorSupport extends SfDataEditorSupport implements OpenCookie, EditCookie, EditorCookie, Serializable {
    private static final long serialVersionUID = 1344365859601143247L;
    
    private final MultiViewDescription[] descriptions;

    private UbbEditorSupport(UbbDataObject dao) {
        super(dao, new UbbEnv(dao));
        // The array order must match getTextEditorIndex (0) and getVisualEditorIndex (1).
        this.descriptions = new MultiViewDescription[] {
            new UbbTextViewDescription(this),
            new UbbVisualViewDescription(this),
        };
    }

    public static UbbEditorSupport create(UbbDataObject dao) {
        return new UbbEditorSupport(dao);
    }

    @Override
    protected int getTextEditorIndex() {
        return 0;
    }
    
    @Override
    protected int getVisualEditorIndex() {
        return 1;
    }

    private UbbEnv getEnv() {
        return (UbbEnv)env;
    }

    public UbbDataObject getUbbDataObject() {
        return (UbbDataObject)getDataObject();
    }

    @Override
    public boolean notifyModified() {
        // The environment is registered as the save cookie only when the superclass accepts the
        // modification, which makes saving available.
        boolean retValue = super.notifyModified();
        if (retValue) {
            UbbDataObject    dao = getUbbDataObject();
            dao.addSaveCookie(getEnv());
        }
        return retValue;
    }

    @Override
    protected void notifyUnmodified() {
        // Removing the cookie again keeps saving unavailable once the document is unmodified.
        super.notifyUnmodified();
        UbbDataObject    dao = getUbbDataObject();
        dao.removeSaveCookie(getEnv());
    }

    @Override
    protected CloneableEditorSupport.Pane createPane() {
        // Passing descriptions[1] makes the visual view the one shown first.
        CloneableEditorSupport.Pane    pane = (CloneableEditorSupport.Pane) MultiViewFactory.createCloneableMultiView(
                descriptions, descriptions[1], new CloseHandler(getUbbDataObject()));
        pane.getComponent().setIcon(UbbIcons.getUbbIcon().getImage());
        return pane;
    }

    @Override
    protected boolean asynchronousOpen() {
        // Returning false makes opening happen synchronously on the calling thread.
        return false;
    }

    private static class CloseHandler implements CloseOperationHandler {
        private UbbDataObject dao;

        private CloseHandler() {
        }

        public CloseHandler(UbbDataObject dao) {
            this.dao = dao;
        }

        @Override
        public boolean resolveCloseOperation(CloseOperationState[] elements) {
            UbbEditorSupport support = dao.getSupport();
            // When the data object has no support, closing is allowed without a check.
            return support != null ? support.canClose() : true;
        }
    }

    private static final class UbbEnv extends DataEditorSupport.Env implements SaveCookie {
        public UbbEnv(UbbDataObject dao) {
            super(dao);
        }

        @Override
        protected FileObject getFile() {
            return super.getDataObject().getPrimaryFile();
        }

        @Override
        protected FileLock takeLock() throws IOException {
            // The lock is taken on the primary entry, which is the same primary file that getFile
            // returns.
            return ((UbbDataObject) super.getDataObject()).getPrimaryEntry().takeLock();
        }

        @Override
        public void save() throws IOException {
            // The save goes through the support that owns this environment, cast to
            // UbbEditorSupport.
            UbbEditorSupport support = (UbbEditorSupport)findCloneableOpenSupport();
            support.saveDocument();
        }
    }
}
