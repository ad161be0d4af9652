// Stand-in of the IDE host's API (native tools): the kind of a storage, named by an id such as "db:sql".
package org.netbeans.modules.dlight.spi.storage;

public final class DataStorageType {

    private final String id;

    DataStorageType(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataStorageType && id.equals(((DataStorageType) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }

    /** The factory's way in: types are made only through DataStorageTypeFactory. */
    public static DataStorageType create(String id) {
        return new DataStorageType(id);
    }
}
