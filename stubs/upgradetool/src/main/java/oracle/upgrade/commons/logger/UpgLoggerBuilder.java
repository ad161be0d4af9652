// Stand-in for the upgrade tool's logger builder: one file appender under the given folder, and
// the local and incident outputs of other loggers shared.
package oracle.upgrade.commons.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class UpgLoggerBuilder {
    private final File dir;
    private PrintWriter appender;
    private final List<PrintWriter> local = new ArrayList<>();
    private final List<PrintWriter> incident = new ArrayList<>();
    private boolean debug;

    public UpgLoggerBuilder(String path) {
        this.dir = new File(path);
    }

    /** Opens (appends to) the file name in this builder's folder, made if missing. */
    public UpgLoggerBuilder newAppender(String name) {
        try {
            dir.mkdirs();
            appender = new PrintWriter(new FileWriter(new File(dir, name), true));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        local.add(appender);
        incident.add(appender);
        return this;
    }

    public UpgLoggerBuilder shareLocalLoggers(UpgLogger logger) {
        logger.local.stream().filter(w -> !local.contains(w)).forEach(local::add);
        return this;
    }

    public UpgLoggerBuilder shareIncidentLoggers(UpgLogger logger) {
        logger.incident.stream().filter(w -> !incident.contains(w)).forEach(incident::add);
        return this;
    }

    public UpgLoggerBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpgLogger create() {
        return new UpgLogger(appender, local, incident, debug);
    }
}
