// Stand-in of the IDE host's API (native tools): Item, a file of a make project with its settings per configuration.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.io.File;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class Item {
    String path;
    Folder folder;
    private final java.util.Map<Object, ItemConfiguration> configurations = new java.util.HashMap<>();
    public Item() { }
    public Item(String path) { this.path = path; }
    /** The C compiler for C sources, the C++ compiler for C++ sources, else the custom tool. */
    public org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind getDefaultTool() {
        FileObject fo = getFileObject();
        String mime = fo == null ? null : FileUtil.getMIMEType(fo);
        return "text/x-c".equals(mime) ? PredefinedToolKind.CCompiler // NOI18N
                : "text/x-c++".equals(mime) ? PredefinedToolKind.CCCompiler : PredefinedToolKind.CustomTool; // NOI18N
    }
    /** The file at the item's path, taken from the project folder when relative; null when there is none. */
    public FileObject getFileObject() {
        if (path == null) {
            return null;
        }
        MakeConfigurationDescriptor d = folder == null ? null : folder.getConfigurationDescriptor();
        File f = new File(path);
        return FileUtil.toFileObject(f.isAbsolute() || d == null ? f : new File(d.getBaseDir(), path));
    }
    public Folder getFolder() { return folder; }
    public ItemConfiguration getItemConfiguration(Object configuration) { return configurations.computeIfAbsent(configuration, c -> new ItemConfiguration(getDefaultTool())); }
    public org.netbeans.modules.cnd.api.project.NativeFileItem.Language getLanguage() { return null; }
    public org.netbeans.modules.cnd.api.project.NativeFileItem.LanguageFlavor getLanguageFlavor() { return null; }
    public Object getMIMEType() { return null; }
    public String getName() { return null; }
    public String getPath(boolean norm) { return path; }
    public java.util.Collection<? extends org.netbeans.modules.cnd.utils.FSPath> getSystemIncludeHeaders() { return null; }
    // No compiler of the host adds paths or macros of its own to an item here.
    public java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getSystemIncludePaths() { return new java.util.ArrayList<>(); }
    public java.util.List<String> getSystemMacroDefinitions() { return new java.util.ArrayList<>(); }
    public java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getUserIncludePaths() { return new java.util.ArrayList<>(); }
    public java.util.List<String> getUserMacroDefinitions() { return new java.util.ArrayList<>(); }
    public boolean hasHeaderOrSourceExtension(boolean a0, boolean a1) { return false; }
    public static class ItemFactory {
        private static final Item.ItemFactory INSTANCE = new Item.ItemFactory();
        public Item createInBaseDir(Object baseDir, String path) { return new Item(path); }
        public static Item.ItemFactory getDefault() { return INSTANCE; }
    }
}
