package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * One line of a Para: strings, characters, font changes, markers, cross-references and anchors,
 * written as &lt;ParaLine ...&gt;.
 */
public class ParaLine {

    /** What a ParaLine holds. */
    public interface Content extends MIFWriter.Statement {
    }

    private final Vector<Content> contents = new Vector<Content>();

    public ParaLine() {
    }

    public ParaLine(Char ch) {
        addContent(ch);
    }

    /** Adds content; null (no cross-reference could be made) and empty strings add nothing. */
    public ParaLine addContent(Content content) {
        if (content != null && !(content instanceof MIFString && ((MIFString) content).isEmpty())) {
            contents.add(content);
        }
        return this;
    }

    public ParaLine add(Content content) {
        return addContent(content);
    }

    public ParaLine add(String text) {
        return addContent(MIFString.find(text));
    }

    /** Anchors the table here. */
    public ParaLine add(Tbl tbl) {
        return addContent(new ATbl(tbl.getID()));
    }

    public ParaLine font(String tag) {
        return addContent(Font.find(tag));
    }

    /** Returns to the paragraph's own font. */
    public ParaLine font() {
        return font("");
    }

    public boolean isEmpty() {
        return contents.isEmpty();
    }

    public Vector<Content> getContents() {
        return contents;
    }

    /** textRectID, when above 0, places the line in that text rectangle. */
    void write(MIFWriter out, int textRectID) throws IOException {
        out.begin("ParaLine");
        if (textRectID > 0) {
            out.statement("TextRectID", textRectID);
        }
        for (Content content : contents) {
            content.write(out);
        }
        out.end();
    }
}
