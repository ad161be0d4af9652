/*
 * Appends formatted text to ___windistsetup.log in the temp directory and writes a dated separator
 * header when the class loads. Each call opens the file in append mode, writes and closes, and is
 * synchronized so that concurrent calls do not interleave. A failed write is logged as SEVERE
 * through java.util.logging.
 */
package com.sun.tools.swdev.sunstudio.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A special log file to know how the desktop distribution setup goes.
 * Logging is disabled after the first write failure.
 */
class WinDistLogger {

    /**
     * Null means logging is turned off; the IOException handler sets it so.
     */
    private static File logFile = new File(System.getProperty("java.io.tmpdir"), "___windistsetup.log"); // NOI18N

    static {
        logToFile("\n\n%s ====================\n", new Date()); // NOI18N
    }

    public static synchronized void logToFile(final String format, final Object... args) {
        if (logFile == null) {
            return;
        }
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            FileChannel wChannel = new FileOutputStream(logFile, true).getChannel();
            String text = String.format(format, args);
            // getBytes uses the platform's default charset.
            byte[] bytes = text.getBytes();
            ByteBuffer bbuf = ByteBuffer.allocate(bytes.length);
            bbuf.put(bytes);
            bbuf.flip();
            try {
                wChannel.write(bbuf);
            } finally {
                // Closing in finally releases the file even when the write throws.
                wChannel.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(WinDistLogger.class.getName()).log(Level.SEVERE, "Can not write to log file " + logFile.getAbsolutePath() + "; logging disabled", ex);
            logFile = null;
        }
    }
}
