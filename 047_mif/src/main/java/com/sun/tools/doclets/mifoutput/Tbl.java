package com.sun.tools.doclets.mifoutput;

import java.io.IOException;

/**
 * A table: &lt;Tbl &lt;TblID id&gt; &lt;TblTag `tag'&gt; &lt;TblNumColumns n&gt; &lt;TblColumnWidth w&gt;
 * ... &lt;TblH ...&gt; &lt;TblBody ...&gt; &lt;TblF ...&gt;&gt;. Widths are in points, one a
 * column; unless every column has one above 0, the table format's widths stay. Heading and footing are written when they hold
 * rows.
 */
public class Tbl implements MIFWriter.Statement {

    private final int id;
    private final int columns;
    private String tag;
    private int[] columnWidths = new int[0];
    private TblH head;
    private TblBody body = new TblBody();
    private TblF foot;

    public Tbl(int id, int columns) {
        this.id = id;
        this.columns = columns;
    }

    public int getID() {
        return id;
    }

    public void setTblTag(String tag) {
        this.tag = tag;
    }

    /** Only the first widths, one a column, are used. */
    public void setColumnWidths(int[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    public void setTblH(TblH head) {
        this.head = head;
    }

    public void setTblBody(TblBody body) {
        this.body = body;
    }

    public void setTblF(TblF foot) {
        this.foot = foot;
    }

    private boolean hasColumnWidths() {
        for (int i = 0; i < columns; i++) {
            if (i >= columnWidths.length || columnWidths[i] <= 0) {
                return false;
            }
        }
        return true;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Tbl");
        out.statement("TblID", id);
        if (tag != null) {
            out.string("TblTag", tag);
        }
        out.statement("TblNumColumns", columns);
        if (hasColumnWidths()) {
            for (int i = 0; i < columns; i++) {
                out.statement("TblColumnWidth", columnWidths[i] + " pt");
            }
        }
        if (head != null) {
            head.write(out);
        }
        body.write(out);
        if (foot != null) {
            foot.write(out);
        }
        out.end();
    }
}
