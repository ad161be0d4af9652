/*
 * Turns analysis issues for one document into editor hint descriptions and publishes them through
 * the hints controller, using this class's name as the layer key so each publish replaces the
 * earlier set. Issues are grouped by line, and each line shows a limited number singly. Overflow
 * is folded into one summary entry whose severity is the lowest ordinal among the folded issues.
 * The document's up-to-date status is set to processing while descriptions are built and back to
 * OK once they are published; clear empties the layer and resets the status the same way. Each
 * per-issue fix shows the issue's details when they exist.
 */
package com.sun.tools.analytics.ui.annotations.impl;

import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.lib.PopupManager;
import com.sun.tools.analytics.ui.results.view.AnalyticsDetailsPanel;
import com.sun.tools.analytics.ui.results.view.base.InfoButton;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.netbeans.api.editor.EditorRegistry;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Utilities;
import org.netbeans.spi.editor.errorstripe.UpToDateStatus;
import org.netbeans.spi.editor.hints.ChangeInfo;
import org.netbeans.spi.editor.hints.ErrorDescription;
import org.netbeans.spi.editor.hints.ErrorDescriptionFactory;
import org.netbeans.spi.editor.hints.Fix;
import org.netbeans.spi.editor.hints.HintsController;
import org.netbeans.spi.editor.hints.LazyFixList;
import org.netbeans.spi.editor.hints.Severity;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class Annotations {

    /**
     * Holds no per-document state; the hint layer and the status provider both live on the
     * document itself.
     */
    private static final Annotations INSTANCE = new Annotations();

    private Annotations() {
    }

    public static Annotations getInstance() {
        return INSTANCE;
    }

    /**
     * Requires a non-null document; empties this class's hint layer, then marks the document up to
     * date, which fires a change only if the status was not already OK.
     */
    public void clear(Document doc) {
        assert doc != null;
        removeAnnotations(doc);
        AnalyticsUpToDateStatusProvider.get(doc).setUpToDate(UpToDateStatus.UP_TO_DATE_OK);
    }

    /**
     * Replaces the document's hints with those built from the given issues; an empty collection
     * publishes an empty list and so clears earlier hints.
     */
    public void update(SourceTreeElement file, Document doc,
            Collection<IssuesAnnotation> annotations) {
        assert doc != null || file == null;
        addAnnotations(doc, file, annotations);
    }

    /**
     * Setting an empty list under the same layer key removes the descriptions published earlier by
     * addAnnotations.
     */
    private void removeAnnotations(Document doc) {
        HintsController.setErrors(doc, Annotations.class.getName(),
                Collections.<ErrorDescription>emptyList());
    }

    /**
     * Number of issues shown individually per line, read once at class load from the
     * analytics.issues.per.line system property, defaulting to 4.
     */
    private final static int ISSUES_PER_LINE
            = Integer.getInteger("analytics.issues.per.line", 4);

    /**
     * When true, logs which file is being annotated and how many descriptions are published.
     */
    public final static boolean TRACE_ANNOTATIONS
            = Boolean.getBoolean("analytics.trace.annotations");

    private void addAnnotations(Document doc, SourceTreeElement file,
            Collection<IssuesAnnotation> annotations) {

        // An exception while building, such as an unmapped severity, leaves the status at
        // processing and publishes nothing.
        AnalyticsUpToDateStatusProvider.get(doc).setUpToDate(UpToDateStatus.UP_TO_DATE_PROCESSING);

        List<ErrorDescription> descriptions = new ArrayList<>();
        if (TRACE_ANNOTATIONS) {
            SourceUtilities.getLogger().log(Level.INFO, "Setting annotations for {0}\n", file);
        }
        // Keeps input order within a line, but the map's iteration order over lines is
        // unspecified, so descriptions are not sorted by line.
        Map<Integer, List<FixImpl>> lineFixes = new HashMap<>(annotations.size());
        for (IssuesAnnotation sourceAnnotation : annotations) {
            int line = sourceAnnotation.getLine();
            // Lines of zero or below are clamped to 1, so issues without a usable line land on the
            // first line.
            if (line <= 0) {
                line = 1;
            }
            Integer key = line;
            List<FixImpl> listForLine = lineFixes.get(key);
            if (listForLine == null) {
                lineFixes.put(key, listForLine = new ArrayList<>(1));
            }
            ResultElement details = sourceAnnotation.getDetails();
            listForLine.add(new FixImpl(sourceAnnotation, details));
        }
        for (Map.Entry<Integer, List<FixImpl>> entry : lineFixes.entrySet()) {
            Integer line = entry.getKey();
            List<FixImpl> fixes = entry.getValue();
            // Folding happens only when a line has more than twice ISSUES_PER_LINE issues: with
            // the default 4, a line with 8 issues shows all 8, while a line with 9 shows 4 singly
            // plus one summary for the remaining 5.
            boolean addCompositeForOthers = 2 * ISSUES_PER_LINE < fixes.size();
            for (int i = 0; i < fixes.size(); i++) {
                if (addCompositeForOthers && i == ISSUES_PER_LINE) {
                    // Every issue from index ISSUES_PER_LINE onward becomes a subfix of the
                    // summary, and the break below ends the per-issue loop for this line.
                    List<FixImpl> subfixes = fixes.subList(i, fixes.size());
                    MoreFixes moreFixes = new MoreFixes(subfixes.size());
                    ErrorDescriptionFactory.attachSubfixes(moreFixes, subfixes);
                    // Starts at HINT and keeps the lowest-ordinal severity found among the folded
                    // issues.
                    Severity serverity = Severity.HINT;
                    for (FixImpl fixImpl : subfixes) {
                        Severity cur = getSeverity(fixImpl.sourceAnnotation);
                        if (cur.ordinal() < serverity.ordinal()) {
                            serverity = cur;
                        }
                    }
                    // The summary's text is the "and more" count, and its only top-level fix is
                    // the MoreFixes itself, which carries the individual issues as attached
                    // subfixes.
                    ErrorDescription desc = ErrorDescriptionFactory.createErrorDescription(serverity,
                            moreFixes.getText(),
                            ErrorDescriptionFactory.lazyListForFixes(Collections.<Fix>singletonList(moreFixes)),
                            doc, line);
                    descriptions.add(desc);
                    break;
                } else {
                    FixImpl fix = fixes.get(i);
                    // Each issue that is not folded gets its own description, with a one-element
                    // fix list holding its FixImpl.
                    LazyFixList lazyListForFixes = ErrorDescriptionFactory.lazyListForFixes(Collections.<Fix>singletonList(fix));
                    ErrorDescription desc = ErrorDescriptionFactory.createErrorDescription(getSeverity(fix.sourceAnnotation),
                            fix.sourceAnnotation.getMessage(), lazyListForFixes, doc, line);
                    descriptions.add(desc);
                }
            }
        }
        if (TRACE_ANNOTATIONS) {
            SourceUtilities.getLogger().log(Level.INFO, "Showing {0} errors\n", descriptions.size());
        }
        // Replaces whatever was published under this layer key before; it does not append to it.
        HintsController.setErrors(doc, Annotations.class.getName(), descriptions);
        AnalyticsUpToDateStatusProvider.get(doc).setUpToDate(UpToDateStatus.UP_TO_DATE_OK);
    }

    /**
     * Maps only ERROR and WARNING; any other model severity throws IllegalArgumentException, which
     * aborts the whole update.
     */
    private static Severity getSeverity(IssuesAnnotation info) {
        switch (info.getSeverity()) {
            case ERROR:
                return Severity.ERROR;
            case WARNING:
                return Severity.WARNING;
            default:
                throw new IllegalArgumentException("Unexpected severity: " + info.getSeverity());
        }
    }

    /**
     * Label-only fix for folded issues; its implement returns null without acting, so the folded
     * issues are reached through its subfixes.
     */
    private static final class MoreFixes implements Fix {

        private final int more;

        public MoreFixes(int more) {
            this.more = more;
        }

        @Override
        public String getText() {
            // Text comes from the AndMore bundle entry, formatted with the number of folded
            // issues.
            return NbBundle.getMessage(Annotations.class, "AndMore", Integer.valueOf(more));
        }

        @Override
        public ChangeInfo implement() throws Exception {
            return null;
        }
    }

    /**
     * Fix for a single issue; it is also a Runnable that opens a details popup near the issue's
     * line in the last focused editor.
     */
    private static final class FixImpl implements Fix, Runnable {

        private final IssuesAnnotation sourceAnnotation;
        private final ResultElement details;

        public FixImpl(IssuesAnnotation sourceAnnotation, ResultElement details) {
            this.sourceAnnotation = sourceAnnotation;
            this.details = details;
        }

        @Override
        public String getText() {
            // With details, the text is the ShowDetails bundle message wrapping the issue message;
            // without details, it is the bare message.
            if (details != null) {
                return NbBundle.getMessage(Annotations.class, "ShowDetails", sourceAnnotation.getMessage());
            } else {
                return sourceAnnotation.getMessage();
            }
        }

        /**
         * Without details this does nothing; it never edits the document, so it always returns
         * null.
         */
        @Override
        public ChangeInfo implement() throws Exception {
            if (details != null) {
                SourceUtilities.showDetails(details);
            }
            return null;
        }

        /**
         * Falls back to the main window when no component is given, and returns null if no root
         * pane is found.
         */
        private static JLayeredPane getLayeredPane(Component comp) {
            JRootPane rootPane = SwingUtilities.getRootPane(comp != null ? comp
                    : WindowManager.getDefault().getMainWindow());
            if (rootPane != null) {
                return rootPane.getLayeredPane();
            }
            return null;
        }

        @Override
        public void run() {
            // Needs non-null details, since the panel is built from them and the popup title is
            // read from them.
            JTextComponent lastFocusedComponent = EditorRegistry.lastFocusedComponent();
            JLayeredPane layeredPane = getLayeredPane(lastFocusedComponent);
            AnalyticsDetailsPanel panel = new AnalyticsDetailsPanel(layeredPane, details,
                    Collections.<ResultElement>singletonList(details));
            if (lastFocusedComponent != null) {
                try {
                    TextUI textUI = lastFocusedComponent.getUI();
                    Document document = lastFocusedComponent.getDocument();
                    // Placement at the line happens only for a BaseDocument in a focused editor;
                    // every other case, including a BadLocationException, falls through to
                    // anchoring the popup on a component.
                    if (document instanceof BaseDocument) {
                        int line = sourceAnnotation.getLine();
                        if (line <= 0) {
                            line = 1;
                        }
                        int rowStartFromLineOffset = Utilities.getRowStartFromLineOffset((BaseDocument) document, line - 1);

                        Rectangle modelToView = textUI.modelToView(lastFocusedComponent, rowStartFromLineOffset);
                        // Converts the line start's view position into the layered pane's
                        // coordinates, so the zero-size popup rectangle sits at that point.
                        Point location = SwingUtilities.convertPoint(lastFocusedComponent, modelToView.getLocation(), layeredPane);
                        System.err.println("model Position " + modelToView + " converted " + location);
                        PopupManager.installPopup(layeredPane, panel, new Rectangle(location, new Dimension(0, 0)),
                                details.getTitle().getText(),
                                InfoButton.getInfoIcon());
                        return;
                    }
                } catch (BadLocationException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // The anchor is the focused editor when one exists, otherwise the layered pane.
            Component anchor = lastFocusedComponent;
            if (anchor == null) {
                anchor = layeredPane;
            }
            PopupManager.installPopup(layeredPane, panel, anchor, details.getTitle().getText(),
                    InfoButton.getInfoIcon());
        }
    }

    /**
     * Lets a caller report whether work has been cancelled.
     */
    public interface Interrupter {

        public boolean cancelled();
    }
}
