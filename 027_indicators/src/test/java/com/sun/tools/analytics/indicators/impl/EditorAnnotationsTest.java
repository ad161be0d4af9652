/*
 * Checks that stored analytics issues and coverage show up in a C editor as hints, highlights,
 * error-stripe marks and a sidebar. storeResults runs once and writes three C files, each with its
 * own stored data. It stores their issues and one file's coverage under a unique key, then appends
 * a session under that key and turns on coverage highlighting. open() shows a file's editor, tells
 * the sidebars about that file's results and waits for the event queue to drain. highlighted,
 * marks and hints then read what the pane exposes through its client and document properties.
 */
package com.sun.tools.analytics.indicators.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.impl.CoverageDataStorageDefaultFactory;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.source.SourceTreeBuilder;
import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.annotations.coverage.UncoverAnnotationManager;
import com.sun.tools.analytics.ui.annotations.coverage.UncoverSidebar;
import com.sun.tools.analytics.ui.annotations.impl.Annotations;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.util.Range;
import org.netbeans.modules.editor.errorstripe.privatespi.Mark;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProvider;
import org.netbeans.spi.editor.errorstripe.UpToDateStatus;
import org.netbeans.spi.editor.errorstripe.UpToDateStatusProvider;
import org.netbeans.spi.editor.hints.ErrorDescription;
import org.netbeans.spi.editor.hints.HintsController;
import org.netbeans.spi.editor.highlighting.HighlightsLayer;
import org.netbeans.spi.editor.highlighting.HighlightsSequence;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbPreferences;
import org.openide.windows.InputOutput;

/** The C editor of a file with stored issues and coverage, as the layer joins the analytics to it. */
public class EditorAnnotationsTest {

    @TempDir
    static Path dir;
    static File covered;
    static File uncovered;
    static File many;

    @BeforeAll
    static void storeResults() throws Exception {
        // The nanoTime suffix gives this class its own storage key, so results stored by other
        // tests in the same JVM do not mix in.
        String key = "ed" + System.nanoTime(); // NOI18N
        covered = Files.write(dir.resolve("c.c"), "int a;\nfree(p);\nint c;\nint d;\nint e;\n".getBytes()).toFile(); // NOI18N
        uncovered = Files.write(dir.resolve("d.c"), "int a;\n".getBytes()).toFile(); // NOI18N
        // The data provider for the key and error table gives the bug storage that the addBug
        // calls below fill.
        AnalyticsBugStorage storage = ((AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                key, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE)).getFunctionContextStorage();
        many = Files.write(dir.resolve("e.c"), "int a;\n".getBytes()).toFile(); // NOI18N
        // The annotations read the severity as the name of its constant.
        for (Object[] issue : new Object[][]{{"UMR", 2, covered}, {"ABR", 4, covered}, {"UMR", 1, many}, {"UMR", 1, many}, // NOI18N
                {"UMR", 1, many}, {"UMR", 1, many}, {"UMR", 1, many}, {"UMR", 1, many}, {"UMR", 1, many}, {"UMR", 1, many}, {"UMR", 1, many}}) { // NOI18N
            // Each row is {category, line, file}; the path goes in both as "file" and as a "file:"
            // URI.
            String path = ((File) issue[2]).getPath();
            // Names and values of the DataRow are paired by position, so both lists must keep the
            // same order and length.
            storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                    "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "ERROR", issue[0], // NOI18N
                    issue[0] + " here", path, "file:" + path, issue[1], -1L, "/bin/app", 0.5))); // NOI18N
        }
        new CoverageDataStorageDefaultFactory().createStorage(key).add(Arrays.<FileCoverage>asList(
                new SourceFilesViewIndicatorTest.Coverage(covered.getPath(), Arrays.asList(new SourceFilesViewIndicatorTest.Routine(
                        "main", Arrays.<FileCoverage.CoverageBlock>asList(new SourceFilesViewIndicatorTest.Block(new Range(1, 2), true, 3), // NOI18N
                        new SourceFilesViewIndicatorTest.Block(new Range(3, 4), false, 0)), 0.5)))));
        // The session's target runs nothing; it only gives AnalyticsManager a session to append
        // under the key.
        DLightSessionConfiguration session = new DLightSessionConfiguration();
        session.setSessionName("discover"); // NOI18N
        session.setDLightTarget(new DLightTarget(new DLightTarget.DLightTargetExecutionService<DLightTarget>() {
            public InputOutput start(DLightTarget target, DLightTarget.ExecutionEnvVariablesProvider env) { return null; }
            public void terminate(DLightTarget target) { }
        }));
        AnalyticsManager.getDefault().appendToStorage(key, Arrays.asList(session));
        // The user has the coverage highlighting on.
        NbPreferences.forModule(UncoverAnnotationManager.class).putBoolean("coverage.highlightLayerEnabled", true); // NOI18N
    }

    /**
     * One EditorCookie per file, created on first open and reused by later tests, so they all work
     * on the same pane and sidebar.
     */
    static final Map<File, EditorCookie> EDITORS = new HashMap<File, EditorCookie>();

    /** The file's C editor, once the indicator's source tree told the sidebars of its stored results. */
    static JEditorPane open(File file) throws Exception {
        if (!EDITORS.containsKey(file)) {
            EDITORS.put(file, new CCFSrcObject(FileUtil.toFileObject(file), null).getCookie(EditorCookie.class));
        }
        final EditorCookie editor = EDITORS.get(file);
        final JEditorPane[] pane = new JEditorPane[1];
        // Opening and reading the panes are Swing work, so they run on the event thread, and the
        // call waits for them.
        SwingUtilities.invokeAndWait(() -> {
            editor.open();
            pane[0] = editor.getOpenedPanes()[0];
        });
        // The tree built here holds only this file's path; its element for that path is what the
        // sidebars are refreshed with.
        UncoverAnnotationManager.getInstance().refreshSidebars(Collections.<SourceTreeElement>singleton(
                SourceTreeBuilder.insert(SourceTreeBuilder.createRoot(), Arrays.asList(file.getPath())).get(file.getPath())));
        // An empty task run with invokeAndWait returns only after the events queued before it have
        // run, so the refresh's Swing work is done.
        SwingUtilities.invokeAndWait(() -> { });
        return pane[0];
    }

    /** The lines (from 1) the pane's highlights layers cover, as "first-last". */
    static List<String> highlighted(JEditorPane pane) {
        List<String> lines = new ArrayList<String>();
        Element root = pane.getDocument().getDefaultRootElement();
        for (HighlightsLayer layer : (List<HighlightsLayer>) pane.getClientProperty(HighlightsLayer.class)) {
            HighlightsSequence s = layer.getContainer().getHighlights(0, pane.getDocument().getLength());
            while (s.moveNext()) {
                lines.add((root.getElementIndex(s.getStartOffset()) + 1) + "-" + (root.getElementIndex(s.getEndOffset() - 1) + 1));
            }
        }
        return lines;
    }

    static List<String> marks(JEditorPane pane) {
        List<String> marks = new ArrayList<String>();
        for (MarkProvider provider : (List<MarkProvider>) pane.getClientProperty(MarkProvider.class)) {
            for (Mark mark : provider.getMarks()) {
                marks.add(mark.getAssignedLines()[0] + "-" + mark.getAssignedLines()[1] + " " + mark.getShortDescription());
            }
        }
        return marks;
    }

    /**
     * The sidebar is searched for depth first from the scroll pane that holds the editor.
     */
    static UncoverSidebar sidebar(JEditorPane pane) {
        return SourceFilesViewIndicatorTest.find(SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, pane), UncoverSidebar.class);
    }

    /**
     * Hints are sorted because the assertion compares a fixed order; each entry holds the
     * severity, line, description and first fix text.
     */
    @Test
    void theIssuesOfTheFileAreTheEditorsHints() throws Exception {
        JEditorPane pane = open(covered);
        List<ErrorDescription> hints = hints(pane);
        List<String> shown = new ArrayList<String>();
        for (ErrorDescription hint : hints) {
            shown.add(hint.getSeverity() + " " + hint.getLine() + " " + hint.getDescription() + " / " + hint.getFixes().getFixes().get(0).getText());
        }
        Collections.sort(shown);
        assertEquals(Arrays.asList("ERROR 2 UMR  Uninitialized Memory Read:UMR here / Show details: UMR  Uninitialized Memory Read:UMR here", // NOI18N
                "ERROR 4 ABR  Beyond Array Bounds Read:ABR here / Show details: ABR  Beyond Array Bounds Read:ABR here"), shown); // NOI18N
        // The up-to-date provider registered for C files is the one the annotations set.
        List<UpToDateStatusProvider> status = (List<UpToDateStatusProvider>) pane.getClientProperty(UpToDateStatusProvider.class);
        // Exactly one status provider must be on the pane, and it must report up to date.
        assertEquals(1, status.size());
        assertSame(UpToDateStatus.UP_TO_DATE_OK, status.get(0).getUpToDate());
    }

    /**
     * The hints are kept per layer name in a document property; this reads the list stored under
     * the Annotations class name.
     */
    static List<ErrorDescription> hints(JEditorPane pane) {
        return ((Map<String, List<ErrorDescription>>) pane.getDocument().getProperty(HintsController.class)).get(Annotations.class.getName());
    }

    @Test
    void moreThanTwiceFourIssuesOnALineFoldIntoOneHint() throws Exception {
        List<ErrorDescription> hints = hints(open(many));
        assertEquals(5, hints.size());
        assertEquals("... and 5 more", hints.get(4).getDescription()); // NOI18N
        assertEquals("... and 5 more", hints.get(4).getFixes().getFixes().get(0).getText()); // NOI18N
    }

    @Test
    void uncoveredLinesAreHighlightedAndMarked() throws Exception {
        JEditorPane pane = open(covered);
        UncoverSidebar bar = sidebar(pane);
        assertNotNull(bar);
        // Polls up to 30 times, 100 ms apart (about 3 s), until a highlight appears.
        for (int i = 0; i < 30 && highlighted(pane).isEmpty(); i++) {
            Thread.sleep(100); // the preference reaches the sidebars on its own thread
        }
        // By default only the uncovered block 3-4 is highlighted.
        assertEquals(Arrays.asList("3-4"), highlighted(pane));
        assertEquals(Arrays.asList("2-3 Not covered lines 3-4: Not covered"), marks(pane)); // NOI18N
        // Showing covered lines too adds block 1-2, and each block has its own mark.
        SwingUtilities.invokeAndWait(() -> bar.setShowOnlyUncovered(false));
        assertEquals(Arrays.asList("1-2", "3-4"), highlighted(pane));
        assertEquals(2, marks(pane).size());
        // Restores the default, because later tests reuse this sidebar and pane through EDITORS.
        SwingUtilities.invokeAndWait(() -> bar.setShowOnlyUncovered(true));

        // A file without coverage gets no highlights and no marks.
        JEditorPane other = open(uncovered);
        assertEquals(Arrays.asList(), highlighted(other));
        assertEquals(Arrays.asList(), marks(other));
    }

    /**
     * Turning the option off must shrink the sidebar to zero width, and turning it back on must
     * widen it; each change is polled for up to 3 s.
     */
    @Test
    void theSidebarOptionHidesAndShowsEverySidebar() throws Exception {
        UncoverSidebar bar = sidebar(open(covered));
        Preferences prefs = NbPreferences.forModule(UncoverAnnotationManager.class);
        prefs.putBoolean("coverage.sidebarEnabled", false); // NOI18N
        for (int i = 0; i < 30 && bar.getPreferredSize().width > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, bar.getPreferredSize().width);
        // Switching the option back on also leaves it enabled for later tests.
        prefs.putBoolean("coverage.sidebarEnabled", true); // NOI18N
        for (int i = 0; i < 30 && bar.getPreferredSize().width == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(bar.getPreferredSize().width > 0);
    }
}
