package com.sun.tools.analytics.ui.annotations.coverage;

/**
 * Supplies the name of the coverage highlights layer.
 */
public class  UncoverHighlighter {
}
