// Stand-in of the IDE host's API: a hint on a line of a document: its severity, text and fixes.
package org.netbeans.spi.editor.hints;

import javax.swing.text.Document;

/**
 * Keeps a hint's line number, where NetBeans' ErrorDescription keeps a range of document positions
 * (getRange).
 */
public final class ErrorDescription {

    private final Severity severity;
    private final String description;
    private final LazyFixList fixes;
    private final Document document;
    private final int line;

    ErrorDescription(Severity severity, String description, LazyFixList fixes, Document document, int line) {
        this.severity = severity;
        this.description = description;
        this.fixes = fixes;
        this.document = document;
        this.line = line;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getDescription() {
        return description;
    }

    public LazyFixList getFixes() {
        return fixes;
    }

    public Document getDocument() {
        return document;
    }

    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return severity + " line " + line + ": " + description;
    }
}
