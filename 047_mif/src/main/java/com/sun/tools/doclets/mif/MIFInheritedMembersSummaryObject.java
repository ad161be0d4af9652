package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.mifoutput.Cell;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Row;
import com.sun.tools.doclets.mifoutput.Tbl;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.XRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates the technical Table format for Inherited Member Summary.
 */
public class MIFInheritedMembersSummaryObject extends MIFSummaryObject {

	ClassDoc classdoc;

	/**
	 * Kind keys passed to the member map. METHODS is 3, not 2, and FIELDS must stay equal to
	 * MIFFieldsObject.memberKind().
	 */
	public final int INNERCLASSES = 0;

	public final int FIELDS = 1;

	public final int METHODS = 3;

	public MIFClassKindObject.MemberMap memberMap;

	List inhInnersClassList;

	List inhFieldsClassList;

	List inhMethodsClassList;

	/**
	 * Creates a instance of MIFInheritedMemberSummaryObject.
	 * 
	 * @param memberMap
	 *            The Member Map of the class.
	 * @param isskip
	 *            An boolean indicating whether to skip the part or not
	 */
	public MIFInheritedMembersSummaryObject(ClassDoc classdoc,
			MIFClassKindObject.MemberMap memberMap, Tbls _tblObjList, int counter, boolean isskip) {
		// The package's relative path is handed to the summary base. The other constructor does
		// not supply it.
		super(DirectoryManager.getRelativePath(classdoc.containingPackage()
				.name()), _tblObjList, counter, isskip);
		init(classdoc, memberMap);
	}

	/**
	 * Creates a instance of MIFInheritedMemberSummaryObject.
	 * 
	 * @param memberMap
	 *            The Member Map of the class.
	 */
	public MIFInheritedMembersSummaryObject(ClassDoc classdoc,
			MIFClassKindObject.MemberMap memberMap, Tbls _tblObjList, int counter) {
		super(_tblObjList, counter);
		init(classdoc, memberMap);
	}

	/**
	 * Builds one sorted class list per member kind. Each list starts empty and is filled from the
	 * member map.
	 */
	private void init(ClassDoc classdoc, MIFClassKindObject.MemberMap memberMap) {
		this.classdoc = classdoc;
		this.memberMap = memberMap;
		addArrayToList(memberMap.getVisibleClassesList(INNERCLASSES).toArray(),
				this.inhInnersClassList = new ArrayList());
		addArrayToList(memberMap.getVisibleClassesList(FIELDS).toArray(),
				this.inhFieldsClassList = new ArrayList());
		addArrayToList(memberMap.getVisibleClassesList(METHODS).toArray(),
				this.inhMethodsClassList = new ArrayList());

	}

	/**
	 * Sorts the given classes and appends them to the list.
	 */
	private void addArrayToList(Object[] inhClassArray, List memberList) {
		// Sorts in place by the natural ordering of the docs, so rows appear in that order.
		Arrays.sort(inhClassArray);
		for (int i = 0; i < inhClassArray.length; i++)
			memberList.add(inhClassArray[i]);

	}

	public boolean generateSummary() {

		// The summary is generated if any of the three kinds has inherited members.
		if (!foundMembers(inhInnersClassList, INNERCLASSES)
				&& !foundMembers(inhFieldsClassList, FIELDS)
				&& !foundMembers(inhMethodsClassList, METHODS)) {
			return false;
		}
		return true;
	}

	private boolean foundMembers(List memberList, int memberKind) {
		// A list of zero or one class counts as having nothing inherited. The current class itself
		// is skipped by identity.
		if (memberList.size() <= 1)
			return false;
		for (int i = 0; i < memberList.size(); i++) {
			ClassDoc classDoc = (ClassDoc) memberList.get(i);
			if (classDoc != classdoc
					&& memberMap.getMembersFor(classDoc, memberKind).size() > 0)
				return true;
		}
		return false;
	}

	public String getSummaryStyleString() {
		return "MembersInherited";
	}

	/**
	 * Returns the Table Header Text
	 */
	public String getTableHeaderText() {
		return "mifdoclet.Inherited_Member_Summary";
	}

	/**
	 * Returns the Table Text Style
	 */
	public String getTableTextStyle() {
		return getStyle("TableMemberText");
	}

	/**
	 * Returns the Table Text Style for last element
	 */
	public String getTableTextStyleZ() {
		return getStyle("TableMemberText-Z");
	}

	/**
	 * Returns the Class Doc object for the current Class
	 */
	public ClassDoc currentClassDoc() {
		return classdoc;
	}

	/**
	 * Returns the Package Doc object for the current Package
	 */
	public PackageDoc currentPackageDoc() {
		return classdoc.containingPackage();
	}

	/**
	 * Returns the MIFDoclet Tbl object of a Table
	 */
	public Tbl getTbl() {
		int v1 = getUniqueID();
		// A single-column table with a unique ID. Its one column spans the full configured table
		// width.
		return new Tbl(v1, 1);
	}

	/**
	 * Returns the Table Columns width
	 */
	public int[] getTblColumnWidths() {
		return new int[] { MIFConfiguration.tablewidth };
	}

	/**
	 * Returns no of TableColumns
	 */
	public int getNoOfCells() {
		return 1;
	}

	/**
	 * Constructs the Inherited Member Summary Table Body Part
	 */

	public TblBody buildTableBody() {
		TblBody tbodyObj = new TblBody();
		buildTableBodyRows(tbodyObj, inhInnersClassList, INNERCLASSES);

		buildTableBodyRows(tbodyObj, inhFieldsClassList, FIELDS);
		buildTableBodyRows(tbodyObj, inhMethodsClassList, METHODS);
		return tbodyObj;
	}

	/**
	 * Constructs the Inherited Member Summary Table Body Part based on the
	 * memberKind
	 * 
	 * @param tbodyObj
	 *            The Table Body Object .
	 * @param classList
	 *            The List of classes whose memberkind is INNERCLASSES, FIELDS,
	 *            METHODS.
	 * @param memberKind
	 *            The member Kind of the classes(INNERCLASSES, FIELDS, METHODS)
	 */

	public void buildTableBodyRows(TblBody tbodyObj, List classList,
			int memberKind) {

		// Filtering first makes i == size - 1 hit the last row actually emitted. Each of the three
		// kinds therefore ends with its own -Z styled row.
		int size = classList.size();
		List memberList;
		ClassDoc classDoc;
		List newClassList = new ArrayList();
		for (int i = 0; i < size; i++) {
			classDoc = (ClassDoc) classList.get(i);
			if (classDoc != classdoc) {
				if (memberMap.getMembersFor(classDoc, memberKind).size() > 0) {
					newClassList.add(classDoc);
				}
			}
		}

		size = newClassList.size();
		for (int i = 0; i < size; i++) {
			classDoc = (ClassDoc) newClassList.get(i);
			memberList = memberMap.getMembersFor(classDoc, memberKind);

			tbodyObj.addRow(buildMemberHeaderRow(
					getMessageString(classDoc, memberKind), classDoc));
			if (i == (size - 1))
				tbodyObj.addRow(buildMemberRow(classDoc, memberList, true));
			else
				tbodyObj.addRow(buildMemberRow(classDoc, memberList, false));

		}
		return;
	}

	/**
	 * Returns the Message to be displayed in the row.
	 * 
	 * @param classDoc
	 *            A ClassDoc object
	 * @param memberKind
	 *            The member Kind of the classeDoc
	 */

	public String getMessageString(ClassDoc classDoc, int memberKind) {
		String messageKey = "";
		switch (memberKind) {
		case INNERCLASSES:
			messageKey = "mifdoclet.Inner_Classes_Inherited_From_Class";
			break;
		case FIELDS:
			// Only an interface gets the interface wording.
			if (!classDoc.isInterface())
				messageKey = "mifdoclet.Fields_Inherited_From_Class";
			else
				messageKey = "mifdoclet.Fields_Inherited_From_Interface";
			;
			break;
		case METHODS:
			if (!classDoc.isInterface())
				messageKey = "mifdoclet.Methods_Inherited_From_Class";
			else
				messageKey = "mifdoclet.Methods_Inherited_From_Interface";
			break;
		default:
			break;
		}

		// The trailing space separates the message from the class link that follows it.
		return new StringBuffer().append(message().getText(messageKey)).append(
				" ").toString();

	}

	/**
	 * Returns the MIFChapter Row object containing the header specific to
	 * inherited member summary
	 * 
	 * @param headerMesg
	 *            The message keyword .
	 * @param classDoc
	 *            ClassDoc Doc object containing details of the class
	 */
	public Row buildMemberHeaderRow(String headerMesg, ClassDoc classDoc) {
		Row headerRow = new Row();
		Cell cel = null;
		Para memberPara = null;
		cel = new Cell(getNoOfCells());
		memberPara = new Para(getStyle("TableSubHead"));
		ParaLine member = new ParaLine();
		member.addContent(MIFString.find(headerMesg));
		// The header links to the inherited class itself.
		member.addContent(getContent(classDoc, classDoc));
		memberPara.addLine(member);
		cel.addPara(memberPara);
		headerRow.addCell(cel);
		return headerRow;
	}

	/**
	 * Returns the MIFChapter Row object containing the Member name specific to
	 * Inherited member Summary
	 * 
	 * @param classDoc
	 *            The Class object .
	 * @param memberList
	 *            The list of members of the memberKind in the classDoc.
	 * @param isLast
	 *            Whether this is the last row of the table.
	 */
	public Row buildMemberRow(ClassDoc classDoc, List memberList, boolean isLast) {

		Row memberRow = new Row();
		Cell cel = null;
		Para memberPara = null;

		cel = new Cell(this.getNoOfCells());
		if (isLast)
			memberPara = new Para(getStyle("TableMemberName-Z"));
		else
			memberPara = new Para(getStyle("TableMemberName"));
		ParaLine member = new ParaLine();
		// Member Name

		memberList.toArray();
		Iterator it = memberList.iterator();
		int no = memberList.size();
		// Names are sorted alphabetically. The map recovers the doc to link for each sorted name.
		String[] memberNames = new String[no];
		int i = 0;
		Map m = new HashMap();
		while (it.hasNext()) {
			ProgramElementDoc member1 = (ProgramElementDoc) it.next();
			memberNames[i] = member1.name();
			if (member1 instanceof ExecutableMemberDoc)
				memberNames[i] += ((ExecutableMemberDoc) member1).signature();
			m.put(memberNames[i], member1);
			i++;
		}
		Arrays.sort(memberNames);

		for (int j = 0; j < memberNames.length; j++) {
			member.addContent(getContent(classDoc,
					(ProgramElementDoc) m.get(memberNames[j])));
			if (j < memberNames.length - 1) {
				// A separator goes between names, never after the last one.
				member.add(", ");
			}
		}

		memberPara.addLine(member);
		cel.addPara(memberPara);
		memberRow.addCell(cel);
		return memberRow;
	}

	/**
	 * Returns the MIFChapter Object XRef .
	 * 
	 * @param doc
	 *            Class Doc object containing details of the class
	 * @param pgmElDoc
	 *            The ProgramElementDoc object.
	 */
	private ParaLine.Content getContent(ClassDoc doc, ProgramElementDoc pgmElDoc) {
		// Falls back in order: a cross-reference, then the qualified class name, then the member's
		// simple name.
		XRef tobj = getUnqualifiedDocXRef(doc, pgmElDoc);
		if (tobj != null) {
			return tobj;
		} else if (pgmElDoc instanceof ClassDoc) {
			return MIFString.find(((ClassDoc) pgmElDoc).qualifiedName());
		}
		return MIFString.find(pgmElDoc.name());
	}

	/**
	 * Returns the MIFDoclet Object XRef for the specified ProgramElementDoc.
	 */
	public XRef getUnqualifiedDocXRef(ClassDoc classdoc, Doc pgDoc) {
		String packageName = "";
		String displayName = "";
		String defaultSuffix = "";
		// Returns null for docs that are not generated, so callers print plain text.
		if (!isGeneratedDoc(pgDoc)) {
			return null;
		}
		ProgramElementDoc pgEDoc = (ProgramElementDoc) pgDoc;
		String xrefString = defaultSuffix;
		if (pgEDoc instanceof ClassDoc) {
			String qualifiedName = pgEDoc.qualifiedName();
			String simpleName = pgEDoc.name();
			return getXRefWithText((ClassDoc) pgDoc, qualifiedName, simpleName);
		} else { // Either field or method object
			// The reference key is the qualified class, ".", the name and the full signature. The
			// display text is the name with the flat signature. For example, key
			// "p.C.m(java.lang.String)" and text "m(String)".
			String className = classdoc.qualifiedName();
			String memberFullName = new StringBuffer().append(className)
					.append(".").append(pgEDoc.name()).toString();
			String memberDisplayName = new StringBuffer().append(xrefString)
					.append(pgEDoc.name()).toString();
			if (pgEDoc.isMethod() || pgEDoc.isConstructor()) {
				ExecutableMemberDoc mDoc = (ExecutableMemberDoc) pgEDoc;
				memberFullName = new StringBuffer().append(memberFullName)
						.append(mDoc.signature()).toString();
				memberDisplayName = new StringBuffer().append(memberDisplayName)
						.append(mDoc.flatSignature()).toString();
			}
			return getXRef(classdoc, memberFullName, getStyle("MemberHead"),
					memberDisplayName);
		}
	}

}
