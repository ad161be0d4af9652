package com.sun.tools.doclets.mifoutput;

/**
 * The heading rows of a table, repeated on each page: &lt;TblH &lt;Row ...&gt; ...&gt;.
 */
public class TblH extends TblBody {

    public TblH() {
        super("TblH");
    }
}
