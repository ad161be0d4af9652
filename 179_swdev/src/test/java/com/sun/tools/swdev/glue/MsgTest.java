/*
 * Joins two GlueSockets over loopback, sends messages with MsgSnd and reads them back with MsgRcv.
 * A fresh connection is made before each test and closed after it. The tests check that values
 * come back in the order and types written, that reading past the payload yields zero or null and
 * sets err, and that a payload shorter than its header announces is not received.
 */
package com.sun.tools.swdev.glue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MsgTest {

    private ServerSocket server;
    private GlueSocket out;
    private GlueSocket in;

    @BeforeEach
    void connect() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client created on
        // the next line; accept then takes the connection already queued.
        server = new ServerSocket(0, 1, loopback);
        out = new GlueSocket(new SocketTramp(loopback, server.getLocalPort()));
        in = new GlueSocket(new SocketTramp(server.accept()));
    }

    @AfterEach
    void close() throws Exception {
        out.close();
        in.close();
        server.close();
    }

    private MsgRcv sendAndReceive(MsgSnd snd) {
        assertTrue(snd.snd_via(out));
        MsgRcv rcv = new MsgRcv((Messenger) null);
        assertTrue(rcv.rcv_via(in));
        // Every received payload starts with this int before the sender's own fields, so the
        // helper consumes it and callers begin at their first written value.
        assertEquals(0, rcv.p_int());  // auth style, read by Messenger.ck_auth()
        return rcv;
    }

    @Test
    void sentValuesArriveInOrder() {
        GStr text = new GStr();
        text.value("hello, glue");
        // The null entry checks that p_zstr of null comes back as null rather than as an empty
        // string, since assertArrayEquals compares element by element.
        String[] items = { "x", null, "zz" };

        MsgSnd snd = new MsgSnd(null, "roundtrip");
        // Both flags are checked on the receiving side: reply_required must arrive set, and the
        // message must not be marked as a response.
        snd.reply_required();
        snd.p_byte((byte) 7);           // leaves the next int to be aligned
        snd.p_int(-42);
        text.encode(snd);
        snd.p_bool(true);
        snd.p_long(1L << 40);
        snd.p_int(items.length);
        for (String item : items) snd.p_zstr(item);
        for (int i = 0; i < 40; i++) snd.p_double(i / 4.0);  // grows the 128-byte buffer

        MsgRcv rcv = sendAndReceive(snd);
        assertTrue(rcv.is("roundtrip"));
        assertTrue(rcv.reply_required());
        assertFalse(rcv.response());
        assertEquals(7, rcv.p_byte());
        assertEquals(-42, rcv.p_int());
        assertEquals("hello, glue", new GStr(rcv).value());
        assertTrue(rcv.p_bool());
        assertEquals(1L << 40, rcv.p_long());
        String[] got = new String[rcv.p_int()];
        for (int i = 0; i < got.length; i++) got[i] = rcv.p_zstr();
        assertArrayEquals(items, got);
        for (int i = 0; i < 40; i++) assertEquals(i / 4.0, rcv.p_double());
        // more is false only when every byte has been consumed, so an extra or missing write on
        // either side would show here.
        assertFalse(rcv.more());
        assertFalse(rcv.err());
    }

    @Test
    void readingPastTheEndGivesZeroAndMarksTheMessage() {
        MsgSnd snd = new MsgSnd(null, "short");
        snd.p_short((short) 3);

        MsgRcv rcv = sendAndReceive(snd);
        // err stays false after the one short that was really sent.
        assertEquals(3, rcv.p_short());
        assertFalse(rcv.err());
        // Nothing is left after the short, so p_long gives 0 and p_zstr gives null. err becomes
        // true only after these reads past the end, as the check just before them showed.
        assertEquals(0, rcv.p_long());
        assertNull(rcv.p_zstr());
        assertTrue(rcv.err());
    }

    @Test
    void aPayloadCutShortIsNotReceived() throws Exception {
        out.snd(new byte[] { 0, 1, 0, 0, 0, 0, 0, 16, 0, 0, 0, 4 });  // header for 16 bytes, 4 sent
        // Closing the writer makes the receiver meet end of stream after 4 of the 16 announced
        // bytes, so rcv_via returns false instead of blocking.
        out.close();
        assertFalse(new MsgRcv((Messenger) null).rcv_via(in));
    }
}
