/*
 * Asks every registered FileCoverageProvider for the file's function coverage and turns each block
 * into an UncoverMark and a line span with its attributes. The marks are painted as coloured bars,
 * and through the MarkProvider they go to the error stripe, with a property change event on each
 * refresh. The spans go to one Highlights container per document, which all sidebars of that
 * document share. Each refresh also passes the FileErrorsProvider issues to Annotations for the
 * document. Setters that change what is shown call refresh, while the sidebar's visibility only
 * needs a relayout.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import com.sun.tools.analytics.model.annotations.FunctionCoverage;
import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.provider.FileCoverageProvider;
import com.sun.tools.analytics.model.provider.FileErrorsProvider;
import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.ui.annotations.impl.Annotations;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import org.netbeans.modules.editor.errorstripe.privatespi.Mark;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProvider;
import org.netbeans.spi.editor.highlighting.HighlightsContainer;
import org.netbeans.spi.editor.highlighting.HighlightsSequence;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The coverage sidebar of an editor: paints the uncovered (and, unless only those are shown, the
 * covered) blocks of the file beside its lines, gives them as error stripe marks and as the
 * document's highlights.
 */
public final class UncoverSidebar extends JComponent {

    /**
     * Width in pixels of each painted bar, and the sidebar's preferred width while it is visible.
     */
    private static final int BAR_WIDTH = 9;
    /**
     * getHighlights locks on this map while it looks up or creates a document's container, so two
     * sidebars on one document get one container. The container itself is kept as a document
     * property keyed by Highlights.class.
     */
    private static final Map<Document, Highlights> HIGHLIGHTS = new WeakHashMap<Document, Highlights>();

    private final JTextComponent textComponent;
    private final FileObject fileObject;
    /**
     * Volatile, so a file set by setSourceFile is seen by a later refresh on another thread.
     */
    private volatile SourceFile sourceFile;
    private boolean sidebarVisible = true;
    private boolean highlightingLayerVisible;
    private boolean showOnlyUncovered = true;
    /**
     * Always replaced as a whole by refresh and never changed in place.
     */
    private List<UncoverMark> marks = Collections.emptyList();
    private final PropertyChangeSupport marksSupport = new PropertyChangeSupport(this);
    private final MarkProvider markProvider = new MarkProvider() {

        @Override
        public List<Mark> getMarks() {
            // Hands out a new list on each call.
            return new ArrayList<Mark>(marks);
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener l) {
            marksSupport.addPropertyChangeListener(l);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener l) {
            marksSupport.removePropertyChangeListener(l);
        }
    };

    public UncoverSidebar(JTextComponent target, FileObject file) {
        this.textComponent = target;
        this.fileObject = file;
        // Runs before any setSourceFile, so the providers first get a null source file.
        refresh();
    }

    /** The highlights of the document, a container that the sidebars of its editors fill. */
    public static HighlightsContainer getHighlights(Document doc) {
        synchronized (HIGHLIGHTS) {
            Highlights h = (Highlights) doc.getProperty(Highlights.class);
            if (h == null) {
                doc.putProperty(Highlights.class, h = new Highlights(doc));
            }
            return h;
        }
    }

    public static String getShortDescription(FunctionCoverage fun, FunctionCoverage.CoverageBlock block) {
        // The block's message wins over the function's, and no message at all becomes ""; the
        // bundle key is chosen by covered or not and gets the message, start line and end line.
        String message = block.getMessage() != null ? block.getMessage() : fun.getMessage();
        return NbBundle.getMessage(UncoverSidebar.class, block.isCovered() ? "TIP_Covered" : "TIP_Uncovered",
                message == null ? "" : message, block.getStartLine(), block.getEndLine());
    }

    public FileObject getFileObject() {
        return fileObject;
    }

    public SourceFile getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(SourceFile sourceFile) {
        this.sourceFile = sourceFile;
    }

    public JTextComponent getTextComponent() {
        return textComponent;
    }

    public MarkProvider getMarkProvider() {
        return markProvider;
    }

    public void setSidebarVisible(boolean visible) {
        sidebarVisible = visible;
        // Revalidate is needed because the preferred width changes between 9 and 0.
        revalidate();
        repaint();
    }

    public void setHiglightingLayerVisible(boolean visible) {
        highlightingLayerVisible = visible;
        // The highlight spans are set only in refresh, so showing or hiding the layer needs one.
        refresh();
    }

    public void setShowOnlyUncovered(boolean onlyUncovered) {
        showOnlyUncovered = onlyUncovered;
        refresh();
    }

    /**
     * Reads the file's coverage from the registered providers and marks its blocks anew; the file's
     * issues become the document's annotations.
     */
    public void refresh() {
        // Built side by side, one mark and one span [start line, end line, attributes] per block
        // shown.
        List<UncoverMark> next = new ArrayList<UncoverMark>();
        List<Object[]> lines = new ArrayList<Object[]>();
        for (FileCoverageProvider provider : Lookup.getDefault().lookupAll(FileCoverageProvider.class)) {
            Collection<FunctionCoverage> coverage = provider.computeCoverage(fileObject, sourceFile);
            // A provider returning null has nothing for this file and is skipped.
            if (coverage == null) {
                continue;
            }
            for (FunctionCoverage fun : coverage) {
                for (FunctionCoverage.CoverageBlock block : fun.getCoverageBlocks()) {
                    // Covered blocks are left out when only uncovered ones are shown.
                    if (block.isCovered() && showOnlyUncovered) {
                        continue;
                    }
                    Color color = block.isCovered() ? UncoverAnnotationManager.getCoveredLineColor() : UncoverAnnotationManager.getUncoveredLineColor();
                    // Falls back to colorUnknown when the manager has no colour for the block's
                    // state.
                    next.add(new UncoverMark(fun, block, color != null ? color : UncoverAnnotationManager.colorUnknown));
                    lines.add(new Object[]{block.getStartLine(), block.getEndLine(), block.isCovered()
                        ? UncoverAnnotationManager.getCoveredLineAttributes() : UncoverAnnotationManager.getUncoveredLineAttributes()});
                }
            }
        }
        List<IssuesAnnotation> errors = new ArrayList<IssuesAnnotation>();
        for (FileErrorsProvider provider : Lookup.getDefault().lookupAll(FileErrorsProvider.class)) {
            errors.addAll(provider.computeErrors(fileObject, sourceFile));
        }
        // The issues replace the document's annotations on every refresh.
        Annotations.getInstance().update(sourceFile, textComponent.getDocument(), errors);
        List<UncoverMark> old = marks;
        marks = next;
        Highlights h = (Highlights) getHighlights(textComponent.getDocument());
        // When the layer is hidden, this sidebar's entry becomes an empty list, so its spans drop
        // out while other sidebars' spans stay.
        h.set(this, highlightingLayerVisible ? lines : Collections.<Object[]>emptyList());
        // PropertyChangeSupport fires nothing when old and new are equal and not null, so a
        // refresh that finds no marks twice sends no event, since two empty lists are equal.
        marksSupport.firePropertyChange(MarkProvider.PROP_MARKS, old, next);
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // Zero width when hidden; the height follows the text component.
        return new Dimension(sidebarVisible ? BAR_WIDTH : 0, textComponent.getPreferredSize().height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!sidebarVisible) {
            return;
        }
        Element root = textComponent.getDocument().getDefaultRootElement();
        for (UncoverMark mark : marks) {
            // The mark's two line numbers are used as element indexes and clamped to the last
            // line. Example: in a 10-line document, a span of 12 to 15 becomes 9 to 9 and paints
            // the last line.
            int[] span = mark.getAssignedLines();
            try {
                Rectangle start = textComponent.modelToView(root.getElement(Math.min(span[0], root.getElementCount() - 1)).getStartOffset());
                Rectangle end = textComponent.modelToView(root.getElement(Math.min(span[1], root.getElementCount() - 1)).getStartOffset());
                if (start != null && end != null) {
                    g.setColor(mark.getEnhancedColor());
                    // Fills from the top of the start line down to the bottom of the end line.
                    g.fillRect(0, start.y, BAR_WIDTH, end.y + end.height - start.y);
                }
            } catch (BadLocationException ex) {
                // the document got shorter than the coverage says: nothing to paint there
            }
        }
    }

    /** The highlighted line spans (from 1) of a document, each given with its attributes, by sidebar. */
    static final class Highlights implements HighlightsContainer {

        private final Document doc;
        /**
         * Weak keys, so a sidebar's spans go away once the sidebar itself is collected.
         */
        private final Map<UncoverSidebar, List<Object[]>> spans = new WeakHashMap<UncoverSidebar, List<Object[]>>();

        Highlights(Document doc) {
            this.doc = doc;
        }

        synchronized void set(UncoverSidebar bar, List<Object[]> lines) {
            spans.put(bar, lines);
        }

        public synchronized HighlightsSequence getHighlights(int startOffset, int endOffset) {
            final List<Object[]> found = new ArrayList<Object[]>();
            Element root = doc.getDefaultRootElement();
            for (List<Object[]> lines : spans.values()) {
                for (Object[] span : lines) {
                    int first = (Integer) span[0] - 1;
                    int last = Math.min((Integer) span[1], root.getElementCount()) - 1;
                    if (first < 0 || first > last) {
                        continue;
                    }
                    int start = root.getElement(first).getStartOffset();
                    int end = root.getElement(last).getEndOffset();
                    // Keeps only spans that overlap the asked range, compared as half-open ranges.
                    if (start < endOffset && end > startOffset) {
                        found.add(new Object[]{start, end, span[2]});
                    }
                }
            }
            // Sorted by start offset; subtraction is enough because offsets are not negative.
            Collections.sort(found, (a, b) -> (Integer) a[0] - (Integer) b[0]);
            return new HighlightsSequence() {
                // Starts at -1, because moveNext must be called before the first read.
                private int i = -1;

                public boolean moveNext() {
                    return ++i < found.size();
                }

                public int getStartOffset() {
                    return (Integer) found.get(i)[0];
                }

                public int getEndOffset() {
                    return (Integer) found.get(i)[1];
                }

                public AttributeSet getAttributes() {
                    return (AttributeSet) found.get(i)[2];
                }
            };
        }

    }
}
