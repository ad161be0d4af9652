/*
 * A minimal code-model file backed only by a FileObject. Path, name and validity are read from the
 * FileObject on each call. The project is resolved once, at construction, through
 * TuxSrcUtil.findCsmProject. Every content query answers empty: no declarations, errors, includes,
 * macros or scope elements, and empty text for the whole file or any range.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.util.Collection;
import java.util.Collections;

import org.netbeans.modules.cnd.api.model.CsmErrorDirective;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmMacro;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.CsmScopeElement;
import org.openide.filesystems.FileObject;

public class FakeCsmFile implements CsmFile {
    
    private final FileObject fileObject;
    private final CsmProject csmProject;
    
    /**
     * The file object must be non-null, because getAbsolutePath, getName and isValid dereference
     * it.
     */
    public FakeCsmFile(FileObject filObject) {
        this.fileObject = filObject;
        this.csmProject = TuxSrcUtil.findCsmProject(fileObject);
    }

    @Override
    public CsmProject getProject() {
        return csmProject;
    }

    @Override
    public CharSequence getAbsolutePath() {
        return fileObject.getPath();
    }

    @Override
    public Collection<CsmOffsetableDeclaration> getDeclarations() {
        return Collections.emptyList();
    }

    @Override
    public Collection<CsmErrorDirective> getErrors() {
        return Collections.emptyList();
    }

    @Override
    public FileObject getFileObject() {
        return fileObject;
    }

    /**
     * Together with isHeaderFile returning true and isSourceFile returning false, the file
     * presents as a header of undefined type.
     */
    @Override
    public FileType getFileType() {
        return FileType.UNDEFINED_FILE;
    }

    @Override
    public Collection<CsmInclude> getIncludes() {
        return Collections.emptyList();
    }

    @Override
    public Collection<CsmMacro> getMacros() {
        return Collections.emptyList();
    }

    @Override
    public CharSequence getText() {
        return "";
    }

    /**
     * Ignores start and end and checks no range, so any offsets yield the empty string.
     */
    @Override
    public CharSequence getText(int start, int end) {
        return "";
    }
    
    /**
     * Always true, and scheduleParsing below returns at once without doing any work, so a call
     * with wait set never blocks.
     */
    @Override
    public boolean isParsed() {
        return true;
    }

    @Override
    public boolean isHeaderFile() {
        return true;
    }

    @Override
    public boolean isSourceFile() {
        return false;
    }

    @Override
    public void scheduleParsing(boolean wait) throws InterruptedException {
    }

    @Override
    public CharSequence getName() {
        return fileObject.getNameExt();
    }

    @Override
    public Collection<CsmScopeElement> getScopeElements() {
        return Collections.emptyList();
    }

    @Override
    public boolean isValid() {
        return fileObject.isValid();
    }

}
