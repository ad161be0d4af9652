// Stand-in of the IDE host's API: helpers over FileObjects; files of the disk are FileObjects of one
// LocalFileSystem rooted at the disk's root, except that a web module (a folder holding WEB-INF/web.xml)
// is a file system of its own, rooted at its folder, as the host mounts one.
package org.openide.filesystems;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import org.openide.util.Lookup;

public final class FileUtil {

    private static LocalFileSystem disk;
    private static final Map<File, FileObject> ARCHIVES = new HashMap<>();
    private static final Map<File, LocalFileSystem> WEB_MODULES = new HashMap<>();
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] known = {"xml", "text/xml", "java", "text/x-java", "txt", "text/plain", "html", "text/html",
            "htm", "text/html", "properties", "text/x-properties", "jar", "application/x-java-archive",
            "zip", "application/zip", "class", "application/x-class-file", "c", "text/x-c", "cc", "text/x-c++",
            "cpp", "text/x-c++", "h", "text/x-h", "mf", "text/x-manifest", "sh", "text/sh", "gif", "image/gif",
            "png", "image/png", "jpg", "image/jpeg"};
        for (int i = 0; i < known.length; i += 2) {
            MIME_TYPES.put(known[i], known[i + 1]);
        }
    }

    private FileUtil() {
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0;) {
            os.write(buf, 0, n);
        }
    }

    public static FileObject copyFile(FileObject source, FileObject destFolder, String newName, String newExt)
            throws IOException {
        FileObject dest = destFolder.createData(newName, newExt);
        try (InputStream in = source.getInputStream(); OutputStream out = dest.getOutputStream()) {
            copy(in, out);
        }
        for (java.util.Enumeration<String> en = source.getAttributes(); en.hasMoreElements();) {
            String a = en.nextElement();
            dest.setAttribute(a, source.getAttribute(a));
        }
        return dest;
    }

    public static FileObject copyFile(FileObject source, FileObject destFolder, String newName) throws IOException {
        return copyFile(source, destFolder, newName, source.getExt());
    }

    /** Moves the file into the folder under a new name, keeping its extension. */
    public static FileObject moveFile(FileObject source, FileObject destFolder, String newName) throws IOException {
        // The file is moved by copying its content and attributes and then deleting the source, so
        // listeners see a data-created event and a deleted event; the host's moveFile instead
        // calls FileObject.move under a lock of the source.
        FileObject dest = copyFile(source, destFolder, newName);
        source.delete();
        return dest;
    }

    /** Creates the folders of a path ("a/b/c") below the folder, as far as they are missing. */
    public static FileObject createFolder(FileObject folder, String name) throws IOException {
        FileObject f = folder;
        for (String part : name.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            FileObject c = f.getFileObject(part);
            if (c == null) {
                c = f.createFolder(part);
            } else if (!c.isFolder()) {
                throw new IOException(c.getPath() + " is not a folder");
            }
            f = c;
        }
        return f;
    }

    public static FileObject createFolder(File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return toFileObject(folder);
    }

    /** Creates the file of a path ("a/b/c.txt") below the folder with its missing folders. */
    public static FileObject createData(FileObject folder, String name) throws IOException {
        int slash = name.lastIndexOf('/');
        FileObject parent = slash < 0 ? folder : createFolder(folder, name.substring(0, slash));
        String nameExt = name.substring(slash + 1);
        FileObject f = parent.getFileObject(nameExt);
        return f != null ? f : parent.createData(nameExt);
    }

    public static FileSystem createMemoryFileSystem() {
        return new MultiFileSystem();
    }

    public static FileObject findBrother(FileObject fo, String ext) {
        FileObject parent = fo.getParent();
        return parent == null ? null : parent.getFileObject(fo.getName(), ext);
    }

    public static String findFreeFileName(FileObject folder, String name, String ext) {
        if (folder.getFileObject(name, ext) == null) {
            return name;
        }
        for (int i = 1;; i++) {
            if (folder.getFileObject(name + "_" + i, ext) == null) {
                return name + "_" + i;
            }
        }
    }

    public static String findFreeFolderName(FileObject folder, String name) {
        return findFreeFileName(folder, name, null);
    }

    public static boolean isParentOf(FileObject folder, FileObject fo) {
        for (FileObject p = fo.getParent(); p != null; p = p.getParent()) {
            if (p.equals(folder)) {
                return true;
            }
        }
        return false;
    }

    public static FileObject getConfigRoot() {
        return Repository.getDefault().getDefaultFileSystem().getRoot();
    }

    public static FileObject getConfigFile(String path) {
        return Repository.getDefault().getDefaultFileSystem().findResource(path);
    }

    public static String getFileDisplayName(FileObject fo) {
        File f = toFile(fo);
        if (f != null) {
            return f.getPath();
        }
        try {
            return fo.getFileSystem().getDisplayName() + "/" + fo.getPath();
        } catch (FileStateInvalidException e) {
            return fo.getPath();
        }
    }

    public static String getMIMEType(FileObject fo) {
        String type = getMIMEType(fo, (String[]) null);
        return type == null ? "content/unknown" : type;
    }

    /** The type that a registered MIMEResolver or the extension gives, if it is one of those asked for. */
    public static String getMIMEType(FileObject fo, String... withinMIMETypes) {
        String type = null;
        for (MIMEResolver r : Lookup.getDefault().lookupAll(MIMEResolver.class)) {
            type = r.findMIMEType(fo);
            if (type != null) {
                break;
            }
        }
        if (type == null) {
            type = declaredMIMEType(fo);
        }
        if (type == null) {
            type = MIME_TYPES.get(fo.getExt().toLowerCase(java.util.Locale.ENGLISH));
        }
        if (type == null || withinMIMETypes == null || java.util.Arrays.asList(withinMIMETypes).contains(type)) {
            return type;
        }
        return null;
    }

    /**
     * The type that the layers' declarative resolvers (Services/MIMEResolver/*.xml) give the file: the
     * first &lt;file&gt; whose &lt;ext name&gt;s (any of them) and &lt;name name&gt;s (any, the name without
     * extension) match names its &lt;resolver mime&gt;.
     */
    private static String declaredMIMEType(FileObject fo) {
        FileObject folder = fo.isFolder() ? null : getConfigFile("Services/MIMEResolver");
        if (folder == null) {
            return null;
        }
        for (FileObject xml : folder.getChildren()) {
            if (!"xml".equals(xml.getExt())) {
                continue;
            }
            try (InputStream in = xml.getInputStream()) {
                org.w3c.dom.NodeList files = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(in).getElementsByTagName("file");
                for (int i = 0; i < files.getLength(); i++) {
                    org.w3c.dom.Element file = (org.w3c.dom.Element) files.item(i);
                    org.w3c.dom.NodeList resolver = file.getElementsByTagName("resolver");
                    // Only the ext and name elements of a file entry are weighed. Other conditions
                    // that the host's declarative resolvers test, such as magic bytes, are ignored
                    // here, so such an entry matches on its ext and name alone.
                    if (resolver.getLength() > 0 && declared(file, "ext", fo.getExt()) && declared(file, "name", fo.getName())) {
                        return ((org.w3c.dom.Element) resolver.item(0)).getAttribute("mime");
                    }
                }
            } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
                java.util.logging.Logger.getLogger(FileUtil.class.getName()).log(java.util.logging.Level.WARNING, xml.getPath(), e);
            }
        }
        return null;
    }

    private static boolean declared(org.w3c.dom.Element file, String tag, String value) {
        org.w3c.dom.NodeList list = file.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            if (((org.w3c.dom.Element) list.item(i)).getAttribute("name").equals(value)) {
                return true;
            }
        }
        return list.getLength() == 0;
    }

    public static boolean isArchiveFile(FileObject fo) {
        if (fo.isFolder()) {
            return false;
        }
        try (InputStream in = fo.getInputStream()) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized FileObject getArchiveRoot(FileObject fo) {
        File f = toFile(fo);
        if (f == null) {
            return null;
        }
        FileObject root = ARCHIVES.get(f);
        if (root == null) {
            try {
                JarFileSystem fs = new JarFileSystem();
                fs.setJarFile(f);
                root = fs.getRoot();
                ARCHIVES.put(f, root);
            } catch (IOException | java.beans.PropertyVetoException e) {
                return null;
            }
        }
        return root;
    }

    public static File normalizeFile(File file) {
        return file.getAbsoluteFile().toPath().normalize().toFile();
    }

    public static File toFile(FileObject fo) {
        return fo instanceof LocalFileSystem.Impl ? ((LocalFileSystem.Impl) fo).file() : null;
    }

    public static synchronized FileObject toFileObject(File file) {
        File f = normalizeFile(file);
        if (!f.exists()) {
            return null;
        }
        if (disk == null) {
            disk = new LocalFileSystem();
            try {
                disk.setRootDirectory(File.listRoots()[0]);
            } catch (IOException | java.beans.PropertyVetoException e) {
                throw new IllegalStateException(e);
            }
        }
        LocalFileSystem fs = disk;
        for (File m = f; m != null && fs == disk; m = m.getParentFile()) {
            if (new File(m, "WEB-INF/web.xml").isFile()) {
                fs = WEB_MODULES.get(m);
                if (fs == null) {
                    fs = new LocalFileSystem();
                    try {
                        fs.setRootDirectory(m);
                    } catch (IOException | java.beans.PropertyVetoException e) {
                        throw new IllegalStateException(e);
                    }
                    WEB_MODULES.put(m, fs);
                }
            }
        }
        String path = f.getPath().substring(fs.getRootDirectory().getPath().length()).replace(File.separatorChar, '/');
        return fs.find(path.startsWith("/") ? path.substring(1) : path);
    }

    public static FileChangeListener weakFileChangeListener(FileChangeListener l, Object source) {
        return org.openide.util.WeakListeners.create(FileChangeListener.class, l, source);
    }
}
