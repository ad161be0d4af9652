// Stand-in of the IDE host's API: an operation on a data object, told to the pool's OperationListeners.
package org.openide.loaders;

public class OperationEvent extends java.util.EventObject {

    static final int COPY = 1;
    static final int MOVE = 2;
    static final int DELETE = 3;
    static final int RENAME = 4;
    static final int TEMPL = 6;
    static final int CREATE = 7;

    private final transient DataObject obj;

    OperationEvent(DataObject obj) {
        super(obj);
        this.obj = obj;
    }

    public DataObject getObject() {
        return obj;
    }

    /** A copy or a creation from a template: the original too. */
    public static final class Copy extends OperationEvent {
        private final transient DataObject original;

        Copy(DataObject obj, DataObject original) {
            super(obj);
            this.original = original;
        }

        public DataObject getOriginalDataObject() {
            return original;
        }
    }
}
