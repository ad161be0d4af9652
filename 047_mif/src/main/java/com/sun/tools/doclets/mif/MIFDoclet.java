/*
 * Acts as the doclet entry point: start records the root, prints the version, initializes the
 * shared configuration held in MIFObject.configuration and runs startGeneration. Generation writes
 * the package list first, then the package output and, when splitclasses is set, one file per
 * class, then the overview, an optional almanac and an optional book. The static rootDoc, reporter
 * and configuration are shared with the writers. The javadoc tool calls optionLength and
 * validOptions before start, so the configuration already exists by the time start runs.
 * modifyStyleFile rewrites two paragraph-tag settings in styles.mif.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.ClassTree;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.MessageRetriever;
import com.sun.tools.doclets.SourcePath;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.standard.Standard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ResourceBundle;

/**
 * Write the output in MIF format.
 *
 *
 */

public class MIFDoclet {

    static public DocErrorReporter reporter;
    static public RootDoc rootDoc;

    public static boolean start(RootDoc root) throws IOException {

	rootDoc = root;
	try{


	    MessageRetriever mr = new MessageRetriever( 
		ResourceBundle.getBundle("com.sun.tools.doclets.mif.resources.mif"));
	    System.out.println("\n" + mr.getText("mifdoclet.version") + "\n");

	    // Options must be loaded before generation, because every later step reads its switches
	    // from this configuration.
	    configuration().initOptions(rootDoc);

	    MIFDoclet mifdc = new MIFDoclet();
	    mifdc.startGeneration(rootDoc);

	}catch (DocletAbortException e){
	    e.printStackTrace();
	    return(false);
	}
	return(true);
    }


    /**
     * Returns the shared configuration, creating it on first use,
     * so that the Doclet interface methods can access it.
     */
    public static MIFConfiguration configuration(){

	if (MIFObject.configuration == null) {
	    MIFObject.configuration = new MIFConfiguration();
	}
	return MIFObject.configuration;
    }

    protected void startGeneration(RootDoc root)
	throws DocletAbortException, IOException {

     	Standard.configuration();	// built and used here
    	// If no packages were named on the command line, nothing is written, not even the package
    	// list, even when individual classes were specified.
    	if (root.specifiedPackages().length == 0) {
		configuration().message.error("mifdoclet.No_Public_Classes_To_Document");
		return;
	}

	//Build the class tree or hierarchy
	boolean nodeprecated = configuration().nodeprecated;
	// The local onefile holds the splitclasses option. When it is true, each class is also written
	// to its own file after the package output.
	boolean onefile = configuration().splitclasses;

	ClassTree classtree = new ClassTree(root, nodeprecated);

	String filespath = configuration().destdirname;
        File destfiles = new File(filespath);
        // The destination directory is created up front so that the writers below can open files
        // in it.
        if(!destfiles.exists())
            destfiles.mkdirs();

	PackageListWriter.generate();


	// With almanaconly set, package and class output is skipped, but the overview, almanac and
	// book steps below still run.
	if(!configuration().almanaconly)
	{
	    PackageDoc[] packages = root.specifiedPackages();
	    ClassDoc[] specifiedClasses = root.specifiedClasses();
	    ClassDoc[] classes = root.classes();

	    if(onefile)
	    {

		generatePackages(packages, classtree, onefile);

		// Document a package at a time, one directory per package
		for(int i = 0; i < packages.length; i++)
		{
		    PackageDoc pkg = packages[i];

		    String packagefilespath = DirectoryManager.getDirectoryPath(pkg)
			    + File.separator;

		    // Class files go under the destination, then FM_DIR_NAME, then the package's directory
		    // path, and that tree is created before any class is written.
		    File outputfiles = new File(filespath + configuration().FM_DIR_NAME + packagefilespath);
		    outputfiles.mkdirs();


		    ClassDoc[] allClasses =  pkg.allClasses();
		    for(int j = 0; j < allClasses.length; j++)
		    {
			// Classes are filtered by the string form of their doc, and an excluded class gets no
			// file.
			if(!MIFConfiguration.shouldImplicitelyExcludeClass(allClasses[j].toString()))
			    MIFClassObjectWriter.generate(allClasses[j], classtree);
		    }
		}
	    } else
		generatePackages(packages, classtree, onefile);
	}


	MIFOverviewObjectWriter.generate(root);

	String bookname = configuration().bookname;
	{

	    // make almanac
	    String almanacFileName = "almanac.mif";
	    // The almanac is produced only when the almanac option is set and the configured file name
	    // is exactly almanac.mif. Any other name skips it silently.
	    if(configuration().almanac && configuration().almanacfile.equals(almanacFileName))
	    {
		try{
		    MIFAlmanac almanac = null;
		    System.out.println("Generating " + filespath + configuration().MIF_DIR_NAME + almanacFileName + "...");
		    almanac = new MIFAlmanac(configuration()).generate(root);
		    almanac.write(filespath + configuration().MIF_DIR_NAME + almanacFileName);
		}catch(IOException exc){
		    // A failure here is only reported, so the book step below still runs.
		    System.err.print("Couldn't generate Almanac\n");
		}
	    }

	}

	// A book is written only when a non-empty book name was given.
	if(bookname.length() > 0)
	{
	    MIFBookObjectWriter.generate(root);
	}

   }

    public void generatePackages(PackageDoc[] packages, ClassTree classtree, boolean onefile) throws DocletAbortException, IOException
    {

	MIFConfiguration conf = configuration();

	// Document a package at a time
	for(int i = 0; i < packages.length; i++)
	{
	    PackageDoc pkg = packages[i];


	    String packagefiledir = DirectoryManager.getDirectoryPath(pkg) + File.separator;
	    SourcePath docdir = new SourcePath(conf.sourcepath);
	    docdir.getDirectory(packagefiledir);

	    // Each package is written in command-line order. The onefile flag is passed through so
	    // that the package writer knows whether classes are split out.
	    MIFPackageObjectWriter.generate(pkg, classtree, onefile);
	}
    }



    // Modifies the CLassHead style elements
    public void modifyStyleFile() throws IOException
    {

	// for future user defined style files
	if(configuration().styleFile.length() != 0)
	    return;

	// When destdirname is empty, filesdir stays null, and File(null, name) resolves the name
	// against the current directory.
	String filesdir = null;
	if(configuration().destdirname.length() > 0)
	    filesdir = configuration().destdirname + configuration().MIF_DIR_NAME;

	File stylesToAdd = new File(filesdir, "tmp.styles.mif");
	File stylesFile =  new File(filesdir, "styles.mif");


	// copy styles.mif to tmp.styles.mif, then rewrite styles.mif from the copy
	Util.copyFile(stylesToAdd, stylesFile);

	// The copy must exist before the output stream opens, because opening styles.mif for writing
	// truncates it. The edited text is read back from the copy.
	FileInputStream in = new FileInputStream(stylesToAdd);
	FileOutputStream out =  new FileOutputStream(stylesFile);

	// With autoflush on, every println flushes, so closing the underlying stream at the end loses
	// no buffered text.
	PrintWriter pw = new PrintWriter(out, true);

	LineNumberReader  reader = new LineNumberReader(  new InputStreamReader(in) );
	String nextLine = "";

	boolean modified = false;
	String  classhead = "<PgfTag `ClassHead'>"; 
	boolean classheadfound = false;
	boolean foundclhtoc = false;
	boolean foundlindent = false;
	boolean foundfindent = false;


	while ((nextLine = reader.readLine()) != null){

	    //" Replace the 'global'  PgfAcrobatLevel attribute of PgfCatalog
	    //   with a 'local' PgfAcrobatLevel  attribute in the ClassHead PgfTag."
	    if(modified == false)
	    {
		// PgfAcrobatLevel 2 is changed to 1 only on a line after the ClassHead tag has been seen,
		// and only at its first such occurrence. After that, modified stops all further checks in
		// this block.
		if(classheadfound == true && nextLine.indexOf("<PgfAcrobatLevel 2>") >= 0)
		{
		    nextLine = "  <PgfAcrobatLevel 1>";
		    modified = true;
		}

		if(modified == false && nextLine.indexOf(classhead) >= 0)
		{
		    classheadfound = true;
		}
	    }

	    // Indent rewriting starts only after the ClassHeadTOC tag line. An 18.0 pt first or left
	    // indent after it is set to 0.0 pt, and checking stops once both have been replaced.
	    if(foundfindent == false || foundlindent == false){

		// Replace the default value of the PgfFIndent and PgfLIndent
		// in the ClassHeadTOC PgfTag with 0 points
		{
		    if(foundclhtoc == true){
			if(nextLine.indexOf("<PgfFIndent  18.0 pt>") >= 0)
			{
			    nextLine = "  <PgfFIndent  0.0 pt>";
    			    foundfindent = true;
			}

			if(nextLine.indexOf("<PgfLIndent  18.0 pt>") >= 0)
			{
			    nextLine = "  <PgfLIndent  0.0 pt>";
			    foundlindent = true;
			}

		    }

		    if(foundlindent == false || foundfindent == false){

			String classheadtoc = "<PgfTag `ClassHeadTOC'>";

			if(nextLine.indexOf(classheadtoc) >= 0)
			    foundclhtoc = true;
		    }

		}
	    }

	    // Every line is written back, changed or not, so the rest of the style file is preserved
	    // verbatim.
	    pw.println(nextLine);

	}

	in.close();
	out.close();

    }


    static public int optionLength(String option)
    {
	return(configuration().optionLength(option));
    }

    static public boolean validOptions(String[][] options, DocErrorReporter r)
	throws DocletAbortException, IOException
    {
	// The reporter is stored statically before delegating, so that it stays available after option
	// checking.
	reporter = r;
	return(configuration().validOptions(options, reporter));
    }

}
