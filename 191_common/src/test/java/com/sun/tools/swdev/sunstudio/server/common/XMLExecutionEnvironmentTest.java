package com.sun.tools.swdev.sunstudio.server.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class XMLExecutionEnvironmentTest {

    @Test
    void pseudoUriOfTheDesktopDistributionRoundTripsThroughTheHostsFactory() {
        // The ID has no user part before the @, only the host.
        ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID("ssh://@build1");

        assertInstanceOf(XMLExecutionEnvironment.class, env);
        assertEquals("build1", env.getHost());
        assertEquals("build1", env.getDisplayName());
        assertTrue(env.isRemote());
        assertEquals("ssh://@build1", ExecutionEnvironmentFactory.toUniqueID(env));
    }

    @Test
    void anIdWithoutThePseudoProtocolIsNotThisServicesAndGivesNull() {
        XMLExecutionEnvironmentFactoryServiceImpl service = new XMLExecutionEnvironmentFactoryServiceImpl();

        // Null means this service does not handle the ID.
        assertNull(service.fromUniqueID("dev@build1:22"));
        assertNull(service.toUniqueID(ExecutionEnvironmentFactory.createNew("dev", "build1", 22)));
        // The plain ID still round-trips through the factory without this service.
        assertEquals("dev@build1:22", ExecutionEnvironmentFactory.toUniqueID(ExecutionEnvironmentFactory.fromUniqueID("dev@build1:22")));
    }
}
