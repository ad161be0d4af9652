package com.sun.tools.doclets.mif;

import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Book;
import com.sun.tools.doclets.mifoutput.MIFWriter;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** 
 * The Base class for MIF Writers.
 *
 */
public abstract class MIFObjectWriter {
    protected MIFWriter writer;
    
    protected String relativepath = "";

    /**
     * Style used to get Page Number. Choices: Arabic, LCRoman
     */
    protected String pageNumberStyle = "Arabic";
    public String fileseparator = File.separator;

    /**
     * relativepath is assigned before init runs.
     */
    public MIFObjectWriter(String subdir, String name, String relpath)
    throws IOException {
	this.relativepath = relpath;
        init(subdir, name, false);
    }

    /**
     * Constructor, calls the init method.
     */
    public MIFObjectWriter(String name) throws IOException {
	// An empty name creates no file, and writer stays null; closeWriter tolerates that.
	if (name.equals("")) {
	    return;
	}
	init("", name, false);
    }

    public MIFObjectWriter(String name, boolean headerLess)
    throws IOException {
        init("", name, headerLess);
    }
    
    /**
     * Names "" and ".mif" create no file and leave writer null. The ".mif" case is what a
     * suffix-only name produces.
     */
    protected void init(String subdir, String name, boolean headerLess)
    throws IOException {
        // Create the output file for the given name.
        if (name.equals("") || name.equals(".mif")) {
	    return;
        }
        String path = "";
        // The package-list file goes under the FM directory. Every other name goes under the MIF
        // directory.
        if (name.equals("package-list")) {
            path = MIFConfiguration.destdirname + 
                    MIFConfiguration.FM_DIR_NAME + subdir;
        } else {
            path = MIFConfiguration.destdirname + 
                    MIFConfiguration.MIF_DIR_NAME + subdir;
        }
        // An empty path is passed as null, so genWriter opens the bare file name without creating
        // a directory.
        Writer writer = genWriter((path.length() > 0) ? path : null, name);
        this.writer = (headerLess) ? new MIFWriter(writer, true) : new MIFWriter(writer);
        // The separator is appended only for the notice message; genWriter adds its own.
        if (path.length()>0 &&  !path.endsWith(fileseparator)) {
            path += fileseparator;
        }
        MIFObject.message().notice("mifdoclet.Generating_0", path + name);
    }

    /**
     * Create the writer.
     * @throws IOException
     */
    static Writer genWriter(String path, String filename) throws IOException {
         // Creates the directory before opening the file. The OutputStreamWriter uses the platform
         // default encoding.
         FileOutputStream baos = null;
         if (path != null) {
             DirectoryManager.createDirectory(path);
             baos = new FileOutputStream(((path.length() > 0) ? 
		 (path + File.separator) : "") + filename);
         } else {
             baos = new FileOutputStream(filename);
         }
         return new OutputStreamWriter( baos );
    }

    void closeWriter() throws IOException {
	if (writer != null) {
	    writer.close();
	}
    }
    
    /**
     * Generate the MIF for a TextFlow.
     * 
     * @param textFlow
     * @param textRectID ID of the text rectangle the flow is placed in.
     * @throws IOException
     */
    public void generateMIF(TextFlow textFlow, int textRectID) throws IOException {
        // Auto-connect and the rectangle ID are set before write so they are emitted with the
        // flow.
        textFlow.setAutoConnect(true);
        textFlow.setTextRectID(textRectID);
        textFlow.write(writer);
    }
    
    /**
     * Generate the MIF for an AFrames Object.
     * 
     * @param aFrames
     * @throws IOException
     */
    public void generateMIF(AFrames aFrames) throws IOException {
        aFrames.write(writer);
    }
    
    /**
     * Generate the MIF for a Tbls.
     * 
     * @param tbls
     * @throws IOException
     */
    public void generateMIF(Tbls tbls) throws IOException {
        tbls.write(writer);
    }

    /**
     * Write the styles statements of the template for this Writer.
     * 
     */
    public void genStylesStatements() {
        // Template text is surrounded by blank lines so it stays separate from neighbouring
        // statements.
        writer.println("\n" +
                MIFConfiguration.getMIFTemplateParser().getStylesStr() + "\n");
    }
    
    /**
     * Write the page statements of the template for this Writer.
     * 
     * @throws IOException
     */
    public void genPagesStatements() throws IOException {
        writer.println("\n" +
                MIFConfiguration.getMIFTemplateParser().getPagesStr() + "\n");
    }
   
    /**
     * Write the textFlow statements of the template for this Writer.
     * 
     */
    public void genTextFlowsStatements() {
        writer.println("\n" +
                MIFConfiguration.getMIFTemplateParser().getTextflowsStr() + "\n");
    }
    
    /**
     * Write the statement declaring MIFFile 5.5 for this Writer.
     * 
     */
    public void genMIFVersionStatement() {
        writer.println("<MIFFile 5.5>");
    }
    
    /**
     * Write the statement declaring Book version 5.5 for this Writer.
     * 
     */
    public void genBookVersionStatement() {
        writer.println("<Book 5.5>");
    }
    
    /**
     * Write the statements from a Book object.
     * 
     * @param book
     * @throws IOException
     */
    public void generateBook(Book book) throws IOException {
        book.write(writer);
    }
}
