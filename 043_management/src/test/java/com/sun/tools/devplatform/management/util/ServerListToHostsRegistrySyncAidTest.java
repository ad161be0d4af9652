/*
 * Checks that the module installer keeps ServerList and HostsRegistry in step both ways: hosts
 * added or removed in one show up in the other. Fresh host names make each run's hosts new to both
 * lists.
 */
package com.sun.tools.devplatform.management.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.devplatform.management.Installer;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.remote.ServerRecord;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class ServerListToHostsRegistrySyncAidTest {

    @Test
    void hostsAddedToTheServerListJoinTheHostsRegistryAndTheOtherWayRound() {
        // Called directly so that the sync the installer starts is running before either list
        // changes.
        new Installer().restored();
        ExecutionEnvironment build = ExecutionEnvironmentFactory.createNew("tester", "build" + System.nanoTime());
        List<ServerRecord> records = new ArrayList<>(ServerList.getRecords());
        ServerRecord added = ServerList.createServerRecord(build, build.getDisplayName(), null);
        records.add(added);

        // The added record is also passed as the selected one, which must become the registry's
        // active environment.
        ServerList.set(records, added);

        assertTrue(HostsRegistry.getInstance().getRegisteredEnvironments().contains(build));
        assertEquals(build, HostsRegistry.getInstance().getActiveEnvironment());

        ExecutionEnvironment other = ExecutionEnvironmentFactory.createNew("tester", "other" + System.nanoTime());
        HostsRegistry.getInstance().addEnvironment(other);
        // A host added to the registry appears in the server list.
        assertTrue(ServerList.getEnvironments().contains(other));
        HostsRegistry.getInstance().removeEnvironment(build);
        HostsRegistry.getInstance().removeEnvironment(other);
        // Removing the hosts from the registry removes them from the server list too.
        assertFalse(ServerList.getEnvironments().contains(build));
        assertFalse(ServerList.getEnvironments().contains(other));
    }
}
