// Stand-in of the IDE host's API: a data object of that file exists already.
package org.openide.loaders;

public class DataObjectExistsException extends java.io.IOException {

    private final transient DataObject obj;

    public DataObjectExistsException(DataObject obj) {
        super(obj.getPrimaryFile().getPath());
        this.obj = obj;
    }

    public DataObject getDataObject() {
        return obj;
    }
}
