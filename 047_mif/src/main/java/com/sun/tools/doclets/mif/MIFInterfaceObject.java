package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.util.List;

/**
 * To generate the Class information of the interface type specific to
 * MIFDoclet.
 */
public class MIFInterfaceObject extends MIFClassKindObject {


	/**
	 * Constructs the Class Information for the specified ClassDoc and its
	 * details.
	 * 
	 * @param classdoc
	 *            ClassDoc object of the current class
	 * @param classTextFlow
	 *            specifies the TextFlow for Class TextFlow.
	 * @param _aFrames
	 *            In order to generate Anchor specific details of current class
	 *            and generating reference to other classes.
	 * @param _tblObj
	 *            This is for generating the communication between Class
	 *            Information and Member Information.
	 */
	public MIFInterfaceObject(ClassDoc classdoc, TextFlow classTextFlow,
			AFrames _aFrames, Tbls _tblObj, int numberOfFlows) {
		super(classdoc, classTextFlow, _aFrames, _tblObj, numberOfFlows);
	}

	public MIFInterfaceObject(ClassDoc classdoc) {
		super(classdoc);
	}

	/**
	 * Constructs the Header for the current ClassInformation
	 */
	public void buildClassKindHead() {
		// Interface heading paragraph, carrying a marker for this class.
		addParaWithParaLineMarker("InterfaceHead", classdoc, classdoc.name());
	}

	/**
	 * Constructs the InterfaceDeclaration
	 */
	public void buildClassKindSyntax() {

		// Declaration paragraph: modifiers, then the name in BoldCode, then the superinterfaces
		// after " extends ".
		Para para = new Para(getStyle("ClassDeclaration"));
		ParaLine modifiers = new ParaLine();
		modifiers.addContent(MIFString.find(classdoc.modifiers()));
		para.addLine(modifiers);

		ParaLine clsName = new ParaLine().font("BoldCode");
		// The leading space separates the name from the modifiers line.
		clsName.addContent(MIFString.find(new StringBuffer().append(' ')
				.append(classdoc.name()).toString()));
		para.addLine(clsName);
		para.addLine(buildInterfaceInformation(" extends "));
		classTextFlow.addPara(para);
	}

	/**
	 * Returns the Kind in String Format.
	 */
	public String kind() {
		// For example, "p.I => MIFInterfaceObject".
		return new StringBuffer().append(classdoc.qualifiedName()).append(
				" => MIFInterfaceObject").toString();
	}

	/**
	 * Interfaces have no class hierarchy to print.
	 */
	public void buildClassHierarchy(ClassDoc classdoc) {

	}

	/**
	 * Returns the SubInterfaces List
	 */
	public List getSubclasses() {
		// Subinterfaces are taken from the shared class tree.
		return MIFObject.classtree.allSubs(classdoc);
	}

	/**
	 * Returns the SubInterface Head Para Style
	 */
	public String getSubclassesHeadStyle() {
		return getStyle("ClassRelatedHead");
	}

	/**
	 * Returns the SubInterface Para Style
	 */
	public String getSubclassesStyle() {
		return getStyle("ClassRelated");
	}

	/**
	 * Returns the SubInterfaces heading text
	 */
	public String getSubclassString() {
		return message().getText("mifdoclet.Subinterfaces");
	}

	/**
	 * Returns the Superinterfaces Head Para Style
	 */
	public String getExtImplInterfacesHeadStyle() {
		return getStyle("ClassRelatedHead");
	}

	/**
	 * Returns the Superinterfaces Para Style
	 */
	public String getExtImplInterfacesStyle() {
		return getStyle("ClassRelated");
	}

	/**
	 * Returns the Superinterfaces heading text
	 */
	public String getExtImplString() {
		return message().getText("mifdoclet.All_Superinterfaces");
	}

	/**
	 * To print the implementingClass info for the current classdoc. This is
	 * typically for interface.
	 */
	public void buildImplementingClassesInfo() {
		// If the class is java.lang.Cloneable or java.io.Serializable, don't
		// list the implementing classes
		if (classdoc.qualifiedName().equals("java.lang.Cloneable")
				|| classdoc.qualifiedName().equals("java.io.Serializable"))
			return;
		List cList = MIFObject.classtree.implementingclasses(classdoc);
		// The heading and the cross-referenced class list are written only when at least one
		// implementing class exists.
		if (cList.size() > 0) {
			Para para = new Para(getStyle("ClassRelatedHead"));
			ParaLine paraline = new ParaLine();
			paraline.addContent(MIFString.find(message().getText(
					"mifdoclet.Implementing_Classes")));
			para.addLine(paraline);
			classTextFlow.addPara(para);
			para = new Para(getStyle("ClassRelated"));
			paraline = new ParaLine();
			buildParaLineClassXRefs(paraline, cList);
			para.addLine(paraline);
			classTextFlow.addPara(para);
		}
	}

	/**
	 * return the enclosing interface information if any
	 */
	protected void buildEnclosingStatement(ClassDoc classdoc) {
		// A run-in subhead, followed by a declaration paragraph linking the enclosing interface in
		// BoldCode.
		addParaWithParaLine(getStyle("ClassSubHeadRunIn"),
				message().getText("mifdclet.EnclosingInterface"));
		Para para = new Para(getStyle("ClassDeclaration"));
		ParaLine encstmt = new ParaLine().font("BoldCode");
		addXRefToParaLine(encstmt, classdoc, true);
		para.addLine(encstmt);
		classTextFlow.addPara(para);
	}
}
