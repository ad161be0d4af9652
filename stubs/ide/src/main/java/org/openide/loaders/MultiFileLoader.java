// Stand-in of the IDE host's API: a loader whose data objects have a primary file and secondary files.
package org.openide.loaders;

import java.io.IOException;
import org.openide.filesystems.FileObject;

public abstract class MultiFileLoader extends DataLoader {

    protected MultiFileLoader(String representationClassName) {
        super(representationClassName);
    }

    protected MultiFileLoader(Class<? extends DataObject> representationClass) {
        super(representationClass);
    }

    /** The primary file of the object the file belongs to, or null if this loader does not take it. */
    protected abstract FileObject findPrimaryFile(FileObject fo);

    protected abstract MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException;

    protected abstract MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile);

    protected abstract MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile);

    @Override
    protected DataObject handleFindDataObject(FileObject fo) throws IOException {
        FileObject primary = findPrimaryFile(fo);
        if (primary == null) {
            return null;
        }
        DataObject existing = DataObject.registered(primary);
        MultiDataObject obj;
        if (existing instanceof MultiDataObject && existing.getLoader() == this) {
            obj = (MultiDataObject) existing;
        } else if (existing != null) {
            return null;
        } else {
            obj = createMultiObject(primary);
        }
        if (fo != primary) {
            obj.addSecondaryEntry(createSecondaryEntry(obj, fo));
        }
        return obj;
    }
}
