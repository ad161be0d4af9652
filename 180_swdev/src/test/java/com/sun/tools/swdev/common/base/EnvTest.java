/*
 * Checks Env as a store of NAME=value entries. setValueOf and putenv both add entries, and a later
 * setValueOf replaces the earlier value. putenv splits only at the first equals sign. An entry
 * with no equals sign shows up in no lookup and not in environ.
 */
package com.sun.tools.swdev.common.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class EnvTest {

    @Test
    void valuesSetAndPutAreReadBackAndListedAsEntries() {
        Env env = new Env();
        env.setValueOf("SPRO_HOME", "/opt/ss");
        env.putenv("DBX_ARGS=-c a=b");
        env.putenv("odd");
        env.setValueOf("SPRO_HOME", "/opt/ss12");

        assertEquals("/opt/ss12", env.valueOf("SPRO_HOME"));
        assertEquals("-c a=b", env.getenv("DBX_ARGS"));
        assertEquals("DBX_ARGS=-c a=b", env.entryFor("DBX_ARGS"));
        assertNull(env.valueOf("odd"));
        assertNull(env.entryFor("odd"));
        String[] entries = env.environ();
        Arrays.sort(entries);
        assertArrayEquals(new String[] {"DBX_ARGS=-c a=b", "SPRO_HOME=/opt/ss12"}, entries);
    }
}
