/*
 * Runs ldd on the local "/bin/ls". It expects an absolute libc path in the list, a prefix match
 * for "libc" but none for "libdiscover", and an empty list when ldd fails on a missing binary.
 */
package com.sun.tools.analytics.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class BinaryLddProviderTest {

    @Test
    void theLibrariesOfABinaryAreListedAndLookedFor() {
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        List<String> libraries = BinaryLddProvider.createInstance("/bin/ls", local).getLibraries();

        // The message shows the full list if no libc entry is found.
        assertTrue(libraries.stream().anyMatch(l -> l.startsWith("/") && CndFileUtilBridge.getBaseName(l).startsWith("libc.")), libraries.toString());
        assertTrue(CheckLibrary.createInstance("/bin/ls", local).hasLibrary("libc"));
        assertFalse(CheckLibrary.createInstance("/bin/ls", local).hasLibrary("libdiscover"));
        // A binary that can't be read has none.
        assertTrue(BinaryLddProvider.createInstance("/no/such/binary", local).getLibraries().isEmpty());
    }
}
