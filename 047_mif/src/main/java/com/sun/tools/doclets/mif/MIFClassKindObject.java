/*
 * Abstract builder that lays out one class's documentation as MIF paragraphs appended to a text
 * flow, with anchored frames and tables kept alongside. build() runs a fixed sequence: the package
 * and kind heading, the declaration, an optional hierarchy tree, related-type information, the
 * description and tags, the member summaries, and finally the member details, either grouped by
 * kind or sorted A-Z. Subclasses supply the kind-specific pieces through the abstract methods that
 * build() and buildAdditionalInfo() call. The flow, frames, tables and the uniqueID counter are
 * shared state. Each member sub-builder receives the current uniqueID, and the counter is read
 * back after it runs, so later sections continue numbering where earlier ones stopped.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.Tag;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.VisibleMemberMap;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.ATbl;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;
import com.sun.tools.doclets.mifoutput.XRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Introduce output class/interface documentation to mif frame. 
 */

public abstract class MIFClassKindObject extends MIFObject {
    /**
     * The class to process.
     */
    protected ClassDoc classdoc;

    /**
     * Flow that every build step appends paragraphs to, in call order; it is either passed in to
     * share with other output or created fresh by the one-argument constructor.
     */
    protected TextFlow classTextFlow = null;

    /**
     * Anchored frames handed to each member-detail builder so their output lands in the same frame
     * set.
     */
    protected AFrames classAFrames = null;

    /**
     * Tables shared with the summary and member builders; a summary table is placed in the flow by
     * the index its builder returns.
     */
    protected Tbls classTbls = null;

    /**
     * Visible-member lookup for this class, created once in init and passed to every summary and
     * member builder.
     */
    protected MemberMap memberMap = null;

    /**
     * Appends into an existing flow, frame set and table set, and continues numbering from
     * aUniqueID; no package-relative path is passed to the superclass here.
     */
    public MIFClassKindObject(ClassDoc c, TextFlow aTextFlow, AFrames paramAFrames, Tbls tbls, 
			 int aUniqueID) {
	uniqueID = aUniqueID;
	classTextFlow = aTextFlow;
	classAFrames = paramAFrames;
	classTbls = tbls;
	init(c);
    }

    /**
     * Starts a standalone output: the superclass gets the path relative to the class's package
     * directory, and a new flow, frame set and table set are created.
     */
    public MIFClassKindObject(ClassDoc c) {
	super(DirectoryManager.getRelativePath(c.containingPackage().name()));
	classTextFlow = new TextFlow(tftag);
	classAFrames = new AFrames();
	classTbls = new Tbls();
	init(c);
    }
    
    /**
     * Both constructors end here, so classdoc is set before MemberMap reads its members.
     */
    private void init(ClassDoc c) {
	classdoc = c;
	memberMap = new MemberMap(classdoc);
    }
    
    public abstract void buildClassKindSyntax();

    public abstract void buildClassKindHead();

    public abstract void buildClassHierarchy(ClassDoc c);

    public abstract void buildImplementingClassesInfo();
    
    protected abstract void buildEnclosingStatement(ClassDoc c);

    /**
     * Support class for table of contents.
     * Member kinds: 0 inner classes, 1 fields, 2 constructors, 3 methods.
     */
    public class MemberMap {

        private VisibleMemberMap fieldMap = null;

        private VisibleMemberMap methodMap = null;

        private VisibleMemberMap constructorMap = null;

        private VisibleMemberMap innerclassMap = null;

        /**
         * Builds one VisibleMemberMap per kind code, each honoring the nodeprecated option.
         */
        public MemberMap(ClassDoc cd) {
            fieldMap = new VisibleMemberMap(cd, 1,
                                            MIFObject.configuration.nodeprecated);
            methodMap = new VisibleMemberMap(cd, 3,
                                             MIFObject.configuration.nodeprecated);
            constructorMap = new VisibleMemberMap(cd, 
                                                  2,
                                                  MIFObject.configuration.nodeprecated);
            innerclassMap = new VisibleMemberMap(cd, 0,
                                    MIFObject.configuration.nodeprecated);
        }

        /**
         * Dispatches on the kind code; any code outside 0 to 3 yields a new empty list rather than
         * an error.
         */
        public List getMembersFor(ClassDoc cd, int iType) {
            switch (iType) {

            case 0:
                return innerclassMap.getMembersFor(cd);

            case 1:
                return fieldMap.getMembersFor(cd);

            case 2:
                return constructorMap.getMembersFor(cd);

            case 3:
                return methodMap.getMembersFor(cd);
            } //end of switch block
            return new ArrayList();
        } //end of method


//          for sorting members A-Z
        public List getMembersAZFor(ClassDoc cd) {
            List list = new ArrayList();
            list.addAll(fieldMap.getMembersFor(cd));
            list.addAll(methodMap.getMembersFor(cd));
            list.addAll(constructorMap.getMembersFor(cd));
            Collections.sort(list);
            return list;
        } //end of method

        /**
         * Uses the same kind codes as getMembersFor; an unknown code gives an empty list.
         */
        public List getVisibleClassesList(int iType) {
            switch (iType) {

            case 0:
                return innerclassMap.getVisibleClassesList();

            case 1:
                return fieldMap.getVisibleClassesList();

            case 2:
                return constructorMap.getVisibleClassesList();

            case 3:
                return methodMap.getVisibleClassesList();
            } //end of switch block
            return new ArrayList();
        } //end of method
    }
    
    /**
     * This method is the overall frame work for generating class api
     * documentation.
     */
    public MIFClassKindObject build() throws DocletAbortException {

	// Each step appends to classTextFlow immediately, so the call order here is the order of the
	// sections in the output.
	buildClassPackageHead();
	
        if(MIFConfiguration.syntaxhead_c) 
            buildClassSubHead(MIFObject.message().getText("mifdoclet.Declaration"));
	
	buildClassKindSyntax();

        if(MIFObject.configuration.classtree) 
            buildClassHierarchy(classdoc);

	buildAdditionalInfo();
	    
	buildDescriptionPara();

        // Class-level tags are appended right after the description and before any member summary.
        classTextFlow.addAllParas(generateTagInfo(classdoc));

	buildMembersSummary();

	buildInheritedMembersSummary();

        // Only one of the two member layouts is produced per class.
        if(MIFObject.configuration.sortmembersAZ)
            buildMembersAZ();
	else
	    buildMembers();

	return this;
    }
    
    public TextFlow getTextFlow() {
	return classTextFlow;
    }
    
    public AFrames getAFrames() {
	return classAFrames;
    }

    public Tbls getTbls() {
	return classTbls;
    }

    /*
     * Build the header for this class.
     */
    protected void buildClassPackageHead() {
        // The package line is written only when this option is on and the class has a containing
        // package; the class heading itself is always added.
        if(MIFObject.configuration.classprehead) {	
	    String pname = null;

	    Doc pd = classdoc.containingPackage();
	    pname = (pd != null) ? pd.name() : "";

	    if (pd != null)
		addParaWithParaLine("ClassPreHead", pname);
	    
	}
	
	buildClassKindHead();
    }
    
    /*
     * build the subhead for this section
     */
    protected void buildClassSubHead(String heading) {
	addParaWithParaLine(getStyle("ClassSubHead"), heading);
    }

    /**
     * Returns an empty line when the class has no direct interfaces; otherwise it returns head
     * followed by fully qualified links separated by commas, such as " implements A, B".
     */
    protected ParaLine buildInterfaceInformation(String head) {
	
	ParaLine intflabel = new ParaLine();
	ClassDoc interfaces[] = classdoc.interfaces();
	if(interfaces != null && interfaces.length > 0) {
	    intflabel.addContent(MIFString.find(head));
	    addXRefToParaLine(intflabel, interfaces[0], true);
	    
	    for(int i = 1 ; i < interfaces.length ; i++) {
		intflabel.addContent(MIFString.find(", "));
		addXRefToParaLine(intflabel, interfaces[i], true);
	    }
	}
    
	return intflabel;
    }

    /**
     *
     *<h3>Additional Information</h3>
     *<p> implemented interfaces, subclasses, implementing classes
     * and the enclosing class
     */
    public void buildAdditionalInfo() {

	// The sections appear in this order; the enclosing-class statement is added only for nested
	// classes.
	buildExtendedImplementedInterfacesInfo();
	
	buildSubClassesInfo();
	
	buildImplementingClassesInfo();
	
	ClassDoc enclosingClass = classdoc.containingClass();
	if(enclosingClass != null) {
	    buildEnclosingStatement(enclosingClass);
	}
	
    }
    
    /**
     * Returns a list of classes that are subclasses of the 
     * current class.
     * @return List a list of subclasses.
     */
    public abstract List getSubclasses();

    public abstract String getSubclassesHeadStyle();

    public abstract String getSubclassesStyle();
    
    public abstract String getSubclassString();
    
    
    public void buildSubClassesInfo() {
	// The two root object classes get no subclass section at all.
	if(classdoc.qualifiedName().equals("java.lang.Object") ||
	   classdoc.qualifiedName().equals("org.omg.CORBA.Object")) {
	    return;
	}
	
	List subclasses = getSubclasses();
	// The header and list paragraphs are written only if there is at least one subclass, which
	// also meets buildParaLineClassXRefs' need for a non-empty list.
	if(subclasses.size() > 0) {
	    Para directsubclasses = new Para(getStyle(getSubclassesHeadStyle()));
	    ParaLine directsubclasses_line = new ParaLine();
	    directsubclasses_line.addContent(MIFString.find(getSubclassString()));
	    
	    directsubclasses.addLine(directsubclasses_line);
	    classTextFlow.addPara(directsubclasses);
	    
	    directsubclasses = new Para(getStyle(getSubclassesStyle()));
	    directsubclasses_line = new ParaLine();
	    
	    buildParaLineClassXRefs(directsubclasses_line, subclasses);
	    
	    directsubclasses.addLine(directsubclasses_line);
	    classTextFlow.addPara(directsubclasses);
	}

    }
    
    public abstract String getExtImplInterfacesHeadStyle();

    public abstract String getExtImplInterfacesStyle();
    
    public abstract String getExtImplString();
    
    /**
     * <h3>Extended Implemented Interfaces:</h3>
     * <p> all the interfaces implemented by this class, sorted
     */
    public void buildExtendedImplementedInterfacesInfo() {
	// Interfaces are sorted by their natural ordering before output; an empty array produces no
	// section.
	ClassDoc intf[] = Util.getAllInterfaces(classdoc);
	Arrays.sort(intf);
	if(intf.length > 0) {
	    Para extendedimplementedinterfaces = new Para(getStyle(getExtImplInterfacesHeadStyle()));
	    ParaLine extendedimplementedinterfaces_line = new ParaLine();
	    extendedimplementedinterfaces_line.addContent(MIFString.find(getExtImplString()));
	    extendedimplementedinterfaces.addLine(extendedimplementedinterfaces_line);
	    classTextFlow.addPara(extendedimplementedinterfaces);
	    
	    extendedimplementedinterfaces = new Para(getStyle(getExtImplInterfacesStyle()));
	    extendedimplementedinterfaces_line = new ParaLine();
	    buildParaLineClassXRefs(extendedimplementedinterfaces_line, intf);
	    extendedimplementedinterfaces.addLine(extendedimplementedinterfaces_line);
	    classTextFlow.addPara(extendedimplementedinterfaces);
	}
	
    }
    
    
    /**
     * Precondition: the list holds at least one ClassDoc, since element 0 is read unconditionally.
     * Each later element is preceded by ", ", and the links use short names.
     */
    public void buildParaLineClassXRefs(ParaLine aParaLine, List classdocs) {
	addXRefToParaLine(aParaLine, (ClassDoc)classdocs.get(0));
	for(int i = 1 ; i < classdocs.size() ; i++) {
	    aParaLine.addContent(MIFString.find(", "));
	    addXRefToParaLine(aParaLine, (ClassDoc)classdocs.get(i));
	}
    }

    /**
     * Array form of the same layout, with the same non-empty precondition.
     */
    public void buildParaLineClassXRefs(ParaLine aParaLine, ClassDoc[] classdocs) {
	addXRefToParaLine(aParaLine, classdocs[0]);
	for(int i = 1 ; i < classdocs.length ; i++) {
	    aParaLine.addContent(MIFString.find(", "));
	    addXRefToParaLine(aParaLine, classdocs[i]);
	}
    }
    
    
    protected void addXRefToParaLine(ParaLine aParaLine, ClassDoc aClass) {
	addXRefToParaLine(aParaLine, aClass, false);
    }

    /**
     * Tries a cross-reference first, using the qualified name as link text when useFullname is
     * set; when getXRef gives null, the qualified name is written as plain text.
     */
    protected void addXRefToParaLine(ParaLine aParaLine, ClassDoc aClass, 
				   boolean useFullname) {
	
	XRef className = null;
	
	if(useFullname) {
	    className = getXRef(aClass, aClass.qualifiedName());
	} else {
	    className = getXRef(aClass);
	}
	
	if(className != null) {
	    aParaLine.addContent(className);
	} else {
	    aParaLine.addContent(MIFString.find(aClass.qualifiedName()));
	}
	
    }
    
    
    /**
     * Build the deprecation note and the class description, dropping null paragraphs.
     */
    protected void buildDescriptionPara() {
        // The deprecation block may come back null; the description paragraphs are appended to it,
        // or used alone when it is null.
        List deprecatedlist = generateDeprecatedTag(classdoc, "ClassDeprecatedHead", "ClassDeprecated-1", "ClassDeprecated-2");
	List paras = htmlToMif.translate(classdoc, "ClassText-1", "ClassText-2");	
	if(deprecatedlist == null)
	    deprecatedlist = paras;
	else 
	    deprecatedlist.addAll(paras);
	if(deprecatedlist == null) return;

	// Drops null entries in place: after a removal, size is decremented and i is not advanced, so
	// the shifted element is checked next. For example, [null, P1, null, P2] becomes [P1, P2].
	int size = deprecatedlist.size();
	int i = 0;
	while(i < size) {
	    Object temp = deprecatedlist.get(i);
	    if(temp == null) {		
		deprecatedlist.remove(i);
		--size;
		continue;
	    }
	    ++i;
	}
	// With nothing left, not even the Description subheading is written.
	if(deprecatedlist.isEmpty()) return;
	if(MIFConfiguration.descriptionhead_c)
	    buildClassSubHead(MIFObject.message().getText("mifdoclet.Description"));
        classTextFlow.addAllParas(deprecatedlist);
    }
    
    public String kind() {
	return classdoc.qualifiedName() + " => MIFClassKindObject";
    }
    
    public ClassDoc currentClassDoc() {
	return classdoc;
    }
    
    public PackageDoc currentPackageDoc() {
	return classdoc.containingPackage();
    }
    
    /**
     * <p> add one para with single parline with plain text
     */
    protected void addParaWithParaLine(String stylename, String text) {
	Para para = new Para(getStyle(stylename));
	ParaLine paraline = new ParaLine();
	paraline.addContent(MIFString.find(text));
	para.addLine(paraline);
	classTextFlow.addPara(para);	    
    }

    /**
     * addParaWithParaLine as well as marker information to the parline
     */
    protected void addParaWithParaLineMarker(String stylename, Doc marker, String text) {
	// Markers for the given Doc go ahead of the text, the index marker first.
	Para para = new Para(getStyle(stylename));
	ParaLine paraline = new ParaLine();

	paraline.addContent(this.getDocIndexMarker(marker));
	paraline.addContent(this.getDocXRefMarker(marker));
	paraline.addContent(MIFString.find(text));
	para.addLine(paraline);
	classTextFlow.addPara(para);
    }

    /**
     * <p>This method is used to build SeeTags marked up section.
     */
    public List generateSeeTags(Doc doc) {
	return generateSeeTags(doc, "ClassSeeAlsoHead", "ClassSeeAlso-1", "ClassSeeAlso-2");
    }
    
    /*
     * <p> this section is exactly the same as the one above, for since tags.
     */
    public List generateSinceTag(Doc doc) {
        return generateSinceTag(doc, "ClassSinceHead", "ClassSince-1", "ClassSince-2");
    }
	
    /**
     * Add version information.
     */
    public List generateVersionTag(Doc doc) {
        // Only the first version tag is rendered, and only when showversion is set; otherwise an
        // empty list is returned.
        Tag[] tags = doc.tags("version");
	 
	List para = new ArrayList();
	if (MIFObject.configuration.showversion && (tags.length > 0)) {
	    para.add(getTagHeadingPara(getStyle("ClassVersionHead"), MIFObject.message().getText("mifdoclet.Version")));
	    para.addAll(htmlToMif.translate(doc, tags[0].inlineTags(), "ClassVersion-1", "ClassVersion-2"));
	}
        return para;
    }
	 
    /** 
     * Add author information.
     */
    public List generateAuthorTags(Doc doc) {
	// Every author tag is rendered when showauthor is set: the heading, the first author, then a
	// ", " separator paragraph before each further author. Three tags give heading, A1, separator,
	// A2, separator, A3.
	List authorpara = new ArrayList();
        Tag[] tags = doc.tags("author");
	if (MIFObject.configuration.showauthor && (tags.length > 0)) {
	    authorpara.add(getTagHeadingPara(getStyle("ClassAuthorHead"), MIFObject.message().getText("mifdoclet.Author")));
	    authorpara.addAll(htmlToMif.translate(doc, tags[0].inlineTags(), "ClassAuthor-1", "ClassAuthor-2"));
	    for (int i = 1; i < tags.length; i++) {
		Para separator = new Para(getStyle("ClassAuthor-1"));
		separator.addLine(new ParaLine().addContent(MIFString.find(", ")));
		authorpara.add(separator);
		authorpara.addAll(htmlToMif.translate(doc, tags[i].inlineTags(), "ClassAuthor-1", "ClassAuthor-2"));
	    }
	}
        return authorpara;
    }

    protected void buildMembersSummary() throws DocletAbortException {
	
	// The summary builder returns the index of its table in classTbls, or -1 when there is no
	// table, in which case nothing is added.
	if(MIFObject.configuration.nosummary) return;
 	
	MIFSummaryObject memberssummary = null;
	// splitclasses selects the constructor variant that takes an extra true flag.
	if(MIFConfiguration.splitclasses) {
	    memberssummary = new MIFMembersSummaryObject(classdoc, memberMap, 
							 classTbls, uniqueID, true);
	} else {
	    memberssummary = new MIFMembersSummaryObject(classdoc, memberMap, 
							 classTbls, uniqueID);
	}
	int tblindex = memberssummary.build();
	if(tblindex == -1) return;
	
	Para para = new Para(getStyle("ClassText-1"));
	ParaLine paraline = new ParaLine();
	
	ATbl atbl = new ATbl(tblindex);
	
	paraline.addContent(atbl);
	para.addLine(paraline);
	
	classTextFlow.addPara(para);
	
	// Takes over the counter the summary builder advanced, so later sections keep their IDs
	// unique.
	uniqueID = memberssummary.getCurrentUniqueID();
	
    }
   
    /**
     * Same pattern as buildMembersSummary, for members inherited from other classes, and gated by
     * noinheritedsummary.
     */
    protected void buildInheritedMembersSummary() throws DocletAbortException {

	if(MIFObject.configuration.noinheritedsummary) return;
 	
	MIFSummaryObject memberssummary = null;
	if(MIFConfiguration.splitclasses) {
	    memberssummary = new MIFInheritedMembersSummaryObject(classdoc, memberMap, 
							 classTbls, uniqueID, true);
	} else {
	    memberssummary = new MIFInheritedMembersSummaryObject(classdoc, memberMap, 
							 classTbls, uniqueID);
	}
	int tblindex = memberssummary.build();
	if(tblindex == -1) return;
	
	Para para = new Para(getStyle("ClassText-1"));
	ParaLine paraline = new ParaLine();
	
	ATbl atbl = new ATbl(tblindex);
	
	paraline.addContent(atbl);
	para.addLine(paraline);
	
	classTextFlow.addPara(para);
	
	uniqueID = memberssummary.getCurrentUniqueID();
	
    }
    
    /**
     * build all the members in one page.
     */
    protected void buildMembers() throws DocletAbortException {
	// Fields, then constructors, then methods; each builder starts from the uniqueID the previous
	// one left, so this order also fixes how IDs are assigned.
	MIFFieldsObject microfields = null;
	if(MIFConfiguration.splitclasses) {
	    microfields = new MIFFieldsObject(classdoc, memberMap, classAFrames, 
						 classTbls, uniqueID, true);
	} else {
	    microfields = new MIFFieldsObject(classdoc, memberMap, classAFrames, 
						 classTbls, uniqueID);
	}
	classTextFlow.addAllParas(microfields.buildMIFMembersObject());
	uniqueID = microfields.getCurrentUniqueID();	

	MIFConstructorsObject microconstructors = null;
	if(MIFConfiguration.splitclasses) {
	    microconstructors = new MIFConstructorsObject(classdoc, memberMap, classAFrames,
							  classTbls, uniqueID, true);
	} else {
	    microconstructors = new MIFConstructorsObject(classdoc, memberMap, classAFrames,
							  classTbls, uniqueID);
	}

	classTextFlow.addAllParas(microconstructors.buildMIFMembersObject());
	uniqueID = microconstructors.getCurrentUniqueID();	

	MIFMethodsObject micromethods = null;
	if(MIFConfiguration.splitclasses) {
	    micromethods = new MIFMethodsObject(classdoc, memberMap, classAFrames, 
						classTbls, uniqueID, true);
	} else {
	    micromethods = new MIFMethodsObject(classdoc, memberMap, classAFrames, 
						classTbls, uniqueID);
	}

	classTextFlow.addAllParas(micromethods.buildMIFMembersObject());
	uniqueID = micromethods.getCurrentUniqueID();

    }

//      for sorting members A-Z
    public void buildMembersAZ() throws DocletAbortException {
	// Sorted alternative to buildMembers; the counter is read back from the builder's mifField.
	MIFMembersAZObject microAZmembers = null;

	try{
	    if(MIFConfiguration.splitclasses) {
		microAZmembers = new MIFMembersAZObject(classdoc, memberMap, classAFrames, 
						classTbls, uniqueID, true);
	    } else {
		microAZmembers = new MIFMembersAZObject(classdoc, memberMap, classAFrames, 
						 classTbls, uniqueID);
	    }
	    classTextFlow.addAllParas(microAZmembers.buildMIFMembersAZObject());
	    uniqueID = microAZmembers.mifField.getCurrentUniqueID();
	}catch (ClassNotFoundException ex){
	    // A ClassNotFoundException from the A-Z builder aborts the doclet run.
	    throw new DocletAbortException();
	}
    }

    /**
     * Override html2mif storage style.
     */
    public String getBlockQuoteStyle() {
        // Style names the HTML-to-MIF translation uses for block quotes, lists and code inside
        // class text.
        return "ClassTextBlockquote";
    }
    public String getOlLiStyle1() {
        return "ClassTextNumbered-1";
    }
    public String getOlLiStyle2() {
        return "ClassTextNumbered-2";
    }
    public String getUlLiStyle() {
        return "ClassTextBullet";
    }
    public String getCodeStyle() {
        return "ClassCodeFragment";
    }	
}
