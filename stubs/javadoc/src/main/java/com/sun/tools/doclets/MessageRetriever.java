// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A doclet's messages from its resource bundle, with {0}, {1} ... filled in; errors and
 * warnings go to standard error, notices to standard output.
 */
public class MessageRetriever {

    private final ResourceBundle bundle;

    public MessageRetriever(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public String getText(String key, String... args) {
        return MessageFormat.format(bundle.getString(key), (Object[]) args);
    }

    public void error(String key, String... args) {
        System.err.println("error: " + getText(key, args));
    }

    public void warning(String key, String... args) {
        System.err.println("warning: " + getText(key, args));
    }

    public void notice(String key, String... args) {
        System.out.println(getText(key, args));
    }
}
