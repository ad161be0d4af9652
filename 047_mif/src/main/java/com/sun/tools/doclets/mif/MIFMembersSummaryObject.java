package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.mifoutput.Cell;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Row;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process a sorted list of members and create summaries for all
 * the members for this ClassDoc.
 *
 *
 * @see java.util.List
 * @see java.util.ArrayList
 * @see java.util.Collections
 * @see com.sun.javadoc.ClassDoc
 * @see com.sun.javadoc.Doc
 */

public class MIFMembersSummaryObject extends MIFSummaryObject {
    protected ClassDoc classdoc;
    /**
     * The sorted List of all inner classes represented in this class.
     */
    protected List innerclasses;
    /**
     * The sorted List of all fields represented in this class.
     */
    protected List fields;
    /**
     * The sorted List of methods represented in this class.
     */
    protected List methods;
    /**
     * The sorted List of constructors represented in this class.
     */
    protected List constructors;

   /**
    * Construct the Members Summary Object.
    *
    * @param currentClassDoc    The current classDoc object used to process
    *                           members.
    * @param memberMap          The MemberMap object used to process members.
    * @param classTbls          The Tbls object for this class.
    * @param currentID          The current value of the uniqueID counter.
    * @param isOverview         Whether this is an overview summary.
    */
    public MIFMembersSummaryObject(ClassDoc currentClassDoc,
                                   MIFClassKindObject.MemberMap memberMap,
                                   Tbls classTbls,
                                   int currentID,
                                   boolean isOverview) {
        // Only this constructor passes the package-relative path to the superclass.
        super(DirectoryManager.getRelativePath(currentClassDoc.containingPackage().name()), classTbls, currentID, isOverview);
        init(currentClassDoc, memberMap);
    }

    public MIFMembersSummaryObject(ClassDoc currentClassDoc,
                                   MIFClassKindObject.MemberMap memberMap,
                                   Tbls classTbls,
                                   int currentID
                                   ) {
        super(classTbls, currentID);
        init(currentClassDoc, memberMap);
    }

    private void init(ClassDoc currentClassDoc,
                      MIFClassKindObject.MemberMap memberMap )
                      {

        this.classdoc = currentClassDoc;
        // member kinds: 0 classes, 1 fields, 2 constructors, 3 methods
        this.innerclasses = new ArrayList(memberMap.getMembersFor(currentClassDoc, 0));
        this.fields = new ArrayList(memberMap.getMembersFor(currentClassDoc, 1));
        this.methods = new ArrayList(memberMap.getMembersFor(currentClassDoc, 3));
        this.constructors = new ArrayList(memberMap.getMembersFor(currentClassDoc, 2));
        // The lists were copied above, so sorting them leaves the member map's own lists in their
        // original order. Doc compares by name.
        Collections.sort(innerclasses);
        Collections.sort(fields);
        Collections.sort(methods);
        Collections.sort(constructors);
    }


    /**
     * Determine if this class should generate a members summary.
     * @return true if a members summary should be generated.
     */
    public boolean generateSummary() {
        // False only when all four member lists are empty.
        if ((innerclasses.size() == 0) && (fields.size() == 0) &&
            (methods.size() == 0) && (constructors.size() == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Return the name of the set of styles to use in the Table.
     *
     * @return a String of Styles to use in the header and title portion of
     * the table.
     */
    public String getSummaryStyleString() {
        return "Members";
    }

    /**
     * Return the resource name of the text to use as the table header.
     *
     * @return a String representing the resource name of the header text.
     */
    public String getTableHeaderText() {
       return "mifdoclet.Member_Summary";
    }

    /**
     * returns the style for this table text.
     */
    public String getTableTextStyle() {
      return getStyle("TableMemberText");
    }

    /**
     * returns the style for the last row of this table text.
     */
    public String getTableTextStyleZ() {
        return getStyle("TableMemberText-Z");
    }

    /**
     * Return the current ClassDoc used to process this MIFMembersSummaryObject.
     */
    public ClassDoc currentClassDoc() {
        return classdoc;
    }

    /**
     * Return the current PackageDoc used to process this MIFMembersSummaryObject.
     */
    public PackageDoc currentPackageDoc() {
        return classdoc.containingPackage();
    }

    /**
     * Build the TblBody for the Group of Members.  The groups are separated by
     * rows.
     *
     * @return the TblBody containg the Rows and cell information for the
     * current members.
     */
    public TblBody buildTableBody() {
        // Groups appear in the order inner classes, fields, constructors, methods. Empty groups
        // add no rows.
        TblBody tablebody = new TblBody();
        buildTableBodyRows(tablebody, innerclasses, "mifdoclet.InnerClasses");
        buildTableBodyRows(tablebody, fields, "mifdoclet.Fields");
        buildTableBodyRows(tablebody, constructors, "mifdoclet.Constructors");
        buildTableBodyRows(tablebody, methods, "mifdoclet.Methods");
        return tablebody;
    }

    /**
     * Build the rows for each of the member's Groups in the summary table.
     * @param tablebody    The TblBody reference to update each time the
     * addRows() method is called.
     * @param innerlist    The List of pgmDoc members used to update the
     * tablebody reference when addRows is called.
     * @param groupkind    The resource property name for the member group
     * being processed.
     */
    public void buildTableBodyRows(TblBody tablebody, List innerlist, String groupkind) {
        // An empty group adds neither a header row nor member rows.
        if (innerlist.size() == 0) {
            return;
        }
        tablebody.addRow(buildMemberHeaderRow(message().getText(groupkind)));
        // With fullsummary each member row carries its summary comment; otherwise compact
        // two-column rows of type and linked name are used.
        tablebody.addRows((configuration.fullsummary)?
            buildMemberRowsForMembers((Doc[])innerlist.toArray(new Doc[innerlist.size()])):
            buildCompactRows(innerlist));
    }

    public List buildCompactRows(List innerlist) {
        List rows = new ArrayList();
        Row row = null;
        Cell cell = null;
        Para para = null;
        for (int i = 0; i < innerlist.size(); i++) {
            ProgramElementDoc pgm = (ProgramElementDoc) innerlist.get(i);
            row = new Row();
            cell = new Cell();
            para = new Para(getStyle("TableMemberReturn"));
            String type = pgm.modifiers();
            // Strips a leading "public" by skipping its six letters. Example: "public static
            // final" becomes "static final", and a field of type int then shows "static final
            // int". Modifiers without "public" stay as written.
            int loc = type.indexOf("public");
            if (loc != -1) {
                type = type.substring(loc+6, type.length()).trim();
            }
            if (pgm instanceof MethodDoc) {
                type += " "+((MethodDoc)pgm).returnType().typeName();
            } else if (pgm instanceof ClassDoc) {
                type += " class";
            } else if (pgm instanceof FieldDoc) {
                type += " "+((FieldDoc)pgm).type();
            }
            para.addLine(new ParaLine().addContent(
                                    MIFString.find(type)));
            cell.addPara(para);
            row.addCell(cell);
            cell = new Cell();
            para = new Para(getStyle("TableMemberName"));
            para.addLine(new ParaLine().addContent(getXRef(classdoc, pgm)));
            cell.addPara(para);
            row.addCell(cell);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Build a List containing the TblBodyRows that contain the information
     * for each member currently being processed.
     * @param members    The Doc[] of members to be processed at the Cell
     * level.
     * @return  a List containing all of the processed rows.
     */
    public List buildMemberRowsForMembers(Doc[] members) {
        List memberRows = new ArrayList();
        Cell cell = null;
        Row row = null;
        Para para = null;
        Doc memberDoc = null;
        String codeStyle = "TableMemberName";
        String returnStyle = "TableCodeReturn";
        String descStyle = getTableTextStyle();
        int numMembers = members.length;
        int last = numMembers - 1;
        while (last >= 0 && MIFConfiguration.shouldExplicitelyExcludeClass(members[last].toString())) {
            last--;
        }
        for (int i = 0; i < numMembers; i++) {
            String memberDocStr = members[i].toString();
            // Explicitly excluded members get no row at all.
            if (!MIFConfiguration.shouldExplicitelyExcludeClass(memberDocStr)) {
                memberDoc = members[i];
                // The last member of the group uses the -Z styles that mark the final table row.
                if (i == last) {
                    codeStyle = "TableMemberName-Z";
                    descStyle = getTableTextStyleZ();
                }

                row = new Row();
                cell = new Cell();
                para = new Para(getStyle(returnStyle));
                String type = ((ProgramElementDoc)memberDoc).modifiers();
                if (memberDoc instanceof MethodDoc) {
                  type += " "+((MethodDoc)memberDoc).returnType().typeName();
                }
                para.add(type);
                cell.addPara(para);
                row.addCell(cell);

                cell = new Cell();
                para = new Para(getStyle(codeStyle));
                // In an overview, a member whose package page is not printed is shown as plain
                // text with no cross-reference.
                if ((isOverviewSummaryObject)
                      && (!MIFConfiguration.shouldPrintPackagePage(memberDocStr))) {
                    para.addLine(new ParaLine().add(memberDocStr));
                } else {
                    para.addLine(new ParaLine().addContent(getXRef(memberDoc)));
                }
                // tableTextStyle is static, so the indented style is set only around building the
                // summary comment. It is restored to TableText immediately afterwards, so later
                // table text keeps the normal style.
                HtmlToMIF.tableTextStyle = "TableTextIndent";
                List header = buildSummaryComment(memberDoc, descStyle);
                HtmlToMIF.tableTextStyle = "TableText";
                cell.addPara(para);
                cell.addAllParas(header);
                row.addCell(cell);
                memberRows.add(row);
            }
        }
        return memberRows;
    }
}
