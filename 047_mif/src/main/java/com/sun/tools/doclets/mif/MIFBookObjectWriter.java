package com.sun.tools.doclets.mif;

import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.DocletAbortException;

import java.io.IOException;

/**
 * Writes the book file named after the configured book name, then optionally writes and runs the
 * .mif to .fm batch conversion.
 */
public class MIFBookObjectWriter extends MIFObjectWriter
{

    BatchFileGenerator bfgen = null;
    MIFBookObject mifBookObject = null;

    public MIFBookObjectWriter(RootDoc root, String filename)
            throws DocletAbortException, IOException
    {
        super(filename, true);
        mifBookObject = new MIFBookObject();
        bfgen = new BatchFileGenerator();
        // The book's component list is fully built here, before generateBook writes it.
        mifBookObject.build();
    }

    /** launch the generators */
    public static void generate(RootDoc rdoc)
            throws DocletAbortException, IOException
    {
        MIFBookObjectWriter mifBookObjectWriter = null;
        String bookfile = "";
        try {
            // Form the BookName and the corresponding file name.
            bookfile = MIFConfiguration.bookname + ".mif";
            mifBookObjectWriter = new MIFBookObjectWriter(rdoc, bookfile);
            // Generate the Book, which also generates all its components.
            mifBookObjectWriter.generateBook();
            // The book file is closed before the batch files are generated and run. The finally
            // block closes it again, including when an error occurs.
            mifBookObjectWriter.closeWriter();
            // Generate the Scripts if -batch switch is specified
            if (MIFConfiguration.batcher.length() > 0)
                mifBookObjectWriter.generateBookComponentBatchFiles();
            // Execute the .mif to .fm file conversions.
            if (MIFConfiguration.batcher.length() > 0 && !MIFObject.configuration.noexecutebatch)
                mifBookObjectWriter.generateFMFiles();
        } catch (IOException exc) {
            // An IOException is reported together with the book file name and then turned into a
            // DocletAbortException.
            MIFObject.message().error("mifdoclet.exception_encountered",
                    exc.toString(),
                    bookfile);
            throw new DocletAbortException();
        } finally {
            if (mifBookObjectWriter != null) {
                mifBookObjectWriter.closeWriter();
            }
        }
    }

    /**
     * Generate the Book which also includes the book components' .mif files.
     */
    public void generateBook()
            throws IOException
    {

        generateBook(mifBookObject.getBook());
    }

    /**
     * Generate the batch file that can be used to perform the .mif
     * --> .fm conversion.
     */
    public void generateBookComponentBatchFiles()
            throws DocletAbortException
    {

        bfgen.generateMIFtoFMBatchFile();
    }

    /**
     * Generate the .fm files with the help of the batch file generator.
     */
    public void generateFMFiles()
            throws DocletAbortException
    {

        bfgen.generateFMFiles();
    }
}
