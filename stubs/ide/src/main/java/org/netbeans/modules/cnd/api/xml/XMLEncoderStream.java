// Stand-in of the IDE host's API (native tools): XMLEncoderStream, indented elements written to a Writer.
package org.netbeans.modules.cnd.api.xml;

import java.io.PrintWriter;
import java.io.Writer;

public class XMLEncoderStream {
    private final PrintWriter out;
    private int depth;

    public XMLEncoderStream(Writer out) {
        this.out = new PrintWriter(out, true);
    }

    public void elementOpen(String tag, int version) {
        out.println(indent(depth++) + "<" + tag + " version=\"" + version + "\">");
    }

    public void element(String tag, String value) {
        out.println(indent(depth) + "<" + tag + ">" + escape(value) + "</" + tag + ">");
    }

    public void elementClose(String tag) {
        out.println(indent(--depth) + "</" + tag + ">");
    }

    private static String indent(int n) {
        return "  ".repeat(n);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
