/*
 * Tests the Version utility through what it visibly does: text on System.out and System.err, an
 * INITIALIZE exception, and records sent to the com.ibm.CORBA logger. Each test changes a JVM-wide
 * stream, system property or flag and restores it in a finally block, so a failed assertion still
 * leaves the process as it was found.
 */
package com.ibm.rmi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

class VersionTest {

    @Test
    void mainPrintsTheBuildAndPartnerVersion() {
        PrintStream console = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on so all that main prints is in the buffer when it is read; trim then
        // drops the trailing line separator.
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
    void checkVersionsAcceptsThisJdkAndRefusesA13Jdk() {
        PrintStream console = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setErr(new PrintStream(bytes, true));
        String javaVersion = System.getProperty("java.version");
        try {
            // With the running JDK nothing may be printed, so the buffer checked after the finally
            // block holds only the refusal message.
            Version.checkVersions();
            assertEquals("", bytes.toString());

            // Faking an old JDK makes checkVersions throw INITIALIZE marked COMPLETED_NO instead
            // of returning.
            System.setProperty("java.version", "1.3.1");
            INITIALIZE e = assertThrows(INITIALIZE.class, Version::checkVersions);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
        } finally {
            System.setProperty("java.version", javaVersion);
            System.setErr(console);
        }
        assertEquals("Cannot use a 1.4.x ORB with a 1.3.x JDK", bytes.toString().trim());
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
        // Level.ALL lets every record through the logger, so the first call yields none only
        // because ORBRas.isTrcLogging is false.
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
            // The flag and the logger are shared by the whole JVM, so both are undone even when an
            // assertion fails.
            ORBRas.isTrcLogging = false;
            logger.removeHandler(handler);
        }
    }
}
