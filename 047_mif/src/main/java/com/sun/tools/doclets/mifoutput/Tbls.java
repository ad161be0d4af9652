package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * The tables of a MIF file, written as &lt;Tbls &lt;Tbl ...&gt; ...&gt; before the pages; each
 * is placed by an ATbl with its ID.
 */
public class Tbls implements MIFWriter.Statement {

    private final Vector<Tbl> tbls = new Vector<Tbl>();

    public void addTbl(Tbl tbl) {
        tbls.add(tbl);
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Tbls");
        for (Tbl tbl : tbls) {
            tbl.write(out);
        }
        out.end();
    }
}
