package com.ibm.rmi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void mainPrintsTheBuildAndPartnerVersion() {
        PrintStream console = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("IBM Java ORB build cn1411sr2bifx-20041119 141SR2b+75855+77559+76932+76883 version 14:1",
                bytes.toString().trim());
    }

    @Test
    void checkVersionsAcceptsThisJdk() {
        Version.checkVersions();
    }

    @Test
    void logVersionsTracesOnlyWhileTraceLoggingIsOn() {
        Logger logger = Logger.getLogger("com.ibm.CORBA");
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) { records.add(r); }
            public void flush() { }
            public void close() { }
        };
        logger.setLevel(Level.ALL);
        logger.addHandler(handler);
        try {
            Version.logVersions();
            assertEquals(0, records.size());

            ORBRas.isTrcLogging = true;
            Version.logVersions();
            assertEquals(2, records.size());
            assertEquals(Version.FULL, records.get(0).getMessage());
            assertEquals("logVersions:114", records.get(1).getSourceMethodName());
        } finally {
            ORBRas.isTrcLogging = false;
            logger.removeHandler(handler);
        }
    }
}
