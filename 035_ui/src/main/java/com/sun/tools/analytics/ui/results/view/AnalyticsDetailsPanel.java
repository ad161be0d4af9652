/*
 * Shows one result element (an issue or a root cause) in a popup panel. A header holds a title,
 * and a vertical split holds the code snippets above and details for the element below. The
 * constructor takes a navigation list and displays its last entry. The size of that list decides
 * whether the view is primary (one entry) or navigated, and that choice drives the header link.
 * Following the link never changes this panel: it builds a new panel whose list is one entry
 * longer or shorter, and PopupManager swaps it in as the popup in the same layered pane. Panel
 * size and divider position are read from module preferences at construction and written back when
 * the panel stops showing.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.lib.PopupManager;
import com.sun.tools.analytics.ui.results.details.AnalyticsDetailsTopComponent;
import com.sun.tools.analytics.ui.results.view.base.CloseButton;
import com.sun.tools.analytics.ui.results.view.base.InfoButton;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class AnalyticsDetailsPanel extends JPanel {

    /**
     * Keys under which the panel size and divider location are stored in the module preferences
     * that every instance shares through prefs.
     */
    private static final String DIVIDER_LOCATION = "AnalyticsDetailsPanel.Divider";
    private static final String PREF_WIDTH = "AnalyticsDetailsPanel.Width";
    private static final String PREF_HEIGH = "AnalyticsDetailsPanel.Height";
    
    static final Preferences prefs = 
            NbPreferences.forModule(AnalyticsDetailsPanel.class);
    
    private final JLayeredPane layeredPane;
    /**
     * Passed unchanged to every panel created by navigation.
     */
    private final ResultElement mainElement;
    /**
     * The element currently rendered. It is null until the constructor calls setCurrentElement,
     * and it is compared by identity to skip rebuilding.
     */
    private ResultElement curViewedElement;
    /**
     * A private copy of the caller's list, so the list built for the next panel never alters this
     * one. Its last entry is the displayed element.
     */
    private final List<ResultElement> navigationList;

    private JButton btnClose;
    private JButton btnNavigateToOtherView;
    private JPanel codePanel;
    private JPanel footerPanel;
    private JPanel headerPanel;
    private JLabel lblDescriptionTitle;
    private JSplitPane split;

    public AnalyticsDetailsPanel(JLayeredPane layeredPane, 
            ResultElement main, List<ResultElement> navigationList) {
        this.layeredPane = layeredPane;
        this.mainElement = main;
        this.navigationList = new ArrayList<>(navigationList);
        // The assertion checks the caller's list. With assertions off, an empty list still fails
        // on the get below with an IndexOutOfBoundsException.
        assert !navigationList.isEmpty();
        ResultElement toDisplay = navigationList.get(navigationList.size() - 1);
        
        initComponents();
        // Stored preferences override the values set in initComponents. With nothing stored, the
        // divider sits at 100 and the panel is 600 by 370, the same values used there.
        split.setDividerLocation(prefs.getInt(DIVIDER_LOCATION, 100));
        int width = prefs.getInt(PREF_WIDTH, 600);
        int heigh = prefs.getInt(PREF_HEIGH, 370);
        Dimension size = new Dimension(width, heigh);
        setSize(size);
        setPreferredSize(size);
        // Runs last because it fills the components created by initComponents and sets the
        // visibility of the link button.
        setCurrentElement(toDisplay);
    }
    
    private enum DetailsViewKind {
        PRIMARY_ISSUE, NAVIGATED_ISSUE,
        PRIMARY_ROOT_CAUSE, NAVIGATED_ROOT_CAUSE
    }
    
    /**
     * Classifies the view from two facts: whether the list holds exactly one entry, and whether
     * the shown element is an Issue. Any other element counts as a root cause. For example, the
     * list [issue, rootCause] showing rootCause gives NAVIGATED_ROOT_CAUSE.
     */
    private DetailsViewKind getViewKind() {
        assert curViewedElement != null;
        if (navigationList.size() == 1) {
            if (curViewedElement instanceof Issue) {
                return DetailsViewKind.PRIMARY_ISSUE;
            } else {
                return DetailsViewKind.PRIMARY_ROOT_CAUSE;
            }
        } else {
            if (curViewedElement instanceof Issue) {
                return DetailsViewKind.NAVIGATED_ISSUE;
            } else {
                return DetailsViewKind.NAVIGATED_ROOT_CAUSE;
            }
        }
    }

    /**
     * Builds the fixed layout: a header with the title label on the left and the link-styled
     * navigation button on the right, then a vertical split with the snippet panel on top and the
     * footer below. The texts set here are placeholders with empty arguments, and
     * setCurrentElement replaces them.
     */
    private void initComponents() {

        btnClose = new CloseButton();
        headerPanel = new javax.swing.JPanel();
        lblDescriptionTitle = new javax.swing.JLabel();
        btnNavigateToOtherView = new javax.swing.JButton();
        split = new javax.swing.JSplitPane();
        codePanel = new javax.swing.JPanel();
        footerPanel = new javax.swing.JPanel();

        btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/close_enabled.png"))); // NOI18N
        btnClose.setText(org.openide.util.NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnClose.text")); // NOI18N
        btnClose.setToolTipText(org.openide.util.NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnClose.toolTipText")); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        setPreferredSize(new java.awt.Dimension(600, 370));
        addHierarchyListener(new java.awt.event.HierarchyListener() {
            public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
                formHierarchyChanged(evt);
            }
        });
        setLayout(new BorderLayout());

        lblDescriptionTitle.setText(org.openide.util.NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.lblDescriptionTitle.text", new Object[] {"", "", ""})); // NOI18N

        btnNavigateToOtherView.setForeground(java.awt.Color.blue);
        btnNavigateToOtherView.setText(org.openide.util.NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnNavigateToOtherView.text", new Object[] {""})); // NOI18N
        btnNavigateToOtherView.setBorder(null);
        btnNavigateToOtherView.setContentAreaFilled(false);
        btnNavigateToOtherView.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnNavigateToOtherView.setFocusPainted(false);
        btnNavigateToOtherView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNavigateToOtherViewActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout headerPanelLayout = new javax.swing.GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addComponent(lblDescriptionTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 485, Short.MAX_VALUE)
                .addComponent(btnNavigateToOtherView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblDescriptionTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnNavigateToOtherView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        add(headerPanel, BorderLayout.NORTH);

        split.setBorder(null);
        split.setDividerLocation(100);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        split.setMinimumSize(new java.awt.Dimension(200, 350));
        split.setOneTouchExpandable(true);
        split.setPreferredSize(new java.awt.Dimension(200, 350));

        codePanel.setMinimumSize(new java.awt.Dimension(200, 100));
        codePanel.setPreferredSize(new java.awt.Dimension(400, 150));
        // One column, with as many rows as snippets are added.
        codePanel.setLayout(new java.awt.GridLayout(0, 1));
        split.setTopComponent(codePanel);

        footerPanel.setMinimumSize(new java.awt.Dimension(200, 200));
        footerPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        footerPanel.setLayout(new BorderLayout());
        split.setBottomComponent(footerPanel);

        add(split, java.awt.BorderLayout.CENTER);
    }

    /**
     * Only hides the panel and leaves it in the layered pane, so the hierarchy listener can see it
     * as invisible and save its layout.
     */
    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Navigates by building the list for a new panel. A navigated view drops its last entry and
     * returns to the previous element, while a primary issue appends its first root cause. For
     * example, [issue] with root causes r1 and r2 becomes [issue, r1], and [issue, r1] becomes
     * [issue]. A primary issue without root causes does nothing, and a primary root cause is not
     * expected here because its link is hidden.
     */
    private void btnNavigateToOtherViewActionPerformed(java.awt.event.ActionEvent evt) {
        List<ResultElement> toDisplayList = new ArrayList<>(navigationList);
        ResultElement toDisplay = null;
        switch (getViewKind()) {
            case NAVIGATED_ISSUE:
            case NAVIGATED_ROOT_CAUSE:
                toDisplayList.remove(toDisplayList.size() - 1);
                break;
            case PRIMARY_ISSUE:
                Iterator<RootCause> rcs = ((Issue) curViewedElement).getRootCauses().iterator();
                toDisplay = rcs.hasNext() ? rcs.next() : null;
                if (toDisplay != null) {
                    toDisplayList.add(toDisplay);
                } else {
                    return;
                }
                break;
            case PRIMARY_ROOT_CAUSE:
                assert false;
                return;
        }
        AnalyticsDetailsPanel otherPopup = new AnalyticsDetailsPanel(layeredPane, mainElement, toDisplayList);
        // The popup title comes from the element the new panel will show, which is the last entry
        // of the new list.
        toDisplay = toDisplayList.get(toDisplayList.size() - 1);
        PopupManager.replaceOrInstallPopup(layeredPane, otherPopup, toDisplay.getTitle().getText(), InfoButton.getInfoIcon());
    }

    private void formHierarchyChanged(java.awt.event.HierarchyEvent evt) {
        // Saves only when the showing state changed and the changed component, this panel or an
        // ancestor, is no longer visible.
        if ((java.awt.event.HierarchyEvent.SHOWING_CHANGED & evt.getChangeFlags()) == java.awt.event.HierarchyEvent.SHOWING_CHANGED && !evt.getChanged().isVisible()) {
            Dimension size = getSize();
            prefs.putInt(PREF_WIDTH, size.width);
            prefs.putInt(PREF_HEIGH, size.height);
            // A hidden code panel means there are no snippets, so the divider position means
            // nothing and the stored value is kept.
            if (codePanel.isVisible()) {
                prefs.putInt(DIVIDER_LOCATION, split.getDividerLocation());
            }
        }
    }

    /**
     * Rebuilds the footer for the element. An Issue gets an issue details panel with its
     * description requested. Any other element is cast to RootCause, so it must be one, and it
     * receives the navigation list.
     */
    private void setFooter(ResultElement forElement) {
        footerPanel.removeAll();
        footerPanel.setLayout(new BorderLayout());
        if (forElement instanceof Issue) {
            footerPanel.add(new AnalyticsIssueDetailsPanel((Issue) forElement, true), BorderLayout.CENTER);
        } else {
            footerPanel.add(new AnalyticsRootCauseDetailsPanel((RootCause) forElement, navigationList), BorderLayout.CENTER);
        }
    }

    /**
     * Fills the panel for elem. The content is rebuilt only when elem differs by identity from the
     * current element, but the state of the navigation button is refreshed on every call.
     */
    private void setCurrentElement(final ResultElement elem) {
       if (curViewedElement != elem) {
            curViewedElement = elem;
            // Receives CodeSnippet instances as event sources. It opens the file of the snippet
            // and then shows elem in the details window.
            ActionListener goToL = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    CodeSnippet snippet = (CodeSnippet) e.getSource();
                    if (snippet != null) {
                        AnalyticsResultElementDescriptionPanel.openFile(snippet);
                        // now display the code snippet navigation info                    
                        AnalyticsDetailsTopComponent.getDetailsComponent().showDetails(elem);
                    }
                }
            };

            codePanel.removeAll();


            lblDescriptionTitle.setText(NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.lblDescriptionTitle.text", new Object[]{elem.getCategory().getText(), elem.getDescription().getText()}));
            // With no snippets, the top half of the split is hidden.
            codePanel.setVisible(!elem.getCodeSnippets().isEmpty());

            // Looked up from the global context on each rebuild, and the code expects it to be
            // present.
            ResultsManager mgr = AnalyticsContextManager.actionsGlobalContext().lookup(ResultsManager.class);

            boolean viewed = mgr.isViewed(curViewedElement);

            // Line annotation is turned off only for results that come from the COVERAGE tool.
            boolean annotateLine = mgr.getTool(curViewedElement) != ResultsManager.OriginalTool.COVERAGE;

            // Set the Code panel.
            for (CodeSnippet snippet : elem.getCodeSnippets()) {
                CodeSnippetPanel codeSnippetPanel = new CodeSnippetPanel(goToL, curViewedElement, snippet, annotateLine);
                codePanel.add(codeSnippetPanel);
                codeSnippetPanel.showCode(true, viewed);
            }
            // Set the footer panel.
            setFooter(elem);
            // Children were removed and added after the panel may already have been laid out, so
            // the layout has to be redone.
            revalidate();
        }
        // The header link appears only when root causes are enabled. Its text names the view a
        // click leads to, and it stays hidden in every case where the click handler would do
        // nothing.
        if (SourceUtilities.SHOW_ROOT_CAUSES) {
            switch (getViewKind()) {
                case NAVIGATED_ISSUE:
                    btnNavigateToOtherView.setVisible(true);
                    btnNavigateToOtherView.setText(NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnNavigateToOtherView.text", "Root Cause"));
                    break;
                case NAVIGATED_ROOT_CAUSE:
                    btnNavigateToOtherView.setVisible(true);
                    btnNavigateToOtherView.setText(NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnNavigateToOtherView.text", "Issue"));
                    break;
                case PRIMARY_ISSUE:
                    // Visible only when the issue has at least one root cause, which matches the
                    // handler because it takes the first one.
                    btnNavigateToOtherView.setVisible(!((Issue) curViewedElement).getRootCauses().isEmpty());
                    btnNavigateToOtherView.setText(NbBundle.getMessage(AnalyticsDetailsPanel.class, "AnalyticsDetailsPanel.btnShowRootCauseView.text"));
                    break;
                case PRIMARY_ROOT_CAUSE:
                    btnNavigateToOtherView.setVisible(false);
            }
        } else {
            btnNavigateToOtherView.setVisible(false);
        }
    }

}
