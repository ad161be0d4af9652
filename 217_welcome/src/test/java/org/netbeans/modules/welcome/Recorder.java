package org.netbeans.modules.welcome;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.javahelp.Help;
import org.openide.awt.HtmlBrowser;
import org.openide.util.HelpCtx;

/** The help viewer and browser of the tests: they keep what they are asked to show. */
public class Recorder {

    static final List<Object> SHOWN = new ArrayList<>();

    public static class HelpViewer extends Help {
        @Override
        public void showHelp(HelpCtx ctx) {
            SHOWN.add(ctx.getHelpID());
        }
    }

    public static class Browser extends HtmlBrowser.URLDisplayer {
        @Override
        public void showURL(URL u) {
            SHOWN.add(u);
        }
    }
}
