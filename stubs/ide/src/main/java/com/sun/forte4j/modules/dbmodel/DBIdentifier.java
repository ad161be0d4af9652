// Stand-in of the IDE's database-schema model: the name of a schema, table or column; a schema's full name is its path ("db/orders"), its name the last part.
package com.sun.forte4j.modules.dbmodel;

public final class DBIdentifier {
    private final String fullName;

    private DBIdentifier(String fullName) {
        this.fullName = fullName;
    }

    public static DBIdentifier create(String fullName) {
        return new DBIdentifier(fullName);
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return fullName.substring(fullName.lastIndexOf('/') + 1);
    }

    public boolean equals(Object o) {
        return o instanceof DBIdentifier && fullName.equals(((DBIdentifier) o).fullName);
    }

    public int hashCode() {
        return fullName.hashCode();
    }

    public String toString() {
        return fullName;
    }
}
