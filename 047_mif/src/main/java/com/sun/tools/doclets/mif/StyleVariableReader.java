package com.sun.tools.doclets.mif;

import com.sun.tools.doclets.DocletAbortException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A utility class that maps the style names in the MIF Doclet
 * script file to MIF style tags.
 */
public class StyleVariableReader extends LineNumberReader {

    /**
     * A map between the style names in the MIF Doclet
     * and their values read from the style file.
     */
    private static Map map = new HashMap();

    /**
     * The name of the style file mapping style names in the MIF Doclet
     * to style tags in the MIF template file.
     *
     */
    private static String filename;

    public static final String DEFAULT_STYLE_MAP_FILE_NAME = "stylemap.properties";

    /**
     * Constructor, which calls super.
     */
    public StyleVariableReader(String filename)
        throws FileNotFoundException {
        super(new FileReader(filename));
        // Static: warnings name the file opened most recently.
        StyleVariableReader.filename = filename;
    }

    /** Reads the file mapping the style names to style tags.
     * If the map is empty after parsing, make a note.
     *
     */
    protected void readStyleFile() throws IOException {
        String line = null;

        /**
         * Populate a map of varaibles defined in the variable text file.
         */
        while ((line = readLine()) != null) {
            String trimmedLine = line.trim();

            /* Ignore line starting with '#' as they denote comment*/
            if (trimmedLine.startsWith("#") || (trimmedLine.length() == 0)) {
                continue;
            }
            StringTokenizer st = new StringTokenizer(trimmedLine);
            // Tokens split on whitespace, so an unquoted value is only its first word and any
            // further words on the line are ignored.
            if (st.countTokens() < 2) {
                stylefileIncorrectEntryWarning();
                continue;
            }

            /* Read key and value tokens and strip off comments at end of value.*/
            String key = st.nextToken();

            /* Ignore line starting with '#' in key as they again might be comments*/
            if (key.startsWith("#")) {
                continue;
            }
            String value = st.nextToken();

            /* Extract value string enclosed within starting and ending
             * single/double quote string or return “” if no ending delimiter
             * is found.  Also strips of comments following the ending delimiter.
             */
            char c = value.charAt(0);
            // A quoted value is re-read from the line itself, starting where the token begins, so
            // it may contain spaces.
            if (c == '"' || c == '\'') {
                value = MIFDocletUtils.extractValue(c,
                                 trimmedLine.substring(trimmedLine.indexOf(value)));
                /* No ending delimiter were found. Warn and continue*/
                if (value.length() == 0) {
                    stylefileIncorrectEntryWarning();
                    continue;
                }
            }
            // A later entry for the same key overwrites the earlier one. The map is static, so
            // entries from files read earlier stay in it.
            map.put(key, value);
        }
        // An empty map only causes a warning; the caller still gets the map.
        if (map.isEmpty()) {
            MIFObject.message().warning("mifdoclet.No_variable_value_mapping",
                                  filename);
        }
    }

    private void stylefileIncorrectEntryWarning() {
        // The counter starts at 1 and has already moved past the line just read. After the first
        // line it is 2, so line 1 is reported.
        MIFObject.message().warning("mifdoclet.Incorrect_entry_in_style_file",
                              filename, Integer.toString(getLineNumber() - 1));
    }

    /**
     * Parses the style mapping file and
     * maps the style names to style tags in the MIF file.
     */
    public static Map getVariableValueMap(String filename)
        throws DocletAbortException, IOException {
        LineNumberReader in = null;
        // vals is the shared static map itself, so every call returns the same object.
        Map vals = map;
        try {
            try {
                in = new StyleVariableReader(filename);
                // The number starts at 1 so that the warnings above report 1-based lines.
                in.setLineNumber(1);
                ((StyleVariableReader)in).readStyleFile();
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }  catch (FileNotFoundException exc) {
               // Only a missing file aborts here. Other IOExceptions reach the caller, after the
               // reader is closed in the inner finally.
               System.err.println("Error:  File "+ filename + " not found.");
               throw new DocletAbortException();
        }

        return vals;
    }

    public static void genDefaultStyleMap() {
        MIFDocletUtils.ensureExists(MIFConfiguration.destdirname +
                                 MIFConfiguration.resourceDirName,
                                 DEFAULT_STYLE_MAP_FILE_NAME,
                                 true
                                );
    }
}
