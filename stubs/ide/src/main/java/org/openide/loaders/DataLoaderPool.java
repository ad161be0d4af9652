// Stand-in of the IDE host's API: the loaders, in the order they are asked: the modules' loaders from the
// default lookup, then the system's loaders of shadows, instances, folders, and any other file.
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.SharedClassObject;

public abstract class DataLoaderPool implements java.io.Serializable {

    private static DataLoaderPool fallback;

    private final transient List<OperationListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    protected DataLoaderPool() {
    }

    public static synchronized DataLoaderPool getDefault() {
        DataLoaderPool p = Lookup.getDefault().lookup(DataLoaderPool.class);
        if (p == null) {
            if (fallback == null) {
                fallback = new Default();
            }
            p = fallback;
        }
        return p;
    }

    List<DataLoader> loaders() {
        List<DataLoader> r = new ArrayList<>(Lookup.getDefault().lookupAll(DataLoader.class));
        r.add(SharedClassObject.findObject(ShadowLoader.class, true));
        r.add(SharedClassObject.findObject(InstanceLoader.class, true));
        r.add(SharedClassObject.findObject(XMLLoader.class, true));
        r.add(SharedClassObject.findObject(FolderLoader.class, true));
        r.add(SharedClassObject.findObject(DefaultLoader.class, true));
        return r;
    }

    public final Enumeration<DataLoader> allLoaders() {
        return Collections.enumeration(loaders());
    }

    public final void addOperationListener(OperationListener l) {
        listeners.add(l);
    }

    public final void removeOperationListener(OperationListener l) {
        listeners.remove(l);
    }

    void fire(int op, OperationEvent ev) {
        for (OperationListener l : listeners) {
            switch (op) {
                case OperationEvent.COPY:
                    l.operationCopy((OperationEvent.Copy) ev);
                    break;
                case OperationEvent.MOVE:
                    l.operationMove(ev);
                    break;
                case OperationEvent.DELETE:
                    l.operationDelete(ev);
                    break;
                case OperationEvent.RENAME:
                    l.operationRename(ev);
                    break;
                case OperationEvent.TEMPL:
                    l.operationCreateFromTemplate((OperationEvent.Copy) ev);
                    break;
                default:
                    l.operationPostCreate(ev);
                    break;
            }
        }
    }

    /**
     * A loader that gives each file of a MIME type a data object of a class, made by its
     * (FileObject, MultiFileLoader) constructor; a layer's .instance file names it with
     * instanceCreate methodvalue "org.openide.loaders.DataLoaderPool.factory" and the attributes
     * dataObjectClass and mimeType.
     */
    static DataLoader factory(FileObject instanceFile) {
        return new FactoryLoader((String) instanceFile.getAttribute("dataObjectClass"), (String) instanceFile.getAttribute("mimeType"));
    }

    private static final class FactoryLoader extends MultiFileLoader {
        private final String mimeType;

        FactoryLoader(String dataObjectClass, String mimeType) {
            super(dataObjectClass);
            this.mimeType = mimeType;
        }

        @Override
        protected FileObject findPrimaryFile(FileObject fo) {
            return !fo.isFolder() && mimeType.equals(fo.getMIMEType()) ? fo : null;
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
            try {
                Class<?> c = Class.forName(getRepresentationClassName(), true, Thread.currentThread().getContextClassLoader());
                return (MultiDataObject) c.getConstructor(FileObject.class, MultiFileLoader.class).newInstance(primaryFile, this);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }

        @Override
        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
            return new FileEntry(obj, primaryFile);
        }

        @Override
        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
            throw new UnsupportedOperationException();
        }
    }

    /** The pool that the default lookup holds (META-INF/services). */
    public static final class Default extends DataLoaderPool {
        public Default() {
        }
    }

    /** A system loader of one file a data object. */
    private abstract static class SystemLoader extends MultiFileLoader {
        SystemLoader(Class<? extends DataObject> representationClass) {
            super(representationClass);
        }

        @Override
        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
            return new FileEntry(obj, primaryFile);
        }

        @Override
        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
            throw new UnsupportedOperationException();
        }
    }

    /** Folders become DataFolders. */
    protected static final class FolderLoader extends SystemLoader {
        public FolderLoader() {
            super(DataFolder.class);
        }

        @Override
        protected FileObject findPrimaryFile(FileObject fo) {
            return fo.isFolder() ? fo : null;
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new DataFolder(primaryFile, this);
        }
    }

    /** .instance files become InstanceDataObjects. */
    static final class InstanceLoader extends UniFileLoader {
        InstanceLoader() {
            super(InstanceDataObject.class);
            getExtensions().addExtension("instance");
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new InstanceDataObject(primaryFile, this);
        }
    }

    /** .xml documents of a registered type (see XMLDataObject) become XMLDataObjects. */
    static final class XMLLoader extends UniFileLoader {
        XMLLoader() {
            super(XMLDataObject.class);
            getExtensions().addExtension("xml");
        }

        @Override
        protected FileObject findPrimaryFile(FileObject fo) {
            FileObject f = super.findPrimaryFile(fo);
            return f != null && XMLDataObject.lookupOf(f) != null ? f : null;
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new XMLDataObject(primaryFile, this);
        }
    }

    /** .shadow files become DataShadows of the file they name. */
    static final class ShadowLoader extends UniFileLoader {
        ShadowLoader() {
            super(DataShadow.class);
            getExtensions().addExtension("shadow");
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws IOException {
            return new DataShadow(primaryFile, this);
        }
    }

    /** Any other file becomes a plain data object. */
    static final class DefaultLoader extends SystemLoader {
        DefaultLoader() {
            super(MultiDataObject.class);
        }

        @Override
        protected FileObject findPrimaryFile(FileObject fo) {
            return fo.isFolder() ? null : fo;
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            // Here any file no other loader takes becomes a plain MultiDataObject, while the IDE's
            // default loader makes a DefaultDataObject of it.
            return new MultiDataObject(primaryFile, this);
        }
    }
}
