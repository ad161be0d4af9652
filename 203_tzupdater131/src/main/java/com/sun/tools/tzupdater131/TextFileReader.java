/*
 * Reads a UTF-8 text resource located through the TimezoneUpdater131 class and returns one
 * meaningful line per call. It skips blank lines and lines beginning with '#', trims whitespace
 * and strips trailing comments. Every physical line read is counted, including skipped ones, so
 * getLineNo gives the position of the line last returned. Callers call getLine until it returns
 * null, then call close.
 */
package com.sun.tools.tzupdater131;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFileReader {
    private BufferedReader reader;
    private int lineNo;
    public TextFileReader(String resName) throws IOException {
        // Resolves the class once and caches it; getResourceAsStream resolves names relative to
        // that class's package unless they start with a slash.
        Class cls = timezoneUpdaterClass == null ?
                    (timezoneUpdaterClass = classForName("com.sun.tools.tzupdater131.TimezoneUpdater131")) :
                    timezoneUpdaterClass;
        InputStream in = cls.getResourceAsStream(resName);
        if (in == null) {
            throw new Tzupdater131Exception("file not found: " + resName);
        }
        reader = new BufferedReader(
                new InputStreamReader(in, "utf-8"));
    }

    public String getLine() throws IOException {
        String line;
        // At end of stream the loop ends with line null, which getLine returns.
        while ((line = reader.readLine()) != null) {
            ++lineNo;
            line = line.trim();
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            // cut off a trailing comment unless its '#' is escaped with a backslash
            int pos = 1;
            // Index 0 cannot be '#' here. An escaped "\#" is kept with its backslash: "a\#b # c"
            // skips the '#' at 2, cuts at 5 and gives "a\#b".
            while ((pos = line.indexOf('#', pos)) > 0) {
                if (line.charAt(pos - 1) == '\\') {
                    ++pos;
                } else {
                    line = line.substring(0, pos).trim();
                    break;
                }
            }
            break;
        }
        return line;
    }

    void close() throws IOException {
        reader.close();
    }

    int getLineNo() {
        return lineNo;
    }

    /**
     * Cached class shared by all instances.
     */
    static Class timezoneUpdaterClass;

    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an error so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
