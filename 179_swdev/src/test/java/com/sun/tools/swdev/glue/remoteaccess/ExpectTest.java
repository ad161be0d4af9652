/*
 * Checks that Expect, fed a byte stream containing a findsm reply, hands the address line to a
 * FindSMHandler. The address sits on a final line with no trailing newline, and the handler must
 * still parse host and port from it.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.junit.jupiter.api.Test;

/** The remote findsm output as Beachhead.rexec() reads it through Expect. */
class ExpectTest {

    @Test
    void aFindsmAddressOnALastLineWithoutNewlineIsRead() throws Exception {
        Expect expect = new Expect(null);
        FindSMHandler findsm = new FindSMHandler(new Auth(true));
        expect.addHandler(findsm);

        // The leading newline makes the findsm line the last one in the stream, ended only by end
        // of input rather than by a newline.
        expect.processStream(new InputStreamReader(
            new ByteArrayInputStream("\nfindsm: IN:4711:remotehost".getBytes("US-ASCII"))));

        // The error text becomes the assertion message, so a failure shows why Expect gave up.
        assertFalse(expect.errors(), expect.error());
        assertEquals("remotehost", findsm.netAddr().host());
        assertEquals(4711, findsm.netAddr().port());
    }
}
