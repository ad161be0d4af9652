// Stand-in of the IDE host's API: the mounted file systems and the default (system) file system, which
// joins the layers (OpenIDE-Module-Layer) that the modules' manifests on the class path name.
package org.openide.filesystems;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Repository implements java.io.Serializable {

    private static Repository defaultRepository;

    private final FileSystem system;
    private final List<FileSystem> fileSystems = new ArrayList<>();
    private final transient java.util.List<RepositoryListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Hears of file systems added to or removed from the repository. */
    public interface RepositoryListener extends java.util.EventListener {
        void fileSystemAdded(FileSystem fs);

        void fileSystemRemoved(FileSystem fs);
    }

    public Repository(FileSystem def) {
        this.system = def;
        fileSystems.add(def);
    }

    /**
     * This stub always builds its own repository over the class path layers, unlike the IDE's
     * Repository.getDefault, which first looks for a Repository registered in the default Lookup.
     */
    public static synchronized Repository getDefault() {
        if (defaultRepository == null) {
            defaultRepository = new Repository(new MultiFileSystem(layers().toArray(new FileSystem[0])));
        }
        return defaultRepository;
    }

    /** The layer of each module manifest on the class path, in class path order. */
    private static List<FileSystem> layers() {
        List<FileSystem> r = new ArrayList<>();
        try {
            for (Enumeration<URL> en = XMLFileSystem.loader().getResources("META-INF/MANIFEST.MF"); en.hasMoreElements();) {
                URL manifest = en.nextElement();
                String layer;
                try (InputStream in = manifest.openStream()) {
                    layer = new Manifest(in).getMainAttributes().getValue("OpenIDE-Module-Layer");
                }
                if (layer != null) {
                    try {
                        r.add(new XMLFileSystem(new URL(manifest, "../" + layer)));
                    } catch (org.xml.sax.SAXException e) {
                        Logger.getLogger(Repository.class.getName()).log(Level.WARNING, "Layer " + layer + " of " + manifest, e);
                    }
                }
            }
        } catch (IOException e) {
            Logger.getLogger(Repository.class.getName()).log(Level.WARNING, null, e);
        }
        return r;
    }

    public final FileSystem getDefaultFileSystem() {
        return system;
    }

    public final void addFileSystem(FileSystem fs) {
        synchronized (fileSystems) {
            if (fileSystems.contains(fs)) {
                return;
            }
            fileSystems.add(fs);
        }
        fs.addNotify();
        for (RepositoryListener l : listeners) {
            l.fileSystemAdded(fs);
        }
    }

    public final void removeFileSystem(FileSystem fs) {
        synchronized (fileSystems) {
            if (!fileSystems.remove(fs)) {
                return;
            }
        }
        fs.removeNotify();
        for (RepositoryListener l : listeners) {
            l.fileSystemRemoved(fs);
        }
    }

    public final Enumeration<? extends FileSystem> getFileSystems() {
        return fileSystems();
    }

    public final Enumeration<? extends FileSystem> fileSystems() {
        synchronized (fileSystems) {
            return Collections.enumeration(new ArrayList<>(fileSystems));
        }
    }

    /** The resource of that path in the first file system that holds it. */
    public final FileObject findResource(String name) {
        for (FileSystem fs : Collections.list(fileSystems())) {
            FileObject fo = fs.findResource(name);
            if (fo != null) {
                return fo;
            }
        }
        return null;
    }

    public final FileSystem findFileSystem(String systemName) {
        for (FileSystem fs : Collections.list(fileSystems())) {
            if (fs.getSystemName().equals(systemName)) {
                return fs;
            }
        }
        return null;
    }

    public final FileObject find(String aPackage, String name, String ext) {
        for (FileSystem fs : Collections.list(fileSystems())) {
            FileObject fo = fs.find(aPackage, name, ext);
            if (fo != null) {
                return fo;
            }
        }
        return null;
    }

    public final void addRepositoryListener(RepositoryListener l) {
        listeners.add(l);
    }

    public final void removeRepositoryListener(RepositoryListener l) {
        listeners.remove(l);
    }
}
