/*
 * Holds the data a View or FML field rename needs: the file, the old name, and the post-processor
 * that applies or undoes the rename. Subclasses supply the search for the element to rename, and
 * preCheck runs it and caches the result for later reads.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.source.api.TuxedoSourceUtils;

import org.netbeans.modules.cnd.api.model.CsmNamedElement;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.openide.filesystems.FileObject;

public abstract class ViewOrFmlFieldRenameParameters {
    private final FileObject viewOrFmlFileObject;
    private final String oldName;
    private final TuxedoSourceUtils.RenamePostProcessor postProcess;
    private CsmNamedElement csmObjToRename;

    public ViewOrFmlFieldRenameParameters(FileObject viewOrFmlFileObject, String oldName, TuxedoSourceUtils.RenamePostProcessor postProcess) {
        this.viewOrFmlFileObject = viewOrFmlFileObject;
        this.oldName = oldName;
        this.postProcess = postProcess;
    }

    public String getOldName() {
        return oldName;
    }

    public FileObject getViewOrFmlFileObject() {
        return viewOrFmlFileObject;
    }

    public TuxedoSourceUtils.RenamePostProcessor getPostProcess() {
        return postProcess;
    }

    /**
     * Called from preCheck, each time preCheck runs.
     */
    protected abstract CsmNamedElement findCsmObjectToRename();

    public void preCheck() {
        csmObjToRename = findCsmObjectToRename();
    }

    /**
     * Returns null until preCheck has run.
     */
    public CsmObject getCsmObjectToRename () {
        return csmObjToRename;
    }
}
