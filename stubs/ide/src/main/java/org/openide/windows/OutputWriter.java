// Stand-in of the IDE host's API: the writer of an output window's tab.
package org.openide.windows;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public abstract class OutputWriter extends PrintWriter {
    protected OutputWriter(Writer w) {
        super(w, true);
    }

    public abstract void println(String s, OutputListener l) throws IOException;

    public void println(String s, OutputListener l, boolean important) throws IOException {
        println(s, l);
    }

    public abstract void reset() throws IOException;
}
