/*
 * Builds a MIF almanac for the packages javadoc was given. generate gathers every class and nested
 * class into a sorted set. For each class that is not excluded, it emits a two-cell header table
 * with the class name and package, the superclass chain, and a four-column table with one row per
 * public or protected member. Tables get increasing IDs and are registered in tbls while
 * paragraphs go into textflow. write then serializes template styles, frames, tables, pages and
 * the flow, so generate must run before write.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Cell;
import com.sun.tools.doclets.mifoutput.Char;
import com.sun.tools.doclets.mifoutput.MIFWriter;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Row;
import com.sun.tools.doclets.mifoutput.Tbl;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Generates MIF code for a Java source program almanac: one line per item (attribute/method).
 */

class MIFAlmanac {
    /**
     * Converted to an int once when the class loads; the short constructor uses it as the
     * text-rect ID.
     */
    private static final int DEFAULT_TEXT_RECT_ID = new Integer(MIFConfiguration.userTextRectID).intValue();
    private TextFlow   textflow;
    private AFrames    aframes;
    private Tbls       tbls;
    private MIFConfiguration configuration;
    /**
     * Table IDs count up from one past trID, so no table reuses the text-rect ID.
     */
    private int uniqueID;
    private int trID;

    /**
     * Holds each ClassDoc once in its natural order; generate clears it, so calling generate again
     * does not mix in an earlier run.
     */
    private final TreeSet classes = new TreeSet();

    public MIFAlmanac(MIFConfiguration   _configuration,
		      TextFlow     _textflow,
		      AFrames      _aframes,
		      Tbls         _tbls,
		      int          _trID) {
	textflow = _textflow;
	aframes = _aframes;
	tbls  = _tbls;
	configuration = _configuration;
	trID = _trID;
	uniqueID= trID+1;
	// The field is static, so every construction resets it for all instances.
	isChapter = MIFConfiguration.mifAlmanacIsChapter;
    }

    public MIFAlmanac(MIFConfiguration configuration) {
	this(configuration,
	     new TextFlow("A"),
	     new AFrames(),
	     new Tbls(),
	     DEFAULT_TEXT_RECT_ID);
	isChapter = MIFConfiguration.mifAlmanacIsChapter;
    }

    /**
     * Prefix removed by stripCurrentPackage; genMIF(ClassDoc) sets it to the class's package and
     * later appends a dot.
     */
    String                  currentPackage    ="---"; // not found
    private static final int FIRST_COL_WIDTH  = 20;
    private static final int SECOND_COL_WIDTH = 26;
    /**
     * Filled once, on first use: half of tablewidth, rounded down, then the remainder, e.g. 501
     * gives 250 and 251.
     */
    private        int[]     headWidths;

    /**
     * Member table of the class being generated; genLine creates it on the first visible member,
     * and null means no row yet.
     */
    Tbl ftbl;
    public static boolean isChapter=true;

    public MIFAlmanac generate(RootDoc root) {
        PackageDoc packages[] = root.specifiedPackages();
	classes.clear();
	for (int i=0; i<packages.length; i++) {
	    scan(packages[i]);
	}
	Object classe[] = classes.toArray();
        
	// The chapter-number paragraph appears only when a chapter string is configured and almanacs
	// are chapters.
	if (MIFConfiguration.chapterstring != null  && isChapter) {
	    Para para = new Para(MIFObject.getStyle("ChapterNumber"));
	    HtmlToMIF.addStringToPara(para, MIFConfiguration.chapterstring);
	    textflow.add(para);
	}

	textflow.add( new Para(
		   MIFObject.getStyle("AlmanacHead"),
		   "Almanac"));


	for (int i=0; i < classe.length; i++) {
	    if (!MIFConfiguration.shouldExplicitelyExcludeClass(
					       ((ClassDoc)classe[i]).toString())) {
	    	genMIF((ClassDoc)classe[i]);
	    }
	}
  
	return this;
    }

    private void scan(PackageDoc doc) {
	ClassDoc classes[] = doc.allClasses();
	for (int i=0; i < classes.length; i++) {
	    scan(classes[i]);
	}
    }

    /**
     * If a nested class is reached both from allClasses and here, the set keeps one copy.
     */
    private void scan(ClassDoc doc) {
	classes.add(doc);
	ClassDoc inner[] = doc.innerClasses();
	for (int i=0; i<inner.length; i++) {
	    scan(inner[i]);
	}
    }

    /**
     * Recurses up the superclass chain before writing, so the root prints first at depth 0 and
     * each subclass is indented by its depth in tabs. For C extends B extends Object: Object has
     * no tabs, B one, C two. Ancestor calls pass last=true and end their line with a hard return;
     * the outer call passes false. The return value is depth plus one.
     */
    private int addClassHierarchy(Para para, ClassDoc doc, boolean last) {
	if (doc==null) {
	    return 0;
	}
	int level = addClassHierarchy(para, doc.superclass(), true);
	ParaLine line;
	para.add(line = new ParaLine());
	int l = level;
	while(--l>=0) {
	    line.add(Char.tab);
	} 
	if (level>0) {
	    line.font("ZapfDingbats");
	    line.add("\u00e5");
	    line.font();
	}
	line.add(stripCurrentPackage(doc.qualifiedName()));
	ClassDoc interfaces[] = doc.interfaces();
	if (interfaces!=null && interfaces.length>0) {
	    // Pads to 8 tabs in total so interface lists line up; past depth 8 no padding is added.
	    l = 8-level;
	    while (--l>=0) line.add(Char.tab);
	    for (int i=0; i<interfaces.length; i++) {
		if (i!=0) line.add(", ");
		line.add(stripCurrentPackage(interfaces[i].qualifiedName()));
	    }
	}
	if (last) {
	    line.add(Char.hardReturn);
	}
	return level+1;
    }

    /**
     * Merges constructors, fields and methods into one array, sorts it with Doc's compareTo, and
     * writes one row per visible member.
     */
    private void genMIF(ClassDoc doc) {
	ConstructorDoc ctors[] = doc.constructors();
	FieldDoc       flds[]  = doc.fields();
	MethodDoc      meths[] = doc.methods();
	
	int len = 0;
	len += ctors==null?0:ctors.length;
	len += flds ==null?0:flds.length;
	len += meths==null?0:meths.length;
	
	Doc members[] = new Doc[len];
	int m = 0;
	if (ctors!=null) {
	    System.arraycopy(ctors, 0, members, m, ctors.length);
	    m+=ctors.length;
	}
	if (flds!=null) {
	    System.arraycopy(flds , 0, members, m, flds.length);
	    m+= flds.length;
	}
	if (meths!=null) {
	    System.arraycopy(meths, 0, members, m, meths.length);
	    m+=meths.length;
	}

	// Set before the header and hierarchy lines so their names are shortened relative to this
	// package.
	currentPackage = doc.containingPackage().name();
	Para para = new Para(MIFObject.getStyle("AlmanacClassTree"));
	Tbl  tbl      = new Tbl(uniqueID++, 2);
	tbl.setTblTag(MIFObject.getStyle("AlmanacHeaderTable"));
	TblBody body = new TblBody();
	tbl.setTblBody(body);
	
	if (headWidths==null) {
	    int x = MIFConfiguration.tablewidth/2;
	    headWidths=new int[] {x, MIFConfiguration.tablewidth-x};
	}
	
	tbl.setColumnWidths(headWidths);
	
	ParaLine pline = new ParaLine();
	if (doc.isInterface()) {
	    pline.font("Italic");
	}
	pline.add(doc.name());
	body.add(new Row()
		 .add(new Cell(MIFObject.getStyle("AlmanacClassHead"), pline)
		      .setShade(0))
		 .add(new Cell(MIFObject.getStyle("AlmanacClassPreHead"), currentPackage)));
	tbls.addTbl(tbl);
	textflow.add(para);

	// The header table is anchored in the tree paragraph ahead of the hierarchy lines.
	para.add((new ParaLine())
		   .add(tbl).add(Char.hardReturn));
	currentPackage+=".";

	addClassHierarchy(para, doc, false);
	
	// Cleared so rows of the previous class do not carry over into this one.
	ftbl   = null;
	fbody  = null;
	Arrays.sort(members);
	for (int i=0; i<len; i++) {
	    genMIF(members[i]);
	}
	// The member table is registered and anchored only if some member was public or protected.
	if (ftbl!=null) {
	    tbls.addTbl(ftbl);
	    para.add(new ParaLine().add(ftbl));
	    ftbl = null;
	}
    }

    /**
     * Anything that is not a constructor, method or field gets a console message and no row.
     */
    private void genMIF(Doc doc) {
	if (doc instanceof ConstructorDoc) {
	    genMIF((ConstructorDoc)doc);
	} else if (doc instanceof MethodDoc) {
	    genMIF((MethodDoc)doc);
	} else if (doc instanceof FieldDoc) {
	    genMIF((FieldDoc)doc);
	} else {
	    System.out.print("Can genMIF "+doc+"\n");
	}
    }

    /**
     * Constructors pass the symbol prefix "i" and no return type; fields pass "-"; methods pass no
     * prefix.
     */
    private void genMIF(ConstructorDoc doc) {
	if (doc.isSynthetic()) return; // Do not generate
	               // Code for synthetic methods
	genLine(doc, null, doc.parameters(), "i");
    }

    private void genMIF(MethodDoc doc) {
	if (doc.isSynthetic()) return;
	genLine(doc, doc.returnType(), doc.parameters(), null);
    }

    private void genMIF(FieldDoc doc) {
	genLine(doc, doc.type(), null, "-");
    }

    /**
     * The current package wins over java.lang. With currentPackage "java.util.", "java.util.Map"
     * gives "Map"; "java.lang.String" loses its 10-character prefix and gives "String".
     */
    private String stripCurrentPackage(String str) {
	if (str.startsWith(currentPackage)) {
	    str = str.substring(currentPackage.length());
	} else if (str.startsWith("java.lang.")) {
	    str = str.substring(10);
	}
	return str;
    }

    TblBody fbody=null;
    int     fheadWidths[];
    
    /**
     * Adds one row for a public or protected member: since, symbols,
     * return type and signature.
     */
    private void genLine(MemberDoc doc, Type rettype, Parameter parameters[], String pref) {
	int           modif = doc.modifierSpecifier();
	// Private and package-private members get no row.
	if ((modif & (Modifier.PUBLIC | Modifier.PROTECTED))==0) {
	    return; // ignore this element
	}
	if (ftbl==null) {
	    ftbl       = new Tbl(uniqueID++, 4);
	    ftbl.setTblTag(MIFObject.getStyle("AlmanacTable"));
	    fbody      = new TblBody();
	    ftbl.setTblBody(fbody);
	    if (fheadWidths==null) {
		int tablewidth= MIFConfiguration.tablewidth;
		int first     = FIRST_COL_WIDTH;
		int second    = SECOND_COL_WIDTH;
		// Columns three and four share the width left after the fixed two. For tablewidth 500:
		// (500-20-26)/3 = 151, and the code column gets 500-20-26-151 = 303.
		int third     = (tablewidth-first-second)/3;
		fheadWidths   = new int[] {
		    first,
		    second,
		    third,
		    tablewidth-first-second-third
		};
	    }
	    ftbl.setColumnWidths(fheadWidths);
	}

	String since = "";
	// Only the first @since tag counts; "JDK 1.2" is lowercased, loses its "jdk" prefix and is
	// trimmed, leaving "1.2".
	Tag[] tags = MIFConfiguration.since?doc.tags("since"):new Tag[0];
	if (tags!=null && tags.length>0) {
	    since=tags[0].text().trim().toLowerCase();
	    if (since.startsWith("jdk")) {
		since=since.substring(3).trim();
	    }
	}
      	// Letters are added in order: the kind prefix, then abstract "m", final static "n", final
      	// "l", static-only "o", then protected. symbols stays null when none applies.
      	String  symbols = pref;
	if ((modif & Modifier.ABSTRACT)!=0) {
	    symbols = (symbols==null?"m":(symbols+"m"));
	}
	if ((modif & Modifier.FINAL)!=0) {
	    String A = ((modif & Modifier.STATIC)!=0?"n":"l");
	    symbols = (symbols==null?A:(symbols+A));
	} else if ((modif & Modifier.STATIC)!=0) {
	    symbols = (symbols==null?"o":(symbols+"o"));
	}
	if ((modif & Modifier.PROTECTED)!=0) {
	    symbols = (symbols==null?"\u00a9":(symbols+"\u00a9"));
	}
	ParaLine line = new ParaLine();
	line.font("Bold");
	line.add(doc.name());
	line.font();
	if (parameters!=null) { // executable member
	    line.add("(");
	    int printed = 0;
	    for (int i=0; i<parameters.length; i++) {
		// Parameters whose name contains "this$" are left out; the printed counter puts commas
		// only between those shown.
		if (parameters[i].name().indexOf("this$")!=-1) {
		    continue;
		}
		if (printed++>0) line.add(", ");
		line.add(stripCurrentPackage(parameters[i].typeName()));
		line.add(Char.hardSpace);
		line.add(parameters[i].name());
	    }
	    line.add(")");
	    if (doc instanceof ExecutableMemberDoc) {
		ClassDoc []thrown = ((ExecutableMemberDoc)doc).thrownExceptions();
		for (int i=0; i<thrown.length; i++)  {
		    if (i==0) {
			line.font("Italic");
			line.add(" throws");
			line.font();
			line.add(Char.hardSpace);
		    } else {
			line.add(", ");
		    }
		    line.add(stripCurrentPackage(thrown[i].qualifiedName()));
		}
	    }

	}
	// Row cells: since version, shaded symbols, return or field type (empty for constructors),
	// then the bold-named signature.
	fbody.add(
	  new Row()
  	  .add(new Cell(MIFObject.getStyle("AlmanacTableSince"), since))
	  .add(new Cell(MIFObject.getStyle("AlmanacTableSymbols"), symbols)
 	       .setShade(5))
	  .add(new Cell(MIFObject.getStyle("AlmanacTableCodeReturn"), 
		        rettype==null?
			"":
			stripCurrentPackage(rettype.toString())))
	  .add(new Cell(MIFObject.getStyle("AlmanacTableCode"), line))
	);
	
    }

    /**
     * Writes the page-number macro first, then template styles, anchored frames, tables, template
     * pages and template flows. This object's own flow comes last, autoconnected into text rect
     * trID.
     */
    public void write(MIFWriter output) throws IOException {
        output.write("define (PAGENUMSTYLEMACRODEF, Arabic)\n");
	output.write(MIFConfiguration.getMIFTemplateParser().getStylesStr());    
	aframes.write(output);
	tbls.write(output);
	output.write(MIFConfiguration.getMIFTemplateParser().getPagesStr());
	output.write(MIFConfiguration.getMIFTemplateParser().getTextflowsStr());
	textflow.setAutoConnect(true);
        textflow.setTextRectID(trID);
	textflow.write(output);
    }

    public void write(File outfile) throws IOException {
	write(outfile.getPath());
    }

    /**
     * Opens the file through FileWriter in the platform's default encoding and closes it after
     * writing.
     */
    public void write(String name) throws IOException {
                FileWriter   ostream = new FileWriter (name); 
            BufferedWriter bstream = new BufferedWriter(ostream);
	    MIFWriter      output  = new MIFWriter(bstream);
		write(output);
	    output.close();
    }

}
