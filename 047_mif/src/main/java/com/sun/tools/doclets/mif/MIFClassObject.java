/*
 * Concrete builder for classes and interfaces that fills in the kind-specific parts of
 * MIFClassKindObject: the heading with its index and cross-reference markers, the declaration
 * line, the inheritance tree, and the subclass, interface and enclosing-class sections. The tree
 * is built recursively from the root superclass downward. Each level is written as its own
 * paragraph into the shared flow through a working paragraph and line, which are flushed and
 * replaced after every line.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Char;
import com.sun.tools.doclets.mifoutput.Font;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.util.List;

/**
 * Introduce output class/interface documentation to mif frame. 
 */

public class MIFClassObject extends MIFClassKindObject {

    public MIFClassObject(ClassDoc c, TextFlow aTextFlow, AFrames paramAFrames, Tbls tbls, int aUniqueID) {
	super(c, aTextFlow, paramAFrames, tbls, aUniqueID);
    }

    public MIFClassObject(ClassDoc c) {
	super(c);
    }
    
    /**
     * Uses the interface heading style for interfaces, and attaches the class's index and
     * cross-reference markers.
     */
    public void buildClassKindHead() {
	addParaWithParaLineMarker(classdoc.isInterface() ? 
			 "InterfaceHead" : "ClassHead", classdoc, classdoc.name());
    }

    /**
     * Shared across all instances and never reset. It is fixed by the first class built whose
     * superclass is java.lang.Object, or by the first class built that has no superclass.
     */
    private static ClassDoc objectClassDoc = null;
    
    /**
     * Writes one ClassDeclaration paragraph: the modifiers plus " class ", then the name in
     * BoldCode, then " extends " with a full-name link, then the implements list. The extends part
     * is dropped when the superclass is the cached object class, compared by reference.
     */
    public void buildClassKindSyntax() {
	String modifier = "";
	ClassDoc superclass = classdoc.superclass();
	
	if(objectClassDoc == null) {
	    if(superclass != null && 
	       superclass.qualifiedName().equals("java.lang.Object")) {
		objectClassDoc = superclass;
	    } else if (superclass == null) {
		objectClassDoc = classdoc;
	    }
	}
	
	// java.lang.Object is not shown as superclass
	if(objectClassDoc == superclass) superclass = null;
	
	// modifiers and the class keyword
	modifier += classdoc.modifiers() + " class ";
	
	Para para = new Para(getStyle("ClassDeclaration"));
	para.add(new ParaLine().addContent(MIFString.find(modifier)));
	// add the class name itself
	modifier = classdoc.name();
	ParaLine paraline = new ParaLine();
	paraline.font("BoldCode");
	paraline.addContent(MIFString.find(modifier));
	para.add(paraline);
	// if has extends include extends
	modifier = "";
	if(superclass != null) modifier += " extends ";
	paraline = new ParaLine();
	paraline.font("");
	paraline.addContent(MIFString.find(modifier));
	if(superclass != null) addXRefToParaLine(paraline, superclass, true);
	para.add(paraline);
	
	para.addLine(buildInterfaceInformation(" implements "));
				      				
	classTextFlow.addPara(para);
    }
    
    public String kind() {
	return classdoc.qualifiedName() + " => MIFClassObject";
    }
	    
    /**
     * Working paragraph and line for the tree; adjustTreePara writes them into the flow and
     * replaces them.
     */
    Para treePara = new Para(getStyle("ClassTree"));
    ParaLine treeParaLine = new ParaLine();

    /**
     * A blank ClassTree paragraph precedes the tree lines.
     */
    public void buildClassHierarchy(ClassDoc c) {
	Para para = new Para(getStyle("ClassTree"));
    	ParaLine paraline = new ParaLine();
	paraline.addContent(MIFString.find(" "));
	para.addLine(paraline);
	classTextFlow.addPara(para);
	buildTreeParaLine(c);
    }

    /**
     * Recurses up to the root first, so the root is written first, and returns the depth, which is
     * 1 for a class without a superclass. For C extends B extends Object: Object is written with
     * no indent and returns 1. B gets getStep(1), with 2 hard spaces before "|" and before "+--",
     * and returns 2. C gets getStep(2), with 8 spaces each, and is shown in bold without a link.
     */
    public int buildTreeParaLine(ClassDoc c) {
	ClassDoc superclass = c.superclass();
	String linkname = c.qualifiedName();
	int currentIndex = 0;
	
	if(superclass != null) {
	    
	    currentIndex = buildTreeParaLine(superclass);
	    getStep(currentIndex);
	}
	
	if(c.equals(classdoc)) {
	    treeParaLine.addContent(Font.find(getStyle("Bold")));
	    treeParaLine.addContent(MIFString.find(linkname));
	    treeParaLine.addContent(Font.find("Reset"));
	} else {
	    // Other classes become links prefixed with their package name and a dot; without a
	    // cross-reference, the plain qualified name is used with no prefix.
	    ParaLine.Content aRef = getXRef(c, linkname);
	    if(aRef == null) {
		aRef = MIFString.find(linkname);
	    } else {
		Doc aPackage = c.containingPackage();
		if(aPackage != null)
		    treeParaLine.add(aPackage.name() + ".");
	    }
	    treeParaLine.addContent(aRef);
	}
	
	adjustTreePara();
	return currentIndex + 1;

    }
    
    /**
     * Writes a "|" line, then starts the next line with "+--", both indented by 6 * level - 4 hard
     * spaces; the entry's name is appended afterwards on that same line.
     */
    public void getStep(int level) {
	printHardSpaces(6 * level - 4);
	treeParaLine.addContent(MIFString.find("|"));
	adjustTreePara();
	printHardSpaces(6 * level - 4);
	treeParaLine.addContent(MIFString.find("+--"));
    }
    
    public void printHardSpaces(int numHardSpaces) {
	for(int i = 0 ; i < numHardSpaces ; i++) {
	    treeParaLine.addContent(Char.hardSpace);
	}
    }


    /**
     * Flushing each line as its own paragraph keeps every tree level on a separate line.
     */
    private void adjustTreePara() {
	treePara.addLine(treeParaLine);
	classTextFlow.addPara(treePara);
	
	treePara = new Para(getStyle("ClassTree"));
	treeParaLine = new ParaLine();
    }
    
    /**
     * Returns a list of classes that are subclasses of the 
     * current class.
     * @return List a list of subclasses.
     */
    public List getSubclasses() {
	// Taken from the static class tree held in MIFObject.
	return MIFObject.classtree.subs(classdoc);
    }
    

    public String getSubclassesHeadStyle() {
	return getStyle("ClassRelatedHead");
    }
    public String getSubclassesStyle() {
	return getStyle("ClassRelated");
    }
    
    public String getSubclassString() {
	return(MIFObject.message().getText("mifdoclet.Subclasses"));
    }
    
    public String getExtImplInterfacesHeadStyle() {
	return getStyle("ClassRelatedHead");
    }

    public String getExtImplInterfacesStyle() {
	return getStyle("ClassRelated");
    }
    
    public String getExtImplString() {
	return(MIFObject.message().getText("mifdoclet.All_Implemented_Interfaces"));
    }

    /**
     * Classes add nothing for this section.
     */
    public void buildImplementingClassesInfo() {
	
    }

    public String getHnOpenStyle() {
	return getStyle("ClassHead");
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

    /**
     * Adds a heading paragraph, followed by a paragraph holding a fully qualified link to the
     * enclosing class.
     */
    protected void buildEnclosingStatement(ClassDoc enclosingClass) {
	addParaWithParaLine(getStyle("ClassRelatedHead"), 
	   MIFObject.message().getText("mifdclet.EnclosingClass"));

	Para para = new Para(getStyle("ClassRelated"));

	ParaLine paraline = new ParaLine();
	
	addXRefToParaLine(paraline, enclosingClass, true);
	
	para.addLine(paraline);
	
	classTextFlow.addPara(para);
	
    }

}
