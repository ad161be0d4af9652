/*
 * Keeps its cells in the order added and writes each inside one Row statement; add returns the
 * row, so new Row().add(a).add(b) builds a two-cell row.
 */
package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * A table row: &lt;Row &lt;Cell ...&gt; ...&gt;.
 */
public class Row implements MIFWriter.Statement {

    private final Vector<Cell> cells = new Vector<Cell>();

    public void addCell(Cell cell) {
        cells.add(cell);
    }

    public Row add(Cell cell) {
        addCell(cell);
        return this;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Row");
        for (Cell cell : cells) {
            cell.write(out);
        }
        out.end();
    }
}
