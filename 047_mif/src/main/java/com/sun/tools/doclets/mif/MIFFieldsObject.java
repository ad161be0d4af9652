/*
 * Renders a field's declaration line for the MIF member pages. Fields are identified to the shared
 * member code by their localized group heading and by kind code 1, the same value
 * MIFInheritedMembersSummaryObject uses as FIELDS.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Font;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;

/**
 * The class member fields specific details generation class.
 */
public class MIFFieldsObject extends MIFMembersObject {

	public MIFFieldsObject(ClassDoc memberDoc, MIFClassKindObject.MemberMap memberMap,
			AFrames _aframes, Tbls _tblobj, int currentcounter) {
		super(memberDoc, memberMap, _aframes, _tblobj, currentcounter);
	}

	public MIFFieldsObject(ClassDoc memberDoc, MIFClassKindObject.MemberMap memberMap,
			AFrames _aframes, Tbls _tblobj, int currentcounter, boolean holdList) {
		super(memberDoc, memberMap, _aframes, _tblobj, currentcounter, holdList);
	}

	public MIFFieldsObject(ClassDoc memberDoc) {
		super(memberDoc);
	}

	/**
	 * Returns the Member GroupKind in String format.
	 */
	public String memberGroupKind() {
		return message().getText("mifdoclet.Fields");
	}

	/**
	 * Returns the Member Kind in integer format.
	 */
	public int memberKind() {
		// Kind code 1 matches the FIELDS value used when member maps are queried for fields.
		return 1;
	}

	/**
	 * Returns the Field Member Synatx in ParaLine Object format.
	 */
	public ParaLine[] memberSyntax(ProgramElementDoc memberDoc) {
		// Builds one line such as "private static int count": optional inline markers, the
		// modifiers and a space, the type, a space, then the name in bold. Fields have no throws
		// clause, so no second line is returned.
		FieldDoc fd = ((FieldDoc) (memberDoc));
		ParaLine content = new ParaLine();

		if (configuration.inlinememberhead) {
			content.addContent(getMemberDocIndexMarker(classdoc, fd));
			content.addContent(getMemberDocXRefMarker(classdoc, fd));
		}
		String accesTypeStr = new StringBuffer()
				.append(memberDoc.modifiers()).append(' ').toString();
		content.addContent(MIFString.find(accesTypeStr));

		// type content
		content.addContent(getMIFType(fd.type()));
		content.addContent(MIFString.find(" "));

		// name
		content.addContent(Font.find("Bold"));
		String memberName = memberDoc.name();

		content.addContent(MIFString.find(memberName));
		content.addContent(Font.find(""));

		return new ParaLine[] { content };
	}
}
