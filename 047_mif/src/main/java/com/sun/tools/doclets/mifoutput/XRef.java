package com.sun.tools.doclets.mifoutput;

import java.io.IOException;

/**
 * A cross-reference in a ParaLine to the Cross-Ref marker whose text is srcText in the file
 * srcFile: &lt;XRef ...&gt;, the shown text, &lt;XRefEnd&gt;, then the tail if one is set.
 */
public class XRef implements ParaLine.Content {

    private final String format;
    private final String srcText;
    private final String text;
    private final String srcFile;
    private String tail = "";

    /**
     * @param format the cross-reference format tag
     * @param srcText the text of the marker referred to
     * @param text the text shown until the reference is updated
     * @param srcFile the MIF path of the file holding the marker
     */
    public XRef(String format, String srcText, String text, String srcFile) {
        this.format = format;
        this.srcText = srcText;
        this.text = text;
        this.srcFile = srcFile;
    }

    /** Text that follows the reference, such as "[]" after a type. */
    public void setTail(String tail) {
        this.tail = tail;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("XRef");
        out.string("XRefName", format);
        out.string("XRefSrcText", srcText);
        out.string("XRefSrcFile", srcFile);
        out.end();
        out.string("String", text);
        out.statement("XRefEnd", "");
        if (tail.length() > 0) {
            out.string("String", tail);
        }
    }
}
