/*
 * Reads UTF-8 text from a file path or a stream and hands out logical configuration lines. getLine
 * trims each line, skips blank and '#' comment lines, cuts a trailing comment at the first '#' not
 * preceded by a backslash, and turns "\#" into "#". A failure opening the input is logged and
 * rethrown as a TzupdaterException, and callers close the reader when done.
 */
package com.sun.tools.tzupdater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A text file reader helper class used by TimezoneUpdater for conifuration.
 * It assumes an input text file is 'utf-8' encoding.
 */
public class TextFileReader {
    private BufferedReader reader;
    private int lineNo;

    public TextFileReader(String resourceName) {
        InputStreamReader isr;
        try {
            FileInputStream path = new FileInputStream(new File(resourceName));
            isr = new InputStreamReader(path, "utf-8");
            this.reader = new BufferedReader(isr);
        } catch (Exception e) {
            Logger.error(e.toString());
            throw new TzupdaterException("Error encountered while opening resource file. Consult the README.");
        }
    }

    public TextFileReader(InputStream resourceStream) {
        InputStreamReader isr;
        try {
            // A null stream makes the InputStreamReader constructor throw NullPointerException,
            // which ends in the same TzupdaterException.
            isr = new InputStreamReader(resourceStream, "utf-8");
            this.reader = new BufferedReader(isr);
        } catch (Exception e) {
            Logger.error(e.toString());
            throw new TzupdaterException("Error encountered while opening resource file. Consult the README.");
        }
    }

    public String getLine() throws IOException {
        String line;

        while ((line = reader.readLine()) != null) {
            // Skipped lines are counted too, so lineNo is the physical line number of the line
            // returned.
            lineNo++;
            line = line.trim();
            // don't read empty lines or comments' lines
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            // The search starts at 1 because a leading '#' was already skipped; in "a\#b # c" the
            // '#' at 2 follows a backslash and is kept, while the one at 5 cuts the line to
            // "a\#b", which the step below turns into "a#b".
            for (int i = 1;  ;  i++) {
                if ((i = line.indexOf('#', i)) <= 0) break;
                if (line.charAt(i - 1) != '\\') {
                    line = line.substring(0, i).trim();
                    break;
                }
            }
            if (line.indexOf('#') > 0) {
                // if a line contains a \#, purge the backslash
                line = line.replaceAll("\\\\#", "#");
            }
            break;
        }

        // Returns null once the input is exhausted.
        return line;
    }

    void close() throws IOException {
        reader.close();
    }

    int getLineNo() {
        return lineNo;
    }
}
