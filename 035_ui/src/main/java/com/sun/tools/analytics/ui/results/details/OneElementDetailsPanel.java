/*
 * Shows the details of a single result element: a header with a help button and a title label, and
 * a center area that holds a details panel chosen by the element's type. The constructor builds
 * the fixed layout first; init then adds the root-cause or issue details panel and fills the title
 * from a bundle message. getName gives the panel's display name, built from the element's file and
 * line, its id, its category or its title. The help button opens help using the element's category
 * text as the help ID. close holds no resources and does nothing.
 */
package com.sun.tools.analytics.ui.results.details;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.results.view.AnalyticsIssueDetailsPanel;
import com.sun.tools.analytics.ui.results.view.AnalyticsRootCauseDetailsPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.api.javahelp.Help;
import org.openide.filesystems.FileObject;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Panel displaying details of a single result element
 *
 */
public class OneElementDetailsPanel extends JPanel implements CloseablePanel {
    //this is parent result element (Either Issue or RootCause)
    private final ResultElement element;
    private JButton btnIssueHelp;
    private JPanel centralPanel;
    private JPanel headerPanel;
    private JLabel lblDescriptionTitle;

    /**
     * Creates new form OneElementDetailsPanel
     */
    public OneElementDetailsPanel(ResultElement element) {
        this.element = element;
        // With assertions disabled, a null element is not stopped here, which is why getName still
        // checks for null.
        assert this.element != null;
        initComponents();
        init(element);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        headerPanel = new JPanel();
        lblDescriptionTitle = new JLabel();
        btnIssueHelp = new JButton();
        centralPanel = new JPanel();

        setLayout(new BorderLayout());

        headerPanel.setOpaque(false);

        // The initial text uses the root-cause key with three empty arguments; init always
        // replaces it with text for the actual element.
        lblDescriptionTitle.setText(NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.lblRootCauseDescriptionTitle.text", new Object[] {"", "", ""})); // NOI18N

        btnIssueHelp.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/ui/results/view/resources/help.gif"))); // NOI18N
        btnIssueHelp.setText(NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.btnIssueHelp.text")); // NOI18N
        btnIssueHelp.setToolTipText(NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.btnIssueHelp.toolTipText")); // NOI18N
        btnIssueHelp.setBorderPainted(false);
        btnIssueHelp.setContentAreaFilled(false);
        btnIssueHelp.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnIssueHelp.setFocusPainted(false);
        btnIssueHelp.setFocusable(false);
        btnIssueHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        btnIssueHelp.setIconTextGap(2);
        btnIssueHelp.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnIssueHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIssueHelpActionPerformed(evt);
            }
        });

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
                headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(headerPanelLayout.createSequentialGroup()
                .addComponent(btnIssueHelp, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(lblDescriptionTitle, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
                );
        headerPanelLayout.setVerticalGroup(
                headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnIssueHelp, 0, 0, Short.MAX_VALUE)
                .addComponent(lblDescriptionTitle)
                );

        add(headerPanel, BorderLayout.NORTH);

        centralPanel.setLayout(new BorderLayout());
        add(centralPanel, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnIssueHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIssueHelpActionPerformed
        // If no Help service is registered, the click does nothing.
        Help help = Lookup.getDefault().lookup(Help.class);
        if (help != null) {
            help.showHelp(new HelpCtx(element.getCategory().getText()));
        }
    }//GEN-LAST:event_btnIssueHelpActionPerformed

    @Override
    public void close() {
        // can be used to release resources.
        // no registered listeners so no need to notify anyone here.
    }

    @Override
    public String getName() {
        // Without an element, a generic bundle name is returned.
        if (element == null) {
            return NbBundle.getMessage(OneElementDetailsPanel.class, "Noname");
        }
        assert element != null : "how could it be??? We have assert in constructor";
        assert element.getTitle() != null : "null title in " + element;
        assert element.getTitle().getText() != null : "null text in " + element.getTitle();

        if (element instanceof Issue) {
            Collection<CodeSnippet> snippets = element.getCodeSnippets();
            for (CodeSnippet codeSnippet : snippets) {
                FileObject fo = codeSnippet.getFileObject();
                if (fo != null) {
                    int line = codeSnippet.getLine();
                    return NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.Issue.FileLine", fo.getNameExt(), line, element.getCategory().getText());
                }
            }
            return NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.Issue.Name", element.id(), element.getCategory().getText());
        }
        return NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.RootCause.Name", element.id(), element.getTitle().getText());
    }

    private void init(ResultElement element) {
        //can be issue or rootCause
        JPanel details;
        // A root cause gets its own details panel and is passed as a one-item list; any element
        // that is not a RootCause must be an Issue, since it is cast as one.
        if (element instanceof RootCause) {
            details = new AnalyticsRootCauseDetailsPanel((RootCause) element, Collections.singletonList(element));
            int size = ((RootCause) element).getRelatedIssues().size();
            String key = "OneElementDetailsPanel.lblRootCauseDescriptionTitle.text";//NOI18N
            // The plural key is chosen only when there is more than one related issue: 3 related
            // issues picks it, while 0 or 1 keeps the singular key. Both keys get the count, the
            // title and the description.
            if (size > 1) {
                key = "OneElementDetailsPanel.lblRootCauseDescriptionsTitle.text";
            }
            lblDescriptionTitle.setText(NbBundle.getMessage(OneElementDetailsPanel.class, key, new Object[]{size, element.getTitle().getText(), element.getDescription().getText()}));//NOI18N            
        } else {
            // The second argument, true, is passed to the issue details panel as given.
            details = new AnalyticsIssueDetailsPanel((Issue) element, true);
            // The issue title message takes two arguments, the title and the description, with no
            // count.
            lblDescriptionTitle.setText(NbBundle.getMessage(OneElementDetailsPanel.class, "OneElementDetailsPanel.lblIssueDescriptionTitle.text", new Object[]{element.getTitle().getText(), element.getDescription().getText()}));//NOI18N        
        }
        // Added after initComponents has built centralPanel, so init must run after it, as in the
        // constructor.
        centralPanel.add(details, BorderLayout.CENTER);
    }

    /**
     * Lets classes in the same package read the displayed element.
     */
    ResultElement getElement() {
        return element;
    }
}
