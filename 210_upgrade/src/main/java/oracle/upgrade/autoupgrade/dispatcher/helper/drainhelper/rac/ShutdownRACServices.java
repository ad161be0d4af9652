/*
 * Stops each cluster service that srvctl reports as running for the database. It runs srvctl
 * status service from the source home and splits the output into lines. For each line matching
 * "Service ... is running" it extracts the service name and runs srvctl stop service. A failure to
 * stop one service throws and leaves later services untouched.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.processes.ExecutionEnv;

public class ShutdownRACServices extends RACWork {

    private final Language lang = Language.getInstance();
    private final DispatcherHelper dispatcherHelper;

    public ShutdownRACServices(DispatcherHelper dispatcherHelper, ExecutionEnv.SelectDB selectDB) {
        super(dispatcherHelper, selectDB);
        this.dispatcherHelper = dispatcherHelper;
    }

    @Override
    public void action() throws AutoUpgException {

        stopServices();
    }

    /**
     * Returns the raw status output; an empty result means no services, and the stop loop is
     * skipped.
     */
    private String listServices() throws AutoUpgException {

        final String command = sourceBin + "srvctl";
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "status", "service", "-db", dispatcherHelper.getUc().getDbName()));
        final String services;

        services = process(commands, "", "ERROR1710#", null);

        return services.length() > 0 ? services : "";
    }

    private void stopServices() throws AutoUpgException {
        // The match is case-insensitive. A line such as "Service sales is not running." does not
        // match, because " is running" never appears in it.
        final Pattern pattern = Pattern.compile("\\bService\\s.*\\sis running", Pattern.CASE_INSENSITIVE);
        final String command = sourceBin + "srvctl";
        final String[] services;
        String ser;


        if (listServices().length() > 0) {
            // Splits on both LF and CRLF line ends.
            services = listServices().split("\\r?\\n");
            for (String service : services) {
                ser = "";
                dispatcherHelper.getLogger().info("service " + service);
                if (pattern.matcher(service).find()) {
                    // Strip the srvctl status wording to keep only the service name
                    ser = service.replaceAll("\\bService\\s|\\sis running.*", "").trim();
                    final List<String> commands =
                            new ArrayList<>(Arrays.asList(command, "stop", "service", "-db", dispatcherHelper.getUc().getDbName(), "-s", ser));
                    // The error carries the service name, for example "ERROR1711#sales".
                    process(commands, "", "ERROR1711#" + ser, null);
                }
            }
        }
    }
}
