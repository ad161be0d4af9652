// Stand-in for the FX SDK's XML doclet, which is not served: the option handling that other doclets hand on to it.
package com.sun.tools.xmldoclet;

import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.LanguageVersion;

import java.util.Locale;

import javax.lang.model.element.Element;
import javax.tools.Diagnostic;

import com.sun.source.util.DocTreePath;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.Reporter;
import jdk.javadoc.doclet.StandardDoclet;

/**
 * Has no options of its own: it takes those of the JDK's standard doclet (such as -tag and -d),
 * as a doclet that runs in its place does.
 */
public class XMLDoclet {

    /** The number of words the option takes, itself included; 0 if it is unknown. */
    public static int optionLength(String option) {
        StandardDoclet standard = new StandardDoclet();
        standard.init(Locale.getDefault(), new Reporter() {
            public void print(Diagnostic.Kind kind, String message) {
            }

            public void print(Diagnostic.Kind kind, DocTreePath path, String message) {
            }

            public void print(Diagnostic.Kind kind, Element element, String message) {
            }
        });
        for (Doclet.Option known : standard.getSupportedOptions()) {
            if (known.getNames().contains(option)) {
                return known.getArgumentCount() + 1;
            }
        }
        return 0;
    }

    public static boolean validOptions(String[][] options, DocErrorReporter reporter) {
        return true;
    }

    public static LanguageVersion languageVersion() {
        return LanguageVersion.JAVA_1_5;
    }
}
