// Stand-in of the IDE's database-schema model: the data object of a .dbschema file, made by its loader (registered in the default lookup).
package com.sun.forte4j.modules.dbmodel.jdbcimpl;

import com.sun.forte4j.modules.dbmodel.SchemaElement;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.UniFileLoader;

public class DBschemaDataObject extends MultiDataObject {

    public DBschemaDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    /** The schema the file holds, by the file's path without the extension. */
    public SchemaElement getSchema() {
        FileObject fo = getPrimaryFile();
        String path = fo.getPath();
        return SchemaElement.read(path.substring(0, path.length() - fo.getExt().length() - 1), fo);
    }

    public static final class Loader extends UniFileLoader {

        public Loader() {
            super(DBschemaDataObject.class);
            getExtensions().addExtension("dbschema"); // NOI18N
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new DBschemaDataObject(primaryFile, this);
        }
    }
}
