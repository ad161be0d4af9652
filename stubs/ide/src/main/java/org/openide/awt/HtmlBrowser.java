// Stand-in of the IDE host's API: a web page viewer; URLs are opened in the system's browser or a Swing pane.
package org.openide.awt;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URL;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class HtmlBrowser extends JPanel {

    private final JEditorPane pane = new JEditorPane();

    public HtmlBrowser() {
        this(true, true);
    }

    /**
     * Both flags are ignored and no toolbar or status line is ever built, unlike the IDE's
     * browser, which adds them when asked.
     */
    public HtmlBrowser(boolean toolbar, boolean statusLine) {
        super(new BorderLayout());
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                setURL(e.getURL());
            }
        });
        add(new JScrollPane(pane), BorderLayout.CENTER);
    }

    public void setURL(URL url) {
        try {
            pane.setPage(url);
        } catch (IOException e) {
            pane.setText(e.getLocalizedMessage());
        }
    }

    public void setURL(String url) {
        try {
            setURL(new URL(url));
        } catch (IOException e) {
            pane.setText(e.getLocalizedMessage());
        }
    }

    /** Shows URLs to the user. */
    public abstract static class URLDisplayer {
        private static URLDisplayer instance;

        protected URLDisplayer() {
        }

        public static synchronized URLDisplayer getDefault() {
            if (instance == null) {
                URLDisplayer d = org.openide.util.Lookup.getDefault().lookup(URLDisplayer.class);
                instance = d != null ? d : new URLDisplayer() {
                    @Override
                    public void showURL(URL u) {
                        try {
                            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                                Desktop.getDesktop().browse(u.toURI());
                                return;
                            }
                        } catch (Exception e) {
                            org.openide.util.Exceptions.printStackTrace(e);
                        }
                        if (!java.awt.GraphicsEnvironment.isHeadless()) {
                            org.openide.windows.TopComponent tc = new org.openide.windows.TopComponent();
                            tc.setLayout(new BorderLayout());
                            HtmlBrowser b = new HtmlBrowser();
                            b.setURL(u);
                            tc.add(b);
                            tc.setDisplayName(u.toString());
                            tc.open();
                            tc.requestActive();
                        } else {
                            java.util.logging.Logger.getLogger(HtmlBrowser.class.getName()).info("URL: " + u);
                        }
                    }
                };
            }
            return instance;
        }

        public abstract void showURL(URL u);

        public void showURLExternal(URL u) {
            showURL(u);
        }
    }
}
