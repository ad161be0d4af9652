package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * The class name is the bundle base name, so ResourceBundle.getBundle finds these strings only
 * under "version" in this package.
 */
public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Keys and values must be non-null, and a repeated key keeps the later value.
        return new Object[][] {
            // NOTE: The value string in this bundle is NOT a MessageFormat pattern.
            // Therefore, you should not escape special formatting characters
            // such as { and ' with '.  In other words these are normal strings;
            // if you include the { character, for example, it WILL appear in the
            // output.

            {"full",        "1.8.0_392-beta-202309151815-b05"},
            {"jdk",         "1.8.0_392"},

            {"release",     "1.8.0_392-beta"},

        };
    }

}
