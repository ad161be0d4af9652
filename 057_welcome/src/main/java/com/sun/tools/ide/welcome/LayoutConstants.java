package com.sun.tools.ide.welcome;

/** The measures of the welcome page; the page itself holds the ones it uses. */
public interface LayoutConstants {
}
