/*
 * Checks that DiscoverTargetConfigurationBuilderFactory builds a builder from a map that names a
 * config instance under Targets, plus host, user, executable and result entries. Instances are
 * registered as config files whose instanceCreate attribute holds the object. A builder comes back
 * only when that instance exists and is a NativeProcessBuilder; otherwise the factory returns
 * null.
 */
package com.sun.tools.analytics.targets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.filesystems.FileUtil;

class DiscoverTargetConfigurationBuilderFactoryTest {

    @Test
    void aBuilderForTheExecutableAndItsResultFilesOverTheConfiguredProcessBuilder() throws Exception {
        NativeProcessBuilder local = NativeProcessBuilder.newProcessBuilder(ExecutionEnvironmentFactory.getLocal());
        // Registers the local process builder as the target instance that the map names.
        FileUtil.createData(FileUtil.getConfigRoot(), "Targets/local.instance").setAttribute("instanceCreate", local); // NOI18N
        // An instance whose object is a string and not a process builder.
        FileUtil.createData(FileUtil.getConfigRoot(), "Targets/none.instance").setAttribute("instanceCreate", "no builder"); // NOI18N
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Discover.Target", "Targets/local.instance"); // NOI18N
        map.put("host", "localhost"); // NOI18N
        // An empty user together with localhost must still give the local environment.
        map.put("user", ""); // NOI18N
        map.put("executable.toDiscover", "/tmp/app"); // NOI18N
        map.put("executable.discover.result", "/tmp/app.disc"); // NOI18N
        map.put("discover.output.file", "/tmp/app.disc.out.txt"); // NOI18N
        map.put("discover.trace.out", "/tmp/app.trace"); // NOI18N

        DiscoverTargetConfigurationBuilder builder = DiscoverTargetConfigurationBuilderFactory.create(map);
        // The builder must use the registered process builder object itself.
        assertSame(local, builder.getTargetProcessBuilder());
        assertTrue(builder.getExecutionEnviroment().isLocal());
        assertEquals("/tmp/app", builder.getExecutableToDiscover()); // NOI18N
        assertEquals("/tmp/app.disc", builder.getDiscoverResult()); // NOI18N
        assertEquals("/tmp/app.disc.out.txt", builder.getDiscoverOutput()); // NOI18N
        assertEquals("/tmp/app.trace", builder.getDiscoverTraceOut()); // NOI18N

        // an instance that is no process builder gives no builder
        map.put("Discover.Target", "Targets/none.instance"); // NOI18N
        // Naming the string instance gives null instead of a builder.
        assertNull(DiscoverTargetConfigurationBuilderFactory.create(map));
    }

    @Test
    void aTargetWithoutConfigGivesNoBuilderAndAnAbsentUserOnThisHostRunsLocally() throws Exception {
        FileUtil.createData(FileUtil.getConfigRoot(), "Targets/bare.instance").setAttribute("instanceCreate", // NOI18N
                NativeProcessBuilder.newProcessBuilder(ExecutionEnvironmentFactory.getLocal()));
        Map<String, Object> map = new HashMap<String, Object>();
        // A config path with no file behind it gives null.
        map.put("Discover.Target", "Targets/missing.instance"); // NOI18N
        map.put("host", "localhost"); // NOI18N
        assertNull(DiscoverTargetConfigurationBuilderFactory.create(map));

        map.put("Discover.Target", "Targets/bare.instance"); // NOI18N
        // With only host set and no user at all, the environment is still the local one.
        assertTrue(DiscoverTargetConfigurationBuilderFactory.create(map).getExecutionEnviroment().isLocal());
    }
}
