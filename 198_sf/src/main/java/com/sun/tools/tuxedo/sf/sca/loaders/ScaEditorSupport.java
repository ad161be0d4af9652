/*
 * Editor support for ScaDataObject built on SfDataEditorSupport, with a private environment bound
 * to the primary file. It reports the text editor at index 0 and the visual editor at index 1, and
 * the environment also serves as the save cookie.
 */
package com.sun.tools.tuxedo.sf.sca.loaders;

import com.sun.tools.tuxedo.sf.common.SfDataEditorSupport;

import java.io.IOException;
import java.io.Serializable;

import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;

/**
 * ScaEditorSupport is an {@link org.openide.cookies.EditorCookie editor support}
 * for {@link ScaDataObject}.
 */
public class ScaEditorSupport extends SfDataEditorSupport
        implements OpenCookie, EditCookie, EditorCookie, Serializable {

    public ScaEditorSupport(ScaDataObject dao) {
        super(dao, new ScaEnv(dao));
    }

    public static ScaEditorSupport create(ScaDataObject dao) {
        return new ScaEditorSupport(dao);
    }

    @Override
    protected int getTextEditorIndex() {
        return 0;
    }

    @Override
    protected int getVisualEditorIndex() {
        return 1;
    }

    private static final class ScaEnv extends DataEditorSupport.Env
            implements SaveCookie {

        public ScaEnv(ScaDataObject dao) {
            super(dao);
        }

        @Override
        protected FileObject getFile() {
            return super.getDataObject().getPrimaryFile();
        }

        @Override
        protected FileLock takeLock() throws IOException {
            // Locks through the data object's primary entry rather than the file directly.
            return ((ScaDataObject)super.getDataObject()).getPrimaryEntry().takeLock();
        }

        @Override
        public void save() throws IOException {
            // The cast holds because ScaEnv is private and only created in the ScaEditorSupport
            // constructor, so the support found is that instance; saving is delegated to
            // saveDocument.
            ScaEditorSupport support = (ScaEditorSupport) this.findCloneableOpenSupport();
            support.saveDocument();
        }
    }
}
