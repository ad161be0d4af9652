package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * A table cell: &lt;Cell &lt;CellFill n&gt; &lt;CellColumns n&gt; &lt;CellRows n&gt;
 * &lt;CellContent &lt;Para ...&gt; ...&gt;&gt;. The shade is a MIF fill pattern (0 solid, 5
 * light grey); columns and rows above 1 straddle.
 */
public class Cell implements MIFWriter.Statement {

    private final Vector<Para> paras = new Vector<Para>();
    private int columns = 1;
    private int rows = 1;
    private int shade = -1;
    private boolean head;

    public Cell() {
    }

    /** A cell that straddles columns columns. */
    public Cell(int columns) {
        setColumns(columns);
    }

    /** A cell with one paragraph of text; null text leaves the paragraph empty. */
    public Cell(String pgfTag, String text) {
        addPara(new Para(pgfTag, text == null ? "" : text));
    }

    public Cell(String pgfTag, ParaLine line) {
        addPara(new Para(pgfTag).addLine(line));
    }

    public void addPara(Para para) {
        paras.add(para);
    }

    /** Adds each Para of the list. */
    public void addAllParas(List paras) {
        for (Object para : paras) {
            addPara((Para) para);
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public Cell setShade(int shade) {
        this.shade = shade;
        return this;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public boolean isHead() {
        return head;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Cell");
        if (shade >= 0) {
            out.statement("CellFill", shade);
        }
        if (columns > 1) {
            out.statement("CellColumns", columns);
        }
        if (rows > 1) {
            out.statement("CellRows", rows);
        }
        out.begin("CellContent");
        for (Para para : paras) {
            para.write(out);
        }
        out.end();
        out.end();
    }
}
