package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.tools.doclets.ClassTree;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;

import java.io.IOException;

/**
 * Generate mif (Mif documents) output for the given class.
 *
 * 
 *
 */


public class MIFClassObjectWriter extends MIFObjectWriter {
    /**
     * The class being documented.
     */
    ClassDoc classdoc;

    /**
     * The classkind, can be Interface or Class
     */

    MIFClassKindObject mifClassKindObject = null;


    /**
     * Construct a MifWriter object.
     * @param classdoc the class being documented.
     * @param classtree the class tree of the documented classes.
     * @param path the directory path of the generated file.
     * @param filename the name of the generated file.
     * @param relpath the relative path to the root of the generated tree.
     */
    public MIFClassObjectWriter(ClassDoc classdoc,
				       ClassTree classtree,
				       String path,
				       String filename,
				       String relpath)
	throws DocletAbortException, IOException {
	super(path, filename, relpath);
	init(classdoc, classtree);
    }

    public MIFClassObjectWriter(ClassDoc classdoc,
				       ClassTree classtree,
				       String filename)
	throws DocletAbortException, IOException {
	super(filename);
	init(classdoc, classtree);
    }

    /**
     * The class tree is handed over before build() so that building can use it. An interface gets
     * an interface object and anything else gets a class object.
     */
    private void init(ClassDoc classdoc, ClassTree classtree) throws DocletAbortException{

	this.classdoc = classdoc;



	if(classdoc.isInterface())
	    this.mifClassKindObject = new MIFInterfaceObject(classdoc);
	else
	    this.mifClassKindObject = new MIFClassObject(classdoc);

	// tell the Objects who built thte trees
	this.mifClassKindObject.setClassTree(classtree);

	// go build all objects
	this.mifClassKindObject.build();

    }


    /**
     * Writes <package directory>/<SimpleName>.mif. An IOException is reported with the file name
     * and rethrown as DocletAbortException. The writer is closed even on failure, but only if
     * construction succeeded.
     */
    public static void generate(ClassDoc classdoc, ClassTree classtree)
	throws DocletAbortException, IOException {
	 MIFClassObjectWriter mifgen = null;

	 // Starts empty so the error message still has a value if the failure comes before the name is
	 // built.
	 String filename = "";
	 try{
	     String path = DirectoryManager.getDirectoryPath(classdoc.containingPackage());
	     filename = classdoc.name() + ".mif";
	     String relpath = DirectoryManager.getRelativePath(classdoc.containingPackage().name());
	     mifgen = new MIFClassObjectWriter(classdoc, classtree, path, filename, relpath);
	     mifgen.generateMIF();
	 }catch(IOException e){
	     MIFObject.message().error("mifdoclet.exception_encountered",
			      e.toString(), filename);
	     throw new DocletAbortException();
	 }finally{
	     if(mifgen != null)
		 mifgen.closeWriter();
	 }
    }


    /**
     * Writes a single file named after the qualified class name, e.g. java.util.List gives
     * "java.util.List.mif", with no package directory or relative path.
     */
    public static void generate(ClassDoc classdoc, ClassTree classtree, boolean onefile)
	throws DocletAbortException, IOException {
	 MIFClassObjectWriter mifgen = null;

	 String filename = "";
	 try{
	     filename = classdoc.qualifiedName() + ".mif";
	     mifgen = new MIFClassObjectWriter(classdoc, classtree, filename);
	     mifgen.generateMIF();
	 }catch(IOException e){
	     MIFObject.message().error("mifdoclet.exception_encountered",
			      e.toString(), filename);
	     throw new DocletAbortException();
	 }finally{
	     if(mifgen != null)
		 mifgen.closeWriter();
	 }
    }

    /**
     * Output order matters: styles first, then frames and tables, then pages and text flows. The
     * class text flow comes last and is bound to textRectID.
     */
    public void generateMIF() throws IOException{

	genStylesStatements();

	// Afrmaes statement must be generated prior to txtflow
	this.generateMIF(mifClassKindObject.getAFrames());
	this.generateMIF(mifClassKindObject.getTbls() );

	genPagesStatements();
	genTextFlowsStatements();

	this.generateMIF(this.mifClassKindObject.getTextFlow(), this.mifClassKindObject.textRectID);
    }

}
