/*
 * Shows the call stack of an issue and, optionally, an HTML description of its bug type side by
 * side in a horizontal split. The constructor decides what appears. The stack pane shows only when
 * the issue provides a call stack, and the description shows only when both the system property
 * and the caller ask for it. The hide button shows only for in-place use and forwards its click to
 * the caller's listener. Without a description, the right side of the split is removed and the
 * divider hidden, so the stack fills the panel, and the divider position persists in module
 * preferences.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.management.AnalyticsBugTypeResources;
import com.sun.tools.analytics.model.results.Issue;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class AnalyticsIssueDetailsPanel extends JPanel {

    private static final String DIVIDER_LOCATION = "AnalyticsIssueDetailsPanel.Divider";
    /**
     * True only when the system property analytics.show.description is set to true. It is read
     * once, when the class loads.
     */
    private final static boolean SHOW_DESCRIPTION =
            Boolean.getBoolean("analytics.show.description"); // NOI18N

    private final Issue issue;
    private final boolean showDescription;
    private final boolean inPlaceDetails;
    /**
     * The listener told when the hide button is clicked. It may be null.
     */
    private final ActionListener l;
    private JButton btnHide;
    private JPanel descrContainerPanel;
    private JPanel jPanel1;
    private JLabel lblDescription;
    private JLabel lblDetailsStackPart;
    private JScrollPane spDescription;
    private JSplitPane split;
    private JPanel stackContainerPanel;
    private JPanel stackPanel;
    private JTextPane txtDescription;

    public AnalyticsIssueDetailsPanel(final Issue issue, final boolean showDescription, final boolean inPlaceDetails, ActionListener l) {
        this.issue = issue;
        this.inPlaceDetails = inPlaceDetails;
        // Both the property and the argument must be true. For example, an argument of true with
        // the property unset gives false.
        this.showDescription = SHOW_DESCRIPTION && showDescription;
        this.l = l;

        initComponents();

        btnHide.setVisible(inPlaceDetails);

        // Without a call stack the container stays hidden, which also stops splitHierarchyChanged
        // from storing the divider.
        stackContainerPanel.setVisible(issue.isCallStackAvailable());

        if (issue.isCallStackAvailable()) {
            JComponent callStackComponent =
                    issue.getCallStackComponent();
            // The border is cleared so the stack component sits flush inside stackPanel.
            callStackComponent.setBorder(null);
            stackPanel.add(callStackComponent);
        }

        if (this.showDescription) {
            // A default of 350 applies when nothing is stored.
            split.setDividerLocation(NbPreferences.forModule(AnalyticsIssueDetailsPanel.class).
                    getInt(DIVIDER_LOCATION, 350));
            setDescription(issue);
        } else {
            // Removing the right component and setting the divider size to zero leaves the stack
            // container as the only visible side.
            split.setDividerSize(0);
            split.setRightComponent(null);
        }
    }

    /**
     * The form used by the outer details panel: it is not in place, so the hide button stays
     * hidden and no listener is attached.
     */
    public AnalyticsIssueDetailsPanel(Issue issue, boolean showDescription) {
        this(issue, showDescription, false, null);
    }

    /**
     * Builds the split with the stack container on the left, headed by the hide button and a
     * label, and the read-only description pane on the right. The constructor later removes or
     * fills parts of it.
     */
    private void initComponents() {

        split = new JSplitPane();
        descrContainerPanel = new JPanel();
        lblDescription = new JLabel();
        spDescription = new JScrollPane();
        txtDescription = new JTextPane();
        stackContainerPanel = new JPanel();
        jPanel1 = new JPanel();
        btnHide = new JButton();
        lblDetailsStackPart = new JLabel();
        stackPanel = new JPanel();

        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(400, 200));
        setLayout(new BorderLayout());

        split.setBorder(null);
        split.setMinimumSize(new Dimension(200, 200));
        split.setOneTouchExpandable(true);
        split.setPreferredSize(new Dimension(400, 200));
        split.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent evt) {
                splitHierarchyChanged(evt);
            }
        });

        descrContainerPanel.setLayout(new BorderLayout());

        lblDescription.setText(NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.lblDescription.text")); // NOI18N
        descrContainerPanel.add(lblDescription, BorderLayout.NORTH);

        txtDescription.setEditable(false);
        spDescription.setViewportView(txtDescription);

        descrContainerPanel.add(spDescription, BorderLayout.CENTER);

        split.setRightComponent(descrContainerPanel);

        stackContainerPanel.setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        btnHide.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/close_enabled.png"))); // NOI18N
        btnHide.setText(NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsResultElementDescriptionPanel.btnHide.text")); // NOI18N
        btnHide.setToolTipText(NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.btnHide.toolTipTextUnhide")); // NOI18N
        btnHide.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 2));
        btnHide.setBorderPainted(false);
        btnHide.setContentAreaFilled(false);
        btnHide.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnHide.setFocusPainted(false);
        btnHide.setFocusable(false);
        btnHide.setMargin(new Insets(0, 2, 0, 2));
        btnHide.setMaximumSize(new Dimension(14, 14));
        btnHide.setMinimumSize(new Dimension(14, 14));
        btnHide.setPreferredSize(new Dimension(14, 14));
        btnHide.setRolloverIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/close_rollover.png"))); // NOI18N
        btnHide.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/close_pressed.png"))); // NOI18N
        btnHide.setSelectedIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/close_pressed.png"))); // NOI18N
        btnHide.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHideActionPerformed(evt);
            }
        });
        jPanel1.add(btnHide, BorderLayout.WEST);

        lblDetailsStackPart.setText(NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.lblDetailsStackPart.text")); // NOI18N
        lblDetailsStackPart.setFocusable(false);
        jPanel1.add(lblDetailsStackPart, BorderLayout.CENTER);

        stackContainerPanel.add(jPanel1, BorderLayout.PAGE_START);

        stackPanel.setPreferredSize(new Dimension(90, 99));
        stackPanel.setLayout(new BorderLayout());
        stackContainerPanel.add(stackPanel, BorderLayout.CENTER);

        split.setLeftComponent(stackContainerPanel);

        add(split, BorderLayout.CENTER);
    }

    /**
     * Stores the divider location when bit 4L of the change flags is set, but only while a
     * description is shown and the stack container is visible. Otherwise the location would
     * describe a split with one side missing or hidden.
     */
    private void splitHierarchyChanged(HierarchyEvent evt) {
        if (!showDescription) {
            return;
        }
        if ((4L & evt.getChangeFlags()) == 4L) {
            JSplitPane p = (JSplitPane) evt.getSource();
            int lastDividerLocation = p.getDividerLocation();
            if (stackContainerPanel.isVisible()) {
                NbPreferences.forModule(AnalyticsIssueDetailsPanel.class).
                        putInt(DIVIDER_LOCATION, lastDividerLocation);
            }
        }
    }

    /**
     * Delegates the click to the listener. With no listener, the click does nothing.
     */
    private void btnHideActionPerformed(ActionEvent evt) {
        if (l != null) {
            l.actionPerformed(evt);
        }
    }

    /**
     * Builds the description HTML from two texts looked up by the category text of the issue. Each
     * non-empty text is escaped and wrapped in its own bundle message, and a null or empty text
     * becomes an empty string. For example, an empty cause text together with a code sample leaves
     * the first slot of the final template empty and fills only the second.
     */
    private void setDescription(Issue issue) {
        txtDescription.setContentType("text/html"); //NOI18N

        String bugType = issue.getCategory().getText();
        String bugTypeCauseText =
                AnalyticsBugTypeResources.getBugTypeCauseText(bugType);
        if (bugTypeCauseText != null && bugTypeCauseText.length() > 0) {
            bugTypeCauseText =
                    NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.txtDescription.causeText", htmlize(bugTypeCauseText));
        } else {
            bugTypeCauseText = "";
        }
        String bugTypeCodeSample =
                AnalyticsBugTypeResources.getBugTypeCodeSample(bugType);
        if (bugTypeCodeSample != null && bugTypeCodeSample.length() > 0) {
            bugTypeCodeSample =
                    NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.txtDescription.codeSampleText", htmlize(bugTypeCodeSample));
        } else {
            bugTypeCodeSample = "";
        }
        txtDescription.setText(NbBundle.getMessage(AnalyticsIssueDetailsPanel.class, "AnalyticsIssueDetailsPanel.txtDescription.text", bugTypeCauseText, bugTypeCodeSample));
    }

    /**
     * Escapes only the characters &, < and > so the text can be placed in HTML. A null input
     * prints a message to standard error and yields an empty string.
     */
    private static String htmlize(CharSequence input) {
        if (input == null) {
            System.err.println("null string");
            return "";
        }

        // The ampersand is escaped first. Otherwise the ampersands in the entities added below
        // would be escaped again. For example, "a<b & c" becomes "a&lt;b &amp; c".
        String temp = input.toString().replace("&", "&amp;");
        temp = temp.replace("<", "&lt;");
        temp = temp.replace(">", "&gt;");
        return temp;
    }

}
