// Stand-in of the IDE host's API: a JDBC driver the database explorer knows: its name and driver class.
package org.netbeans.api.db.explorer;

import org.openide.filesystems.FileObject;

public final class JDBCDriver {

    final FileObject file;
    private final String name;
    private final String clazz;

    JDBCDriver(FileObject file, String name, String clazz) {
        this.file = file;
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return clazz;
    }
}
