// Stand-in for the upgrade tool's logger: writes each line to its own file appender and to the
// loggers it shares; errors also go to the shared incident loggers. Made by UpgLoggerBuilder.
package oracle.upgrade.commons.logger;

import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class UpgLogger {
    final PrintWriter appender;
    final List<PrintWriter> local;
    final List<PrintWriter> incident;
    private final boolean debug;

    UpgLogger(PrintWriter appender, List<PrintWriter> local, List<PrintWriter> incident, boolean debug) {
        this.appender = appender;
        this.local = local;
        this.incident = incident;
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void info(String msg) {
        write(local, "INFO", msg, null);
    }

    public void warn(String msg, Throwable e) {
        write(local, "WARN", msg, e);
    }

    public void error(String msg, Throwable e) {
        Collection<PrintWriter> to = new LinkedHashSet<>(local);
        to.addAll(incident);
        write(to, "ERROR", msg, e);
    }

    private static void write(Collection<PrintWriter> to, String level, String msg, Throwable e) {
        String line = LocalDateTime.now() + " " + level + " " + msg + (e == null ? "" : " - " + e);
        for (PrintWriter w : to) {
            synchronized (w) {
                w.println(line);
            }
        }
    }

    /** Closes this logger's own file; the shared loggers stay open. */
    public void stopStageLogger() {
        if (appender != null) {
            local.remove(appender);
            incident.remove(appender);
            appender.close();
        }
    }
}
