// Stand-in of the IDE host's API: the user cancelled an operation.
package org.openide.util;

import java.io.IOException;

public final class UserCancelException extends IOException {
    public UserCancelException() {
    }

    public UserCancelException(String msg) {
        super(msg);
    }
}
