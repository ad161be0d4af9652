// Stand-in of the IDE host's API (native tools): MakeProjectCustomizerAdaptor as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui;

public abstract class MakeProjectCustomizerAdaptor {
    public Object[] getLookup(org.openide.filesystems.FileObject projectDir, Object[] base) { return null; }
    public String getCustomizerId() { return null; }
    public String getIconPath() { return null; }
    public String getMakefileWriter() { return null; }
    public boolean isApplicationConfiguration() { return false; }
    public boolean isArchiverConfiguration() { return false; }
    public boolean isCompileConfiguration() { return false; }
    public boolean isDynamicLibraryConfiguration() { return false; }
    public boolean isLibraryConfiguration() { return false; }
    public boolean isLinkerConfiguration() { return false; }
    public boolean isStandardManagedConfiguration() { return false; }
    /** The project's property sheet as this project type shows it; the host's is unchanged. */
    public org.openide.nodes.Sheet getPropertySheet(org.openide.nodes.Sheet sheet) { return sheet; }
    /** The customizer's root node as this project type shows it; the host's is unchanged. */
    public org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode getRootPropertyNode(org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode node) { return node; }
}
