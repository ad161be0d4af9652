package com.sun.tools.doclets.mifoutput;

/**
 * The footing rows of a table, repeated on each page: &lt;TblF &lt;Row ...&gt; ...&gt;.
 */
public class TblF extends TblBody {

    public TblF() {
        super("TblF");
    }
}
