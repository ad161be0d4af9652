// Stand-in of the IDE host's API: the file extensions (and MIME types) a loader recognizes.
package org.openide.loaders;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import org.openide.filesystems.FileObject;

public class ExtensionList implements Cloneable, java.io.Serializable {

    /**
     * Both sets compare names exactly on every OS, so "TXT" and "txt" are different extensions
     * here, while the IDE's list ignores case on Windows.
     */
    private Set<String> extensions = new TreeSet<>();
    private Set<String> mimeTypes = new TreeSet<>();

    public synchronized void addExtension(String ext) {
        extensions.add(ext);
    }

    public synchronized void removeExtension(String ext) {
        extensions.remove(ext);
    }

    public synchronized void addMimeType(String mime) {
        mimeTypes.add(mime);
    }

    public synchronized boolean isRegistered(String s) {
        int dot = s.lastIndexOf('.');
        return extensions.contains(dot < 0 ? "" : s.substring(dot + 1));
    }

    public synchronized boolean isRegistered(FileObject fo) {
        return extensions.contains(fo.getExt()) || (!mimeTypes.isEmpty() && mimeTypes.contains(fo.getMIMEType()));
    }

    public synchronized Enumeration<String> extensions() {
        return Collections.enumeration(new TreeSet<>(extensions));
    }

    @Override
    public synchronized Object clone() {
        try {
            ExtensionList l = (ExtensionList) super.clone();
            l.extensions = new TreeSet<>(extensions);
            l.mimeTypes = new TreeSet<>(mimeTypes);
            return l;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
