package com.sun.tools.ide.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.awt.HtmlBrowser;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

class WelcomeComponentTest {

    private static final String NEW_PROJECT = "Actions/Project/org-netbeans-modules-project-ui-NewProject.instance";
    private static final String RECENT_PROJECTS = "Actions/Project/org-netbeans-modules-project-ui-RecentProjects.instance";

    private final RecordingURLDisplayer browser = (RecordingURLDisplayer) HtmlBrowser.URLDisplayer.getDefault();

    /** An action of the project system that keeps the events it performs. */
    static class ProjectAction extends AbstractAction {
        final List<ActionEvent> performed = new ArrayList<>();

        @Override
        public void actionPerformed(ActionEvent e) {
            performed.add(e);
        }
    }

    /** The recent projects action: its menu lists the projects, filled as its popup is about to show. */
    public static class RecentProjectsAction extends ProjectAction {
        final ProjectAction open = new ProjectAction();
        final JMenu menu = new JMenu();

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            menu.removeAll();
            menu.add(new JMenuItem("Anagrams")).addActionListener(open);
            menu.add(new JMenuItem("Shop")).addActionListener(open);
        }

        public JMenuItem getMenuPresenter() {
            return menu;
        }
    }

    private static void register(String path, Object action) throws IOException {
        FileObject old = FileUtil.getConfigFile(path);
        if (old != null) {
            old.delete();
        }
        if (action != null) {
            FileUtil.createData(FileUtil.getConfigRoot(), path).setAttribute("instanceCreate", action);
        }
    }

    @AfterEach
    void clear() throws IOException {
        register(NEW_PROJECT, null);
        register(RECENT_PROJECTS, null);
        browser.shown.clear();
    }

    @Test
    void createNewProjectPerformsTheLayersActionPreselectingTheSamples() throws IOException {
        ProjectAction newProject = new ProjectAction();
        register(NEW_PROJECT, newProject);
        new WelcomeComponent().getFirstButton().doClick();
        assertEquals(1, newProject.performed.size());
        assertEquals("Samples/Standard", newProject.getValue("PRESELECT_CATEGORY"));
    }

    @Test
    void withoutTheActionTheButtonDoesNothingAndAFailingActionIsAWarning() throws IOException {
        new WelcomeComponent().getFirstButton().doClick();

        List<LogRecord> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                logged.add(r);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("org.openide.ErrorManager").addHandler(handler);
        try {
            register(NEW_PROJECT, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    throw new IllegalStateException("no project types");
                }
            });
            new WelcomeComponent().getFirstButton().doClick();
        } finally {
            Logger.getLogger("org.openide.ErrorManager").removeHandler(handler);
        }
        assertEquals(1, logged.size());
        assertEquals(Level.WARNING, logged.get(0).getLevel());
        assertEquals("no project types", logged.get(0).getThrown().getMessage());
    }

    @Test
    void aTutorialLinkShowsItsURL() throws IOException {
        new WelcomeComponent().tutorialsLinks[0].doClick();
        assertEquals(List.of(new URL(BundleSupport.getURL("ProductTour"))), browser.shown);
    }

    @Test
    void theRecentProjectLinksMirrorTheMenuAndRefreshRebuildsThem() throws IOException {
        RecentProjectsAction recent = new RecentProjectsAction();
        register(RECENT_PROJECTS, recent);
        WelcomeComponent page = new WelcomeComponent();
        page.refresh.doClick();
        assertEquals(2, page.recentProjectsLinks.size());
        assertEquals("Shop", page.recentProjectsLinks.get(1).getText());
        page.recentProjectsLinks.get(1).doClick();
        assertEquals("Shop", ((JMenuItem) recent.open.performed.get(0).getSource()).getText());
    }

    @Test
    void theFeedShowsTheItemsOfTheRssFile(@TempDir Path dir) throws Exception {
        Path rss = dir.resolve("news.xml");
        // the DTD the feed names is not there: the items show without it
        Files.writeString(rss, "<!DOCTYPE rss SYSTEM \"rss-0.91.dtd\"><rss version=\"2.0\"><channel><title>News</title>"
                + "<item><title>Java SE 8 is out</title><link>http://welcome.example/se8</link>"
                + "<description>Get it now.</description></item></channel></rss>");
        RSSFeed feed = new RSSFeed();
        feed.url = rss.toUri().toString();
        feed.reload();
        String[] text = new String[1];
        for (int i = 0; i < 100 && (text[0] == null || !text[0].contains("Java SE 8 is out")); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> text[0] = feed.getHTMLViewer().getText());
        }
        assertTrue(text[0].contains("href=\"http://welcome.example/se8\""), text[0]);
        assertTrue(text[0].contains("Get it now."), text[0]);
    }
}
