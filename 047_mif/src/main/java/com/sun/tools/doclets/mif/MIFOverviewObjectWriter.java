/*
 * Writes overview and chapter sections to MIF files, one writer per configured section, chained in
 * a static list in the order they are created. Entries without a title, or whose source is already
 * a .mif or .fm file, stay in the list but produce no output here. The second constructor copies
 * such .mif and .fm files into the destination directory instead. generate walks the list and, for
 * each remaining entry, builds a MIFOverviewObject and writes its styles, frames, tables, pages
 * and text flow before closing the file.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.DocletAbortException;

import java.io.File;
import java.io.IOException;

/** 
 * The OverviewObjectWriter to write the overview page objects.
 *
 */
public class MIFOverviewObjectWriter extends MIFObjectWriter {
    /**
     * Link to the writer created after this one; root and tail below are static, so the chain
     * spans every writer created in the run.
     */
    MIFOverviewObjectWriter next = null;
    String title = "";
    String srcfile;
    int part;

    public static final String ALMANAC_MARKER = "ALMANAC";
    public static final String CLASSES_MARKER = "CLASSES";
    public static final String CONTENTS_MARKER = "CONTENTS";
    public static final String INDEX_MARKER = "INDEX";

    static MIFOverviewObjectWriter root = null;
    static MIFOverviewObjectWriter tail = null;

    
    /**
     * Constructor, calls the init method.
     */
    public MIFOverviewObjectWriter(String fname, String fheading, int part) 
    throws DocletAbortException, IOException {
        
        // The output name is the source file name without directory or extension. With separator /
        // and source docs/intro.html, the parent opens intro.mif.
        super(fname.substring(fname.lastIndexOf(File.separator) +1, fname.lastIndexOf(".")) 
                + ".mif");

	// Part 0 uses lowercase roman page numbers
        if (part == 0)
		pageNumberStyle = "LCRoman";

	title = fheading;
	if (root == null) {
	    root = this;
	} else {
	    tail.next = this;
	}
	tail = this;

	srcfile = fname;  
	this.part = part;
    }
    
    /**
     * Constructor for a MIF or FM file.
     */
    public MIFOverviewObjectWriter(String name, int part)
    throws DocletAbortException, IOException {
        
        // Passing .mif makes init return before opening any file, so this writer has no output
        // stream, and closeWriter skips it.
        super(".mif");
	
	// Part 0 uses lowercase roman page numbers
        if (part == 0)
		pageNumberStyle = "LCRoman";

	title = "";
	if (root == null) {
	    root = this;
	} else {
	    tail.next = this;
	}
	tail = this;

	srcfile = name;
	this.part = part;

	// .mif and .fm sections are copied unchanged, and generate skips them.
	if (name.indexOf(".mif") >= 0 || name.indexOf(".fm") >= 0) {
	    MIFConfiguration.copyFromUserToMIFDestDir(name);
	}
    }

    /**
     * Returns null for untitled entries that are neither .mif nor .fm. Otherwise it joins prefix,
     * base name and suffix: prefix out/, srcfile ch/intro.fm and suffix .mif give out/intro.mif.
     */
    public File filename(String prefix, String suffix) {
	if (title.equals("") && (srcfile.indexOf(".mif") == -1) 
		&& (srcfile.indexOf(".fm") == -1)) {
	    return null;
	}
        return new File( prefix + 
        	srcfile.substring(srcfile.lastIndexOf(File.separator) +1, 
                srcfile.lastIndexOf(".")) + suffix);
    }
    
    /**
     * An IOException from any entry is reported and rethrown as DocletAbortException, so the
     * entries after it are not written.
     */
    public static void generate(RootDoc root) 
    throws DocletAbortException {
	try {
	    for (MIFOverviewObjectWriter aNextMIF = MIFOverviewObjectWriter.root; 
		 aNextMIF != null; aNextMIF = aNextMIF.next) {
		if (aNextMIF.title.equals("")
		    || aNextMIF.srcfile.indexOf(".mif") >= 0 
		    || aNextMIF.srcfile.indexOf(".fm") >= 0) {
		    continue;
		}
		aNextMIF.generateMIF(root);
	    }
	} catch ( IOException e ) {
	    MIFObject.message().error("mifdoclet.exception_encountered", e.toString(), null );
	    throw new com.sun.tools.doclets.DocletAbortException();
	}
    }
    
    /**
     * Generate MIF for the overviewObject.
     *
     * @throws DocletAbortException
     * @throws IOException
     */
    public void generateMIF(RootDoc root)
    throws IOException, DocletAbortException {
	if (title.equals("")
	    || srcfile.indexOf(".mif") >= 0 
	    || srcfile.indexOf(".fm") >= 0) {
	    return;
        }
        // Part 1 marks the section as a chapter, which changes how MIFOverviewObject builds its
        // heading.
        MIFOverviewObject overviewObject = 
            new MIFOverviewObject( srcfile, title, part == 1, root );
        overviewObject.build();
        // The frames and tables are written before the pages and the text flow.
        genStylesStatements();
        generateMIF(overviewObject.getAFrames());
        generateMIF(overviewObject.getTbls());
        genPagesStatements();
        genTextFlowsStatements();
        generateMIF(overviewObject.getTextFlow(), overviewObject.textRectID);
	closeWriter();
    }
    
}
