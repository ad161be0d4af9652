/*
 * Builds one two-column MIF summary table from a set of documented items and registers it with a
 * shared Tbls collection. Subclasses decide whether a summary is produced and supply the style
 * names, the header resource key and the table body. build() puts the header, body and footer into
 * a Tbl and returns the table's ID. Body rows usually come from buildMemberRows, which drops
 * nested non-static classes and configured exclusions, and gives the last emitted row the "-Z"
 * styles. Table IDs come from the uniqueID counter, which advances on each getUniqueID call.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Cell;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Row;
import com.sun.tools.doclets.mifoutput.Tbl;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.TblF;
import com.sun.tools.doclets.mifoutput.TblH;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.util.ArrayList;
import java.util.List;

public abstract class MIFSummaryObject extends MIFObject {

    Tbls summaryTbls;
    public boolean isOverviewSummaryObject = false;

    public MIFSummaryObject(final String name, final Tbls tbls, final int uid,
                            final boolean isOverviewSummaryObj) {
        super(name);
        init(tbls, uid);
    }

    public MIFSummaryObject(final Tbls tbls, final int uid) {
        init(tbls,uid);
    }
    
    /**
     * Both constructors route through here, so the ID counter starts at uid and tables go to the
     * given Tbls.
     */
    private void init(final Tbls tbls, final int uid) {
        uniqueID = uid;
        summaryTbls = tbls;
    }

    public abstract String getTableTextStyle();

    /* Use to get tableTextStyle for Z row. */
    public abstract String getTableTextStyleZ();

    public abstract boolean generateSummary();

    public abstract String getSummaryStyleString();

    public abstract String getTableHeaderText();

    public abstract TblBody buildTableBody();

    /**
     * Returns -1 when the subclass declines to generate a summary; otherwise returns the new
     * table's ID after adding the table to summaryTbls. The table's parts are set in the order
     * header, body, footer.
     */
    public int build() {
        int ret = 0;
        if (!generateSummary()) {
            return -1;
        }
        Tbl tbl = getTbl();
        final int[] colwidths = getTblColumnWidths();
        tbl.setColumnWidths(colwidths);
        tbl.setTblTag(getStyle(getSummaryStyleString()));
        tbl.setTblH(buildTableHeader());
        tbl.setTblBody(buildTableBody());
        tbl.setTblF(buildTableFooter());
        summaryTbls.addTbl(tbl);
        ret = tbl.getID();
        return ret;
    }

    /**
     * Each call consumes one ID from the counter, so calling this twice creates two different
     * table IDs.
     */
    public Tbl getTbl() {
        int id = getUniqueID();
        return new Tbl(id, 2);
    }

    /**
     * The second column takes the rest of the table width; for example, a table width of 500 with
     * a first column of 150 gives {150, 350}.
     */
    public int[] getTblColumnWidths() {
        return new int[] { MIFConfiguration.summarytablefirstcolwidth,
                           MIFConfiguration.tablewidth -
                           MIFConfiguration.summarytablefirstcolwidth };
    }

    public int getNoOfCells() {
        return 2;
    }

    public TblH buildTableHeader() {
        TblH tbh = new TblH();
        Row row = new Row();
        Cell cell = new Cell(getNoOfCells());
        Para para = new Para(getStyle("TableHead"));
        ParaLine pl;
        // The header text is looked up through the message resources, so getTableHeaderText must
        // return a resource key, not display text.
        pl = new ParaLine().addContent(MIFString.find(message().getText(getTableHeaderText())));
        para.addLine(pl);
        cell.addPara(para);
        row.addCell(cell);
        tbh.addRow(row);
        return tbh;
    }

    /**
     * Unlike buildTableHeader, this passes resourceKey straight to MIFString.find without a
     * message lookup.
     */
    public Row buildMemberHeaderRow(String resourceKey) {
        Row row = new Row();
        Cell cell = new Cell(getNoOfCells());
        Para para = new Para(getStyle("TableSubHead"));
        ParaLine pl;
        pl = new ParaLine().addContent(MIFString.find(resourceKey));
        para.addLine(pl);
        cell.addPara(para);
        row.addCell(cell);
        return row;
    }

    public List buildMemberRows(Doc[] docs) {
        List ret = new ArrayList();
        Row row = null;
        String paraTag = null;
        Cell cell = null;
        Para para = null;
        String style = "TableMemberName";
        String cellTextStyle = getTableTextStyle();
        int sz = docs.length;
        int last = sz - 1;
        // Scans backwards past skipped entries to find the last row that will actually be emitted.
        // For example, [A, B, non-static inner class] gives last = 1, so B gets the Z style. If
        // every entry is skipped, last ends at -1 and no row is restyled.
        while (last >= 0 && skipsRow(docs[last])) {
            last--;
        }
        // Each surviving doc produces one row: its name in the first cell and its first-sentence
        // summary in the second.
        for (int i = 0; i < sz; i++) {
            // These two filters must match skipsRow exactly; otherwise the Z style lands on a
            // skipped entry or on no row at all.
            if (docs[i] instanceof ClassDoc &&
                ((ClassDoc) docs[i]).containingClass() != null &&
                !((ClassDoc) docs[i]).isStatic()) {
                continue;
            }
            if (MIFConfiguration.shouldExplicitelyExcludeClass(docs[i]
                .toString())) {
                continue;
            }
            // Changing style for Z row;
            if (i == last) {
                // This keys on the index of the last emitted row.
                style = "TableMemberName-Z";
                cellTextStyle = getTableTextStyleZ();
            }
            Doc doc = docs[i];
            paraTag = style;
            row = new Row();
            cell = new Cell();
            para = new Para(getStyle(paraTag));
            ParaLine pl = null;
            String text = doc.toString();
            // Without a package page there is nothing to cross-reference
            if ((isOverviewSummaryObject)&&
                (!MIFConfiguration.shouldPrintPackagePage(text))){
                pl = (new ParaLine()).add(text);
            } else {
                pl = (new ParaLine()).addContent(getXRef(doc));
            }
            para.addLine(pl);
            cell.addPara(para);
            row.addCell(cell);
            cell = new Cell();
            cell.addAllParas(buildSummaryComment(doc, cellTextStyle));
            row.addCell(cell);
            ret.add(row);
        }
        return ret;
    }

    /**
     * Every element must be a Doc, or the array copy throws ArrayStoreException.
     */
    public List buildMemberRows(List docs) {
        return buildMemberRows((Doc[])docs.toArray(new Doc[docs.size()]));
    }

    private boolean skipsRow(Doc doc) {
        return (doc instanceof ClassDoc &&
                ((ClassDoc) doc).containingClass() != null &&
                !((ClassDoc) doc).isStatic()) ||
               MIFConfiguration.shouldExplicitelyExcludeClass(doc.toString());
    }

    /**
     * Only the first-sentence tags are translated, and the same style is used for both style
     * arguments.
     */
    protected List buildSummaryComment(Doc doc, String textStyle) {
        return htmlToMif.translate(doc,
                                   doc.firstSentenceTags(),
                                   textStyle,
                                   textStyle);
    }

    protected TblF buildTableFooter() {
        return new TblF();
    }

    /**
     * A summary table has no current class, package, text flow or frames, so these hooks return
     * null and the style hooks below return empty strings.
     */
    public ClassDoc currentClassDoc() {
        return null;
    }

    public PackageDoc currentPackageDoc() {
        return null;
    }

    public TextFlow getTextFlow() {
        return null;
    }

    public AFrames getAFrames() {
        return null;
    }

    public Tbls getTbls() {
        return summaryTbls;
    }

    /**
     * Returns the current value and then increments it; getCurrentUniqueID reads the value without
     * advancing it.
     */
    public int getUniqueID() {
        return this.uniqueID++;
    }

    public int getCurrentUniqueID() {
        return this.uniqueID;
    }

    public String getBlockQuoteStyle() {
        return "";
    }
    
    public String getOlLiStyle1() {
        return "";
    }

    public String getOlLiStyle2() {
        return "";
    }

    public String getUlLiStyle() {
        return "";
    }

    public String getCodeStyle() {
        return "";
    }
    
    public List generateSeeTags(Doc doc) {
        return new ArrayList();
    }
    
    public List generateSinceTag(Doc doc) {
        return new ArrayList();
    }
}
