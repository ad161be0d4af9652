/*
 * Builds the text flow, anchored frames and tables for an overview page or a standalone chapter,
 * reusing the package-object containers it inherits. build runs in a fixed order: the heading,
 * then the description, read from a section file or from the root doc comment. Only when the title
 * is "overview" does it then add an optional package summary table and an optional indented class
 * hierarchy. The hierarchy is made of TreeEntry nodes linked by superclass and is printed once per
 * root. A static class-name map from the book reader decides whether a hierarchy entry is linked
 * or printed as plain text, and accessors hand the finished containers to the writer.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.ATbl;
import com.sun.tools.doclets.mifoutput.Char;
import com.sun.tools.doclets.mifoutput.Frame;
import com.sun.tools.doclets.mifoutput.FrameText;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.PolyLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;
import com.sun.tools.doclets.mifoutput.XRef;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Generate the overview MIF file.
 *
 */
public class MIFOverviewObject extends MIFPackageObject {
    
    
    protected RootDoc rootdoc = null;
    public String srcfile;
    public String title;
    public boolean isChapter;
    /**
     * Set by setNoDescription, or by buildDescription when the default overview file is missing;
     * while true, buildDescription adds nothing.
     */
    private boolean noDescription = false;
    
    /**
     * Shared by every instance and loaded only while still null. It stays null when no book reader
     * is configured, in which case printTree treats every class as linkable.
     */
    private static Map fileList = null;
    
    
    /**
     * Construct a OverviewObject.
     *
     */
    public MIFOverviewObject(String srcfile,
			     String title,
			     boolean isChapter,
                             RootDoc rootdoc) {     
        super(null);
        this.srcfile = srcfile;
        this.title = title;
        this.isChapter = isChapter;
        this.rootdoc = rootdoc;
        pkgAFrames = new AFrames();
	if (MIFConfiguration.bookReader != null && fileList == null) {
	    fileList = MIFConfiguration.bookReader.getClassNameMap();
	}
    }
     
    /**
     * Set indicator to prevent MIFOverviewObject from printing description.
     *
     */
    public void setNoDescription() {
        noDescription = true;
    }
    
    /**
     * Return the pkgTextFlow. 
     */
    public TextFlow getTextFlow() {
        return pkgTextFlow;
    }
    
    /**
     * Return the pkgAFrames. 
     */
    public AFrames getAFrames() {
        return pkgAFrames;
    }
    
    /**
     * Return the pkgTbls. 
     */
    public Tbls getTbls() {
        return pkgTbls;
    }
    
    
    /**
     * Override base class's buildMIFClassObjects method; does nothing.
     *
     */  
    public void buildMIFClassObjects() throws DocletAbortException {
    }
    
    /**
     * Build the overview MIFPackageObject.
     *
     */
    public MIFPackageObject build() throws DocletAbortException {
        // Each step appends to pkgTextFlow, so this order is the order of the output: heading,
        // description, summary table, hierarchy.
        buildOverviewHead();
        buildDescription();
        // The package summary and the hierarchy are only added for the page titled overview,
        // compared ignoring case.
        if (MIFConfiguration.packagesummary &&
            "overview".equalsIgnoreCase(title)) {
          buildPackagesSummary();
        }
        if (configuration.overviewtree &&
	    "overview".equalsIgnoreCase(title)) {
          buildOverviewTree();
        }
        return this;
    }
    
    /**
     * Build overview head portion of textflow.
     *
     */
    public void buildOverviewHead()  {
        // A null title or a chapter first gets the optional chapter-number paragraph. Only a
        // chapter titled overview with a non-empty configured overview title also gets a heading;
        // every other such case returns without one.
        if (title == null || isChapter) {
	    if (MIFConfiguration.chapterstring != null) {
		Para chapter_string = new Para(getStyle("ChapterNumber"));
		HtmlToMIF.addStringToPara(chapter_string, 
	            MIFConfiguration.chapterstring);
		pkgTextFlow.add(chapter_string);
	    }
	    // Use OverviewTitle as the title of an overview chapter
	    if ((title != null) && title.equalsIgnoreCase("overview")
		&& MIFConfiguration.overviewtitle.length() > 0)
	    {
		if ( MIFConfiguration.overviewtitle.length() == 0 ) {
		    MIFConfiguration.overviewtitle = 
			 MIFObject.message().getText(
		         "mifdoclet.Generated_Docs_Untitled");
		}
		pkgTextFlow.add( new Para( getHnOpenStyle(), 
	            MIFConfiguration.overviewtitle) );
	    }
	    return;
        }
	// A section that is not a chapter gets a heading only when it is titled overview, and the
	// configured overview title is used as the heading text.
	if (title.equalsIgnoreCase("overview")) {
            pkgTextFlow.add(new Para(getHnOpenStyle(), 
		MIFConfiguration.overviewtitle));
	}
    }
    
    /**
     * Build Description portion of textflow.
     *
     */    
    public void buildDescription() {
    	if (noDescription) {
	    return;
	}
	// A missing section file ends the description. The default names overview.html and "overview."
	// print a notice and set noDescription, while any other name prints an error. In both cases
	// nothing falls through to the root doc comment.
	if (!(new File(srcfile).exists())) {
	    if (srcfile.equalsIgnoreCase("overview.html") 
		    || srcfile.equals("overview.")) {
		System.out.println("Generating default overview page...");
		noDescription = true;
	    } else {
		System.err.println("\nSection File " 
		    + srcfile + " does not exist...\n"); 
	    }
	    return;
	}
	// Reached only when the file exists. With a non-empty title the whole file becomes the
	// description; with an empty title this block is skipped and the root doc comment below is
	// used instead.
	if (srcfile != null && !"".equals(title)) {
	    try {
        	Para sectionDescription = 
		    new Para(getStyle("ChapterSubHead"));
		// The Description subheading is added only for the page titled overview, and only when
		// descriptionhead_o is set.
		if (MIFConfiguration.descriptionhead_o && title != null &&
		    title.equalsIgnoreCase("overview")) {	
	            sectionDescription.
		        addLine(new ParaLine().addContent(MIFString.find (
		        message().getText("mifdoclet.Description"))));
		    pkgTextFlow.addPara(sectionDescription);
		}
		
                BufferedReader in = 
                    new BufferedReader(new FileReader(srcfile));    
        	try {
        	int len;
        	StringBuffer sb = new StringBuffer();
        	char[] c = new char[1024];
        	// Reads 1024 chars at a time until read stops returning a positive count, which
        	// happens at end of file.
        	while ((len = in.read(c)) > 0) {
            	    sb.append(c, 0, len);
        	}  
        	
        	// Create an array of Tags to pass the sb buffer to htmlToMIF.
        	Tag[] classInlineTags = new Tag[1];
        	// The file text is wrapped as a single inline tag so the HTML translator can take it
        	// through the same call it uses for doc comment text.
        	classInlineTags[0] = new MIFSinglePackageObject.SimpleTag(sb.toString());
        	
		pkgTextFlow.add(htmlToMif.translate(rootdoc,
                    classInlineTags, "OverviewText-1", "OverviewText-2"));
        	} finally {
        	    // Closed in finally so the reader is released even when reading or translation
        	    // throws.
        	    in.close();
        	}
        	return;
            } catch (IOException e) {
            	// A read error is reported and the run continues; any subheading already added
            	// stays in the flow.
            	System.err.print("Error reading section file " + srcfile + ": " + e + "\n");
            	return;
	    }
	}
	
        // An empty root doc comment adds nothing at all, not even the Description subheading.
        if (rootdoc.inlineTags().length == 0) {
            return;
        }
        if (MIFConfiguration.descriptionhead_o) {
            Para sectionDescription = 
	        new Para(getStyle("ChapterSubHead"));
	    sectionDescription.addLine(new ParaLine()
		.addContent(MIFString.find (message().getText("mifdoclet.Description"))));
	    pkgTextFlow.addPara(sectionDescription);
	} 
        // The root comment text is followed by its block tags from generateTagInfo, both in the
        // overview text styles.
        pkgTextFlow.addAllParas(htmlToMif.translate(rootdoc, 
                "OverviewText-1", "OverviewText-2"));
        pkgTextFlow.addAllParas(generateTagInfo(rootdoc));
    }
    
    /**
     * Children are keyed by simple type name, then qualified name, in a TreeMap, so siblings
     * print in alphabetical order. printed marks a root already output.
     */
    private static class TreeEntry {
	ClassDoc cd;
	/**
	 * Null for a hierarchy root; buildOverviewTree follows these links upward to find where
	 * printing starts.
	 */
	TreeEntry sup;
	/**
	 * Created on the first child, so a leaf entry keeps null here.
	 */
	TreeMap children;
	boolean printed;

        TreeEntry(ClassDoc cd) {
	    this.cd = cd;
	}
    }

    /**
     * Returns the entry for cd, creating it and, recursively, any missing ancestor. The lookup
     * comes first, so each ClassDoc maps to one entry and a superclass shared by many classes
     * collects all of them as children. Ancestors are added even when they are not among
     * rootdoc.classes(), so they can become printed roots.
     */
    private TreeEntry addClass(Hashtable map, ClassDoc cd) {

	Object obj = map.get(cd);
	if (obj != null) {
	    return (TreeEntry)obj;
	}

	TreeEntry tree = new TreeEntry(cd);
	map.put(cd, tree);

	ClassDoc sup = cd.superclass();
	if (sup != null) {
	    TreeEntry supTree = addClass(map, sup);
	    tree.sup = supTree;
	    if (supTree.children == null) {
		supTree.children = new TreeMap();
	    }
	    // The key puts the simple name first and the qualified name second, so a.Node and b.Node
	    // get the keys "Node a.Node" and "Node b.Node". Both then sort under Node, ordered by
	    // package, without overwriting each other.
	    supTree.children.put(cd.typeName() + " " + cd.qualifiedName(), tree);
	}

	return tree;
    }

    private float drawTree(Frame frame, float x, float y, TreeEntry tree) {

	float xp = x + 5;
	float yp = y + 8;
        FrameText typename = new FrameText(xp, yp, tree.cd.typeName());
	frame.addContent(typename);
        float ydn = y + 10;

	if (tree.children != null) {
	    Object[] children = tree.children.values().toArray();
	    for (int i = 0; i < children.length; i++) {
		PolyLine pl = new PolyLine();
		pl.addPoint(xp, yp);
		pl.addPoint(xp, ydn + 4);
		pl.addPoint(xp + 20, ydn + 4);
		frame.addContent(pl);
		ydn = drawTree(frame, xp + 20, ydn, (TreeEntry)children[i]);
	    }
	}

	return ydn;
    }

    /**
     * Writes one line for each entry, indented by one tab per level, then recurses into the
     * children in key order. An excluded class still gets a line, holding only the tabs and the
     * hard return, and its children are still printed.
     */
    private void printTree(Para para, int level, TreeEntry tree)
	{
	ParaLine pline = new ParaLine();
	for (int i = level; --i >= 0;)
	    pline.addContent(Char.tab);
	if (!MIFConfiguration.shouldExplicitelyExcludeClass(tree.cd.toString())) {
	    // With no class-name map every class is linkable. With a map, a class missing from it is
	    // printed as its toString text without a link. A linkable class uses getXRef and falls
	    // back to its simple type name.
	    if ( fileList == null || 
		 fileList.get( tree.cd.toString() ) != null ) {
		XRef content = getXRef(tree.cd);
		if (content == null) {
		    pline.addContent(MIFString.find(tree.cd.typeName()));
		} else {
		    pline.addContent(content);
		}
	    } else {
	        pline.add(tree.cd.toString());
	    } 
	}
	pline.addContent(Char.hardReturn);
	para.addLine(pline);

	if (tree.children != null) {
	    Object[] children = tree.children.values().toArray();
	    for (int i = 0; i < children.length; i++) {
		printTree(para, level + 1, (TreeEntry)children[i]);
	    }
	}
    }

    /**
     * All documented classes go into one map so that shared ancestors merge their hierarchies. The
     * trees are then printed under a fixed Class Hierarchy subheading, all inside one ClassTree
     * paragraph.
     */
    public void buildOverviewTree() {
	Hashtable map = new Hashtable();

	ClassDoc[] classes = rootdoc.classes();
	for (int i = classes.length; --i >= 0;) {
	    addClass(map, classes[i]);
	}

        Para sectionDescription = 
		new Para(getStyle("ChapterSubHead"));
        sectionDescription.addLine(new ParaLine()
            .addContent(MIFString.find ("Class Hierarchy")));
        pkgTextFlow.addPara(sectionDescription);

	// Output each hierarchy once, starting from its root entry
	Para para = new Para(getStyle("ClassTree"));
	// Walks the documented classes from last to first, climbs from each to its root, and prints
	// that root's whole tree the first time it is reached. If A and B share root R, visiting B
	// prints R's tree and visiting A finds R already marked printed. Excluded classes never start
	// a walk, though they can still appear inside another tree.
	for (int i = classes.length; --i >= 0;) {
	    if (MIFConfiguration.shouldExplicitelyExcludeClass(classes[i].toString())) {
		continue;
	    }
	    TreeEntry tree = (TreeEntry)map.get(classes[i]);
	    while (tree.sup != null) tree = tree.sup;
	    if (!tree.printed) {
		tree.printed = true;
		printTree(para, 0, tree);
	    }
	}
	pkgTextFlow.addPara(para);
    }

    /**
     * Build a Table to list all the class summarys for all the packages
     * in this run.
     * 
     * @throws DocletAbortException
     */
    protected void buildPackagesSummary() throws DocletAbortException  {       
        // With splitclasses set, the summary object is built with the page-break option.
        boolean createPageBreaks = MIFConfiguration.splitclasses;
        MIFSummaryObject packageslist = (createPageBreaks)? 
            new MIFPackagesSummaryObject(rootdoc, pkgTbls, uniqueID, 
		createPageBreaks):
            new MIFPackagesSummaryObject(rootdoc, pkgTbls, uniqueID);
        
        packageslist.isOverviewSummaryObject = true;
        // build returns -1 on failure, which leaves the overview without a summary. Any other
        // value is passed to ATbl as the table reference, anchored in its own OverviewText-1
        // paragraph.
        int rc = packageslist.build();
        if (rc == -1) {
            return; // error
        }
	Para para = new Para( MIFObject.getStyle( "OverviewText-1" ) );
	para.addLine( new ParaLine().addContent( new ATbl( rc ) ) );
	pkgTextFlow.addPara( para );
    }
    
    /**
     * Generate the MIF for the see-also comments.
     *
     * @param doc The doc that contains the see-also tags.
     * @return List of paragraphs containing See-also comments.
     */
    public List generateSeeTags(Doc doc) {
        // Only selects the overview-specific heading and body styles for the generic see-also
        // builder; generateSinceTag below does the same for since tags.
        return generateSeeTags(doc, "OverviewSeeAlsoHead", "OverviewSeeAlso-1", "OverviewSeeAlso-2");
    }

    /**
     * Generate the MIF for the since comments.
     *
     * @param doc The doc that contains the since tags.
     * @return List of paragraphs containing since comments.
     */
    public List generateSinceTag(Doc doc) {
        return generateSinceTag(doc, "OverviewSinceHead", "OverviewSince-1", "OverviewSince-2");
    }
    
    public String getBlockQuoteStyle()  {
        return getStyle("OverviewTextBlockquote");
    }
    
    public String getOlLiStyle1() {
        return getStyle("OverviewTextNumbered-1");
    }
    
    public String getOlLiStyle2() {
        return getStyle("OverviewTextNumbered-2");
    }
    
    public String getUlLiStyle() {
        return getStyle("OverviewTextBullet");
    }
    
    public String getCodeStyle() {
        return getStyle("OverviewCodeFragment");
    }
    
    /**
     * The page titled overview, in any letter case, uses OverviewHead; chapters and other sections
     * use ChapterHead.
     */
    public String getHnOpenStyle() {
        if ("overview".equalsIgnoreCase(title)) {
            return getStyle("OverviewHead");
        } else {
            return getStyle("ChapterHead");
        }
    }
    
    public String getHnSubOpenStyle() {
        return getStyle("ClassSubHead");
    }
    
    public String getHnSubSubOpenStyle() {
        return getStyle("ClassSubSubHead");
    }
    
    public String getHnSubSubSubOpenStyle() {
        return getStyle("ClassSubSubSubHead");
    }
}
