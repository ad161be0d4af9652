// Stand-in of the IDE host's API: the older error reporting, written to java.util.logging.
package org.openide;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.Exceptions;

public class ErrorManager {

    public static final int UNKNOWN = 0;
    public static final int INFORMATIONAL = 1;
    public static final int WARNING = 16;
    public static final int USER = 256;
    public static final int EXCEPTION = 4096;
    public static final int ERROR = 65536;

    private static final ErrorManager DEFAULT = new ErrorManager();

    private final Logger logger = Logger.getLogger(ErrorManager.class.getName());

    protected ErrorManager() {
    }

    public static ErrorManager getDefault() {
        return DEFAULT;
    }

    private static Level level(int severity) {
        if (severity >= ERROR) {
            return Level.SEVERE;
        }
        if (severity >= WARNING || severity == UNKNOWN) {
            return Level.WARNING;
        }
        return Level.FINE;
    }

    public void log(int severity, String s) {
        logger.log(level(severity), s);
    }

    public final void log(String s) {
        log(INFORMATIONAL, s);
    }

    /** Logs the exception with the message attached for the user, and the exceptions annotated to it. */
    public void notify(int severity, Throwable t) {
        logger.log(level(severity), Exceptions.findLocalizedMessage(t), t);
    }

    public final void notify(Throwable t) {
        notify(UNKNOWN, t);
    }

    /** Attaches a message for the user to the exception. */
    public final Throwable annotate(Throwable t, String localizedMessage) {
        return Exceptions.attachLocalizedMessage(t, localizedMessage);
    }

    /** Attaches another exception, which is reported with this one. */
    public final Throwable annotate(Throwable target, Throwable t) {
        if (target != t && t != null) {
            target.addSuppressed(t);
        }
        return target;
    }

    public final Throwable copyAnnotation(Throwable t, Throwable copyFrom) {
        for (Throwable s : copyFrom.getSuppressed()) {
            annotate(t, s);
        }
        String m = Exceptions.findLocalizedMessage(copyFrom);
        if (m != null && !m.equals(copyFrom.getLocalizedMessage())) {
            annotate(t, m);
        }
        return t;
    }
}
