/*
 * Writes a batch script of converter commands that turns the generated MIF files into FM files,
 * then runs the configured batcher on it and moves the resulting PDF. The constructor copies the
 * page flags, packages and page file names from the static configuration. generateMIFtoFMBatchFile
 * then walks the title page, the overview list, the almanac, the packages and classes, the
 * contents and index pages and finally the book, writing lines through the private MIFtoFMBatch
 * writer. Each command's text comes from the map filled by BatchCommandMapReader, so that map must
 * be read before the batch file is written. generateFMFiles executes the file at the same path, so
 * it needs generateMIFtoFMBatchFile to have run first.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

/**
 * Generate Batch commands that will convert MIF to Frame Format.
 * Generate the batch file that will convert printable mif files to
 * Frame Format. This batch file is run by the configured batcher.
 *
 */
public class BatchFileGenerator {

    /**
     * Shared with MIFtoFMBatch: each flag turns true once its format file has been opened in the
     * batch, so later imports of the same kind reuse it instead of opening it again.
     */
    private boolean normalFormatLoaded = false;
    private boolean contentFormatLoaded = false;
    private boolean indexFormatLoaded = false;
    /**
     * Codes passed to printContents to choose which format file is imported: the normal, contents
     * or index one.
     */
    private final int NORMAL_FORMAT = 0;
    private final int CONTENT_FORMAT = 1;
    private final int INDEX_FORMAT = 2;

    protected PackageDoc pkgs[] = null;
    protected String titlefile = "";
    protected String contentsfile = "";
    protected String indexfile = "";
    protected String fmtitlefile = "";
    protected String fmcontentsfile = "";
    protected String fmindexfile = "";
    /**
     * Empty unless configured; generatePrintStatements writes nothing when it is empty.
     */
    protected String settingsfile = "";
    /**
     * These three flags decide whether the matching page is converted and listed in the book; when
     * a flag is false, its file-name fields stay empty.
     */
    protected boolean title;
    protected boolean usercontents;
    protected boolean userindex;
    protected MIFConfiguration configuration = null;
    /**
     * Field initializers run before the constructor body, so these paths come from the static
     * configuration at construction. They are plain string joins, so any separator has to be part
     * of the configured names.
     */
    protected String destdir = MIFConfiguration.destdirname;
    protected String fmDestDir = destdir + MIFConfiguration.FM_DIR_NAME;
    protected String mifDestDir = destdir + MIFConfiguration.MIF_DIR_NAME;

    /**
     * Create an instance of the BatchFileGenerator with the title,
     * contents and index page settings of the configuration.
     */
    public BatchFileGenerator() {
        configuration = MIFObject.configuration;
        pkgs = MIFConfiguration.packages;
        // The flags are copied as they are now; later changes to the configuration do not reach
        // this instance.
        title = MIFConfiguration.shouldGenTitlePage;
        usercontents = MIFConfiguration.shouldGenContentsPage;
        userindex = MIFConfiguration.shouldGenIndexPage;
        settingsfile = configuration.settingsfile;

        if (title) {
            // The MIF and FM names for each page are computed only when that page is enabled.
            titlefile = MIFBookObject.setFileName(MIFConfiguration.titlepage);
            fmtitlefile = MIFBookObject.setFMFileName(titlefile);
        }
        if (usercontents) {
            contentsfile = MIFBookObject.setFileName(MIFConfiguration.contentspage);
            fmcontentsfile = MIFBookObject.setFMFileName(contentsfile);
        }
        if (userindex) {
            indexfile = MIFBookObject.setFileName(MIFConfiguration.indexpage);
            fmindexfile = MIFBookObject.setFMFileName(indexfile);
        }
    }

    /**
     * Generate batch file
     * Generate the Batch file that has the MIF files.
     */
    public void generateMIFtoFMBatchFile() throws DocletAbortException {
        MIFtoFMBatch mtobatch = null;
        // Holds the last user page path chosen and is used in the error message; for other
        // failures it may still be empty or name an earlier page.
        String file = "";
        String usefile = "";
        String bname = MIFConfiguration.bookname;
        try {
            // Creating the writer opens mif-to-fm.batch in the MIF directory. An IOException here
            // or later is reported and turned into DocletAbortException.
            mtobatch = new MIFtoFMBatch(this, mifDestDir + "mif-to-fm.batch");
            if (title) {
                // A page whose name already ends with .fm is taken from the FM directory instead
                // of the MIF one; either way it is saved under its FM name in the FM directory.
                file = mifDestDir + titlefile;
                if (MIFConfiguration.titlepage.endsWith(".fm")) {
                    file = fmDestDir + titlefile;
                }
                usefile = fmDestDir + fmtitlefile;
                // Only a title page whose name ends with titlepage.mif gets a format file
                // imported; any other title page is opened and saved without an import.
                if (MIFConfiguration.titlepage.endsWith("titlepage.mif")) {
                    mtobatch.generateUserFileContents(file, usefile, true);
                } else {
                    mtobatch.generateUserFileContents(file, usefile, false);
                }
            }
            MIFOverviewObjectWriter mowl = MIFOverviewObjectWriter.root;
            while (mowl != null) {
                // Overview entries count only if they have a title or name a .mif or .fm source.
                // generateStatements applies the same test, so the conversion list and the book
                // list agree.
                if (!mowl.title.equals("") || mowl.srcfile.indexOf(".mif") != -1 || mowl.srcfile.indexOf(".fm") != -1) {
                    // Part 0 is converted with the contents format; every other entry uses the
                    // normal format through generateFileContents.
                    if (mowl.part == 0) {
                        String fname = mowl.filename("", "").toString();
                        mtobatch.printContents(mifDestDir + fname + ".mif", fmDestDir + fname + ".fm", CONTENT_FORMAT, true);
                    } else {
                        mtobatch.generateFileContents(mowl.filename("", "").toString());
                    }
                }
                mowl = mowl.next;
            }
            if (configuration.almanac) {
                // Both almanac names lose their extension, and the almanac file also loses its
                // directory: a path such as dir/alm.mif becomes alm, which generateFileContents
                // turns into alm.mif and alm.fm. The almanac file name needs a dot after its last
                // separator for these substring bounds to hold.
                String almanaclegend = "almanaclegend.mif";
                mtobatch.generateFileContents(almanaclegend.substring(0, almanaclegend.lastIndexOf(".")));
                String almfile = MIFConfiguration.almanacfile;
                mtobatch.generateFileContents(almfile.substring(almfile.lastIndexOf(File.separator) + 1, almfile.lastIndexOf(".")));
            }
            // With almanaconly set, no package or class files are converted at all.
            if (!configuration.almanaconly) {
                for (int i = 0; i < pkgs.length; i++) {
                    PackageDoc pkg = pkgs[i];
                    // Split mode emits one pair for each package summary and for each class not
                    // implicitly excluded; otherwise it emits one pair per package, named by the
                    // package name.
                    if (MIFConfiguration.splitclasses) {
                        String dirpath = DirectoryManager.getDirectoryPath(pkg) + File.separator;
                        mtobatch.generateFileContents(dirpath + "package-summary");
                        ClassDoc[] classes = pkg.allClasses();
                        // Sorting fixes the class order; generateStatements sorts the same way, so
                        // both passes list the classes identically.
                        Arrays.sort(classes);
                        for (int j = 0; j < classes.length; j++) {
                            if (!MIFConfiguration.shouldImplicitelyExcludeClass(classes[j].toString())) {
                                mtobatch.generateFileContents(dirpath + classes[j].name());
                            }
                        }
                    } else {
                        mtobatch.generateFileContents(pkgs[i].name());
                    }
                }
            }
            // Contents and index follow the title-page rule: .fm pages come from the FM directory,
            // and a format is imported only for names ending with contents.mif or index.mif.
            if (usercontents) {
                file = mifDestDir + contentsfile;
                if (MIFConfiguration.contentspage.endsWith(".fm")) {
                    file = fmDestDir + contentsfile;
                }
                usefile = fmDestDir + fmcontentsfile;
                if (MIFConfiguration.contentspage.endsWith("contents.mif")) {
                    mtobatch.generateUserFileContents(file, usefile, true);
                } else {
                    mtobatch.generateUserFileContents(file, usefile, false);
                }
            }
            if (userindex) {
                file = mifDestDir + indexfile;
                if (MIFConfiguration.indexpage.endsWith(".fm")) {
                    file = fmDestDir + indexfile;
                }
                usefile = fmDestDir + fmindexfile;
                if (MIFConfiguration.indexpage.endsWith("index.mif")) {
                    mtobatch.generateUserFileContents(file, usefile, true);
                } else {
                    mtobatch.generateUserFileContents(file, usefile, false);
                }
            }
            // The book comes last because its commands open, update and save every converted file.
            mtobatch.generateBookContents(bname);
            // close is called again in finally; a second close of a PrintWriter does nothing, so
            // the file is flushed on success and still released on failure.
            mtobatch.close();
        } catch (IOException exc) {
            MIFObject.message().error("mifdoclet.exception_encountered", exc.toString(), file);
            throw new DocletAbortException();
        } finally {
            if (mtobatch != null) {
                mtobatch.close();
            }
        }
    }

    /**
     * Class that generates the batch file.
     * It will include in batch options only the mif files
     * generated for the objects eligible to be documented
     */
    private static class MIFtoFMBatch extends PrintWriter {

        String filename = "";
        /**
         * Gives the writer access to the generator's directories, file names and format flags.
         */
        private final BatchFileGenerator owner;

        /**
         * Create a MIF to FM batch file.
         * @param filename the filename.
         */
        MIFtoFMBatch(BatchFileGenerator owner, String filename) throws IOException {
            // The stream uses the platform default charset and overwrites any existing batch file.
            super(new OutputStreamWriter(new FileOutputStream(filename)));
            this.owner = owner;
            this.filename = "";
            this.filename = filename;
            MIFObject.message().notice("mifdoclet.Generating_0", filename);
        }

        /**
         * Generate file contents.
         * @param fname filename.
         */
        void generateFileContents(String fname) {
            printContents(owner.mifDestDir + fname + ".mif", owner.fmDestDir + fname + ".fm", owner.NORMAL_FORMAT, true);
        }

        /**
         * Generate the user file contents.
         */
        void generateUserFileContents(String file, String usefile, boolean format) {
            // The index format is chosen only when the path equals the index page in the MIF
            // directory; any other path, including an index page taken from the FM directory, gets
            // the contents format.
            if (file.equals(owner.mifDestDir + owner.indexfile)) {
                printContents(file, usefile, owner.INDEX_FORMAT, format);
            } else {
                printContents(file, usefile, owner.CONTENT_FORMAT, format);
            }
        }

        /**
         * Print contents in batch files, which will do the conversion from
         * MIF to FM.
         */
        void printContents(String mififile, String fmfile, int format, boolean loadformat) {
            // Each file follows the same sequence: open the MIF file, optionally import a format,
            // save it as FM, then close it unless the batcher is dzbatcher.
            printBatchCommand(BatchCommandMapReader.OPEN, mififile);
            //Each format file is opened only once.
            if (loadformat) {
                if (format == owner.NORMAL_FORMAT) {
                    // The flag is passed before it is set, so only the first import of each kind
                    // is preceded by an open of the format file; later ones reuse it.
                    importFormat(BatchCommandMapReader.IMPORTFORMAT, owner.normalFormatLoaded, owner.configuration.getFormatFilePath(), mififile);
                    owner.normalFormatLoaded = true;
                } else if (format == owner.CONTENT_FORMAT) {
                    importFormat(BatchCommandMapReader.IMPORTFORMATCONTENT, owner.contentFormatLoaded, owner.configuration.getContentFormatFilePath(), mififile);
                    owner.contentFormatLoaded = true;
                } else {
                    importFormat(BatchCommandMapReader.IMPORTFORMATINDEX, owner.indexFormatLoaded, owner.configuration.getIndexFormatFilePath(), mififile);
                    owner.indexFormatLoaded = true;
                }
            }
            printBatchCommand(BatchCommandMapReader.SAVEAS, mififile, fmfile);
            if (!MIFConfiguration.batcher.equals("dzbatcher")) {
                printBatchCommand(BatchCommandMapReader.CLOSE, mififile);
            }
        }

        /**
         * A false isformatloaded means this is the first use of formatfile in the batch, so an
         * open line for it is written before the import line.
         */
        void importFormat(String format, boolean isformatloaded, String formatfile, String mifcontentfile) {
            if (!isformatloaded) {
                printBatchCommand(BatchCommandMapReader.OPEN, formatfile);
            }
            printBatchCommand(format, mifcontentfile);
        }

        /**
         * Generate the book contents.
         * @param bname the book name.
         */
        void generateBookContents(String bname) {
            String ext = ".mif";
            String usemifdir = owner.mifDestDir;
            // A book name ending in .fm is read from the FM directory unchanged; otherwise the
            // source is bname plus .mif. For example, api.book is opened as api.book.mif in the
            // MIF directory and saved as api.book in the FM directory.
            if (bname.endsWith(".fm")) {
                ext = "";
                usemifdir = owner.fmDestDir;
            }
            printBatchCommand(BatchCommandMapReader.OPEN, usemifdir
                    + bname + ext);
            printBatchCommand(BatchCommandMapReader.SAVEAS, usemifdir
                    + bname + ext,
                    owner.fmDestDir
                    + bname);
            if (!MIFConfiguration.batcher.equals("dzbatcher")) {
                printBatchCommand(BatchCommandMapReader.CLOSE, usemifdir
                        + bname + ext);
            }
            // Three full passes follow, one per command, so every file is opened before any is
            // updated and all are updated before any is saved.
            generateStatements(BatchCommandMapReader.OPEN);
            generateStatements(BatchCommandMapReader.UPDATE);
            generateStatements(BatchCommandMapReader.SAVE);
            if (owner.configuration.print) {
                generatePrintStatements(bname);
            }
            // QUIT is written through the no-argument form, which needs the map to hold an entry
            // for it.
            printBatchCommand(BatchCommandMapReader.QUIT);
        }

        /**
         * Generate statements for Open, save, update.
         * @param command the batch command.
         */
        void generateStatements(String command) {
            // Lists every FM file of the book in a fixed order: the book itself, title page,
            // overview entries, package and class files, contents, index and the almanac file.
            printBatchCommand(command, owner.fmDestDir
                    + MIFConfiguration.bookname);
            if (owner.title) {
                printBatchCommand(command, owner.fmDestDir
                        + owner.fmtitlefile);
            }
            MIFOverviewObjectWriter mowl = MIFOverviewObjectWriter.root;
            while (mowl != null) {
                if (mowl.title.equals("") && mowl.srcfile.indexOf(".mif") == -1 && mowl.srcfile.indexOf(".fm") == -1) {
                    mowl = mowl.next;
                    continue;
                }
                // With almanaconly, the entry titled overview (in any letter case) is left out;
                // all other entries are kept.
                if (!owner.configuration.almanaconly || !mowl.title.equalsIgnoreCase("overview")) {
                    printBatchCommand(command, mowl.filename(owner.fmDestDir, ".fm").toString());
                }
                mowl = mowl.next;
            }
            if (!owner.configuration.almanaconly) {
                for (int i = 0; i < owner.pkgs.length; i++) {
                    PackageDoc pkg = owner.pkgs[i];
                    if (MIFConfiguration.splitclasses) {
                        String dirpath = DirectoryManager.getDirectoryPath(pkg) + File.separator;
                        printBatchCommand(command, owner.fmDestDir
                                + dirpath + "package-summary.fm");
                        ClassDoc[] classes = pkg.allClasses();
                        Arrays.sort(classes);
                        for (int j = 0; j < classes.length; j++) {
                            if (!MIFConfiguration.shouldImplicitelyExcludeClass(classes[j].toString())) {
                                printBatchCommand(command, owner.fmDestDir
                                        + dirpath
                                        + classes[j].name()
                                        + ".fm");
                            }
                        }
                    } else {
                        printBatchCommand(command, owner.fmDestDir
                                + pkg.name()
                                + ".fm");
                    }
                }
            }
            if (owner.usercontents) {
                printBatchCommand(command, owner.fmDestDir
                        + owner.fmcontentsfile);
            }
            if (owner.userindex) {
                printBatchCommand(command, owner.fmDestDir
                        + owner.fmindexfile);
            }
            if (owner.configuration.almanac) {
                String almfile = MIFConfiguration.almanacfile;
                printBatchCommand(command, owner.fmDestDir + almfile.substring(almfile.lastIndexOf(File.separator) + 1, almfile.lastIndexOf(".")) + ".fm");
            }
        }

        /**
         * Generate statements to print the book.
         */
        void generatePrintStatements(String bookname) {
            // Printing needs a settings file; without one, no print lines are written.
            if (owner.settingsfile.length() > 0) {
                // fmbatch opens the settings file and prints the book generically; any other
                // batcher prints the book to bookname.pdf in the FM directory, the file that the
                // PDF move in executeBatchCommand looks for.
                if (MIFConfiguration.batcher.equals("fmbatch")) {
                    printBatchCommand(BatchCommandMapReader.OPEN, owner.settingsfile);
                    printBatchCommand(BatchCommandMapReader.PRINTGENERIC, owner.fmDestDir
                            + bookname);
                } else {
                    printBatchCommand(BatchCommandMapReader.PRINTPDF, owner.fmDestDir
                            + bookname, owner.fmDestDir
                            + bookname
                            + ".pdf");
                }
                if (!MIFConfiguration.batcher.equals("dzbatcher")) {
                    printBatchCommand(BatchCommandMapReader.CLOSE, owner.settingsfile);
                }
            }
        }

        /**
         * Print commands that take no arguments.
         * @param command the command that needs to be executed.
         */
        public void printBatchCommand(String command) {
            // Writes only the first mapped token. An unmapped command gives an empty list, so
            // get(0) throws IndexOutOfBoundsException.
            println((String) BatchCommandMapReader.getBatchCommandFor(command).get(0));
        }

        /**
         * Print commands that take one argument.
         * @param command the command string that needs to be executed.
         * @param option value the String that the command applies too.
         */
        public void printBatchCommand(String command, String option) {
            // Element 0 of the mapped list is the command word; each later element is copied, with
            // every $gen replaced by option. Each piece is followed by a space, so the line ends
            // in one. For example, the list [cmd, $gen, -x] with option a.mif prints "cmd a.mif -x
            // ". An unmapped command prints nothing.
            List l = BatchCommandMapReader.getBatchCommandFor(command);
            if (l.size() > 0) {
                String commandstring = (String) l.get(0) + ' ';
                String tag = "";
                for (int i = 1; i < l.size(); i++) {
                    tag = (String) l.get(i);
                    if (tag.equals("$gen")) {
                        commandstring += (option + ' ');
                    } else {
                        commandstring += (tag + ' ');

                    }
                }
                println(commandstring);
            }
        }

        /**
         * Print commands that take two arguments.
         * @param command the command string that needs to be executed.
         * @param option1 value the String that the command applies too.
         * @param option2 value the String that the command applies too.
         */
        public void printBatchCommand(String command, String option1,
                String option2) {
            List l = BatchCommandMapReader.getBatchCommandFor(command);
            if (l.size() > 0) {
                String commandstring = (String) l.get(0) + ' ';
                String tag = "";
                // genct counts the $gen tags seen: the first takes option1, every later one
                // option2. For example, [cmd, $gen, $gen] with a.mif and a.fm prints "cmd a.mif
                // a.fm "; with a single $gen, option2 is dropped.
                int genct = 0;
                for (int i = 1; i < l.size(); i++) {
                    tag = (String) l.get(i);
                    if (tag.equals("$gen")) {
                        if (genct == 0) {
                            commandstring += (option1 + ' ');
                            genct++;
                        } else {
                            commandstring += (option2 + ' ');
                        }
                    } else {
                        commandstring += (tag + ' ');
                    }
                }
                println(commandstring);
            }
        }
    }

    /**
     * Generate the FM files from running the batch file.
     */
    public void generateFMFiles() throws DocletAbortException {
        String dirname = MIFConfiguration.destdirname;
        String filetoexec = mifDestDir + "mif-to-fm.batch";
        // dzbatcher also gets -makername framemaker before the batch file path. The whole line is
        // later passed to Runtime.exec, which splits it at whitespace.
        String batchercmd = MIFConfiguration.batcher + " ";
        if (MIFConfiguration.batcher.equals("dzbatcher")) {
            batchercmd += "-makername framemaker ";
        }
        batchercmd += filetoexec;
        executeBatchCommand(batchercmd);
    }

    /**
     * Execute Batch command.
     * @param command the String that is going to be executed as Batch command.
     */
    public static void executeBatchCommand(String command) throws DocletAbortException {
        MIFObject.message().notice("mifdoclet.ExecutingMIFtoFMBatch_0", command);
        try {
            // Both output pipes are drained, standard error on its own thread, so the child cannot
            // stall on a full pipe while the other one is read.
            final Process proc = Runtime.getRuntime().exec(command);
            Thread errReader = new Thread() {
                public void run() {
                    byte[] errpt = new byte[1];
                    try {
                        while (proc.getErrorStream().read(errpt) != -1) {
                            System.err.print((char) errpt[0]);
                        }
                    } catch (IOException ignored) {
                    }
                }
            };
            errReader.start();
            int inval;
            byte[] invalpt = new byte[1];
            // Standard error is copied on a separate thread while standard output is read. Each
            // byte is printed as one char, with no charset decoding.
            for (;;) {
                if ((inval = proc.getInputStream().read(invalpt)) == -1) {
                    break;
                }
                System.out.print((char) invalpt[0]);
            }
            // waitFor and then join make sure the process has ended and all its error output is
            // printed before the exit code is checked; a non-zero code only prints a notice and
            // does not abort.
            proc.waitFor();
            errReader.join();
            if (proc.exitValue() != 0) {
                MIFObject.message().notice("mifdoclet.Error_ExecutingMIFtoFMBatch_0", command);
            }
        } catch (InterruptedException ex1) {
            System.err.println("Error: InterruptedException thrown while trying to convert from mif to fm");
            throw new DocletAbortException();
        } catch (IOException ex2) {
            System.err.println("Error: IOException thrown while trying to convert from mif to fm");
            throw new DocletAbortException();
        }
        //Batchfile that is executed is the one with
        //details to convert from mif to fm
        if (command.indexOf("mif-to-fm.batch") != -1) {
            // The PDF name is the full book name plus ".pdf" when that file exists; otherwise the
            // book name cut at its first dot. For example, "api.book" may give "api.pdf", which is
            // moved from the FM directory to pdfDirPath.
            String fmdirpath = MIFConfiguration.destdirname + MIFConfiguration.FM_DIR_NAME;
            // Only the conversion batch produces the book PDF, so only that command triggers this
            // move.
            String bookname = MIFConfiguration.bookname;
            int indx = bookname.indexOf(".");
            // When api.book.pdf exists in the FM directory, the full name is kept, so api.book.pdf
            // is the file moved.
            if (indx != -1 && !new File(fmdirpath + bookname + ".pdf").exists()) {
                bookname = bookname.substring(0, indx);
            }
            bookname += ".pdf";
            File pdf = new File(fmdirpath + bookname);
            if (pdf.exists()) {
                // pdfDirPath is prefixed directly to the name, so the target lands in that
                // directory only when pdfDirPath ends with a separator. If no PDF exists, nothing
                // is moved.
                pdf.renameTo(new File(MIFConfiguration.pdfDirPath + bookname));
            }
        }
    }
}
