/*
 * Builds an S1SContentPanel under a fixed branding token and a temporary home directory, clicks
 * its buttons by label and checks what they ask to show. Labels and expected URLs come from
 * Bundle_f4j; each help ID or URL the panel shows lands in Recorder.SHOWN, which is compared in
 * click order.
 */
package org.netbeans.modules.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class S1SContentPanelTest {

    /**
     * JUnit creates this directory before the BeforeAll method runs, since the field is static;
     * the third test expects file URLs under it.
     */
    @TempDir
    static Path home;

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j");

    private S1SContentPanel panel;

    @BeforeAll
    static void brandedStudio() {
        // Set once, before page() makes the first panel, so every panel of the class is built with
        // these values.
        System.setProperty("branding.token", "f4j_ce");
        System.setProperty("netbeans.home", home.toString());
    }

    @BeforeEach
    void page() {
        // SHOWN is static and shared by all tests, so each test starts it empty.
        Recorder.SHOWN.clear();
        panel = new S1SContentPanel();
    }

    /**
     * Searches only the panel's direct children by label text; a label that no direct child
     * carries fails the test with the key as message.
     */
    private JButton button(String key) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JButton && TEXTS.getString(key).equals(((JButton) c).getText())) {
                return (JButton) c;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    void theBasicTasksOpenTheirHelpTopics() {
        JButton tour = button("LBL_BASICS_1");
        assertFalse(tour.isVisible());
        // The tour button stays hidden until the Basic Tasks heading is clicked, and a second
        // click at the end hides it again.
        button("LBL_BASIC_TASKS").doClick();
        assertTrue(tour.isVisible());

        tour.doClick();
        button("LBL_BASICS_2").doClick();
        button("LBL_BASICS_3").doClick();
        button("LBL_BASICS_4").doClick();
        assertEquals(List.of("gs.tour", "gs.key", "working_with_j2ee_apps_creating_a_j2ee_app_html", "debug.sessions.jump"),
                Recorder.SHOWN);

        button("LBL_BASIC_TASKS").doClick();
        assertFalse(tour.isVisible());
    }

    @Test
    void theQuickStartGuidesOpenTheBundlesURLs() throws Exception {
        button("LBL_QUICK_START_GUIDES").doClick();
        button("LBL_CREATE_WEB_APPLICATION").doClick();
        button("LBL_Create_SessionBean").doClick();
        button("LBL_Create_Web_Service").doClick();
        button("LBL_MORE_GUIDES").doClick();
        assertEquals(List.of(new URL(TEXTS.getString("URL_WEB_APPL")), new URL(TEXTS.getString("URL_SESSION_BEAN")),
                new URL(TEXTS.getString("URL_WEB_SERVICE")), new URL(TEXTS.getString("URL_MORE_GUIDES"))), Recorder.SHOWN);
    }

    @Test
    void whatsNewAndTheOverviewOpenTheirFilesUnderTheHome() throws Exception {
        button("LBL_Whats_New").doClick();
        button("LBL_OVERVIEW").doClick();
        assertEquals(List.of(new File(home.toFile(), "docs" + File.separator + TEXTS.getString("URL_WHATS_NEW")).toURI().toURL(),
                new File(home.toFile(), "examples" + File.separator + "video" + File.separator + TEXTS.getString("URL_OVERVIEW"))
                        .toURI().toURL()), Recorder.SHOWN);
    }
}
