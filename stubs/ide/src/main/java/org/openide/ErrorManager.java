// Stand-in of the IDE host's API: the older error reporting, written to java.util.logging.
package org.openide;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorManager {

    public static final int UNKNOWN = 0;
    public static final int INFORMATIONAL = 1;
    public static final int WARNING = 16;
    public static final int USER = 256;
    public static final int EXCEPTION = 4096;
    public static final int ERROR = 65536;

    /** A note attached to an exception. */
    public interface Annotation {
        String getMessage();

        String getLocalizedMessage();

        Throwable getStackTrace();

        Date getDate();

        int getSeverity();
    }

    private static final ErrorManager DEFAULT = new ErrorManager("");
    private static final Map<Throwable, Annotation[]> ANNOTATIONS = new WeakHashMap<>();

    private final Logger logger;

    protected ErrorManager() {
        this("");
    }

    private ErrorManager(String name) {
        logger = Logger.getLogger(name);
    }

    public static ErrorManager getDefault() {
        return DEFAULT;
    }

    public ErrorManager getInstance(String name) {
        return new ErrorManager(name);
    }

    private static Level level(int severity) {
        if (severity >= ERROR) {
            return Level.SEVERE;
        }
        if (severity >= WARNING) {
            return Level.WARNING;
        }
        return severity == UNKNOWN ? Level.WARNING : Level.FINE;
    }

    public boolean isLoggable(int severity) {
        return logger.isLoggable(level(severity));
    }

    public boolean isNotifiable(int severity) {
        return isLoggable(severity);
    }

    public void log(int severity, String s) {
        logger.log(level(severity), s);
    }

    public final void log(String s) {
        log(INFORMATIONAL, s);
    }

    public void notify(int severity, Throwable t) {
        int sev = severity;
        StringBuilder msg = new StringBuilder();
        for (Annotation a : findAnnotations(t)) {
            if (sev == UNKNOWN) {
                sev = a.getSeverity();
            }
            if (a.getLocalizedMessage() != null || a.getMessage() != null) {
                msg.append(a.getLocalizedMessage() != null ? a.getLocalizedMessage() : a.getMessage()).append('\n');
            }
        }
        logger.log(sev == UNKNOWN ? Level.WARNING : level(sev), msg.length() == 0 ? t.getLocalizedMessage() : msg.toString().trim(), t);
    }

    public final void notify(Throwable t) {
        notify(UNKNOWN, t);
    }

    public Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, Date date) {
        Annotation a = new Annotation() {
            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String getLocalizedMessage() {
                return localizedMessage;
            }

            @Override
            public Throwable getStackTrace() {
                return stackTrace;
            }

            @Override
            public Date getDate() {
                return date;
            }

            @Override
            public int getSeverity() {
                return severity;
            }
        };
        synchronized (ANNOTATIONS) {
            Annotation[] old = ANNOTATIONS.getOrDefault(t, new Annotation[0]);
            Annotation[] now = java.util.Arrays.copyOf(old, old.length + 1);
            now[old.length] = a;
            ANNOTATIONS.put(t, now);
        }
        if (localizedMessage != null) {
            org.openide.util.Exceptions.attachLocalizedMessage(t, localizedMessage);
        }
        return t;
    }

    public final Throwable annotate(Throwable t, String localizedMessage) {
        return annotate(t, UNKNOWN, null, localizedMessage, null, null);
    }

    public final Throwable annotate(Throwable target, Throwable t) {
        return annotate(target, UNKNOWN, null, null, t, null);
    }

    public final Throwable copyAnnotation(Throwable t, Throwable copyFrom) {
        return annotate(t, copyFrom);
    }

    public Throwable attachAnnotations(Throwable t, Annotation[] arr) {
        for (Annotation a : arr) {
            annotate(t, a.getSeverity(), a.getMessage(), a.getLocalizedMessage(), a.getStackTrace(), a.getDate());
        }
        return t;
    }

    public Annotation[] findAnnotations(Throwable t) {
        synchronized (ANNOTATIONS) {
            Annotation[] a = ANNOTATIONS.get(t);
            return a == null ? new Annotation[0] : a.clone();
        }
    }
}
