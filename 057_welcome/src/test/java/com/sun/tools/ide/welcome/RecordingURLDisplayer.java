package com.sun.tools.ide.welcome;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.openide.awt.HtmlBrowser;

/** The browser of the tests: keeps the URLs it is asked to show. */
public class RecordingURLDisplayer extends HtmlBrowser.URLDisplayer {

    final List<URL> shown = new ArrayList<>();

    @Override
    public void showURL(URL u) {
        shown.add(u);
    }
}
