/*
 * Common view of any result: a numeric id, descriptions, title, category and code snippets.
 */
package com.sun.tools.analytics.model.results;

import java.util.Collection;

public interface ResultElement {

    int id();

    boolean prepareDescriptions();

    Description getDescription();

    Description getTitle();

    Description getCategory();

    Collection<CodeSnippet> getCodeSnippets();
}
