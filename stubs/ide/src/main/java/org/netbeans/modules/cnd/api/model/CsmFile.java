// Stand-in of the IDE host's API (native tools): CsmFile as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmFile extends CsmObject {
    default Object getAbsolutePath() { return null; }
    default java.util.List<CsmOffsetableDeclaration> getDeclarations() { return null; }
    default org.openide.filesystems.FileObject getFileObject() { return null; }
    default CsmInclude getIncludes() { return null; }
    default java.util.List<CsmMacro> getMacros() { return null; }
    default String getName() { return null; }
    default java.util.Collection<CsmFunction> getProject() { return null; }
    default Object getText(int a0, int a1) { return null; }
    default boolean isParsed() { return false; }
    default boolean isValid() { return false; }
    default void scheduleParsing(boolean a0) {  }
}
