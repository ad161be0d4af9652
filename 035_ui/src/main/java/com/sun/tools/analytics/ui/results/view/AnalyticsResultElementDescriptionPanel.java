/*
 * Shows one analysis result element, either an issue or a root cause, as a Swing panel. The panel
 * has a header with a gradient in the tool's color, an info button, a title and viewed, hide and
 * help controls; a body of code snippet panels or a call stack; and a coloured stripe on the
 * leading side. Viewed and hidden state lives in the ResultsManager: buttons, popup items and
 * mouse presses write it there, then updateViewedButton and updateSuppressButton read it back so
 * toggles, check items, tooltips and the title stay in step. Many changes, and property changes
 * from child panels, end in a ChangeSupport event for listeners added through
 * addShowDetailsListener. Descriptions are prepared on a SwingWorker after construction, and a
 * static helper measures and caches the preferred heights of sample panels once.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.lib.PopupManager;
import com.sun.tools.analytics.ui.results.details.AnalyticsDetailsTopComponent;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Paint;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeListener;

import org.netbeans.api.javahelp.Help;
import org.openide.awt.Mnemonics;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Panel for individual issue / root cause descriptions.
 */
public final class AnalyticsResultElementDescriptionPanel
        extends JPanel
        implements PropertyChangeListener {

    /**
     * Layered pane of the root pane given at construction; null when no root pane was passed, in
     * which case getLayeredPane resolves it later from the panel's own root pane.
     */
    private JLayeredPane layeredPane;

    /**
     * Source of truth for viewed and hidden flags and for which tool produced the element; the
     * panel never keeps its own copy of the viewed flag and asks this manager each time.
     */
    private final ResultsManager mgr;

    /** panels for the code snippets of the element, or empty */
    private final Collection<CodeSnippetPanel> codeSnippets;

    /**
     * The displayed element; setElement can replace it, but the snippet panels and header gradient
     * built in the constructor come from the element passed at construction.
     */
    private ResultElement element;

    /** listeners here are fired when the panel's state or content changes */
    private final ChangeSupport csp;

    /** whether code snippets are shown */
    private boolean showCode;

    /**
     * Shared by every CodeSnippetPanel; the event source is the CodeSnippet the user chose.
     * Opening a snippet also marks the element viewed, refreshes the viewed controls with a change
     * event, opens the file at the snippet line, and shows the element in the details window.
     */
    private final ActionListener goToL = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            final CodeSnippet snippet = (CodeSnippet) e.getSource();
            if (snippet != null) {
                mgr.markAsViewed(element, true);
                updateViewedButton(true);
                openFile(snippet);
                AnalyticsDetailsTopComponent.getDetailsComponent().showDetails(element);
            }
        }

    };

    /**
     * Last mode given through setSelected or updateViewStatusMode; null until the first call, and
     * showHideAction treats null like any mode other than SHOW_ALL_ISSUES.
     */
    private AnalyticsViewStatusMode viewStatusMode;
    /** whether the element is marked as hidden */
    private boolean hidden = false;

    /**
     * Fixed at construction: true only for an Issue that reports a call stack; root causes never
     * have one.
     */
    private final boolean callStackAvailable;
    /**
     * Created lazily by showCodeImpl the first time code is shown for an Issue without snippets;
     * stays null otherwise, which also stops btnPopupInfoActionPerformed from toggling the code
     * panel.
     */
    private JComponent callStackPanel;

    /**
     * initComponents must run first because the following lines and updateImpl use the buttons it
     * creates. The snippet panels are built once here from the element's snippets, and the
     * constructor ends with the body filled for the requested showCode value.
     */
    public AnalyticsResultElementDescriptionPanel(boolean showCode, final JRootPane rootPane, final ResultElement element, final ResultsManager mgr) {
        this.element = element;
        this.mgr = mgr;
        initComponents();
        // The hide, viewed and help buttons start visible only when
        // SourceUtilities.SHOW_HIDE_ACTION is set; showHideAction can change this later.
        btnHide.setVisible(SourceUtilities.SHOW_HIDE_ACTION);
        btnViewed.setVisible(SourceUtilities.SHOW_HIDE_ACTION);
        btnIssueHelp.setVisible(SourceUtilities.SHOW_HIDE_ACTION);
        layeredPane = rootPane != null ? rootPane.getLayeredPane() : null;
        csp = new ChangeSupport(this);
        codeSnippets = new ArrayList<CodeSnippetPanel>();
        if (element instanceof Issue) {
            callStackAvailable = ((Issue) element).isCallStackAvailable();
        } else {
            callStackAvailable = false;
        }
        // Coverage results get snippet panels without line annotation; every other tool's results
        // are annotated.
        final boolean annotateLine = mgr.getTool(element) != ResultsManager.OriginalTool.COVERAGE;
        for (CodeSnippet snippet : element.getCodeSnippets()) {
            CodeSnippetPanel codeSnippet = new CodeSnippetPanel(goToL, element, snippet, annotateLine);
            // Each snippet panel's CODE_SNIPPET_PROPERTY changes reach propertyChange, which turns
            // them into change events for this panel's listeners.
            codeSnippet.addPropertyChangeListener("CODE_SNIPPET_PROPERTY", this);
            codeSnippets.add(codeSnippet);
        }
        // No change event here, because no listener can have been added to csp yet.
        updateImpl(false);
        // Descriptions are prepared in the background; when prepareDescriptions reports new data
        // the worker refreshes the title through updateViewedButton.
        new UpdateDescriptionWorker(element).execute();

        // force set
        this.showCode = !showCode;
        showCodeImpl(showCode, false);

        // shows the popup menu from the keyboard
        final Action popupAction = new AbstractAction() {

            public @Override void actionPerformed(ActionEvent e) {
                popupMenu.show(AnalyticsResultElementDescriptionPanel.this, 20, 10);
            }
        };
        // map for UI TAB key strokes
        setActionMap(new ActionMap());
        // A fresh ActionMap is installed and the next/previous focus actions are registered under
        // their names, so TAB and shift-TAB move focus through the global KeyboardFocusManager.
        getActionMap().put(nextFocusAction.getValue(Action.NAME), nextFocusAction);
        getActionMap().put(prevFocusAction.getValue(Action.NAME), prevFocusAction);
        // The popup action is registered under the key that the platform popup action uses, so the
        // keyboard can open the menu at offset 20,10 inside the panel.
        getActionMap().put("org.openide.actions.PopupAction", popupAction);
        InputMap inputMap = getInputMap(WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke("pressed TAB"), nextFocusAction.getValue(Action.NAME));
        inputMap.put(KeyStroke.getKeyStroke("shift pressed TAB"), prevFocusAction.getValue(Action.NAME));
        // The same keys are bound for when a child has focus, so TAB works from inside the snippet
        // panels as well as on the panel itself.
        inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke("pressed TAB"), nextFocusAction.getValue(Action.NAME));
        inputMap.put(KeyStroke.getKeyStroke("shift pressed TAB"), prevFocusAction.getValue(Action.NAME));

        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // Because the panel is a focus cycle root, focus arriving on it is passed to the
                // first snippet panel; with no snippets the panel keeps focus itself.
                if (codeSnippets != null && !codeSnippets.isEmpty()) {
                    // cyclic transfer of focus, we must transfer focus inside the panel itself
                    codeSnippets.iterator().next().requestFocusInWindow();
                }
            }
        });
    }

    /**
     * Moves focus to the next component in the current focus cycle; used for the TAB bindings set
     * in the constructor.
     */
    private Action nextFocusAction = new AbstractAction("NextFocusAction") {

        public @Override void actionPerformed(ActionEvent e) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }
    };
    /**
     * Moves focus to the previous component; bound to shift-TAB.
     */
    private Action prevFocusAction = new AbstractAction("PrevFocusAction") {

        public @Override void actionPerformed(ActionEvent e) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        }
    };


    /**
     * A non-null color paints the leading stripe with that color; null makes the stripe
     * transparent so the panel background shows through. The view mode is passed on, and it only
     * causes work when it differs from the stored one.
     */
    public void setSelected(final Color selectedColor, final AnalyticsViewStatusMode viewStatusMode) {
        leftPanel.setOpaque(selectedColor != null);
        if (selectedColor != null) {
            leftPanel.setBackground(selectedColor);
        }
        leftPanel.invalidate();
        updateViewStatusMode(viewStatusMode);
    }

    public void showHideAction(final boolean show) {
        // In SHOW_ALL_ISSUES mode hidden elements keep their hide button visible even when actions
        // are hidden, so the hidden marker stays on screen; in other modes the button follows show
        // exactly.
        if (viewStatusMode == AnalyticsViewStatusMode.SHOW_ALL_ISSUES) {
            if (show) {
                btnHide.setVisible(true);
            } else {
                btnHide.setVisible(hidden); // keep shown if hidden
            }
        } else {
            btnHide.setVisible(show);
        }
        btnViewed.setVisible(show);
        btnIssueHelp.setVisible(show);
    }

    /**
     * Lazily resolves the layered pane once the panel has been added to a window with a root pane;
     * returns null while the panel has no root pane.
     */
    private JLayeredPane getLayeredPane() {
        if (layeredPane == null) {
            JRootPane rootPane = getRootPane();
            if (rootPane != null) {
                layeredPane = rootPane.getLayeredPane();
            }
        }
        return layeredPane;
    }

    /**
     * Builds the popup menu, header, code container and leading stripe. The header goes NORTH, the
     * code and details container CENTER and the stripe LINE_START of this BorderLayout panel.
     */
    private void initComponents() {

        popupMenu = new JPopupMenu();
        popupCopy = new JMenuItem();
        popupAfterCopySeparator = new JPopupMenu.Separator();
        popupViewed = new JCheckBoxMenuItem();
        popupHidden = new JCheckBoxMenuItem();
        popupDetails = new JCheckBoxMenuItem();
        popupSeparator = new JPopupMenu.Separator();
        popupHelp = new JMenuItem();

        // The header paints a gradient based on the tool that produced the element, so mgr and
        // element must be set before this call.
        headerPanel = new HorizontalGradientPanel(element, mgr);

        btnPopupInfo = new JButton();

        lblIssueTitle = new JLabel();
        btnIssueHelp = new JButton();
        btnViewed = new JToggleButton();
        btnHide = new JToggleButton();

        codeAndDetailsContainer = new JPanel();
        codePanel = new JPanel();
        leftPanel = new JPanel();

        Mnemonics.setLocalizedText(popupCopy, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.popupCopy.text"));
        popupCopy.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupCopyActionPerformed(evt);
            }
        });
        popupMenu.add(popupCopy);
        popupMenu.add(popupAfterCopySeparator);

        Mnemonics.setLocalizedText(popupViewed, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.popupViewed.text"));
        popupViewed.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupViewedActionPerformed(evt);
            }
        });
        popupMenu.add(popupViewed);

        Mnemonics.setLocalizedText(popupHidden, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.popupHidden.text"));
        popupHidden.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupHiddenActionPerformed(evt);
            }
        });
        popupMenu.add(popupHidden);

        Mnemonics.setLocalizedText(popupDetails, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.popupDetails.text"));
        popupDetails.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupDetailsActionPerformed(evt);
            }
        });
        popupMenu.add(popupDetails);
        popupMenu.add(popupSeparator);

        Mnemonics.setLocalizedText(popupHelp, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.popupHelp.text"));
        popupHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupHelpActionPerformed(evt);
            }
        });
        popupMenu.add(popupHelp);

        setBackground(AnalyticsUIUtils.getDefaultBackground());
        // Children that set inheritsPopupMenu, such as the header, code container and snippet
        // panels, share this menu.
        setComponentPopupMenu(popupMenu);
        // Makes TAB traversal cycle inside this panel; the focus listener in the constructor
        // relies on this.
        setFocusCycleRoot(true);
        setLayout(new java.awt.BorderLayout());

        headerPanel.setInheritsPopupMenu(true);
        headerPanel.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mousePressed(java.awt.event.MouseEvent evt) {
                headerPanelMousePressed(evt);
            }
        });

        // This icon is replaced by the element's own description icon when updateSuppressButton
        // finds one.
        btnPopupInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/info_icon.png"))); // NOI18N
        Mnemonics.setLocalizedText(btnPopupInfo, NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnPopupInfo.text")); // NOI18N
        btnPopupInfo.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "btnPopupInfo.toolTipText"));
        btnPopupInfo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnPopupInfo.setBorderPainted(false);
        btnPopupInfo.setContentAreaFilled(false);
        btnPopupInfo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnPopupInfo.setFocusPainted(false);
        btnPopupInfo.setFocusable(false);
        btnPopupInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnPopupInfo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPopupInfoActionPerformed(evt);
            }
        });

        lblIssueTitle.setFont(lblIssueTitle.getFont().deriveFont(lblIssueTitle.getFont().getSize()+2f));
        lblIssueTitle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblIssueTitle.setLabelFor(btnPopupInfo);
        // The initial title text is replaced by updateViewedButton, which the constructor reaches
        // through updateImpl before the panel is returned.
        lblIssueTitle.setText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.lblIssueTitle.text", new Object[] {Integer.valueOf(15), "Short", "Long Description"})); // NOI18N
        lblIssueTitle.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.lblIssueTitle.toolTipText")); // NOI18N
        lblIssueTitle.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblIssueTitle.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        lblIssueTitle.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblIssueTitleMousePressed(evt);
            }
        });

        btnIssueHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/help.gif"))); // NOI18N
        btnIssueHelp.setText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnIssueHelp.text")); // NOI18N
        btnIssueHelp.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnIssueHelp.toolTipText")); // NOI18N
        btnIssueHelp.setBorderPainted(false);
        btnIssueHelp.setContentAreaFilled(false);
        btnIssueHelp.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnIssueHelp.setFocusable(false);
        btnIssueHelp.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnIssueHelp.setIconTextGap(2);
        btnIssueHelp.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnIssueHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIssueHelpActionPerformed(evt);
            }
        });

        btnViewed.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/unread.png"))); // NOI18N
        btnViewed.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnViewed.toolTipText", new Object[0])); // NOI18N
        btnViewed.setBorderPainted(false);
        btnViewed.setContentAreaFilled(false);
        btnViewed.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnViewed.setFocusable(false);
        btnViewed.setMargin(new java.awt.Insets(0, 14, 0, 14));
        btnViewed.setMaximumSize(new java.awt.Dimension(16, 16));
        btnViewed.setMinimumSize(new java.awt.Dimension(16, 16));
        btnViewed.setPreferredSize(new java.awt.Dimension(16, 16));
        btnViewed.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/unread-hover.png"))); // NOI18N
        btnViewed.setRolloverSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/read-hover.png"))); // NOI18N
        btnViewed.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/read.png"))); // NOI18N
        btnViewed.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnViewedActionPerformed(evt);
            }
        });

        btnHide.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/cross.png"))); // NOI18N
        btnHide.setText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnHide.text", new Object[0])); // NOI18N
        btnHide.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnHide.toolTipTextUnhide", new Object[0])); // NOI18N
        btnHide.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnHide.setBorderPainted(false);
        btnHide.setContentAreaFilled(false);
        btnHide.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnHide.setFocusable(false);
        btnHide.setMargin(new java.awt.Insets(0, 14, 0, 14));
        btnHide.setMaximumSize(new java.awt.Dimension(16, 16));
        btnHide.setMinimumSize(new java.awt.Dimension(16, 16));
        btnHide.setPreferredSize(new java.awt.Dimension(16, 16));
        btnHide.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/cross-hover.png"))); // NOI18N
        btnHide.setRolloverSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/plus-hover.png"))); // NOI18N
        btnHide.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/plus.png"))); // NOI18N
        btnHide.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHideActionPerformed(evt);
            }
        });

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
                headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, headerPanelLayout.createSequentialGroup()
                .addComponent(btnPopupInfo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lblIssueTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 119, Short.MAX_VALUE)
                .addComponent(btnIssueHelp, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnViewed, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHide, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        headerPanelLayout.setVerticalGroup(
                headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(headerPanelLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(lblIssueTitle, GroupLayout.DEFAULT_SIZE, 19, Short.MAX_VALUE))
                .addComponent(btnPopupInfo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnViewed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnIssueHelp, 0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.CENTER, headerPanelLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(btnHide, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
        // Hide and viewed buttons are kept at the same height whatever their icons.
        headerPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[]{btnHide, btnViewed});

        add(headerPanel, java.awt.BorderLayout.NORTH);

        // The container holds the code panel in CENTER and, once created, the in-place details
        // panel in SOUTH.
        codeAndDetailsContainer.setFocusCycleRoot(true);
        codeAndDetailsContainer.setInheritsPopupMenu(true);
        codeAndDetailsContainer.setLayout(new java.awt.BorderLayout());

        codePanel.setBackground(AnalyticsUIUtils.getDefaultBackground());
        codePanel.setInheritsPopupMenu(true);
        // One column with any number of rows, so each snippet panel or the call stack component
        // takes a full-width row.
        codePanel.setLayout(new java.awt.GridLayout(0, 1));
        codeAndDetailsContainer.add(codePanel, java.awt.BorderLayout.CENTER);

        add(codeAndDetailsContainer, java.awt.BorderLayout.CENTER);

        leftPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());
        // The stripe stays between 16 and 20 pixels wide; it is shown only while code is shown and
        // coloured by setSelected.
        leftPanel.setMaximumSize(new java.awt.Dimension(20, 32767));
        leftPanel.setMinimumSize(new java.awt.Dimension(16, 0));
        leftPanel.setPreferredSize(new java.awt.Dimension(23, 81));

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 23, Short.MAX_VALUE));
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 85, Short.MAX_VALUE));

        add(leftPanel, java.awt.BorderLayout.LINE_START);

    }

    /**
     * The first call creates the details panel and adds it below the code; later calls flip its
     * visibility. The issue details panel receives a listener that calls this method again, so
     * closing from inside the details toggles the same state. For a root cause the details panel
     * is built with an empty list. Any call marks the element viewed once and ends with one change
     * event.
     */
    private void btnPopupInfoActionPerformed(java.awt.event.ActionEvent evt) {
        if (inPlaceDetails == null) {
            if (element instanceof Issue) {
                inPlaceDetails = new AnalyticsIssueDetailsPanel((Issue) element, !callStackAvailable, true, new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                           btnPopupInfoActionPerformed(e);
                        }
                });
            } else {
                 inPlaceDetails = new AnalyticsRootCauseDetailsPanel((RootCause) element, Collections.emptyList());
            }
            codeAndDetailsContainer.add(inPlaceDetails, BorderLayout.SOUTH);
        } else {
            // A newly added panel is visible, so the first call shows details and the second hides
            // them.
            inPlaceDetails.setVisible(!inPlaceDetails.isVisible());
        }
        // The tooltip is chosen after the toggle, so it always describes what the next click will
        // do.
        btnPopupInfo.setToolTipText(inPlaceDetails.isVisible()
                ? NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "btnPopupInfo.hideToolTipText")
                : NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "btnPopupInfo.toolTipText"));
        // With a call stack, code and details alternate: the first click shows details and hides
        // the code panel, the second hides details and shows the code panel again, as long as both
        // flips happen together.
        if (callStackPanel != null) {
            codePanel.setVisible(!codePanel.isVisible());
        }
        // Only an unviewed element is changed; updateViewedButton is called without an event
        // because csp.fireChange below notifies listeners once.
        if (!mgr.isViewed(element)) { // mark as viewed when details are toggled
            mgr.markAsViewed(element, true);
            updateViewedButton(false);
        }
        updateDetailsButton(false);
        revalidate();
        csp.fireChange();
    }

    /**
     * Toggles the manager's viewed flag for the element and refreshes the viewed controls with a
     * change event; the popup item reuses this with a null event.
     */
    private void btnViewedActionPerformed(java.awt.event.ActionEvent evt) {
        mgr.markAsViewed(element, !mgr.isViewed(element));
        updateViewedButton(true);
    }

    private void btnHideActionPerformed(java.awt.event.ActionEvent evt) {
        // The current hidden state is read from the manager, not from the toggle button, so button
        // and popup item give the same result.
        boolean currentlyHidden = mgr.isHidden(element);
        // Hiding also marks the element viewed; unhiding leaves the viewed flag unchanged.
        if (!currentlyHidden) { // mark as viewed when hiding
            mgr.markAsViewed(element, true);
            updateViewedButton(false);
        }
        mgr.markAsHidden(element, !currentlyHidden);
        updateSuppressButton(true);
    }

    /**
     * Popup triggers and right-button presses are ignored here so the component popup menu handles
     * them. Ctrl-click toggles
     * viewed; any other press toggles the details. The header delegates here, so a press anywhere
     * on it acts the same.
     */
    private void lblIssueTitleMousePressed(java.awt.event.MouseEvent evt) {
        // For example, a Ctrl+left click on the title flips viewed, while a plain left click opens
        // or closes the details.
        if (!evt.isPopupTrigger() && !SwingUtilities.isRightMouseButton(evt)) {
            if (evt.isControlDown()) {
                mgr.markAsViewed(element, !mgr.isViewed(element));
                updateViewedButton(true);
            } else {
                btnPopupInfoActionPerformed(null);
            }
        }
    }

    private void popupViewedActionPerformed(java.awt.event.ActionEvent evt) {
        btnViewedActionPerformed(null);
    }

    private void popupHiddenActionPerformed(java.awt.event.ActionEvent evt) {
        btnHideActionPerformed(null);
    }

    private void popupCopyActionPerformed(java.awt.event.ActionEvent evt) {
        final StringBuilder out = new StringBuilder();
        final Collection<CodeSnippet> snippets = element.getCodeSnippets();
        final String title = NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class,
                "AnalyticsResultElementDescriptionPanel.popupIssueTitle.text",
                new Object[] {element.getTitle().getText(), element.getDescription().getText()});
        out.append(title);
        if (snippets.isEmpty()) {
            // The call stack text is only available once showCodeImpl has created callStackPanel,
            // and only while code is shown.
            if (element instanceof Issue && showCode && callStackAvailable && callStackPanel != null) {
                // The stack text is read from a client property on the call stack component,
                // stored under the same name this panel listens to for stack changes.
                final String callStack = (String) callStackPanel.getClientProperty(STACK_PROPERTY_NAME);
                if (callStack != null) {
                    out.append(callStack);
                }
            }
        } else {
            for (CodeSnippet snip : snippets) {
                out.append(snip.getFilePath()).append(':').append(snip.getLine()).append('\n');
                // Code that is not yet annotated is skipped, so only the path:line line is copied
                // for it.
                if (showCode && snip.isAnnotatedCodeReady()) {
                    try {
                        out.append(snip.getCode().getText());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
        // The prepared text is logged at INFO before it is placed on the clipboard.
        SourceUtilities.getLogger().log(Level.INFO, "prepared:\n{0}", out);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(out.toString());
        // The StringSelection is both the contents and its own clipboard owner.
        clipboard.setContents(data, data);
    }

    private void popupDetailsActionPerformed(java.awt.event.ActionEvent evt) {
        btnPopupInfoActionPerformed(null);
    }

    /**
     * The help topic id is the element's category text; nothing happens when no Help service is
     * registered in the default lookup.
     */
    private void popupHelpActionPerformed(java.awt.event.ActionEvent evt) {
        final Help help = Lookup.getDefault().lookup(Help.class);
        if (help != null) {
            help.showHelp(new HelpCtx(element.getCategory().getText()));
        }
    }

    /**
     * Presses on the header are handled as presses on the title.
     */
    private void headerPanelMousePressed(java.awt.event.MouseEvent evt) {
        lblIssueTitleMousePressed(evt);
    }

    /**
     * Same help lookup as the popup help item, keyed by the element's category text.
     */
    private void btnIssueHelpActionPerformed(java.awt.event.ActionEvent evt) {
        final Help help = Lookup.getDefault().lookup(Help.class);
        if (help != null) {
            help.showHelp(new HelpCtx(element.getCategory().getText()));
        }
    }

    /**
     * Re-reads hidden, viewed and details state from the manager and notifies listeners.
     */
    void update() {
        updateImpl(true);
    }

    /**
     * Refresh order is hide controls, viewed controls, details check item; only the final event
     * depends on fireChange, since each helper is called with false.
     */
    private void updateImpl(boolean fireChange) {
        updateSuppressButton(false);
        updateViewedButton(false);
        updateDetailsButton(false);
        if (fireChange) {
            csp.fireChange();
        }
    }

    /**
     * Sets the status text at once, then resolves the file object and opens it on a
     * RequestProcessor thread. When no file object is found the status bar shows the snippet path
     * instead; otherwise the file opens at the snippet's line.
     */
    static void openFile(final CodeSnippet codeSnippet) {
        StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "OpeningFile")); // NOI18N
        RequestProcessor.getDefault().post(new Runnable() {

            public void run() {
                FileObject fo = codeSnippet.getFileObject();
                if (fo == null) {
                    StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "CannotOpen", codeSnippet.getFilePath())); // NOI18N
                } else {
                    SourceUtilities.show(fo, null, codeSnippet.getLine());
                }
            }
        });
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        // The null check covers calls made before initComponents has created the child panels;
        // headerPanel is created before codePanel, so a non-null codePanel means the header exists
        // too.
        if (codePanel != null) {
            headerPanel.setOpaque(isOpaque);
            codePanel.setOpaque(isOpaque);
        }
        super.setOpaque(isOpaque);
    }

    void dispose() {
        // Removes popup support from the layered pane held in the field, as set at construction or
        // by getLayeredPane.
        PopupManager.uninstallPopup(layeredPane);
    }

    /**
     * Public entry for showing or hiding code; unlike the constructor's call it notifies listeners
     * when the state changes.
     */
    void showCode(boolean showCode) {
        showCodeImpl(showCode, true);
    }

    private void showCodeImpl(boolean showCode, boolean fireChange) {
        // Repeated calls with the same value do nothing, so the code panel is only rebuilt on a
        // real change.
        if(this.showCode == showCode) {
            return;
        }

        // The code panel is emptied and refilled on each change; the stripe is visible exactly
        // when code is shown.
        codePanel.removeAll();
        leftPanel.setVisible(showCode);
        this.showCode = showCode;
        // An issue without snippets shows its call stack instead; when code is hidden or no stack
        // exists the code panel stays empty. Root causes and issues with snippets take the else
        // branch.
        if (codeSnippets.isEmpty() && element instanceof Issue) {
            if (showCode && callStackAvailable) {
                // The call stack component is fetched once and reused; its STACK_PROPERTY changes
                // are forwarded to change listeners through propertyChange.
                if (callStackPanel == null) {
                    callStackPanel = ((Issue) element).getCallStackComponent();
                    callStackPanel.setInheritsPopupMenu(true);
                    callStackPanel.setPreferredSize(new Dimension(106, 65));
                    callStackPanel.addPropertyChangeListener(STACK_PROPERTY_NAME, this);
                }
                codePanel.add(callStackPanel);
            }
        } else {
            // Snippet panels are re-added in their original order and told both the show flag and
            // the current viewed state, even when code is being hidden.
            final boolean viewed = mgr.isViewed(element);
            for(CodeSnippetPanel codeSnippetPanel : codeSnippets) {
                codeSnippetPanel.setInheritsPopupMenu(true);
                codePanel.add(codeSnippetPanel);
                codeSnippetPanel.showCode(showCode, viewed);
            }
        }
        revalidate();
        if(fireChange) {
            csp.fireChange();
        }
    }

    private void updateDetailsButton(boolean fireChange) {
        // The Details check item mirrors the in-place details visibility and is unchecked until
        // the details panel has been created.
        popupDetails.setSelected(inPlaceDetails == null ? false : inPlaceDetails.isVisible());
        if (fireChange) {
            csp.fireChange();
        }
    }

    /**
     * Caches the icon with the hidden overlay per source image, so repeated refreshes of a hidden
     * element compose the merged image only once.
     */
    private final Map<Image, Icon> hiddenIcons = new HashMap<Image, Icon>();

    /**
     * Copies the manager's hidden flag into the field, tooltip, toggle and popup check item, then
     * updates the info button icon to match.
     */
    private void updateSuppressButton(boolean fireChange) {
        if (mgr.isHidden(element)) {
            hidden = true;
            btnHide.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnHide.toolTipTextUnhide", new Object[0]));
            btnHide.setSelected(true);
            popupHidden.setSelected(true);
        } else {
            hidden = false;
            btnHide.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnHide.toolTipText", new Object[0]));
            btnHide.setSelected(false);
            popupHidden.setSelected(false);
        }
        // Without a description icon the info button keeps its current icon, the default info icon
        // if none was set before.
        final Image icon = element.getDescription().getIcon();
        if (icon != null) {
            final Icon displayIcon;
            if (hidden) {
                Icon iconHidden = hiddenIcons.get(icon);
                if (iconHidden == null) {
                    // The hidden variant places the small cross image at offset 4,4 over the
                    // element's icon.
                    iconHidden = ImageUtilities.image2Icon(ImageUtilities.mergeImages(icon,
                            ImageUtilities.loadImage("com/sun/tools/analytics/ui/results/view/resources/cross-hover-small.png"), 4, 4));
                    hiddenIcons.put(icon, iconHidden);
                }
                displayIcon = iconHidden;
            } else {
                displayIcon = ImageUtilities.image2Icon(icon);
            }
            btnPopupInfo.setIcon(displayIcon);
        }
        if(fireChange) {
            csp.fireChange();
        }
    }

    /**
     * Viewed state picks between two title formats with the same title and description arguments,
     * sets both toggles, and passes the state to every snippet panel.
     */
    private void updateViewedButton(boolean fireChange) {
        final boolean viewed = mgr.isViewed(element);
        if (viewed) {
            btnViewed.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnViewed.toolTipTextUnvisited"));
            lblIssueTitle.setText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class,
                    "AnalyticsResultElementDescriptionPanel.lblIssueTitle.text",
                    new Object[] {element.getTitle().getText(), element.getDescription().getText()}));
        } else {
            btnViewed.setToolTipText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class, "AnalyticsResultElementDescriptionPanel.btnViewed.toolTipText"));
            lblIssueTitle.setText(NbBundle.getMessage(AnalyticsResultElementDescriptionPanel.class,
                    "AnalyticsResultElementDescriptionPanel.lblIssueTitle.unviewedText",
                    new Object[] {element.getTitle().getText(), element.getDescription().getText()}));
        }
        btnViewed.setSelected(viewed);
        popupViewed.setSelected(viewed);
        for (CodeSnippetPanel codeSnippetPanel : codeSnippets) {
            codeSnippetPanel.updateViewedStatus(viewed);
        }
        // keep the header at least as tall as the title label
        if (headerPanel.getPreferredSize().height < lblIssueTitle.getPreferredSize().height) {
            headerPanel.setPreferredSize(new Dimension(headerPanel.getPreferredSize().width, lblIssueTitle.getPreferredSize().height));
        }
        if(fireChange) {
            csp.fireChange();
        }
    }

    /**
     * Returns the currently displayed element, which setElement may have replaced.
     */
    ResultElement getElement() {
        return element;
    }

    /**
     * Listeners are told about viewed, hidden, details, code visibility and child property
     * changes; the event carries no detail of which one changed.
     */
    void addShowDetailsListener(ChangeListener changeListener) {
        csp.addChangeListener(changeListener);
    }

    void updateViewStatusMode(final AnalyticsViewStatusMode analyticsViewStatusMode) {
        // Only a real mode change does work: the hide button is first shown or hidden from the
        // hidden flag of the last refresh, then updateSuppressButton re-reads the state and fires
        // a change.
        if (viewStatusMode != analyticsViewStatusMode) {
            viewStatusMode = analyticsViewStatusMode;
            btnHide.setVisible(hidden);
            updateSuppressButton(true);
        }
    }

    /**
     * Forwards property changes of the code snippet panels and the call stack panel
     * to the change listeners.
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Any change from a snippet panel or the call stack component is passed on as a plain
        // change event.
        csp.fireChange();
    }

    void setElement(final ResultElement elem) {
        // The elements are compared by identity; replacing the element refreshes the hide, viewed
        // and details controls and notifies listeners, while the same instance does nothing.
        if (element != elem) {
            element = elem;
            updateImpl(true);
        }
    }

    /**
     * Runs prepareDescriptions off the event thread and refreshes the title on the event thread
     * when it reports new data.
     */
    private final class UpdateDescriptionWorker extends SwingWorker<ResultElement, ResultElement> {

        /**
         * The element captured when the worker was created, used in place of the panel's own
         * field.
         */
        private final ResultElement element;

        public UpdateDescriptionWorker(ResultElement element) {
            this.element = element;
        }

        @Override
        protected ResultElement doInBackground() throws Exception {
            // Only a true result publishes the element, so process runs only when descriptions
            // changed.
            if (element.prepareDescriptions()) {
                publish(element);
            }
            return element;
        }

        @Override
        protected void process(List<ResultElement> chunks) {
            // The published chunks are ignored; rebuilding the viewed controls re-reads title and
            // description text from the element and fires a change.
            updateViewedButton(true);
        }

        @Override
        protected void done() {
            // Revalidates once the background step has finished, whether or not anything was
            // published.
            revalidate();
        }
    }

    private AnalyticsResultElementDescriptionPanel(boolean withCode) {
        // Builds a sample panel from a dummy element and manager and no root pane;
        // getPreferredHeigh uses it to measure heights.
        this(withCode, null, ResultsManagerControllerAccessor.createDummyResultElement(withCode), ResultsManagerControllerAccessor.createDummyManager());
    }

    /**
     * Cached heights: index 0 with a snippet, index 1 without; 0 means not yet measured.
     */
    private static final int[] prefHeigh = new int[] {0, 0};

    /**
     * Measures both sample panels once and returns the cached height for the requested variant,
     * for example getPreferredHeigh(false) returns prefHeigh[1].
     */
    public static int getPreferredHeigh(final boolean showSnippet) {
        // Only the first slot is checked, since both are filled in the same run.
        if (prefHeigh[0] == 0) {
            final Runnable worker = new Runnable() {
                public void run() {
                    final AnalyticsResultElementDescriptionPanel withSnippet = new AnalyticsResultElementDescriptionPanel(true);
                    final AnalyticsResultElementDescriptionPanel woSnippet = new AnalyticsResultElementDescriptionPanel(false);
                    final GridBagConstraints constraints = new GridBagConstraints();
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    constraints.gridx = 0;
                    constraints.weightx = 1;
                    constraints.anchor = GridBagConstraints.WEST;
                    // Clears every explicit preferred size in the sample trees, such as the 16 by
                    // 16 toggle buttons, so the measured height follows the content and the
                    // layout.
                    cleanPrefSize(withSnippet);
                    cleanPrefSize(woSnippet);
                    constraints.gridy = 0;
                    final GridBagLayout gridBagLayout = new GridBagLayout();
                    final JPanel panel = new JPanel(gridBagLayout);
                    // The samples are stacked in a 300 by 1000 GridBagLayout host that fills them
                    // horizontally.
                    panel.setPreferredSize(new Dimension(300, 1000));
                    panel.add(withSnippet, constraints);
                    constraints.gridy = 1;
                    panel.add(woSnippet, constraints);
                    final JPanel filler = new JPanel(new BorderLayout());
                    constraints.gridy = 2;
                    constraints.fill = GridBagConstraints.BOTH;
                    // The filler takes all extra vertical space with weighty 1, so the two samples
                    // keep their own heights.
                    constraints.weighty = 1;
                    panel.add(filler, constraints);
                    panel.revalidate();
                    // The values read are the preferred heights of the two samples.
                    prefHeigh[0] = withSnippet.getPreferredSize().height;
                    prefHeigh[1] = woSnippet.getPreferredSize().height;
                }

                private void cleanPrefSize(final Container c) {
                    for (Component child : c.getComponents()) {
                        child.setPreferredSize(null);
                        if (child instanceof Container) {
                            cleanPrefSize((Container) child);
                        }
                    }
                }

            };
            // The samples are Swing components and are built on the event thread: directly when
            // already on it, otherwise through invokeAndWait.
            if (SwingUtilities.isEventDispatchThread()) {
                worker.run();
            } else {
                try {
                    SwingUtilities.invokeAndWait(worker);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // true selects the with-snippet height, false the one without.
        return prefHeigh[showSnippet ? 0 : 1];
    }

    /**
     * Fixed header colors for the three known tools, chosen by getToolColor.
     */
    private static final Color staticClr = Color.decode("#dcd3c0"); // NOI18N
    private static final Color dymamicClr = Color.decode("#d1e6d6"); // NOI18N
    private static final Color coverageClr = Color.decode("#fee2c1"); // NOI18N

    /**
     * Color of the tool that produced the element, or null.
     */
    static Color getToolColor(ResultElement element, ResultsManager mgr) {
        final Color toolColor;
        // Each known tool maps to one of the three constants; any other value gives null, and the
        // header then paints no gradient.
        switch (mgr.getTool(element)) {
            case STATIC:
               toolColor = staticClr;
               break;
            case DYNAMIC:
               toolColor = dymamicClr;
               break;
            case COVERAGE:
               toolColor = coverageClr;
               break;
            default:
                toolColor = null;
        }
        return toolColor;
    }

    /**
     * Header background with a horizontal gradient from the tool color.
     */
    private static final class HorizontalGradientPanel extends JPanel {

        /**
         * Width the cached gradient was built for; 0 until the first paint.
         */
        private int prevWidth = 0;
        private Paint bgGradient = null;
        private final Color grdColor;

        public HorizontalGradientPanel(ResultElement element, ResultsManager mgr) {
            grdColor = getToolColor(element, mgr);
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Without a tool color the method returns before drawing anything.
            if (grdColor == null) {
                return;
            }
            // The gradient is rebuilt only when the width has changed, so repaints at the same
            // width reuse it.
            if (getWidth() != prevWidth) {
                prevWidth = getWidth();
                // Runs from the tool color at x 0 to the default background at the right edge, for
                // example from x 0 to x 300 for a 300 pixel wide header.
                bgGradient = new GradientPaint(0f, 0f, grdColor, prevWidth, 0f, AnalyticsUIUtils.getDefaultBackground());
            }
            ((Graphics2D) g).setPaint(bgGradient);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Used both as the property name listened to on the call stack component and as the client
     * property key holding the stack text for copying.
     */
    private static final String STACK_PROPERTY_NAME = "STACK_PROPERTY";

    /**
     * Created on the first details toggle and added to the SOUTH of the code and details
     * container; null until then.
     */
    private JPanel inPlaceDetails = null;
    private JToggleButton btnHide;
    private JButton btnIssueHelp;
    private JButton btnPopupInfo;
    private JToggleButton btnViewed;
    private JPanel codeAndDetailsContainer;
    private JPanel codePanel;
    private JPanel headerPanel;
    private JLabel lblIssueTitle;
    private JPanel leftPanel;
    private JPopupMenu.Separator popupAfterCopySeparator;
    private JMenuItem popupCopy;
    private JCheckBoxMenuItem popupDetails;
    private JMenuItem popupHelp;
    private JCheckBoxMenuItem popupHidden;
    private JPopupMenu popupMenu;
    private JPopupMenu.Separator popupSeparator;
    private JCheckBoxMenuItem popupViewed;

}
