/*
 * Immutable issue annotation holding the line, message and severity given at construction, with no
 * details attached. Because getDetails returns null, a fix that Annotations builds from it shows
 * just the message and does nothing when applied.
 */
package com.sun.tools.analytics.ui.annotations.impl;

import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.results.ResultElement;

public class SimpleSourceAnnotation implements IssuesAnnotation {

    private final int line;
    private final String message;
    private final IssuesAnnotation.Severity severity;

    public SimpleSourceAnnotation(int line, String message, IssuesAnnotation.Severity severity) {
        this.line = line;
        this.message = message;
        this.severity = severity;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public IssuesAnnotation.Severity getSeverity() {
        return severity;
    }

    @Override
    public ResultElement getDetails() {
        return null;
    }
}
