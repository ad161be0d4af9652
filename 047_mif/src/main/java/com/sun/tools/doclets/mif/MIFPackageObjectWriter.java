package com.sun.tools.doclets.mif;

import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.ClassTree;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.SourcePath;
import com.sun.tools.doclets.Util;

import java.io.File;
import java.io.IOException;

/**
 * Base class that generates MIF or the package in some arbitrary way.
 *
 */
public class MIFPackageObjectWriter extends MIFObjectWriter {

    /**
     * Package being documented.
     */
    PackageDoc pkgdoc;
    MIFPackageObject mifPkgObject = null;

    /**
     * Creates this package summary writer.
     * <p>
     * In the HTML doclet, the analogous class takes a
     * "no frames" output stream, the {@link com.sun.tools.doclets.ClassTree}, etc.
     * The MIFPackageObject is somewhat responsible for the creation of the
     * MIFClassObject instances for each of the documented classes in this package.
     * </p>
     */
    public MIFPackageObjectWriter(PackageDoc pkg, String packageDestDirName,
			String destfilename, String relativePath, ClassTree classtree) throws
		    DocletAbortException, IOException {
	// The whole package is built in the constructor, so build errors surface before any MIF is
	// written.
	super(packageDestDirName, destfilename, relativePath);
	pkgdoc = pkg;
	mifPkgObject = new MIFSplitPackageObject(pkg, relativePath);
	mifPkgObject.setClassTree(classtree);
	mifPkgObject.build();
    }

    /**
     * Creates this package summary writer.
     * <p>
     * In the HTML doclet, the analogous class takes a
     * "no frames" output stream, the {@link com.sun.tools.doclets.ClassTree}, etc.
     * The MIFPackageObject is somewhat responsible for the creation of the
     * MIFClassObject instances for each of the documented classes in this package.
     * </p>
     */
    public MIFPackageObjectWriter(PackageDoc pkg, String destfilename,
				  ClassTree classtree) throws DocletAbortException, IOException {
	// Single-file mode: the package and all its classes go into one MIF file.
	super(destfilename);
	pkgdoc = pkg;
	mifPkgObject = new MIFSinglePackageObject(pkg);
	mifPkgObject.setClassTree(classtree);
	mifPkgObject.build();
    }

    /**
     * Generate a MIF representation of this package.  This is an accessor method called
     * by the doclet driver.
     * In the HTML doclet, this builds up the Frame-less and non-framed package index pages.
     *
     * @param pkg The package to write MIF representation for.
     * @param classtree The cached ClassTree instance.
     * @param wantSplitOutput True when the output for the generation of MIF
     * should not be combined. For example, package MIF is split out so each class representation may
     * have it's own MIF file.
     * @throws com.sun.tools.doclets.DocletAbortException abnormal error encountered during
     * write
     * @throws IOException error while writing MIF.
     */
    public static void generate(PackageDoc pkg, ClassTree classtree, boolean wantSplitOutput) throws DocletAbortException, IOException {
	// ams stays null if construction fails. The finally block then has no writer to close.
	MIFPackageObjectWriter ams = null;
	String destfilename = "";
	try {

	    String dirPath = DirectoryManager.getDirectoryPath(pkg);
	    if (wantSplitOutput) {

		// Split output writes a fixed name into the package directory. Single output names the
		// file after the package, e.g. "java.util" gives "java.util.mif".
		destfilename = "package-summary.mif";

		String relpath = DirectoryManager.getRelativePath(pkg.name());

		ams = new MIFPackageObjectWriter(pkg, dirPath, destfilename,
				relpath, classtree);

	    } else {
		destfilename = pkg.name() + ".mif";
		ams = new MIFPackageObjectWriter(pkg, destfilename, classtree);
	    }
	    // doc-files are copied before the MIF is generated. A copy failure aborts with no MIF
	    // written.
	    ams.copyDocFiles(dirPath);

	    ams.generateMIF();
	} catch (IOException exc) {
	    MIFObject.message().error("mifdoclet.exception_encountered",
			    exc.toString(), destfilename);
	    throw new DocletAbortException();
	} finally {
	    if (ams != null) {
		ams.closeWriter();
	    }
	}
    }

    /**
     * Generate MIF representation of this package summary.
     */
    public void generateMIF() throws IOException {
	// page begins/ends
	genStylesStatements();

	// Frames and tables go out before the text flow, which refers to them by ID.
	generateMIF(mifPkgObject.getAFrames());
	generateMIF(mifPkgObject.getTbls());

	// page begins/ends
	genPagesStatements();

	// package includes (individual text flows)
	genTextFlowsStatements();
	// The flow is written into the text rectangle identified by textRectID.
	generateMIF(mifPkgObject.getTextFlow(), mifPkgObject.textRectID);

    }


    /**
     * Copy over the "doc-files" subdirectory.
     *
     * For each documented package, there may also be an optional
     * "doc-files" subdirectory which may contain files, such as
     * graphics, source code, or any other kind of files referred
     * to with a relative link. Both the documented package
     * directory and the "doc-files" subdirectory are specified by
     * the <b>-sourcepath</b> and <b>-subpackages</b> options on
     * the javadoc command line. Therefore the files are copied
     * from that part of the documented package directory.
     * Only plain files are copied; subdirectories are skipped.
     */
    protected void copyDocFiles(String dirPath) throws DocletAbortException {
        File sourcePath =
            new SourcePath(MIFObject.configuration.sourcepath).getDirectory(dirPath + fileseparator + "doc-files");
        // No doc-files directory on the source path means there is nothing to copy.
        if (sourcePath == null) {
            return;
        }

	    // add MIF_DIR_NAME at the end
	    String destRoot = MIFConfiguration.destdirname + MIFConfiguration.MIF_DIR_NAME;
	    // The separator is appended only to a non-empty root, so an empty root keeps the path
	    // relative.
	    if (destRoot.length() > 0 && !destRoot.endsWith(fileseparator)) {
	        destRoot += fileseparator;
	    }

        String sourceDirPath = sourcePath.toString();
	String destDirPath;
	// Split mode gives <root>/<package dir>/doc-files. Single-file mode gives
	// <root>/doc-files/<package dir>.
	if (MIFConfiguration.splitclasses) {
	    destDirPath  = destRoot + dirPath + fileseparator + "doc-files";
	} else {
	    destDirPath  = destRoot + "doc-files" + fileseparator + dirPath;
	}
        try {
            File destDir = new File(destDirPath);
	    File sourceDir = new File(sourceDirPath);

            DirectoryManager.createDirectory(destDirPath);
            String[] files = sourceDir.list();
            for (int i = 0; i < files.length; i++) {
                File sourceFile = new File(sourceDir, files[i]);
                File destFile = new File(destDir, files[i]);
                // Only plain files are copied. Subdirectories are not descended into.
                if (sourceFile.isFile()) {
					MIFObject.message().notice("mifdoclet.Copying_File_0_To_Dir_1",
							  sourceFile.toString(), destDir.toString());
                    Util.copyFile(destFile, sourceFile);
                }
            }
        } catch (SecurityException exc) {
            throw new DocletAbortException();
        } catch (IOException exc) {
            throw new DocletAbortException();
        }
    }
}
