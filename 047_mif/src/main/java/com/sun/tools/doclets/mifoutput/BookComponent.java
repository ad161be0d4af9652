package com.sun.tools.doclets.mifoutput;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * One file of a book: &lt;BookComponent &lt;FileName `path'&gt; &lt;PageNumbering ...&gt; and,
 * for a generated list such as a table of contents or an index, &lt;DefaultDerive Yes&gt;
 * &lt;DeriveType TOC|IDX&gt; &lt;DeriveTag `tag'&gt; ...&gt;. The first component made after
 * resetPageNumber() restarts the page numbers at 1; the others continue them.
 */
public class BookComponent {

    private static boolean restartPageNumber = true;

    private final File file;
    private final boolean restart;
    private boolean defaultDerive;
    private String deriveType;
    private final Vector<String> deriveTags = new Vector<String>();

    public BookComponent(File file) {
        this.file = file;
        restart = restartPageNumber;
        restartPageNumber = false;
    }

    public static void resetPageNumber() {
        restartPageNumber = true;
    }

    public void setDefaultDerive(boolean defaultDerive) {
        this.defaultDerive = defaultDerive;
    }

    public void setDeriveType(String deriveType) {
        this.deriveType = deriveType;
    }

    /** Paragraphs of this format are gathered into the generated list. */
    public void addDeriveTag(String tag) {
        deriveTags.add(tag);
    }

    void write(MIFWriter out) throws IOException {
        out.begin("BookComponent");
        out.path("FileName", file);
        out.statement("PageNumbering", restart ? "Restart" : "Continue");
        if (defaultDerive) {
            out.flag("DefaultDerive", true);
        }
        if (deriveType != null) {
            out.statement("DeriveType", deriveType);
        }
        for (String tag : deriveTags) {
            out.string("DeriveTag", tag);
        }
        out.end();
    }
}
