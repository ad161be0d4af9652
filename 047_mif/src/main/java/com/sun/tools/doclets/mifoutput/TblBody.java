package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * The body rows of a table, written as &lt;TblBody &lt;Row ...&gt; ...&gt;. Rows set as top
 * heading rows are written in a &lt;TblH ...&gt; before it.
 */
public class TblBody implements MIFWriter.Statement {

    private final String name;
    private final Vector<Row> rows = new Vector<Row>();
    private int topHeadRows;

    public TblBody() {
        this("TblBody");
    }

    /** For the heading and footing, which hold rows the same way. */
    TblBody(String name) {
        this.name = name;
    }

    public void addRow(Row row) {
        rows.add(row);
    }

    public void add(Row row) {
        addRow(row);
    }

    /** Adds each Row of the list. */
    public void addRows(List rows) {
        for (Object row : rows) {
            addRow((Row) row);
        }
    }

    /** The first rows rows are the table's heading. */
    public void setTopHeadRows(int rows) {
        topHeadRows = rows;
    }

    public void write(MIFWriter out) throws IOException {
        int head = Math.min(topHeadRows, rows.size());
        if (head > 0) {
            write(out, "TblH", 0, head);
        }
        if (rows.size() > head || name.equals("TblBody")) {
            write(out, name, head, rows.size());
        }
    }

    private void write(MIFWriter out, String statement, int from, int to) throws IOException {
        out.begin(statement);
        for (int i = from; i < to; i++) {
            rows.get(i).write(out);
        }
        out.end();
    }
}
