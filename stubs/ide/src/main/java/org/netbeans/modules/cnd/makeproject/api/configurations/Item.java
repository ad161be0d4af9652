// Stand-in of the IDE host's API (native tools): Item as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Item {
    public Item() { }
    public Item(String a0) { }
    public static Object ItemFactory;
    public Object getDefaultTool() { return null; }
    public org.openide.filesystems.FileObject getFileObject() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.Folder getFolder() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.ItemConfiguration getItemConfiguration(Object a0) { return null; }
    public Object getLanguage() { return null; }
    public Object getLanguageFlavor() { return null; }
    public Object getMIMEType() { return null; }
    public boolean getName() { return false; }
    public String getPath(boolean a0) { return null; }
    public Object getSystemIncludeHeaders() { return null; }
    public Object getSystemIncludePaths() { return null; }
    public Object getSystemMacroDefinitions() { return null; }
    public Object getUserIncludePaths() { return null; }
    public Object getUserMacroDefinitions() { return null; }
    public boolean hasHeaderOrSourceExtension(boolean a0, boolean a1) { return false; }
}
