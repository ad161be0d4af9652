/*
 * Holds the title, description and numeric id of one SQL analysis result and exposes them through
 * ResultElement, with the title also serving as the category. The code snippet list is built
 * lazily on the first getCodeSnippets call and cached in a field, and SQLIssue and SQLRootCause
 * inherit all of this.
 */
package com.sun.tools.analytics.model.results.sql;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.ResultElement;

import java.awt.Image;
import java.util.Collection;
import java.util.Collections;

import org.openide.filesystems.FileObject;

public class SQLResult implements ResultElement {
    
    private CodeSnippet codeSnippet;
    private final Description resultTitle;
    private final Description resultDescription;
    private final int id;
    
    public SQLResult(Description resultTitle, Description resultDescription, int id) {
        this.resultTitle = resultTitle;
        this.resultDescription = resultDescription;
        this.id = id;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public boolean prepareDescriptions() {
        return false;
    }

    @Override
    public Description getDescription() {
        return resultDescription;
    }

    @Override
    public Description getCategory() {
        return getTitle();
    }

    @Override
    public Description getTitle() {
        return resultTitle;
    }

    @Override
    public Collection<CodeSnippet> getCodeSnippets() {
        // initCodeSnippet always returns a new object, so the field is set on the first call and
        // each call returns a one-element list holding that same snippet.
        if (codeSnippet == null) {
            codeSnippet = initCodeSnippet();
        }
        if (codeSnippet != null) {
            return Collections.singletonList(codeSnippet);
        }
        return Collections.emptyList();
    }
    
    private CodeSnippet initCodeSnippet() {
        FileObject fo = null;
        int line = 0;
        int column = 0;
        Image icon = null;
        String descr = "";
        // The snippet has no file object, line and column 0, and a description with empty text and
        // no icon.
        return new CodeSnippet(fo, "FilePath", line, column, new Description(descr,icon));
    }
}
