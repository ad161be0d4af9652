/*
 * Holds the MIF doclet's settings in static fields that other classes read. optionLength reports
 * how many words an option takes, validOptions stores each option by name, and initOptions then
 * uses those values with the RootDoc. initOptions creates the MIF and FM directories, passes each
 * resource file to ensureExists, fills in default page and template paths, reads the book, style
 * and batch map files and, without a book file, writes the overview. The static queries then
 * decide which classes and packages are written, and the helpers add or copy user files. Since
 * every setting is static, values stay set from one run to the next in the same JVM.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.MessageRetriever;
import com.sun.tools.doclets.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * The MIF doclet's options and settings. An option is named after the field it sets: a flag
 * (-almanac, -nodeprecated ...) switches it on, the others take one value (-d dir,
 * -split class|package, -bookname name, -batch fmbatch|dzbatcher ...). The same names, without the dash,
 * are the tags of a book file (-book file).
 */
public class MIFConfiguration {

    /**
     * getBundle runs when the class is initialized and throws MissingResourceException if the
     * bundle is absent.
     */
    public static final MessageRetriever message = new MessageRetriever(
        ResourceBundle.getBundle("com.sun.tools.doclets.mif.resources.mif"));

    /** Output directories under the destination, and the way from the MIF to the FM one. */
    public static final String MIF_DIR_NAME = "mif" + File.separator;
    /**
     * Directory names keep a trailing separator so that file names can be appended directly.
     */
    public static final String FM_DIR_NAME = "fm" + File.separator;
    /**
     * Leads from the MIF directory to its sibling FM directory, for example "../fm/" on Unix.
     */
    public static final String RELATIVE_PATH_TO_FM = ".." + File.separator + FM_DIR_NAME;
    /**
     * A path relative to the destination, for example "mif/user-files/" on Unix.
     */
    public static final String USER_FILES_DIR = MIF_DIR_NAME + "user-files" + File.separator;
    public static String resourceDirName = "resources";

    /** The files copied from the doclet's resources into the MIF directory. */
    private static final String[] RESOURCES = {"template.mif", "styles.mif", "titlepage.mif",
        "contents.mif", "index.mif", "almanaclegend.mif", "MissingImage.gif"};

    /**
     * Null until initOptions runs.
     */
    public static RootDoc root;
    /**
     * Empty until initOptions replaces it with the packages named on the command line.
     */
    public static PackageDoc[] packages = new PackageDoc[0];
    /** The classes left out (-excludeclasses). */
    public static ClassDoc[] classes = new ClassDoc[0];
    /**
     * Non-null only when -book gave a book file; shouldImplicitelyExcludeClass,
     * shouldPrintPackagePage and pkgStartsNewChap branch on it.
     */
    public static MIFBookFileReader bookReader = null;
    /** Style names mapped to the template's format tags (-stylefile, SetUserVariable). */
    public static Map varValMap = new HashMap();

    /**
     * After -d this ends with a separator, so MIF_DIR_NAME can be appended directly; left empty,
     * the directories are made relative to the working directory.
     */
    public static String destdirname = "";
    /**
     * Set by initOptions to the canonical destination path plus a separator.
     */
    public static String absoluteDestDirName = "";
    /**
     * Takes destdirname in initOptions while it is still empty.
     */
    public static String pdfDirPath = "";
    public static String sourcepath = "";
    public static String book = "";
    public static String bookname = "";
    public static String batcher = "";
    public static String batchmap = "";
    public static String settingsfile = "";
    public static String formatfile = "";
    public static String styleFile = "";
    /**
     * initOptions writes the overview from this file only when no book file was given.
     */
    public static String overview = "overview.html";
    public static String overviewtitle = "";
    public static String overviewfilename = "overview.mif";
    /**
     * Stays null unless -chapterstring is given.
     */
    public static String chapterstring = null;
    /**
     * Empty until an option sets it; initOptions then falls back to the copy in the MIF directory.
     */
    public static String titlepage = "";
    public static String contentspage = "";
    public static String indexpage = "";
    public static String almanacfile = "almanac.mif";
    public static String hrefdocroot = "";
    /**
     * A single qualified class name, compared with equals, not a pattern.
     */
    public static String excludeclasses = "";
    /**
     * Set from -textrectid as a normalized integer, or else taken from the template in
     * initOptions.
     */
    public static String userTextRectID = "";
    public static String userTFTag = "";

    /**
     * The numeric options replace these defaults, parsed with Integer.parseInt.
     */
    public static int tablewidth = 468;
    public static int summarytablefirstcolwidth = 144;
    public static int indexLevel = 1;
    /**
     * Set by -pointsperpixel through Float.parseFloat.
     */
    public static float pointsPerPixel = 1;

    /**
     * True for -split class, false for -split package.
     */
    public static boolean splitclasses;
    public static boolean nodeprecated;
    public static boolean since;
    public static boolean showauthor;
    public static boolean showversion;
    public static boolean almanac;
    /**
     * -almanaconly also sets almanac.
     */
    public static boolean almanaconly;
    /**
     * No option handled here changes this value.
     */
    public static boolean mifAlmanacIsChapter = true;
    public static boolean noexecutebatch;
    public static boolean print;
    public static boolean shouldGenTitlePage;
    public static boolean shouldGenContentsPage;
    public static boolean shouldGenIndexPage;
    public static boolean packagesummary;
    public static boolean overviewtree;
    public static boolean classtree;
    public static boolean classprehead;
    public static boolean wantPackagePreHead;
    public static boolean sortmembersAZ;
    public static boolean nosummary;
    public static boolean noinheritedsummary;
    public static boolean fullsummary;
    public static boolean briefreferences;
    public static boolean combineoverloads;
    public static boolean inlinememberhead;
    public static boolean memberheadnoargs;
    public static boolean ismemberheaddeclaration;
    public static boolean syntaxhead_c;
    public static boolean syntaxhead_m;
    public static boolean descriptionhead_c;
    public static boolean descriptionhead_m;
    public static boolean descriptionhead_o;
    public static boolean descriptionhead_p;

    /**
     * Names are kept in lower case because optionLength lowercases its argument first, so
     * -sortMembersAZ matches -sortmembersaz.
     */
    private static final String[] FLAGS = {"-nodeprecated", "-since",
        "-author", "-version", "-almanac", "-noalmanac", "-almanaconly", "-noexecutebatch",
        "-print", "-packagesummary", "-overviewtree", "-classtree", "-classprehead",
        "-wantpackageprehead", "-sortmembersaz", "-nosummary", "-noinheritedsummary",
        "-fullsummary", "-briefreferences", "-combineoverloads", "-inlinememberhead",
        "-memberheadnoargs", "-ismemberheaddeclaration", "-syntaxhead_c", "-syntaxhead_m",
        "-descriptionhead_c", "-descriptionhead_m", "-descriptionhead_o", "-descriptionhead_p"};

    /**
     * Each of these names takes one value word.
     */
    private static final String[] VALUES = {"-d", "-sourcepath", "-book", "-bookname",
        "-split", "-batch", "-batchmap", "-settingsfile", "-formatfile", "-stylefile",
        "-overview", "-overviewtitle", "-chapterstring", "-titlepage", "-contentsfile",
        "-indexfile", "-almanacfile", "-hrefdocroot", "-excludeclasses", "-textrectid",
        "-tftag", "-tablewidth", "-summarytablefirstcolwidth", "-indexlevel",
        "-pointsperpixel"};

    /**
     * Built once from formatfile on first use, so formatfile must hold its final path before
     * getMIFTemplateParser is first called; initOptions settles it before that.
     */
    private static MIFTemplateParser templateParser = null;

    /** 1 for a flag, 2 for an option with a value, 0 for a name the doclet does not know. */
    public static int optionLength(String option) {
        // Lowercasing makes option matching case-insensitive, but the values stay as typed.
        String name = option.toLowerCase();
        if (Arrays.asList(FLAGS).contains(name)) {
            return 1;
        }
        // Any other name gives 0, which marks it as unknown to this doclet.
        return Arrays.asList(VALUES).contains(name) ? 2 : 0;
    }

    /**
     * Takes the options into the settings; a value of the wrong form is reported and makes the
     * options invalid.
     */
    public boolean validOptions(String[][] options, DocErrorReporter reporter) {
        // Options apply in order, so a later one overrides an earlier one; -almanac followed by
        // -noalmanac leaves almanac false.
        for (int i = 0; i < options.length; i++) {
            String name = options[i][0].toLowerCase();
            // Flags have no second word, so value is null for them.
            String value = options[i].length > 1 ? options[i][1] : null;
            try {
                // Names that optionLength does not know match neither branch and are skipped
                // without an error.
                if (optionLength(name) == 1) {
                    setFlag(name);
                } else if (optionLength(name) == 2 && !setValue(name, value, reporter)) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // For example, -tablewidth wide is reported as "-tablewidth: wide is not a
                // number".
                reporter.printError(name + ": " + value + " is not a number");
                return false;
            }
        }
        return true;
    }

    /**
     * Expects a name already lowercased and found in FLAGS; any other name changes nothing.
     */
    private static void setFlag(String name) {
        // Each flag switches on its own field, except that -noalmanac switches almanac off and
        // -almanaconly sets both almanac and almanaconly.
        if (name.equals("-nodeprecated")) nodeprecated = true;
        else if (name.equals("-since")) since = true;
        else if (name.equals("-author")) showauthor = true;
        else if (name.equals("-version")) showversion = true;
        else if (name.equals("-almanac")) almanac = true;
        else if (name.equals("-noalmanac")) almanac = false;
        else if (name.equals("-almanaconly")) almanac = almanaconly = true;
        else if (name.equals("-noexecutebatch")) noexecutebatch = true;
        else if (name.equals("-print")) print = true;
        else if (name.equals("-packagesummary")) packagesummary = true;
        else if (name.equals("-overviewtree")) overviewtree = true;
        else if (name.equals("-classtree")) classtree = true;
        else if (name.equals("-classprehead")) classprehead = true;
        else if (name.equals("-wantpackageprehead")) wantPackagePreHead = true;
        else if (name.equals("-sortmembersaz")) sortmembersAZ = true;
        else if (name.equals("-nosummary")) nosummary = true;
        else if (name.equals("-noinheritedsummary")) noinheritedsummary = true;
        else if (name.equals("-fullsummary")) fullsummary = true;
        else if (name.equals("-briefreferences")) briefreferences = true;
        else if (name.equals("-combineoverloads")) combineoverloads = true;
        else if (name.equals("-inlinememberhead")) inlinememberhead = true;
        else if (name.equals("-memberheadnoargs")) memberheadnoargs = true;
        else if (name.equals("-ismemberheaddeclaration")) ismemberheaddeclaration = true;
        else if (name.equals("-syntaxhead_c")) syntaxhead_c = true;
        else if (name.equals("-syntaxhead_m")) syntaxhead_m = true;
        else if (name.equals("-descriptionhead_c")) descriptionhead_c = true;
        else if (name.equals("-descriptionhead_m")) descriptionhead_m = true;
        else if (name.equals("-descriptionhead_o")) descriptionhead_o = true;
        else if (name.equals("-descriptionhead_p")) descriptionhead_p = true;
    }

    /**
     * Returns false only for a bad -split or -batch value. A non-numeric value for -textrectid,
     * -tablewidth, -summarytablefirstcolwidth, -indexlevel or -pointsperpixel throws
     * NumberFormatException, which validOptions reports. -textrectid keeps the number's canonical
     * form, so 007 becomes 7.
     */
    private static boolean setValue(String name, String value, DocErrorReporter reporter) {
        // For example, "out" becomes "out/" on Unix.
        if (name.equals("-d")) destdirname = addTrailingFileSep(value);
        else if (name.equals("-sourcepath")) sourcepath = value;
        else if (name.equals("-book")) book = value;
        else if (name.equals("-bookname")) bookname = value;
        else if (name.equals("-split")) {
            // The check is case-sensitive, so Class is refused.
            if (!value.equals("class") && !value.equals("package")) {
                // For example, -split file is reported as "-split: class or package, not file".
                reporter.printError("-split: class or package, not " + value);
                return false;
            }
            // Any other accepted value is package, which leaves splitclasses false.
            splitclasses = value.equals("class");
        }
        else if (name.equals("-batch")) {
            // Only these two batcher names are accepted, and the match is exact.
            if (!value.equals("fmbatch") && !value.equals("dzbatcher")) {
                reporter.printError("-batch: fmbatch or dzbatcher, not " + value);
                return false;
            }
            // initOptions reads the batch map that belongs to this batcher.
            batcher = value;
        }
        else if (name.equals("-batchmap")) batchmap = value;
        else if (name.equals("-settingsfile")) settingsfile = value;
        else if (name.equals("-formatfile")) formatfile = value;
        else if (name.equals("-stylefile")) styleFile = value;
        else if (name.equals("-overview")) overview = value;
        else if (name.equals("-overviewtitle")) overviewtitle = value;
        else if (name.equals("-chapterstring")) chapterstring = value;
        else if (name.equals("-titlepage")) {
            // Naming a title page also marks it for generation, and likewise for the contents and
            // index files below.
            titlepage = value;
            shouldGenTitlePage = true;
        }
        else if (name.equals("-contentsfile")) {
            contentspage = value;
            shouldGenContentsPage = true;
        }
        else if (name.equals("-indexfile")) {
            indexpage = value;
            shouldGenIndexPage = true;
        }
        else if (name.equals("-almanacfile")) almanacfile = value;
        else if (name.equals("-hrefdocroot")) hrefdocroot = value;
        else if (name.equals("-excludeclasses")) excludeclasses = value;
        else if (name.equals("-textrectid")) userTextRectID = Integer.valueOf(value).toString();
        else if (name.equals("-tftag")) userTFTag = value;
        else if (name.equals("-tablewidth")) tablewidth = Integer.parseInt(value);
        else if (name.equals("-summarytablefirstcolwidth")) summarytablefirstcolwidth = Integer.parseInt(value);
        else if (name.equals("-indexlevel")) indexLevel = Integer.parseInt(value);
        else if (name.equals("-pointsperpixel")) pointsPerPixel = Float.parseFloat(value);
        // Reached for every value option except a bad -split or -batch value, or one whose number
        // failed to parse.
        return true;
    }

    /**
     * Sets up a run: the documented packages, the output directories with the doclet's own
     * template and pages, the book file's settings, the template's text rectangle and flow, the
     * style map, the batcher's commands and, without a book file, the overview.
     */
    public void initOptions(RootDoc rootDoc) throws IOException {
        // Must follow validOptions, since the paths and file names used below come from the
        // options.
        root = rootDoc;
        packages = root.specifiedPackages();
        // classes ends up holding only the classes that match -excludeclasses, not the documented
        // ones.
        List excluded = new ArrayList();
        ClassDoc[] all = root.classes();
        for (int i = 0; i < all.length; i++) {
            if (shouldExplicitelyExcludeClass(all[i].qualifiedName())) {
                excluded.add(all[i]);
            }
        }
        classes = (ClassDoc[]) excluded.toArray(new ClassDoc[excluded.size()]);

        String mifdir = destdirname + MIF_DIR_NAME;
        // mkdirs' result is not checked, and a directory that already exists is left as it is.
        new File(mifdir).mkdirs();
        new File(destdirname + FM_DIR_NAME).mkdirs();
        // The destination plus "." resolves to the destination itself, so with an empty
        // destdirname this is the working directory's canonical path.
        absoluteDestDirName = addTrailingFileSep(new File(destdirname + ".").getCanonicalPath());
        // Kept if it was set before this call; otherwise it takes destdirname.
        if (pdfDirPath.length() == 0) {
            pdfDirPath = destdirname;
        }
        // Each resource is passed to ensureExists together with the MIF directory.
        for (int i = 0; i < RESOURCES.length; i++) {
            MIFDocletUtils.ensureExists(mifdir, RESOURCES[i], false);
        }
        // A page path not given by an option falls back to the file of that name in the MIF
        // directory; for example, destdirname "out/" gives "out/mif/titlepage.mif".
        titlepage = titlepage.length() > 0 ? titlepage : mifdir + "titlepage.mif";
        contentspage = contentspage.length() > 0 ? contentspage : mifdir + "contents.mif";
        indexpage = indexpage.length() > 0 ? indexpage : mifdir + "index.mif";

        if (book.length() > 0) {
            // The reader gets the documented packages, and its getOptionsArray is called once
            // here.
            bookReader = new MIFBookFileReader(book, packages);
            bookReader.getOptionsArray();
        }
        if (formatfile.length() == 0) {
            // Settled before the template parser is first used two steps below, so the parser
            // reads this file.
            formatfile = mifdir + "template.mif";
        }
        if (userTextRectID.length() == 0) {
            // The text rectangle ID and, next, the flow tag come from the template only when no
            // option supplied them.
            userTextRectID = getMIFTemplateParser().getTextRectID();
        }
        if (userTFTag.length() == 0) {
            userTFTag = getMIFTemplateParser().getTFTag();
        }
        if (styleFile.length() > 0) {
            // putAll overwrites any style names already stored under the same key.
            varValMap.putAll(StyleVariableReader.getVariableValueMap(styleFile));
        }
        if (batcher.length() > 0) {
            // The batcher's own map is read first, and any -batchmap file after it.
            BatchCommandMapReader.readResourceBatchMapFile(batcher, root);
        }
        if (batchmap.length() > 0 && !BatchCommandMapReader.readBatchMapFile(batchmap, root)) {
            // A failed read of the user's map is reported, and the run goes on.
            message.error("mifdoclet.File_error", batchmap);
        }
        if (bookReader == null) {
            // The overview goes in at location 0, the front matter, as an HTML file does in
            // addPart.
            new MIFOverviewObjectWriter(overview, "Overview", 0);
        }
    }

    /** The template whose formats the MIF files take (-formatfile). */
    public String getFormatFilePath() {
        return formatfile;
    }

    /** The formats of the front matter and contents page: those of the contents page. */
    public String getContentFormatFilePath() {
        // Front matter and the contents page share this format path, which defaults to
        // contents.mif in the MIF directory.
        return contentspage;
    }

    public String getIndexFormatFilePath() {
        // Defaults to index.mif in the MIF directory after initOptions.
        return indexpage;
    }

    public static MIFTemplateParser getMIFTemplateParser() {
        // Built on the first call, and every later call returns the same parser even if formatfile
        // changes.
        if (templateParser == null) {
            templateParser = new MIFTemplateParser(MIFDocletUtils.file2string(formatfile));
        }
        return templateParser;
    }

    /** A class named by -excludeclasses. */
    public static boolean shouldExplicitelyExcludeClass(String classname) {
        // A null name is never excluded; otherwise only an exact match with the -excludeclasses
        // value counts.
        return classname != null && classname.equals(excludeclasses);
    }

    /** Excluded explicitly, or, with a book file, a class the book file does not name. */
    public static boolean shouldImplicitelyExcludeClass(String classname) {
        // With a book file, any class missing from its class name map is left out too.
        return shouldExplicitelyExcludeClass(classname)
            || (bookReader != null && bookReader.getClassNameMap().get(classname) == null);
    }

    /** Every package has its page, unless a book file names the packages that have one. */
    public static boolean shouldPrintPackagePage(String packagename) {
        // A null array means no package list, so every package then gets a page.
        String[] listed = bookReader == null ? null : bookReader.getPackageNameArray();
        return listed == null || Arrays.asList(listed).contains(packagename);
    }

    public static boolean pkgStartsNewChap(String packagename) {
        // Without a book file, no package starts a new chapter.
        return bookReader != null && bookReader.pkgStartsNewChap(packagename);
    }

    /**
     * Adds a file of the book file's to the book at its location (0 front matter, 1 chapter,
     * 2 back matter): an HTML file is made a MIF file, a MIF or FM file is copied.
     */
    public static void addPart(String filename, int location) throws IOException {
        if (filename.endsWith(".html")) {
            String name = filename.substring(filename.lastIndexOf(File.separator) + 1,
                                             filename.lastIndexOf("."));
            new MIFOverviewObjectWriter(filename, name, location);
        } else {
            // Any other file is passed on with its location only.
            new MIFOverviewObjectWriter(filename, location);
        }
    }

    /** Maps a style name to a format tag of the template. */
    public static void SaveVarValue(String variable, String value) {
        // A later call for the same style name replaces the earlier value.
        varValMap.put(variable, value);
    }

    /** Replaces a text of the title page with another. */
    public static void replaceTitleStr(String text, String replacement) {
        // Reads the whole title page and writes it back with the replacement, so titlepage must
        // already name a file, as it does after initOptions.
        String page = MIFDocletUtils.file2string(titlepage);
        MIFDocletUtils.string2file(titlepage, MIFDocletUtils.replace(page, text, replacement));
    }

    /** Copies a user's MIF file to the MIF directory, an FM file to the FM directory. */
    public static void copyFromUserToMIFDestDir(String filename) throws IOException {
        File file = new File(filename);
        // The choice rests only on the .fm ending; every other file goes to the MIF directory.
        String dir = destdirname + (filename.endsWith(".fm") ? FM_DIR_NAME : MIF_DIR_NAME);
        message.notice("mifdoclet.Copying_File_0_To_Dir_1", filename, dir);
        // The target in the chosen directory, under the user's file name, is passed first and the
        // user's file second.
        Util.copyFile(new File(dir, file.getName()), file);
    }

    public static String addTrailingFileSep(String path) {
        // An empty path is returned unchanged, so it still means the working directory when names
        // are appended to it.
        if (path.length() > 0 && !path.endsWith(File.separator)) {
            return path + File.separator;
        }
        return path;
    }
}
