package com.sun.tools.doclets.mif;

import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DocletAbortException;

import java.io.IOException;

/**
 * Generates the 'package-list' file that lists the documented packages.
 */
public class PackageListWriter extends MIFObjectWriter {
    /** The file name to be generated. */
    public static final String PACKAGE_LIST_FILE_NAME = "package-list";

    public PackageListWriter(String path) throws IOException {
        super(path);
    }

    /**
     * Generate a file listing all the packages documented.  Print one per
     * line in the file.
     *
     * @throws   DocletAbortException
     */
    public static void generate() throws DocletAbortException, IOException {
        // The writer is closed even after an I/O error. The error is reported first and then
        // turned into DocletAbortException.
        PackageListWriter packgen = null;
        try {
            packgen = new PackageListWriter(PACKAGE_LIST_FILE_NAME);
            packgen.generatePackageListFile();
        } catch (IOException exc) {
            MIFObject.message().error("mifdoclet.exception_encountered",
                                   exc.toString(),
                                   PACKAGE_LIST_FILE_NAME);
            throw new DocletAbortException();
        }
        finally {
            if (packgen != null) {
                packgen.closeWriter();
            }
        }
    }


    protected void generatePackageListFile() {
        PackageDoc[] packages = MIFDoclet.configuration().packages;
        // The first line records the split mode. Package names follow, one per line, in
        // configuration order.
        writer.println(MIFDoclet.configuration().splitclasses?
                       "#split class" : "#split package");
        for (int i = 0; i < packages.length; i++) {
            writer.println(packages[i].name());
        }
    }
}
