// Stand-in of the IDE host's API (native tools): CsmFile as its callers use it.
package org.netbeans.modules.cnd.api.model;

import java.util.Collection;

/**
 * FileType here has only UNDEFINED_FILE; the IDE's enum also names source and header kinds.
 */
public interface CsmFile extends CsmNamedElement, CsmScope {
    CsmProject getProject();
    CharSequence getAbsolutePath();
    Collection<CsmOffsetableDeclaration> getDeclarations();
    Collection<CsmErrorDirective> getErrors();
    org.openide.filesystems.FileObject getFileObject();
    FileType getFileType();
    Collection<CsmInclude> getIncludes();
    Collection<CsmMacro> getMacros();
    CharSequence getText();
    CharSequence getText(int start, int end);
    boolean isParsed();
    boolean isHeaderFile();
    boolean isSourceFile();
    void scheduleParsing(boolean wait) throws InterruptedException;
    Collection<CsmScopeElement> getScopeElements();
    boolean isValid();
    public enum FileType {
        UNDEFINED_FILE
    }
}
