/*
 * Shows one code snippet: a button naming the file path and line above a read-only editor pane
 * holding the snippet text. showCode first puts a loading message into the pane, then fills it
 * either at once from already-annotated code or through a SwingWorker whose published chunks
 * replace the message on the event dispatch thread. When annotatedLine is set, annotation lines
 * get a background highlight in colours that initColors reads once from the current editor
 * font-colour profile into static fields shared by all panels. Pressing the button or
 * double-clicking the code passes the listener an event whose source is the snippet, and
 * CODE_SNIPPET_PROPERTY fires whenever code has been loaded.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.CodeSnippet.AnnotatedCode;
import com.sun.tools.analytics.model.results.CodeSnippet.AnnotatedCode.LineType;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.results.view.base.FilePathButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import org.netbeans.api.editor.settings.AttributesUtilities;
import org.netbeans.modules.editor.settings.storage.api.EditorSettings;
import org.netbeans.spi.editor.highlighting.HighlightsContainer;
import org.netbeans.spi.editor.hints.ErrorDescription;
import org.netbeans.spi.editor.hints.HintsController;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Panel with code snippet.
 */
public class CodeSnippetPanel extends javax.swing.JPanel {

    /**
     * Fired when code snippets have been loaded into the panel.
     */
    static final String CODE_SNIPPET_PROPERTY = "CODE_SNIPPET_PROPERTY";
    /**
     * Used to start background loading when the snippet's annotated code is not ready yet.
     */
    private final ResultElement element;
    private final CodeSnippet snippet;
    private final ActionListener goToSnippetListener;
    /**
     * When false, annotation lines are inserted as ordinary text and nothing is highlighted.
     */
    private final boolean annotatedLine;

    /**
     * Creates new form CodeSnippetPanel
     */
    public CodeSnippetPanel(ActionListener goToSnippetListener, ResultElement element,
            CodeSnippet snippet, boolean annotatedLine) {
        this.element = element;
        this.annotatedLine = annotatedLine;
        this.snippet = snippet;
        this.goToSnippetListener = goToSnippetListener;
        
        initComponents();
        
        // Sets the button text again, this time with this snippet's path and line; the line number
        // is turned into a String for the message arguments.
        btnOpenFile.setText(NbBundle.getMessage(CodeSnippetPanel.class,
            "CodeSnippetPanel.btnOpenFile.text", snippet.getFilePath(), "" + snippet.getLine()));
        // Focus that reaches the panel is passed to the button, so keyboard users land on the
        // control that opens the file.
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                btnOpenFile.requestFocusInWindow();
            }
        });
    }

    /**
     * Passed on to the child components so that right-clicks inside them show an ancestor's popup
     * menu.
     */
    @Override
    public void setInheritsPopupMenu(boolean value) {
        super.setInheritsPopupMenu(value);
        codeNavPanel.setInheritsPopupMenu(value);
        codeTextPane.setInheritsPopupMenu(value);
    }
    
    
    /**
     * Clears the highlights, the text and any hints registered under this class's name. It reads
     * codeTextPane's document, and every caller passes codeTextPane; an empty document is left as
     * it is.
     */
    private void cleanDocument(JTextComponent textComp) throws BadLocationException {
        Document doc = codeTextPane.getDocument();
        if (doc != null && doc.getLength() > 0) {
            textComp.getHighlighter().removeAllHighlights();
            doc.remove(0, doc.getLength());
            HintsController.setErrors(doc, CodeSnippetPanel.class.getName(), Collections.<ErrorDescription>emptyList());
        }
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Created through the shared factory so that the pane gets the editor font and the marker
        // that isCodeSnippet checks for.
        codeTextPane = CodeSnippetPanel.createEditorPane();
        codeNavPanel = new javax.swing.JPanel();
        btnOpenFile = new FilePathButton();

        setLayout(new java.awt.BorderLayout());

        codeTextPane.setBorder(null);
        codeTextPane.setEditable(false);
        codeTextPane.setMinimumSize(new java.awt.Dimension(106, 75));
        codeTextPane.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                codeTextPaneMouseClicked(evt);
            }
        });
        add(codeTextPane, java.awt.BorderLayout.CENTER);

        codeNavPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());

        org.openide.awt.Mnemonics.setLocalizedText(btnOpenFile, org.openide.util.NbBundle.getMessage(CodeSnippetPanel.class, "CodeSnippetPanel.btnOpenFile.text", "/foo/../baz/File1.c", 135)); // NOI18N
        btnOpenFile.setToolTipText(org.openide.util.NbBundle.getMessage(CodeSnippetPanel.class, "CodeSnippetPanel.btnOpenFile.toolTipText")); // NOI18N
        btnOpenFile.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenFileActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout codeNavPanelLayout = new javax.swing.GroupLayout(codeNavPanel);
        codeNavPanel.setLayout(codeNavPanelLayout);
        codeNavPanelLayout.setHorizontalGroup(
            codeNavPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(codeNavPanelLayout.createSequentialGroup()
                .addComponent(btnOpenFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(131, Short.MAX_VALUE))
        );
        codeNavPanelLayout.setVerticalGroup(
            codeNavPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(btnOpenFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        add(codeNavPanel, java.awt.BorderLayout.NORTH);
    }

    private void btnOpenFileActionPerformed(java.awt.event.ActionEvent evt) {
        // The listener identifies the snippet through getSource; the id is 0 and the command
        // string is empty.
        goToSnippetListener.actionPerformed(new ActionEvent(snippet, 0, ""));
    }

    private void codeTextPaneMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a non-popup double click opens the file; the event argument may be null because the
        // handler ignores it.
        if (!evt.isPopupTrigger() && evt.getClickCount() == 2) {
            btnOpenFileActionPerformed(null);
        }
    }

    /**
     * initColors must run first so that editorFont is set; the client property lets isCodeSnippet
     * recognise these panes elsewhere.
     */
    public static JEditorPane createEditorPane() {
        initColors();

        JEditorPane out = new JEditorPane();
        out.setFont(editorFont);
        out.setBackground(AnalyticsUIUtils.getDefaultBackground());
        out.putClientProperty(ANALYTICS_CODESNIPPET_MARKER, Boolean.TRUE);
        return out;
    }

    private static final String ANALYTICS_CODESNIPPET_MARKER = "AnalyticsCodeSnippetMarker";
    
    public static boolean isCodeSnippet(JComponent comp) {
        // The identity comparison holds because createEditorPane stores this exact Boolean.TRUE
        // constant; a component without the property yields false.
        return comp.getClientProperty(ANALYTICS_CODESNIPPET_MARKER) == Boolean.TRUE;
    }
    
    public void showCode(boolean showCode, boolean viewed) {
        codeTextPane.setVisible(showCode);

        // Unviewed snippets are shown in bold and viewed ones in plain type, using the same rule
        // as updateViewedStatus.
        Font codeFont = codeTextPane.getFont().deriveFont(viewed ? Font.PLAIN : Font.BOLD);
        codeTextPane.setFont(codeFont);

        if (showCode) {

            String message = NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class,
                    "CodeSnippetPanel.code.loading");
            try {
                Document doc = codeTextPane.getDocument();
                cleanDocument(codeTextPane);
                doc.insertString(0, message, null);
            } catch (BadLocationException ex) {
                Exceptions.printStackTrace(ex);
            }

            // Ready annotated code is inserted synchronously, otherwise a worker loads it from the
            // element. When both snippet and element are null, the loading message stays in place.
            if (snippet != null && snippet.isAnnotatedCodeReady()) {
                try {
                    processInitializedCodeSnippets(Collections.singleton(snippet.getCode()));
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else if (element != null) {
                new CodeSnippetWorker(element).execute();
            }
        }
        codeTextPane.setFont(codeFont);
        codeTextPane.invalidate();
        this.revalidate();
    }

    /**
     * Appends the lines in order and puts a newline only between lines, so the text never ends
     * with one. For the lines a, b and c with b an annotation and empty prefixes, the document
     * becomes "a\nb\nc" and the highlight covers offsets 2 to 3.
     */
    private void setCodeSnippetText(CodeSnippet.AnnotatedCode code, boolean clean) {
        try {
            initColors();
            AttributeSet attr;
            Document doc = codeTextPane.getDocument();
            if (clean) {
                cleanDocument(codeTextPane);
            }
            int lineIndex = 0;
            Iterator<AnnotatedCode.LineInfo> lines = code.getLines().iterator();

            // These hold the range of the most recent annotation line; a single highlight is added
            // after the loop.
            int startHL = -1;
            int endHL = -1;
            while (lines.hasNext()) {
                lineIndex++;
                AnnotatedCode.LineInfo line = lines.next();
                attr = null;
                
                // The text itself goes in without attributes, since its colour comes from the
                // highlight painter; attr is still set so that the following newline carries the
                // annotation attributes.
                if (line.getType() == LineType.ANNOTATION && annotatedLine) {
                    attr = annotatedCodeLine;
                    startHL = doc.getLength();
                    doc.insertString(doc.getLength(), line.getPrefix(), null);
                    doc.insertString(doc.getLength(), line.getText(), null);
                    endHL = doc.getLength();

                } else {
                    doc.insertString(doc.getLength(), line.getPrefix(), null);
                    doc.insertString(doc.getLength(), line.getText(), attr);
                }

                if (lines.hasNext()) {
                    doc.insertString(doc.getLength(), "\n", attr);
                }
            }
            if (startHL >= 0) {
                markGuarded(codeTextPane, startHL, endHL);
            }
            // Puts the caret back at the start after the text has been appended.
            codeTextPane.setCaretPosition(0);

        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private boolean isRootCause() {
        return element instanceof RootCause;
    }

    private void processInitializedCodeSnippets(Collection<AnnotatedCode> chunks) {
        // Only the first chunk clears the document, which removes the loading message; later
        // chunks are appended directly after it with no separator.
        boolean clean = true;
        for (AnnotatedCode code : chunks) {
            setCodeSnippetText(code, clean);
            clean = false;
        }
        // The old and new values differ, so every call notifies listeners.
        this.firePropertyChange(CODE_SNIPPET_PROPERTY, false, true);
    }

    /**
     * Applies the same bold-or-plain rule as showCode, to the code and also to the file button.
     */
    void updateViewedStatus(boolean viewed) {
        Font codeFont = codeTextPane.getFont().deriveFont(viewed ? Font.PLAIN : Font.BOLD);
        codeTextPane.setFont(codeFont);
        Font linkFont = btnOpenFile.getFont().deriveFont(viewed ? Font.PLAIN : Font.BOLD);
        btnOpenFile.setFont(linkFont);
    }

    private void markGuarded(JTextComponent textComp, int start, int end) throws BadLocationException {
        textComp.getHighlighter().addHighlight(start, end, painter);
    }

    /**
     * publish hands the snippet's code from the background thread to process on the event dispatch
     * thread. done calls get so that exceptions thrown in doInBackground come out as an
     * ExecutionException and are printed.
     */
    private final class CodeSnippetWorker extends SwingWorker<Collection<CodeSnippet>, AnnotatedCode> {

        private final ResultElement element;

        public CodeSnippetWorker(ResultElement element) {
            this.element = element;
        }

        @Override
        protected Collection<CodeSnippet> doInBackground() throws Exception {
            publish(snippet.getCode());
            return element.getCodeSnippets();
        }

        @Override
        protected void process(List<AnnotatedCode> chunks) {
            processInitializedCodeSnippets(chunks);
        }

        @Override
        protected void done() {
            try {
                get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            // Relayout after loading ends, whether it succeeded or failed.
            CodeSnippetPanel.this.revalidate();
        }
    }
    
    /**
     * Shared by every panel; apart from the constant set in the static block, all of these are
     * filled once by initColors.
     */
    private static final AttributeSet EXTENDS_EOL_OR_EMPTY_ATTR_SET;
    private static AttributeSet annotatedCodeLine;
    private static AttributeSet annotatedIssueLine;
    private static AttributeSet annotatedRootCauseLine;
    private static AttributeSet readOnlyAttributes;
    private static Highlighter.HighlightPainter painter;
    private static Font editorFont;
    

    /**
     * Synchronized, and guarded by annotatedCodeLine being null, so the values are built only
     * once. Each attribute set merges the extends-end-of-line flag with a highlighting from the
     * profile, and the painter takes its colour from the code-annotation background.
     */
    private static synchronized void initColors() {
        if (annotatedCodeLine == null) {
            EditorSettings editorSettings = EditorSettings.getDefault();
            Map<String, AttributeSet> map = editorSettings.getHighlightings(editorSettings.getCurrentFontColorProfile());
            AttributeSet setting = map.get("analytics-code-snippet-annotations");
            annotatedCodeLine = AttributesUtilities.createImmutable(EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting);
            setting = map.get("analytics-issue-line-annotations");
            annotatedIssueLine = AttributesUtilities.createImmutable(EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting);
            setting = map.get("analytics-rootcause-line-annotations");
            annotatedRootCauseLine = AttributesUtilities.createImmutable(EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting);
            setting = map.get("readonly-files");
            readOnlyAttributes = AttributesUtilities.createImmutable(EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting);
            painter = new DefaultHighlighter.DefaultHighlightPainter((Color) annotatedCodeLine.getAttribute(StyleConstants.Background));
            String family = "Monospaced";
            int defaultEditorFontSize = getDefaultFontSize();
            editorFont = new Font(family, Font.PLAIN, defaultEditorFontSize);
        }
    }
    
    private static int getDefaultFontSize() {
        // The customFontSize UI default wins when it is set; otherwise the text field font size is
        // used with a floor of 12, so 11 becomes 12 and 14 stays 14.
        Integer defaultFontSize = (Integer)UIManager.get("customFontSize");
        if (defaultFontSize == null) {
            int s = UIManager.getFont("TextField.font").getSize();
            if (s < 12) {
                s = 12;
            }
            defaultFontSize = new Integer(s);
        }
        return defaultFontSize;
    }
    
    static {
        // Runs during class initialization, before any initColors call, so the merges in
        // initColors always receive this set.
        EXTENDS_EOL_OR_EMPTY_ATTR_SET = AttributesUtilities.createImmutable(
            HighlightsContainer.ATTR_EXTENDS_EOL, Boolean.TRUE);

    }

    private javax.swing.JButton btnOpenFile;
    private javax.swing.JPanel codeNavPanel;
    private javax.swing.JEditorPane codeTextPane;
}
