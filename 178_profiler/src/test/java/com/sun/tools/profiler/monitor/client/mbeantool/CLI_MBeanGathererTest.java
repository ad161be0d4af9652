/*
 * Fakes an asadmin script inside an install folder whose path has a space, and points the IDE's
 * recorded server location and the transaction view at it. It checks that the command-line
 * gatherer starts the script, reads past its long banner to the prompt, and parses the attribute
 * lines a get command prints.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.profiler.monitor.client.MonitorAction;
import com.sun.tools.profiler.utils.ServerInstance;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The EJB container statistics as the transaction view gets them: asadmin in multimode, one process for all commands. */
class CLI_MBeanGathererTest {

    @Test
    void theGathererStartsTheServersAsadminAndReadsAnMBeansAttributes() throws Exception {
        // An install folder with a space; this asadmin opens with a banner longer than one read.
        Path install = Files.createTempDirectory("profiler-as").resolve("app server");
        Path asadmin = Files.createDirectories(install.resolve("bin")).resolve("asadmin");
        // After its banner and first prompt, the script answers each get with two attribute lines
        // and a prompt, ends on exit and answers anything else with just the prompt.
        Files.writeString(asadmin, "#!/bin/sh\nhead -c 300000 /dev/zero | tr '\\0' x; printf '\\nasadmin>'\n"
            + "while read l; do case \"$l\" in exit) exit;; get*) printf 'a.count = 3\\na.name=\\nasadmin>';;"
            + " *) printf 'asadmin>';; esac; done\n");
        assertTrue(asadmin.toFile().setExecutable(true));
        // Another test in the same run may already have set the user folder; keeping it leaves the
        // IDE state that test set up in use.
        if (System.getProperty("netbeans.user") == null) {
            System.setProperty("netbeans.user", Files.createTempDirectory("profiler-user").toString());
        }
        Path location = Files.createDirectories(Path.of(System.getProperty("netbeans.user"), "SunONE/appsrv"));
        // This file gives the install folder, and bin/asadmin under it is the script written
        // above.
        Files.writeString(location.resolve("ServerLocation.txt"), install + "\n");
        MonitorAction.getTransactionView().setCurrentServerInstance(
            new ServerInstance(install.resolve("domains/domain1/server1").toString()));

        CLI_MBeanGatherer gatherer = new CLI_MBeanGatherer();
        assertTrue(gatherer.connectionEstablished());
        Properties attributes = gatherer.getAttributes(gatherer.createMBean("server.ejb"));
        // "a.count = 3" is read with the spaces around the equals sign dropped, and "a.name="
        // gives an empty value, not a missing one.
        assertEquals("3", attributes.getProperty("a.count"));
        assertEquals("", attributes.getProperty("a.name"));
        gatherer.cleanup();
    }
}
