// Stand-in of the IDE host's API: a loader of one file a data object, recognized by its extension.
package org.openide.loaders;

import org.openide.filesystems.FileObject;

public abstract class UniFileLoader extends MultiFileLoader {

    public static final String PROP_EXTENSIONS = "extensions";

    protected UniFileLoader(String representationClassName) {
        super(representationClassName);
    }

    protected UniFileLoader(Class<? extends DataObject> representationClass) {
        super(representationClass);
    }

    public ExtensionList getExtensions() {
        ExtensionList l = (ExtensionList) getProperty(PROP_EXTENSIONS);
        if (l == null) {
            l = new ExtensionList();
            putProperty(PROP_EXTENSIONS, l, false);
        }
        return l;
    }

    public void setExtensions(ExtensionList ext) {
        putProperty(PROP_EXTENSIONS, ext, true);
    }

    @Override
    protected FileObject findPrimaryFile(FileObject fo) {
        return !fo.isFolder() && getExtensions().isRegistered(fo) ? fo : null;
    }

    @Override
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new FileEntry(obj, primaryFile);
    }

    @Override
    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        throw new UnsupportedOperationException(getClass().getName() + " has no secondary files");
    }
}
