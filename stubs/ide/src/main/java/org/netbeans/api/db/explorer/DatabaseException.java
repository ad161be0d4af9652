// Stand-in of the IDE host's API: a database explorer operation failed.
package org.netbeans.api.db.explorer;

public final class DatabaseException extends Exception {

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
