/*
 * Checks that ShowDocURLAction shows prod/lib/locale/<language>/html/index.html under spro.home
 * when that file exists, and docs/index.html otherwise. The nested Browser records the path of
 * each URL it is given.
 */
package com.sun.tools.swdev.sunstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.awt.HtmlBrowser;
import org.openide.util.actions.SystemAction;

class ShowDocURLActionTest {

    /**
     * Static, and this test does not clear it before use.
     */
    static final List<String> SHOWN = new ArrayList<>();

    /** The browser of the tests: it keeps the paths of the pages it is asked for. */
    public static class Browser extends HtmlBrowser.URLDisplayer {
        @Override
        public void showURL(URL u) {
            SHOWN.add(u.getPath());
        }
    }

    @Test
    void theLocalizedIndexIsShownWhereItIsElseTheDocsIndex(@TempDir Path home) throws Exception {
        System.setProperty("spro.home", home.toString());
        ShowDocURLAction action = SystemAction.get(ShowDocURLAction.class);
        // This first call runs before the localized file exists, so it must show the docs index.
        action.actionPerformed(null);
        // The language comes from the default locale, so "en" gives
        // prod/lib/locale/en/html/index.html.
        Path localized = home.resolve("prod/lib/locale/" + Locale.getDefault().getLanguage() + "/html/index.html");
        Files.createDirectories(localized.getParent());
        Files.writeString(localized, "<html/>");
        action.actionPerformed(null);
        // The paths are expected in call order, and the docs path is built with "/".
        assertEquals(List.of(home + "/docs/index.html", localized.toString()), SHOWN);
    }
}
