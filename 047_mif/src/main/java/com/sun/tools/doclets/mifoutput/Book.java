package com.sun.tools.doclets.mifoutput;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * A MIF book file: &lt;Book 5.5&gt;, a comment naming the format file its components take their
 * formats from, then one &lt;BookComponent ...&gt; a file, in book order. It is written to a
 * header-less MIFWriter, as it has a header of its own.
 */
public class Book {

    private final File formatFile;
    private final Vector<BookComponent> components = new Vector<BookComponent>();

    public Book(File formatFile) {
        this.formatFile = formatFile;
    }

    public void addBookComponent(BookComponent component) {
        components.add(component);
    }

    public void write(MIFWriter out) throws IOException {
        out.println("<Book 5.5> # Formats: " + formatFile.getPath());
        for (BookComponent component : components) {
            component.write(out);
        }
        out.println("# End of Book");
    }
}
