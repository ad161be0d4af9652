/*
 * A paragraph keeps its format tag and its lines in order, and writes them in that order with the
 * tag first. getContents hands out the live line list, so a caller that changes it changes the
 * paragraph.
 */
package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * A paragraph with its paragraph format tag, written as
 * &lt;Para &lt;PgfTag `tag'&gt; &lt;ParaLine ...&gt; ...&gt;.
 */
public class Para implements MIFWriter.Statement {

    private String pgfTag;
    private final Vector<ParaLine> lines = new Vector<ParaLine>();

    public Para(String pgfTag) {
        this.pgfTag = pgfTag;
    }

    public Para(String pgfTag, String text) {
        this(pgfTag);
        add(text);
    }

    public Para addLine(ParaLine line) {
        lines.add(line);
        return this;
    }

    public Para add(ParaLine line) {
        return addLine(line);
    }

    public Para add(String text) {
        // Each call starts a new ParaLine, so two adds of text give two lines, not one joined
        // line.
        return addLine(new ParaLine().add(text));
    }

    /** True while no line holds anything. */
    public boolean isEmpty() {
        // A paragraph with no lines at all counts as empty, since the loop never runs.
        for (ParaLine line : lines) {
            if (!line.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public String getPgfTag() {
        return pgfTag;
    }

    public void setPgfTag(String pgfTag) {
        this.pgfTag = pgfTag;
    }

    public Vector<ParaLine> getContents() {
        return lines;
    }

    public void write(MIFWriter out) throws IOException {
        write(out, 0);
    }

    /** textRectID, when above 0, places the paragraph in that text rectangle. */
    void write(MIFWriter out, int textRectID) throws IOException {
        out.begin("Para");
        out.string("PgfTag", pgfTag);
        for (int i = 0; i < lines.size(); i++) {
            // Only the first line carries the text rectangle ID; every later line gets 0.
            lines.get(i).write(out, i == 0 ? textRectID : 0);
        }
        // With no lines there is nothing to carry the ID, so an empty line is written; write(out,
        // 3) on an empty paragraph still places it in rectangle 3.
        if (lines.isEmpty() && textRectID > 0) {
            new ParaLine().write(out, textRectID);
        }
        out.end();
    }
}
