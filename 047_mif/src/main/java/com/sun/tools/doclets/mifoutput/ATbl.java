package com.sun.tools.doclets.mifoutput;

/**
 * The anchor of a table in a ParaLine: &lt;ATbl id&gt;, where id is the TblID of a Tbl in Tbls.
 */
public class ATbl implements ParaLine.Content {

    private final int id;

    public ATbl(int id) {
        this.id = id;
    }

    public void write(MIFWriter out) {
        out.statement("ATbl", id);
    }
}
