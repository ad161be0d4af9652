package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.mifoutput.Book;
import com.sun.tools.doclets.mifoutput.BookComponent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Assembles the Book's ordered list of .fm components: title, overview part 0, contents, part 1,
 * classes, part 2, almanac and legend, then index. An overview writer named CONTENTS, CLASSES,
 * ALMANAC or INDEX moves that section to its own position in the list.
 */
public class MIFBookObject
{
    /**
     * These flags are set when a marker writer places its section. buildBookComponents then skips
     * adding that section again at its default position.
     */
    private boolean generatedContents = false;
    private boolean generatedClassDocs = false;
    private boolean generatedAlmanac = false;
    private boolean generatedIndex = false;

    protected MIFConfiguration configuration = null;
    protected Book book = null;
    protected PackageDoc[] pkgs = null;
    protected ClassDoc[] classes = null;
    protected String titlefile = "";
    protected String contentsfile = "";
    protected String indexfile = "";
    protected String fmtitlefile = "";
    protected String fmcontentsfile = "";
    protected String fmindexfile = "";
    protected boolean title;
    protected boolean usercontents;
    protected boolean userindex;

    public MIFBookObject()
    {
        // Get reference to the configuration from MIFObject
        configuration = MIFObject.configuration;
        // Get reference to packages, classes array from MIFConfiguration
        pkgs = MIFConfiguration.packages;
        classes = MIFConfiguration.root.classes();

        title = MIFConfiguration.shouldGenTitlePage;
        usercontents = MIFConfiguration.shouldGenContentsPage;
        userindex = MIFConfiguration.shouldGenIndexPage;

        // When a page is not requested, its file names stay empty strings.
        if (title) // Title Page.
        {
            titlefile = setFileName(MIFConfiguration.titlepage);
            fmtitlefile = MIFConfiguration.RELATIVE_PATH_TO_FM +
                          setFMFileName(titlefile);
        }
        if (usercontents) // Contents Page.
        {
            contentsfile = setFileName(MIFConfiguration.contentspage);
            fmcontentsfile = MIFConfiguration.RELATIVE_PATH_TO_FM +
                             setFMFileName(contentsfile);
        }
        if (userindex) // Index Page.
        {
            indexfile = setFileName(MIFConfiguration.indexpage);
            fmindexfile = MIFConfiguration.RELATIVE_PATH_TO_FM +
                          setFMFileName(indexfile);
        }

        book = new Book(new File(configuration.getFormatFilePath()));
    }

    /**
     * Strips the directory part, keeping the text after the last separator. For example,
     * "docs/title.mif" becomes "title.mif". A separator at position 0 is not treated as one, so
     * such a name is returned whole.
     */
    public static String setFileName( String fileName) {
        int separatorIndex = fileName.lastIndexOf(File.separator);
        if( separatorIndex > 0 ) {
            return fileName.substring( separatorIndex + 1);
        }
        else
            return fileName;
    }

    /**
     * Replaces the last ".mif" and everything after it with ".fm". For example, "title.mif"
     * becomes "title.fm", and "a.mif.bak" becomes "a.fm". Names without ".mif", including ".fm"
     * names, are returned unchanged.
     */
    public static String setFMFileName( String fileName) {
        int mifIndex = fileName.lastIndexOf(".mif");
        if (mifIndex == -1) {
            return fileName;
        }
        StringBuffer buffer = new StringBuffer(fileName.substring(0, mifIndex));
        buffer.append(".fm");
        return buffer.toString();
    }

    /**
     * Build the MIFBookObject hierarchy of handlers.
     */
    public MIFBookObject build()
            throws DocletAbortException, IOException
    {

        // Build the components.
        buildBookComponents();
        return this;
    }

    /**
     * Build the book components: title, classes, almanac and index
     */
    public void buildBookComponents()
            throws DocletAbortException, IOException
    {

        if (title)
            buildTitleComponent();

        // Page numbering is reset after the title component and before the first overview part.
        BookComponent.resetPageNumber();
        // Parts 0, 1 and 2 of the overview writers, in book order.
        generateBookComponent(0);

        // This is the default position of the contents page, used only when no CONTENTS marker has
        // already placed it.
        if (usercontents && !generatedContents)
            buildTOCComponent();

        generateBookComponent(1);

        // Add the classes directly to the book.
        if (!generatedClassDocs)
            addClassesToBook();

        generateBookComponent(2);

        // This is the default position of the almanac, used only when no ALMANAC marker has placed
        // it.
        if (!generatedAlmanac && configuration.almanac) {
            // add the almanac legend file
            String legendName = "almanaclegend.mif";
            // Turns "almanaclegend.mif" into "almanaclegend.fm" under the FM path. The legend is
            // added just before the almanac chapter.
            book.addBookComponent(new BookComponent(new File(
                    MIFConfiguration.RELATIVE_PATH_TO_FM + legendName.substring(0, legendName.lastIndexOf(".")) + ".fm")));

            String almanacfile = MIFConfiguration.almanacfile;
            // Keeps only the part between the last separator and the last dot. For example,
            // "out/almanac.mif" becomes "almanac.fm". The name must contain a dot after its last
            // separator, or substring throws.
            book.addBookComponent(new BookComponent(new File(MIFConfiguration.RELATIVE_PATH_TO_FM +
                    almanacfile.substring(almanacfile.lastIndexOf(File.separator) + 1, almanacfile.lastIndexOf(".")) +
                    ".fm")));           // Add it to the book structure.
        }

        if (!generatedIndex && userindex)
            buildIndexComponent();
    }

    /**
     * Build the Title Page component from the .fm title file and add it
     * to the book.
     */
    public void buildTitleComponent()
            throws IOException
    {

        File file = null; // Holds the Title Page File.

        // Get a reference to .fm file.
        file = new File(fmtitlefile);

        // Create a Book Component.
        BookComponent component = new BookComponent(file);

        // Add this Title Component to the Book Object.
        book.addBookComponent(component);
    }

    /**
     * Build the Index Page component. Copy the specified Index Page into the
     * destmif (destfm) directory and add a derived index component to the book.
     */
    public void buildIndexComponent()
            throws IOException
    {

        File file = null; // Holds the Index Page File.

        file = new File(MIFConfiguration.indexpage);

        // Copy the specified file to the destination directory
        // if it's not already there
        String dirName = MIFConfiguration.MIF_DIR_NAME;
        // A user page ending in .fm goes to the FM directory; any other page goes to the MIF
        // directory.
        if (indexfile.endsWith(".fm"))
            dirName = MIFConfiguration.FM_DIR_NAME;
        File destFile = new File(MIFConfiguration.destdirname + dirName +
                                 indexfile);
        // Canonical paths are compared so that a page already in the destination directory,
        // reached through a different path, is not copied onto itself.
        if (!destFile.getCanonicalPath().equals(file.getCanonicalPath())) {
            MIFConfiguration.message.notice("mifdoclet.Copying_File_0_To_Dir_1",
                      file.toString(),
                      MIFConfiguration.destdirname + dirName);
            Util.copyFile(destFile, file);
        }

        // Create a derived book component for the index
        file = new File(fmindexfile);
        BookComponent component = new BookComponent(file);
        component.setDefaultDerive(true);
        component.setDeriveType("IDX");
        component.addDeriveTag("Index");
        book.addBookComponent(component);
    }

    /**
     * Build the contents Page component. Copy the specified Contents
     * Page into the destmif (destfm) directory and pass the filename
     * to frame.
     */
    public void buildTOCComponent()
            throws IOException
    {

        File file = null; // Holds the Contents Page File.

        file = new File(MIFConfiguration.contentspage);

        // Copy the specified file to the destination directory
        // if it's not already there
        String dirName = MIFConfiguration.MIF_DIR_NAME;
        if (contentsfile.endsWith(".fm"))
            dirName = MIFConfiguration.FM_DIR_NAME;
        File destFile = new File(MIFConfiguration.destdirname + dirName +
                                 contentsfile);
        // Same copy rule as the index page: copy only when the source is not already the
        // destination file.
        if (!destFile.getCanonicalPath().equals(file.getCanonicalPath())) {
            MIFConfiguration.message.notice("mifdoclet.Copying_File_0_To_Dir_1",
                      file.toString(),
                      MIFConfiguration.destdirname + dirName);
            Util.copyFile(destFile, file);
        }

        // Create a derived book component
        file = new File(fmcontentsfile);
        BookComponent component = new BookComponent(file);
        component.setDefaultDerive(true);

        // Let's set the proper type for the derived TOC.
        // Get the CLASS_HEAD entries first...
        component.setDeriveType("TOC");
        // These heading styles become the entries of the derived table of contents, in this order.
        component.addDeriveTag(MIFObject.getStyle("ClassHead"));
        component.addDeriveTag(MIFObject.getStyle("IndexHead"));
        component.addDeriveTag(MIFObject.getStyle("PackageHead"));
        component.addDeriveTag(MIFObject.getStyle("ChapterHead"));
        component.addDeriveTag(MIFObject.getStyle("OverviewHead"));
        component.addDeriveTag(MIFObject.getStyle("AlmanacHead"));
        // Build the contents component.
        book.addBookComponent(component);
    }

    /*************************************************************************
     * All Helper routines.
     **************************************************************************/

    /*********************************************************************
     * Routines to retrieve the necessary information from MIFBookObject
     *********************************************************************/

    public Book getBook()
    {
        return book;
    }

    /********************************************************************
     * Other helper routines used in this class.
     *************************************************************************/

    /**
     * Add the documented classes to the book, unless only the almanac is
     * generated. Traverse through the packages and check if the splitclasses
     * option is specified. If this option is specified, then include the
     * package summary files along with the separate class files in the book.
     * Else, just add one file per package to the book.
     */
    private void addClassesToBook()
            throws DocletAbortException, IOException
    {

        // Sorts the classes array in place, so split class files enter the book in sorted order.
        Arrays.sort(classes);
        // With almanaconly, no package or class components are added, but the call still counts as
        // having placed the classes.
        if (!configuration.almanaconly) {
            for (int i = 0; i < pkgs.length; i++) {
                // Directory to store Classes
                PackageDoc doc = pkgs[i];

                // If user doesn't want to split classes, just add the
                // package files to the book.
                if (!MIFConfiguration.splitclasses) {
                    // Without splitclasses, each package adds one file named after the package.
                    File file = new File(MIFConfiguration.RELATIVE_PATH_TO_FM +
                                         doc.name() + ".fm");
                    book.addBookComponent(new BookComponent(file));
                } else {
                    // The user wants to split the classes for each
                    // package under a separate directory. So; include
                    // the package summary and the classes in the book.
                    {
                        // Directory to store Classes
                        String dirPath =
                                DirectoryManager.getDirectoryPath(doc) +
                                File.separator;
                        File file = new File(
                                MIFConfiguration.RELATIVE_PATH_TO_FM + dirPath +
                                "package-summary.fm");
                        book.addBookComponent(new BookComponent(file));
                    }
                }
            }

            // Now get all the class files in the classlist.
            if (MIFConfiguration.splitclasses) {
                {
                    // Class files are added after all package summaries, skipping classes that are
                    // implicitly excluded.
                    for (int i = 0; i < classes.length; i++) {
                        if (MIFConfiguration.shouldImplicitelyExcludeClass(
                                classes[i].toString())) {
                            continue;
                        }
                        PackageDoc doc = (classes[i]).containingPackage();
                        // Directory to store Classes
                        String dirPath =
                                DirectoryManager.getDirectoryPath(doc) +
                                File.separator;
                        // Get a reference to .fm file of the class.
                        File file = new File(
                                MIFConfiguration.RELATIVE_PATH_TO_FM + dirPath +
                                classes[i].name() + ".fm");
                        // Add it to the book component elements.
                        book.addBookComponent(new BookComponent(file));
                    }
                }
            }
        }
    }

    /**
     * Handles the writers that mark where a generated section goes in the book. Returns true when
     * the writer is such a marker, so the caller does not add a file for it. A CONTENTS writer
     * seen while no contents page was requested returns false and is added like any other writer.
     * ALMANAC and INDEX markers return true even when their section is disabled, so nothing is
     * added for them.
     */
    private boolean checkForMarkers(MIFOverviewObjectWriter ow)
            throws DocletAbortException, IOException
    {
        if (usercontents && ow.srcfile.equals("CONTENTS")) {
            generatedContents = true;
            buildTOCComponent();
            return true;
        } else if (!generatedClassDocs && ow.srcfile.equals("CLASSES")) {
            addClassesToBook();
            generatedClassDocs = true;
            return true;
        } else if (!generatedAlmanac && ow.srcfile.equals("ALMANAC")) {
            if (configuration.almanac) {
                // Add the almanac legend.
                String legendName = "almanaclegend.mif";
                book.addBookComponent(new BookComponent(new File(
                        MIFConfiguration.RELATIVE_PATH_TO_FM + legendName.substring(0, legendName.lastIndexOf(".")) + ".fm")));

                // Add almanac chapter.
                String almanacfile = MIFConfiguration.almanacfile;
                book.addBookComponent(new BookComponent(new File(MIFConfiguration.RELATIVE_PATH_TO_FM +
                        almanacfile.substring(almanacfile.lastIndexOf(File.separator) + 1, almanacfile.lastIndexOf(".")) +
                        ".fm")));

                generatedAlmanac = true;
            }
            return true;
        } else if (!generatedIndex && ow.srcfile.equals("INDEX")) {
            if (userindex) {        // Generate index page.
                buildIndexComponent();
                generatedIndex = true;
            }
            return true;
        }

        return false;
    }

    /**
     * Walks the writer list from root and adds, in list order, every writer of the given part.
     * Marker writers are handled by checkForMarkers instead. Writers whose filename is null add
     * nothing.
     */
    private void generateBookComponent(int part)
            throws DocletAbortException, IOException
    {
        MIFOverviewObjectWriter ow = MIFOverviewObjectWriter.root;

        while (ow != null)
        {
            if (ow.part == part)
            {
                if (!checkForMarkers(ow)) {
                    File file =
                            ow.filename(MIFConfiguration.RELATIVE_PATH_TO_FM,
                            ".fm");
                    if (file != null) {
                        book.addBookComponent(new BookComponent(file));
                    }
                }
            }
            ow = ow.next;
        }
    }
}
