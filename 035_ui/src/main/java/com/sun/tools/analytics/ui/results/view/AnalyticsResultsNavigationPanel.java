/*
 * Shows the bar of the analytics results window, with paging controls on the left and filter
 * toggle buttons on the right, and keeps both in step with the owning AnalyticsResultsPanel and
 * with the global context. Clicks on the paging buttons and toggles go straight to the owner,
 * which changes what it shows. The package-private updateNavigationButtons and updateViewButtons
 * pull the owner's current ShowResultParams and redraw labels, icons, colours and tooltips from
 * them. Filter modes also arrive as AnalyticsVisitedStatusMode, AnalyticsViewStatusMode and
 * AnalyticsHistoryStatusMode instances in the actions global context. resultChanged takes the
 * first instance of the changed type and sets toggle selection and tooltips on the event thread;
 * the constructor replays each result once so the toggles match the modes already present.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsHistoryStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsVisitedStatusMode;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;

/** Navigation controls for the analytics results window */
public final class AnalyticsResultsNavigationPanel extends javax.swing.JPanel implements LookupListener {
    /**
     * Paging icons are loaded once per class through ImageUtilities with localized lookup enabled
     * (the true argument), so every panel instance shares the same icon objects.
     */
    private static final ImageIcon NEXT_ICON =
            ImageUtilities.loadImageIcon( "com/sun/tools/analytics/ui/results/view/resources/next.gif", true ); //NOI18N
    private static final ImageIcon FIRST_ICON =
            ImageUtilities.loadImageIcon( "com/sun/tools/analytics/ui/results/view/resources/first.gif", true ); //NOI18N
    private static final ImageIcon PREVIOUS_ICON =
            ImageUtilities.loadImageIcon( "com/sun/tools/analytics/ui/results/view/resources/previous.gif", true ); //NOI18N
    
    /**
     * Greyed variants derived from the loaded icons; updateNavigationButtons swaps between these
     * and the normal icons to show whether a page move has a target, while the buttons themselves
     * keep their enabled state.
     */
    private static final Icon PREVIOUS_ICON_DISABLED =
            ImageUtilities.createDisabledIcon( PREVIOUS_ICON );
    private static final Icon NEXT_ICON_DISABLED =
            ImageUtilities.createDisabledIcon( NEXT_ICON );

    /**
     * The results panel this bar controls: every button handler forwards to it, and both update
     * methods read its current ShowResultParams.
     */
    private final AnalyticsResultsPanel owner;
    /**
     * Live lookup results for the three filter modes; this panel listens to all of them, and
     * resultChanged tells them apart by comparing the event source with these fields by identity.
     */
    private final Lookup.Result<AnalyticsVisitedStatusMode> visitedMode;
    private final Lookup.Result<AnalyticsViewStatusMode> hiddenMode;
    private final Lookup.Result<AnalyticsHistoryStatusMode> historyMode;
    
    /** Creates new form AnalyticsResultsNavigationPanel */
    public AnalyticsResultsNavigationPanel( AnalyticsResultsPanel owner ) {
        // initComponents creates every component field, so the icon, visibility and size calls
        // below must come after it.
        this.owner = owner;
        initComponents();  
        // Initialize state of the navigation buttons
        btnPreviousPage.setIcon( PREVIOUS_ICON_DISABLED );
        // Both arrows start with greyed icons until updateNavigationButtons knows the first and
        // last positions.
        btnNextPage.setIcon( NEXT_ICON_DISABLED );
        leftPagingPanel.setVisible(false); // Initially hidden
        leftInfoPanel.setVisible(true); // Initially displayed
        btnShowHidden.setVisible(true); // Initially displayed
        // The results must be assigned before the listeners are added and before the replay at the
        // end, because resultChanged compares event sources against these fields.
        visitedMode = AnalyticsContextManager.actionsGlobalContext().lookupResult( AnalyticsVisitedStatusMode.class );
        hiddenMode = AnalyticsContextManager.actionsGlobalContext().lookupResult( AnalyticsViewStatusMode.class );
        historyMode = AnalyticsContextManager.actionsGlobalContext().lookupResult( AnalyticsHistoryStatusMode.class );
        // With this panel registered, a later change of a mode instance in the context reselects
        // the toggles; without it they would only reflect the constructor's replay.
        visitedMode.addLookupListener(this);
        hiddenMode.addLookupListener(this);
        historyMode.addLookupListener(this);
        // updatePrefSize removes the icons of these five toggles and gives all of them the tallest
        // preferred height, so the filter toolbar shows text-only buttons of equal height, each
        // keeping its own width.
        updatePrefSize( new JToggleButton[] {
            btnShowCode,
            btnShowViewedUnvisited,
            btnShowHidden,
            btnShowNew,
            btnShowFixed,
        });
        // Each synthetic event carries the result itself as source, so resultChanged runs its
        // normal branch and selects the toggles to match modes the context already holds; if a
        // result is empty nothing changes and the selections from initComponents remain.
        resultChanged( new LookupEvent( visitedMode ) );
        resultChanged( new LookupEvent( hiddenMode ) );
        resultChanged( new LookupEvent( historyMode ) );
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        browsePanel = new javax.swing.JPanel();
        leftPagingPanel = new javax.swing.JPanel();
        btnPreviousPage = new javax.swing.JButton();
        btnNextPage = new javax.swing.JButton();
        lblCurrentPage = new javax.swing.JLabel();
        btnShowAllPages = new javax.swing.JButton();
        leftInfoPanel = new javax.swing.JPanel();
        lblInfoText = new javax.swing.JLabel();
        rightToolbar = new javax.swing.JToolBar();
        lblShow = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        btnShowCode = new javax.swing.JToggleButton();
        btnShowViewedUnvisited = new javax.swing.JToggleButton();
        btnShowHidden = new javax.swing.JToggleButton();
        btnShowNew = new javax.swing.JToggleButton();
        btnShowFixed = new javax.swing.JToggleButton();

        // The panel gets an etched border and a BorderLayout whose centre holds browsePanel, which
        // takes the left-side panels on WEST and the filter toolbar on EAST.
        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setLayout(new java.awt.BorderLayout());

        browsePanel.setOpaque(false);
        browsePanel.setLayout(new java.awt.BorderLayout());

        leftPagingPanel.setOpaque(false);

        // This icon is replaced right after initComponents by the shared static ones, and
        // updateNavigationButtons keeps swapping it afterwards.
        btnPreviousPage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/previous.gif"))); // NOI18N
        btnPreviousPage.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnPreviousPage.toolTipText", new Object[0])); // NOI18N
        // A 3-pixel empty border on each side with no painted border, fill or focus ring makes the
        // arrow look like a bare clickable image with a hand cursor.
        btnPreviousPage.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
        btnPreviousPage.setBorderPainted(false);
        btnPreviousPage.setContentAreaFilled(false);
        btnPreviousPage.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnPreviousPage.setFocusPainted(false);
        btnPreviousPage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviousPageActionPerformed(evt);
            }
        });

        btnNextPage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/next.gif"))); // NOI18N
        btnNextPage.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnNextPage.toolTipText", new Object[0])); // NOI18N
        btnNextPage.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
        btnNextPage.setBorderPainted(false);
        btnNextPage.setContentAreaFilled(false);
        btnNextPage.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnNextPage.setFocusPainted(false);
        btnNextPage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextPageActionPerformed(evt);
            }
        });

        // Placeholder text formatted with three zeros; updateNavigationButtons replaces it with
        // first, last and count, or with the no-text message.
        lblCurrentPage.setText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.lblCurrentPage.text", new Object[] {0, 0, 0})); // NOI18N

        // Blue gives the show-all button a link-like look; updateNavigationButtons resets its
        // colour to black, blue or gray each time it runs.
        btnShowAllPages.setForeground(java.awt.Color.blue);
        org.openide.awt.Mnemonics.setLocalizedText(btnShowAllPages, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowAllPages.text")); // NOI18N
        btnShowAllPages.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowAllPages.toolTipText", new Object[0])); // NOI18N
        btnShowAllPages.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
        btnShowAllPages.setBorderPainted(false);
        btnShowAllPages.setContentAreaFilled(false);
        btnShowAllPages.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowAllPages.setFocusPainted(false);
        btnShowAllPages.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowAllPagesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout leftPagingPanelLayout = new javax.swing.GroupLayout(leftPagingPanel);
        leftPagingPanel.setLayout(leftPagingPanelLayout);
        leftPagingPanelLayout.setHorizontalGroup(
            leftPagingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPagingPanelLayout.createSequentialGroup()
                .addComponent(btnPreviousPage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnNextPage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCurrentPage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnShowAllPages, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Linking sizes keeps previous and next the same width here and the same height below, so
        // both arrows occupy equal space whichever icon each carries.
        leftPagingPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btnNextPage, btnPreviousPage});

        leftPagingPanelLayout.setVerticalGroup(
            leftPagingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, leftPagingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCurrentPage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnShowAllPages, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(btnNextPage, javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(btnPreviousPage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        leftPagingPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnNextPage, btnPreviousPage});

        browsePanel.add(leftPagingPanel, java.awt.BorderLayout.WEST);

        // Unbounded width but a maximum height of 20 keeps the info text to a single-row strip.
        leftInfoPanel.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        leftInfoPanel.setOpaque(false);
        leftInfoPanel.setLayout(new java.awt.BorderLayout());

        // Initial count text formatted with 0; updateNavigationButtons rewrites it with the real
        // count on every call.
        org.openide.awt.Mnemonics.setLocalizedText(lblInfoText, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.lblInfoText.text", new Object[] {Integer.valueOf(0)})); // NOI18N
        leftInfoPanel.add(lblInfoText, java.awt.BorderLayout.CENTER);

        browsePanel.add(leftInfoPanel, java.awt.BorderLayout.WEST);

        // The toolbar is borderless, fixed in place and transparent, and a null preferred size
        // lets it compute its size from its children.
        rightToolbar.setBorder(null);
        rightToolbar.setFloatable(false);
        rightToolbar.setBorderPainted(false);
        rightToolbar.setOpaque(false);
        rightToolbar.setPreferredSize(null);

        lblShow.setLabelFor(rightToolbar);
        lblShow.setText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.lblShow.text")); // NOI18N
        rightToolbar.add(lblShow);

        jSeparator1.setSeparatorSize(new java.awt.Dimension(2, 10));
        rightToolbar.add(jSeparator1);

        btnShowCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/snippet.png"))); // NOI18N
        // Starts selected, and the initial tooltip uses the Hide key to agree with that;
        // updateViewButtons later sets both from the owner's state.
        btnShowCode.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(btnShowCode, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowCode.text")); // NOI18N
        btnShowCode.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowCode.toolTipTextHide", new Object[0])); // NOI18N
        btnShowCode.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowCode.setFocusPainted(false);
        // The toggles never take keyboard focus from a click; the action handlers additionally
        // hand focus back to the owner.
        btnShowCode.setFocusable(false);
        btnShowCode.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnShowCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowCodeActionPerformed(evt);
            }
        });
        rightToolbar.add(btnShowCode);

        btnShowViewedUnvisited.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/visited_ghost.png"))); // NOI18N
        // Starts selected; the constructor's replay of the visited-mode result overwrites this if
        // the context already holds a mode.
        btnShowViewedUnvisited.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(btnShowViewedUnvisited, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowViewedUnvisited.text")); // NOI18N
        btnShowViewedUnvisited.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowViewedUnvisited.toolTipText", new Object[0])); // NOI18N
        btnShowViewedUnvisited.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowViewedUnvisited.setFocusPainted(false);
        btnShowViewedUnvisited.setFocusable(false);
        btnShowViewedUnvisited.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnShowViewedUnvisited.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowViewedUnvisitedActionPerformed(evt);
            }
        });
        rightToolbar.add(btnShowViewedUnvisited);

        // Starts unselected; its selection and tooltip are later driven by the view-status mode in
        // resultChanged.
        btnShowHidden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/cross.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnShowHidden, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowHidden.text")); // NOI18N
        btnShowHidden.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowHidden.toolTipText", new Object[0])); // NOI18N
        btnShowHidden.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowHidden.setFocusPainted(false);
        btnShowHidden.setFocusable(false);
        btnShowHidden.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnShowHidden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowHiddenActionPerformed(evt);
            }
        });
        rightToolbar.add(btnShowHidden);

        // btnShowNew and btnShowFixed both map to AnalyticsHistoryStatusMode, and resultChanged
        // keeps at most one of them selected.
        btnShowNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/warningNew.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnShowNew, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowNew.text")); // NOI18N
        btnShowNew.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowNew.toolTipText", new Object[0])); // NOI18N
        btnShowNew.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowNew.setFocusPainted(false);
        btnShowNew.setFocusable(false);
        btnShowNew.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnShowNew.setMaximumSize(null);
        btnShowNew.setMinimumSize(null);
        btnShowNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShowNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowNewActionPerformed(evt);
            }
        });
        rightToolbar.add(btnShowNew);

        btnShowFixed.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/warningViewed.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnShowFixed, org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowNew1.text")); // NOI18N
        btnShowFixed.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowFixed.toolTipText", new Object[0])); // NOI18N
        btnShowFixed.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnShowFixed.setFocusPainted(false);
        btnShowFixed.setFocusable(false);
        btnShowFixed.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnShowFixed.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShowFixed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowFixedActionPerformed(evt);
            }
        });
        rightToolbar.add(btnShowFixed);

        // The toolbar sits on the east side so the filters stay right-aligned however wide the
        // window is.
        browsePanel.add(rightToolbar, java.awt.BorderLayout.EAST);

        add(browsePanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Paging handlers only delegate; a greyed icon does not block the click, so the owner must
     * decide whether a previous or next page exists.
     */
    private void btnPreviousPageActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnPreviousPageActionPerformed
        // Go to the previous page in the current results
        owner.moveToPreviousPage();
    }//GEN-LAST:event_btnPreviousPageActionPerformed

    private void btnNextPageActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnNextPageActionPerformed
        // Go to the next page in the current results
        owner.moveToNextPage();
    }//GEN-LAST:event_btnNextPageActionPerformed

    /**
     * Forwards to the owner, which switches to showing every result; updateNavigationButtons then
     * shows its all-pages state when it next runs.
     */
    private void btnShowAllPagesActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnShowAllPagesActionPerformed
        // Show the entire contents of the current result
        owner.showAllPages();
    }//GEN-LAST:event_btnShowAllPagesActionPerformed

    /**
     * Swing has already flipped the toggle when action listeners run, so isSelected is the new
     * state; focus then returns to the results so keyboard navigation continues there.
     */
    private void btnShowCodeActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnShowCodeActionPerformed
        owner.showCodeSnippets(btnShowCode.isSelected());
        owner.requestFocusInWindow();
    }//GEN-LAST:event_btnShowCodeActionPerformed

    /**
     * Selected maps to SHOW_REVIEWED_AND_UNVISITED_ISSUES and unselected to
     * SHOW_UNVISITED_ISSUES_ONLY; the tooltip changes only when resultChanged sees a new
     * visited-mode instance.
     */
    private void btnShowViewedUnvisitedActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnShowViewedUnvisitedActionPerformed
        owner.showVisitedOnly( btnShowViewedUnvisited.isSelected() ? 
            AnalyticsVisitedStatusMode.SHOW_REVIEWED_AND_UNVISITED_ISSUES : 
            AnalyticsVisitedStatusMode.SHOW_UNVISITED_ISSUES_ONLY );
        owner.requestFocusInWindow();
    }//GEN-LAST:event_btnShowViewedUnvisitedActionPerformed

    /**
     * Selected maps to SHOW_ALL_ISSUES and unselected to VISIBLE_ISSUES_ONLY; the tooltip is set
     * by resultChanged, not here.
     */
    private void btnShowHiddenActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnShowHiddenActionPerformed
        owner.showHiddenAlso( btnShowHidden.isSelected() ? 
            AnalyticsViewStatusMode.SHOW_ALL_ISSUES :
            AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY );
        owner.requestFocusInWindow();
    }//GEN-LAST:event_btnShowHiddenActionPerformed

    /**
     * Selecting sends SHOW_NEW_ISSUES and deselecting sends SHOW_ISSUES. The two history toggles
     * are not in a button group, so both can be selected for a moment until resultChanged applies
     * the history mode and clears the other.
     */
    private void btnShowNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowNewActionPerformed
        owner.showNew( btnShowNew.isSelected()
                ? AnalyticsHistoryStatusMode.SHOW_NEW_ISSUES
                : AnalyticsHistoryStatusMode.SHOW_ISSUES );
        owner.requestFocusInWindow();
}//GEN-LAST:event_btnShowNewActionPerformed

    /**
     * Same pattern as btnShowNew with SHOW_FIXED_ISSUES; deselecting also sends SHOW_ISSUES, so
     * unchecking either history toggle returns to the unfiltered history mode.
     */
    private void btnShowFixedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowFixedActionPerformed
        owner.showFixed( btnShowFixed.isSelected()
                ? AnalyticsHistoryStatusMode.SHOW_FIXED_ISSUES
                : AnalyticsHistoryStatusMode.SHOW_ISSUES );
        owner.requestFocusInWindow();
}//GEN-LAST:event_btnShowFixedActionPerformed

    /**
     * Updates the button that controls displaying the code snippets.
     */
    void updateViewButtons() {
        // Both the selection and the tooltip below come from isCodeSnippetShown on this one
        // snapshot of the owner's parameters.
        final AnalyticsResultsPanel.ShowResultParams shownResults =
                owner.getShownResultsParameters();

        // The selection is written only when it disagrees with the owner's state, so a state that
        // already matches is left alone.
        if ( shownResults.isCodeSnippetShown() != btnShowCode.isSelected() ) {
            btnShowCode.setSelected( shownResults.isCodeSnippetShown() );
        }
        String tooltip;
        // Picks the Hide tooltip key while snippets are shown and the Show key otherwise, matching
        // the Hide key set in initComponents for the initially selected button.
        if ( shownResults.isCodeSnippetShown() ) {
            tooltip = NbBundle.getMessage(
                    AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.btnShowCode.toolTipTextHide");
        } else {
            tooltip = NbBundle.getMessage(
                    AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.btnShowCode.toolTipTextShow");
        }
        btnShowCode.setToolTipText(tooltip);
    }

    /**
     * Updates the buttons that control navigation through the current results.
     */
    void updateNavigationButtons() {
        // One snapshot drives the whole update; per the label arithmetic below, first is a
        // zero-based start index and last the one-based end of the shown range.
        final AnalyticsResultsPanel.ShowResultParams shownResults =
                owner.getShownResultsParameters();

        int count = shownResults.getCount();
        // The count text is refreshed on every call, whichever branch follows.
        lblInfoText.setText( 
            NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.lblInfoText.text", count));
        // With zero results the previous button gets the first-page tooltip and show-all turns
        // black with its inactive text; show-all's enabled state is not touched in this branch.
        if( 0 == count ) {
            // No matches for the current results, don't show any counts or pages
            lblCurrentPage.setText(
                    org.openide.util.NbBundle.getMessage(
                    AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.lblCurrentPage.noText")); // NOI18N
            btnPreviousPage.setIcon( PREVIOUS_ICON_DISABLED );
            btnPreviousPage.setToolTipText(
                    NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.btnPreviousPage.toolTipTextFirst")); //NOI18N

            btnNextPage.setIcon( NEXT_ICON_DISABLED );

            btnShowAllPages.setForeground( Color.black );
            btnShowAllPages.setText( 
                org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class, "AnalyticsResultsNavigationPanel.btnShowAllPages.inactiveText"));
        } else {
            // Example: first 0, last 50 and count 120 pass 1, 50 and 120 to the bundle message, so
            // the user sees one-based positions.
            lblCurrentPage.setText(
                    org.openide.util.NbBundle.getMessage(
                    AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.lblCurrentPage.text", // NOI18N
                    new Object[] {
                        (shownResults.getFirst() + 1),
                        shownResults.getLast(),
                        shownResults.getCount()
                    }));

            // Paging mode: only the current slice is shown, so show-all, next and previous are
            // each judged against this slice.
            if ( shownResults.showOnlyVisible() ) { // Only the current page is shown, assess this page
                // Show-all is offered only strictly below SHOW_ALL_LIMIT; when count equals or
                // exceeds it the button is disabled, greyed, and its text includes the count.
                boolean enableAll = count < AnalyticsResultsPanel.ShowResultParams.SHOW_ALL_LIMIT;
                btnShowAllPages.setEnabled( enableAll );
                if ( enableAll ) {
                    btnShowAllPages.setForeground( Color.blue );
                    btnShowAllPages.setText(
                        org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                        "AnalyticsResultsNavigationPanel.btnShowAllPages.text"));
                } else {
                    btnShowAllPages.setForeground( Color.gray );
                    btnShowAllPages.setText( org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                        "AnalyticsResultsNavigationPanel.btnShowAllPages.tooManyText",
                        count ));
                }

                // Next greys out when the slice ends at the last result, e.g. last 120 of count
                // 120; a last of 50 keeps the normal icon.
                if ( shownResults.getLast() == shownResults.getCount() ) {
                    btnNextPage.setIcon( NEXT_ICON_DISABLED );
                } else {
                    btnNextPage.setIcon( NEXT_ICON );
                }

                // The regular tooltip is restored here because the zero-count and all-pages
                // branches leave the first-page variant on this button.
                btnPreviousPage.setToolTipText( NbBundle.getMessage(
                        AnalyticsResultsNavigationPanel.class,
                        "AnalyticsResultsNavigationPanel.btnPreviousPage.toolTipText")); // NOI18N
                // Previous greys out only when the slice starts at index 0, e.g. first 50 keeps
                // the normal icon.
                if ( shownResults.getFirst() == 0 ) {
                    btnPreviousPage.setIcon( PREVIOUS_ICON_DISABLED );
                } else {
                    btnPreviousPage.setIcon( PREVIOUS_ICON );
                }
            } else { // All pages are shown
                // With all results shown the previous button turns into a first-page button by
                // icon and tooltip, though a click still calls owner.moveToPreviousPage; next is
                // greyed since nothing follows.
                btnPreviousPage.setIcon( FIRST_ICON );
                btnPreviousPage.setToolTipText(
                        org.openide.util.NbBundle.getMessage(
                        AnalyticsResultsNavigationPanel.class,
                        "AnalyticsResultsNavigationPanel.btnPreviousPage.toolTipTextFirst")); //NOI18N

                btnNextPage.setIcon( NEXT_ICON_DISABLED );

                btnShowAllPages.setForeground( Color.black );
                btnShowAllPages.setText(
                    org.openide.util.NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                    "AnalyticsResultsNavigationPanel.btnShowAllPages.boldText"));
            }
        }
    }

    /**
     * Called by the lookup for any of the three results and by the constructor's replay; a source
     * matching none of the three fields is ignored.
     */
    @Override
    public void resultChanged(LookupEvent ev) {
        if( ev.getSource() == visitedMode ) {
            // Only the first instance is used; an empty result leaves the toggles as they are.
            Iterator<? extends AnalyticsVisitedStatusMode> iterator = visitedMode.allInstances().iterator();
            if( iterator.hasNext() ) {
                // The mode is read on the caller's thread and captured, so the queued task applies
                // the value seen at event time even if the lookup changes again before it runs.
                final AnalyticsVisitedStatusMode curMode = iterator.next();
                // Ensures that updates take place on the EDT, as required by Swing
                SwingUtilities.invokeLater( new Runnable() {
                    @Override
                    public void run() {
                        // Selection and tooltip change together: selected uses the plain tooltip
                        // key, unselected the All key.
                        switch( curMode ) {
                            case SHOW_REVIEWED_AND_UNVISITED_ISSUES:
                                btnShowViewedUnvisited.setSelected( true );
                                btnShowViewedUnvisited.setToolTipText(
                                    NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                                    "AnalyticsResultsNavigationPanel.btnShowViewedUnvisited.toolTipText"));
                                break;
                            case SHOW_UNVISITED_ISSUES_ONLY:
                                btnShowViewedUnvisited.setSelected( false );
                                btnShowViewedUnvisited.setToolTipText(
                                    NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                                    "AnalyticsResultsNavigationPanel.btnShowViewedUnvisited.toolTipTextAll"));
                                break;
                            default:
                                // The assertion fires only with assertions enabled; otherwise an
                                // unlisted mode leaves the button unchanged.
                                assert false : "unexpected mode " + curMode;
                        }
                    }
                });
            }
        } else if( ev.getSource() == hiddenMode ) {
            // Same pattern as the visited branch: first instance only, nothing on an empty result,
            // update queued on the event thread.
            Iterator<? extends AnalyticsViewStatusMode> iterator = hiddenMode.allInstances().iterator();
            if( iterator.hasNext() ) {
                final AnalyticsViewStatusMode curMode = iterator.next();
                // Ensures that updates take place on the EDT, as required by Swing
                SwingUtilities.invokeLater( new Runnable() {
                    @Override
                    public void run() {
                        // Selected for SHOW_ALL_ISSUES with the Unhidden tooltip, unselected for
                        // VISIBLE_ISSUES_ONLY with the plain tooltip.
                        switch( curMode ) {
                            case SHOW_ALL_ISSUES:
                                btnShowHidden.setSelected( true );
                                btnShowHidden.setToolTipText(
                                    NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                                    "AnalyticsResultsNavigationPanel.btnShowHidden.toolTipTextUnhidden", new Object[0]));
                                break;
                            case VISIBLE_ISSUES_ONLY:
                                btnShowHidden.setSelected( false );
                                btnShowHidden.setToolTipText(
                                    NbBundle.getMessage(AnalyticsResultsNavigationPanel.class,
                                    "AnalyticsResultsNavigationPanel.btnShowHidden.toolTipText", new Object[0]));
                                break;
                            default:
                                assert false : "unexpected mode " + curMode;
                        }
                    }
                });
            }
        } else if( ev.getSource() == historyMode ) {
            // Same pattern again, but one history mode drives both btnShowNew and btnShowFixed.
            Iterator<? extends AnalyticsHistoryStatusMode> iterator = historyMode.allInstances().iterator();
            if( iterator.hasNext() ) {
                final AnalyticsHistoryStatusMode curMode = iterator.next();
                // Ensures that updates take place on the EDT, as required by Swing
                SwingUtilities.invokeLater( new Runnable() {
                    @Override
                    public void run() {
                        // Each case sets both toggles, so at most one of new and fixed ends up
                        // selected, and SHOW_ISSUES clears both.
                        switch( curMode ) {
                            case SHOW_ISSUES:
                                btnShowFixed.setSelected( false );
                                btnShowNew.setSelected( false );
                                break;
                            case SHOW_FIXED_ISSUES:
                                btnShowFixed.setSelected( true );
                                btnShowNew.setSelected( false );
                                break;
                            case SHOW_NEW_ISSUES:
                                btnShowFixed.setSelected( false );
                                btnShowNew.setSelected( true );
                                break;
                            default:
                                assert false : "unexpected mode " + curMode;
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Evaluated once when the class loads, so a later look-and-feel switch does not change it.
     */
    private static final boolean AQUA = "Aqua".equals(UIManager.getLookAndFeel().
	getID ());

    /**
     * Gives a toggle the tab-button border from UIManager, or no border when none is defined; on
     * Aqua it also asks for small square buttons through client properties.
     */
    private void updateProperties(JToggleButton button) {
        Border border = getButtonBorder();
        if (border != null) {
            button.setBorder(border);
        } else {
            button.setBorder(null);
        }
        if (AQUA) {
            button.putClientProperty("JButton.buttonType","square"); //NOI18N
            button.putClientProperty("JComponent.sizeVariant", "small"); //NOI18N
        }
    }

    private Border buttonBorder = null;

    /**
     * Cached lazily; when UIManager has no border for this key the null is not cached, so the
     * lookup repeats on each call.
     */
    private Border getButtonBorder () {
        if (buttonBorder == null) {
            buttonBorder = UIManager.getBorder("nb.tabbutton.border"); //NOI18N
        }
        return buttonBorder;
    }

    /**
     * Icons are removed first because preferred size depends on them; the tallest preferred height
     * is then applied to every button with its own width. For heights 20, 22 and 21 all three
     * become 22 high. An empty array leaves nothing changed.
     */
    private void updatePrefSize (JToggleButton[] buttons) {
        int prefHeight = -1;
        int prefWidth = -1;
        for (int i = 0; i < buttons.length; i++) {
            JToggleButton button = buttons[i];
            // Clearing the icon here is permanent: the five toggles passed in by the constructor
            // stay text-only.
            button.setIcon(null);
            prefHeight = Math.max(button.getPreferredSize().height, prefHeight);
            prefWidth = Math.max(button.getPreferredSize().width, prefWidth);
        }
        // Preferred sizes are read again after the first loop, so each width reflects the button
        // without its icon.
        for (int i = 0; i < buttons.length; i++) {
            JComponent button = buttons[i];
            button.setPreferredSize(new Dimension (button.getPreferredSize().width, prefHeight));
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel browsePanel;
    /**
     * The paging controls are plain buttons whose enabled look is conveyed only by the icons
     * swapped in updateNavigationButtons.
     */
    private javax.swing.JButton btnNextPage;
    private javax.swing.JButton btnPreviousPage;
    private javax.swing.JButton btnShowAllPages;
    /**
     * Filter toggles whose selection is written both by user clicks and by resultChanged or
     * updateViewButtons.
     */
    private javax.swing.JToggleButton btnShowCode;
    private javax.swing.JToggleButton btnShowFixed;
    private javax.swing.JToggleButton btnShowHidden;
    private javax.swing.JToggleButton btnShowNew;
    private javax.swing.JToggleButton btnShowViewedUnvisited;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JLabel lblCurrentPage;
    private javax.swing.JLabel lblInfoText;
    private javax.swing.JLabel lblShow;
    private javax.swing.JPanel leftInfoPanel;
    private javax.swing.JPanel leftPagingPanel;
    private javax.swing.JToolBar rightToolbar;
    // End of variables declaration//GEN-END:variables
}
