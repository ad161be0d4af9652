/*
 * Describes one reported issue by message, ERROR or WARNING severity, line and result details.
 */
package com.sun.tools.analytics.model.annotations;

import com.sun.tools.analytics.model.results.ResultElement;

public interface IssuesAnnotation {
    public static enum Severity {
        ERROR, WARNING
    }
    
    public String getMessage();
    public Severity getSeverity();
    public int getLine();
    public ResultElement getDetails();
}
