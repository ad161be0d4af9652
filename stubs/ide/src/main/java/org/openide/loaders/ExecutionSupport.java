// Stand-in of the IDE host's API: the run arguments of a file, kept as its "params" attribute.
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.openide.nodes.Node;

public class ExecutionSupport implements Node.Cookie {

    private static final String EA_ARGUMENTS = "params";

    private final MultiDataObject.Entry entry;

    public ExecutionSupport(MultiDataObject.Entry entry) {
        this.entry = entry;
    }

    protected final MultiDataObject.Entry getEntry() {
        return entry;
    }

    /** The arguments split at blanks, where a double-quoted argument may hold blanks. */
    public static String[] getArguments(MultiDataObject.Entry entry) {
        Object o = entry.getFile().getAttribute(EA_ARGUMENTS);
        if (o instanceof String[]) {
            return (String[]) o;
        }
        List<String> r = new ArrayList<>();
        if (o instanceof String) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher((String) o);
            while (m.find()) {
                r.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        return r.toArray(new String[0]);
    }

    public static void setArguments(MultiDataObject.Entry entry, String[] args) throws IOException {
        entry.getFile().setAttribute(EA_ARGUMENTS, args);
    }

    public String[] getArguments() {
        return getArguments(entry);
    }

    public void setArguments(String[] args) throws IOException {
        setArguments(entry, args);
    }
}
