package com.sun.tools.doclets.mif;

import com.sun.javadoc.DocErrorReporter;
import com.sun.tools.doclets.DocletAbortException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class allows to read from either a file
 * or from a resource.  It will also allow to populate
 * the static command map.
 *
 */
public class BatchCommandMapReader extends LineNumberReader {

    /**
     * Map to house the user defined commands.
     */
    protected static final Map commandmap = new HashMap();

    /**
     * These are the only command names a map file may define; read() warns about and skips any
     * other name. The constants below are looked up by exact lowercase string, so they must match
     * these entries.
     */
    public static final String[] mifCommands = {"open", "close", "update",
        "save", "saveas", "quit", "printgeneric", "printpdf",
        "importformat", "importformatcontent", "importformatindex"};
    public static final String OPEN = "open";
    public static final String CLOSE = "close";
    public static final String UPDATE = "update";
    public static final String SAVE = "save";
    public static final String SAVEAS = "saveas";
    public static final String QUIT = "quit";
    public static final String PRINTGENERIC = "printgeneric";
    public static final String PRINTPDF = "printpdf";
    public static final String IMPORTFORMAT = "importformat";
    public static final String IMPORTFORMATCONTENT = "importformatcontent";
    public static final String IMPORTFORMATINDEX = "importformatindex";

    /**
     * List to house above MIF command strings.
     */
    public static List mifCommandList = new ArrayList(Arrays.asList(mifCommands));

    /**
     * Filename of batch command map file specified
     * by the user in the command line.
     */
    protected String filename = "";

    /**
     * Cached class used to locate the resource files.
     */
    static Class readerClass;

    /**
     * @param filename name of batch command map file.
     * @throws FileNotFoundException if file not found.
     */
    public BatchCommandMapReader(String filename)
            throws FileNotFoundException {
        super(new FileReader(filename));
        this.filename = filename;
    }

    /**
     * @param file reader from which to read the mapping.
     * @param filename file name.
     */
    public BatchCommandMapReader(Reader file, String filename) {
        super(file);
        this.filename = filename;
    }

    /**
     * @param filename name of the batcher program, used to pick the resource file.
     * @return the BatchCommandMapReader object
     */
    public static BatchCommandMapReader getBatchCommandMapReaderResource(String filename) {

        String fname = "";
        // The resource is picked by the suffix of the batcher name; a name ending in neither
        // suffix leaves fname empty.
        if (filename.endsWith("fmbatch")) {
            fname = "resources/fmbatch.map";
        } else if (filename.endsWith("dzbatcher")) {
            fname = "resources/dzbatcher.map";
        }
        // The class is resolved once and kept in the static field, and later calls reuse it.
        readerClass = (readerClass == null) ? loadClass("com.sun.tools.doclets.mif.BatchCommandMapReader") : readerClass;
        InputStream resource =
                readerClass.getResourceAsStream(fname);
        return new BatchCommandMapReader(
                new InputStreamReader(resource), fname);
    }

    /**
     * Open a reader on the batch command map file specified by the user.
     * @param filename the user specified batch command map file.
     * @return a BatchCommandMapReader for the file specified.
     * @throws FileNotFoundException if the file is not found.
     */
    public static BatchCommandMapReader
            getBatchCommandMapReader(String filename)
            throws FileNotFoundException {

        return new BatchCommandMapReader(filename);
    }

    /**
     * Returns false only when the user file cannot be opened; otherwise the result of read() is
     * returned.
     */
    public static boolean readBatchMapFile(String filename, DocErrorReporter reporter)
            throws com.sun.tools.doclets.DocletAbortException {

        //BatchCommandMapReader instance of the file specified by user
        BatchCommandMapReader batchcommandreader = null;
        try {
            batchcommandreader = getBatchCommandMapReader(filename);
            return read(batchcommandreader, reporter);
        } catch (FileNotFoundException fe) {
            return false;
        }
    }

    public static boolean readResourceBatchMapFile(String filename, DocErrorReporter reporter)
            throws com.sun.tools.doclets.DocletAbortException {
        //BatchCommandMapReader instance of the resource file
        BatchCommandMapReader batchcommandreader = null;
        batchcommandreader = getBatchCommandMapReaderResource(filename);
        return read(batchcommandreader, reporter);
    }

    /**
     * Read and populate the command map with value set pairs.
     * Use this method to read either the resource or the user specified
     * File containing the Batch command strings [mif to fm conversion program].
     */
    public static boolean read(BatchCommandMapReader batchcommandreader, DocErrorReporter reporter)
            throws com.sun.tools.doclets.DocletAbortException {
        try {
            String line = null;
            String bdname;
            while ((line = batchcommandreader.readLine()) != null) {
                // Lines starting with "#" are comments. Empty lines are skipped, but a line
                // holding only spaces is not.
                if (!line.startsWith("#") && line.length() != 0) {
                    // Only the first two "=" tokens are used, so the command string cannot contain
                    // "=". For example, "saveas=SaveAs $gen $gen" gives the name "saveas" and the
                    // command "SaveAs $gen $gen".
                    StringTokenizer stokenizer = new StringTokenizer(line, "=");
                    if (stokenizer.countTokens() > 1) {
                        // Only the name is lowercased, so names in the file are case-insensitive
                        // while the command text keeps its case.
                        bdname = stokenizer.nextToken().toLowerCase();
                        //check for a supported MIF command, if not print warning
                        if (!mifCommandList.contains(bdname)) {
                            // getLineNumber() already counts the line just read, so one is
                            // subtracted; the first line is reported as 0.
                            reporter.printWarning(
                                    MIFObject.message().getText(
                                    "mifdoclet.MIFCommand_Not_Supported",
                                    batchcommandreader.filename,
                                    Integer.toString(batchcommandreader.getLineNumber() - 1),
                                    bdname));
                            continue;
                        }
                        batchcommandreader.buildUserCommandMap(bdname, stokenizer.nextToken());
                    } else {
                        reporter.printError(
                                MIFObject.message().getText(
                                "mifdoclet.Incorrect_entry_in_BatchCommandMap_file",
                                batchcommandreader.filename,
                                Integer.toString(batchcommandreader.getLineNumber() - 1)));
                        // A line without "=" stops reading. Entries stored from earlier lines stay
                        // in the map.
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new DocletAbortException();
        } finally {
            try {
                // The reader is closed however the loop ends, including on a read failure.
                if (batchcommandreader != null) {
                    batchcommandreader.close();
                }
            } catch (IOException e1) {
                throw new DocletAbortException();
            }
        }
        return true;
    }

    /**
     * The first token is the command itself. $format, $formatcontent, $formatindex and $settings
     * are replaced by configured paths when the map is read. Other tokens, including $gen, are
     * kept as they are for printBatchCommand to fill in.
     */
    protected void buildUserCommandMap(String bdname, String commandstring) {
        StringTokenizer stokenizer = new StringTokenizer(commandstring);
        int numtokens = stokenizer.countTokens();
        List commandlist = new ArrayList();
        commandlist.add(stokenizer.nextToken());
        if (numtokens > 1) {
            String cmdoption;
            while (stokenizer.hasMoreTokens()) {
                cmdoption = stokenizer.nextToken();
                if (cmdoption.equals("$format")) {
                    commandlist.add(MIFObject.configuration.getFormatFilePath());
                } else if (cmdoption.equals("$formatcontent")) {
                    commandlist.add(MIFObject.configuration.getContentFormatFilePath());
                } else if (cmdoption.equals("$formatindex")) {
                    commandlist.add(MIFObject.configuration.getIndexFormatFilePath());
                } else if (cmdoption.equals("$settings")) {
                    commandlist.add(MIFObject.configuration.settingsfile);
                } else {
                    commandlist.add(cmdoption);
                }
            }
        }
        // A later line with the same name replaces the earlier list, since the map holds one list
        // per name.
        commandmap.put(bdname, commandlist);
    }

    /**
     * An unknown name gives a new empty list, never null. A known name returns the stored list
     * itself.
     */
    public static List getBatchCommandFor(String commandname) {
        List commandlist = (List) commandmap.get(commandname);
        if (commandlist == null) {
            return new ArrayList();
        }
        return commandlist;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an error, so callers declare nothing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
