// Stand-in of the IDE host's API: the doc comment of a source element.
package org.openide.src;

public class JavaDoc implements java.io.Serializable {

    private final String rawText;

    public JavaDoc(String rawText) {
        this.rawText = rawText == null ? "" : rawText;
    }

    public String getRawText() {
        return rawText;
    }

    /** The text without the tags (the lines from the first that starts with '@'). */
    public String getText() {
        int tag = rawText.indexOf("\n@");
        return (rawText.startsWith("@") ? "" : tag < 0 ? rawText : rawText.substring(0, tag)).trim();
    }

    public boolean isEmpty() {
        return rawText.trim().isEmpty();
    }
}
