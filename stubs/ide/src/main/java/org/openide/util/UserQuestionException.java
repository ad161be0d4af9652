// Stand-in of the IDE host's API: an operation that may go on once the user confirms.
package org.openide.util;

import java.io.IOException;

public abstract class UserQuestionException extends IOException {
    public UserQuestionException() {
    }

    public UserQuestionException(String msg) {
        super(msg);
    }

    public abstract void confirmed() throws IOException;
}
